package org.devio.takephoto.model;

import android.support.v4.app.Fragment;

/**
 * Stand-in for the TakePhoto library (org.devio.takephoto), which no registry serves: the members
 * TakePhotoFragment calls; the camera itself is not there.
 */
public class TContextWrap {
    private final Fragment fragment;

    private TContextWrap(Fragment fragment) {
        this.fragment = fragment;
    }

    public static TContextWrap of(Fragment fragment) {
        return new TContextWrap(fragment);
    }

    public Fragment getFragment() {
        return fragment;
    }
}

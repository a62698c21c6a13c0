package com.syrifen.liblibrary.adapter.model;

import android.support.v4.app.Fragment;

/**
 * One page of FmtBaseAdapter: the fragment and its tab title.
 */
public class FmtModel {
    /**
     * An instance, not a factory: the pager attaches this very fragment.
     */
    public final Fragment fragment;
    public final String title;

    public FmtModel(Fragment fragment, String title) {
        this.fragment = fragment;
        this.title = title;
    }
}

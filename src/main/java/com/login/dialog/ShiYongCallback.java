package com.login.dialog;

/**
 * Told when the user takes the free trial (or the ad) instead of paying.
 */
public interface ShiYongCallback {
    /**
     * It takes no argument, so the callee cannot tell the trial from the ad.
     */
    void onTrial();
}

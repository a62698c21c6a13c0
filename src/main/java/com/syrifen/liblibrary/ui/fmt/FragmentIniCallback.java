package com.syrifen.liblibrary.ui.fmt;

/**
 * Told when BaseFragment has built its view and run its init hooks.
 */
public interface FragmentIniCallback {
    /**
     * The views are built by then and can be looked up.
     */
    void onFragmentInit();
}

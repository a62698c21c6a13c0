package com.syrifen.liblibrary.ui.permission;

/**
 * The outcome of a permission request: true when all were granted.
 */
public interface PermissionCallback {
    /**
     * False also covers a request that came back with no results.
     */
    void onResult(boolean granted);
}

/*
 * Contract behind BaseActivity's getPermision: initPermission comes first, then checks and
 * requests, and the activity forwards its permission results.
 */
package com.syrifen.liblibrary.ui.permission;

import android.app.Activity;

/**
 * Checks and requests runtime permissions for one activity.
 */
public interface PermissonView {
    void initPermission(Activity activity);

    boolean hasPermissions(String[] permissions);

    void requestPermissions(String[] permissions, PermissionCallback callback);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}

/*
 * Keeps the target activity and permissions for the no-permission screen in static fields. It also
 * persists a flag that the user once declined permissions.
 */
package com.syrifen.liblibrary.helper;

import android.app.Activity;

import com.syrifen.liblibrary.db.sp.SpUtil;

public class NoPermissionHelper {

    /**
     * UiHelper writes this and permissions just before it opens LibNoPermissionActivity.
     */
    public static Class<? extends Activity> activityClass;
    public static String[] permissions;

    public static void markPermissionCanceled() {
        SpUtil.putBoolean("libNoPermission", "canclePermission", true);
    }

    public static boolean isPermissionCanceled() {
        return SpUtil.getBoolean("libNoPermission", "canclePermission", false);
    }
}

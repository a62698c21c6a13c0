/*
 * Keeps one activity and at most one pending callback. requestPermissions either answers at once
 * or stores the callback and asks the system. onRequestPermissionsResult, forwarded by the
 * activity, then answers that callback and clears it.
 */
package com.syrifen.liblibrary.ui.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.syrifen.liblibrary.helper.NoPermissionHelper;

/**
 * Asks the system for permissions. A refusal is remembered through NoPermissionHelper, so later
 * launches go to LibNoPermissionActivity instead of asking again.
 */
public class LibPermissionView implements PermissonView {

    /**
     * Marks the requests made here, so results of other requests on the same activity are ignored.
     */
    private static final int REQUEST_CODE = 0x1f0;

    private Activity activity;
    private PermissionCallback callback;

    @Override
    public void initPermission(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean hasPermissions(String[] permissions) {
        // An empty array counts as granted.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void requestPermissions(String[] permissions, PermissionCallback callback) {
        if (hasPermissions(permissions)) {
            callback.onResult(true);
            return;
        }
        // Replaces any callback still pending, which then never hears back.
        this.callback = callback;
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || callback == null) {
            return;
        }
        // An empty result, as when the request is interrupted, counts as refused; otherwise one
        // denial is enough, e.g. granted then denied gives false.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (!granted) {
            NoPermissionHelper.markPermissionCanceled();
        }
        PermissionCallback result = callback;
        // Cleared before the call, so the callback can start a new request without that request
        // being wiped.
        callback = null;
        result.onResult(granted);
    }
}

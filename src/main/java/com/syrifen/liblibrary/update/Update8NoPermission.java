package com.syrifen.liblibrary.update;

import android.app.Activity;

/**
 * Asked when Android 8+ does not let this app install packages: onNoPermission lets the app send
 * the user to the setting, onPermissionDenied says they came back without allowing it.
 */
public interface Update8NoPermission {
    void onNoPermission(UpdateToPermussionSetting setting);

    void onPermissionDenied();

    interface UpdateToPermussionSetting {
        void toSetting(Activity activity);
    }
}

package com.syrifen.liblibrary.helper.ui;

import android.app.Activity;

/**
 * Told when UiHelper fails to start or finish an activity.
 */
public interface UiErreInterface {
    /**
     * Gets the class that was to be started and the activity it was started from.
     */
    void onError(Class<? extends Activity> targetClass, Activity currentActivity, String extra);
}

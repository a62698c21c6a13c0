/*
 * Veto hook run before each UiHelper launch; returning false cancels that launch.
 */
package com.syrifen.liblibrary.helper.ui;

import android.app.Activity;

public interface UiInterface {
    public boolean intercept(Class<? extends Activity> targetClass, Activity currentActivity, String extra);
}

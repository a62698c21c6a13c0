/*
 * Asynchronous gate for UiHelper launches. The launch proceeds only if onContinue is called, which
 * may happen later.
 */
package com.syrifen.liblibrary.helper.ui;

import android.app.Activity;

public interface UiInterface2 {
    void onInterceptedLaunch(Class<? extends Activity> targetClass, Activity currentActivity, String extra, UiInterface2Re re);

    interface UiInterface2Re {
        void onContinue();
    }
}

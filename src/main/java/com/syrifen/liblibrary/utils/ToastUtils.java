/*
 * Shows short toasts on the main thread using a context that init stores. init has to run before
 * show, because show reads that static field.
 */
package com.syrifen.liblibrary.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts from any thread, on the application context LibUtils.init hands in.
 */
public class ToastUtils {

    @SuppressLint("StaticFieldLeak")
    private static Context context;

    static void init(Context context) {
        // Keeping only the application context means no activity is held by this static field.
        ToastUtils.context = context.getApplicationContext();
    }

    public static void show(final String message) {
        // Toasts need a looper thread, so work from background threads is moved onto the main
        // thread first.
        HanderUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}

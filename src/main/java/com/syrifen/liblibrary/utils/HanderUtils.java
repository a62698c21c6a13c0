/*
 * Sends work to the main thread through one Handler bound to the main looper. post and postDelayed
 * always queue the work. runOnMainThread runs it inline when the caller is already on the main
 * thread, so it can finish before the call returns.
 */
package com.syrifen.liblibrary.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread.
 */
public class HanderUtils {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static boolean isMainThread() {
        // A thread with no looper gets null from myLooper, so it counts as not main.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    /**
     * Runs at once when called on the main thread, else posts.
     */
    public static void runOnMainThread(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    public static void runOnMainThreadDelayed(Runnable runnable, long delayMillis) {
        // Unlike runOnMainThread, this always queues, even when called from the main thread, so
        // the work never runs inline.
        handler.postDelayed(runnable, delayMillis);
    }
}

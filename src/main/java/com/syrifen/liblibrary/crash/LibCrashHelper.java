package com.syrifen.liblibrary.crash;

import android.util.Log;

/**
 * Where the library reports the exceptions it catches outside debug builds.
 */
public class LibCrashHelper {

    public static void handleException(Throwable e) {
        // Only logs, under tag LIB_CRASH with the stack trace; nothing is rethrown.
        Log.e("LIB_CRASH", "caught", e);
    }
}

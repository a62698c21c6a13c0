/*
 * Gives a 50 ms vibration, and skips it when the system returns no vibrator service.
 */
package com.syrifen.liblibrary.helper;

import android.content.Context;
import android.os.Vibrator;

public class VibratorHelper {

    public static void vibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(50);
        }
    }
}

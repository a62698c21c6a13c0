package com.syrifen.liblibrary.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import java.util.List;

public class Utils {

    /**
     * Clicks closer together than this count as one.
     */
    private static final long FAST_CLICK_MILLIS = 500;
    /** So that the first click passes. */
    private static long lastClickTime = -FAST_CLICK_MILLIS;

    /**
     * True for a click that follows the last accepted one within FAST_CLICK_MILLIS.
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // elapsedRealtime keeps counting in sleep and ignores wall-clock changes. A rejected click
        // leaves lastClickTime alone, so taps every 300 ms pass one in two: the taps at 0, 600 and
        // 1200 pass, and those at 300 and 900 do not.
        if (now - lastClickTime < FAST_CLICK_MILLIS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static String getVersionName() {
        Context context = LibUtils.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Gives an empty name, not null, when the package lookup fails.
            return "";
        }
    }

    /**
     * True unless this app's process is in the foreground.
     */
    public static boolean isAppInBackground() {
        Context context = LibUtils.getContext();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        // No process list counts as background.
        if (processes == null) return true;
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(context.getPackageName())) {
                // Only IMPORTANCE_FOREGROUND counts as foreground; visible or service importance
                // counts as background.
                return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        // The process missing from the list also counts as background.
        return true;
    }
}

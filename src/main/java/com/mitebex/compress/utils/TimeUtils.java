package com.mitebex.compress.utils;

import java.util.Locale;

public class TimeUtils {

    /**
     * Seconds as "mm:ss", e.g. 65 as "01:05"; minutes go on past 59.
     */
    public static String formatDuration(long seconds) {
        // Integer division: 3599 gives "59:59" and 3600 gives "60:00".
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}

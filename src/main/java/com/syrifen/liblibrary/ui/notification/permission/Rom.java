/*
 * Sorts the device into a maker family by matching Build.MANUFACTURER against a few names,
 * ignoring case.
 */
package com.syrifen.liblibrary.ui.notification.permission;

import android.os.Build;

/**
 * The phone's maker, from Build.MANUFACTURER.
 */
public class Rom {

    private static boolean madeBy(String... makers) {
        for (String maker : makers) {
            // Whole-string match, so HUAWEI counts but a longer maker string does not; a null
            // MANUFACTURER matches nothing.
            if (maker.equalsIgnoreCase(Build.MANUFACTURER)) return true;
        }
        return false;
    }

    public static boolean isEmui() {
        return madeBy("huawei", "honor");
    }

    public static boolean isMiui() {
        return madeBy("xiaomi", "redmi");
    }

    public static boolean isOppo() {
        return madeBy("oppo", "realme", "oneplus");
    }

    public static boolean isVivo() {
        return madeBy("vivo");
    }
}

/*
 * Keeps two in-memory ad flags and four booleans stored in the "media_sp" store through SpUtil.
 * The static flags start false on each class load and are not saved. Each stored value is read
 * with its own default when it has never been written. The ad checks build on each other: needAd
 * needs a loaded ad and the ad_kg flag clear, and canShowAd also needs the ad not yet shown.
 */
package com.mitebex.compress.helper;

import com.syrifen.liblibrary.db.sp.SpUtil;

public class SpHelper {

    public static boolean adLoaded = false;
    public static boolean adShown = false;
    public static boolean canCut() {
        // Defaults to true until setCanCut writes a value.
        return SpUtil.getBoolean(SP_NAME, KEY_CAN_CUT, true);
    }

    public static boolean needAd() {
        return adLoaded && !isAdKg();
    }

    public static boolean canShowAd() {
        // For example, with adLoaded true, ad_kg false and adShown false this returns true; once
        // adShown is set to true it returns false.
        return adLoaded && !isAdKg() && !adShown;
    }

    public static boolean isAdKg() {
        return SpUtil.getBoolean(SP_NAME, KEY_AD_KG, false);
    }

    private static final String KEY_AD_KG = "ad_kg";

    public static boolean isRawAd() {
        return SpUtil.getBoolean(SP_NAME, KEY_RAW_AD, false);
    }

    public static boolean isFirst() {
        // Stays true until clearFirst stores false, and then stays false from then on.
        return SpUtil.getBoolean(SP_NAME, KEY_IS_FIRST, true);
    }

    private static final String SP_NAME = "media_sp";
    private static final String KEY_IS_FIRST = "isfirst";
    private static final String KEY_RAW_AD = "raw_ad";
    private static final String KEY_CAN_CUT = "can_cut";


    public static void setCanCut(boolean canCut) {
        SpUtil.putBoolean(SP_NAME, KEY_CAN_CUT, canCut);
    }

    public static void setRawAd(boolean rawAd) {
        SpUtil.putBoolean(SP_NAME, KEY_RAW_AD, rawAd);
    }

    public static void clearFirst() {
        SpUtil.putBoolean(SP_NAME, KEY_IS_FIRST, false);
    }

    public static void setAdKg(boolean adKg) {
        SpUtil.putBoolean(SP_NAME, KEY_AD_KG, adKg);
    }
}

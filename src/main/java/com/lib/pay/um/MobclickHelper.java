/*
 * Reads and caches the app's distribution channel from manifest metadata, both as text and as a
 * number, and computes an MD5 hex fingerprint of the app's first signing certificate. The
 * fingerprint is read through an application context that only the two init methods assign, so one
 * of them must run before getSignatureMd5 is called.
 */
package com.lib.pay.um;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.syrifen.liblibrary.utils.ManifestUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

public class MobclickHelper {

    private static String channel;

    /**
     * Hashes the bytes with MD5 and renders each of the 16 digest bytes as two lowercase hex
     * digits, giving a 32-character string; if MD5 is unavailable, the empty buffer is returned.
     */
    private static String md5(byte[] text) {
        StringBuffer sbMdString = new StringBuffer();
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(text);
            byte[] digest = messageDigest.digest();
            for (int i = 0; i < digest.length; i++) {
                // Masking with 0xFF turns a negative byte into 0..255 before hex conversion;
                // without it, -1 would render as eight hex digits instead of "ff".
                String btString =
                        Integer.toHexString(0xFF & digest[i]);
                // Bytes below 16 yield one digit and get a leading zero, e.g. 0x0A gives "a" and
                // then "0a", so every byte takes exactly two characters.
                if (btString.length() == 1) {
                    sbMdString.append("0").append(Integer.toHexString(0xFF & digest[i]));
                } else {
                    sbMdString.append(Integer.toHexString(0xFF & digest[i]));
                }
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return sbMdString.toString();
    }

    /**
     * Only a non-empty value is reused; when the metadata is empty, "0" is returned without being
     * cached, so the next call reads the manifest again.
     */
    public static String getChannel() {
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }
        channel = ManifestUtils.getMetaData("UMENG_CHANNEL");
        if (TextUtils.isEmpty(channel)) {
            return "0";
        }
        return channel;
    }

    /**
     * Falls back to 0 when the channel is not an integer, e.g. "12" gives 12 but "abc" gives 0.
     */
    public static int getChannelNumber() {
        int x = 0;
        try {
            x = Integer.parseInt(getChannel());
        } catch (Exception ignore) {

        }
        return x;
    }

    /**
     * Uses only signatures[0] and returns an empty string when the package lookup fails.
     */
    public static String getSignatureMd5() {
        PackageManager packageManager = appContext.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(appContext.getPackageName(), PackageManager.GET_SIGNATURES);
            return md5(packageInfo.signatures[0].toByteArray());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Holds the application context rather than the caller's, so keeping it static does not retain
     * an activity.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    public static void initShareLogin(Context ctx) {
        appContext = ctx.getApplicationContext();
        ShareLoginHelper.initShareLogin(ctx);
    }

    public static void initShareLoginWithUi(Context ctx) {
        appContext = ctx.getApplicationContext();
        ShareLoginHelper.initShareLoginWithUi(ctx);
    }

    public static void onEvent(Context ctx, String event) {

    }

    public static void onEventWithLabel(Context ctx, String event, String label) {

    }

    public static void onEventWithMap(Context ctx, String event, Map<String, String> map) {

    }

    public static void onPause(Context ctx) {

    }

    public static void onResume(Context ctx) {

    }
}

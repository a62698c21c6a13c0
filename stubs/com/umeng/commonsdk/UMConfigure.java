package com.umeng.commonsdk;

import android.content.Context;

/**
 * Stand-in for Umeng's common SDK (com.umeng.umsdk:common). The registry serves it, but its
 * classes fail the JVM's bytecode verifier once Robolectric instruments them ("Expecting a
 * stackmap frame"), so it cannot be loaded here. This keeps the key and channel the app
 * initialises Umeng with; nothing is sent anywhere.
 */
public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static String sAppkey;
    public static String sChannel;
    public static boolean isInit;

    /** Before the user agrees to the privacy policy: records the key, collects nothing. */
    public static void preInit(Context context, String appkey, String channel) {
        sAppkey = appkey;
        sChannel = channel;
    }

    /** After the user agreed. */
    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        preInit(context, appkey, channel);
        isInit = true;
    }
}

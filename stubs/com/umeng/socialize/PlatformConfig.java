package com.umeng.socialize;

/**
 * Stand-in for Umeng's share/sign-in SDK (com.umeng.socialize): keeps the WeChat ids the app sets.
 */
public class PlatformConfig {

    static String weixinAppId;
    static String weixinSecret;
    static String wxFileProvider;

    public static void setWeixin(String appId, String secret) {
        weixinAppId = appId;
        weixinSecret = secret;
    }

    public static void setWXFileProvider(String authority) {
        wxFileProvider = authority;
    }
}

package com.lib.pay.um.login;

import java.util.Map;

/**
 * What WeChat sign-in handed back: the profile map from Umeng's getPlatformInfo, or the
 * authorisation code of a direct WeChat sign-in. The server makes the user from it.
 */
public class AuthModel {
    public String openid;
    public String unionid;
    public String name;
    public String iconurl;
    public String accessToken;
    public String code;

    /**
     * Keys missing from the map leave their fields null, and code stays null on this path.
     */
    public AuthModel(Map<String, String> map) {
        openid = map.get("openid");
        unionid = map.get("unionid");
        name = map.get("name");
        iconurl = map.get("iconurl");
        accessToken = map.get("accessToken");
    }

    /**
     * Only code is set here; every profile field stays null.
     */
    public AuthModel(String code) {
        this.code = code;
    }
}

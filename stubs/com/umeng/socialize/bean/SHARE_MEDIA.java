package com.umeng.socialize.bean;

/**
 * Stand-in for Umeng's share/sign-in SDK (com.umeng.socialize), which no registry serves: the
 * platforms the app names.
 */
public enum SHARE_MEDIA {
    WEIXIN
}

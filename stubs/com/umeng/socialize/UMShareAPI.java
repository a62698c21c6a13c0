package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Stand-in for Umeng's share/sign-in SDK (com.umeng.socialize), a sign-in service this project
 * cannot reach. getPlatformInfo answers, on the main thread, as a phone without WeChat (onError),
 * unless a test has handed it the profile to return with answerWith; deleteOauth does nothing.
 */
public class UMShareAPI {

    /** Umeng's action code for reading a user's profile. */
    private static final int ACTION_GET_PROFILE = 2;
    private static UMShareAPI instance;

    private Map<String, String> profile;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** For tests: the next sign-in completes with this WeChat profile. */
    public void answerWith(Map<String, String> profile) {
        this.profile = profile;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final Map<String, String> answer = profile;
        profile = null;
        listener.onStart(platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (answer != null) {
                    listener.onComplete(platform, ACTION_GET_PROFILE, answer);
                } else {
                    listener.onError(platform, ACTION_GET_PROFILE,
                            new IllegalStateException("WeChat is not installed (" + PlatformConfig.weixinAppId + ")"));
                }
            }
        });
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
    }
}

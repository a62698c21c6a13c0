/*
 * Runs a WeChat authorization through UMShareAPI for one activity and forwards start, completion,
 * error and cancel to a LoginListener. It also registers itself as the shared Login callback, so a
 * code delivered through Login reaches the same listener as an AuthModel. The last SDK event is
 * kept in lastStatus. When the activity resumes and only onStart was seen, a delayed check reports
 * a cancel. On destroy, the shared callback is cleared.
 */
package com.lib.pay.um.login;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.ref.WeakReference;
import java.util.Map;

public class WxLogin implements LifecycleObserver, Login.LoginCallback {

    /**
     * The activity is held weakly so a pending login does not keep it alive. Lifecycle hooks are
     * only attached when the activity is a LifecycleOwner; otherwise onResume and onDestroy never
     * fire on their own.
     */
    public WxLogin(Activity activity) {
        activityRef = new WeakReference<>(activity);
        Login.getInstance().setCallback(this);
        if (activity instanceof LifecycleOwner) ((LifecycleOwner) activity).getLifecycle().addObserver(this);
    }

    @Override
    public void onAuthResult(String code) {
        if (listener != null) {
            AuthModel m = new AuthModel(code);
            listener.onComplete(m);
        }
    }

    private WeakReference<Activity> activityRef;
    private LoginListener listener;

    /**
     * 登录微信
     */
    public void startWeixinLogin() {
        Activity activity = activityRef.get();
        // Does nothing if the activity has been collected or is finishing.
        if (activity == null || activity.isFinishing()) return;
        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Log.d("loginWx", "onStart");
                lastStatus = "onStart";
                if (listener != null)
                    listener.onStart();
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                Log.d("loginWx", "onComplete");
                lastStatus = "onComplete";
                if (listener != null) {
                    AuthModel m = new AuthModel(map);
                    listener.onComplete(m);
                }
                // After success, the stored WeChat authorization is deleted with no listener,
                // provided the activity is still usable.
                Activity activity = activityRef.get();
                if (activity == null || activity.isFinishing()) return;
                UMShareAPI.get(activity).deleteOauth(activity, SHARE_MEDIA.WEIXIN, null);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                Log.d("loginWx", "onError ==> " + i + "    " + throwable.toString());
                lastStatus = "onError";
                if (listener != null)
                    listener.onError();

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                Log.d("loginWx", "onCancel");
                lastStatus = "onCancel";
                if (listener != null)
                    listener.onCancel();
            }
        });
    }

    private String lastStatus;

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        Log.d("WxLogin", "onResume");
        // If 1500 ms after resuming the status is still "onStart", the SDK never answered, so this
        // is reported as a cancel. Resetting the status keeps that cancel from firing again on a
        // later resume.
        new Handler().postDelayed(() -> {
            if (TextUtils.equals("onStart", lastStatus)) {
                if (listener != null)
                    listener.onCancel();
                lastStatus = null;
            }
        }, 1500);
    }

    public void setListener(LoginListener listener) {
        this.listener = listener;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Clears whatever callback Login holds, even if another WxLogin registered after this one.
        Login.getInstance().setCallback(null);
    }
}

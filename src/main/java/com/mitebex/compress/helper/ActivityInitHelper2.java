/*
 * Forwards an activity's resume and pause events to MobclickHelper. preInit has to run first: it
 * keeps a weak reference to the activity and registers this object as the callback of a new
 * LifecycleHelper. Only onResume and onPause do any work, and each skips the call once the
 * activity has been collected or is finishing.
 */
package com.mitebex.compress.helper;

import android.app.Activity;

import com.syrifen.liblibrary.helper.lifecycle.LifecycleCallback;
import com.syrifen.liblibrary.helper.lifecycle.LifecycleHelper;
import com.syrifen.liblibrary.ui.act.ActivityCommentInit;
import com.lib.pay.um.MobclickHelper;

import java.lang.ref.WeakReference;

public class ActivityInitHelper2 implements ActivityCommentInit, LifecycleCallback {
    private WeakReference<Activity> activityRef;

    @Override
    public void preInit(Activity activity) {
        // The weak reference does not keep the activity alive after it is destroyed, so get() can
        // later return null.
        activityRef = new WeakReference<>(activity);
        LifecycleHelper lifecycleHelper = new LifecycleHelper(activity);
        lifecycleHelper.setLifecycleCallback(this);
    }

    @Override
    public void postInit(Activity activity) {

    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
        // activityRef is set only in preInit, so this callback needs preInit to have run on the
        // same object.
        Activity activity = activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            MobclickHelper.onResume(activity);
        }
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onPause() {
        Activity activity = activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            MobclickHelper.onPause(activity);
        }
    }

    @Override
    public void onDestroy() {

    }
}

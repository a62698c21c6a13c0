/*
 * Forwards lifecycle events from an Activity, Fragment or other LifecycleOwner to at most one
 * LifecycleCallback and, on destroy, to one LifcycleDestroyCallback. The constructor registers the
 * helper with the owner's lifecycle. Each annotated method then runs on its matching event, calls
 * the callback if one is set, and logs. Callbacks can be set or replaced at any time, and events
 * that arrive before that reach nobody.
 */
package com.syrifen.liblibrary.helper.lifecycle;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.syrifen.liblibrary.utils.LogUtils;

public class LifecycleHelper implements LifecycleObserver {

    private LifecycleCallback callback;

    private LifcycleDestroyCallback destroyCallback;

    public LifecycleHelper(Context context) {
        // A Context that is not a LifecycleOwner is not registered, so this helper then never
        // receives any event.
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(this);
        }
    }

    public LifecycleHelper(LifecycleOwner owner) {
        owner.getLifecycle().addObserver(this);
    }

    public LifecycleHelper(Fragment fragment) {
        fragment.getLifecycle().addObserver(this);
    }


    /**
     * If the observer is added after the owner has moved past CREATED, the lifecycle library
     * replays the missed events in order, so onCreate still fires.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        if (callback != null) {
            callback.onCreate();
        }
        LogUtils.logDebug("LifecycleHelper : onCreate");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // The full callback hears onDestroy before the destroy-only callback does.
        if (callback != null) {
            callback.onDestroy();
        }
        if (destroyCallback != null) {
            destroyCallback.onDestroyed();
        }

        LogUtils.logDebug("LifecycleHelper : onDestroy");

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        // 外层生命周期onPause时触发
        if (callback != null) {
            callback.onPause();
        }
        LogUtils.logDebug("LifecycleHelper : onPause");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        // 外层生命周期onResume时触发
        if (callback != null) {
            callback.onResume();
        }
        LogUtils.logDebug("LifecycleHelper : onResume");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // 外层生命周期onStart时触发
        if (callback != null) {
            callback.onStart();
        }
        LogUtils.logDebug("LifecycleHelper : onStart");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        // 外层生命周期onStop时触发
        if (callback != null) {
            callback.onStop();
        }
        LogUtils.logDebug("LifecycleHelper : onStop");
    }

    /**
     * Replaces any earlier callback, and passing null stops forwarding.
     */
    public void setLifecycleCallback(LifecycleCallback callback) {
        this.callback = callback;
    }

    public void setDestroyCallback(LifcycleDestroyCallback callback) {
        this.destroyCallback = callback;
    }
}

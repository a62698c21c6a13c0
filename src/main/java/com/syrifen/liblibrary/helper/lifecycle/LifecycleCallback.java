/*
 * Receives each owner lifecycle event that LifecycleHelper forwards, one method per event.
 */
package com.syrifen.liblibrary.helper.lifecycle;

public interface LifecycleCallback {

    void onCreate();

    void onDestroy();

    void onPause();

    void onResume();

    void onStart();

    void onStop();
}

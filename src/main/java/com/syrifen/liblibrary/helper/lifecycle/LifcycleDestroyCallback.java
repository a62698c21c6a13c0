/*
 * Single hook that LifecycleHelper calls on ON_DESTROY, after any full LifecycleCallback.
 */
package com.syrifen.liblibrary.helper.lifecycle;

public interface LifcycleDestroyCallback {
    void onDestroyed();
}

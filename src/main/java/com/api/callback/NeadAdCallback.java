/*
 * Receives the single answer UserManager.checkNeedAd gives about whether ads are needed.
 */
package com.api.callback;

public interface NeadAdCallback {
    void neadAd(boolean neadAd);
}

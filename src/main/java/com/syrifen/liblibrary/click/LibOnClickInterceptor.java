package com.syrifen.liblibrary.click;

import android.view.View;

/**
 * Sees every click that goes through LibDoubleClickListener, before its own listener.
 */
public interface LibOnClickInterceptor {
    /**
     * Runs on the main thread for every click, so keep it short.
     */
    void onClick(View view);
}

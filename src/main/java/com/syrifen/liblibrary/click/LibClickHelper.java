/*
 * Keeps one global registry of click interceptors keyed by their class, so adding a second
 * interceptor of the same class replaces the first. LibDoubleClickListener calls dispatchClick on
 * every click, and each registered interceptor receives the view in HashMap order, not in the
 * order they were added.
 */
package com.syrifen.liblibrary.click;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class LibClickHelper {

    private static Map<Class<? extends LibOnClickInterceptor >, LibOnClickInterceptor> interceptors = new HashMap<>();

    public static void addInterceptor(LibOnClickInterceptor clickInterceptor){
        ensureInterceptors();
        interceptors.put(clickInterceptor.getClass(), clickInterceptor);
    }

    private static void ensureInterceptors() {
        if (interceptors == null) interceptors = new HashMap<>();
    }

    static void dispatchClick(View view){
        ensureInterceptors();
        if (interceptors.isEmpty()) return;

        for (Map.Entry<Class<? extends LibOnClickInterceptor>, LibOnClickInterceptor> interceptorEntry : interceptors.entrySet()) {
            LibOnClickInterceptor interceptor = interceptorEntry.getValue();
            interceptor.onClick(view);
        }
    }

}

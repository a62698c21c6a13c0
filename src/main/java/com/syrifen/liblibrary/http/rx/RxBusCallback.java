package com.syrifen.liblibrary.http.rx;

/**
 * Receives, on the main thread, the RxBus events of the type RxBusInit was given.
 */
public interface RxBusCallback<T> {
    /**
     * Also gets events of subclasses of the type, since ofType matches by instanceof.
     */
    void onEvent(T event);
}

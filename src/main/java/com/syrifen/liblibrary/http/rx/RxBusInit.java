package com.syrifen.liblibrary.http.rx;

import android.arch.lifecycle.LifecycleOwner;

import com.syrifen.liblibrary.helper.lifecycle.LifcycleDestroyCallback;
import com.syrifen.liblibrary.helper.lifecycle.LifecycleHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Delivers the RxBus events of one type to the callback on the main thread until the owner, an
 * activity or a fragment, is destroyed.
 */
public class RxBusInit<T> {

    public RxBusInit(Class<T> type, LifecycleOwner owner, final RxBusCallback<T> callback) {
        // Subscribed at construction: only events posted after this reach the callback.
        final Disposable disposable = RxBus.getInstance().toObservable(type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<T>() {
                    @Override
                    public void accept(T event) {
                        callback.onEvent(event);
                    }
                });
        // Disposing on destroy stops callbacks into a destroyed owner and drops the subscriber
        // from the bus.
        new LifecycleHelper(owner).setDestroyCallback(new LifcycleDestroyCallback() {
            @Override
            public void onDestroyed() {
                disposable.dispose();
            }
        });
    }
}

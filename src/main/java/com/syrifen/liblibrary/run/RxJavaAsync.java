/*
 * Wraps one piece of blocking work in an Observable that emits a single wrapped value, runs it on
 * the io scheduler and delivers the outcome on the Android main thread. The listener's onSuccess
 * and onError are empty by default, so callers override only doInBackground and the ones they
 * need.
 */
package com.syrifen.liblibrary.run;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs doInBackground on RxJava's io scheduler and hands its result, null included, or its error
 * to the listener on the main thread.
 */
public class RxJavaAsync {

    public static <T> void execute(final OnRxAndroidAbsListener<T> listener) {
        Observable.create(new ObservableOnSubscribe<Object[]>() {
            @Override
            public void subscribe(ObservableEmitter<Object[]> emitter) {
                try {
                    // wrapped, because RxJava carries no null values
                    emitter.onNext(new Object[]{listener.doInBackground()});
                    emitter.onComplete();
                } catch (Throwable e) {
                    // Any Throwable from doInBackground becomes the stream's error; if the
                    // subscription is already disposed, tryOnError drops it instead of passing it
                    // to RxJava's global error handler.
                    emitter.tryOnError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object[]>() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void accept(Object[] result) {
                        // Unwraps the single element, so a null from doInBackground arrives here
                        // as null.
                        listener.onSuccess((T) result[0]);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        listener.onError(e);
                    }
                });
    }

    public abstract static class OnRxAndroidAbsListener<T> {
        public abstract T doInBackground() throws Throwable;

        public void onSuccess(T t) {
        }

        public void onError(Throwable e) {
        }
    }
}

/*
 * Lazily created singleton around one serialized PublishSubject. An event reaches only the
 * subscribers present when it is posted, and serialization lets several threads post at once.
 */
package com.syrifen.liblibrary.http.rx;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * App-wide event bus: what is posted reaches the RxBusInit subscribers of its type.
 */
public class RxBus {

    private static RxBus instance;

    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public static synchronized RxBus getInstance() {
        if (instance == null) {
            instance = new RxBus();
        }
        return instance;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> type) {
        // ofType filters by class, so instances of subclasses of type also match.
        return bus.ofType(type);
    }
}

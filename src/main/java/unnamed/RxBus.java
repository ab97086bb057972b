/*
 * A process-wide event bus over a serialized PublishSubject. post hands each event to current
 * subscribers, and toObservable gives a subscriber only the events that are instances of the
 * requested type.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public final class RxBus {
    private final Subject<Object> subject = PublishSubject.create().toSerialized();

    private RxBus() {
    }

    static class RxBusHolder {
        private static volatile RxBus INSTANCE = new RxBus();
    }

    public static RxBus getInstance() {
        return RxBusHolder.INSTANCE;
    }

    /**
     * An event posted while nobody is subscribed is dropped, not replayed later.
     */
    public void post(Object event) {
        if (hasObservers()) {
            subject.onNext(event);
        }
    }

    private boolean hasObservers() {
        return subject.hasObservers();
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        return subject.ofType(eventType);
    }
}

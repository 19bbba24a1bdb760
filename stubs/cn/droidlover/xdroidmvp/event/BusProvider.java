// Stand-in for XDroidMvp's BusProvider (library not served): one Rx bus; posts reach the subscribers of the event's type.
package cn.droidlover.xdroidmvp.event;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class BusProvider {
    private static final ThreadLocal<Observable<?>> scope = new ThreadLocal<>();
    private static IBus bus;

    public static synchronized IBus getBus() {
        if (bus == null) {
            bus = new RxBus();
        }
        return bus;
    }

    /**
     * While set, the observables handed out on this thread end when {@code until} emits; the base
     * screens set it around initData/bindEvent so their subscriptions end with them. Null clears it.
     */
    public static void bindUntil(Observable<?> until) {
        if (until == null) {
            scope.remove();
        } else {
            scope.set(until);
        }
    }

    private static class RxBus implements IBus {
        private final Subject<Object, Object> subject = new SerializedSubject<>(PublishSubject.create());

        @Override
        public void post(IBus.IEvent event) {
            subject.onNext(event);
        }

        @Override
        public <T> Observable<T> toObservable(Class<T> eventType) {
            Observable<T> events = subject.ofType(eventType);
            Observable<?> until = scope.get();
            return until == null ? events : events.takeUntil(until);
        }
    }
}

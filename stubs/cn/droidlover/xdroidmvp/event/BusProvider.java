// Stand-in for XDroidMvp's BusProvider (library not served): one Rx bus; posts reach the subscribers of the event's type.
package cn.droidlover.xdroidmvp.event;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class BusProvider {
    private static IBus bus;

    public static synchronized IBus getBus() {
        if (bus == null) {
            bus = new RxBus();
        }
        return bus;
    }

    private static class RxBus implements IBus {
        private final Subject<Object, Object> subject = new SerializedSubject<>(PublishSubject.create());

        @Override
        public void post(IBus.IEvent event) {
            subject.onNext(event);
        }

        @Override
        public <T> Observable<T> toObservable(Class<T> eventType) {
            return subject.ofType(eventType);
        }
    }
}

// Stand-in for XDroidMvp's IBus (library not served): the event bus the screens post to and subscribe on.
package cn.droidlover.xdroidmvp.event;

import rx.Observable;

public interface IBus {

    void post(IEvent event);

    <T> Observable<T> toObservable(Class<T> eventType);

    interface IEvent {
        void setId(String id);

        String getId();
    }
}

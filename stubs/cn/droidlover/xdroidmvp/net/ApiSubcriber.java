// Stand-in for XDroidMvp's ApiSubcriber (library not served): a Subscriber that hands failures to onFail as a NetError.
package cn.droidlover.xdroidmvp.net;

import rx.Subscriber;

public abstract class ApiSubcriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        onFail(NetError.of(e));
    }

    protected abstract void onFail(NetError error);
}

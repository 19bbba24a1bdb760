// Stand-in for XDroidMvp's XFragment (library not served): inflates getLayoutId(), binds views, attaches the presenter, then initData and bindEvent.
package cn.droidlover.xdroidmvp.mvp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.MaterialDialog;
import com.trello.rxlifecycle.components.support.RxFragment;

import cn.droidlover.xdroidmvp.kit.KnifeKit;
import cn.droidlover.xdroidmvp.net.NetError;

public abstract class XFragment<P> extends RxFragment {

    protected Activity context;
    protected View rootView;
    private P p;
    private VDelegate vDelegate;
    private RxPermissions rxPermissions;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.context = (Activity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each call inflates a new view here, while the library's XFragment inflates only while
        // rootView is null and otherwise hands back the old view after removing it from its old
        // parent.
        if (getLayoutId() > 0) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            KnifeKit.bind(this, rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getP();
        initData(savedInstanceState);
        bindEvent();
    }

    public abstract int getLayoutId();

    public abstract P newP();

    public abstract void initData(Bundle savedInstanceState);

    /**
     * Fragments subscribe to bus events here.
     */
    public void bindEvent() {
    }

    /**
     * Kept for the fragments that call it: the Rx bus needs no registration, a subscription is enough.
     */
    public void useEventBus(boolean useEventBus) {
    }

    @SuppressWarnings("unchecked")
    public P getP() {
        if (p == null) {
            p = newP();
            if (p instanceof XPresent) {
                ((XPresent<Object>) p).attachV(this);
            }
        }
        return p;
    }

    public VDelegate getvDelegate() {
        if (vDelegate == null) {
            vDelegate = new VDelegate(context);
        }
        return vDelegate;
    }

    public RxPermissions getRxPermissions() {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(context);
        }
        return rxPermissions;
    }

    public void showToast(String msg) {
        getvDelegate().toastShort(msg);
    }

    public void showLoading() {
        getvDelegate().showLoading();
    }

    public void dismissLoading() {
        getvDelegate().dismissLoading();
    }

    public void showError(NetError error) {
        getvDelegate().showError(error);
    }

    public void showErrorDialog(String msg) {
        getvDelegate().showDialog(msg, false, null);
    }

    public void showNoticeDialog(String msg, MaterialDialog.SingleButtonCallback callback) {
        getvDelegate().showDialog(msg, true, callback);
    }

    /**
     * Here the presenter is detached and the delegate destroyed in onDestroy, whereas the
     * library's XFragment does this in onDestroyView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (vDelegate != null) {
            vDelegate.destroy();
        }
        if (p instanceof XPresent) {
            ((XPresent<?>) p).detachV();
        }
    }
}

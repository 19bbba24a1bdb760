// Stand-in for XDroidMvp's XActivity (library not served): sets the layout, binds views, attaches the presenter, then initData and bindEvent.
package cn.droidlover.xdroidmvp.mvp;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

import com.afollestad.materialdialogs.MaterialDialog;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import cn.droidlover.xdroidmvp.kit.KnifeKit;
import cn.droidlover.xdroidmvp.net.NetError;

public abstract class XActivity<P> extends RxAppCompatActivity {

    protected Activity context;
    private P p;
    private VDelegate vDelegate;
    private RxPermissions rxPermissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
            KnifeKit.bind(this);
        }
        getP();
        initData(savedInstanceState);
        bindEvent();
    }

    public abstract int getLayoutId();

    public abstract P newP();

    public abstract void initData(Bundle savedInstanceState);

    /**
     * Screens subscribe to bus events here.
     */
    public void bindEvent() {
    }

    /**
     * Kept for the screens that call it: the Rx bus needs no registration, a subscription is enough.
     */
    public void useEventBus(boolean useEventBus) {
    }

    public int getOptionsMenuId() {
        return 0;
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
            vDelegate = new VDelegate(this);
        }
        return vDelegate;
    }

    public RxPermissions getRxPermissions() {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        return rxPermissions;
    }

    public void showToast(String msg) {
        getvDelegate().toastShort(msg);
    }

    public void showLoading() {
        getvDelegate().showLoading();
    }

    /**
     * Closes the loading dialog.
     */
    public void dismiss() {
        getvDelegate().dismissLoading();
    }

    public void showError(NetError error) {
        getvDelegate().showError(error);
    }

    public void showErrorDialog(String msg) {
        getvDelegate().showDialog(msg, false, null);
    }

    public void showErrorDialog(String msg, MaterialDialog.SingleButtonCallback callback) {
        getvDelegate().showDialog(msg, false, callback);
    }

    public void showNoticeDialog(String msg) {
        getvDelegate().showDialog(msg, false, null);
    }

    public void showNoticeDialog(String msg, MaterialDialog.SingleButtonCallback callback) {
        getvDelegate().showDialog(msg, true, callback);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (getOptionsMenuId() > 0) {
            getMenuInflater().inflate(getOptionsMenuId(), menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (vDelegate != null) {
            vDelegate.destroy();
        }
        if (p instanceof XPresent) {
            ((XPresent<?>) p).detachV();
        }
    }
}

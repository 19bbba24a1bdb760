// Stand-in for XDroidMvp's VDelegate (library not served): loading dialog, toasts, snackbars and error texts for a screen.
package cn.droidlover.xdroidmvp.mvp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;

import cn.droidlover.xdroidmvp.net.NetError;

public class VDelegate {
    private final Activity context;
    private ProgressDialog loadingDialog;

    public VDelegate(Activity context) {
        this.context = context;
    }

    public void showLoading() {
        showLoading("加载中...");
    }

    public void showLoading(String msg) {
        if (context.isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(context);
            loadingDialog.setIndeterminate(true);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.setMessage(msg);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    // A reply shown (toast, error, dialog) ends the loading dialog the screen opened for its request.
    public void showError(NetError error) {
        dismissLoading();
        if (error != null) {
            toastShort(getErrorType(error));
        }
    }

    public void toastShort(String msg) {
        dismissLoading();
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public void showSnackbar(View view, String msg, String action, View.OnClickListener listener) {
        Snackbar.make(view, msg, Snackbar.LENGTH_LONG).setAction(action, listener).show();
    }

    /**
     * The text shown for a failed request, by its type.
     */
    public String getErrorType(NetError error) {
        switch (error.getType()) {
            case NetError.ParseError:
                return "数据解析异常";
            case NetError.NoConnectError:
                return "网络连接异常，请检查网络";
            default:
                return "请求失败，请稍后重试";
        }
    }

    /**
     * A "提示" dialog with 确定 (and 取消 when asked); a dialog with a callback is closed only by its buttons.
     */
    void showDialog(String msg, boolean withCancel, MaterialDialog.SingleButtonCallback callback) {
        dismissLoading();
        if (context.isFinishing()) {
            return;
        }
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .title("提示")
                .content(msg == null ? "" : msg)
                .positiveText("确定");
        if (withCancel) {
            builder.negativeText("取消");
        }
        if (callback != null) {
            builder.cancelable(false).onAny(callback);
        }
        builder.show();
    }

    void destroy() {
        dismissLoading();
        loadingDialog = null;
    }
}

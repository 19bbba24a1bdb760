// Stand-in for BasePopup 1.x's BasePopupWindow (that version is not served): a full-screen PopupWindow around a subclass's view.
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {
    private final Activity mContext;
    private final View mPopupView;
    private final View mAnimaView;
    private final PopupWindow mPopupWindow;

    public BasePopupWindow(Activity context) {
        mContext = context;
        mPopupView = onCreatePopupView();
        mAnimaView = initAnimaView();
        mPopupWindow = new PopupWindow(mPopupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));
        mPopupWindow.setOutsideTouchable(true);
        // 点到内容以外的地方关闭弹窗；内容区自己吃掉点击
        View dismissView = getClickToDismissView();
        if (dismissView != null) {
            dismissView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            if (mAnimaView != null && mAnimaView != dismissView) {
                mAnimaView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        }
    }

    protected abstract Animation initShowAnimation();

    public abstract View getClickToDismissView();

    public abstract View onCreatePopupView();

    public abstract View initAnimaView();

    public void showPopupWindow(View anchor) {
        mPopupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        Animation animation = initShowAnimation();
        if (animation != null && mAnimaView != null) {
            mAnimaView.clearAnimation();
            mAnimaView.startAnimation(animation);
        }
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    protected View createPopupById(int resId) {
        if (resId == 0) {
            return null;
        }
        return LayoutInflater.from(mContext).inflate(resId, null);
    }

    public View getPopupWindowView() {
        return mPopupView;
    }

    public View findViewById(int id) {
        return mPopupView == null ? null : mPopupView.findViewById(id);
    }

    public Context getContext() {
        return mContext;
    }

    protected void setViewClickListener(View.OnClickListener listener, View... views) {
        for (View view : views) {
            if (view != null && listener != null) {
                view.setOnClickListener(listener);
            }
        }
    }
}

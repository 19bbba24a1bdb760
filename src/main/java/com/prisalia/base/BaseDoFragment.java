/*
 * Base page for SDK screens opened through PrisaliaActivity. onCreate builds a PrisaliaActionBar,
 * subclasses set rootView in init, and onCreateView stacks the bar above rootView in a vertical
 * LinearLayout. A main-looper Handler delivers delayed messages to ui() and carries UI work posted
 * from background threads; onDestroy clears it and dismisses the shared loading dialog. The class
 * also reads page parameters from the arguments or the host intent, and implements FormInterface
 * so http tasks can show and hide the loading dialog from any thread.
 */
package com.prisalia.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.prisalia.R;

/**
 * SDK页面基类：由PrisaliaActivity承载，带标题栏、加载框、消息处理，并作为http请求的表单
 */
public class BaseDoFragment extends Fragment implements FormInterface, View.OnClickListener {

    /**
     * Set in onAttach. onCreate, onCreateView and the helpers all rely on it being set first.
     */
    protected Activity mActivity;
    protected View rootView;
    protected PrisaliaActionBar mActionBar;

    /**
     * Created lazily on the first showLoading and reused for every later show.
     */
    ProgressDialog mLoadingDialog;

    /**
     * Runs on the UI thread whichever thread sends or posts. Messages are dropped once the
     * activity is finishing.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (mActivity != null && !mActivity.isFinishing()) {
                ui(msg.what, msg);
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bar gets this fragment as its click listener, so its back button reaches onClick.
        mActionBar = new PrisaliaActionBar(mActivity, this);
        Bundle bundle = getExtras();
        // The title-bar flag is applied only when the key is present; otherwise the bar keeps its
        // own default.
        if (bundle != null && bundle.containsKey("KEY_SHOW_TITLE")) {
            mActionBar.setShowTitleBar(bundle.getBoolean("KEY_SHOW_TITLE"));
        }
    }

    /**
     * 子类在这里创建rootView
     */
    public void init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run first, because this is where subclasses set the rootView added below.
        init(inflater, container, savedInstanceState);
        LinearLayout layout = new LinearLayout(mActivity);
        layout.setOrientation(LinearLayout.VERTICAL);
        View bar = mActionBar.getView();
        // The bar or rootView can still have a parent when the view is recreated, and addView
        // throws IllegalStateException for a child that already has one.
        if (bar.getParent() instanceof ViewGroup) {
            ((ViewGroup) bar.getParent()).removeView(bar);
        }
        layout.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (rootView != null) {
            if (rootView.getParent() instanceof ViewGroup) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
            // Height 0 with weight 1 lets rootView fill the space under the bar. A null rootView
            // leaves only the bar.
            layout.addView(rootView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
        return layout;
    }

    @Override
    public void onDestroy() {
        // Cancels pending delayed messages and posted runnables so none run after destroy.
        mHandler.removeCallbacksAndMessages(null);
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        super.onDestroy();
    }

    public View findViewById(int id) {
        // Searches only rootView, so the action bar's views are not found. Returns null before
        // init sets rootView.
        return rootView == null ? null : rootView.findViewById(id);
    }

    /**
     * 返回，默认关闭页面
     */
    protected void back() {
        if (mActivity != null) {
            mActivity.finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.prisalia_action_bar_back) {
            back();
        }
    }

    /**
     * 由PrisaliaActivity转发的按键，返回true表示已处理
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed and routed to back(), so subclasses override back() to change
        // what Back does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return false;
    }

    /**
     * 由PrisaliaActivity转发的窗口焦点变化
     */
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    /**
     * 页面参数：PrisaliaActivity的intent extras
     */
    Bundle getExtras() {
        Bundle bundle = getArguments();
        // Fragment arguments take priority. Intent extras are used only when there are none, and
        // null is returned if both are missing.
        if (bundle == null && mActivity != null && mActivity.getIntent() != null) {
            bundle = mActivity.getIntent().getExtras();
        }
        return bundle;
    }

    /**
     * 取字符串参数，没有时返回""
     */
    public String getExtraStringFromBundle(String key) {
        Bundle bundle = getExtras();
        // The "" default covers both a missing bundle and a missing key.
        return bundle == null ? "" : bundle.getString(key, "");
    }

    public boolean getExtraBooleanFromBundle(String key) {
        Bundle bundle = getExtras();
        return bundle != null && bundle.getBoolean(key, false);
    }

    public int getExtraIntFromBundle(String key) {
        Bundle bundle = getExtras();
        return bundle == null ? 0 : bundle.getInt(key, 0);
    }

    /**
     * 打开SDK页面
     */
    public void startActivity(Class<?> cls, Bundle bundle) {
        // The given bundle becomes the opened page's intent extras, which it reads back through
        // getExtras.
        startActivity(PrisaliaActivity.intentForFragment(mActivity, cls).putExtras(bundle));
    }

    /**
     * 打开SDK页面，结果由PrisaliaActivity转给当前页面的onActivityResult
     */
    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        // Started through the host activity rather than the fragment, so the request code is
        // passed unchanged and the result arrives at the activity.
        mActivity.startActivityForResult(PrisaliaActivity.intentForFragment(mActivity, cls).putExtras(bundle), requestCode);
    }

    public void setViewAbsoluteSize(View view, int width, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // A view not yet added has no layout params, so plain ones are created. Otherwise the
        // existing object, with any margins or weight, is changed in place.
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(width, height);
        } else {
            lp.width = width;
            lp.height = height;
        }
        view.setLayoutParams(lp);
    }

    /**
     * 加载网络图片，加载中/失败显示defaultResId
     */
    public static void displayImage(ImageView imageView, String url, int defaultResId) {
        // An empty url, or a loader that has not been initialised, only shows the default picture.
        if (TextUtils.isEmpty(url) || !ImageLoader.getInstance().isInited()) {
            imageView.setImageResource(defaultResId);
            return;
        }
        // The same default image is used while loading, for an empty uri and on failure, with
        // memory and disk caching.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultResId)
                .showImageForEmptyUri(defaultResId)
                .showImageOnFail(defaultResId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    public void hideKeyboard(View view) {
        if (view == null || mActivity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void showKeyboard(View view) {
        if (view == null || mActivity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 延时发送消息，到时在主线程回调ui
     */
    public void callDelayed(int what, long delayMillis) {
        // Delivered to ui(what, msg) on the main thread after the delay, unless
        // removeMessage(what) or onDestroy cancels it first.
        mHandler.sendEmptyMessageDelayed(what, delayMillis);
    }

    public void removeMessage(int what) {
        mHandler.removeMessages(what);
    }

    /**
     * 处理callDelayed发送的消息
     */
    public void ui(int what, Message msg) {
    }

    // ---------------- FormInterface ----------------

    @Override
    public void taskResult(String data) {
    }

    @Override
    public void showLoadingDialog() {
        showLoading(false, null);
    }

    /**
     * 在主线程显示加载框
     */
    public void showLoadingDialogMt() {
        // Identical to showLoadingDialog, because showLoading already moves to the main thread.
        showLoading(false, null);
    }

    @Override
    public void showCancelableLoadingDialog(DialogInterface.OnCancelListener cancelListener) {
        showLoading(true, cancelListener);
    }

    @Override
    public void hideLoadingDialog_mt() {
        // Dialogs must be dismissed on the main thread, so calls from other threads are posted
        // through mHandler.
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void hideLoadingDialog() {
        hideLoadingDialog_mt();
    }

    void showLoading(final boolean cancelable, final DialogInterface.OnCancelListener cancelListener) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                // Checked inside the runnable because a posted call can run after the activity has
                // started finishing.
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                if (mLoadingDialog == null) {
                    mLoadingDialog = new ProgressDialog(mActivity);
                    mLoadingDialog.setMessage(mActivity.getString(R.string.prisalia_loading));
                }
                // Reset on every show because the dialog is reused. A null listener clears one
                // left by an earlier cancelable show.
                mLoadingDialog.setCancelable(cancelable);
                mLoadingDialog.setCanceledOnTouchOutside(false);
                mLoadingDialog.setOnCancelListener(cancelListener);
                // A call while the dialog is already visible only updates these settings.
                if (!mLoadingDialog.isShowing()) {
                    mLoadingDialog.show();
                }
            }
        });
    }

    void runOnUi(Runnable runnable) {
        // On the main thread the work runs at once, so the dialog state is changed before this
        // method returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mHandler.post(runnable);
        }
    }
}

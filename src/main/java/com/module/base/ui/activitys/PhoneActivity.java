/*
 * Shows a contact screen whose hotline, business line, two QQ and two WeChat entries are filled
 * from AppConfig when the activity starts, hiding any QQ or WeChat row whose value is empty. Every
 * tap on a row goes through onViewClicked, which branches on the view id. Depending on the row, it
 * copies text to the clipboard and then tries to open WeChat through getWechatApi, or it requests
 * CALL_PHONE through RxPermissions and dials the number, or it opens a QQ chat URL. When
 * AppConfig.PRODUCTID equals "FMQB", the two phone rows copy their number instead of calling, and
 * the two tip texts stay visible. No presenter is used.
 */
package com.module.base.ui.activitys;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v13.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.module.base.R;
import com.module.base.kit.AppConfig;
import com.module.base.kit.AppTools;
import com.module.base.kit.utils.StatusBarUtil;

import rx.functions.Action1;

public class PhoneActivity extends XActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.phone_hotline_tv)
    TextView phoneHotlineTv;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.qq_tv)
    TextView qq_tv;
    @BindView(R.id.qq2_tv)
    TextView qq2_tv;
    @BindView(R.id.wx_kf_ll)
    LinearLayout wxLl;
    @BindView(R.id.qq_ll)
    LinearLayout qqLl;
    @BindView(R.id.qq2_ll)
    LinearLayout qq2Ll;
    @BindView(R.id.phone_ll)
    LinearLayout phoneLl;
    @BindView(R.id.phone_hotline_ll)
    LinearLayout phoneHotlineLl;
    @BindView(R.id.wechat_1_ll)
    LinearLayout wechat_1_ll;
    @BindView(R.id.wechat_2_ll)
    LinearLayout wechat_2_ll;
    @BindView(R.id.wechat_1_tv)
    TextView wechat_1_tv;
    @BindView(R.id.wechat_2_tv)
    TextView wechat_2_tv;
    @BindView(R.id.tv_tips01)
    TextView tv_tips01;
    @BindView(R.id.tv_tips02)
    TextView tv_tips02;

    /**
     * Setup for this screen is only the toolbar and the contact values, so initData just hands off
     * to initView.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_phone;
    }

    /**
     * Returning null makes the activity run without a presenter; everything here works directly on
     * views and AppConfig.
     */
    @Override
    public Object newP() {
        return null;
    }

    private void initView() {
        initToolbar();
    }

    private void initToolbar() {
        // Gives the status bar the white background colour and then puts it in light mode.
        StatusBarUtil.setStatusBarColor(context, R.color.bg_white);
        StatusBarUtil.StatusBarLightMode(context);
        // This must come before the getSupportActionBar calls below, which would otherwise return
        // null when the theme supplies no action bar.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_black_24dp);
        // The action bar title is hidden because the screen title is drawn in its own TextView.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        title.setText("联系我们");
        // The hotline and business numbers are shown unconditionally; only the QQ and WeChat rows
        // below are hidden when their AppConfig value is empty.
        phoneHotlineTv.setText(AppConfig.kefu_no);//热线
        phoneTv.setText(AppConfig.zhaoshang_no);//招商
        qq_tv.setText(AppConfig.kefu_qq);
        qq2_tv.setText(AppConfig.kefu_qq_2);
        wechat_1_tv.setText(AppConfig.kefu_wechat_1);
        wechat_2_tv.setText(AppConfig.kefu_wechat_2);
        // GONE removes the row from layout entirely, so no blank gap is left in the list.
        if (AppTools.isEmpty(AppConfig.kefu_qq)) {
            qqLl.setVisibility(View.GONE);
        }
        if (AppTools.isEmpty(AppConfig.kefu_qq_2)) {
            qq2Ll.setVisibility(View.GONE);
        }
        if (AppTools.isEmpty(AppConfig.kefu_wechat_1)) {
            wechat_1_ll.setVisibility(View.GONE);
        }
        if (AppTools.isEmpty(AppConfig.kefu_wechat_2)) {
            wechat_2_ll.setVisibility(View.GONE);
        }

        // The tips use INVISIBLE rather than GONE, so their space is kept and the layout below
        // does not shift between product variants.
        if (!AppConfig.PRODUCTID.equals("FMQB")) {
            tv_tips01.setVisibility(View.INVISIBLE);
            tv_tips02.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen; returning true marks the item as handled.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //跳转
    public void JumpActivity(Class<?> activity, boolean isfinish) {
        // Any loading indicator is dismissed before navigating. Router.pop runs after launch, so
        // the new activity is started before this one is closed when isfinish is true.
        getvDelegate().dismissLoading();

        Router.newIntent(context)
                .to(activity)
                .launch();
        if (isfinish) {
            Router.pop(context);
        }
    }

    @OnClick({R.id.phone_hotline_ll, R.id.phone_ll, R.id.wx_kf_ll, R.id.qq_ll, R.id.qq2_ll, R.id.wechat_1_ll,
            R.id.wechat_2_ll})
    public void onViewClicked(View view) {
        // A single handler serves all seven rows, so every new clickable row must be added both to
        // the @OnClick id list and to this if-chain.
        int i = view.getId();
        if (i == R.id.phone_hotline_ll) {
            // In the "FMQB" variant the hotline is treated as a WeChat contact: the number is
            // copied and WeChat is opened instead of dialling.
            if (AppConfig.PRODUCTID.equals("FMQB")) {
                // 将文本复制到剪贴板
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData myClip = ClipData.newPlainText("text", AppConfig.kefu_no);
                clipboard.setPrimaryClip(myClip);
                showToast("复制成功，请粘贴添加客服");
                getWechatApi();
            } else {

                // The permission request is asynchronous; call runs once the user answers, with
                // granted false if the permission is refused.
                getRxPermissions().request(Manifest.permission.CALL_PHONE).subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + AppConfig.kefu_no));
                            // ACTION_CALL dials without user confirmation and needs CALL_PHONE at
                            // runtime; this explicit check keeps startActivity from running
                            // without it.
                            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                context.startActivity(intent);
                            }
                        } else {
                            showToast("权限未获取");
                        }
                    }
                });
            }
        } else if (i == R.id.phone_ll) {
            // This is the same flow as the hotline branch, but it uses the business number for
            // both the copy and the call.
            if (AppConfig.PRODUCTID.equals("FMQB")) {
                // 将文本复制到剪贴板
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData myClip = ClipData.newPlainText("text", AppConfig.zhaoshang_no);
                clipboard.setPrimaryClip(myClip);
                showToast("复制成功，请粘贴添加客服");
                getWechatApi();
            } else {

                getRxPermissions().request(Manifest.permission.CALL_PHONE).subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + AppConfig.zhaoshang_no));
                            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                context.startActivity(intent);
                            }
                        } else {
                            showToast("权限未获取");
                        }
                    }
                });
            }
        } else if (i == R.id.wx_kf_ll) {//点击微信
            // 将文本复制到剪贴板
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // A fixed account name is copied here rather than an AppConfig value.
            clipboard.setText("示例公众号");
            // WeChat is opened only when the user presses the dialog's positive button; any other
            // action just closes the dialog.
            showNoticeDialog("微信号已成功复制\n请前往微信搜索并关注",
                    new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            if (which == DialogAction.POSITIVE) {
                                getWechatApi();
                            }
                        }
                    });
        } else if (i == R.id.qq_ll) {//点击qq
            // The mqqwpa scheme opens a QQ chat with the given uin. If no app handles it, the
            // exception is only printed, so the tap has no visible effect.
            try {
                String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + AppConfig.kefu_qq;
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (i == R.id.qq2_ll) {//点击qq
            try {
                String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + AppConfig.kefu_qq_2;
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (i == R.id.wechat_1_ll) {//copy wechat
            // 将文本复制到剪贴板
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // The WeChat id is copied so the user can paste it into WeChat's search, which
            // getWechatApi then tries to open.
            ClipData myClip = ClipData.newPlainText("text", AppConfig.kefu_wechat_1);
            clipboard.setPrimaryClip(myClip);
            showToast("复制成功，请粘贴添加客服");
            getWechatApi();
        } else if (i == R.id.wechat_2_ll) {//copy wechat
            // 将文本复制到剪贴板
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData myClip = ClipData.newPlainText("text", AppConfig.kefu_wechat_2);
            clipboard.setPrimaryClip(myClip);
            showToast("复制成功，请粘贴添加客服");
            getWechatApi();
        }
    }

    /**
     * 跳转微信
     */
    private void getWechatApi() {
        // Launches WeChat's launcher activity by explicit component with NEW_TASK. Only
        // ActivityNotFoundException is caught, which covers the case where WeChat is not installed
        // and turns it into a toast.
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showToast("检查到您手机没有安装微信，请安装后使用该功能");
        }


    }
}

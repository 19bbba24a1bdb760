/*
 * Login screen driven by PLogin. initData clears the stored user id, restores a remembered
 * merchant id and starts the banner and URL requests. The login button checks both fields before
 * calling the presenter, whose success path calls loginSuccess to save the remember choice, set
 * the push alias and replace this screen with MainActivity. The find-password dialog asks for a
 * code through getCode and submits through findPassword; findPwdSuccess closes it. Register and
 * help open URLs that PMain.saveUrls cached.
 */
package com.telnolio.fmys.ui.activitys;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;
import cn.jpush.android.api.JPushInterface;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.telnolio.fmys.R;
import com.telnolio.fmys.present.PLogin;
import com.module.base.adapter.HolderView.AdHolderView;
import com.module.base.kit.AppTools;
import com.module.base.kit.AppUser;
import com.module.base.model.servicesmodels.GetBannerListResult;
import com.module.base.ui.activitys.WebActivity;
import com.module.base.widget.StateButton;
import com.xw.repo.XEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录
 */
public class LoginActivity extends XActivity<PLogin> {

    @BindView(R.id.login_merchid_et)
    XEditText loginMerchidEt;
    @BindView(R.id.login_psw_et)
    XEditText loginPswEt;
    @BindView(R.id.login_remember_cb)
    CheckBox loginRememberCb;
    @BindView(R.id.login_bt)
    StateButton loginBt;
    @BindView(R.id.login_find_pwd_tv)
    TextView loginFindPwdTv;
    @BindView(R.id.login_regiest_tv)
    TextView loginRegiestTv;
    @BindView(R.id.login_help_tv)
    TextView loginHelpTv;
    @BindView(R.id.login_convenientBanner)
    ConvenientBanner convenientBanner;

    /**
     * SharedPref keys of the remember box: whether it is ticked and the merchant id it keeps.
     */
    private static final String KEY_REMEMBER = "login_remember";
    private static final String KEY_MERCH_ID = "login_merchId";

    /**
     * Replaced by a new list on every setBanner call rather than added to.
     */
    private List<GetBannerListResult.DataBean> bannerList = new ArrayList<>();
    /**
     * Kept so findPwdSuccess, called later by the presenter, can close the dialog; opening the
     * dialog again replaces the reference.
     */
    private MaterialDialog findPwdDialog;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Showing the login screen ends the stored login, so the next start comes back here.
        AppUser.getInstance().setUserId("");
        // The id is filled in only when the box was ticked at the last successful login.
        if (SharedPref.getInstance(context).getBoolean(KEY_REMEMBER, false)) {
            loginRememberCb.setChecked(true);
            loginMerchidEt.setText(SharedPref.getInstance(context).getString(KEY_MERCH_ID, ""));
        }
        loginRegiestTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUrl("register_url", "注册");
            }
        });
        // Both requests go out before any login, and the URL request carries the id cleared just
        // above.
        getP().getLoginBannerList();
        getP().getExtenslonUrl();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public PLogin newP() {
        return new PLogin();
    }

    @OnClick({R.id.login_bt, R.id.login_find_pwd_tv, R.id.login_help_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_bt:
                String merchId = loginMerchidEt.getNonSeparatorText();
                String password = loginPswEt.getNonSeparatorText();
                // The id is checked first, so only one toast appears when both fields are empty.
                if (AppTools.isEmpty(merchId)) {
                    showToast("请输入商户号");
                } else if (AppTools.isEmpty(password)) {
                    showToast("请输入密码");
                } else {
                    getP().login(merchId, password);
                }
                break;
            case R.id.login_find_pwd_tv:
                showFindPwdDialog();
                break;
            case R.id.login_help_tv:
                openUrl("help_url", "帮助中心");
                break;
        }
    }

    /**
     * Opens a cached extension URL; an empty one means the entry is not offered yet.
     */
    private void openUrl(String key, String title) {
        // A missing key and an empty value both mean the entry is not offered and lead to 暂未开放.
        String url = SharedPref.getInstance(context).getString(key, "");
        if (!AppTools.isEmpty(url)) {
            WebActivity.launch(context, url, title);
        } else {
            showToast("暂未开放");
        }
    }

    /**
     * AppUser is filled by the presenter. Keeps the id when the remember box is ticked, binds the
     * push alias to the merchant and opens the main screen.
     */
    public void loginSuccess() {
        SharedPref pref = SharedPref.getInstance(context);
        // Unticking the box also clears the saved id, so a merchant id remembered earlier is
        // forgotten.
        if (loginRememberCb.isChecked()) {
            pref.putBoolean(KEY_REMEMBER, true);
            pref.putString(KEY_MERCH_ID, loginMerchidEt.getNonSeparatorText());
        } else {
            pref.putBoolean(KEY_REMEMBER, false);
            pref.putString(KEY_MERCH_ID, "");
        }
        // The alias is the id PLogin.saveUser has just stored; no tags are passed.
        JPushInterface.setAliasAndTags(context, AppUser.getInstance().getUserId(), null, null);
        Router.newIntent(context).to(MainActivity.class).launch();
        // Pops this screen after starting MainActivity, so going back does not return to login.
        Router.pop(context);
    }

    public void setBanner(GetBannerListResult result) {
        bannerList = new ArrayList<>();
        if (result.getData() != null) {
            bannerList.addAll(result.getData());
        }
        // With an empty reply the pages are never set, so the banner keeps its previous state.
        if (bannerList.size() > 0) {
            convenientBanner.setPages(new CBViewHolderCreator<AdHolderView>() {
                @Override
                public AdHolderView createHolder() {
                    return new AdHolderView();
                }
            }, bannerList).setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused});
        }
        // Turns pages every 5000 ms, and only when there are at least two pages to turn between.
        if (bannerList.size() > 1) {
            convenientBanner.startTurning(5000);
        }
    }

    /**
     * 找回密码：手机号 + 验证码 + 新密码
     */
    private void showFindPwdDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_find_pwd, null);
        final EditText etPhone = (EditText) view.findViewById(R.id.et_find_phone);
        final EditText etCode = (EditText) view.findViewById(R.id.et_find_code);
        final EditText etPwd = (EditText) view.findViewById(R.id.et_find_pwd);
        final EditText etPwd2 = (EditText) view.findViewById(R.id.et_find_pwd2);
        // Starts from the merchant id typed on the login screen, since the merchant id is the
        // phone number.
        etPhone.setText(loginMerchidEt.getNonSeparatorText());
        view.findViewById(R.id.tv_find_getcode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = etPhone.getText().toString().trim();
                if (AppTools.isEmpty(phone)) {
                    showToast("请输入手机号");
                } else {
                    // Only the phone is checked before a code is requested.
                    getP().getCode(phone);
                }
            }
        });
        findPwdDialog = new MaterialDialog.Builder(context)
                .title("找回密码")
                .customView(view, true)
                .positiveText("确定")
                .negativeText("取消")
                .autoDismiss(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        String phone = etPhone.getText().toString().trim();
                        String code = etCode.getText().toString().trim();
                        // Phone and code are trimmed, but the password is used exactly as typed
                        // and must match the second entry character for character.
                        String pwd = etPwd.getText().toString();
                        if (AppTools.isEmpty(phone)) {
                            showToast("请输入手机号");
                        } else if (AppTools.isEmpty(code)) {
                            showToast("请输入验证码");
                        } else if (AppTools.isEmpty(pwd)) {
                            showToast("请输入新密码");
                        } else if (!pwd.equals(etPwd2.getText().toString())) {
                            showToast("两次输入的密码不一致");
                        } else {
                            getP().findPassword(phone, pwd, code);
                        }
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Needed because autoDismiss(false) also stops the negative button from
                        // closing the dialog by itself.
                        dialog.dismiss();
                    }
                })
                .build();
        findPwdDialog.show();
    }

    public void findPwdSuccess(String phone) {
        if (findPwdDialog != null) {
            findPwdDialog.dismiss();
        }
        loginMerchidEt.setText(phone);
        // Clears the old password so the user must type the new one.
        loginPswEt.setText("");
        showToast("密码已重置，请重新登录");
    }
}

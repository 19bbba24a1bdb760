/*
 * Each method sends one request through Api's service, applies the shared transformer and
 * scheduler, binds the call to LoginActivity's lifecycle and reports back through the view. Only
 * respCode "00" counts as success; other codes show respMsg as a toast, and network failures go to
 * showError. login, getCode and findPassword show a loading dialog and dismiss it in both
 * callbacks, while the banner and URL calls run without one. A successful login fills AppUser
 * through saveUser before calling loginSuccess, which reads the user id back from AppUser.
 */
package com.telnolio.fmys.present;

import com.google.gson.Gson;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.telnolio.fmys.ui.activitys.LoginActivity;
import com.module.base.kit.AppConfig;
import com.module.base.kit.AppTools;
import com.module.base.kit.AppUser;
import com.module.base.model.servicesmodels.FindPwdResults;
import com.module.base.model.servicesmodels.GetBannerListResult;
import com.module.base.model.servicesmodels.GetCodeResults;
import com.module.base.model.servicesmodels.GetExtenslonUrlResult;
import com.module.base.model.servicesmodels.LoginResult;
import com.module.base.net.Api;
import com.module.base.utils.DateUtil;

/**
 * Presenter for LoginActivity: login, the login banners, the register/help URLs and the
 * password reset.
 */
public class PLogin extends XPresent<LoginActivity> {

    /**
     * 验证码类型：找回密码
     */
    private static final String CODE_TYPE_FIND_PWD = "02";

    /**
     * 登录
     *
     * @param merchId  商户号（手机号）
     * @param password 密码
     */
    public void login(final String merchId, String password) {
        // Paired with dismiss in both onNext and onFail, so the loading dialog closes on a reply
        // and on a network error alike.
        getV().showLoading();
        // Sends the product id and the app's versionName; getVersion gives "" if the lookup fails.
        Api.getAPPService().login(merchId, password, AppConfig.PRODUCTID, getVersion())
                .compose(XApi.<LoginResult>getApiTransformer())
                .compose(XApi.<LoginResult>getScheduler())
                .compose(getV().<LoginResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<LoginResult>() {
                    @Override
                    public void onNext(LoginResult loginResult) {
                        getV().dismiss();
                        // A "00" reply without data is treated like a refusal and shows respMsg.
                        if ("00".equals(loginResult.getRespCode()) && loginResult.getData() != null) {
                            // Must run before loginSuccess, which binds the push alias to
                            // AppUser's user id.
                            saveUser(merchId, loginResult.getData());
                            getV().loginSuccess();
                        } else {
                            // A refusal (wrong password, unknown merchant) shows the backend's message.
                            getV().showToast(loginResult.getRespMsg());
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().dismiss();
                        getV().showError(error);
                    }
                });
    }

    /**
     * Fills AppUser the way the screens read it. As in PHomeFragment.refresh, the user id is the
     * one typed in, and the lists are kept as JSON strings.
     */
    private void saveUser(String merchId, LoginResult.DataBean data) {
        // AppUser is a shared singleton, so these values replace whatever the previous login left.
        AppUser user = AppUser.getInstance();
        user.setUserId(merchId);
        user.setStatus(data.getMerchStatus());
        user.setBeginTime(data.getBeginTime());
        user.setEndTime(data.getEndTime());
        user.setMaxAmt(data.getMaxAmt());
        user.setMinAmt(data.getMinAmt());
        user.setBranchNo(data.getBranchNo());
        user.setMerchName(data.getMerchName());
        // Gson stores the list as a JSON string; a null list is stored as the text "null".
        user.setServiceList(new Gson().toJson(data.getServiceList()));
        // These three have memory-only setters; their getters fall back to the stored keys.
        user.getParamDao().saveOrUpdate("legalPersonName", data.getLegalPersonName());
        user.getParamDao().saveOrUpdate("legalPersonIdcard", data.getLegalPersonIdcard());
        user.getParamDao().saveOrUpdate("telNo", data.getTelNo());
        user.setLegalPersonName(data.getLegalPersonName());
        user.setLegalPersonIdcard(data.getLegalPersonIdcard());
        user.setTelNo(data.getTelNo());
        // The service time is what the request signatures are worked out from.
        String serviceTime = data.getSerivceDateTime();
        // A missing service time falls back to the device clock, formatted as 14 digits from year
        // down to second.
        if (AppTools.isEmpty(serviceTime)) {
            serviceTime = DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss");
        }
        user.setSerivceDateTime(serviceTime);
        // 驳回原因，商户状态为 40 时提示
        SharedPref.getInstance(getV()).putString("remark", AppTools.isEmpty(data.getRemark()) ? "" : data.getRemark());
    }

    /**
     * versionName of this app's own package; any exception, such as the package not being found,
     * gives "".
     */
    private String getVersion() {
        try {
            return getV().getPackageManager().getPackageInfo(getV().getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 登录页轮播图
     */
    public void getLoginBannerList() {
        // Runs before login with no loading dialog; setBanner copes with a reply that has null
        // data.
        Api.getAPPService().getLoginBannerList()
                .compose(XApi.<GetBannerListResult>getApiTransformer())
                .compose(XApi.<GetBannerListResult>getScheduler())
                .compose(getV().<GetBannerListResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetBannerListResult>() {
                    // The banner is decoration; a failure leaves it empty.
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(GetBannerListResult result) {
                        // Any code other than "00" is ignored like a failure, so the banner stays
                        // empty.
                        if ("00".equals(result.getRespCode())) {
                            getV().setBanner(result);
                        }
                    }
                });
    }

    /**
     * Caches the extension URLs (register, help, …) before anyone is logged in, so the register
     * and help links work on a first start. MainActivity refreshes them after login.
     */
    public void getExtenslonUrl() {
        // LoginActivity.initData clears the user id just before calling this, so the request
        // carries an empty user id.
        Api.getAPPService().getExtenslonUrl(AppUser.getInstance().getUserId(), AppConfig.PRODUCTID)
                .compose(XApi.<GetExtenslonUrlResult>getApiTransformer())
                .compose(XApi.<GetExtenslonUrlResult>getScheduler())
                .compose(getV().<GetExtenslonUrlResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetExtenslonUrlResult>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(GetExtenslonUrlResult result) {
                        if ("00".equals(result.getRespCode()) && result.getData() != null) {
                            // Uses PMain's writer, so these keys are the same ones MainActivity's
                            // refresh overwrites.
                            PMain.saveUrls(getV(), result.getData());
                        }
                    }
                });
    }

    /**
     * 获取找回密码验证码
     */
    public void getCode(String phone) {
        getV().showLoading();
        // CODE_TYPE_FIND_PWD tells the backend which purpose the code is sent for.
        Api.getAPPService().getCode(phone, CODE_TYPE_FIND_PWD, AppConfig.PRODUCTID)
                .compose(XApi.<GetCodeResults>getApiTransformer())
                .compose(XApi.<GetCodeResults>getScheduler())
                .compose(getV().<GetCodeResults>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetCodeResults>() {
                    @Override
                    public void onNext(GetCodeResults result) {
                        getV().dismiss();
                        if ("00".equals(result.getRespCode())) {
                            // Success only shows a toast; the dialog stays open for the code to be
                            // typed in.
                            getV().showToast("验证码已发送");
                        } else {
                            getV().showToast(result.getRespMsg());
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().dismiss();
                        getV().showError(error);
                    }
                });
    }

    /**
     * 找回密码：验证码正确时设置新密码
     */
    public void findPassword(final String phone, String password, String code) {
        getV().showLoading();
        // The new password travels together with the code, and the backend decides whether the
        // code matches.
        Api.getAPPService().findpassword(phone, password, code, AppConfig.PRODUCTID)
                .compose(XApi.<FindPwdResults>getApiTransformer())
                .compose(XApi.<FindPwdResults>getScheduler())
                .compose(getV().<FindPwdResults>bindToLifecycle())
                .subscribe(new ApiSubcriber<FindPwdResults>() {
                    @Override
                    public void onNext(FindPwdResults result) {
                        getV().dismiss();
                        if ("00".equals(result.getRespCode())) {
                            // Hands the phone back so the view can put it into the login field.
                            getV().findPwdSuccess(phone);
                        } else {
                            getV().showToast(result.getRespMsg());
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().dismiss();
                        getV().showError(error);
                    }
                });
    }
}

/*
 * Validates and submits the merchant's onboarding details and, separately, a change of settlement
 * card; both use one card check and one submit path. Each public entry point validates first, then
 * encrypts the card number and phone with Des3 (onboarding also encrypts the ID number). It then
 * builds the request for the current user and hands it to submit. submit shows loading, runs the
 * usual transformer, scheduler and lifecycle chain, and reports through the view, with its update
 * flag choosing which success callback the view gets.
 */
package com.module.base.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.module.base.kit.AppTools;
import com.module.base.kit.AppUser;
import com.module.base.kit.utils.Des3;
import com.module.base.model.servicesmodels.BaseResults;
import com.module.base.net.Api;
import com.module.base.ui.activitys.UploadDataActivity;

import rx.Observable;

/**
 * 商户资料：入网资料提交、结算卡修改
 */
public class PUploadData extends XPresent<UploadDataActivity> {

    //入网资料提交
    public void upLoadData(String acctName, String idCard, String bankName, String acctNo, String phoneNo, String bankNo) {
        // Checks run in a fixed order (name, ID number, then the card fields) and stop at the
        // first failure with its toast. submit is never reached on these exits, so no loading
        // dialog appears.
        if (AppTools.isEmpty(acctName)) {
            getV().showToast("请输入姓名");
            return;
        } else if (AppTools.isEmpty(idCard)) {
            getV().showToast("请输入身份证号");
            return;
        } else if (!checkCard(bankName, acctNo, phoneNo, bankNo)) {
            return;
        }
        //1.签名
        String sign = AppTools.appEncrypt(acctNo + phoneNo);
        //2.des加密
        try {
            // The ID number, card number and phone are each replaced by their Des3 form. The sign
            // above already used the plain card number and phone, so the two steps must stay in
            // this order. Any encoding exception ends the call without a message.
            idCard = Des3.encode(idCard);
            acctNo = Des3.encode(acctNo);
            phoneNo = Des3.encode(phoneNo);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        submit(Api.getAPPService().upLoadData(AppUser.getInstance().getUserId(), idCard, bankName, acctNo, phoneNo, acctName, bankNo, sign), false);
    }

    //修改结算卡
    public void upDateData(String bankName, String acctNo, String phoneNo, String bankNo, String requestType, String dateTime, String sign) {
        // Here the sign comes from the caller instead of being computed from the card number and
        // phone, and no ID number is sent.
        if (!checkCard(bankName, acctNo, phoneNo, bankNo)) {
            return;
        }
        try {
            acctNo = Des3.encode(acctNo);
            phoneNo = Des3.encode(phoneNo);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        submit(Api.getAPPService().upDateData(AppUser.getInstance().getUserId(), bankName, acctNo, phoneNo, bankNo, requestType, dateTime, sign), true);
    }

    /**
     * 提交时显示加载框；成功时回调修改（update）或上传成功，否则提示服务端的信息
     */
    private void submit(Observable<BaseResults> request, final boolean update) {
        // showLoading runs before subscribing, and onNext and onFail both call dismiss first, so
        // the dialog closes on every delivered outcome.
        getV().showLoading();
        request.compose(XApi.<BaseResults>getApiTransformer())
                .compose(XApi.<BaseResults>getScheduler())
                .compose(getV().<BaseResults>bindToLifecycle())
                .subscribe(new ApiSubcriber<BaseResults>() {
                    @Override
                    public void onNext(BaseResults baseResults) {
                        getV().dismiss();
                        // Code "00" with update true calls upDateSuccess, and "00" with update
                        // false calls upLoadSuccess. Any other code shows the server message as a
                        // toast.
                        if (!"00".equals(baseResults.getRespCode())) {
                            getV().showToast(baseResults.getRespMsg());
                        } else if (update) {
                            getV().upDateSuccess(baseResults.getRespMsg());
                        } else {
                            getV().upLoadSuccess(baseResults.getRespMsg());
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
     * 结算卡信息：卡号、预留手机号、开户行和支行
     */
    private boolean checkCard(String bankName, String acctNo, String phoneNo, String bankNo) {
        // Returns true only when every check passes: the card number is non-empty, the phone
        // passes AppTools.isMobile, and both bank name and branch number are non-empty. Otherwise
        // it shows the first failing check's toast and returns false.
        if (AppTools.isEmpty(acctNo)) {
            getV().showToast("请输入结算卡号");
        } else if (!AppTools.isMobile(phoneNo)) {
            getV().showToast("手机号格式不正确");
        } else if (AppTools.isEmpty(bankName) || AppTools.isEmpty(bankNo)) {
            getV().showToast("请选择开户支行");
        } else {
            return true;
        }
        return false;
    }
}

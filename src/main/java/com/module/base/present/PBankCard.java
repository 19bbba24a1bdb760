/*
 * Presents the bank-card screen's three server calls: loading the card list, deleting a card and
 * binding a new card. Each request runs through the same chain: the API transformer, then the
 * scheduler, then the view's lifecycle binding, which ties the subscription to the activity. A
 * response code of "00" counts as success and goes to the view. Any other code, or a network
 * failure, is shown as an error view or a toast, and the delete and bind paths call dismiss first.
 */
package com.module.base.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.module.base.kit.AppTools;
import com.module.base.kit.utils.Des3;
import com.module.base.model.servicesmodels.BaseResults;
import com.module.base.model.servicesmodels.GetWhiteCardListResult;
import com.module.base.net.Api;
import com.module.base.ui.activitys.BankCardActivity;

/**
 * Presenter for BankCardActivity: the card list, deleting a card and binding a new one.
 */
public class PBankCard extends XPresent<BankCardActivity> {

    /**
     * 银行卡列表
     *
     * @param cardType "00" 信用卡，"01" 储蓄卡，"" 全部
     */
    public void getWhiteCardList(String merchId, String cardType, String requestType, String dateTime, String sign) {
        // A non-"00" code and a network failure both replace the list with the full-page error
        // view. Both use the same mipmap image, looked up by getImgId.
        Api.getAPPService().getWhiteCardList(merchId, cardType, requestType, dateTime, sign)
                .compose(XApi.<GetWhiteCardListResult>getApiTransformer())
                .compose(XApi.<GetWhiteCardListResult>getScheduler())
                .compose(getV().<GetWhiteCardListResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetWhiteCardListResult>() {
                    @Override
                    public void onNext(GetWhiteCardListResult getWhiteCardListResult) {
                        if ("00".equals(getWhiteCardListResult.getRespCode())) {
                            getV().setAdapter(getWhiteCardListResult);
                        } else {
                            getV().showErrorView(getWhiteCardListResult.getRespMsg(), getImgId("execption"));
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().showErrorView(error, getImgId("execption"));
                    }
                });
    }

    /**
     * 删除银行卡；成功后由 refresh 去掉该行
     */
    public void deleteBankCard(String merchId, String acctNo, String requestType, String dateTime, String sign) {
        // On success the view's refresh receives the server message. Only the non-"00" path and
        // the failure path call dismiss before reporting.
        Api.getAPPService().deleteBankCard(merchId, acctNo, requestType, dateTime, sign)
                .compose(XApi.<BaseResults>getApiTransformer())
                .compose(XApi.<BaseResults>getScheduler())
                .compose(getV().<BaseResults>bindToLifecycle())
                .subscribe(new ApiSubcriber<BaseResults>() {
                    @Override
                    public void onNext(BaseResults baseResults) {
                        if ("00".equals(baseResults.getRespCode())) {
                            getV().refresh(baseResults.getRespMsg());
                        } else {
                            getV().dismiss();
                            getV().showToast(baseResults.getRespMsg());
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
     * 添加银行卡：卡号和手机号 des 加密后提交，成功后 dissmiss 关闭弹窗并重新加载列表
     */
    public void BindCard(String merchId, String acctNo, String phoneNo) {
        // The card number is checked before the phone, so with both empty only the card-number
        // prompt appears. Each early exit calls dismiss, shows its toast and sends no request.
        if (AppTools.isEmpty(acctNo)) {
            getV().dismiss();
            getV().showToast("请输入您的银行卡号");
        } else if (AppTools.isEmpty(phoneNo)) {
            getV().dismiss();
            getV().showToast("请输入银行预留手机号");
        } else {
            // The sign is built from the plain card number and phone joined together, so it must
            // be taken before both are replaced by their Des3 form below. For example, acctNo
            // "6222" and phoneNo "138" are signed as "6222138".
            String sign = AppTools.appEncrypt(acctNo + phoneNo);
            // If either encoding throws, dismiss is called and the request is dropped, with no
            // message shown.
            try {
                acctNo = Des3.encode(acctNo);
                phoneNo = Des3.encode(phoneNo);
            } catch (Exception e) {
                e.printStackTrace();
                getV().dismiss();
                return;
            }
            Api.getAPPService().BindCard(merchId, acctNo, phoneNo, sign)
                    .compose(XApi.<BaseResults>getApiTransformer())
                    .compose(XApi.<BaseResults>getScheduler())
                    .compose(getV().<BaseResults>bindToLifecycle())
                    .subscribe(new ApiSubcriber<BaseResults>() {
                        @Override
                        public void onNext(BaseResults baseResults) {
                            // On success the toast comes before dissmiss. The other branch calls
                            // dismiss first, then shows the toast.
                            if ("00".equals(baseResults.getRespCode())) {
                                getV().showToast(baseResults.getRespMsg());
                                getV().dissmiss();
                            } else {
                                getV().dismiss();
                                getV().showToast(baseResults.getRespMsg());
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

    /**
     * Looks up a mipmap by name in this app's package. Resources.getIdentifier returns 0 when no
     * such resource exists, so -1 comes back only when the lookup itself throws.
     */
    private int getImgId(String imgName) {
        int id = -1;
        try {
            id = getV().getResources().getIdentifier(imgName, "mipmap", getV().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }
}

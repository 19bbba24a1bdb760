/*
 * Runs the payment screen's server calls for card selection, channel check, QR code, SMS code and
 * quick payment. Each of the five methods shows the loading indicator and dismisses it in both its
 * success and its failure callback. The merchant id is read from AppUser in every call.
 * merchBankAPI fills a card picker, and bankChnlChick either opens a bind popup or returns channel
 * data. smsAPI opens a popup carrying the order id the server returns, and quickPay sends an order
 * id together with the SMS auth code. getBankCodeUrl fetches a QR code URL for an amount and
 * description.
 */
package com.module.base.present;

import android.util.Log;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.module.base.kit.AppTools;
import com.module.base.kit.AppUser;
import com.module.base.model.servicesmodels.BaseResults;
import com.module.base.model.servicesmodels.GetBankCardsResult;
import com.module.base.model.servicesmodels.GetBankChnlChickResult;
import com.module.base.model.servicesmodels.GetBankCodeUrlResult;
import com.module.base.model.servicesmodels.GetSmsAPIResult;
import com.module.base.net.Api;
import com.module.base.ui.activitys.PaymentActivity;

public class PPayment extends XPresent<PaymentActivity> {
    /**
     * Loads the merchant's bank cards with psnId fixed to "00". A "00" response fills the picker;
     * any other code toasts the server message and finishes the activity.
     */
    public void merchBankAPI(String requestType, String dateTime, String sign) {
        getV().showLoading();
        String merchantId = AppUser.getInstance().getUserId();
        String psnId = "00";
        Api.getAPPService().merchBankAPI(merchantId, psnId,requestType, dateTime, sign).compose(XApi.<GetBankCardsResult>getApiTransformer())
                .compose(XApi.<GetBankCardsResult>getScheduler())
                .compose(getV().<GetBankCardsResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetBankCardsResult>() {

                    // On a network failure only the loading indicator is dismissed, and the screen
                    // stays open without cards.
                    @Override
                    protected void onFail(NetError e) {
                        getV().dismiss();
                    }

                    @Override
                    public void onNext(GetBankCardsResult getBankCardsResult) {
                        getV().dismiss();
                        if (getBankCardsResult.getRespCode().equals("00")) {
                            getV().setPickerData(getBankCardsResult.getData());

                        } else {
                            getV().showToast(getBankCardsResult.getRespMsg());
                            getV().finish();
                        }

                    }
                });
    }

    /**
     * phoneNo is not sent to the server; it is only kept so showBindPopup can receive it together
     * with acctNo. Within "00" data, status "01" opens the bind popup and any other status goes to
     * setData. A "00" response with null data does nothing beyond dismissing the loader.
     */
    public void bankChnlChick(String orderAmt, String goodsDesc, String phoneNo, String acctNo) {
        getV().showLoading();
        String merchId = AppUser.getInstance().getUserId();
        Api.getAPPService().bankChnlChick(merchId, acctNo, orderAmt, goodsDesc)
                .compose(XApi.<GetBankChnlChickResult>getApiTransformer())
                .compose(XApi.<GetBankChnlChickResult>getScheduler())
                .compose(getV().<GetBankChnlChickResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetBankChnlChickResult>() {
                    @Override
                    protected void onFail(NetError e) {
                        getV().dismiss();
                    }

                    @Override
                    public void onNext(GetBankChnlChickResult getBankChnlChickResult) {
                        getV().dismiss();
                        if (getBankChnlChickResult.getRespCode().equals("00")) {
                            if (getBankChnlChickResult.getData() != null) {
                                if (getBankChnlChickResult.getData().getStatus().equals("01")) {
                                    getV().showBindPopup(phoneNo, acctNo);
                                } else {
                                    getV().setData(getBankChnlChickResult.getData());
                                }
                            }
                        } else {
                            // Non-"00" codes show the server message in a dialog, not a toast.
                            getV().showErrorDialog(getBankChnlChickResult.getRespMsg());
                        }


                    }
                });
    }

    //获取二维码URL
    public void getBankCodeUrl(String orderAmt, String goodsDesc, String acctNo) {
        // Both branches call setQrCodeData. On "00" with data the view gets the code URL, and on
        // any other code it gets the response message string instead. A "00" response with null
        // data updates nothing.
        getV().showLoading();
        String merchId = AppUser.getInstance().getUserId();
        Api.getAPPService().getBankCodeUrl(merchId, acctNo, orderAmt, goodsDesc)
                .compose(XApi.<GetBankCodeUrlResult>getApiTransformer())
                .compose(XApi.<GetBankCodeUrlResult>getScheduler())
                .compose(getV().<GetBankCodeUrlResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetBankCodeUrlResult>() {
                    @Override
                    protected void onFail(NetError e) {
                        getV().dismiss();
                    }

                    @Override
                    public void onNext(GetBankCodeUrlResult bankCodeUrlResult) {
                        getV().dismiss();
                        if (bankCodeUrlResult.getRespCode().equals("00")) {
                            if (bankCodeUrlResult.getData() != null) {
                                getV().setQrCodeData(bankCodeUrlResult.getData().getCodeUrl());
                            }
                        } else {
                            getV().setQrCodeData(bankCodeUrlResult.getRespMsg());
                        }
                    }
                });
    }

    /**
     * Requests an SMS code with bindType fixed to "02". The response message is toasted whatever
     * the code, and only on "00" does the bottom popup open with the order id from the returned
     * data.
     */
    public void smsAPI(String acctNo, String phoneNo, String chnlType, String chnlNo) {
        getV().showLoading();
        String merchId = AppUser.getInstance().getUserId();
        String bindType = "02";
        Api.getAPPService().smsAPI(merchId, acctNo, phoneNo, bindType, chnlType, chnlNo)
                .compose(XApi.<GetSmsAPIResult>getApiTransformer())
                .compose(XApi.<GetSmsAPIResult>getScheduler())
                .compose(getV().<GetSmsAPIResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetSmsAPIResult>() {

                    @Override
                    protected void onFail(NetError e) {
                        getV().dismiss();
                    }

                    @Override
                    public void onNext(GetSmsAPIResult getSmsAPIResult) {
                        getV().dismiss();
                        getV().showToast(getSmsAPIResult.getRespMsg());
                        if (getSmsAPIResult.getRespCode().equals("00")) {
                            //底部弹出框
                            getV().showPopup(getSmsAPIResult.getData().getOrderId());

                        }
                    }
                });

    }

    /**
     * An empty authCode stops here with a toast, before any loading indicator or request.
     * Otherwise the amount is formatted with AppTools.formatAmt. The sign is built by joining
     * order id, formatted amount, user id and busCode in that order, then passed through
     * AppTools.appEncrypt. Changing that order or the amount format therefore changes the sign
     * sent with the request.
     */
    public void quickPay(String orderAmt, String pan, String phoneNo, String authCode, String chnlNo, String chnlType, String goodsDesc, String orderId, String busCode) {
        if (AppTools.isEmpty(authCode)){
            getV().showToast("请输入短信验证码");
            return;
        }

        String payType="API";
        String formatAmt = AppTools.formatAmt(orderAmt);
        String userId = AppUser.getInstance().getUserId();
        String sign=orderId+formatAmt+userId+busCode;
        sign= AppTools.appEncrypt(sign);
        // The loading indicator is shown and the SMS popup is closed before the request goes out.
        getV().showLoading();
        getV().popupDismiss();
        Log.e("-----quickPay--","orderAmt:"+formatAmt+
                " ,busCode:"+busCode+
                " ,payType:"+payType);
        // payType is fixed to "API" and an empty string fills the argument after pan. Province and
        // city come from AppUser at call time.
        Api.getAPPService().quickQrcodePay(orderId, formatAmt, userId, sign, busCode, authCode, pan,"", goodsDesc, phoneNo, payType, chnlNo,chnlType,AppUser.getInstance().getProvince(),AppUser.getInstance().getCity())
                .compose(XApi.<BaseResults>getApiTransformer())
                .compose(XApi.<BaseResults>getScheduler())
                .compose(getV().<BaseResults>bindToLifecycle())
                .subscribe(new ApiSubcriber<BaseResults>() {

                    @Override
                    protected void onFail(NetError e) {
                        getV().dismiss();
                    }

                    @Override
                    public void onNext(BaseResults baseResults) {
                        // Every response ends with the server message in an error dialog, whatever
                        // its response code.
                        getV().dismiss();
                        getV().showErrorDialog(baseResults.getRespMsg());
                    }
                });


    }
}

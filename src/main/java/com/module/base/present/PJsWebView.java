/*
 * Presenter for JSWebViewActivity that submits a card payment and shows the server's reply as
 * HTML. route reads the amount saved in AppUser by getChnlChick, formats it, and creates and
 * stores a new order id. It then picks one of three endpoints by serviceId: payUp for 103,
 * quickPayJW for 03, and quickPay for any other id. These three calls subscribe on the io
 * scheduler, deliver on the Android main thread, and convert failures to NetError by hand before
 * showError. GetOrderList looks up an order's outcome the way PInputMoney2 does, but also reports
 * a non-00 respCode.
 */
package com.module.base.present;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.event.IBus;
import cn.droidlover.xdroidmvp.event.IEvent;
import cn.droidlover.xdroidmvp.log.Logger;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.module.base.kit.AppConfig;
import com.module.base.kit.AppTools;
import com.module.base.kit.AppUser;
import com.module.base.model.servicesmodels.GetOrderListResult;
import com.module.base.net.Api;
import com.module.base.ui.activitys.JSWebViewActivity;
import com.module.base.ui.activitys.TransDetailActivity;

import java.net.UnknownHostException;

import org.json.JSONException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PJsWebView extends XPresent<JSWebViewActivity> {

    /**
     * PAN and phoneNo come from the caller, while payType and bugCode are parameters that route
     * may overwrite on the 103 and 03 paths.
     */
    public void route(String serviceId, String PAN, String phoneNo, String payType, String chnlNo, String chnlType, String chnlMerchNo, String chnlTermNo, String bugCode) {
        // The amount comes from AppUser rather than from a parameter, so it reflects the most
        // recent setAMT, such as the one in getChnlChick.
        String orderAmt = AppUser.getInstance().getAMT();
        //处理金额
        orderAmt = AppTools.formatAmt(orderAmt);
        //生成Id
        String orderId = AppTools.craeateOrderId();
        // Each call to route creates a fresh order id and replaces the one in AppUser, so a
        // repeated call submits under a new id.
        AppUser.getInstance().setOrderId( orderId);
        String userId = AppUser.getInstance().getUserId();
        //获取服务类型
        if (serviceId.equals("03")) {
            // For 03 and 103 the bugCode argument is replaced by the AppConfig.serviceType entry;
            // other serviceIds keep the value the caller passed.
            bugCode = AppConfig.serviceType.get("03");
        } else if (serviceId.equals("103")) {
            bugCode = AppConfig.serviceType.get("103");
        }
        String authCode = "";
        String pan = PAN;
        // goodsName is read from SharedPref under the key goodsName and defaults to an empty
        // string; goodsDesc and authCode are always empty.
        String goodsName = SharedPref.getInstance(getV()).getString("goodsName", "");
        String goodsDesc = "";

        // The 103 path calls payUp with the fixed pattern YLKJ and smsLevel 5, and signs a
        // different string from the other two paths.
        if (serviceId.equals("103")) {
            String payPattern = "YLKJ";
            String smsLevel = "5";
            String orderTime = AppTools.createTime() ;
            // Here the sign input is userId + bugCode + orderTime, with no orderId or amount. The
            // other branches sign orderId + orderAmt + userId + bugCode.
            String sign = AppTools.appEncrypt(userId + bugCode + orderTime);
            // payType is forced to 01 for this endpoint, overriding the caller's value.
            payType = "01";
            // subscribeOn(io) runs the request off the main thread, and observeOn(mainThread)
            // delivers onNext and onError back on it, so the view calls in the callbacks run on
            // the UI thread.
            Api.getAPPService().payUp(orderId, orderAmt, orderTime, userId,sign, bugCode, pan, phoneNo, payType, smsLevel, payPattern)
                    .compose(getV().bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // This plain Subscriber does not go through ApiSubcriber, so the error
                            // is logged and mapped to a NetError locally before reaching
                            // showError.
                            Logger.e(e.toString());
                            NetError error;
                            // A NetError passes through unchanged. UnknownHostException maps to
                            // NoConnectError, JSON and Gson parse failures map to ParseError, and
                            // everything else maps to OtherError.
                            if (!(e instanceof NetError)) {
                                if (e instanceof UnknownHostException) {
                                    error = new NetError(e, NetError.NoConnectError);
                                } else if (e instanceof JSONException
                                        || e instanceof JsonParseException
                                        || e instanceof JsonSyntaxException) {
                                    error = new NetError(e, NetError.ParseError);
                                } else {
                                    error = new NetError(e, NetError.OtherError);
                                }
                            } else {
                                error = (NetError) e;
                            }
                            getV().showError(error);
                        }

                        @Override
                        public void onNext(String s) {
                            // The response body arrives as a plain String and is handed to the
                            // view as HTML without parsing.
                            getV().showHtml(s);
                        }
                    });
        } else if (serviceId.equals("03")) {
            String sign = orderId + orderAmt + userId + bugCode;
            sign = AppTools.appEncrypt(sign);
            // quickPayJW receives the same fields as quickPay plus a fixed UPOP value after
            // chnlTermNo.
            Api.getAPPService().quickPayJW(orderId, orderAmt, userId, sign, bugCode, authCode, pan, goodsName, goodsDesc, phoneNo, payType
                            , chnlNo, chnlType, chnlMerchNo, chnlTermNo,"UPOP", AppUser.getInstance().getProvince(), AppUser.getInstance().getCity())
                    .compose(getV().bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.e(e.toString());
                            NetError error;
                            // This subscriber repeats the payUp branch's error mapping, so any
                            // change to the error categories must be made in all three branches.
                            if (!(e instanceof NetError)) {
                                if (e instanceof UnknownHostException) {
                                    error = new NetError(e, NetError.NoConnectError);
                                } else if (e instanceof JSONException
                                        || e instanceof JsonParseException
                                        || e instanceof JsonSyntaxException) {
                                    error = new NetError(e, NetError.ParseError);
                                } else {
                                    error = new NetError(e, NetError.OtherError);
                                }
                            } else {
                                error = (NetError) e;
                            }
                            getV().showError(error);
                        }

                        @Override
                        public void onNext(String s) {
                            getV().showHtml(s);
                        }
                    });
        } else {
            String sign = orderId + orderAmt + userId + bugCode;
            sign = AppTools.appEncrypt(sign);
            // This is the path for every serviceId other than 03 and 103, and it uses the caller's
            // bugCode and payType unchanged.
            Api.getAPPService().quickPay(orderId, orderAmt, userId, sign, bugCode, authCode, pan, goodsName, goodsDesc, phoneNo, payType
                            , chnlNo, chnlType, chnlMerchNo, chnlTermNo, AppUser.getInstance().getProvince(), AppUser.getInstance().getCity())
                    .compose(getV().bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.e(e.toString());
                            NetError error;
                            if (!(e instanceof NetError)) {
                                if (e instanceof UnknownHostException) {
                                    error = new NetError(e, NetError.NoConnectError);
                                } else if (e instanceof JSONException
                                        || e instanceof JsonParseException
                                        || e instanceof JsonSyntaxException) {
                                    error = new NetError(e, NetError.ParseError);
                                } else {
                                    error = new NetError(e, NetError.OtherError);
                                }
                            } else {
                                error = (NetError) e;
                            }
                            getV().showError(error);
                        }

                        @Override
                        public void onNext(String s) {
                            getV().showHtml(s);
                        }
                    });
        }
    }

    /**
     * 获取订单详情
     * @param page
     * @param pageNum
     * @param beginTime
     * @param endTime
     * @param merchId
     * @param serviceId
     * @param result
     * @param orderId
     * @param notServiceId
     * @param requestType
     * @param dateTime
     * @param sign
     */
    public void GetOrderList(int page, int pageNum, String beginTime, String endTime, String merchId, final String serviceId, String result, String orderId, String notServiceId,
                             String requestType, String dateTime, String sign) {
        // Arguments are forwarded unchanged, and only the first list element decides the outcome.
        Api.getAPPService().getOrderList(page, pageNum, beginTime, endTime, merchId, serviceId, result, orderId, notServiceId, requestType, dateTime, sign)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().<GetOrderListResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetOrderListResult>() {
                    @Override
                    public void onNext(GetOrderListResult getOrderListResult) {

                        // Unlike the PInputMoney2 version, a non-00 respCode here shows respMsg in
                        // an error dialog; a null or empty list still returns silently.
                        if ("00".equals(getOrderListResult.getRespCode())) {
                            if (getOrderListResult.getData() == null || getOrderListResult.getData().isEmpty()) {
                                return;
                            }
                            GetOrderListResult.DataBean dataBean = getOrderListResult.getData().get(0);
                            if (!"00".equals(dataBean.getResultCode())) {
                                // resultCode 01 posts refresh_money on the bus and opens
                                // TransDetailActivity with the bean, 00 does nothing, and any
                                // other code shows the item's result text.
                                if ("01".equals(dataBean.getResultCode())){
                                    IBus.IEvent iEvent = new IEvent();
                                    iEvent.setId("refresh_money");
                                    BusProvider.getBus().post(iEvent);
                                    getV().JumpActivity(TransDetailActivity.class, true, dataBean);
                                }else{
                                    getV().showErrorDialog(dataBean.getResult());
                                }
                            }
                        }else{
                            getV().showErrorDialog(getOrderListResult.getRespMsg());
                        }
                    }
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }
                });
    }


}

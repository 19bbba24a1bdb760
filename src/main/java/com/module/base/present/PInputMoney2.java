/*
 * Presenter behind InputMoneyActivity2 that turns an entered amount into payment-server requests
 * and routes each reply back to the view. Each scan method formats the amount, creates an order
 * id, stores it in AppUser, builds a sign string from orderId, amount, userId and the service's
 * bus code, and calls trade. After trade, reverseScan calls GetOrderList to fetch the order's
 * outcome. getServiceType, getChnlService and getMerchFee load setup data into the view, and
 * getChnlChick validates a channel, saves the amount in AppUser for PJsWebView.route, and may open
 * BankCardActivity. Every request here is composed with XApi's transformer, XApi's scheduler and
 * the view's bindToLifecycle.
 */
package com.module.base.present;

import android.os.Handler;
import android.support.annotation.NonNull;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.event.IBus;
import cn.droidlover.xdroidmvp.event.IEvent;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.module.base.kit.AppConfig;
import com.module.base.kit.AppTools;
import com.module.base.kit.AppUser;
import com.module.base.model.servicesmodels.GetChnlChickResult;
import com.module.base.model.servicesmodels.GetChnlServiceResult;
import com.module.base.model.servicesmodels.GetMerchFeeResult;
import com.module.base.model.servicesmodels.GetOrderListResult;
import com.module.base.model.servicesmodels.GetServiceTypeResult;
import com.module.base.model.servicesmodels.TradeResult;
import com.module.base.net.Api;
import com.module.base.ui.activitys.BankCardActivity;
import com.module.base.ui.activitys.InputMoneyActivity2;
import com.module.base.ui.activitys.TransDetailActivity;
import com.module.base.utils.DateUtil;

public class PInputMoney2 extends XPresent<InputMoneyActivity2> {
    private Handler handlerdelay = new Handler();

    /**
     * 扫一扫--正扫
     * @param serviceId
     * @param orderAmt
     */
    public void positiveScan(String serviceId, String orderAmt) {
        // An empty amount stops here with a toast; no order id is created and nothing is sent.
        if (AppTools.isEmpty(orderAmt)) {
            getV().showToast("请输入金额");
            return;
        } else {
            //处理金额
            orderAmt = AppTools.formatAmt(orderAmt);
            //生成Id
            final String orderId = AppTools.craeateOrderId();
            // The new id is stored in the shared AppUser before the request goes out, so AppUser
            // holds this order id whether or not the call succeeds.
            AppUser.getInstance().setOrderId(orderId);
            String userId = AppUser.getInstance().getUserId();
            String bugCode = null;
            String authCode = "";
            String pan = "";
            String goodsName = "";
            String goodsDesc = "";
            // Only the five codes 04, 05, 051, 052 and 053 are looked up in AppConfig.serviceType;
            // any other serviceId leaves bugCode null, and it goes into the sign and the request
            // as such. serviceId must be non-null because equals is called on it.
            if (serviceId.equals("04")) {
                bugCode = AppConfig.serviceType.get("04");
            } else if (serviceId.equals("05")) {
                bugCode = AppConfig.serviceType.get("05");
            } else if (serviceId.equals("051")) {
                bugCode = AppConfig.serviceType.get("051");
            } else if (serviceId.equals("052")) {
                bugCode = AppConfig.serviceType.get("052");
            } else if (serviceId.equals("053")) {
                bugCode = AppConfig.serviceType.get("053");
            }
            // The sign input is the four values joined in this order with no separator: orderId,
            // then the formatted amount, then userId, then bugCode. The reply is checked below
            // against a string built differently.
            String sign = orderId + orderAmt + userId + bugCode;
            sign = AppTools.appEncrypt(sign);

            // orderAmt is reassigned above, so a final copy is needed for the anonymous
            // subscriber; it carries the formatted amount to the QR screen.
            final String finalOrderAmt = orderAmt;
            // authCode, pan, goodsName and goodsDesc are sent empty for this flow; province and
            // city come from AppUser.
            Api.getAPPService().trade(orderId, orderAmt, userId, sign, bugCode, authCode, pan, goodsName, goodsDesc, AppUser.getInstance().getProvince(), AppUser.getInstance().getCity())
                    .compose(XApi.getApiTransformer())
                    .compose(XApi.getScheduler())
                    .compose(getV().<TradeResult>bindToLifecycle())
                    .subscribe(new ApiSubcriber<TradeResult>() {
                        @Override
                        public void onNext(TradeResult tradeResult) {
                            // A respCode other than 00 shows the server's respMsg, and no order
                            // follow-up is made.
                            if ("00".equals(tradeResult.getRespCode())) {
                                // The reply's sign is recomputed from its own orderId, orderAmt,
                                // busCode, respCode and respDesc plus the local userId. These are
                                // concatenated in that order and passed through the same
                                // appEncrypt used for the request.
                                String sign = tradeResult.getData().getOrderId() + tradeResult.getData().getOrderAmt() + AppUser.getInstance().getUserId() + tradeResult.getData().getBusCode() + tradeResult.getData().getRespCode() + tradeResult.getData().getRespDesc();
                                sign = AppTools.appEncrypt(sign);
                                // Only a matching sign opens the QR screen with codeUrl; a
                                // mismatch shows a toast instead. getData() and getSign() must be
                                // non-null here when respCode is 00.
                                if (tradeResult.getData().getSign().equals(sign))
                                    getV().showQrCodeActivity(tradeResult.getData().getCodeUrl(), finalOrderAmt);
                                else getV().showToast("返回数据验签失败");
                            } else
                                getV().showToast(tradeResult.getRespMsg());
                        }

                        @Override
                        protected void onFail(NetError error) {
                            // Failures reach this callback as NetError and are handed to the view
                            // unchanged.
                            getV().showError(error);
                        }
                    });
        }
    }

    /**
     * 扫一扫--反扫
     * @param serviceId
     * @param orderAmt
     */
    public void reverseScan(String serviceId, String orderAmt, String authCode) {
        // Uses the same amount, order id and sign preparation as positiveScan. It also passes the
        // customer's authCode through to trade and recognizes a different set of service codes.
        if (AppTools.isEmpty(orderAmt)) {
            getV().showToast("请输入金额");
            return;
        }
        //处理金额
        orderAmt = AppTools.formatAmt(orderAmt);
        //生成Id
        final String orderId = AppTools.craeateOrderId();
        AppUser.getInstance().setOrderId(orderId);
        final String userId = AppUser.getInstance().getUserId();
        String bugCode = null;
        //获取服务类型
        if (serviceId.equals("12")) {
            // Codes 12, 13, 131, 132 and 133 map through AppConfig.serviceType; any other
            // serviceId leaves bugCode null.
            bugCode = AppConfig.serviceType.get("12");
        } else if (serviceId.equals("13")) {
            bugCode = AppConfig.serviceType.get("13");
        } else if (serviceId.equals("131")) {
            bugCode = AppConfig.serviceType.get("131");
        } else if (serviceId.equals("132")) {
            bugCode = AppConfig.serviceType.get("132");
        } else if (serviceId.equals("133")) {
            bugCode = AppConfig.serviceType.get("133");
        }
        String pan = "";
        String goodsName = "";
        String goodsDesc = "";
        // The sign input is orderId + amount + userId + bugCode, the same layout positiveScan
        // uses.
        String sign = orderId + orderAmt + userId + bugCode;
        sign = AppTools.appEncrypt(sign);
        Api.getAPPService().trade(orderId, orderAmt, userId, sign, bugCode, authCode, pan, goodsName, goodsDesc, AppUser.getInstance().getProvince(), AppUser.getInstance().getCity())
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().<TradeResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<TradeResult>() {
                    @Override
                    public void onNext(TradeResult tradeResult) {
                        // Success is judged by getData() being present rather than by respCode.
                        // The result is then fetched with GetOrderList filtered by this orderId,
                        // with userId as merchId, page 1 of size 10, and requestType AND. timesz
                        // is the local clock minus AppUser's parsed service date-time. curTime
                        // formats that date-time plus timesz, which equals the local time: a
                        // service time of 1000 ms and a local time of 1500 ms give timesz 500 and
                        // curTime at 1500.
                        if (tradeResult.getData() != null) {
                            //获取和服务器相差多少时间
                            long timesz = DateUtil.getCurTimeLong()-
                                    DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(),"yyyyMMddHHmmss");
                            //得到当前时间
                            String curTime = DateUtil.getDateToString(DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(),"yyyyMMddHHmmss")+timesz,"yyyyMMddHHmmss");
                            // The order query's sign is userId followed by curTime, passed through
                            // appEncrypt. dateTime is formatted separately from the local clock in
                            // the same yyyyMMddHHmmss pattern.
                            GetOrderList(1,10,"","",userId,"","",orderId,"","AND", DateUtil.getDateToString(DateUtil.getCurTimeLong(),"yyyyMMddHHmmss")
                                    ,AppTools.appEncrypt(AppUser.getInstance().getUserId() + curTime));
                        }
                        else getV().showErrorDialog(tradeResult.getRespMsg());
                    }
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }
                });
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
        // All twelve arguments are forwarded unchanged to getOrderList, and only the first element
        // of the reply is examined.
        Api.getAPPService().getOrderList(page, pageNum, beginTime, endTime, merchId, serviceId, result, orderId, notServiceId, requestType, dateTime, sign)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().<GetOrderListResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetOrderListResult>() {
                    @Override
                    public void onNext(GetOrderListResult getOrderListResult) {
                        // A respCode other than 00 is ignored here with no message, and a null or
                        // empty data list also ends the callback silently.
                        if ("00".equals(getOrderListResult.getRespCode())) {
                            if (getOrderListResult.getData() == null || getOrderListResult.getData().isEmpty()) {
                                return;
                            }
                            GetOrderListResult.DataBean dataBean = getOrderListResult.getData().get(0);
                            // resultCode 00 produces no action; 01 is the only outcome that leads
                            // to the detail screen, and any other code shows the item's result
                            // text in an error dialog.
                            if (!"00".equals(dataBean.getResultCode())) {
                                if ("01".equals(dataBean.getResultCode())) {
                                    // Posting an event with id refresh_money on the shared bus
                                    // notifies any subscriber listening for that id. The view then
                                    // jumps to TransDetailActivity with the order bean.
                                    IBus.IEvent iEvent = new IEvent();
                                    iEvent.setId("refresh_money");
                                    BusProvider.getBus().post(iEvent);
                                    getV().JumpActivity(TransDetailActivity.class, true, dataBean);
                                } else {
                                    getV().showErrorDialog(dataBean.getResult());
                                }
                            }
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }
                });
    }

    /**
     * 获取费率
     * @param userId
     */
    public void getMerchFee(final String userId, final String tpId, String requestType, String dateTime, String sign) {
        // userId, requestType, dateTime and sign go to the server; tpId only decides, on success,
        // which view method receives the result.
        Api.getAPPService().getMerchFee(userId, requestType, dateTime, sign)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().<GetMerchFeeResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetMerchFeeResult>() {
                    @Override
                    public void onNext(GetMerchFeeResult getMerchFeeResult) {
                        if ("00".equals(getMerchFeeResult.getRespCode())) {
                            if ("00".equals(getMerchFeeResult.getRespCode())) {
                                // tpId 1 hands the whole result to setAdapter; any other value,
                                // including null, passes only getData() to setFeeLv. Non-00
                                // replies are dropped without feedback.
                                if ("1".equals(tpId)) {
                                    getV().setAdapter(getMerchFeeResult);
                                } else {
                                    getV().setFeeLv(getMerchFeeResult.getData());
                                }
                            }
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }
                });
    }

    /**
     * 获取服务类型
     */
    public void getServiceType() {
        // The product id from AppConfig and the fixed type KJ are the only request parameters.
        Api.getAPPService().getServiceType(AppConfig.PRODUCTID, "KJ")
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().<GetServiceTypeResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetServiceTypeResult>() {
                    @Override
                    public void onNext(GetServiceTypeResult getServiceTypeResult) {
                        if ("00".equals(getServiceTypeResult.getRespCode())) {
                            getV().setServiceType(getServiceTypeResult.getData());
                        } else {
                            // On a non-00 reply, pressing the dialog's button finishes the
                            // activity, so the screen is left rather than shown without a service
                            // list.
                            getV().showErrorDialog(getServiceTypeResult.getRespMsg(), new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    getV().finish();
                                }
                            });
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }
                });
    }

    /**
     * 通道数据
     * @param serviceId
     */
    public void getChnlService(String serviceId) {
        // On success the channel data goes to setServiceChnl; otherwise respMsg is shown as a
        // toast and the screen stays open.
        Api.getAPPService().getChnlService(serviceId)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().<GetChnlServiceResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetChnlServiceResult>() {
                    @Override
                    public void onNext(GetChnlServiceResult getChnlServiceResult) {
                        if ("00".equals(getChnlServiceResult.getRespCode())) {
                            getV().setServiceChnl(getChnlServiceResult.getData());
                        } else getV().showToast(getChnlServiceResult.getRespMsg());
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }
                });
    }

    /**
     * 验证通道
     *
     * @param serviceId
     * @param chnlNo
     * @param merchId
     * @param amt
     * @param chnlType
     * @param chnlMerchNo
     * @param chnlTermNo
     * @param bugCode
     */
    public void getChnlChick(final String serviceId, final String chnlNo, String merchId, String amt, final String chnlType,
                             final String chnlMerchNo, final String chnlTermNo, final String bugCode) {
        // An empty amount shows a toast and sends nothing, and AppUser's stored amount stays as it
        // was.
        if (AppTools.isEmpty(amt)) {
            getV().showToast("请输入金额");
            return;
        } else {
            // The raw, unformatted amount is stored before the channel check runs;
            // PJsWebView.route later reads it with getAMT and formats it there.
            AppUser.getInstance().setAMT(amt);
            Api.getAPPService().getChnlChick(serviceId, chnlNo, merchId, amt, AppConfig.PRODUCTID)
                    .compose(XApi.getApiTransformer())
                    .compose(XApi.getScheduler())
                    .compose(getV().<GetChnlChickResult>bindToLifecycle())
                    .subscribe(new ApiSubcriber<GetChnlChickResult>() {
                        @Override
                        public void onNext(GetChnlChickResult getChnlChickResult) {
                            // The view's dialog is dismissed first on success and again in onFail,
                            // so both outcomes clear it.
                            getV().dissmissDialog();
                            if ("00".equals(getChnlChickResult.getRespCode())) {
                                // Only serviceIds 53, 02 and 29 open BankCardActivity, carrying
                                // the channel fields and bugCode forward; any other id succeeds
                                // with no navigation. A non-00 reply shows respMsg, and pressing
                                // the dialog's button finishes the activity.
                                if (serviceId.equals("53")||serviceId.equals("02")||serviceId.equals("29"))
                                    getV().JumpActivity(BankCardActivity.class, false, serviceId, chnlNo, chnlType, chnlMerchNo, chnlTermNo, bugCode);
                            }
                            else getV().showErrorDialog(getChnlChickResult.getRespMsg(), new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    getV().finish();
                                }
                            });
                        }

                        @Override
                        protected void onFail(NetError error) {
                            // On failure the dialog is dismissed before the error is shown,
                            // mirroring onNext.
                            getV().dissmissDialog();
                            getV().showError(error);
                        }
                    });
        }
    }
}

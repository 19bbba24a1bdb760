/*
 * Sends the amount-entry screen's payment requests through Api.getAPPService() and reports results
 * through the InputMoneyActivity returned by getV(). Every request runs through the same XApi
 * transformer, scheduler and view-lifecycle binding. The three trade methods (positive scan,
 * reverse scan, withdrawal) each make a new order id and store it in the AppUser singleton. They
 * map serviceId to a bus code from AppConfig.serviceType and sign orderId, amount, user id and bus
 * code with AppTools.appEncrypt. A reverse scan then chains into GetOrderList to look up the order
 * it just placed, and a failed channel check in getChnlChick offers a dialog that chains into
 * getMerchFee. Withdrawal and a completed reverse-scan order post a "refresh_money" bus event.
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
import com.module.base.model.servicesmodels.LimitExplainResult;
import com.module.base.model.servicesmodels.TradeResult;
import com.module.base.net.Api;
import com.module.base.ui.activitys.BankCardActivity;
import com.module.base.ui.activitys.InputMoneyActivity;
import com.module.base.ui.activitys.TransDetailActivity;
import com.module.base.utils.DateUtil;

public class PInputMoney extends XPresent<InputMoneyActivity> {

    private Handler handlerdelay = new Handler();

    //正扫
    public void positiveScan(final String serviceId, String orderAmt) {
        if (AppTools.isEmpty(orderAmt)) {
            getV().showToast("请输入金额");
            return;
        }
        final String finalOrderAmt = AppTools.formatAmt(orderAmt);
        final String orderId = AppTools.craeateOrderId();
        // The new order id is stored on the shared AppUser instance before the request goes out,
        // so it is already set whatever the reply turns out to be.
        AppUser.getInstance().setOrderId(orderId);
        final String userId = AppUser.getInstance().getUserId();
        String busCode = null;

        // Only ids 04, 05, 051, 052 and 053 get a bus code from AppConfig.serviceType; any other
        // id leaves busCode null, which string concatenation writes as the text "null" into the
        // signed string.
        if (serviceId.equals("04")) {
            busCode = AppConfig.serviceType.get("04");
        } else if (serviceId.equals("05")) {
            busCode = AppConfig.serviceType.get("05");
        } else if (serviceId.equals("051")) {
            busCode = AppConfig.serviceType.get("051");
        } else if (serviceId.equals("052")) {
            busCode = AppConfig.serviceType.get("052");
        } else if (serviceId.equals("053")) {
            busCode = AppConfig.serviceType.get("053");
        }
        // A positive scan sends an empty authCode, and pan and the goods fields are empty for
        // every trade call in this class.
        String authCode = "";
        String pan = "";
        String goodsName = "";
        String goodsDesc = "";
        // The signature covers orderId, amount, userId and busCode joined in that order with no
        // separator; for example orderId "X1", amount "10.00", user "U" and bus code "B" give
        // "X110.00UB" before encryption.
        String sign = AppTools.appEncrypt(orderId + finalOrderAmt + userId + busCode);
        // The three compose steps apply XApi's response transformer and scheduler and then bind
        // the request to the activity's lifecycle, the same chain used by every request here.
        Api.getAPPService().trade(orderId, finalOrderAmt, userId, sign, busCode, authCode, pan, goodsName, goodsDesc, AppUser.getInstance().getProvince(),
                AppUser.getInstance().getCity())
                .compose(XApi.<TradeResult>getApiTransformer())
                .compose(XApi.<TradeResult>getScheduler())
                .compose(getV().<TradeResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<TradeResult>() {
                    @Override
                    public void onNext(TradeResult tradeResult) {
                        // Only a "00" reply is checked further; writing "00".equals(...) sends a
                        // null response code to the toast branch instead of throwing.
                        if ("00".equals(tradeResult.getRespCode())) {
                            // The reply is verified by rebuilding its signature from orderId,
                            // orderAmt, the local user id, busCode, respCode and respDesc in that
                            // order and comparing it with getSign; the QR code screen opens only
                            // when the two strings are equal.
                            String sign = AppTools.appEncrypt(tradeResult.getData().getOrderId() + tradeResult.getData().getOrderAmt() + AppUser.getInstance().getUserId() + tradeResult.getData().getBusCode() + tradeResult.getData().getRespCode() + tradeResult.getData().getRespDesc());
                            if (tradeResult.getData().getSign().equals(sign)) {
                                // finalOrderAmt is the locally formatted amount, not the amount
                                // echoed in the reply.
                                getV().showQrCodeActivity(tradeResult.getData().getCodeUrl(), finalOrderAmt);
                            }else {
                                getV().showToast("返回数据验签失败");
                            }
                        } else {
                            // A reply other than "00" shows respMsg as a toast and opens nothing.
                            getV().showToast(tradeResult.getRespMsg());
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }
                });
    }

    //反扫
    public void reverseScan(final String serviceId, String orderAmt, String authCode) {
        // A reverse scan carries the caller's authCode; the order id, bus code and signature are
        // prepared as in positiveScan, with ids 12, 13, 131, 132 and 133 mapped instead.
        if (AppTools.isEmpty(orderAmt)) {
            getV().showToast("请输入金额");
            return;
        }
        final String finalOrderAmt = AppTools.formatAmt(orderAmt);
        final String orderId = AppTools.craeateOrderId();
        AppUser.getInstance().setOrderId(orderId);
        final String userId = AppUser.getInstance().getUserId();
        String busCode = null;

        if (serviceId.equals("12")) {
            busCode = AppConfig.serviceType.get("12");
        } else if (serviceId.equals("13")) {
            busCode = AppConfig.serviceType.get("13");
        } else if (serviceId.equals("131")) {
            busCode = AppConfig.serviceType.get("131");
        } else if (serviceId.equals("132")) {
            busCode = AppConfig.serviceType.get("132");
        } else if (serviceId.equals("133")) {
            busCode = AppConfig.serviceType.get("133");
        }
        String pan = "";
        String goodsName = "";
        String goodsDesc = "";
        String sign = AppTools.appEncrypt(orderId + finalOrderAmt + userId + busCode);
        Api.getAPPService().trade(orderId, finalOrderAmt, userId, sign, busCode, authCode, pan, goodsName, goodsDesc, AppUser.getInstance().getProvince(),
                AppUser.getInstance().getCity())
                .compose(XApi.<TradeResult>getApiTransformer())
                .compose(XApi.<TradeResult>getScheduler())
                .compose(getV().<TradeResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<TradeResult>() {
                    @Override
                    public void onNext(final TradeResult tradeResult) {
                        // Success is judged here by the presence of data rather than by respCode;
                        // the outcome of the trade is then read from the order list.
                        if (tradeResult.getData() != null) {
                            // offset is the device time minus the stored service time, in ms. For
                            // example, a stored time of 20200101120000 plus 5000 ms elapsed gives
                            // 20200101120005, which is signed after the user id.
                            long offset = DateUtil.getCurTimeLong() - DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss");
                            String serviceDateTime = AppUser.getInstance().getSerivceDateTime();
                            serviceDateTime = DateUtil.getDateToString(DateUtil.getStringToDate(serviceDateTime, "yyyyMMddHHmmss") + offset, "yyyyMMddHHmmss");
                            // This signature covers only the user id and the derived time; it is
                            // sent to the order query together with dateTime, the device clock
                            // formatted the same way.
                            final String signStr = AppTools.appEncrypt(AppUser.getInstance().getUserId() + serviceDateTime);
                            final String dateTime = DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss");
                            // The query asks for page 1 with 10 rows, filtered by merchant id
                            // equal to userId and by the order id just created, with the other
                            // filters empty and request type "AND".
                            GetOrderList(1, 10, "", "", userId, "", "", orderId, "", "AND", dateTime, signStr);
                        }else {
                            getV().showErrorDialog(tradeResult.getRespMsg());
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }
                });
    }

    /**
     * Acts only on the first row of a "00" reply: result code "01" posts a "refresh_money" bus
     * event and opens TransDetailActivity with that row, "00" does nothing, and any other code
     * shows the row's result text in an error dialog.
     */
    public void GetOrderList(int page, int pageNum, String beginTime, String endTime, String merchId,
                             String serviceId, String result, String orderId, String notServiceId, String requestType, String dateTime, String sign) {
        Api.getAPPService().getOrderList(page, pageNum, beginTime, endTime, merchId,
                serviceId, result, orderId, notServiceId, requestType, dateTime, sign)
                .compose(XApi.<GetOrderListResult>getApiTransformer())
                .compose(XApi.<GetOrderListResult>getScheduler())
                .compose(getV().<GetOrderListResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetOrderListResult>() {
                    @Override
                    public void onNext(GetOrderListResult getOrderListResult) {
                        if ("00".equals(getOrderListResult.getRespCode())) {
                            // An order not found yet comes back without rows and is left alone.
                            if (getOrderListResult.getData() == null || getOrderListResult.getData().isEmpty()) {
                                return;
                            }
                            // The empty check above guarantees a first row here; any further rows
                            // are ignored.
                            GetOrderListResult.DataBean dataBean = getOrderListResult.getData().get(0);
                            if (!"00".equals(dataBean.getResultCode())) {
                                if ("01".equals(dataBean.getResultCode())) {
                                    // The event is posted before the jump, so listeners for
                                    // "refresh_money" are notified whatever the detail screen then
                                    // does.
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

    //提现
    public void withDraw(String serviceId, String orderAmt) {
        // No empty-amount check is made here, unlike the scan methods; only serviceId "14" maps to
        // a bus code, and other ids leave it null as in positiveScan.
        final String finalOrderAmt = AppTools.formatAmt(orderAmt);
        final String orderId = AppTools.craeateOrderId();
        AppUser.getInstance().setOrderId(orderId);
        final String userId = AppUser.getInstance().getUserId();
        String busCode = null;

        if (serviceId.equals("14")) {
            busCode = AppConfig.serviceType.get("14");
        }
        String authCode = "";
        String pan = "";
        String goodsName = "";
        String goodsDesc = "";
        String sign = AppTools.appEncrypt(orderId + finalOrderAmt + userId + busCode);
        Api.getAPPService().trade(orderId, finalOrderAmt, userId, sign, busCode, authCode, pan, goodsName, goodsDesc, AppUser.getInstance().getProvince(),
                AppUser.getInstance().getCity())
                .compose(XApi.<TradeResult>getApiTransformer())
                .compose(XApi.<TradeResult>getScheduler())
                .compose(getV().<TradeResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<TradeResult>() {
                    @Override
                    public void onNext(TradeResult tradeResult) {
                        // The refresh event and the toast of respMsg follow every reply that
                        // reaches onNext, whatever its respCode, so listeners refresh even when
                        // the reply is not a success.
                        IBus.IEvent iEvent = new IEvent();
                        iEvent.setId("refresh_money");
                        BusProvider.getBus().post(iEvent);
                        getV().showToast(tradeResult.getRespMsg());
                    }
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }
                });
    }

    //获取限额说明
    public void getLimitExplain(){
        Api.getAPPService().getLimitExplain()
                .compose(XApi.<LimitExplainResult>getApiTransformer())
                .compose(XApi.<LimitExplainResult>getScheduler())
                .compose(getV().<LimitExplainResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<LimitExplainResult>() {
                    @Override
                    public void onNext(LimitExplainResult result) {
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }
                });

    }

    //获取商户费率
    public void getMerchFee(String userId, final String tpId, String requestType, String dateTime, String sign) {
        // Only userId, requestType, dateTime and sign are sent; tpId stays local and picks the
        // target: "1" fills the list through setAdapter, and any other value, such as the "2" sent
        // from getChnlChick, goes to setMerchFee.
        Api.getAPPService().getMerchFee(userId, requestType, dateTime, sign)
                .compose(XApi.<GetMerchFeeResult>getApiTransformer())
                .compose(XApi.<GetMerchFeeResult>getScheduler())
                .compose(getV().<GetMerchFeeResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetMerchFeeResult>() {
                    @Override
                    public void onNext(GetMerchFeeResult getMerchFeeResult) {
                        if ("00".equals(getMerchFeeResult.getRespCode())) {
                            if ("00".equals(getMerchFeeResult.getRespCode())) {
                                if ("1".equals(tpId)){
                                    getV().setAdapter(getMerchFeeResult);
                                } else {
                                    getV().setMerchFee(getMerchFeeResult);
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

    //获取服务列表信息
    public void getServiceType() {
        Api.getAPPService().getServiceType(AppConfig.PRODUCTID, "KJ")
                .compose(XApi.<GetServiceTypeResult>getApiTransformer())
                .compose(XApi.<GetServiceTypeResult>getScheduler())
                .compose(getV().<GetServiceTypeResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetServiceTypeResult>() {
                    @Override
                    public void onNext(GetServiceTypeResult getServiceTypeResult) {
                        if ("00".equals(getServiceTypeResult.getRespCode())) {
                        }
                    }
                    @Override
                    protected void onFail(NetError error) {
                    }
                });
    }

    //获取通道费率信息
    public void getChnlService(final String serviceId) {
        // A "00" reply is routed by comparing serviceId with the activity's SERVICEID_YX and
        // SERVICEID_JX values; an id matching neither goes to setPTAdapter.
        Api.getAPPService().getChnlService(serviceId)
                .compose(XApi.<GetChnlServiceResult>getApiTransformer())
                .compose(XApi.<GetChnlServiceResult>getScheduler())
                .compose(getV().<GetChnlServiceResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetChnlServiceResult>() {
                    @Override
                    public void onNext(GetChnlServiceResult getChnlServiceResult) {
                        if ("00".equals(getChnlServiceResult.getRespCode())) {
                            if (getV().SERVICEID_YX.equals(serviceId)) {
                                getV().setYXAdapter(getChnlServiceResult);
                            } else if (getV().SERVICEID_JX.equals(serviceId)) {
                                getV().setJXAdapter(getChnlServiceResult);
                            } else {
                                getV().setPTAdapter(getChnlServiceResult);
                            }
                        } else {
                            // Non-"00" replies show the server message, and onFail the error.
                            getV().showToast(getChnlServiceResult.getRespMsg());
                        }
                    }
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }
                });
    }

    //通道校验
    public void getChnlChick(final String serviceId, final String chnlNo, final String merchId, String amt, final String chnlType, final String chnlMerchNo, final String chnlTermNo,  final String bugCode) {
        // The raw amount is stored on AppUser and sent unformatted, unlike the trade methods,
        // which pass it through formatAmt; an empty amount stops here with a toast and no request.
        if (AppTools.isEmpty(amt)) {
            getV().showToast("请输入金额");
            return;
        }
        AppUser.getInstance().setAMT(amt);
        // chnlType, chnlMerchNo, chnlTermNo and bugCode are not sent with the check; they are held
        // for the jump to BankCardActivity.
        Api.getAPPService().getChnlChick(serviceId, chnlNo, merchId, amt, AppConfig.PRODUCTID)
                .compose(XApi.<GetChnlChickResult>getApiTransformer())
                .compose(XApi.<GetChnlChickResult>getScheduler())
                .compose(getV().<GetChnlChickResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetChnlChickResult>() {
                    @Override
                    public void onNext(GetChnlChickResult getChnlChickResult) {
                        // The dialog is closed on every reply here and in onFail, before any
                        // further screen or dialog is shown.
                        getV().dissmissDialog();
                        if ("00".equals(getChnlChickResult.getRespCode())) {
                            // After a "00" check only service ids 53, 02 and 29 move on to
                            // BankCardActivity with the channel details; any other id stays on
                            // this screen with nothing further shown.
                            if (serviceId.equals("53") || serviceId.equals("02") || serviceId.equals("29")) {
                                getV().JumpActivity(BankCardActivity.class, false, serviceId, chnlNo, chnlType ,chnlMerchNo, chnlTermNo, bugCode);
                            }
                        } else {
                            // On a rejected check, the dialog's button callback signs the user id
                            // and derived time as in reverseScan, then reloads the merchant fee
                            // with tpId "2" so the result reaches setMerchFee.
                            getV().showErrorDialog(getChnlChickResult.getRespMsg(), new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    long offset = DateUtil.getCurTimeLong() - DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss");
                                    String serviceDateTime = AppUser.getInstance().getSerivceDateTime();
                                    serviceDateTime = DateUtil.getDateToString(DateUtil.getStringToDate(serviceDateTime, "yyyyMMddHHmmss") + offset, "yyyyMMddHHmmss");
                                    String sign = AppTools.appEncrypt(AppUser.getInstance().getUserId() + serviceDateTime);
                                    String dateTime = DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss");
                                    getMerchFee(AppUser.getInstance().getUserId(), "2", "AND", dateTime, sign);
                                }
                            });
                        }
                    }
                    @Override
                    protected void onFail(NetError error) {
                        getV().dissmissDialog();
                        getV().showError(error);
                    }
                });
    }
}

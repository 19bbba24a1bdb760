/*
 * Checks a withdrawal amount against the user's cached balances, submits it to the app service,
 * then tells the rest of the app to refresh. withDraw maps a serviceId to a business code, a PAN
 * tag and the balance it may draw on, checks that this balance covers the amount plus the fee,
 * signs the order and calls trade. withDlsDraw takes a signature and time from the caller and
 * calls getTrade. Both post an IEvent on the bus after a successful reply and send failures to the
 * view's showError.
 */
package com.module.base.present;

import android.support.annotation.NonNull;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.event.IEvent;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.module.base.kit.AppConfig;
import com.module.base.kit.AppKit;
import com.module.base.kit.AppTools;
import com.module.base.kit.AppUser;
import com.module.base.model.servicesmodels.GetTradeResult;
import com.module.base.model.servicesmodels.TradeResult;
import com.module.base.net.Api;
import com.module.base.ui.activitys.WithDrawActivity;

public class PWithDraw extends XPresent<WithDrawActivity>{

    public void withDraw(String serviceId,String amount){
        // Empty input and any minus sign are rejected before formatting, so a negative amount
        // never reaches the balance checks.
        if (AppTools.isEmpty(amount)) {
            getV().showToast("请输入金额");
            return;
        } else if (amount.contains("-")) {
            getV().showToast("您的余额不足以提现");
            return;
        }

        String orderAmt = AppTools.formatAmt(amount);

        String orderId = AppTools.craeateOrderId();

        // The new order id is kept on AppUser before the request goes out, so it is set even if
        // the trade later fails.
        AppUser.getInstance().setOrderId(orderId);

        String merchant = AppUser.getInstance().getUserId();

        // These defaults stand when serviceId matches none of the four branches below: busCode
        // stays null, PAN stays empty, no balance check runs, and the concatenation in signKey
        // then ends in "null".
        String busCode = null;

        String authCode = "";

        String goodsName = "";

        String goodsDesc = "";

        String PAN = "";

        if (serviceId.equals("14")) {
            busCode = AppConfig.serviceType.get("14");
            PAN = "SHCYTX";

            // Balance left after taking the amount plus the fee; for example a balance of 100 with
            // a fee of 2 and an input of 99 leaves -1.
            Double money = AppKit.subString(AppUser.getInstance().getAVL_AMT(), AppKit.addString(orderAmt, AppUser.getInstance().getFee()));

            if(money < 0.0){
                // The hint leaves out the amount and offers balance minus fee, 98 in that example,
                // printed as "98.0" because the value is a Double; if even the fee exceeds the
                // balance, the user is told the balance is too low instead.
                Double maxWithdrawable = AppKit.subString(AppUser.getInstance().getAVL_AMT(), AppUser.getInstance().getFee());

                if (maxWithdrawable < 0.0) {
                    getV().showToast("您的余额不足以提现");
                    return;
                } else {
                    getV().showToast("最多只能提现" + maxWithdrawable + "元");
                    return;
                }
            }
        }

        // Each of the following branches repeats the same check against a different cached
        // balance: the red balance for "hbtx", FF_AMT for "114" and SY_AMT for "98".
        if (serviceId.equals("hbtx")) {
            busCode = AppConfig.serviceType.get("hbtx");
            PAN = "SHHBTX";

            Double money = AppKit.subString(AppUser.getInstance().getRedAVL_AMT(),
                    AppKit.addString(orderAmt, AppUser.getInstance().getFee()));//扣除金额和手续费后的余额

            if(money < 0.0){
                Double maxWithdrawable = AppKit.subString(AppUser.getInstance().getRedAVL_AMT(), AppUser.getInstance().getFee());//可提现金额

                if (maxWithdrawable < 0.0) {
                    getV().showToast("您的余额不足以提现");
                    return;
                } else {
                    getV().showToast("最多只能提现" + maxWithdrawable + "元");
                    return;
                }
            }
        }

        if (serviceId.equals("114")) {
            busCode = AppConfig.serviceType.get("114");
            PAN = "SHFFFR";

            Double money = AppKit.subString(AppUser.getInstance().getFF_AMT(), AppKit.addString(orderAmt, AppUser.getInstance().getFee()));//扣除金额和手续费后的余额

            if(money < 0.0){
                Double maxWithdrawable = AppKit.subString(AppUser.getInstance().getFF_AMT(), AppUser.getInstance().getFee());//可提现金额

                if (maxWithdrawable < 0.0) {
                    getV().showToast("您的余额不足以提现");
                    return;
                } else {
                    getV().showToast("最多只能提现" + maxWithdrawable + "元");
                    return;
                }
            }
        }

        if (serviceId.equals("98")) {
            busCode = AppConfig.serviceType.get("98");
            PAN = "SHJYFR";

            Double money = AppKit.subString(AppUser.getInstance().getSY_AMT(), AppKit.addString(orderAmt, AppUser.getInstance().getFee()));//扣除金额和手续费后的余额

            if(money < 0.0){
                Double maxWithdrawable = AppKit.subString(AppUser.getInstance().getSY_AMT(), AppUser.getInstance().getFee());//可提现金额

                if (maxWithdrawable < 0.0) {
                    getV().showToast("您的余额不足以提现");
                    return;
                } else {
                    getV().showToast("最多只能提现" + maxWithdrawable + "元");
                    return;
                }
            }
        }

        // The order of the four parts matters, since the signature is computed over their plain
        // concatenation.
        String signKey = orderId+orderAmt+merchant+busCode;//交易流水号原值+交易金额+商户帐号+业务类型

        String sign = AppTools.appEncrypt(signKey);

        // authCode, goodsName and goodsDesc are always sent as empty strings; province and city
        // come from AppUser.
        Api.getAPPService().trade(orderId,orderAmt,merchant,sign,busCode,authCode,PAN,goodsName,goodsDesc,AppUser.getInstance().getProvince(),AppUser.getInstance().getCity())
                .compose(XApi.<TradeResult>getApiTransformer())
                .compose(XApi.<TradeResult>getScheduler())
                .compose(getV().<TradeResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<TradeResult>() {
                    @Override
                    public void onNext(TradeResult tradeResult) {
                        // The "refresh_money" event lets any bus subscriber reload balances; it is
                        // posted before the toast, whatever response code the reply carries.
                        IEvent iEvent = new IEvent();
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

    public void withDlsDraw(String orderAmt, String busCode, String requestType, String dateTime, String sign) {
        if (AppTools.isEmpty(orderAmt)) {
            getV().showToast("请输入金额");
            return;
        } else if (orderAmt.contains("-")) {
            getV().showToast("您的余额不足以提现");
            return;
        }

        String style = "";
        // Only busCode "66" or "67" sets a style; any other code sends an empty style. Unlike
        // withDraw there is no balance check, and sign and dateTime are used as given.
        if (busCode.equals("66")) {
            style = "DLJYFR";
        } else if (busCode.equals("67")) {
            style = "DLFFFR";
        }

        String money = AppTools.formatAmt(orderAmt);

        String userId = AppUser.getInstance().getUserId();

        Api.getAPPService().getTrade(userId,money,style,requestType,dateTime,sign)
                .compose(XApi.<GetTradeResult>getApiTransformer())
                .compose(XApi.<GetTradeResult>getScheduler())
                .compose(getV().<GetTradeResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetTradeResult>() {
                    @Override
                    public void onNext(GetTradeResult getTradeResult) {
                        // Posts "refresh_dls" before showing the reply message; the activity
                        // closes only when the dialog button is pressed.
                        IEvent iEvent = new IEvent();
                        iEvent.setId("refresh_dls");
                        BusProvider.getBus().post(iEvent);

                        getV().showNoticeDialog(getTradeResult.getRespMsg(), new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog,@NonNull DialogAction which) {
                                getV().activityFinish();
                            }
                        });
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);

                    }
                });
    }

}

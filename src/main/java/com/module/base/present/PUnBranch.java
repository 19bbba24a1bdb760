/*
 * Drives an unbind-purchase screen: it checks whether the user has already paid, loads the
 * screen's banner content, and starts a payment whose String result goes to the view's h5Pay. The
 * first two calls use the shared API transformer and scheduler. getPayUp sets its threads by hand
 * and classifies errors itself. Each request is bound to the view's lifecycle.
 */
package com.module.base.present;

import android.util.Log;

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
import com.module.base.model.servicesmodels.GetBannerListResult;
import com.module.base.model.servicesmodels.GetIsPayUpResult;
import com.module.base.net.Api;
import com.module.base.ui.activitys.UnBranchActivity;

import java.net.UnknownHostException;

import org.json.JSONException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PUnBranch extends XPresent<UnBranchActivity> {

    public void getIsPayUp(String requestType, String dateTime, String sign){
        // The current user id is sent as the merchant id, with fixed business code and valid flag
        // values.
        String merchId = AppUser.getInstance().getUserId();
        String busCode = "01";
        String validFlag = "5";
        Api.getAPPService().isPayUp(merchId, busCode, validFlag, requestType, dateTime, sign)
                .compose(XApi.<GetIsPayUpResult>getApiTransformer())
                .compose(XApi.<GetIsPayUpResult>getScheduler())
                .compose(getV().<GetIsPayUpResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetIsPayUpResult>() {

                    @Override
                    public void onNext(GetIsPayUpResult data) {
                        if ("00".equals(data.getRespCode())) {
                            // Within a successful reply, an absent data body leads to showPopup
                            // and a present one to showTipPopup; a non-"00" code shows nothing.
                            if (data.getData() == null) {
                                getV().showPopup();
                            } else {
                                getV().showTipPopup();
                            }
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }
                });
    }

    public void getBannerList(String type){
        Api.getAPPService().getBannerList(type, AppConfig.PRODUCTID)
                .compose(XApi.<GetBannerListResult>getApiTransformer())
                .compose(XApi.<GetBannerListResult>getScheduler())
                .compose(getV().<GetBannerListResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetBannerListResult>() {

                    @Override
                    public void onNext(GetBannerListResult result) {
                        if ("00".equals(result.getRespCode())) {
                            // Only a "00" reply reaches showUnBranch; failures go to showError.
                            getV().showUnBranch(result);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }
                });
    }

    /**
     * 购买解绑
     */
    public void getPayUp() {
        // The order id and order time are obtained from AppTools on each call.
        String orderId = AppTools.craeateOrderId();
        String phoneNo = AppUser.getInstance().getUserId();
        String busCode = AppConfig.serviceType.get("103");
        String payPattern = "ZFB";
        String validFlag = "5";
        String orderTime = AppTools.createTime();
        // The sign covers phone number, business code and order time concatenated in that order,
        // so changing any of them or their order changes the sign value.
        String sign = AppTools.appEncrypt(phoneNo + busCode + orderTime);  //加密
        String payType = "01";
        Log.e("==============", "orderId:" + orderId + " ,orderAmt:0 ,orderTime:" + orderTime + " ,userId:" + phoneNo
                + " ,sign:" + sign + " ,busCode:" + busCode + " ,pan:0 ,phoneNo:" + phoneNo + " ,payType:" + payType + " ,payLevel:" + validFlag);

        // This String-typed call skips the shared transformer and scheduler, so subscribeOn(io)
        // and observeOn(mainThread) below are what keep the network work off the UI thread and
        // bring h5Pay back onto it.
        Api.getAPPService().payUp(orderId, "", orderTime, phoneNo, sign, busCode, "", phoneNo, payType, validFlag, payPattern)
                .compose(getV().<String>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {


                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e.toString());
                        // An existing NetError passes through unchanged. UnknownHostException
                        // becomes NoConnectError, and org.json or Gson parse exceptions become
                        // ParseError. Anything else becomes OtherError, so a socket timeout, for
                        // example, is reported as OtherError.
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
                            error = ((NetError) e);
                        }
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(String result) {
                        // The raw response string is handed to the view unchanged, with no
                        // response-code check.
                        getV().h5Pay(result);
                    }
                });
    }

}

/*
 * Presenter for the order confirmation screen: it loads the user's delivery address and sends a
 * payment order, passing each result to the bound activity. Both calls go through the app service,
 * the library's API transformer and scheduler, and the activity lifecycle binding. A response code
 * of "00" counts as success; other codes fall back to a prompt or a toast, and network failures go
 * to showError. route also writes a newly generated order id into the shared AppUser before
 * sending.
 */
package com.module.base.present;

import android.util.Log;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.module.base.kit.AppTools;
import com.module.base.kit.AppUser;
import com.module.base.model.servicesmodels.GetAddressResult;
import com.module.base.model.servicesmodels.GetQuickPayJWResult;
import com.module.base.net.Api;
import com.module.base.ui.activitys.AffirmOrderActivity;

public class PAffirmOrder extends XPresent<AffirmOrderActivity> {

    /**
     * Fetches the address for the current user id. On a non-"00" reply, the view gets a fixed
     * prompt text in place of an address.
     */
    public void getAddressInfo(String requestType,String dateTime,String sign){
        Api.getAPPService().getAddressInfo(AppUser.getInstance().getUserId(),requestType,dateTime,sign)
                .compose(XApi.<GetAddressResult>getApiTransformer())
                .compose(XApi.<GetAddressResult>getScheduler())
                .compose(getV().<GetAddressResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetAddressResult>() {

                    @Override
                    public void onNext(GetAddressResult data) {
                        if ("00".equals(data.getRespCode())) {
                            getV().setAddressInfo(data.getData().getConsigneeAddress());
                        } else {
                            getV().setAddressInfo("点击前往设置收货地址");
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }
                });
    }

    /**
     * Builds and sends a payment order. The amount is read from AppUser, and a new order id is
     * generated and saved back to AppUser before the request goes out.
     */
    public void route(String payType,String bugCode){

        String orderAmt= AppUser.getInstance().getAMT();
        // The formatted amount is used both in the request and in the sign input, so the two
        // match.
        orderAmt = AppTools.formatAmt(orderAmt);
        String orderId = AppTools.craeateOrderId();
        AppUser.getInstance().setOrderId(orderId);
        String userId = AppUser.getInstance().getUserId();
        // The pay pattern is fixed here, while payType from the caller is sent as its own field.
        String PayPattern = "UNION_APP";
        // The sign input is order id, amount, user id and then bugCode, joined with no separator;
        // reordering or reformatting any part yields a different sign.
        String signPre = orderId+orderAmt+userId+bugCode;
        String sign = AppTools.appEncrypt(signPre);

        Log.e("==============","orderId:"+orderId+" ,orderAmt:"+orderAmt+" ,userId:"+userId+" ,sign:"+sign+" ,bugCode:"+bugCode+" ,payType:"+payType );
        Api.getAPPService().quickPayJW2(orderId,orderAmt,userId,sign,bugCode,payType,PayPattern, AppUser.getInstance().getProvince(),AppUser.getInstance().getCity()
                ).compose(XApi.<GetQuickPayJWResult>getScheduler())
                .compose(XApi.<GetQuickPayJWResult>getApiTransformer())
                .compose(getV().<GetQuickPayJWResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetQuickPayJWResult>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(GetQuickPayJWResult getQuickPayJWResult) {
                        // Success needs both code "00" and non-null data; any other reply shows
                        // the server message as a toast.
                        if (getQuickPayJWResult.getRespCode().equals("00") && getQuickPayJWResult.getData() != null){
                                getV().setData(getQuickPayJWResult.getData());
                        }else {
                            getV().showToast(getQuickPayJWResult.getRespMsg());
                        }

                    }
                });
    }








}

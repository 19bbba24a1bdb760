/*
 * Drives the trading record screen with three requests: public parameters that supply a service
 * id, a paged order list filtered by time range, service, result and order id, and transaction
 * totals for a time range. Each method shows the loading indicator before its request, and every
 * callback path, success or failure, calls dismiss first, so the indicator closes whatever the
 * outcome. The merchant id is read from the user singleton at call time rather than taken from the
 * caller.
 */
package com.module.base.present;

import android.util.Log;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.module.base.kit.AppConfig;
import com.module.base.kit.AppUser;
import com.module.base.model.servicesmodels.GetOrderListResult;
import com.module.base.model.servicesmodels.GetPublicParamResult;
import com.module.base.model.servicesmodels.GetTransNumResult;
import com.module.base.net.Api;
import com.module.base.ui.activitys.TradingRecordActivity;

public class PTradingRecord extends XPresent<TradingRecordActivity>{

    /**
     * Sends the literal "0" with the configured product id. The service type is forwarded only
     * when the code is "00" and the data object is non-null; in any other case setServiceId is not
     * called.
     */
    public void publicParam() {
        getV().showLoading();
        Api.getAPPService().publicParam("0", AppConfig.PRODUCTID)
                .compose(XApi.<GetPublicParamResult>getApiTransformer())
                .compose(XApi.<GetPublicParamResult>getScheduler())
                .compose(getV().<GetPublicParamResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetPublicParamResult>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().dismiss();
                    }

                    @Override
                    public void onNext(GetPublicParamResult getPublicParamResult) {
                        getV().dismiss();
                        if(getPublicParamResult.getRespCode().equals("00")){
                            if(getPublicParamResult.getData() != null){
                                getV().setServiceId(getPublicParamResult.getData().getServiceType());
                            }
                        }
                    }
                });
    }

    /**
     * The page is final so the subscriber can pass it to setAdapter along with the rows. serviceId
     * is written to the error log before the request is built, and a non-"00" reply leaves the
     * list untouched.
     */
    public void GetOrderList(final int page,int pageNum,String beginTime,String endTime,String serviceId,String result,String orderId,String notServiceId,String requestType,String dateTime,String sign) {
        getV().showLoading();
        String merchId = AppUser.getInstance().getUserId();
        Log.e("---serviceId",serviceId);
        Api.getAPPService().getOrderList(page,pageNum,beginTime,endTime,merchId,serviceId,result,orderId,notServiceId,requestType,dateTime,sign)
                .compose(XApi.<GetOrderListResult>getApiTransformer())
                .compose(XApi.<GetOrderListResult>getScheduler())
                .compose(getV().<GetOrderListResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetOrderListResult>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().dismiss();
                    }

                    @Override
                    public void onNext(GetOrderListResult getOrderListResult) {
                        getV().dismiss();
                        if("00".equals(getOrderListResult.getRespCode())){
                            getV().setAdapter(getOrderListResult,page);
                        }
                    }
                });
    }

    /**
     * Unlike the order list, this request carries no request type, timestamp or signature, and its
     * last two arguments are empty strings. The time range is logged first. setData receives only
     * the inner data and is skipped when the code is not "00" or the data is null.
     */
    public void getTransNum(String serviceId,String beginTime,String endTime) {
        getV().showLoading();
        Log.e("----",beginTime+"  "+endTime);
        String merchId = AppUser.getInstance().getUserId();
        Api.getAPPService().getTransNum(merchId,serviceId,beginTime,endTime,"","")
                .compose(XApi.<GetTransNumResult>getApiTransformer())
                .compose(XApi.<GetTransNumResult>getScheduler())
                .compose(getV().<GetTransNumResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetTransNumResult>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().dismiss();
                    }

                    @Override
                    public void onNext(GetTransNumResult getTransNumResult) {
                        getV().dismiss();
                        if(getTransNumResult.getRespCode().equals("00")){
                            if(getTransNumResult.getData() != null){
                                getV().setData(getTransNumResult.getData());
                            }
                        }
                    }
                });
    }

}

/*
 * Loads one page of sub-merchants for the fragment bound to this presenter, using the same
 * filtered request as the other sub-merchant presenters. The product id comes from AppConfig, and
 * the slot after status is always sent as an empty string.
 */
package com.module.base.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.module.base.kit.AppConfig;
import com.module.base.model.servicesmodels.GetSubmerchResult;
import com.module.base.net.Api;
import com.module.base.ui.fragments.SubMerchFragment_bj;

public class PSubMerch_bj extends XPresent<SubMerchFragment_bj>{

    /**
     * Both failure paths end in showErrorView, each with the value from getImgId. Transport errors
     * pass the NetError, and a reply with any code other than "00" passes the server message. A
     * "00" reply goes to setAdapter together with the requested page, which is final so the
     * subscriber can capture it.
     */
    public void getSubMerch(String merchId, final int page, int pageNum, String merchLevel, String status,String requestType,String dateTime,String sign){
        Api.getAPPService().getSubMerch(merchId,page,pageNum,
                merchLevel,status,"", AppConfig.PRODUCTID,requestType,dateTime,sign)
                .compose(XApi.<GetSubmerchResult>getApiTransformer())
                .compose(XApi.<GetSubmerchResult>getScheduler())
                .compose(getV().<GetSubmerchResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetSubmerchResult>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showErrorView(error,getImgId("execption"));
                    }

                    @Override
                    public void onNext(GetSubmerchResult getSubmerchResult) {
                        if("00".equals(getSubmerchResult.getRespCode())){
                            getV().setAdapter(getSubmerchResult,page);
                        }else {
                            getV().showErrorView(getSubmerchResult.getRespMsg(),getImgId("execption"));
                        }
                    }
                });

    }

    public void getSumMerchLevel(String merchId){

    }

    private int getImgId(String type){
        return -1;
    }
}

/*
 * Requests getProductMerchLevelFee for the product in AppConfig.PRODUCTID and passes the data list
 * of the reply to InfinitecycleActivity through setAdapter. The request goes through XApi's
 * transformer and scheduler and is bound to the activity's lifecycle.
 */
package com.module.base.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.module.base.kit.AppConfig;
import com.module.base.model.servicesmodels.GetInfintecycleResult;
import com.module.base.net.Api;
import com.module.base.ui.activitys.InfinitecycleActivity;

public class PInfinitecycle extends XPresent<InfinitecycleActivity> {
    //获取产品下分润方案详情
    public void getProductMerchLevelFee() {
        // The loading indicator shown here is closed in both onFail and onNext, so a failed
        // request does not leave it on screen; on failure nothing else is shown.
        getV().showLoading();
        Api.getAPPService().getProductMerchLevelFee(AppConfig.PRODUCTID)
                .compose(XApi.<GetInfintecycleResult>getApiTransformer())
                .compose(XApi.<GetInfintecycleResult>getScheduler())
                .compose(getV().<GetInfintecycleResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetInfintecycleResult>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().dismiss();
                    }

                    @Override
                    public void onNext(GetInfintecycleResult getInfintecycleResult) {
                            getV().dismiss();
                            getV().setAdapter(getInfintecycleResult.getData());
                        }
                    });
    }
}

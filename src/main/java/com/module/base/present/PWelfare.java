/*
 * Loads the activity list for this app's product id and passes a "00" result to the welfare
 * screen's setAdapter.
 */
package com.module.base.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.module.base.kit.AppConfig;
import com.module.base.model.servicesmodels.GetWelfareResult;
import com.module.base.net.Api;
import com.module.base.ui.activitys.WelfareActivity;

/**
 * Presenter for WelfareActivity: loads the activity list.
 */
public class PWelfare extends XPresent<WelfareActivity> {

    /**
     * The product id comes from AppConfig, not from the caller. A non-"00" code shows the server
     * message as a toast, and a network failure goes to the view's showError.
     */
    public void getWelfareList() {
        Api.getAPPService().getWelfareList(AppConfig.PRODUCTID)
                .compose(XApi.<GetWelfareResult>getApiTransformer())
                .compose(XApi.<GetWelfareResult>getScheduler())
                .compose(getV().<GetWelfareResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetWelfareResult>() {
                    @Override
                    public void onNext(GetWelfareResult getWelfareResult) {
                        if ("00".equals(getWelfareResult.getRespCode())) {
                            getV().setAdapter(getWelfareResult);
                        } else {
                            getV().showToast(getWelfareResult.getRespMsg());
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }
                });
    }
}

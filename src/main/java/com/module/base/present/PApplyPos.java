/*
 * Presenter for the POS application screen: it loads the banner list of the given type for the
 * app's product id and hands a successful result to the view.
 */
package com.module.base.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.module.base.kit.AppConfig;
import com.module.base.model.servicesmodels.GetBannerListResult;
import com.module.base.net.Api;
import com.module.base.ui.activitys.ApplyPosActivity;

public class PApplyPos extends XPresent<ApplyPosActivity> {
    public void getBannerList(String type){
        // The request goes through the library's API transformer, its scheduler and the activity
        // lifecycle binding before subscribing.
        Api.getAPPService().getBannerList(type, AppConfig.PRODUCTID)
                .compose(XApi.<GetBannerListResult>getApiTransformer())
                .compose(XApi.<GetBannerListResult>getScheduler())
                .compose(getV().<GetBannerListResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetBannerListResult>() {

                    @Override
                    public void onNext(GetBannerListResult getBannerListResult) {

                        // Only a "00" reply updates the banner; other codes are ignored, and
                        // network failures are passed to showError.
                        if ("00".equals(getBannerListResult.getRespCode())) {
                            getV().setBanner(getBannerListResult);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {

                        getV().showError(error);
                    }
                });
    }
}

/*
 * Asks the server for the splash banner list and displays the image of the first banner. The
 * request goes through the shared XApi transformer and scheduler and is bound to the
 * SplashActivity's lifecycle before subscribing.
 */
package com.telnolio.fmys.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.telnolio.fmys.ui.activitys.SplashActivity;
import com.module.base.kit.AppTools;
import com.module.base.model.servicesmodels.GetBannerListResult;
import com.module.base.net.Api;

public class PSplash extends XPresent<SplashActivity> {

    /**
     * The third argument is a fixed literal rather than a parameter. An image is shown only when
     * respCode is "00", the list is non-null and non-empty, and AppTools.isEmpty accepts the first
     * entry's URL; later entries are ignored.
     */
    public void getBannerList(String requestType, String dateTime) {
        Api.getAPPService().getBannerList_splash(requestType, dateTime, "FMQB")
                .compose(XApi.<GetBannerListResult>getApiTransformer())
                .compose(XApi.<GetBannerListResult>getScheduler())
                .compose(getV().<GetBannerListResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetBannerListResult>(){
                    @Override
                    protected void onFail(NetError error) {

                    }
                    @Override
                    public void onNext(GetBannerListResult data) {
                        // The null and isEmpty checks keep the get(0) below from throwing a
                        // NullPointerException or IndexOutOfBoundsException.
                        if ("00".equals(data.getRespCode())
                                && data.getData() != null && !data.getData().isEmpty()){
                            String bannerUrl = data.getData().get(0).getBannerUrl();
                            if (!AppTools.isEmpty(bannerUrl)){
                                getV().showImg(bannerUrl);
                            }
                        }
                    }
                });
    }
}

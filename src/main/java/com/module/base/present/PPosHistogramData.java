/*
 * Fetches histogram data for the logged-in user and passes it to the statistics screen. The
 * response code is not looked at: any result whose data list has at least one entry goes to
 * getHistogram. Network failures go to showError.
 */
package com.module.base.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.module.base.kit.AppUser;
import com.module.base.model.servicesmodels.PosHistogramResult;
import com.module.base.net.Api;
import com.module.base.ui.activitys.MyStatisticsActivity;

public class PPosHistogramData extends XPresent<MyStatisticsActivity> {

    public void getPosHistogram(String requestType, String dateTime,String sign) {

        Api.getAPPService().getPosHistogram(AppUser.getInstance().getUserId(), requestType, dateTime,sign)
                .compose(XApi.<PosHistogramResult>getApiTransformer())
                .compose(XApi.<PosHistogramResult>getScheduler())
                .compose(getV().<PosHistogramResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<PosHistogramResult>() {
                    @Override
                    public void onNext(PosHistogramResult posHistogramResult) {
                        // An empty list leaves the screen unchanged. getData() is dereferenced
                        // directly, so the response is expected to carry a list.
                        if(posHistogramResult.getData().size()>0)
                            getV().getHistogram(posHistogramResult);
                    }
                    @Override
                    protected void onFail(NetError e) {
                        getV().showError(e);
                    }
                });
    }
}

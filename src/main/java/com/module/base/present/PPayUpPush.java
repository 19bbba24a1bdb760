/*
 * Loads the pay-up push data for the logged-in user and passes it to its screen. The user id is
 * read from AppUser each time the method is called. Only a "00" response reaches setData, and a
 * network failure is reported through showError.
 */
package com.module.base.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.module.base.kit.AppUser;
import com.module.base.model.servicesmodels.GetPayUpPushResult;
import com.module.base.net.Api;
import com.module.base.ui.activitys.PayUpPushActivity;

public class PPayUpPush extends XPresent<PayUpPushActivity> {


    public void queryPayUpPush(String requestType, String datetime, String sign) {
        Api.getAPPService().queryPayUpPush(AppUser.getInstance().getUserId(), requestType, datetime, sign)
                .compose(XApi.<GetPayUpPushResult>getApiTransformer())
                .compose(XApi.<GetPayUpPushResult>getScheduler())
                .compose(getV().<GetPayUpPushResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetPayUpPushResult>() {
                    @Override
                    public void onNext(GetPayUpPushResult result) {
                        // Any other response code is ignored, so the screen keeps whatever data it
                        // already had.
                        if ("00".equals(result.getRespCode())) {
                            getV().setData(result);
                        }

                    }

                    @Override
                    protected void onFail(NetError e) {
                        getV().showError(e);
                    }
                });
    }

}

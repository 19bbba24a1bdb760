/*
 * Sends the same queryPayUpPush request as PPayUpPush for the logged-in user, but from the POS
 * screen's presenter. Network failures are reported through showError.
 */
package com.module.base.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.module.base.kit.AppUser;
import com.module.base.model.servicesmodels.GetPayUpPushResult;
import com.module.base.net.Api;
import com.module.base.ui.activitys.MyPosActivity;

public class PPosRecCount extends XPresent<MyPosActivity> {

    /**
     * Despite its name, this method calls queryPayUpPush, not the service's getPosNumber.
     */
    public void getPosNumber(String requestType, String dateTime,String sign) {

        Api.getAPPService().queryPayUpPush(AppUser.getInstance().getUserId(), requestType, dateTime,sign)
                .compose(XApi.<GetPayUpPushResult>getApiTransformer())
                .compose(XApi.<GetPayUpPushResult>getScheduler())
                .compose(getV().<GetPayUpPushResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetPayUpPushResult>() {
                    @Override
                    public void onNext(GetPayUpPushResult payUpPushResult) {
                        if("00".equals(payUpPushResult.getRespCode())){

                        }
                    }
                    @Override
                    protected void onFail(NetError e) {
                        getV().showError(e);
                    }
                });
    }
}

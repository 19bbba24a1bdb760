/*
 * Requests customer credentials for the logged-in user, sending the user id as the merchant id.
 * When the reply succeeds, the returned user id and password go to the view's initYWAPI.
 */
package com.module.base.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.module.base.kit.AppUser;
import com.module.base.model.servicesmodels.CustomerResult;
import com.module.base.net.Api;
import com.module.base.ui.activitys.TransDetailActivity;

public class PTransDetail extends XPresent<TransDetailActivity> {

    public void getCustomer(String requestType, String dateTime, String sign){
        String merchId = AppUser.getInstance().getUserId();
        Api.getAPPService().getCustomer(merchId, requestType, dateTime, sign)
                .compose(XApi.<CustomerResult>getApiTransformer())
                .compose(XApi.<CustomerResult>getScheduler())
                .compose(getV().<CustomerResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<CustomerResult>() {

                    @Override
                    protected void onFail(NetError error) {
                        // Transport or parsing failures go to showError rather than to a toast.
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(CustomerResult data) {
                        // A non-"00" code and a "00" reply without a data body both fall to the
                        // else branch, so the view shows the server's message instead of
                        // initialising.
                        if(data.getRespCode().equals("00") && data.getData() != null){
                            getV().initYWAPI(data.getData().getUserid(), data.getData().getPassword());
                        }else{
                            getV().showToast(data.getRespMsg());
                        }
                    }
                });
    }
}

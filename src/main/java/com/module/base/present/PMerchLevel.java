/*
 * Fetches merchant level data for MerchLevelActivity and passes it on. The Observable from the app
 * service is composed with the API transformer, the scheduler and the activity's lifecycle
 * binding. It is then subscribed with a callback that either hands the result to setData or shows
 * an error view.
 */
package com.module.base.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.module.base.model.servicesmodels.GetMerchLevelResults;
import com.module.base.net.Api;
import com.module.base.ui.activitys.MerchLevelActivity;

public class PMerchLevel extends XPresent<MerchLevelActivity> {
    /**
     * Each call starts its own request, and nothing is cached, so every reply reaches the view on
     * its own.
     */
    public void getMerchLevel(String merchId, String requestType, String dateTime, String sign){
        Api.getAPPService().getMerchLevel(merchId, requestType, dateTime, sign)
                .compose(XApi.<GetMerchLevelResults>getApiTransformer())
                .compose(XApi.<GetMerchLevelResults>getScheduler())
                .compose(getV().<GetMerchLevelResults>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetMerchLevelResults>() {
                    @Override
                    public void onNext(GetMerchLevelResults getMerchLevelResults) {
                        // A respCode of "00" passes the full result to setData. Any other code
                        // shows respMsg with the image from getImgId, and onFail shows the
                        // NetError in the same way.
                        if ("00".equals(getMerchLevelResults.getRespCode())) {
                            getV().setData(getMerchLevelResults);
                        } else {
                            getV().showErrorView(getMerchLevelResults.getRespMsg(), getImgId("execption"));
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().showErrorView(error, getImgId("execption"));
                    }
                });
    }

    /**
     * Returns the mipmap id for imgName in the app package, 0 if no such resource exists, or -1 if
     * resolving throws.
     */
    private int getImgId(String imgName) {
        int imgId = -1;
        try {
            imgId = getV().getResources().getIdentifier(imgName, "mipmap", getV().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return imgId;
    }

}

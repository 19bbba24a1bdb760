/*
 * Loads fee details for MerchFeeActivity: getMerchFee builds the request from its four arguments
 * and runs it through the API transformer, the scheduler and the activity's lifecycle binding
 * before subscribing. The reply then goes to the view either as adapter data or as an error view
 * with an image id.
 */
package com.module.base.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.module.base.model.servicesmodels.GetMerchFeeResult;
import com.module.base.net.Api;
import com.module.base.ui.activitys.MerchFeeActivity;

public class PMerchFee extends XPresent<MerchFeeActivity> {
    /**
     * A respCode of "00" passes the whole result to setAdapter. Any other code shows respMsg. A
     * transport or parse failure reaches onFail and shows the NetError instead.
     */
    public void getMerchFee(String userId, String requestType, String dateTime, String sign){
        Api.getAPPService().getMerchFee(userId, requestType, dateTime, sign)
                .compose(XApi.<GetMerchFeeResult>getApiTransformer())
                .compose(XApi.<GetMerchFeeResult>getScheduler())
                .compose(getV().<GetMerchFeeResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetMerchFeeResult>() {
                    @Override
                    public void onNext(GetMerchFeeResult getMerchFeeResult) {
                        if ("00".equals(getMerchFeeResult.getRespCode())) {
                            if ("00".equals(getMerchFeeResult.getRespCode())){
                                getV().setAdapter(getMerchFeeResult);
                            }
                        } else {
                            getV().showErrorView(getMerchFeeResult.getRespMsg(), getImgId("execption"));
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().showErrorView(error, getImgId("execption"));
                    }
                });
    }

    /**
     * Resolves a mipmap resource by name in the activity's own package. getIdentifier returns 0
     * when no such resource exists, and this method returns -1 only when the lookup throws.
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

/*
 * Fetches merchant count summaries for MyClientActivity, filtered by merchant level and status.
 * The merchant id comes from the logged-in user in AppUser, not from a parameter. A loading
 * indicator is shown before the request, and every outcome closes it with dismiss.
 */
package com.module.base.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.module.base.kit.AppUser;
import com.module.base.model.servicesmodels.GetCountSumMerchResult;
import com.module.base.net.Api;
import com.module.base.ui.activitys.MyClientActivity;

public class PMyClient extends XPresent<MyClientActivity> {
    public void queryCountSumMerch(String merchLevel,String status,String requestType, String dateTime, String sign){
        getV().showLoading();
        // The current user's id from AppUser is sent as merchId, so the query covers that login's
        // merchants.
        String merchId = AppUser.getInstance().getUserId();
        Api.getAPPService().queryCountSumMerch2(merchId,merchLevel,status,requestType, dateTime, sign)
                .compose(XApi.<GetCountSumMerchResult>getApiTransformer())
                .compose(XApi.<GetCountSumMerchResult>getScheduler())
                .compose(getV().<GetCountSumMerchResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetCountSumMerchResult>() {
                    @Override
                    public void onNext(GetCountSumMerchResult getCountSumMerchResult) {
                        getV().dismiss();
                        // Only a "00" code with non-null data reaches setData, and the view gets
                        // the data object rather than the whole result. Any other reply, and
                        // onFail, just dismiss the loader.
                        if (getCountSumMerchResult.getRespCode().equals("00")
                                && getCountSumMerchResult.getData()!=null) {
                            getV().setData(getCountSumMerchResult.getData());
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().dismiss();
                    }
                });
    }
}

/*
 * Pages through the sub-merchants of the logged-in user for NewMerchActivity. getSubMerch shows a
 * loading indicator and sends the AppUser id, page, page size, the merchRelations filter, two
 * empty strings and the configured product id. On a "00" reply it gives the result and page number
 * to setAdapter.
 */
package com.module.base.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.module.base.kit.AppConfig;
import com.module.base.kit.AppUser;
import com.module.base.model.servicesmodels.GetSubmerchResult;
import com.module.base.net.Api;
import com.module.base.ui.activitys.NewMerchActivity;

public class PNewMerch extends XPresent<NewMerchActivity> {
    /**
     * Every outcome calls dismiss first. A code other than "00", or a network failure, leaves the
     * current list as it was and shows no message.
     */
    public void getSubMerch(final int page,int pageNum,String merchRelations, String requestType, String dateTime, String sign){
        getV().showLoading();
        String merchId = AppUser.getInstance().getUserId();
        // The two empty strings fill the service's two parameters after pageNum, so those values
        // are sent blank on every call.
        Api.getAPPService().getSubMerch(merchId,page,pageNum,"","",merchRelations, AppConfig.PRODUCTID,
                requestType, dateTime, sign)
               .compose(XApi.<GetSubmerchResult>getApiTransformer())
                .compose(XApi.<GetSubmerchResult>getScheduler())
                .compose(getV().<GetSubmerchResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetSubmerchResult>() {
                    @Override
                    public void onNext(GetSubmerchResult getSubmerchResult) {
                        getV().dismiss();
                        if ("00".equals(getSubmerchResult.getRespCode())) {
                            getV().setAdapter(getSubmerchResult,page);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().dismiss();
                    }
                });
    }
}

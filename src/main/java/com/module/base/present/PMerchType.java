/*
 * Loads merchant-type remarks into MerchTypeActivity. getMerchTypeRemark requests type "01" for
 * the configured product id. It shows the result through showRemark on a "00" reply and otherwise
 * shows a toast with the server's respMsg.
 */
package com.module.base.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.module.base.kit.AppConfig;
import com.module.base.model.servicesmodels.GetMerchTypeResult;
import com.module.base.net.Api;
import com.module.base.ui.activitys.MerchTypeActivity;

public class PMerchType extends XPresent<MerchTypeActivity> {
    public void getMerchTypeRemark() {
        Api.getAPPService().getMerchType("01", AppConfig.PRODUCTID)
                .compose(XApi.<GetMerchTypeResult>getApiTransformer())
                .compose(XApi.<GetMerchTypeResult>getScheduler())
                .compose(getV().<GetMerchTypeResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetMerchTypeResult>() {
                    @Override
                    public void onNext(GetMerchTypeResult getMerchTypeResult) {
                        // A refusal from the server is shown to the user as a toast. A network
                        // failure goes to onFail, which leaves the screen as it was.
                        if ("00".equals(getMerchTypeResult.getRespCode())) {
                            getV().showRemark(getMerchTypeResult);
                        }else {
                            getV().showToast(getMerchTypeResult.getRespMsg());
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }
}

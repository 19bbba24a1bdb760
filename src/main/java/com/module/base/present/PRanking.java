/*
 * Fetches one page of branch merchant data for the current user and passes it to RankingActivity
 * with the page number, so the view knows where the page belongs. A non-"00" code shows the server
 * message as a toast, and network failures go to showError.
 */
package com.module.base.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.module.base.kit.AppUser;
import com.module.base.model.servicesmodels.GetBranchMerchResult;
import com.module.base.net.Api;
import com.module.base.ui.activitys.RankingActivity;

public class PRanking extends XPresent<RankingActivity> {
    public void getBranchMerch(final int page, int pageNum, String type, String requestType, String dateTime, String sign){
        // The fifth argument is always sent as an empty string, and the merchant ID comes from the
        // AppUser singleton.
        Api.getAPPService()
                .getBranchMerch(AppUser.getInstance().getUserId(),page,pageNum,type,"",requestType,dateTime,sign)
                .compose(XApi.<GetBranchMerchResult>getApiTransformer())
                .compose(XApi.<GetBranchMerchResult>getScheduler())
                .compose(getV().<GetBranchMerchResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetBranchMerchResult>() {
                    @Override
                    public void onNext(GetBranchMerchResult data) {
                        if ("00".equals(data.getRespCode())){
                            getV().setData(data,page);
                        }else {
                            getV().showToast(data.getRespMsg());
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }
                });
    }
}

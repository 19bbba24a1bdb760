/*
 * Presenter for the agent earnings detail screen. It loads pages of branch profit filtered by a
 * service id and date range. The request passes through the API transformer, scheduler and
 * lifecycle binding, and the requested page number is handed back to the view with each result.
 */
package com.module.base.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.module.base.kit.AppUser;
import com.module.base.model.servicesmodels.GetBranchProfitResult;
import com.module.base.net.Api;
import com.module.base.ui.activitys.AgentSYDetailActivity;

public class PAgentSYDetail extends XPresent<AgentSYDetailActivity> {
    public void getBranchProfit(final int page, int pageNum, String beginTime, String endTime, String serviceId,String requestType,String dateTime,String sign) {
        Api.getAPPService().getBranchProfit(AppUser.getInstance().getUserId(), page, pageNum, beginTime, endTime, serviceId,requestType,dateTime,sign)
                .compose(XApi.<GetBranchProfitResult>getApiTransformer())
                .compose(XApi.<GetBranchProfitResult>getScheduler())
                .compose(getV().<GetBranchProfitResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetBranchProfitResult>() {

                    @Override
                    public void onNext(GetBranchProfitResult data) {

                        // Loading is closed before the code check, so it ends on both outcomes. A
                        // non-"00" reply opens an error dialog with the server message, while
                        // network failures go to showError.
                        getV().dismissLoading();
                        if ("00".equals(data.getRespCode())) {
                            getV().setData(data, page);
                        }else {
                            getV().showErrorDialog(data.getRespMsg());
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }
                });
    }
}

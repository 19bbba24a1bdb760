/*
 * Loads one page of sub-agents belonging to the logged-in user for the agent detail screen,
 * passing the request type, timestamp and signature through unchanged.
 */
package com.module.base.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.module.base.kit.AppUser;
import com.module.base.model.servicesmodels.GetSubAgentResult;
import com.module.base.net.Api;
import com.module.base.ui.activitys.AgentDetailActivity;

public class PSubAgent extends XPresent<AgentDetailActivity>{

    public void getSubAgent(final int page, int pageNum, String requestType, String dateTime, String sign){
        Api.getAPPService().getSubAgent(AppUser.getInstance().getUserId(),page,pageNum,
                requestType,dateTime,sign)
                .compose(XApi.<GetSubAgentResult>getApiTransformer())
                .compose(XApi.<GetSubAgentResult>getScheduler())
                .compose(getV().<GetSubAgentResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetSubAgentResult>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(GetSubAgentResult data) {
                        // The loading indicator is dismissed before the code is checked, so it
                        // closes for any parsed response. A non-"00" reply leaves the list as it
                        // was, while a "00" reply goes to setData with the requested page.
                        getV().dismissLoading();
                        if("00".equals(data.getRespCode())){
                            getV().setData(data,page);
                        }
                    }
                });
    }
}

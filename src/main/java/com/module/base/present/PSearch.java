/*
 * Requests one page of branch merchants for the logged-in user, filtered by type and search text,
 * and routes the reply to the search screen. A "00" response code delivers the data with its page
 * number, any other code shows the server message as a toast, and transport failures go to the
 * view's error display.
 */
package com.module.base.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.module.base.kit.AppUser;
import com.module.base.model.servicesmodels.GetBranchMerchResult;
import com.module.base.net.Api;
import com.module.base.ui.activitys.SearchActivity;

/**
 　　* @Description: 下级搜索
 　　*/
public class PSearch extends XPresent<SearchActivity>{

    /**
     * The page is final so the anonymous subscriber can hand it back with the result. The user id
     * is read from the shared user singleton at call time, not passed in by the caller.
     */
    public void getBranchMerch(final int page,int pageNum, String type, String search,String requestType,String dateTime,String sign){
        Api.getAPPService().getBranchMerch(AppUser.getInstance().getUserId(),page,pageNum,type,search,requestType,dateTime,sign)
                .compose(XApi.<GetBranchMerchResult>getApiTransformer())
                .compose(XApi.<GetBranchMerchResult>getScheduler())
                .compose(getV().<GetBranchMerchResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetBranchMerchResult>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(GetBranchMerchResult data) {
                        if("00".equals(data.getRespCode())){
                            getV().setData(data,page);
                        }else {
                            getV().showToast(data.getRespMsg());
                        }
                    }
                });
    }
}

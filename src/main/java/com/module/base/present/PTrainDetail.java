/*
 * Fetches the banner list and paged article lists for a training-detail screen and hands the
 * results to the attached TrainDetailActivity. Both methods build a service call, apply the shared
 * API transformer and scheduler, and bind it to the view's lifecycle. Each treats only a response
 * code of "00" as data worth showing.
 */
package com.module.base.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.module.base.kit.AppConfig;
import com.module.base.model.servicesmodels.GetArticleListResult;
import com.module.base.model.servicesmodels.GetBannerListResult;
import com.module.base.net.Api;
import com.module.base.ui.activitys.TrainDetailActivity;

public class PTrainDetail extends XPresent<TrainDetailActivity> {

    public void getProductBanner(String type){
        // Banner failures reach the view through showError, while a reply whose code is not "00"
        // is dropped without any callback.
        Api.getAPPService().getBannerList(type, AppConfig.PRODUCTID)
                .compose(XApi.<GetBannerListResult>getApiTransformer())
                .compose(XApi.<GetBannerListResult>getScheduler())
                .compose(getV().<GetBannerListResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetBannerListResult>() {

                    @Override
                    public void onNext(GetBannerListResult result) {
                        if ("00".equals(result.getRespCode())) {
                            getV().setBanner(result);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }
                });
    }

    /**
     * page is final because the anonymous subscriber reads it later; it is passed back with the
     * data so the view can tell a first page from a further one.
     */
    public void getArticleList(String type, final int page ,int pageSize){
        // The loading indicator shown here is dismissed in both onNext and onFail, so it closes
        // whether the request succeeds or fails.
        getV().showLoading();
        Api.getAPPService().getArticleList(AppConfig.PRODUCTID,type,"01",page,pageSize)
                .compose(XApi.<GetArticleListResult>getApiTransformer())
                .compose(XApi.<GetArticleListResult>getScheduler())
                .compose(getV().<GetArticleListResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetArticleListResult>() {

                    @Override
                    protected void onFail(NetError error) {
                        getV().dismiss();
                    }

                    @Override
                    public void onNext(GetArticleListResult data) {
                        getV().dismiss();
                        if(data.getRespCode().equals("00")){
                            getV().setAData(data, page);
                        }
                    }
                });
    }

}

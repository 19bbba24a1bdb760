/*
 * Fetches one page of the news list for a merchant and hands it to the news stack screen. The
 * request passes through XApi's response and scheduler transformers and is bound to the screen's
 * lifecycle. Only the success callback updates the view, and network failures leave the screen as
 * it is.
 */
package com.module.base.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.module.base.kit.AppConfig;
import com.module.base.model.servicesmodels.GetNewsResult;
import com.module.base.net.Api;
import com.module.base.ui.activitys.NewsStackActivity;

public class PNewsStack extends XPresent<NewsStackActivity> {

    /**
     * page goes to the request and also to setNewsStackAdapter, so the view knows which page the
     * result belongs to; the product id comes from AppConfig rather than from the caller.
     */
    public void getNewsStackList(String merchId, int page, int pageNum, String requestType, String datetime, String sign) {
        Api.getAPPService().getNewsList(merchId, page, pageNum, AppConfig.PRODUCTID, requestType, datetime, sign)
                .compose(XApi.<GetNewsResult>getApiTransformer())
                .compose(XApi.<GetNewsResult>getScheduler())
                .compose(getV().<GetNewsResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetNewsResult>() {
                    @Override
                    public void onNext(GetNewsResult data) {
                        // With code "00" the adapter is refreshed only when the list has at least
                        // one item, so an empty page keeps what is already shown; any other code
                        // still passes the result and page on for the view to handle.
                        if ("00".equals(data.getRespCode())) {
                            if (data.getData() != null && data.getData().size() > 0) {
                                getV().setNewsStackAdapter(data, page);
                            }
                        } else {
                            getV().setNewsStackAdapter(data, page);
                        }
                    }

                    @Override
                    protected void onFail(NetError e) {

                    }
                });
    }

}

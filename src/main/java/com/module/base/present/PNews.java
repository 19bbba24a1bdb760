/*
 * Loads paged news for NewsActivity and picks one of three view outcomes: a list page, an empty
 * state or an error view. getNewsList sends the merchant id, page, page size and configured
 * product id. A "00" reply is then routed by whether it has items and which page was asked for.
 */
package com.module.base.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.module.base.kit.AppConfig;
import com.module.base.model.servicesmodels.GetNewsResult;
import com.module.base.net.Api;
import com.module.base.ui.activitys.NewsActivity;

public class PNews extends XPresent<NewsActivity> {
    /**
     * page is final because the subscriber reads it after the reply arrives, both in the empty
     * check and when passing it to setAdapter.
     */
    public void getNewsList(final String merchId, final int page, int pageNum, String requestType, String dateTime, String sign) {
        Api.getAPPService().getNewsList(merchId,page,pageNum, AppConfig.PRODUCTID, requestType, dateTime, sign)
                .compose(XApi.<GetNewsResult>getApiTransformer())
                .compose(XApi.<GetNewsResult>getScheduler())
                .compose(getV().<GetNewsResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetNewsResult>() {
                    @Override
                    public void onNext(GetNewsResult data) {
                        if ("00".equals(data.getRespCode())) {
                            // A null or empty first page calls showEmpty. An empty later page goes
                            // to setAdapter, which ends the list and keeps the messages shown.
                            if (data.getData() != null && (data.getData().size() > 0 || page > 1)) {
                                getV().setAdapter(data, page);
                            } else {
                                getV().showEmpty();
                            }
                        } else {
                            // A code other than "00" shows respMsg, and onFail shows the NetError,
                            // both with the image id from getImgId.
                            getV().showErrorView(data.getRespMsg(), getImgId("execption"));
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().showErrorView(error, getImgId("execption"));
                    }
                });
    }

    /**
     * Mipmap id for imgName in the app package, 0 if absent, or -1 if the lookup throws.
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

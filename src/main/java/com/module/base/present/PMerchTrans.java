/*
 * Runs a paged, filtered order-list query for MerchTransActivity. GetOrderList forwards its time
 * range, merchant, service, result and order filters plus the signing fields to getOrderList
 * unchanged. On success it hands the result together with the requested page number to setAdapter.
 * Every other outcome becomes an error view.
 */
package com.module.base.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.module.base.model.servicesmodels.GetOrderListResult;
import com.module.base.net.Api;
import com.module.base.ui.activitys.MerchTransActivity;

public class PMerchTrans extends XPresent<MerchTransActivity> {
    /**
     * page is final because the anonymous subscriber reads it when the reply arrives, after this
     * method has already returned.
     */
    public void GetOrderList(final int page, int pageNum, String beginTime, String endTime,
                             String merchId, String serviceId, String result, String orderId,
                             String notServiceId, String requestType, String dateTime, String sign){
        Api.getAPPService().getOrderList(page, pageNum, beginTime, endTime, merchId, serviceId,
                result, orderId, notServiceId, requestType, dateTime, sign)
               .compose(XApi.<GetOrderListResult>getApiTransformer())
                .compose(XApi.<GetOrderListResult>getScheduler())
                .compose(getV().<GetOrderListResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetOrderListResult>() {
                    @Override
                    public void onNext(GetOrderListResult getOrderListResult) {
                        // Only "00" reaches setAdapter, which receives both the result and the
                        // page it was asked for. Other codes show respMsg, and onFail shows the
                        // NetError, both with the mipmap image id.
                        if ("00".equals(getOrderListResult.getRespCode())) {
                            getV().setAdapter(getOrderListResult,page);
                        } else {
                            getV().showErrorView(getOrderListResult.getRespMsg(), getImgId("execption"));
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

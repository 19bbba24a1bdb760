/*
 * Queries a page of orders and shows them in the order billing fragment, filtered by time range,
 * merchant, service, order id and excluded service. A "00" response fills the adapter for that
 * page. Any other code shows the error view with the server message, and a network failure shows
 * it with the NetError. In both error cases the view also gets an image id resolved by name
 * through getImgId.
 */
package com.module.base.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.module.base.model.servicesmodels.GetOrderListResult;
import com.module.base.net.Api;
import com.module.base.ui.fragments.OrderBillingFragment;

public class POrderBilling extends XPresent<OrderBillingFragment> {
    //订单列表查询
    public void GetOrderList(int page, int pageSize, String beginTime, String endTime, String merchantId, String serviceId, String result, String orderId, String notServiceId, String requestType, String datetime, String sign) {
        // All twelve arguments are forwarded in the same order to getOrderList. page is also
        // captured for setAdapter, so the fragment can tell a first page from a later one.
        Api.getAPPService().getOrderList(page, pageSize, beginTime, endTime, merchantId, serviceId, result, orderId, notServiceId, requestType, datetime, sign).compose(XApi.<GetOrderListResult>getApiTransformer())
                .compose(XApi.<GetOrderListResult>getScheduler())
                .compose(getV().<GetOrderListResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetOrderListResult>() {
                    @Override
                    public void onNext(GetOrderListResult getOrderListResult) {
                        if ("00".equals(getOrderListResult.getRespCode())) {
                            getV().setAdapter(getOrderListResult, page);
                        } else {
                            getV().showErrorView(getOrderListResult.getRespMsg(), getImgId("execption"));

                        }

                    }

                    @Override
                    protected void onFail(NetError e) {
                        getV().showErrorView(e, getImgId("execption"));
                    }
                });
    }

    /**
     * Returns the mipmap id for imgName from the fragment's resources and its activity's package
     * name. getIdentifier returns 0 when no such resource exists. -1 stays only if the lookup
     * throws, for example when getActivity() is null because the fragment is detached.
     */
    private int getImgId(String imgName) {
        int id=-1;
        try {
            id = getV().getResources().getIdentifier(imgName, "mipmap", getV().getActivity().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

}

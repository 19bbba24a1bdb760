/*
 * Queries orders for the QR code screen and acts on the result code of the first order returned.
 * The service call uses the shared transformer, scheduler and lifecycle chain, and onNext branches
 * first on the response code and then on the order's own code. For code "01", a refresh_money
 * event is posted on the shared bus before the transaction detail screen opens, so subscribers
 * receive it before the jump.
 */
package com.module.base.present;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.event.IEvent;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.module.base.model.servicesmodels.GetOrderListResult;
import com.module.base.net.Api;
import com.module.base.ui.activitys.QrCodeActivity;
import com.module.base.ui.activitys.TransDetailActivity;

public class PQrCode extends XPresent<QrCodeActivity> {
    /**
     * 获取订单列表
     */
    public void GetOrderList(int page, int pageNum, String beginTime, String endTime, String merchId, String serviceId, String result, String orderId, String notServiceId, String requestType, String dateTime, String sign) {
        Api.getAPPService()
                .getOrderList(page, pageNum, beginTime, endTime, merchId, serviceId, result, orderId, notServiceId, requestType, dateTime, sign)
                .compose(XApi.<GetOrderListResult>getApiTransformer())
                .compose(XApi.<GetOrderListResult>getScheduler())
                .compose(getV().<GetOrderListResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetOrderListResult>() {
                    @Override
                    public void onNext(GetOrderListResult getOrderListResult) {
                        if ("00".equals(getOrderListResult.getRespCode())) {
                            // A "00" response with a null or empty order list ends here without
                            // any update to the view.
                            if (getOrderListResult.getData() == null || getOrderListResult.getData().isEmpty()) {
                                return;
                            }
                            GetOrderListResult.DataBean dataBean = getOrderListResult.getData().get(0);
                            // Only the first order is checked: code "00" returns with no view
                            // update, "01" posts the event and jumps, and any other code shows the
                            // order's result text in a dialog.
                            if ("00".equals(dataBean.getResultCode())) {
                                return;
                            } else if ("01".equals(dataBean.getResultCode())) {
                                IEvent iEvent = new IEvent();
                                iEvent.setId("refresh_money");
                                BusProvider.getBus().post(iEvent);
                                // The order bean and the true flag go to JumpActivity, which opens
                                // TransDetailActivity.
                                getV().JumpActivity(TransDetailActivity.class, true, dataBean);
                            } else {
                                getV().showErrorDialog(dataBean.getResult());
                            }
                        } else {
                            // A non-"00" response code shows the response message in a dialog, not
                            // the order's own result text.
                            getV().showErrorDialog(getOrderListResult.getRespMsg());
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }
                });
    }
}

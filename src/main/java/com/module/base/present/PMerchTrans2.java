/*
 * Presenter for MerchTrans2Activity with three independent requests that share no state.
 * GetOrderList runs a paged order query and passes the rows with their page number to setAdapter.
 * publicParam shows a loading indicator and fetches public parameters for the configured product.
 * On a "00" reply with data it forwards the service type to setServiceId. getCaChe sends a request
 * keyed by the logged-in user's id from AppUser.
 */
package com.module.base.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.module.base.kit.AppConfig;
import com.module.base.kit.AppUser;
import com.module.base.model.servicesmodels.GetOrderListResult;
import com.module.base.model.servicesmodels.GetPublicParamResult;
import com.module.base.model.servicesmodels.GetYKIsRegisterResult;
import com.module.base.net.Api;
import com.module.base.ui.activitys.MerchTrans2Activity;

public class PMerchTrans2 extends XPresent<MerchTrans2Activity> {
    /**
     * page is final so the subscriber can pass it to setAdapter after the reply arrives. All other
     * filters go to getOrderList unchanged.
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
                        // A "00" code shows the rows. Any other code, like a network failure in
                        // onFail, replaces the list with an error view.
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

    public void getCaChe(String merchId){
        Api.getAPPService().getCaChe(AppUser.getInstance().getUserId())
                .compose(XApi.<GetYKIsRegisterResult>getApiTransformer())
                .compose(XApi.<GetYKIsRegisterResult>getScheduler())
                .compose(getV().<GetYKIsRegisterResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetYKIsRegisterResult>() {
                    @Override
                    public void onNext(final GetYKIsRegisterResult getYKIsRegisterResult) {

                    }

                    @Override
                    protected void onFail(NetError error) {
                    }
                });
    }

    /**
     * The showLoading call here is matched by dismiss in both onNext and onFail, so the indicator
     * closes either way. A reply that is not "00", or that has no data, only closes it and gives
     * the view nothing else.
     */
    public void publicParam(){
        getV().showLoading();
        Api.getAPPService().publicParam("0", AppConfig.PRODUCTID)
                .compose(XApi.<GetPublicParamResult>getApiTransformer())
                .compose(XApi.<GetPublicParamResult>getScheduler())
                .compose(getV().<GetPublicParamResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetPublicParamResult>() {
                    @Override
                    public void onNext(GetPublicParamResult getPublicParamResult) {
                        getV().dismiss();
                        // Both conditions must hold, so a "00" reply with null data leaves the
                        // current service id untouched.
                        if (getPublicParamResult.getRespCode().equals("00")
                                && getPublicParamResult.getData()!=null) {
                            getV().setServiceId(getPublicParamResult.getData().getServiceType());
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().dismiss();
                    }
                });
    }
}

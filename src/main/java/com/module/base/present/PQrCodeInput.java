/*
 * Loads two things for the QR code input screen: the service types for this product, and the
 * current user's fees. Both calls share the transformer, scheduler and lifecycle chain, and both
 * report network failures through showError. The fee reply is reduced to one display string built
 * from two entries, each picked by its service ID.
 */
package com.module.base.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.module.base.kit.AppConfig;
import com.module.base.kit.AppUser;
import com.module.base.model.servicesmodels.GetMerchFeeResult;
import com.module.base.model.servicesmodels.GetServiceTypeResult;
import com.module.base.net.Api;
import com.module.base.ui.activitys.QrCodeInputActivity;

public class PQrCodeInput extends XPresent<QrCodeInputActivity> {
    public void getServiceType(String reqType) {
        Api.getAPPService()
                .getServiceType(AppConfig.PRODUCTID,reqType)
                .compose(XApi.<GetServiceTypeResult>getApiTransformer())
                .compose(XApi.<GetServiceTypeResult>getScheduler())
                .compose(getV().<GetServiceTypeResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetServiceTypeResult>() {
                    @Override
                    public void onNext(GetServiceTypeResult getServiceTypeResult) {
                        // Only a "00" response reaches the view; any other code is dropped without
                        // feedback.
                        if ("00".equals(getServiceTypeResult.getRespCode())){
                            getV().show(getServiceTypeResult);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }
                });
    }
    /**
     * The merchant ID is read from the AppUser singleton at call time, not passed in.
     */
    public void getMerchFee(String requestType, String dateTime, String sign) {

        Api.getAPPService()
                .getMerchFee(AppUser.getInstance().getUserId(),requestType,dateTime,sign)
                .compose(XApi.<GetMerchFeeResult>getApiTransformer())
                .compose(XApi.<GetMerchFeeResult>getScheduler())
                .compose(getV().<GetMerchFeeResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetMerchFeeResult>() {
                    @Override
                    public void onNext(GetMerchFeeResult getMerchFeeResult) {
                        if ("00".equals(getMerchFeeResult.getRespCode())){
                            // The outer loop finds the first entry with service ID "64". The inner
                            // loop then rescans the whole list from the start for an entry with
                            // service ID "26". For example, "0.38" under "26" and "3" under "64"
                            // give the text "0.38+3". The return ends both loops after the first
                            // pair, so later duplicates are ignored. If either ID is missing,
                            // setFee is never called.
                            for (int i = 0; i <getMerchFeeResult.getData().size() ; i++) {
                                if (getMerchFeeResult.getData().get(i).getServiceId().equals("64")){
                                    for (int j = 0; j <getMerchFeeResult.getData().size() ; j++) {
                                        if (getMerchFeeResult.getData().get(j).getServiceId().equals("26")){
                                            getV().setFee(getMerchFeeResult.getData().get(j).getFeeValue()
                                            +"+"+getMerchFeeResult.getData().get(i).getFeeValue());
                                            return;
                                        }
                                    }

                                }
                            }
                        }else {
                            // A non-"00" response shows the server message as a toast.
                            getV().showToast(getMerchFeeResult.getRespMsg());
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }
                });
    }

}

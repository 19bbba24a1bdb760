/*
 * Requests the logged-in merchant's card information and passes the result to the card screen.
 * Network failures are reported through showError.
 */
package com.module.base.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.module.base.kit.AppUser;
import com.module.base.model.servicesmodels.GetCardInFo;
import com.module.base.net.Api;
import com.module.base.ui.activitys.CardMoreActivity;

public class PCardMore extends XPresent<CardMoreActivity>{
    /**
     * requestType, dateTime and sign are passed through unchanged; this presenter builds no
     * signature of its own.
     */
    public void getCardMore(String requestType, String dateTime, String sign){
        Api.getAPPService().getCardInFo(AppUser.getInstance().getUserId(), requestType, dateTime, sign)
                .compose(XApi.<GetCardInFo>getApiTransformer())
                .compose(XApi.<GetCardInFo>getScheduler())
                .compose(getV().<GetCardInFo>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetCardInFo>() {
                    @Override
                    public void onNext(GetCardInFo data) {
                        // Both branches call setAdapter with the same object, so the view receives
                        // the result for every response code, including codes other than "00".
                        if ("00".equals(data.getRespCode())){
                            getV().setAdapter(data);
                        }else{
						    getV().setAdapter(data);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
					    getV().showError(error);
                    }
                });
    }
}

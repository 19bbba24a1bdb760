/*
 * Fetches a code image for the logged-in user under the secondary product id, and submits an
 * allotment code the user entered. Both requests share one pipeline: the reply is unwrapped, moved
 * onto the configured threads and bound to the share screen's lifecycle, so a closed screen stops
 * receiving callbacks. getBWxCode closes the screen after a notice when the server refuses.
 * setAdapter is not involved here, and setAllotCode reports only success.
 */
package com.module.base.present;

import android.support.annotation.NonNull;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.module.base.kit.AppConfig;
import com.module.base.kit.AppUser;
import com.module.base.model.servicesmodels.GetAllotCodeResult;
import com.module.base.model.servicesmodels.GetWxCodeResult;
import com.module.base.net.Api;
import com.module.base.ui.activitys.ShareECodeActivity;

public class PShareECode extends XPresent<ShareECodeActivity>{

    /**
     * On a non-"00" code the server message appears in a dialog whose single button finishes the
     * activity, so a refused request does not leave the screen open without a code. Transport
     * errors only reach showError and keep the screen open.
     */
    public void getBWxCode(String requestType, String dateTime, String sign){
        Api.getAPPService().getBWxCode( AppUser.getInstance().getUserId(), AppConfig.PRODUCTID_YK,requestType,dateTime,sign)
                .compose(XApi.<GetWxCodeResult>getApiTransformer())
                .compose(XApi.<GetWxCodeResult>getScheduler())
                .compose(getV().<GetWxCodeResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetWxCodeResult>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(GetWxCodeResult data) {
                        if("00".equals(data.getRespCode())){
                            getV().showWxCode(data);
                        }else {
                            getV().showNoticeDialog(data.getRespMsg(), new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    getV().activityFinish();
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Sends the entered code with the user id and the signing fields. The server message is shown
     * as a toast only on "00", and other response codes produce no message.
     */
    public void setAllotCode(String code, String requestType, String dateTime, String sign) {
        Api.getAPPService().getAllotCode( AppUser.getInstance().getUserId(),
                code, requestType, dateTime, sign)
                .compose(XApi.<GetAllotCodeResult>getApiTransformer())
                .compose(XApi.<GetAllotCodeResult>getScheduler())
                .compose(getV().<GetAllotCodeResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetAllotCodeResult>() {
                    @Override
                    public void onNext(GetAllotCodeResult getAllotCodeResult) {
                        if (getAllotCodeResult.getRespCode().equals("00")) {
                            getV().showToast(getAllotCodeResult.getRespMsg());
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }
                });

    }
}

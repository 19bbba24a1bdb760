/*
 * Queries and claims a red packet, identified by tipId, for the current user on RedPacketActivity.
 * In both requests the handlers call the view's dismiss before anything else, in onNext and in
 * onFail. When the response is "00" and data is present, the tip amount goes to setData. They
 * differ on failure: the query only toasts or dismisses, while the claim opens a dialog that
 * closes the screen, or shows the network error.
 */
package com.module.base.present;

import android.support.annotation.NonNull;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.module.base.kit.AppUser;
import com.module.base.model.servicesmodels.GetDrawTipResult;
import com.module.base.model.servicesmodels.GetQueryTipInfoResult;
import com.module.base.net.Api;
import com.module.base.ui.activitys.RedPacketActivity;

public class PRedPacket extends XPresent<RedPacketActivity> {
    public void queryTip(String tipId, String requestType, String dateTime, String sign) {
        Api.getAPPService()
                .queryTip(AppUser.getInstance().getUserId(), tipId, requestType, dateTime, sign)
                .compose(XApi.<GetQueryTipInfoResult>getApiTransformer())
                .compose(XApi.<GetQueryTipInfoResult>getScheduler())
                .compose(getV().<GetQueryTipInfoResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetQueryTipInfoResult>() {
                    @Override
                    public void onNext(GetQueryTipInfoResult getQueryTipInfoResult) {
                        // dismiss runs before the code check, so it happens on success and on a
                        // server-side failure alike.
                        getV().dismiss();
                        if ("00".equals(getQueryTipInfoResult.getRespCode())) {
                            // A "00" response with null data updates nothing beyond the dismiss.
                            if (getQueryTipInfoResult.getData() != null) {
                                getV().setData(getQueryTipInfoResult.getData().getTipAmt());
                            }
                        } else {
                            getV().showToast(getQueryTipInfoResult.getRespMsg());
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // A network failure in the query only dismisses; no error is shown, unlike
                        // in drawTip.
                        getV().dismiss();
                    }
                });
    }


    public void drawTip(String tipId, String requestType, String dateTime, String sign) {
        Api.getAPPService()
                .drawTip(AppUser.getInstance().getUserId(), tipId, requestType, dateTime, sign)
                .compose(XApi.<GetDrawTipResult>getApiTransformer())
                .compose(XApi.<GetDrawTipResult>getScheduler())
                .compose(getV().<GetDrawTipResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetDrawTipResult>() {
                    @Override
                    public void onNext(GetDrawTipResult getDrawTipResult) {
                        getV().dismiss();
                        if ("00".equals(getDrawTipResult.getRespCode())) {
                            if (getDrawTipResult.getData() != null) {
                                getV().setData(getDrawTipResult.getData().getTipAmt());
                            }
                        } else {
                            // A failed claim shows the server message in a dialog whose button
                            // finishes the screen.
                            getV().showErrorDialog(getDrawTipResult.getRespMsg(), new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    getV().finish();
                                }
                            });
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().dismiss();
                        // The dismiss comes first so the error is shown after it.
                        getV().showError(error);
                    }
                });
    }
}

/*
 * Loads the merchant's account balances for TransFragment. A "00" reply with data has its
 * available balance, SY_AMT, FF_AMT and fee copied into AppUser, and then the whole result is
 * passed to the view. Other replies show respMsg, and network failures go to showError. No loading
 * dialog is shown, so the fragment's own UI stays as it is while the request runs.
 */
package com.telnolio.fmys.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.telnolio.fmys.ui.fragments.TransFragment;
import com.module.base.kit.AppUser;
import com.module.base.model.servicesmodels.GetAccountInfoResult;
import com.module.base.net.Api;

/**
 * Presenter for TransFragment: loads the account balances.
 */
public class PTransFragment extends XPresent<TransFragment> {

    public void getAcctInfo(String merchId, String requestType, String dateTime, String sign) {
        // The merchant id is passed in by the caller rather than read from AppUser, and the caller
        // also supplies requestType, dateTime and sign.
        Api.getAPPService().getAcctInfo(merchId, requestType, dateTime, sign)
                .compose(XApi.<GetAccountInfoResult>getApiTransformer())
                .compose(XApi.<GetAccountInfoResult>getScheduler())
                .compose(getV().<GetAccountInfoResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetAccountInfoResult>() {
                    @Override
                    public void onNext(GetAccountInfoResult getAccountInfoResult) {
                        // A "00" reply without data falls through to the toast branch.
                        if ("00".equals(getAccountInfoResult.getRespCode())
                                && getAccountInfoResult.getData() != null) {
                            // Stored first: the withdraw screen opened from these rows reads the
                            // balances and the fee from AppUser.
                            AppUser.getInstance().setAVL_AMT(getAccountInfoResult.getData().getAvlbBal());
                            AppUser.getInstance().setSY_AMT(getAccountInfoResult.getData().getSyAmt());
                            AppUser.getInstance().setFF_AMT(getAccountInfoResult.getData().getFfAmt());
                            AppUser.getInstance().setFee(getAccountInfoResult.getData().getFee());
                            getV().setAcctInfo(getAccountInfoResult);
                        } else {
                            getV().showToast(getAccountInfoResult.getRespMsg());
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // AppUser keeps the balances from the last successful call when this
                        // fails.
                        getV().showError(error);
                    }
                });
    }
}

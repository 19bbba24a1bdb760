/*
 * Backs MyProfitActivity with two requests, both keyed by the logged-in user's id from AppUser.
 * getProfit loads profit figures and hands the whole result to setProfitInfo. getAcctInfo loads
 * account figures and copies four of them into the shared AppUser singleton before calling
 * setAcctInfo. Each request shows a loading indicator first. Replies dismiss it, and network
 * failures go to showError.
 */
package com.module.base.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.module.base.kit.AppUser;
import com.module.base.model.servicesmodels.GetAccountInfoResult;
import com.module.base.model.servicesmodels.GetProfitResult;
import com.module.base.net.Api;
import com.module.base.ui.activitys.MyProfitActivity;

public class PMyProfit extends XPresent<MyProfitActivity> {
    public void getProfit( String requestType, String dateTime, String sign){
        getV().showLoading();
        String merchId = AppUser.getInstance().getUserId();
        Api.getAPPService().getProfit(merchId,requestType, dateTime, sign)
                .compose(XApi.<GetProfitResult>getApiTransformer())
                .compose(XApi.<GetProfitResult>getScheduler())
                .compose(getV().<GetProfitResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetProfitResult>() {
                    @Override
                    public void onNext(GetProfitResult getProfitResult) {
                        getV().dismiss();
                        // Both a "00" code and non-null data are required. A "00" reply with null
                        // data falls through to the else branch and shows respMsg as a toast.
                        if ("00".equals(getProfitResult.getRespCode())
                                && getProfitResult.getData()!=null) {
                            getV().setProfitInfo(getProfitResult);
                        } else {
                            getV().showToast(getProfitResult.getRespMsg());
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }
                });
    }

    /**
     * Unlike getProfit, a reply that is not "00" or has no data here only dismisses the loader,
     * and no toast is shown.
     */
    public void getAcctInfo( String requestType, String dateTime, String sign){
        getV().showLoading();
        String merchId = AppUser.getInstance().getUserId();
        Api.getAPPService().getAcctInfo(merchId,requestType, dateTime, sign)
                .compose(XApi.<GetAccountInfoResult>getApiTransformer())
                .compose(XApi.<GetAccountInfoResult>getScheduler())
                .compose(getV().<GetAccountInfoResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetAccountInfoResult>() {
                    @Override
                    public void onNext(GetAccountInfoResult getAccountInfoResult) {
                        getV().dismiss();
                        if ("00".equals(getAccountInfoResult.getRespCode())
                                && getAccountInfoResult.getData()!=null) {
                            // AppUser is updated before the view, so when setAcctInfo runs, the
                            // stored AVL_AMT, SY_AMT, FF_AMT and fee values already match this
                            // reply.
                            AppUser.getInstance().setAVL_AMT(getAccountInfoResult.getData().getAvlbBal());
                            AppUser.getInstance().setSY_AMT(getAccountInfoResult.getData().getSyAmt());
                            AppUser.getInstance().setFF_AMT(getAccountInfoResult.getData().getFfAmt());
                            AppUser.getInstance().setFee(getAccountInfoResult.getData().getFee());
                            getV().setAcctInfo(getAccountInfoResult);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }
                });
    }
}

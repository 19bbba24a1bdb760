/*
 * Presenter for the agent screen. It issues the branch requests that screen needs: profit pages,
 * merchant ranking, account, product-specific info and payment code, code allotment, and an
 * earnings summary. Each method sends the current user id along with the caller's requestType,
 * dateTime and sign, runs the call through the library's API transformer and scheduler, and binds
 * it to the activity lifecycle. A "00" reply goes to a matching view method. Other replies are
 * handled differently per method, and network failures always reach showError.
 */
package com.module.base.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.module.base.kit.AppConfig;
import com.module.base.kit.AppUser;
import com.module.base.model.servicesmodels.GetAllotCodeResult;
import com.module.base.model.servicesmodels.GetBranchAcctResult;
import com.module.base.model.servicesmodels.GetBranchForWkResult;
import com.module.base.model.servicesmodels.GetBranchMerchResult;
import com.module.base.model.servicesmodels.GetBranchProfitResult;
import com.module.base.model.servicesmodels.GetBranchSumSyResult;
import com.module.base.model.servicesmodels.GetWxCodeResult;
import com.module.base.net.Api;
import com.module.base.ui.activitys.AgentActivity;

public class PAgent extends XPresent<AgentActivity> {
    /**
     * Loads one page of branch profit between beginTime and endTime with an empty service id. page
     * is final so the callback can pass it to setData together with the data.
     */
    public void getBranchProfit(final int page, int pageNum, String beginTime, String endTime,String requestType,String dateTime,String sign) {
        Api.getAPPService().getBranchProfit(AppUser.getInstance().getUserId(), page, pageNum, beginTime, endTime, "",requestType,dateTime,sign)
                .compose(XApi.<GetBranchProfitResult>getApiTransformer())
                .compose(XApi.<GetBranchProfitResult>getScheduler())
                .compose(getV().<GetBranchProfitResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetBranchProfitResult>() {

                    @Override
                    public void onNext(GetBranchProfitResult data) {
                        // Loading is dismissed before the code check, so it closes on both "00"
                        // and other replies; a non-"00" reply shows nothing else.
                        getV().dismissLoading();
                        if ("00".equals(data.getRespCode())) {
                            getV().setData(data, page);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }
                });
    }

    //商户排名
    public void getBranchMerch(final int page, int pageNum, String type,String requestType,String dateTime,String sign) {
        // Requests one page of merchants of the given type, with an empty argument before
        // requestType. The page number is not passed to the view, and non-"00" replies show the
        // server message as a toast.
        Api.getAPPService().getBranchMerch(AppUser.getInstance().getUserId(), page, pageNum, type, "",requestType,dateTime,sign)
                .compose(XApi.<GetBranchMerchResult>getApiTransformer())
                .compose(XApi.<GetBranchMerchResult>getScheduler())
                .compose(getV().<GetBranchMerchResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetBranchMerchResult>() {

                    @Override
                    public void onNext(GetBranchMerchResult data) {
                        if ("00".equals(data.getRespCode())) {
                            getV().showBranchMerchPM(data);
                        } else {
                            getV().showToast(data.getRespMsg());
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }
                });
    }

    public void getBranchAcct(String requestType,String dateTime,String sign) {
        // Fetches the branch account; a non-"00" reply makes no view call.
        Api.getAPPService().getBranchAcct(AppUser.getInstance().getUserId(), requestType,dateTime,sign)
                .compose(XApi.<GetBranchAcctResult>getApiTransformer())
                .compose(XApi.<GetBranchAcctResult>getScheduler())
                .compose(getV().<GetBranchAcctResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetBranchAcctResult>() {

                    @Override
                    public void onNext(GetBranchAcctResult data) {
                        if ("00".equals(data.getRespCode())) {
                            getV().showBranchAcct(data);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }
                });
    }

    //网点易客信息
    public void getBranchForWk(String requestType,String dateTime,String sign) {
        // Queries branch info for the fixed product id AppConfig.PRODUCTID_YK. Any non-"00" reply
        // is reported through unYKBranch instead of an error.
        Api.getAPPService().getBranchForWk(AppUser.getInstance().getUserId(),AppConfig.PRODUCTID_YK,requestType,dateTime,sign)
                .compose(XApi.<GetBranchForWkResult>getApiTransformer())
                .compose(XApi.<GetBranchForWkResult>getScheduler())
                .compose(getV().<GetBranchForWkResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetBranchForWkResult>() {

                    @Override
                    public void onNext(GetBranchForWkResult data) {
                        if ("00".equals(data.getRespCode())) {
                            getV().showYkInfo(data);
                        }else {
                            getV().unYKBranch();
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }
                });
    }

    //易客收款码
    public void getBWxCode(String requestType,String dateTime,String sign) {
        // Requests the payment code for the same fixed product id.
        Api.getAPPService().getBWxCode(AppUser.getInstance().getUserId(),AppConfig.PRODUCTID_YK,requestType,dateTime,sign)
                .compose(XApi.<GetWxCodeResult>getApiTransformer())
                .compose(XApi.<GetWxCodeResult>getScheduler())
                .compose(getV().<GetWxCodeResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetWxCodeResult>() {

                    @Override
                    public void onNext(GetWxCodeResult data) {
                        // unYKBranch covers both a non-"00" code and a "00" reply without data, so
                        // showYkCode only runs when data is present.
                        if ("00".equals(data.getRespCode())) {
                            if (data.getData()!=null){
                                getV().showYkCode(data.getData().getCode());
                            }else {
                                getV().unYKBranch();
                            }
                        }else {
                            getV().unYKBranch();
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }
                });
    }

    public void setAllotCode(String code,String requestType,String dateTime,String sign) {

        // Submits a code for allotment. Only a "00" reply shows the server message; other codes
        // make no view call.
        Api.getAPPService().getAllotCode(AppUser.getInstance().getUserId(), code,requestType,dateTime,sign)
                .compose(XApi.<GetAllotCodeResult>getApiTransformer())
                .compose(XApi.<GetAllotCodeResult>getScheduler())
                .compose(getV().<GetAllotCodeResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetAllotCodeResult>() {
                    @Override
                    public void onNext(GetAllotCodeResult getAllotCodeResult) {
                        if (getAllotCodeResult.getRespCode().equals("00")){
                            getV().showToast(getAllotCodeResult.getRespMsg());
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }
                });
    }

    //网点收益汇总
    public void getBranchSumSy(String requestType,String dateTime,String sign){
        // Loads the branch earnings summary: "00" goes to showBranchInfo, and any other code shows
        // the server message as a toast.
        Api.getAPPService().getBranchSumSy(AppUser.getInstance().getUserId(),requestType,dateTime,sign)
                .compose(XApi.<GetBranchSumSyResult>getApiTransformer())
                .compose(XApi.<GetBranchSumSyResult>getScheduler())
                .compose(getV().<GetBranchSumSyResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetBranchSumSyResult>() {

                    @Override
                    public void onNext(GetBranchSumSyResult data) {
                        if ("00".equals(data.getRespCode())) {

                            getV().showBranchInfo(data);
                        } else {
                            getV().showToast(data.getRespMsg());
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }
                });

    }

}

/*
 * Asks the app service whether the current user is registered for the card product set by
 * AppConfig.PRODUCTID_YK, and lets WebXYKActivity act on the answer. Both methods send the same
 * request with the user id. Each runs it through the XApi transformer, the XApi scheduler and the
 * activity's lifecycle binding, so results stop arriving once the view is gone. getIsRegister
 * stores the returned status in AppUser and picks a web page or an error dialog itself, while
 * getIsRepayment passes the whole result to the view to decide.
 */
package com.module.base.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.module.base.kit.AppConfig;
import com.module.base.kit.AppUser;
import com.module.base.model.servicesmodels.GetYKIsRegisterResult;
import com.module.base.net.Api;
import com.module.base.ui.activitys.WebXYKActivity;

public class PWebXYK extends XPresent<WebXYKActivity>{

    /**
     * 查询智能卡管家注册状态，并按状态跳转
     */
    public void getIsRegister(){
        Api.getAPPService().getIsRegister(AppUser.getInstance().getUserId(),AppConfig.PRODUCTID_YK)
                .compose(XApi.<GetYKIsRegisterResult>getApiTransformer())
                .compose(XApi.<GetYKIsRegisterResult>getScheduler())
                .compose(getV().<GetYKIsRegisterResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetYKIsRegisterResult>() {
                    @Override
                    public void onNext(GetYKIsRegisterResult s) {
                        // A response code other than "00" is dropped without any message; only
                        // errors delivered to onFail are shown to the user.
                        if ("00".equals(s.getRespCode())){
                            // The status is cached on AppUser before branching, so it is stored
                            // even when none of the branches below matches.
                            AppUser.getInstance().setYKStatus(s.getData().getStatus());
                            String status = s.getData().getStatus();
                            if ("00".equals(status)) {

                                // Status "00" opens the first login page, built from the product
                                // id, the user's branch number and the user id as partner id.
                                getV().JumpYKWebActivity("http://pan.cardhost.example/Repayment/login.do?productId=" + AppConfig.PRODUCTID_YK + "&branchId=" + AppUser.getInstance().getBranchNo()+"&partnerId="+AppUser.getInstance().getUserId(),"智能卡管家");


                            } else if ("02".equals(status)) {
                                // Status "02" opens a different login page that takes the user id
                                // as merchant id.
                                getV().JumpYKWebActivity("http://app.cardhost.example/appservice/repaymernt/login.do?" +
                                        "merchId=" + AppUser.getInstance().getUserId() + "&productId=" +AppConfig.PRODUCTID_YK,"智能卡管家");

                            }else if("01".equals(status)) {// 账号可能重复，需要跟客服联系
                                getV().showErrorDialog("存在多个账户,请联系管理员。");

                            }

                        }

                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }
                });
    }

    /**
     * 智能卡管家-->立即还款
     */
    public void getIsRepayment(){
        Api.getAPPService().getIsRegister(AppUser.getInstance().getUserId(),AppConfig.PRODUCTID_YK)
                .compose(XApi.<GetYKIsRegisterResult>getApiTransformer())
                .compose(XApi.<GetYKIsRegisterResult>getScheduler())
                .compose(getV().<GetYKIsRegisterResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetYKIsRegisterResult>() {
                    @Override
                    public void onNext(GetYKIsRegisterResult s) {
                        if ("00".equals(s.getRespCode())){
                            // Unlike getIsRegister, nothing is cached here; the view receives the
                            // raw result.
                            getV().showRepaymentEntry(s);
                        }

                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }
                });
    }

}

/*
 * Presenter for the POS application list: it loads existing applications and drives a two-step
 * apply flow. queryMerchPosApply first checks for an existing application record; if data comes
 * back, the view shows a payment prompt, and otherwise applyPay submits a new application.
 * applyPay's raw string response goes to an H5 payment page. applyPay skips the library's API
 * transformer and scheduler, so it sets its own threads and maps errors to NetError types itself.
 */
package com.module.base.present;

import cn.droidlover.xdroidmvp.log.Logger;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.module.base.kit.AppConfig;
import com.module.base.kit.AppUser;
import com.module.base.model.servicesmodels.GetApplyPosListResult;
import com.module.base.model.servicesmodels.GetMerchPosApplyResult;
import com.module.base.net.Api;
import com.module.base.ui.activitys.ApplyPosListActivity;

import java.net.UnknownHostException;

import org.json.JSONException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PApplyPosList extends XPresent<ApplyPosListActivity> {

    public void queryPosApplyList(){

        // Lists applications for the current user and product; only a "00" reply reaches setData.
        Api.getAPPService().queryPosApplyList(AppUser.getInstance().getUserId(), AppConfig.PRODUCTID)
                .compose(XApi.<GetApplyPosListResult>getApiTransformer())
                .compose(XApi.<GetApplyPosListResult>getScheduler())
                .compose(getV().<GetApplyPosListResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetApplyPosListResult>() {
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onNext(GetApplyPosListResult getApplyPosListResult) {
                        if (getApplyPosListResult.getRespCode().equals("00") ){
                            getV().setData(getApplyPosListResult.getData());
                        }

                    }
                });
    }


    /**
     * 以支付宝方式发起申请，返回结果交给H5支付页面
     */
    public void applyPay(String name,String phone,String email,String address,String chnlNo,String applyType) {
        // The pay pattern is fixed for this flow, and the merchant id is the current user id.
        String payPattern = "ZFB";
        String merchId = AppUser.getInstance().getUserId();

        // Arguments go in the service's order (merchant, channel, type, pattern, email, address,
        // phone, name), which differs from this method's parameter order.
        Api.getAPPService().applyPay(merchId, chnlNo, applyType, payPattern, email, address, phone, name)
                .compose(getV().<String>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e.toString());
                        NetError error;
                        // An error that is already a NetError is passed through. Others are
                        // classified: unknown host as no connection, org.json or Gson failures as
                        // parse errors, and anything else as other.
                        if (!(e instanceof NetError)) {
                            if (e instanceof UnknownHostException) {
                                error = new NetError(e, NetError.NoConnectError);
                            } else if (e instanceof JSONException
                                    || e instanceof JsonParseException
                                    || e instanceof JsonSyntaxException) {
                                error = new NetError(e, NetError.ParseError);
                            } else {
                                error = new NetError(e, NetError.OtherError);
                            }
                        } else {
                            error = (NetError) e;
                        }
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(String result) {
                        // The raw response string is handed to the view unparsed for its H5
                        // payment page.
                        getV().h5Pay(result);
                    }
                });

    }


    /**
     * 查询已有的申请记录：有记录时弹出支付提示，否则发起申请
     */
    public void queryMerchPosApply(final String name,final String phone,String email,String address,final String chnlNoApply,String applyType,String RequestType,String timestamp,String sign){
        String merchId = AppUser.getInstance().getUserId();
        // The query is sent with an empty channel number; chnlNoApply is kept only for the
        // follow-up applyPay call.
        String chnlNo = "";
        // name, phone and chnlNoApply are declared final, and email, address and applyType are
        // effectively final, so the callback below can reuse them.
        Api.getAPPService().queryMerchPosApply(merchId, chnlNo, AppConfig.PRODUCTID,RequestType,timestamp,sign)
                .compose(XApi.<GetMerchPosApplyResult>getApiTransformer())
                .compose(XApi.<GetMerchPosApplyResult>getScheduler())
                .compose(getV().<GetMerchPosApplyResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetMerchPosApplyResult>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);


                    }

                    @Override
                    public void onNext(GetMerchPosApplyResult getMerchPosApplyResult) {

                        if (getMerchPosApplyResult.getRespCode().equals("00")
                                ){
                            // A "00" reply with data means a record exists, so the pay prompt
                            // opens. A "00" reply without data starts a new application with the
                            // original form values, and other codes make no view call.
                            if (getMerchPosApplyResult.getData() != null){
                                getV().initIsPayPopup();
                            }else {
                                applyPay(name,phone,email,address,chnlNoApply,applyType);
                            }

                        }

                    }
                });

    }
}

/*
 * Drives the active-scan payment flow for the QR code pay screen, and also loads merchant info and
 * service types. Payment runs in three steps. getChnlService picks the first channel for a
 * service. getChnlChick checks that channel against the merchant and the amount. positiveScan
 * builds and signs an order and asks the server for a code URL. Each step starts the next only on
 * a "00" response, and the channel details travel forward through final parameters. Every request
 * uses the library transformer, its scheduler and the view's lifecycle binding.
 */
package com.module.base.present;

import android.support.annotation.NonNull;
import android.util.Log;

import cn.droidlover.xdroidmvp.log.Logger;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.module.base.kit.AppConfig;
import com.module.base.kit.AppTools;
import com.module.base.kit.AppUser;
import com.module.base.kit.utils.Des3;
import com.module.base.model.servicesmodels.GetChnlChickResult;
import com.module.base.model.servicesmodels.GetChnlServiceResult;
import com.module.base.model.servicesmodels.GetMerchInfoResult;
import com.module.base.model.servicesmodels.GetServiceTypeResult;
import com.module.base.model.servicesmodels.GetUrlCode;
import com.module.base.net.Api;
import com.module.base.ui.activitys.QrCodePayActivity;

import java.net.UnknownHostException;

import org.json.JSONException;

import rx.Subscriber;

public class PQrCodePay extends XPresent<QrCodePayActivity> {
    public void getMerchInfo(String merchid, String requestType, String dateTime, String sign) {
        Api.getAPPService()
                .getMerchInfo(merchid, requestType, dateTime, sign)
                .compose(XApi.<GetMerchInfoResult>getApiTransformer())
                .compose(XApi.<GetMerchInfoResult>getScheduler())
                .compose(getV().<GetMerchInfoResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetMerchInfoResult>() {
                    @Override
                    public void onNext(GetMerchInfoResult getMerchInfoResult) {
                        if ("00".equals(getMerchInfoResult.getRespCode())) {
                            // The ID card, phone and account numbers arrive encoded and are
                            // decoded with Des3, then written back into the same data object
                            // before it goes to the view. Any exception during decoding becomes an
                            // OtherError shown through showError, and setMerchInfo is then
                            // skipped.
                            try {
                                String idcard= getMerchInfoResult.getData().getIdCard();
                                idcard=Des3.decode(idcard);
                                getMerchInfoResult.getData().setIdCard(idcard);
                                String phone= getMerchInfoResult.getData().getPhoneNo();
                                phone=Des3.decode(phone);
                                getMerchInfoResult.getData().setPhoneNo(phone);
                                String acctno= getMerchInfoResult.getData().getAcctNo();
                                acctno=Des3.decode(acctno);
                                getMerchInfoResult.getData().setAcctNo(acctno);
                                getV().setMerchInfo(getMerchInfoResult);
                            } catch (Exception e) {
                                e.printStackTrace();
                                getV().showError(new NetError(e, NetError.OtherError));
                            }
                        } else {
                            // A non-"00" response shows the server message in a notice dialog
                            // rather than an error view.
                            getV().showNoticeDialog(getMerchInfoResult.getRespMsg());
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }
                });
    }

    /**
     * Called from getChnlChick after a successful check. It creates a new order ID, stores it on
     * the AppUser singleton, signs the request and asks for a code URL.
     */
    public void positiveScan(String orderAmt, String chnlNo, String chnlType, String buyCode, String chnlTermNo, String chnlMerchNo) {
        //交易金额
        String amt = AppTools.formatAmt(orderAmt);
        //订单Id
        String orderId = AppTools.craeateOrderId();
        AppUser.getInstance().setOrderId(orderId);
        //用户Id
        String merchId = AppUser.getInstance().getUserId();
        //授权码
        String auth_code = "";
        //商品标题
        String goods_title = "";
        //商品标签
        String goods_tags = "";
        //手机号
        String phoneNo = "";
        String payType = "APP";
        //签名
        String sign = orderId + amt + merchId + buyCode;
        sign = AppTools.appEncrypt(sign);
        Log.e("==============", "orderId:" + orderId + " ,orderAmt:" + amt + " ,userId:" + merchId + " ,sign:" + sign + " ,buyCode:" + buyCode + " ,authCode:" + auth_code + " ,goodsName:" + goods_title + " ,goodsDesc:" + goods_tags + " ,phoneNo:" + phoneNo + " ,payType:" + payType + " ,chnlNo:" + chnlNo + " ,chnlType:" + chnlType + " ,chnlMerchNo:" + chnlMerchNo + " ,chnlTermNo:" + chnlTermNo);
        // Province and city are read from the AppUser singleton when the request is built.
        Api.getAPPService()
                .quickPayUrl(orderId, amt, merchId, sign, buyCode, auth_code, goods_tags, goods_title, goods_tags, phoneNo, payType, chnlNo, chnlType, chnlMerchNo, chnlTermNo, AppUser.getInstance().getProvince(), AppUser.getInstance().getCity())
                .compose(XApi.<GetUrlCode>getApiTransformer())
                .compose(XApi.<GetUrlCode>getScheduler())
                .compose(getV().<GetUrlCode>bindToLifecycle())
                .subscribe(new Subscriber<GetUrlCode>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e.toString());
                        NetError error;
                        // NetError passes through unchanged, UnknownHostException becomes
                        // NoConnectError, org.json or Gson parse failures become ParseError, and
                        // anything else becomes OtherError.
                        if (e instanceof NetError) {
                            error = (NetError) e;
                        } else if (e instanceof UnknownHostException) {
                            error = new NetError(e, NetError.NoConnectError);
                        } else if (e instanceof JSONException || e instanceof JsonParseException
                                || e instanceof JsonSyntaxException) {
                            error = new NetError(e, NetError.ParseError);
                        } else {
                            error = new NetError(e, NetError.OtherError);
                        }
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(GetUrlCode s) {

                        // Unlike the other handlers, onNext does not branch on the response code;
                        // it passes the code URL from data straight to showQrCodeActivity.
                        getV().showQrCodeActivity(s.getData().getCodeUrl());
                    }
                });
    }

    /**
     * 获取业务类型列表
     */
    public void getServiceType(String reqType) {
        Api.getAPPService()
                .getServiceType(AppConfig.PRODUCTID,reqType)
                .compose(XApi.<GetServiceTypeResult>getApiTransformer())
                .compose(XApi.<GetServiceTypeResult>getScheduler())
                .compose(getV().<GetServiceTypeResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetServiceTypeResult>() {
                    @Override
                    public void onNext(GetServiceTypeResult getServiceTypeResult) {
                        if ("00".equals(getServiceTypeResult.getRespCode())){
                            // A "00" response enables the action only when the service list is
                            // non-null and non-empty. Any other code leaves the click state
                            // unchanged.
                            if (getServiceTypeResult.getData()!=null&&getServiceTypeResult.getData().size()>0){
                                getV().isClick(true);
                            }else {
                                getV().isClick(false);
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
     * 获取通道信息
     */
    public void getChnlService(final String serviceId, final String amt) {
        Api.getAPPService()
                .getChnlService(serviceId)
                .compose(XApi.<GetChnlServiceResult>getApiTransformer())
                .compose(XApi.<GetChnlServiceResult>getScheduler())
                .compose(getV().<GetChnlServiceResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetChnlServiceResult>() {
                    @Override
                    public void onNext(GetChnlServiceResult getChnlServiceResult) {
                         if ("00".equals(getChnlServiceResult.getRespCode())){
                              // Only the first channel is used. Its number, type, buy code,
                              // terminal number and merchant number go to getChnlChick with the
                              // current user ID and the amount. A "00" response with an empty list
                              // stops the flow with no message.
                              if (getChnlServiceResult.getData().size()>0){
                                  GetChnlServiceResult.DataBean dataBean =getChnlServiceResult.getData().get(0);
                                  getChnlChick(serviceId,dataBean.getChnlNo(),dataBean.getChnlType(),
                                          AppUser.getInstance().getUserId(),amt,dataBean.getBugCode(),
                                          dataBean.getChnlTermNo(),dataBean.getChnlMerchNo());
                              }
                         }else {
                             getV().showToast(getChnlServiceResult.getRespMsg());
                         }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }
                });
    }

    /**
     * Only serviceId, chnlNo, merchId, amt and the product ID go to the check. The remaining
     * channel fields are carried through to positiveScan, which runs only when the check returns
     * "00".
     */
    public  void getChnlChick(final String serviceId, final String chnlNo, final String chnlType,
                                       String merchId, final String amt, final  String buyCode,
                                        final  String chnlTermNo, final String chnlMerchNo){
        Api.getAPPService()
                .getChnlChick(serviceId,chnlNo,merchId,amt,AppConfig.PRODUCTID)
                .compose(XApi.<GetChnlChickResult>getApiTransformer())
                .compose(XApi.<GetChnlChickResult>getScheduler())
                .compose(getV().<GetChnlChickResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetChnlChickResult>() {
                    @Override
                    public void onNext(GetChnlChickResult getChnlChickResult) {
                        if ("00".equals(getChnlChickResult.getRespCode())){
                            positiveScan(amt,chnlNo,chnlType,buyCode,chnlTermNo,chnlMerchNo);
                        }else {
                            // A failed check shows the server message in a dialog, and its button
                            // closes the pay screen.
                            getV().showErrorDialog(getChnlChickResult.getRespMsg(), new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    getV().finish();
                                }
                            });
                        }
                    }
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }
                });
    }
}

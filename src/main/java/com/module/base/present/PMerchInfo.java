/*
 * Loads merchant details for MerchInfoActivity and prepares them before the view sees them. On
 * respCode "00" the presenter rewrites the data object in place: setStatus turns the status code
 * into a display label, and Des3.decode decodes the ID card, phone and account numbers.
 * setMerchInfo runs only after all four rewrites finish. An exception anywhere in that chain
 * replaces the screen with a fixed error message. Other response codes and network failures also
 * end in showErrorView.
 */
package com.module.base.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.module.base.kit.AppTools;
import com.module.base.kit.utils.Des3;
import com.module.base.model.servicesmodels.GetMerchInfoResult;
import com.module.base.net.Api;
import com.module.base.ui.activitys.MerchInfoActivity;

public class PMerchInfo extends XPresent<MerchInfoActivity> {
    public void getMerchInfo(String merchId, String requestType, String dateTime, String sign){
        Api.getAPPService().getMerchInfo(merchId, requestType, dateTime, sign)
                .compose(XApi.<GetMerchInfoResult>getApiTransformer())
                .compose(XApi.<GetMerchInfoResult>getScheduler())
                .compose(getV().<GetMerchInfoResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetMerchInfoResult>() {
                    @Override
                    public void onNext(GetMerchInfoResult getMerchInfoResult) {
                        if ("00".equals(getMerchInfoResult.getRespCode())) {
                            // Each field is decoded and written back to the same data object one
                            // at a time. If one decode throws, the fields before it are already
                            // replaced, and setMerchInfo is skipped. A null getData() also throws
                            // here and takes the same catch path.
                            try {
                                String status = getMerchInfoResult.getData().getMerchStatus();
                                getMerchInfoResult.getData().setMerchStatus(setStatus(status));
                                String idCard = getMerchInfoResult.getData().getIdCard();
                                idCard = Des3.decode(idCard);
                                getMerchInfoResult.getData().setIdCard(idCard);
                                String phone = getMerchInfoResult.getData().getPhoneNo();
                                phone = Des3.decode(phone);
                                getMerchInfoResult.getData().setPhoneNo(phone);
                                String acctNo = getMerchInfoResult.getData().getAcctNo();
                                acctNo = Des3.decode(acctNo);
                                getMerchInfoResult.getData().setAcctNo(acctNo);
                                getV().setMerchInfo(getMerchInfoResult);
                            } catch (Exception e) {
                                e.printStackTrace();
                                getV().showErrorView("验签失败，请到首页刷新或重新登录", getImgId("execption"));
                            }
                        } else {
                            // A reply whose code is not "00" is never decoded and shows the
                            // server's respMsg directly.
                            getV().showErrorView(getMerchInfoResult.getRespMsg(), getImgId("execption"));
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().showErrorView(error, getImgId("execption"));
                    }
                });
    }

    /**
     * Maps the five known codes "00", "01", "02", "03" and "10" to display labels. Any other value
     * passes through unchanged, so "05" returns "05", "" returns "" and null returns null.
     */
    private String setStatus(String status){
        if (!AppTools.isEmpty(status)){
            if ("00".equals(status)){
                status = "已实名认证";
            } else
            if ("01".equals(status)){
                status = "认证信息不全";
            } else
            if ("02".equals(status)){
                status = "认证图片不全";
            } else
            if ("03".equals(status)){
                status = "未认证";
            } else
            if ("10".equals(status)){
                status = "已停用";
            }
        }
        return status;
    }

    /**
     * Same lookup as getImgId elsewhere: the mipmap id for imgName, 0 if absent, or -1 if
     * resolving throws.
     */
    private int getImgId(String imgName) {
        int imgId = -1;
        try {
            imgId = getV().getResources().getIdentifier(imgName, "mipmap", getV().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return imgId;
    }
}

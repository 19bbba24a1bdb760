/*
 * Validates a phone number and a name entered on the credit card referral screen, then submits a
 * merchant recommendation and moves on when the server accepts it.
 */
package com.module.base.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.module.base.kit.AppTools;
import com.module.base.model.servicesmodels.BaseResults;
import com.module.base.net.Api;
import com.module.base.ui.activitys.SubCreditCardActivity;

public class PSubCreditCard extends XPresent<SubCreditCardActivity>{

    public void getCreditCardInfo(String merchId,String telPhone,String name,String idCardNo, String url, String linkId){
        // The checks run in order and stop at the first problem, so an invalid mobile number is
        // reported before an empty name. No request is sent until both pass, and idCardNo is
        // forwarded without a local check.
        if(!AppTools.isMobile(telPhone)){
            getV().showToast("手机号格式不正确");
        }else if(AppTools.isEmpty(name)){
            getV().showToast("请输入姓名");
        }else{
            Api.getAPPService().getMerchRecommend(merchId,telPhone,name,linkId,idCardNo)
                    .compose(XApi.<BaseResults>getApiTransformer())
                    .compose(XApi.<BaseResults>getScheduler())
                    .compose(getV().<BaseResults>bindToLifecycle())
                    .subscribe(new ApiSubcriber<BaseResults>() {
                        @Override
                        protected void onFail(NetError error) {
                            getV().showError(error);
                        }

                        @Override
                        public void onNext(BaseResults data) {
                            // Only a "00" reply triggers JumpActivity; other codes show the server
                            // message as a toast and keep the user on the form.
                            if("00".equals(data.getRespCode())){
                                getV().JumpActivity();
                            }else {
                                getV().showToast(data.getRespMsg());
                            }
                        }
                    });
        }
    }
}

/*
 * Checks a bank card number and a reserved phone number, signs and encodes them, then sends the
 * card-binding request for the given merchant. On a "00" response the view finishes with the
 * server message. Any other code is shown as a toast, and network errors go to showError.
 */
package com.module.base.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.module.base.kit.AppTools;
import com.module.base.kit.utils.Des3;
import com.module.base.model.servicesmodels.BaseResults;
import com.module.base.net.Api;
import com.module.base.ui.activitys.BindCardActivity;

public class PBindCard extends XPresent<BindCardActivity>{
	public void BindCard(String merchId, String acctNo, String phoneNo){
		//1.判断
		if (AppTools.isEmpty(acctNo)){
			getV().showToast("请输入您的银行卡号");
		}else if (AppTools.isEmpty(phoneNo)){
			getV().showToast("请输入银行预留手机号");
		}else{
			//1.签名
			String sign = acctNo+phoneNo;
			sign = AppTools.appEncrypt(sign);

			//2.des加密
			try {
				acctNo = Des3.encode(acctNo);
				phoneNo = Des3.encode(phoneNo);
			} catch (Exception e) {
				e.printStackTrace();
				// If encoding throws, no request is sent and the user sees no message.
				return;
			}

			//3.请求数据
			Api.getAPPService().BindCard(merchId, acctNo, phoneNo, sign)
					.compose(XApi.<BaseResults>getApiTransformer())
					.compose(XApi.<BaseResults>getScheduler())
					.compose(getV().<BaseResults>bindToLifecycle())
					.subscribe(new ApiSubcriber<BaseResults>() {
						@Override
						public void onNext(BaseResults baseResults) {
							if ("00".equals(baseResults.getRespCode())){
								getV().finishActivity(baseResults.getRespMsg());
							}else{
								getV().showToast(baseResults.getRespMsg());
							}
						}

						@Override
						protected void onFail(NetError error) {
							getV().showError(error);
						}
					});
		}
	}
}

/*
 * Binds a credit card in two steps. smsAPI asks the server to send a verification code and, on
 * success, passes the order id and channel details to the view's timer. bankBindingAPI then checks
 * the form, signs and encodes the card fields, and submits them with the code. Between the steps
 * the view must keep the orderId and chnlType it got from startTimer and pass them back. Each
 * submit attempt locks the button for five seconds, and the mButton field is shared between
 * bankBindingAPI and the handler that unlocks it.
 */
package com.module.base.present;

import android.os.Handler;
import android.os.Message;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.module.base.kit.AppTools;
import com.module.base.kit.AppUser;
import com.module.base.kit.utils.Des3;
import com.module.base.model.servicesmodels.BaseResults;
import com.module.base.model.servicesmodels.GetSmsAPIResult;
import com.module.base.net.Api;
import com.module.base.ui.activitys.BindCreditCardActivity;
import com.module.base.widget.StateButton;

public class PBindCreditCard extends XPresent<BindCreditCardActivity>{
	/**
	 * Holds the last button passed to bankBindingAPI. The handler unlocks whichever button was
	 * stored most recently.
	 */
	private StateButton mButton;
	//请求发送短信接口
	public void smsAPI(String acctNo, String phoneNo){
		getV().showLoading();
		String merchId = AppUser.getInstance().getUserId();
		// The merchant id comes from AppUser. The literal "01" and the two empty strings are sent
		// as fixed request fields.
		Api.getAPPService().smsAPI(merchId,acctNo,phoneNo,"01","","")
				.compose(XApi.<GetSmsAPIResult>getApiTransformer())
				.compose(XApi.<GetSmsAPIResult>getScheduler())
				.compose(getV().<GetSmsAPIResult>bindToLifecycle())
				.subscribe(new ApiSubcriber<GetSmsAPIResult>() {
					@Override
					protected void onFail(NetError error) {
						getV().dismiss();
					}

					@Override
					public void onNext(GetSmsAPIResult getSmsAPIResult) {
						getV().dismiss();
						getV().showToast(getSmsAPIResult.getRespMsg());
						if (getSmsAPIResult.getRespCode().equals("00")){
							getV().startTimer(getSmsAPIResult.getData().getOrderId(),getSmsAPIResult.getData().getChnlNo(),getSmsAPIResult.getData().getChnlType());
						}
					}
				});
	}

	//绑定信用卡
	public void bankBindingAPI(String acctNo, String phoneNo,String cvn2,String valid,String code,String chnlType,String orderId,StateButton button){
		//1.判断
		if (AppTools.isEmpty(acctNo)){
			getV().showToast("请输入银行卡号");
			return;
		}else if (AppTools.isEmpty(phoneNo)){
			getV().showToast("请输入银行预留手机号");
			return;
		}else if (AppTools.isEmpty(cvn2)){
			getV().showToast("请输入cvn2");
			return;
		}else if (AppTools.isEmpty(valid)){
			getV().showToast("请输入有效期");
			return;
		}else if (AppTools.isEmpty(code)){
			getV().showToast("请输入验证码");
			return;
		}else{
			//2.防止短时间重复请求
			mButton = button;
			// The button is locked before encoding. So even if encoding fails and the method
			// returns, the background thread still unlocks it after 5000 ms.
			button.setClickable(false);
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Thread.sleep(5000);
						handler_enable.sendEmptyMessage(0);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}).start();
			//1.签名
			String sign = acctNo+phoneNo;
			sign = AppTools.appEncrypt(sign);

			//2.des加密
			try {
				acctNo = Des3.encode(acctNo);
				phoneNo = Des3.encode(phoneNo);
				cvn2 = Des3.encode(cvn2);
				valid = Des3.encode(valid);
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}

			//3.进行信用卡绑定接口
			String merchId = AppUser.getInstance().getUserId();
			getV().showLoading();
			Api.getAPPService().bankBindingAPI(merchId,acctNo,phoneNo,cvn2,valid,code,chnlType,orderId,sign)
					.compose(XApi.<BaseResults>getApiTransformer())
					.compose(XApi.<BaseResults>getScheduler())
					.compose(getV().<BaseResults>bindToLifecycle())
					.subscribe(new ApiSubcriber<BaseResults>() {
						@Override
						protected void onFail(NetError error) {
							getV().dismiss();
						}

						@Override
						public void onNext(BaseResults baseResults) {
							getV().dismiss();
							if (baseResults.getRespCode().equals("00")){
								getV().finish();
							}else{
								getV().showToast(baseResults.getRespMsg());
							}
						}
					});
		}
	}

	/**
	 * A Handler built without a Looper attaches to the looper of the thread that creates the
	 * presenter. The unlock therefore runs there, not on the sleeping worker thread.
	 */
	private Handler handler_enable = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mButton.setClickable(true);
		}
	};
}

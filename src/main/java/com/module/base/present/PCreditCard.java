/*
 * Backs the credit card screen. It loads banner images, loads either a credit card list or a loan
 * list depending on a type id, and checks the merchant's registration status for the card manager
 * feature. When a list response is empty or fails, the view switches to an error view whose image
 * is looked up by name in mipmap resources. getIsRegister and getIsRepayment call the same
 * registration endpoint but handle the result differently.
 */
package com.module.base.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.module.base.kit.AppConfig;
import com.module.base.kit.AppUser;
import com.module.base.model.GetLoanListResult;
import com.module.base.model.servicesmodels.GetBannerListResult;
import com.module.base.model.servicesmodels.GetCreditCardListResult;
import com.module.base.model.servicesmodels.GetYKIsRegisterResult;
import com.module.base.net.Api;
import com.module.base.ui.activitys.CreditCardActivity;

public class PCreditCard extends XPresent<CreditCardActivity>{
	//获取banner条
	public void getBannerList(String type){
		Api.getAPPService().getBannerList(type, AppConfig.PRODUCTID)
				.compose(XApi.<GetBannerListResult>getApiTransformer())
				.compose(XApi.<GetBannerListResult>getScheduler())
				.compose(getV().<GetBannerListResult>bindToLifecycle())
				.subscribe(new ApiSubcriber<GetBannerListResult>() {
					@Override
					public void onNext(GetBannerListResult getBannerListResult) {
						// A banner response whose code is not "00" is ignored, and no message is
						// shown.
						if ("00".equals(getBannerListResult.getRespCode())){
							getV().setBanner(getBannerListResult);
						}
					}

					@Override
					protected void onFail(NetError error) {
						getV().showError(error);
					}
				});
	}

	//请求信用卡列表
	public void getCreditCardList(String tpId){
		// Only tpId "1" or "2" sends a request. Any other value, including null, does nothing and
		// leaves the view unchanged.
		if ("1".equals(tpId)){
			Api.getAPPService().getCreditCardList(AppConfig.PRODUCTID)
					.compose(XApi.<GetCreditCardListResult>getApiTransformer())
					.compose(XApi.<GetCreditCardListResult>getScheduler())
					.compose(getV().<GetCreditCardListResult>bindToLifecycle())
					.subscribe(new ApiSubcriber<GetCreditCardListResult>() {
						@Override
						public void onNext(GetCreditCardListResult data) {
							if ("00".equals(data.getRespCode())){
								// A "00" response with a null or empty list is still treated as
								// empty. For example, a list of size 0 shows the error view with a
								// blank message rather than an empty adapter.
								if (data.getData() != null && data.getData().size()>0){
									getV().setAdapter(data);
								}else{
									getV().showErrorView("",getImgId("execption"));
								}
							}else{
								getV().showErrorView(data.getRespMsg(),getImgId("execption"));
							}
						}

						@Override
						protected void onFail(NetError error) {
							getV().showErrorView(error,getImgId("execption"));
						}
					});
		}else if ("2".equals(tpId)){
			Api.getAPPService().getLoanList(AppConfig.PRODUCTID)
					.compose(XApi.<GetLoanListResult>getApiTransformer())
					.compose(XApi.<GetLoanListResult>getScheduler())
					.compose(getV().<GetLoanListResult>bindToLifecycle())
					.subscribe(new ApiSubcriber<GetLoanListResult>() {
						@Override
						public void onNext(GetLoanListResult data) {
							if ("00".equals(data.getRespCode())){
								if (data.getData() != null && data.getData().size()>0){
									getV().setAdapter_loan(data);
								}else{
									getV().showErrorView("",getImgId("execption"));
								}
							}else{
								getV().showErrorView(data.getRespMsg(),getImgId("execption"));
							}
						}

						@Override
						protected void onFail(NetError error) {
							getV().showErrorView(error,getImgId("execption"));
						}
					});
		}
	}

	//根据图片名称转化为图片id
	private int getImgId(String imgName){
		// -1 is returned only when the lookup throws. A name that is not found makes getIdentifier
		// return 0, so callers can get either value.
		int id = -1;
		try {
			id = getV().getResources().getIdentifier(imgName ,"mipmap", getV().getPackageName());
		}catch (Exception e){
			e.printStackTrace();
		}
		return id;
	}

	//获取注册的信息
	public void getIsRegister(){
		String merchId = AppUser.getInstance().getUserId();
		Api.getAPPService().getIsRegister(merchId,AppConfig.PRODUCTID_YK)
				.compose(XApi.<GetYKIsRegisterResult>getApiTransformer())
				.compose(XApi.<GetYKIsRegisterResult>getScheduler())
				.compose(getV().<GetYKIsRegisterResult>bindToLifecycle())
				.subscribe(new ApiSubcriber<GetYKIsRegisterResult>() {
					@Override
					public void onNext(GetYKIsRegisterResult data) {
						if ("00".equals(data.getRespCode())){
							// The status is saved on AppUser before the branches, so it is stored
							// even when the value opens no page.
							AppUser.getInstance().setYKStatus(data.getData().getStatus());
							String status = data.getData().getStatus();
							// Status "00" and "02" open the web page with different addresses and
							// query parameters. "01" shows a dialog. Any other status only updates
							// the saved value.
							if ("00".equals(status)){
								getV().JumpYKWebActivity("http://pan.payhost.example/Repayment/login.do?productId="+ AppConfig.PRODUCTID_YK+"&branchId="+AppUser.getInstance().getBranchNo()+"&partnerId="+AppUser.getInstance().getUserId(),"智能卡管家");

							}else if ("02".equals(status)){
								getV().JumpYKWebActivity("http://app.payhost.example/appservice/repaymernt/login.do?merchId="+AppUser.getInstance().getUserId()+"&productId="+AppConfig.PRODUCTID_YK,"智能卡管家");
							}else if ("01".equals(status)){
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
	//获取还款信息
	public void getIsRepayment(){
		String merchId = AppUser.getInstance().getUserId();
		// Same request as getIsRegister, but here the whole result goes to showRepaymentEntry and
		// nothing is saved or opened.
		Api.getAPPService().getIsRegister(merchId,AppConfig.PRODUCTID_YK)
				.compose(XApi.<GetYKIsRegisterResult>getApiTransformer())
				.compose(XApi.<GetYKIsRegisterResult>getScheduler())
				.compose(getV().<GetYKIsRegisterResult>bindToLifecycle())
				.subscribe(new ApiSubcriber<GetYKIsRegisterResult>() {
					@Override
					public void onNext(GetYKIsRegisterResult data) {
						if ("00".equals(data.getRespCode())){
							getV().showRepaymentEntry(data);
						}
					}

					@Override
					protected void onFail(NetError error) {
						getV().showError(error);
					}
				});
	}
}

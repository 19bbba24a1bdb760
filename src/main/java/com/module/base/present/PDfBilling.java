/*
 * Loads a page of orders for the order billing fragment, using filters that the caller supplies in
 * full, including the merchant id. A "00" response goes to setAdapter with the page number. Any
 * other code, or a network error, replaces the list with an error view that shows a mipmap image.
 */
package com.module.base.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.module.base.model.servicesmodels.GetOrderListResult;
import com.module.base.net.Api;
import com.module.base.ui.fragments.DfBillingFragment;

public class PDfBilling extends XPresent<DfBillingFragment>{
	public void GetOrderList(int page, int pageNum, String beginTime, String endTime
			, String merchId, String serviceId, String result, String orderId, String notServiceId
			, String requestType, String dateTime, String sign){
		Api.getAPPService().getOrderList(page,pageNum,beginTime,endTime,merchId,serviceId,result,orderId,notServiceId,requestType,dateTime,sign)
				.compose(XApi.<GetOrderListResult>getApiTransformer())
				.compose(XApi.<GetOrderListResult>getScheduler())
				.compose(getV().<GetOrderListResult>bindToLifecycle())
				.subscribe(new ApiSubcriber<GetOrderListResult>() {
					@Override
					public void onNext(GetOrderListResult getOrderListResult) {
						if ("00".equals(getOrderListResult.getRespCode())){
							getV().setAdapter(getOrderListResult,page);
						}else{
							getV().showErrorView(getOrderListResult.getRespMsg(),getImgId("execption"));
						}
					}

					@Override
					protected void onFail(NetError error) {
						getV().showErrorView(error,getImgId("execption"));
					}
				});

	}

	private int getImgId(String imgName){
		int id = -1;
		try {
			// The package name is read from the fragment's host activity. getActivity returns null
			// when the fragment is detached, so the call then throws, the exception is caught, and
			// the method returns -1.
			id = getV().getResources().getIdentifier(imgName ,"mipmap", getV().getActivity().getPackageName());
		}catch (Exception e){
			e.printStackTrace();
		}
		return id;
	}
}

/*
 * Fetches one page of profit records for the logged-in merchant and hands it to the billing
 * screen. The merchant id comes from AppUser, not from the caller. A loading indicator is shown
 * before the request and is dismissed on both success and failure.
 */
package com.module.base.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.module.base.kit.AppUser;
import com.module.base.model.servicesmodels.GetProfitListResult;
import com.module.base.net.Api;
import com.module.base.ui.activitys.Billing2Activity;

public class PBilling extends XPresent<Billing2Activity>{
	public void getProfitList(final String serviceId,final int page, int pageNum, final String beginTime, String endTime, String requestType, String dateTime, String sign){
		String merchId = AppUser.getInstance().getUserId();
		getV().showLoading();
		// The page argument is passed to setAdapter along with the result. A response whose code
		// is not "00" only hides the loader and changes nothing else on screen.
		Api.getAPPService().getProfitList(merchId, serviceId, page, pageNum, beginTime, endTime, requestType, dateTime, sign)
				.compose(XApi.<GetProfitListResult>getApiTransformer())
				.compose(XApi.<GetProfitListResult>getScheduler())
				.compose(getV().<GetProfitListResult>bindToLifecycle())
				.subscribe(new ApiSubcriber<GetProfitListResult>() {
					@Override
					public void onNext(GetProfitListResult getProfitListResult) {
						getV().dismiss();
						if ("00".equals(getProfitListResult.getRespCode())){
							getV().setAdapter(getProfitListResult,page);
						}
					}

					@Override
					protected void onFail(NetError error) {
						getV().dismiss();
					}
				});
	}
}

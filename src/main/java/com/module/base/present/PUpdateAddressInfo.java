/*
 * Validates a delivery address form and, when every field is filled, saves it for the current user
 * as one combined string. A successful save broadcasts a refresh_address event on the bus and
 * closes the screen.
 */
package com.module.base.present;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.event.IEvent;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.module.base.kit.AppTools;
import com.module.base.kit.AppUser;
import com.module.base.model.servicesmodels.UpdateAddressResult;
import com.module.base.net.Api;
import com.module.base.ui.activitys.UpdateAddressInfoActivity;

public class PUpdateAddressInfo extends XPresent<UpdateAddressInfoActivity> {

    public void updateAddressInfo(String username, String phone, String city, String detail_address,
                                  String requestType, String dateTime, String sign){
        // Fields are checked in the order name, phone, region, detail, and only the first empty
        // one is reported. The request is sent only when all four pass.
        if(AppTools.isEmpty(username)){
            getV().showToast("请输入收货人姓名");
        }else if(AppTools.isEmpty(phone)){
            getV().showToast("请输入收货人电话号码");
        }else if(AppTools.isEmpty(city)){
            getV().showToast("请选择省市区");
        }else if(AppTools.isEmpty(detail_address)){
            getV().showToast("请输入详细地址");
        }else{
            // Name, phone and region are separated by spaces, but region and detail are joined
            // directly, e.g. "name", "123", "CityArea", "No.5" gives "name 123 CityAreaNo.5".
            String addressLong = username + " " + phone + " " + city + detail_address;
            String userId = AppUser.getInstance().getUserId();
            Api.getAPPService().updateAddressInfo(userId, addressLong, requestType, dateTime, sign)
                    .compose(XApi.<UpdateAddressResult>getApiTransformer())
                    .compose(XApi.<UpdateAddressResult>getScheduler())
                    .compose(getV().<UpdateAddressResult>bindToLifecycle())
                    .subscribe(new ApiSubcriber<UpdateAddressResult>() {

                        @Override
                        public void onNext(UpdateAddressResult results) {
                            // The server message is shown for every reply, success or not.
                            getV().showToast(results.getRespMsg());
                            if("00".equals(results.getRespCode())){
                                // The event lets any bus subscriber keyed on refresh_address
                                // react. Finishing only on "00" keeps the form open for correction
                                // after a rejected save.
                                IEvent event = new IEvent();
                                event.setId("refresh_address");
                                BusProvider.getBus().post(event);
                                getV().finishActivity();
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

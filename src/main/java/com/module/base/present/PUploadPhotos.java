/*
 * Uploads one photo file as a multipart part together with its type, merchant, licence type and
 * signing fields. It then reports the outcome for that type to the view as one of three status
 * strings.
 */
package com.module.base.present;

import android.util.Log;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.module.base.kit.AppConfig;
import com.module.base.model.servicesmodels.BaseResults;
import com.module.base.net.Api;
import com.module.base.ui.activitys.UploadPhotosActivity;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PUploadPhotos extends XPresent<UploadPhotosActivity> {
    public void uploadPhoto(String path, final String type, String merchId, String licenseType,
                            String requestType, String dateTime, String sign){
        File file = new File(path);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The part is sent under the form field name "file" and keeps the file's own name.
        MultipartBody.Part pfile = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        Log.e("---------", "type:" + type + " merchId:" + merchId + " licenseType:" + licenseType);
        Api.getAPPService().uploadPhoto(pfile, type, merchId, licenseType, AppConfig.PRODUCTID,requestType, dateTime, sign)
                .compose(XApi.<BaseResults>getApiTransformer())
                .compose(XApi.<BaseResults>getScheduler())
                .compose(getV().<BaseResults>bindToLifecycle())
                .subscribe(new ApiSubcriber<BaseResults>() {

                    // type is final so the subscriber can report which photo the result belongs
                    // to; "success" and "fail" both mean the server replied and differ only in
                    // whether the code was "00".
                    @Override
                    public void onNext(BaseResults data) {
                        if ("00".equals(data.getRespCode())) {
                            getV().showphotos(type, "success");
                        } else {
                            getV().showphotos(type, "fail");
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // "error" is reported when the request itself fails through onFail.
                        getV().showphotos(type, "error");
                    }
                });
    }

}

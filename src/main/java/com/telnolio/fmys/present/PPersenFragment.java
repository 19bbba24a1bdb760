/*
 * Drives a profile-style screen's actions, turning menu taps, verification checks and avatar or
 * merchant-level requests into navigation, dialogs and network calls whose results go back through
 * methods on the attached PersonlFragment view. The three network methods build a request through
 * Api.getAPPService(), apply the shared XApi transformer and scheduler, bind the stream to the
 * view's lifecycle, and treat a response code of "00" as success. Verification status strings are
 * checked before actions that need a verified account. The merchant level fetched from the server
 * is both shown and stored in SharedPref.
 */
package com.telnolio.fmys.present;

import android.support.annotation.NonNull;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.telnolio.fmys.App;
import com.telnolio.fmys.ui.fragments.PersonlFragment;
import com.module.base.kit.AppTools;
import com.module.base.kit.AppUser;
import com.module.base.model.HomeSource;
import com.module.base.model.servicesmodels.BaseResults;
import com.module.base.model.servicesmodels.GetMerchLevelResults;
import com.module.base.model.servicesmodels.GetTouxiangResult;
import com.module.base.net.Api;
import com.module.base.ui.activitys.AboutActivity;
import com.module.base.ui.activitys.BankCardActivity;
import com.module.base.ui.activitys.InfinitecycleActivity;
import com.module.base.ui.activitys.MerchTrans2Activity;
import com.module.base.ui.activitys.MerchTypeActivity;
import com.module.base.ui.activitys.NewsStackActivity;
import com.module.base.ui.activitys.PhoneActivity;
import com.module.base.ui.activitys.PrivacyActivity;
import com.module.base.ui.activitys.UploadDataActivity;
import com.module.base.ui.activitys.WebActivity;
import com.module.base.ui.activitys.WebVideoActivity;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PPersenFragment extends XPresent<PersonlFragment> {

    /**
     * Returns true only for status "00"; every other value, including null (a literal's equals
     * never matches null), shows a dialog and returns false. "10" gets a plain error dialog, "02"
     * offers a jump to MerchTypeActivity, and "01", "03" and any unrecognised code offer a jump to
     * UploadDataActivity. Example: "02" shows the upload-photo prompt and returns false at once;
     * MerchTypeActivity opens later only if the user presses the positive button.
     */
    private boolean isVerifyPass(String status) {
        if ("00".equals(status)) {
            return true;
        } else if ("10".equals(status)) {
            getV().showErrorDialog("收款账户已冻结");
            return false;
        } else if ("03".equals(status)) {
            getV().showNoticeDialog("尚未实名验证\n是否实名验证", new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    // Only the positive button navigates; any other button does nothing in this
                    // callback.
                    if (which == DialogAction.POSITIVE) {
                        getV().JumpActivity(UploadDataActivity.class);
                    }
                }
            });
            return false;
        } else if ("02".equals(status)) {
            getV().showNoticeDialog("尚未上传认证照片\n是否上传", new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    if (which == DialogAction.POSITIVE) {
                        getV().JumpActivity(MerchTypeActivity.class);
                    }
                }
            });
            return false;
        } else if ("01".equals(status)) {
            getV().showNoticeDialog("尚未完善资料\n是否完善资料", new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    if (which == DialogAction.POSITIVE) {
                        getV().JumpActivity(UploadDataActivity.class);
                    }
                }
            });
            return false;
        } else {
            // Fallback for codes outside 00, 10, 03, 02 and 01 and for null; it reuses the prompt
            // and target of "03".
            getV().showNoticeDialog("尚未实名验证\n是否实名验证", new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    if (which == DialogAction.POSITIVE) {
                        getV().JumpActivity(UploadDataActivity.class);
                    }
                }
            });
            return false;
        }
    }



    /**
     * 提现
     *
     * @param status 认证状态
     */

    public void toWithDraw(String status) {
        if (isVerifyPass(status)) {
        }
    }

    /**
     * Sends the image at imgPath as the multipart part named "file" with the signed request
     * fields. It reports the outcome to showphotos as one of three strings: "success" when
     * respCode is "00", "fail" for any other code, and "error" when the call ends in a NetError.
     */
    public void uploadPhoto(String imgPath, String userId, String requestType, String dateTime, String sign) {
        File file = new File(imgPath);
        // RequestBody.create with a File reads the file's bytes only when OkHttp writes the
        // request body, not at this point.
        RequestBody requestFile =
                RequestBody.create(MediaType.
                        parse("multipart/form-data"), file);

        // The part's filename sent to the server is the last segment of imgPath.
        MultipartBody.Part pfile = MultipartBody.Part.
                createFormData("file", file.getName(), requestFile);

        // The compose order is the shared response transformer, then the scheduler, then the
        // lifecycle binding, so the subscription is tied to the fragment's lifecycle.
        Api.getAPPService().uploadPhoto_touxiang(pfile, userId, requestType, dateTime, sign)
                .compose(XApi.<BaseResults>getApiTransformer())
                .compose(XApi.<BaseResults>getScheduler())
                .compose(getV().<BaseResults>bindToLifecycle())
                .subscribe(new ApiSubcriber<BaseResults>() {
                               @Override
                               public void onNext(BaseResults baseResults) {
                                   // Any code other than "00", including a null code, is reported
                                   // as "fail".
                                   if ("00".equals(baseResults.getRespCode())) {
                                       getV().showphotos("success");
                                   } else {
                                       getV().showphotos("fail");
                                   }
                               }


                               @Override
                               protected void onFail(NetError error) {
                                   getV().showphotos("error");
                               }
                           }
                );
    }

    /**
     * Fetches the stored avatar path and passes it to showphotos2 with the same success, fail and
     * error strings as uploadPhoto. The path argument is non-null only on the success branch; both
     * other branches pass null.
     */
    public void getPhoto(String userId, String requestType, String dateTime, String sign) {
        Api.getAPPService().getPhoto_touxiang( userId, requestType, dateTime, sign)
                .compose(XApi.<GetTouxiangResult>getApiTransformer())
                .compose(XApi.<GetTouxiangResult>getScheduler())
                .compose(getV().<GetTouxiangResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetTouxiangResult>() {
                               @Override
                               public void onNext(GetTouxiangResult baseResults) {
                                   if ("00".equals(baseResults.getRespCode())) {
                                       getV().showphotos2("success",baseResults.getData().getImgPath());
                                   } else {
                                       getV().showphotos2("fail",null);
                                   }
                               }


                               @Override
                               protected void onFail(NetError error) {
                                   getV().showphotos2("error",null);
                               }
                           }
                );
    }


    /**
     * Dispatches a menu entry by its numeric id, 0 through 10; any other id matches no case and
     * has no effect. Most ids open a fixed activity. Ids 0 and 2 open a web page whose URL comes
     * from SharedPref, 5 starts the view's update check and 8 logs out. Example: an item with id 3
     * opens NewsStackActivity.
     */
    public void toPay(HomeSource item) {
        switch (item.getId()) {

            case 0:
                // The URL is read from SharedPref key "operation_url" with an empty-string
                // default. When AppTools.isEmpty rejects it, a toast is shown instead of launching
                // WebVideoActivity. The launch call repeats the same lookup.
                if (!AppTools.isEmpty(SharedPref.getInstance(App.getContext()).getString("operation_url",""))){
                    WebVideoActivity.launch(getV().getActivity(), SharedPref.getInstance(App.getContext()).getString("operation_url",""), "操作手册");
                }else {
                    getV().showToast("暂未开放");
                }

                break;
            case 1:
                getV().JumpActivity(BankCardActivity.class);

                break;

            case 2:
                // Same pattern as case 0, using key "help_url" and WebActivity.
                if (!AppTools.isEmpty(SharedPref.getInstance(App.getContext()).getString("help_url",""))){
                    WebActivity.launch(getV().getActivity(), SharedPref.getInstance(App.getContext()).getString("help_url","")
                            , "帮助中心");
                }else {
                    getV().showToast("暂未开放");

                }
                break;
            case 3:
                getV().JumpActivity(NewsStackActivity.class);
                break;

            case 4:
                getV().JumpActivity(PrivacyActivity.class);

                break;
            case 5:

                getV().checkUpdate(false);

                break;

            case 6:
                getV().JumpActivity(PhoneActivity.class);

                break;

            case 7:
                getV().JumpActivity(AboutActivity.class);

                break;

            case 8:
                // Logout is handled entirely by the view; the presenter clears nothing itself.
                getV().logout();
                break;
            case 9:
                getV().JumpActivity(MerchTrans2Activity.class);
                break;
            case 10:
                getV().JumpActivity(InfinitecycleActivity.class);
                break;

        }
    }

    /**
     * Requests the merchant level for the current user, taking the id from AppUser rather than
     * from a parameter. On respCode "00" with non-null data, the level object goes to setLevelData
     * and its merchLevel and levelAmout values go to SharedPref. Other codes, null data and
     * NetError failures leave both the view and the stored values unchanged.
     */
    public void getMerchLevel(String requestType, String dateTime, String sign) {
        String merchId =AppUser.getInstance().getUserId();
        Api.getAPPService().getMerchLevel( merchId, requestType, dateTime, sign)
                .compose(XApi.<GetMerchLevelResults>getApiTransformer())
                .compose(XApi.<GetMerchLevelResults>getScheduler())
                .compose(getV().<GetMerchLevelResults>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetMerchLevelResults>() {
                               @Override
                               public void onNext(GetMerchLevelResults getMerchLevelResults) {
                                   if ("00".equals(getMerchLevelResults.getRespCode())) {
                                       // The data check comes before both the view update and the
                                       // two writes, so they happen together or not at all.
                                       if (getMerchLevelResults.getData()!=null) {
                                           getV().setLevelData(getMerchLevelResults.getData());
                                           // Each successful response overwrites the stored
                                           // "now_merchLevel" and "levelAmout", so they hold the
                                           // latest level returned.
                                           SharedPref.getInstance(App.getContext()).putString("now_merchLevel",
                                                   getMerchLevelResults.getData().getMerchLevel());
                                           SharedPref.getInstance(App.getContext()).putString("levelAmout",
                                                   getMerchLevelResults.getData().getLevelAmout());
                                       }
                                   }
                               }

                               @Override
                               protected void onFail(NetError error) {

                               }
                           }
                );
    }




}

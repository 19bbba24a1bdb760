/*
 * Lets the user attach a photo to each of up to ten document slots, re-encodes it as a JPEG under
 * the app's external Pictures folder, shows a loading image and hands the file to the
 * PUploadPhotos presenter for upload. The "type" extra decides how many slots imgPath and imgFlag
 * track (4, 8 or 9) and which layout sections are visible. A slot click stores the target view and
 * slot index in shared fields, and takePhoto or gallery stores the file name; onActivityResult and
 * uploadImg read these later, so the click must come before the result. The public showphotos
 * turns a file-type code and result string back into a slot, shows the uploaded file or a failure
 * asset, and records "00" or "01" in imgFlag. Confirm succeeds only when every tracked flag is
 * "00".
 */
package com.module.base.ui.activitys;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.event.IBus;
import cn.droidlover.xdroidmvp.event.IEvent;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.module.base.R;
import com.module.base.R2;
import com.module.base.kit.AppKit;
import com.module.base.kit.AppTools;
import com.module.base.kit.AppUser;
import com.module.base.kit.utils.GetImagePath;
import com.module.base.kit.utils.ImgUtils;
import com.module.base.kit.utils.StatusBarUtil;
import com.module.base.kit.utils.fileUtill;
import com.module.base.model.ChooseItem;
import com.module.base.present.PUploadPhotos;
import com.module.base.utils.DateUtil;
import com.module.base.widget.BottomDialog;
import com.module.base.widget.StateButton;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

import rx.functions.Action1;

public class UploadPhotosActivity extends XActivity<PUploadPhotos> {
    /**
     * These three sections are shown or hidden by initView according to type; they hold the extra
     * slots beyond the first four.
     */
    @BindView(R2.id.ll_geti_01)
    LinearLayout ll_geti_01;
    @BindView(R2.id.ll_geti_02)
    LinearLayout ll_geti_02;
    @BindView(R2.id.ll_qiye_merch)
    LinearLayout ll_qiye_merch;

    @BindView(R2.id.tool_bar)
    Toolbar toolbar;
    @BindView(R2.id.tv_title)
    TextView title;

    /**
     * Each image view belongs to one slot: clicking it starts capture, and it later shows a
     * loading gif, the uploaded file or a failure image.
     */
    @BindView(R2.id.ulphotos_p1_iv)
    ImageView ulphotosP1Iv;
    @BindView(R2.id.ulphotos_p2_iv)
    ImageView ulphotosP2Iv;
    @BindView(R2.id.ulphotos_p3_iv)
    ImageView ulphotosP3Iv;
    @BindView(R2.id.ulphotos_p4_iv)
    ImageView ulphotosP4Iv;
    @BindView(R2.id.ulphotos_yyzz)
    ImageView ulphotosYYZZIv;
    @BindView(R2.id.ulphotos_khxkz)
    ImageView ulphotosKHXKZIv;
    @BindView(R2.id.ulphotos_sh1)
    ImageView ulphotosSH01Iv;
    @BindView(R2.id.ulphotos_sh2)
    ImageView ulphotosSH02Iv;
    @BindView(R2.id.ulphotos_sh3)
    ImageView ulphotosSH03Iv;
    @BindView(R2.id.ulphotos_other)
    ImageView ulphotosOtherIv;

    @BindView(R2.id.ulphotos_confirm_bt)
    StateButton ulphotosConfirmBt;

    /**
     * Slot indices double as positions in imgPath and imgFlag, and uploadImg sends each as a
     * two-digit code, e.g. YYZZ 4 is sent as "04".
     */
    private static final int IDCARDFRONT = 0;
    private static final int IDCARDBACK = 1;
    private static final int BANKFRONT = 2;
    private static final int HANDFRONT = 3;
    private static final int YYZZ = 4;
    private static final int DPZP01 = 5;
    private static final int DPZP02 = 6;
    private static final int DPZP03 = 7;
    private static final int KHXKZ = 8;
    private static final int OTHER = 9;


    /**
     * "00", "01" and "02" choose the slot count in initData and the visible sections in initView;
     * any other non-empty value matches no branch, so imgPath and imgFlag stay null.
     */
    private String type = "00";

    /**
     * Full local path rootPath + mFilename, set in onActivityResult and stored into the slot by
     * uploadImg.
     */
    private String mFilePath;
    /**
     * Set by takePhoto or gallery as the slot prefix plus ".jpg", e.g. user id "u1" with the front
     * ID slot gives "u1_idcardfront.jpg".
     */
    private String mFilename;
    /**
     * Set in initData from AppUser's user id and also sent as the third upload argument.
     */
    private String mMobile; //图像名称前缀，用于不同图像的区分
    /**
     * Set by each slot click and read by uploadImg to pick the array index and upload code.
     */
    private int mCount;//标志图像序号

    /**
     * Local file path per slot; loadImg displays this path after a successful upload.
     */
    private String[] imgPath;
    /**
     * Per-slot status: null means no upload result yet, "00" success, "01" fail or error.
     */
    private String[] imgFlag;

    /**
     * The OTHER slot keeps its path here instead of in imgPath, and its result never writes
     * imgFlag, so it does not affect confirmation.
     */
    private String imgOtherPath;


    /**
     * View that receives the loading gif once a picked or captured image has been written and is
     * being uploaded.
     */
    private ImageView mShowView;
    private String rootPath;

    @Override
    public void initData(Bundle savedInstanceState) {
        // A missing or empty extra falls back to "00", the four-slot layout.
        type = getIntent().getStringExtra("type");
        if (AppTools.isEmpty(type)) {
            type = "00";
        }

        // Array length equals the tracked slot count: 4 for "00", 8 for "01", 9 for "02"; slot
        // indices index straight into these arrays.
        if (type.equals("00")) {
            imgPath = new String[]{null, null, null, null};
            imgFlag = new String[]{null, null, null, null};
        } else if (type.equals("01")) {
            imgPath = new String[]{null, null, null, null, null, null, null, null};
            imgFlag = new String[]{null, null, null, null, null, null, null, null};
        } else if (type.equals("02")) {
            imgPath = new String[]{null, null, null, null, null, null, null, null, null};
            imgFlag = new String[]{null, null, null, null, null, null, null, null, null};
        }

        initView();
        // Every file name begins with this id, so it must be set before any slot is clicked.
        mMobile = AppUser.getInstance().getUserId();
        // App-specific external files folder plus "Pictures/"; the trailing slash matters because
        // file paths are built by plain concatenation with mFilename.
        rootPath =  context.getExternalFilesDir("")+ File.separator+"Pictures/";
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_upload_photos;
    }



    @Override
    public PUploadPhotos newP() {
        return new PUploadPhotos();
    }

    /**
     * "00" hides all three extra sections, "01" shows the two individual sections, "02" shows
     * those and the enterprise section as well.
     */
    private void initView() {
        initToolbar();
        if (type.equals("00")) {
            ll_geti_01.setVisibility(View.GONE);
            ll_geti_02.setVisibility(View.GONE);
            ll_qiye_merch.setVisibility(View.GONE);
        } else if (type.equals("01")) {
            ll_geti_01.setVisibility(View.VISIBLE);
            ll_geti_02.setVisibility(View.VISIBLE);
            ll_qiye_merch.setVisibility(View.GONE);
        } else if (type.equals("02")) {
            ll_geti_01.setVisibility(View.VISIBLE);
            ll_geti_02.setVisibility(View.VISIBLE);
            ll_qiye_merch.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The built-in title is hidden and the text goes into the layout's own tv_title view.
     */
    private void initToolbar() {
        StatusBarUtil.setStatusBarColor(context, R.color.bg_white);
        StatusBarUtil.StatusBarLightMode(context);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_black_24dp);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        title.setText("上传认证照片");
    }

    /**
     * The toolbar home arrow closes the screen; all other items go to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Starts the target activity through Router and, when isfinish is true, also pops this one.
     */
    public void JumpActivity(Class<?> activity, boolean isfinish) {
        Router.newIntent(context)
                .to(activity)
                .launch();
        if (isfinish) {
            Router.pop(context);
        }
    }

    @OnClick({
            R2.id.ulphotos_p1_iv,
            R2.id.ulphotos_p2_iv,
            R2.id.ulphotos_p3_iv,
            R2.id.ulphotos_p4_iv,
            R2.id.ulphotos_confirm_bt,
            R2.id.ulphotos_yyzz,
            R2.id.ulphotos_khxkz,
            R2.id.ulphotos_sh1,
            R2.id.ulphotos_sh2,
            R2.id.ulphotos_sh3,
            R2.id.ulphotos_other
    })
    public void onClick(View view) {
        // Every slot branch sets mShowView and mCount before any dialog or intent, because the
        // chosen image arrives asynchronously in onActivityResult, which relies on both.
        int viewId = view.getId();
        if (viewId == R.id.ulphotos_p1_iv) {
            mShowView = ulphotosP1Iv;
            mCount = IDCARDFRONT;
            choosePicture(mMobile + "_idcardfront");
        } else if (viewId == R.id.ulphotos_p2_iv) {
            mShowView = ulphotosP2Iv;
            mCount = IDCARDBACK;
            choosePicture(mMobile + "_idcardback");
        } else if (viewId == R.id.ulphotos_p3_iv) {
            mShowView = ulphotosP3Iv;
            mCount = BANKFRONT;
            choosePicture(mMobile + "_bankfront");
        } else if (viewId == R.id.ulphotos_p4_iv) {
            mShowView = ulphotosP4Iv;
            mCount = HANDFRONT;
            // Only this slot skips the camera-or-gallery chooser and goes straight to the camera.
            takePhoto(mMobile + "_idcardwithbody");
        } else if (viewId == R.id.ulphotos_yyzz) {
            mShowView = ulphotosYYZZIv;
            mCount = YYZZ;
            choosePicture(mMobile + "_yyzz");
        } else if (viewId == R.id.ulphotos_khxkz) {
            mShowView = ulphotosKHXKZIv;
            mCount = KHXKZ;
            choosePicture(mMobile + "_khxkz");
        } else if (viewId == R.id.ulphotos_sh1) {
            mShowView = ulphotosSH01Iv;
            mCount = DPZP01;
            choosePicture(mMobile + "_dp01");
        } else if (viewId == R.id.ulphotos_sh2) {
            mShowView = ulphotosSH02Iv;
            mCount = DPZP02;
            choosePicture(mMobile + "_dp02");
        } else if (viewId == R.id.ulphotos_sh3) {
            mShowView = ulphotosSH03Iv;
            mCount = DPZP03;
            choosePicture(mMobile + "_dp03");
        } else if (viewId == R.id.ulphotos_other) {
            mShowView = ulphotosOtherIv;
            mCount = OTHER;
            choosePicture(mMobile + "_other");
        } else if (viewId == R.id.ulphotos_confirm_bt) {
            boolean flag = false;
            // Every slot must be "00". A null flag (never uploaded) or "01" blocks
            // confirmation. With 9 slots, indices 0 to 8 are checked.
            for (int i = 0; i < imgFlag.length; i++) {
                String temp = imgFlag[i];
                if (AppTools.isEmpty(temp) || !"00".equals(temp)) {
                    flag = true;
                    break;
                }
            }
            if (flag) {
                showToast("图片未全部上传成功，请重新提交上传失败的图片");
            } else {
                // On success an event with id "refresh_finish" is posted on the shared bus, the
                // user's status is set to "00", and the screen closes.
                IBus.IEvent iEvent = new IEvent();
                iEvent.setId("refresh_finish");
                BusProvider.getBus().post(iEvent);
                AppUser.getInstance().setStatus("00");
                finish();
            }
        }
    }


    /** @Description :   显示图像上传结果
     */
    public void showphotos(String file_type, String result) {

        if ("00".equals(file_type)) {
            loadImg(result,ulphotosP1Iv, IDCARDFRONT);
        } else if ("01".equals(file_type)) {
            loadImg(result,ulphotosP2Iv, IDCARDBACK);
        } else if ("02".equals(file_type)) {
            loadImg(result,ulphotosP3Iv, BANKFRONT);
        }  else if ("03".equals(file_type)) {
            loadImg(result,ulphotosP4Iv, HANDFRONT);
        } else if ("04".equals(file_type)) {
            loadImg(result,ulphotosYYZZIv, YYZZ);
        } else if ("05".equals(file_type)) {
            loadImg(result,ulphotosSH01Iv, DPZP01);
        } else if ("06".equals(file_type)) {
            loadImg(result,ulphotosSH02Iv, DPZP02);
        } else if ("07".equals(file_type)) {
            loadImg(result,ulphotosSH03Iv, DPZP03);
        } else if ("08".equals(file_type)) {
            loadImg(result,ulphotosKHXKZIv, KHXKZ);
        } else if ("09".equals(file_type)) {
            // The OTHER slot is shown from imgOtherPath and, unlike loadImg, records no flag.
            if("success".equals(result)){
                ILFactory.getLoader().loadNet(ulphotosOtherIv,imgOtherPath, ILoader.Options.defaultOptions().scaleType(ImageView.ScaleType.FIT_CENTER),false);
            }else if("fail".equals(result)){
                ILFactory.getLoader().loadAssets(ulphotosOtherIv, "uploadfail.png", ILoader.Options
                        .defaultOptions().scaleType(ImageView.ScaleType.FIT_XY));
            }else if("error".equals(result)){
                ILFactory.getLoader().loadAssets(ulphotosOtherIv, "uploadfail.png", ILoader.Options
                        .defaultOptions().scaleType(ImageView.ScaleType.FIT_XY));
            }
        }
    }

    /**
     * On "success" shows the local file stored for the slot and flags "00"; "fail" and "error"
     * both show the bundled uploadfail.png asset and flag "01".
     */
    private void loadImg(String success, ImageView view, int num){
        if("success".equals(success)){
            ILFactory.getLoader().loadNet(view,imgPath[num], ILoader.Options.defaultOptions().scaleType(ImageView.ScaleType.FIT_CENTER),false);
            imgFlag[num] = "00";
        }else if("fail".equals(success)){
            ILFactory.getLoader().loadAssets(view, "uploadfail.png", ILoader.Options
                    .defaultOptions().scaleType(ImageView.ScaleType.FIT_XY));
            imgFlag[num] = "01";
        }else if("error".equals(success)){
            ILFactory.getLoader().loadAssets(view, "uploadfail.png", ILoader.Options
                    .defaultOptions().scaleType(ImageView.ScaleType.FIT_XY));
            imgFlag[num] = "01";
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {
            // 相机
            if(fileUtill.hasSdcard()){//如果有外置存储卡
                mFilePath = rootPath + mFilename;
                // A null bitmap, e.g. no file at that path, stops here with no upload and no
                // loading image.
                Bitmap bitmap = ImgUtils.getimage(mFilePath);
                if (bitmap != null) {
                    writeBitmap(bitmap);
                    ILFactory.getLoader().loadAssets(mShowView, "loading.gif", ILoader.Options
                            .defaultOptions().scaleType(ImageView.ScaleType.FIT_XY));
                    uploadImg();
                }
            }else{
                showToast("请检查是否有外置存储卡");
            }

        } else if (requestCode == 2) {
            // 相册
            if (data != null) {
                try {
                    // The picked content Uri is resolved to a file path, and the decoded image is
                    // copied into rootPath + mFilename for this slot.
                    String picturePath=GetImagePath.getPath(context,data.getData());

                    Bitmap bitmap= ImgUtils.getimage(picturePath);
                    if(fileUtill.hasSdcard()) {//如果有外置存储卡
                        mFilePath = rootPath + mFilename;

                        if (bitmap != null) {
                            writeBitmap(bitmap);
                            ILFactory.getLoader().loadAssets(mShowView, "loading.gif", ILoader.Options
                                    .defaultOptions().scaleType(ImageView.ScaleType.FIT_XY));

                            uploadImg();
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }


            }
        }
    }

    /**
     * timeOffset is now minus the parsed server time, so date formats server time plus offset:
     * with server time S ms and now N, date formats S + (N − S) = N.
     */
    private void uploadImg() {
        long timeOffset = DateUtil.getCurTimeLong() - DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss");
        String date = DateUtil.getDateToString(DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss") + timeOffset,"yyyyMMddHHmmss");

        // Each case records mFilePath for the slot and uploads it with the slot code, the user id,
        // type, platform "AND", the current time, and appEncrypt of user id plus date.
        switch (mCount) {
            case IDCARDFRONT:
                imgPath[IDCARDFRONT] = mFilePath;
                getP().uploadPhoto(mFilePath, "00", mMobile,
                        type,
                        "AND",
                        DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"),
                        AppTools.appEncrypt(AppUser.getInstance().getUserId()+date));
                break;
            case IDCARDBACK:
                imgPath[IDCARDBACK] = mFilePath;
                getP().uploadPhoto(mFilePath, "01", mMobile,
                        type,
                        "AND",
                        DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"),
                        AppTools.appEncrypt(AppUser.getInstance().getUserId()+date));
                break;
            case BANKFRONT:
                imgPath[BANKFRONT] = mFilePath;
                getP().uploadPhoto(mFilePath, "02", mMobile,
                        type,
                        "AND",
                        DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"),
                        AppTools.appEncrypt(AppUser.getInstance().getUserId()+date));
                break;
            case HANDFRONT:
                imgPath[HANDFRONT] = mFilePath;
                getP().uploadPhoto(mFilePath, "03", mMobile,
                        type,
                        "AND",
                        DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"),
                        AppTools.appEncrypt(AppUser.getInstance().getUserId()+date));
                break;
            case YYZZ:
                imgPath[YYZZ] = mFilePath;
                getP().uploadPhoto(mFilePath, "04", mMobile,
                        type,
                        "AND",
                        DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"),
                        AppTools.appEncrypt(AppUser.getInstance().getUserId()+date));
                break;
            case DPZP01:
                imgPath[DPZP01] = mFilePath;
                getP().uploadPhoto(mFilePath, "05", mMobile,
                        type,
                        "AND",
                        DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"),
                        AppTools.appEncrypt(AppUser.getInstance().getUserId()+date));
                break;
            case DPZP02:
                imgPath[DPZP02] = mFilePath;
                getP().uploadPhoto(mFilePath, "06", mMobile,
                        type,
                        "AND",
                        DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"),
                        AppTools.appEncrypt(AppUser.getInstance().getUserId()+date));
                break;
            case DPZP03:
                imgPath[DPZP03] = mFilePath;
                getP().uploadPhoto(mFilePath, "07", mMobile,
                        type,
                        "AND",
                        DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"),
                        AppTools.appEncrypt(AppUser.getInstance().getUserId()+date));
                break;
            case KHXKZ:
                imgPath[KHXKZ] = mFilePath;
                getP().uploadPhoto(mFilePath, "08", mMobile,
                        type,
                        "AND",
                        DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"),
                        AppTools.appEncrypt(AppUser.getInstance().getUserId()+date));
                break;
            case OTHER:
                // OTHER has no entry in imgPath, so its path goes to imgOtherPath, which
                // showphotos reads for code "09".
                imgOtherPath = mFilePath;
                getP().uploadPhoto(mFilePath, "09", mMobile,
                        type,
                        "AND",
                        DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"),
                        AppTools.appEncrypt(AppUser.getInstance().getUserId()+date));
                break;
        }
    }

    /**
     * Compresses to JPEG at quality 80 in memory, then writes the bytes to rootPath/mFilename and
     * returns the write result.
     */
    private boolean writeBitmap(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
        byte[] bytes = byteArrayOutputStream.toByteArray();
        return fileUtill.writeToSdcard(bytes, rootPath, mFilename);
    }

    /**
     * Item 0 opens the camera and item 1 the gallery; the file name is passed through so the
     * result lands in this slot's file.
     */
    private void choosePicture(String fileName) {
        BottomDialog bottomDailog = new BottomDialog(this);
        ArrayList<ChooseItem> imgArray = new ArrayList<>();
        imgArray.add(new ChooseItem("拍照", null));
        imgArray.add(new ChooseItem("相册", null));
        bottomDailog
                .showAlert(null,imgArray , new BottomDialog.OnAlertSelectId() {
                    @Override
                    public void onClick(int whichButton) {
                        if (whichButton == 0) {
                            takePhoto(fileName);
                        } else if (whichButton == 1) {
                            gallery(fileName);
                        }
                    }
                });
    }


    /**
     * Only after CAMERA permission is granted does it set mFilename, make sure rootPath exists and
     * delete any file already at the target, so onActivityResult cannot pick up a leftover from an
     * earlier attempt.
     */
    private void takePhoto(final String fileName) {

        getRxPermissions().request(Manifest.permission.CAMERA)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            // Below API 24 the camera gets a plain file Uri; from 24 on, a
                            // FileProvider Uri with authority package name + ".fileprovider" and a
                            // read grant is used instead.
                            if (Build.VERSION.SDK_INT < 24) {//安卓7.0以下
                                mFilename = fileName + ".jpg";

                                File file = null;

                                File f = new File(rootPath);
                                if (!f.exists()) {
                                    f.mkdirs();
                                }

                                file = new File(rootPath, mFilename);
                                if (file.exists()) {
                                    file.delete();
                                }
                                Intent intent = new Intent(
                                        MediaStore.ACTION_IMAGE_CAPTURE);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                        Uri.fromFile(file));
                                startActivityForResult(intent, 1);
                            } else {//安卓7.0以上

                                mFilename = fileName + ".jpg";
                                File file = null;
                                File f = new File(rootPath);
                                if (!f.exists()) {
                                    f.mkdirs();
                                }
                                file = new File(rootPath, mFilename);
                                if (file.exists()) {
                                    file.delete();
                                }
                                Uri imageuri = FileProvider.getUriForFile(
                                        context, AppKit.getpackageNames(context)
                                                + ".fileprovider", file);
                                Intent intent = new Intent();
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                intent.setAction("android.media.action.IMAGE_CAPTURE");
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageuri);
                                startActivityForResult(intent, 1);


                            }
                        } else {
                            showToast("权限未获取");
                        }
                    }
                });

    }

    private void gallery(final String fileName) {
        getRxPermissions().request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            Intent intent = new Intent();
                            mFilename = fileName + ".jpg";
                            File file = null;

                            File f = new File(rootPath);
                            if (!f.exists()) {
                                f.mkdirs();
                            }

                            file = new File(rootPath, mFilename);
                            if (file.exists()) {
                                file.delete();
                            }

                            intent.setAction(Intent.ACTION_PICK);
                            intent.setType("image/*");
                            startActivityForResult(intent, 2);
                        } else {
                            showToast("权限未获取");
                        }
                    }
                });

    }

    /**
     * 检查文件是否存在
     */
    private void checkfile(String filename, ImageView imageView, int type) {
        String path = rootPath;
        File f = new File(path);
        if (!f.exists()) {
            f.mkdirs();
        }
        File file = new File(rootPath, filename + ".jpg");
        if (file.exists()) {
            ILFactory.getLoader().loadNet(imageView,path + filename + ".jpg", ILoader.Options.defaultOptions().scaleType(ImageView.ScaleType.FIT_XY),false);
            switch (type) {
                case IDCARDFRONT:
                    imgPath[IDCARDFRONT] = path + filename + ".jpg";
                    break;
                case IDCARDBACK:
                    imgPath[IDCARDBACK] = path + filename + ".jpg";
                    break;
                case BANKFRONT:
                    imgPath[BANKFRONT] = path + filename + ".jpg";
                    break;
                case HANDFRONT:
                    imgPath[HANDFRONT] = path + filename + ".jpg";
                    break;
            }
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stored under "filePath" and "count" for onRestoreInstanceState to read back.
        super.onSaveInstanceState(outState);
        // mFilename and mCount survive recreation; mShowView is rebuilt from mCount and mFilePath
        // is not saved.
        outState.putString("filePath", mFilename);
        outState.putInt("count", mCount);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Fields that are still set after recreation win; saved values only fill the gaps.
        super.onRestoreInstanceState(savedInstanceState);
        if (TextUtils.isEmpty(mFilename)) {
            mFilename = savedInstanceState.getString("filePath");
        }
        if (mShowView == null) {
            mCount = savedInstanceState.getInt("count", mCount);
            mShowView = slotView(mCount);
        }
    }

    /**
     * Maps a slot index to its image view; an unknown index gives null.
     */
    private ImageView slotView(int count) {
        switch (count) {
            case IDCARDFRONT: return ulphotosP1Iv;
            case IDCARDBACK: return ulphotosP2Iv;
            case BANKFRONT: return ulphotosP3Iv;
            case HANDFRONT: return ulphotosP4Iv;
            case YYZZ: return ulphotosYYZZIv;
            case DPZP01: return ulphotosSH01Iv;
            case DPZP02: return ulphotosSH02Iv;
            case DPZP03: return ulphotosSH03Iv;
            case KHXKZ: return ulphotosKHXKZIv;
            case OTHER: return ulphotosOtherIv;
            default: return null;
        }
    }
}

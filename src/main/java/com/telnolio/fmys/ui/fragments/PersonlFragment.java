/*
 * Shows the merchant's personal page: a toolbar, the merchant name and level, a fixed list of
 * eleven menu entries, and an avatar that can be replaced from the camera or the gallery. initData
 * builds the view, then asks the presenter for the merchant level and the stored avatar, each sent
 * with a timestamp and an appEncrypt signature; setLevelData and showphotos2 display those
 * results. Tapping the avatar runs choosePicture, which leads to takePhoto or gallery; these set
 * mFilename and start an activity, onActivityResult then sets mFilePath and uploads that file, and
 * showphotos displays mFilePath. logout and checkUpdate are public entry points; logout clears the
 * push alias through mHandler and mAliasCallback, which retry on code 6002.
 */
package com.telnolio.fmys.ui.fragments;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.mvp.XFragment;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.telnolio.fmys.App;
import com.telnolio.fmys.R;
import com.telnolio.fmys.present.PPersenFragment;
import com.telnolio.fmys.ui.activitys.LoginActivity;
import com.telnolio.fmys.ui.activitys.MainActivity;
import com.module.base.adapter.PersonlAdapter;
import com.module.base.kit.ActivityManager;
import com.module.base.kit.AppKit;
import com.module.base.kit.AppTools;
import com.module.base.kit.AppUser;
import com.module.base.kit.utils.GetImagePath;
import com.module.base.kit.utils.ImgUtils;
import com.module.base.kit.utils.fileUtill;
import com.module.base.model.ChooseItem;
import com.module.base.model.HomeSource;
import com.module.base.model.servicesmodels.GetMerchLevelResults;
import com.module.base.ui.activitys.MerchInfoActivity;
import com.module.base.ui.activitys.MerchTypeActivity;
import com.module.base.ui.activitys.UploadDataActivity;
import com.module.base.utils.DateUtil;
import com.module.base.widget.BottomDialog;
import com.pgyersdk.javabean.AppBean;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import jp.wasabeef.glide.transformations.BlurTransformation;

import rx.functions.Action1;

public class PersonlFragment extends XFragment<PPersenFragment> {
    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.fmperson_name_tv)
    TextView fmpersonNameTv;
    @BindView(R.id.fmperson_vip_tv)
    TextView fmpersonVipTv;
    /**
     * Created once by initRecyclerView and then kept, so later calls only attach the same instance
     * to the RecyclerView again.
     */
    private PersonlAdapter adapter;
    /**
     * mFilename is the avatar file name (fileName plus .jpg) set by takePhoto or gallery and read
     * back in onActivityResult; mMobile is the user id from AppUser, used both in that file name
     * and in the photo requests.
     */
    private String mFilename, mMobile;
    /**
     * Header image that receives the blurred copy of the avatar in showphotos and showphotos2.
     */
    @BindView(R.id.top_view)
    ImageView top_view;
    /**
     * Avatar view; tapping it opens choosePicture, and placeholders and upload results are drawn
     * into it.
     */
    @BindView(R.id.fmperson_head_iv)
    ImageView mShowView;
    //    照片文件的保存路径
    private String rootPath;
    //    照片文件路径
    private String mFilePath;

    @Override
    public void initData(Bundle savedInstanceState) {
        mMobile = AppUser.getInstance().getUserId();
        // rootPath is the app's external files directory plus Pictures/ with a trailing slash, so
        // rootPath + mFilename later forms a full path without adding another separator.
        rootPath = context.getExternalFilesDir("") + File.separator + "Pictures/";
        initView();
        // servicetime is the parsed service time plus (now minus that same parsed time), which
        // adds back up to the current time; for a service time T and a current time of T+5000 ms
        // it gives T+5000, formatted as yyyyMMddHHmmss.
        long intervalTime = DateUtil.getCurTimeLong() - DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss");
        String servicetime = DateUtil.getDateToString(DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss") + intervalTime, "yyyyMMddHHmmss");
        // Both requests send the current time as a yyyyMMddHHmmss string and appEncrypt of the
        // user id joined with servicetime; onActivityResult repeats the same sequence before
        // uploading.
        getP().getMerchLevel("AND", DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"), AppTools.appEncrypt(AppUser.getInstance().getUserId() + servicetime));
        getP().getPhoto(mMobile, "AND", DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"), AppTools.appEncrypt(AppUser.getInstance().getUserId() + servicetime));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_person;
    }

    @Override
    public PPersenFragment newP() {
        return new PPersenFragment();
    }

    /**
     * Casts the host to AppCompatActivity, so a ClassCastException follows from any other host;
     * the action bar's own title is hidden so that the title TextView shows instead.
     */
    private void initView() {
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        setHasOptionsMenu(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        title.setText("我的");
        fmpersonNameTv.setText(AppUser.getInstance().getMerchName());
        initRecyclerView();
    }

    private void initRecyclerView() {
        // The null check keeps one adapter and its click callback across repeat calls, while the
        // RecyclerView setup below runs on every call.
        if (adapter == null) {
            adapter = new PersonlAdapter(context);
            adapter.setRecItemClick(new RecyclerItemCallback<HomeSource, PersonlAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, HomeSource model, int tag, PersonlAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);
                    // Only TAG_VIEW is handled, and it hands the tapped item to the presenter's
                    // toPay. Other tags are ignored.
                    switch (tag) {
                        case PersonlAdapter.TAG_VIEW:
                            getP().toPay(model);
                            break;
                    }
                }
            });
            adapter.setData(getData());
        }
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Draws a divider between rows using the bg_gray color and the line dimension.
        recyclerView.horizontalDivider(R.color.bg_gray, R.dimen.line);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Receives the merchant level result and turns its level code into a display name before
     * showing it.
     */
    public void setLevelData(GetMerchLevelResults.DataBean data) {
        fmpersonVipTv.setText(setLevel(data.getMerchLevel()));
    }

    /**
     * Maps the codes "1" to "5" to display names; any other value, whether empty, null or an
     * unknown code such as "6", falls through every branch and is returned unchanged.
     */
    private String setLevel(String level) {
        if (!AppTools.isEmpty(level)) {
            if ("1".equals(level)) {
                level = "黄金";
            } else if ("2".equals(level)) {
                level = "铂金";
            } else if ("3".equals(level)) {
                level = "钻石";
            } else if ("4".equals(level)) {
                level = "合伙人";
            }else if("5".equals(level)){
                level="五星";
            }
        }
        return level;
    }

    /**
     * Builds eleven menu entries with ids 0 to 10 in creation order, then adds them in a different
     * order: ids 9 and 10 go in right after id 1, so list position 2 holds id 9, position 3 holds
     * id 10, position 4 holds id 2, and only the first two positions match their ids.
     */
    private List<HomeSource> getData() {
        List<HomeSource> data = new ArrayList<>();
        HomeSource home = new HomeSource();
        home.setId(0);
        home.setImgRes(R.mipmap.icon_person_01);
        home.setStrRes("操作手册");
        HomeSource home2 = new HomeSource();
        home2.setId(1);
        home2.setImgRes(R.mipmap.icon_person_02);
        home2.setStrRes("银行卡管理");
        HomeSource home3 = new HomeSource();
        home3.setId(2);
        home3.setImgRes(R.mipmap.icon_person_03);
        home3.setStrRes("帮助中心");
        HomeSource home4 = new HomeSource();
        home4.setId(3);
        home4.setImgRes(R.mipmap.icon_person_04);
        home4.setStrRes("消息中心");
        HomeSource home5 = new HomeSource();
        home5.setId(4);
        home5.setImgRes(R.mipmap.icon_person_05);
        home5.setStrRes("隐私设置");
        HomeSource home6 = new HomeSource();
        home6.setId(5);
        home6.setImgRes(R.mipmap.icon_person_06);
        home6.setStrRes("检查更新");
        HomeSource home7 = new HomeSource();
        home7.setId(6);
        home7.setImgRes(R.mipmap.icon_person_07);
        home7.setStrRes("联系我们");
        HomeSource home8 = new HomeSource();
        home8.setId(7);
        home8.setImgRes(R.mipmap.icon_person_08);
        home8.setStrRes("关于我们");
        HomeSource home9 = new HomeSource();
        home9.setId(8);
        home9.setImgRes(R.mipmap.icon_person_09);
        home9.setStrRes("切换账户");
        HomeSource home10 = new HomeSource();
        home10.setId(9);
        home10.setImgRes(R.mipmap.icon_person_10);
        home10.setStrRes("交易明细");
        HomeSource home11 = new HomeSource();
        home11.setId(10);
        home11.setImgRes(R.mipmap.icon_personal_fee);
        home11.setStrRes("我的费率");
        // The add order below sets the on-screen order; each id stays attached to its item, so
        // reordering these lines does not change any id.
        data.add(home);
        data.add(home2);
        data.add(home10);
        data.add(home11);
        data.add(home3);
        data.add(home4);
        data.add(home5);
        data.add(home6);
        data.add(home7);
        data.add(home8);
        data.add(home9);
        return data;
    }

    /**
     * 跳转
     *
     * @param cls
     */
    public void JumpActivity(Class<?> cls) {
        Router.newIntent(context)
                .to(cls)
                .launch();
    }

    /**
     * 跳转 并关闭activity
     *
     * @param cls
     * @param Isfinish
     */
    public void JumpActivity(Class<?> cls, boolean Isfinish) {
        Router.newIntent(context)
                .to(cls)
                .launch();
        if (Isfinish) {
            Router.pop(context);
        }
    }

    /**
     * Returns true only for status "00". Every other value, including null or an unknown code,
     * returns false after showing feedback: an error dialog for "10", a toast for "04", "30" and
     * anything unlisted, or a notice dialog for "03", "02", "01" and "40" whose positive button
     * opens UploadDataActivity or MerchTypeActivity. Callers act only on the boolean, so a choice
     * the user makes later in a dialog never reaches them.
     */
    public boolean isVerifyPass(String status) {
        boolean isVerify = false;
        if ("00".equals(status)) {
            isVerify = true;
        } else if ("10".equals(status)) {
            showErrorDialog("收款账户已冻结");
        } else if ("04".equals(status)) {
            showToast("您的注册资料正在审核，请耐心等待");
        } else if ("30".equals(status)) {
            showToast("商户信息正审核，请稍候...");
        } else if ("03".equals(status)) {
            showNoticeDialog("尚未实名验证\n是否实名验证", new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    if (which == DialogAction.POSITIVE) {
                        JumpActivity(UploadDataActivity.class);
                    }
                }
            });
        } else if ("02".equals(status)) {
            showNoticeDialog("尚未上传认证照片\n是否上传", new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    if (which == DialogAction.POSITIVE) {
                        JumpActivity(MerchTypeActivity.class);
                    }
                }
            });
        } else if ("01".equals(status)) {
            showNoticeDialog("尚未完善资料\n是否完善资料", new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    if (which == DialogAction.POSITIVE) {
                        JumpActivity(UploadDataActivity.class);
                    }
                }
            });
        } else if ("40".equals(status)) {
            // The rejection reason is read from shared preferences under the key remark and
            // appended after the line break in the dialog text.
            String reason  = SharedPref.getInstance(App.getContext()).getString("remark", "");
            showNoticeDialog("您提交的信息被驳回\n" + reason, new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    if (which == DialogAction.POSITIVE) {
                        JumpActivity(MerchTypeActivity.class);
                    }
                }
            });
        } else {
            showToast("您的账户已被冻结，请联系工作人员");
        }
        return isVerify;
    }

    @OnClick({R.id.iv_setting,R.id.fmperson_head_iv})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_setting:
                // The settings button opens MerchInfoActivity only when the stored status passes
                // isVerifyPass; otherwise the feedback shown there is all the user gets.
                String status = AppUser.getInstance().getStatus();
                if (isVerifyPass(status)) {
                    JumpActivity(MerchInfoActivity.class);
                }
                break;
            // The avatar file is named after the user id: a user id U gives U_touxiang here, which
            // takePhoto or gallery turn into U_touxiang.jpg.
            case R.id.fmperson_head_iv:choosePicture(mMobile+"_touxiang");break;
        }
    }

    public void logout() {
        // On confirmation, finishes every activity except MainActivity, opens LoginActivity and
        // pops the host, then posts MSG_SET_ALIAS carrying an empty alias to mHandler.
        showNoticeDialog("是否退出当前账户？", new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                if (which == DialogAction.POSITIVE) {
                    ActivityManager.getInstance().finishAllActivityExceptOne(MainActivity.class);
                    JumpActivity(LoginActivity.class, true);
                    mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, ""));
                }
            }
        });
    }

    private static final int MSG_SET_ALIAS = 1001;
    /**
     * Handler bound to the looper of the thread that creates the fragment; it passes the alias in
     * msg.obj to JPush, and it is also the path that mAliasCallback uses for retries.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    // 调用 JPush 接口来设置别名。
                    if (context != null) {
                        // The null check skips the JPush call whenever context is null, so a
                        // delayed retry does nothing in that case.
                        JPushInterface.setAliasAndTags(context,
                                (String) msg.obj,
                                null,
                                mAliasCallback);
                    }
                    break;
            }
        }
    };
    /**
     * JPush result callback: code 0 needs nothing more, and code 6002 re-posts the same alias
     * after 1000 * 10 = 10,000 ms, repeating each time 6002 comes back; every other code is
     * dropped without a retry.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    break;
                case 6002:
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 10);
                    break;
            }
        }
    };

    /**
     * Shows a loading indicator, then registers with the Pgyer update manager using the package
     * name plus .fileprovider as the authority, the same one takePhoto uses. Each outcome below,
     * including every permission branch and the no-update case, calls PgyUpdateManager.unregister
     * once it is settled.
     */
    public void checkUpdate(final boolean forceUpdate) {
        getvDelegate().showLoading("检查更新中....");
        PgyUpdateManager.register(context, AppKit.getpackageNames(context) + ".fileprovider", new UpdateManagerListener() {
            @Override
            public void onUpdateAvailable(final String result) {
                getvDelegate().dismissLoading();
                // Storage permission is requested before the result is parsed; if it is denied, a
                // toast is shown and no dialog appears.
                getRxPermissions().request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean granted) {
                                if (granted) {
                                    // A finishing host can no longer show a dialog, so this branch
                                    // unregisters and returns early.
                                    if (context.isFinishing()) {
                                        PgyUpdateManager.unregister();
                                        return;
                                    }
                                    final AppBean appBean = getAppBeanFromString(result);
                                    // Both dialogs are non-cancelable and show the release note.
                                    // The optional one adds a later button that only closes it,
                                    // while the forced one offers only update now, so the user
                                    // cannot close it without starting the download.
                                    if (!forceUpdate) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                        builder.setTitle(R.string.update_version);
                                        builder.setCancelable(false);
                                        builder.setMessage(appBean.getReleaseNote());
                                        builder.setNegativeButton(R.string.update_later, null);
                                        builder.setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                startDownloadTask(context, appBean.getDownloadURL());
                                            }
                                        });
                                        builder.show();
                                        // unregister runs right after show, not after the user
                                        // chooses; the button listener still uses the appBean
                                        // captured here.
                                        PgyUpdateManager.unregister();
                                    } else {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                        builder.setTitle(R.string.update_version);
                                        builder.setCancelable(false);
                                        builder.setMessage(appBean.getReleaseNote());
                                        builder.setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                startDownloadTask(context, appBean.getDownloadURL());
                                            }
                                        });
                                        builder.show();
                                        PgyUpdateManager.unregister();
                                    }
                                } else {
                                    getvDelegate().toastShort("权限未获取");
                                    PgyUpdateManager.unregister();
                                }
                            }
                        });

            }

            @Override
            public void onNoUpdateAvailable() {
                getvDelegate().dismissLoading();
                showToast(getString(R.string.is_the_latest_version));
                PgyUpdateManager.unregister();
            }
        });

    }

    /**
     * 选择图片
     * @param fileName
     */
    private void choosePicture(final String fileName) {
        // Offers two choices in a bottom dialog: index 0 takes a photo and index 1 picks from the
        // gallery, both with the same fileName, and any other index does nothing.
        BottomDialog bottomDailog = new BottomDialog(getActivity());

        ArrayList<ChooseItem> imgArray = new ArrayList<>();
        imgArray.add(new ChooseItem("拍照",null));
        imgArray.add(new ChooseItem("相册",null));

        bottomDailog.showAlert(null, imgArray, new BottomDialog.OnAlertSelectId() {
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
     * 照相获取图片
     */
    private void takePhoto(final String fileName) {
        // After the camera permission is granted, prepares rootPath/fileName.jpg by creating the
        // directory and deleting any old file, then starts the capture with request code 1, which
        // onActivityResult matches.
        getRxPermissions().request(Manifest.permission.CAMERA)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
                                // mFilename has to be set here because onActivityResult rebuilds
                                // the photo path from it.
                                mFilename = fileName + ".jpg";
                                File path = new File(rootPath);
                                if (!path.exists()) {
                                    path.mkdirs();
                                }
                                File file = new File(rootPath, mFilename);
                                // Deleting an old file first keeps a previous capture from being
                                // read back as this one.
                                if (file.exists()) {
                                    file.delete();
                                }
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                Uri uri = Uri.fromFile(file);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                startActivityForResult(intent, 1);
                            } else {
                                mFilename = fileName + ".jpg";
                                File path = new File(rootPath);
                                if (!path.exists()) {
                                    path.mkdirs();
                                }
                                File file = new File(rootPath, mFilename);
                                if (file.exists()) {
                                    file.delete();
                                }
                                Uri uri = FileProvider.getUriForFile(context,
                                        AppKit.getpackageNames(context) + ".fileprovider",file);
                                Intent intent = new Intent();
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                startActivityForResult(intent, 1);
                            }
                        }else {
                            showToast("权限未获取");
                        }
                    }
                });

    }
    /**
     * 从相冊中获取图片
     */
    private void gallery(final String fileName) {

        // Requests storage permission, sets mFilename and clears rootPath/mFilename as takePhoto
        // does, then opens a picker for any image type with request code 2; onActivityResult then
        // uses the picked image's own path, not that file.
        getRxPermissions().request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            Intent intent = new Intent();
                            mFilename = fileName + ".jpg";
                            File path = new File(rootPath);
                            if (!path.exists()) {
                                path.mkdirs();
                            }
                            File file = new File(rootPath, mFilename);
                            if (file.exists()) {
                                file.delete();
                            }
                            intent.setAction(Intent.ACTION_PICK);
                            intent.setType("image/*");
                            startActivityForResult(intent, 2); // 选择图片
                        }else {
                            showToast("权限未获取");
                        }
                    }
                });


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {//拍照图片
            if (fileUtill.hasSdcard()) {
                // A rootPath ending in Pictures/ and an mFilename of U_touxiang.jpg give
                // .../Pictures/U_touxiang.jpg; mFilePath is kept because showphotos loads it after
                // the upload.
                mFilePath = rootPath + mFilename;
                Bitmap bitmap = ImgUtils.getimage(mFilePath);
                if (bitmap != null) {
                    // Re-encodes the loaded bitmap as JPEG at quality 80 over the same file before
                    // it is uploaded.
                    writeBitmap(bitmap);
                    ILFactory.getLoader().loadAssets(mShowView, "loading.gif", ILoader.Options.defaultOptions().scaleType(ImageView.ScaleType.FIT_XY));
                    long intervalTime = DateUtil.getCurTimeLong() - DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss");
                    String servicetime = DateUtil.getDateToString(DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss") + intervalTime, "yyyyMMddHHmmss");
                    getP().getMerchLevel("AND", DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"), AppTools.appEncrypt(AppUser.getInstance().getUserId() + servicetime));
                    getP().uploadPhoto(mFilePath, mMobile, "AND", DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"), AppTools.appEncrypt(AppUser.getInstance().getUserId() + servicetime));
                }
            } else {
                showToast("请检查是否有外置存储卡");
            }
        } else if (requestCode == 2) {//相册获取的图片
            try {
                // A null data intent makes this line throw; the catch below then prints the stack
                // trace and the result is dropped.
                String filePath = GetImagePath.getPath(context, data.getData());
                Bitmap bitmap = ImgUtils.getimage(filePath);
                // The bitmap is decoded before the storage check but only used when storage is
                // present; unlike code 1, this branch shows no toast when storage is absent.
                if (fileUtill.hasSdcard()) {
                    // mFilePath points at the picked file itself, so showphotos later displays
                    // that file.
                    mFilePath = filePath;
                    if (bitmap != null) {
                        ILFactory.getLoader().loadAssets(mShowView, "loading.gif", ILoader.Options.defaultOptions().scaleType(ImageView.ScaleType.FIT_XY));
                        long intervalTime = DateUtil.getCurTimeLong() - DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss");
                        String servicetime = DateUtil.getDateToString(DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss") + intervalTime, "yyyyMMddHHmmss");
                       getP().getMerchLevel("AND", DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"), AppTools.appEncrypt(AppUser.getInstance().getUserId() + servicetime));
                        getP().uploadPhoto(filePath, mMobile, "AND", DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"), AppTools.appEncrypt(AppUser.getInstance().getUserId() + servicetime));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles the upload result: on success, mFilePath is shown both as a blurred header
     * background and as the avatar; fail and error both show the uploadfail asset, and any other
     * string changes nothing.
     */
    public void showphotos(String result) {
        if ("success".equals(result)) {
            // 高斯模糊背景
            Glide.with(context)
                    .load(mFilePath)
                    .error(R.mipmap.loading_fail_img)
                    .crossFade(1000)
                    .bitmapTransform(new BlurTransformation(context, 23, 4))
                    .into(top_view);
            ILFactory.getLoader().loadNet(mShowView, mFilePath, ILoader.Options.defaultOptions().scaleType(ImageView.ScaleType.FIT_CENTER), true);
        } else if ("fail".equals(result)) {
            ILFactory.getLoader().loadAssets(mShowView, "uploadfail.png", ILoader.Options.defaultOptions().scaleType(ImageView.ScaleType.FIT_XY));
        } else if ("error".equals(result)) {
            ILFactory.getLoader().loadAssets(mShowView, "uploadfail.png", ILoader.Options.defaultOptions().scaleType(ImageView.ScaleType.FIT_XY));
        }
    }
    /**
     * Displays an image in the same way as showphotos, but for a path or address given by the
     * caller; on fail or error the avatar falls back to the icon_head asset instead of the
     * upload-failure image.
     */
    public void showphotos2(String result, String image) {
        if ("success".equals(result)) {
            // 高斯模糊背景
            Glide.with(context)
                    .load(image)
                    .error(R.mipmap.loading_fail_img)
                    .crossFade(1000)
                    .bitmapTransform(new BlurTransformation(context, 23, 4))
                    .into(top_view);
            ILFactory.getLoader().loadNet(mShowView, image, ILoader.Options.defaultOptions().scaleType(ImageView.ScaleType.FIT_CENTER), true);
        } else if ("fail".equals(result)) {
            ILFactory.getLoader().loadAssets(mShowView, "icon_head.png", ILoader.Options.defaultOptions().scaleType(ImageView.ScaleType.FIT_XY));
        } else if ("error".equals(result)) {
            ILFactory.getLoader().loadAssets(mShowView, "icon_head.png", ILoader.Options.defaultOptions().scaleType(ImageView.ScaleType.FIT_XY));
        }
    }

    /**
     * Compresses the bitmap to JPEG at quality 80 in memory, writes the bytes to
     * rootPath/mFilename, and returns whether fileUtill.writeToSdcard reports success.
     */
    private boolean writeBitmap(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        return fileUtill.writeToSdcard(baos.toByteArray(), rootPath, mFilename);
    }

}

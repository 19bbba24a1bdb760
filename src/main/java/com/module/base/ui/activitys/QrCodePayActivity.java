/*
 * Shows a payment QR code for the merchant and offers saving it as an image or opening related
 * screens. initData reads the "num", "payType" and "serviceId" intent extras, then asks the
 * PQrCodePay presenter for the service type, the channel service and the merchant info, and sets
 * up the toolbar. When showQrCodeActivity receives a payload, it draws the code and starts a
 * repeating Timer whose ticks run qurreyRunnable on the main thread until a delayed stop fires.
 * setMerchInfo fills the bank line. Taps go through click, which routes to other activities or to
 * saveBitmap.
 */
package com.module.base.ui.activitys;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.module.base.R;
import com.module.base.R2;
import com.module.base.kit.AppConfig;
import com.module.base.kit.AppKit;
import com.module.base.kit.AppTools;
import com.module.base.kit.AppUser;
import com.module.base.kit.utils.StatusBarUtil;
import com.module.base.kit.utils.fileUtill;
import com.module.base.model.servicesmodels.GetMerchInfoResult;
import com.module.base.present.PQrCodePay;
import com.module.base.utils.DateUtil;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import rx.functions.Action1;

public class QrCodePayActivity extends XActivity<PQrCodePay> {

    /**
     * Time in ms of the last QR tap that opened a new two-second window; a second tap inside that
     * window counts as a double tap.
     */
    private long lastTime;
    @BindView(R2.id.bank)
    TextView bank;
    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.iv_qrcode)
    ImageView qrCodeIv;
    /**
     * Last payload passed to showQrCodeActivity, stored even when it is empty.
     */
    private String content;
    private String num;
    private String serviceId;
    @BindView(R2.id.iv_bank_logo)
    ImageView iv_bank_logo;
    /**
     * Polling timer; replaced on each successful showQrCodeActivity and cancelled by timeRunnable
     * or onDestroy.
     */
    private Timer timer;
    /**
     * Created on the main thread, so both the polling posts and the delayed stop run on the UI
     * thread.
     */
    private Handler handlerdelay = new Handler();
    /**
     * Stops the polling timer; posted 90 seconds after a code is shown.
     */
    private Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            timer.cancel();
        }
    };
    /**
     * Folder the saved QR images are written to, ending in a slash so a file name can be appended.
     */
    private String rootPath;
    private String payType;
    /**
     * Gate for the double-tap jump to InputMoneyActivity2; true until isClick(false) is called.
     */
    private boolean isClick = true;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Builds the app-specific external files folder plus the standard pictures folder name,
        // e.g. ".../files/Pictures/".
        rootPath = context.getExternalFilesDir("") + File.separator + Environment.DIRECTORY_PICTURES + "/";
        num = getIntent().getStringExtra("num");
        payType = getIntent().getStringExtra("payType");
        serviceId = getIntent().getStringExtra("serviceId");
        // A payType of "01" requests service type "KJ"; any other value requests "SM".
        if (payType.equals("01")) {
            getP().getServiceType("KJ");
        } else {
            getP().getServiceType("SM");
        }
        getP().getChnlService(serviceId, num);
        // offset is device time minus the parsed service time, so adding offset back gives the
        // device's current time. With service time T and now N, date formats T + (N - T) = N. The
        // signature encrypts the user id followed by that yyyyMMddHHmmss string.
        long offset = DateUtil.getCurTimeLong() - DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss");
        String date = DateUtil.getDateToString(DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss") + offset, "yyyyMMddHHmmss");
        // Arguments are the user id, the fixed "AND" tag, the device time as yyyyMMddHHmmss, and
        // the signature built from the id and date.
        getP().getMerchInfo(AppUser.getInstance().getUserId(),
                "AND",
                DateUtil.getDateToString(
                        DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"),
                AppTools.appEncrypt(AppUser.getInstance().getUserId() + date));
        initView();
    }


    private void initView() {

        initToolbar();
    }

    private void initToolbar() {
        StatusBarUtil.setStatusBarColor(context, R.color.bg_white);
        StatusBarUtil.StatusBarLightMode(context);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_black_24dp);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        title.setText("银联扫码");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Lets other code enable or disable the double-tap jump without touching the tap timing.
     */
    public void isClick(boolean b) {
        isClick = b;
    }

    /**
     * Dismisses the loading view first so it closes whether or not the payload is usable; an empty
     * payload only shows a toast.
     */
    public void showQrCodeActivity(final String content) {
        getvDelegate().dismissLoading();
        this.content = content;
        if (!AppTools.isEmpty(content)) {
            // Encodes the payload as a 400x400 bitmap with the launcher icon passed as the centre
            // logo.
            Bitmap mBitmap = CodeUtils.createImage(content, 400, 400, BitmapFactory.decodeResource(context.getResources(), AppConfig.ic_launcher));
            if (mBitmap != null) {
                qrCodeIv.setImageBitmap(mBitmap);
                /**
                 * 五秒后开始，每四秒查询一次
                 */
                if (timer != null) {
                    // Cancelling the old timer and removing the pending stop keeps repeated calls
                    // from stacking timers or stopping the new one early.
                    timer.cancel();
                }
                handlerdelay.removeCallbacks(timeRunnable);
                timer = new Timer();
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        // TimerTask runs on the Timer's own thread, so the work is posted to the
                        // main-thread handler.
                        handlerdelay.post(qurreyRunnable);
                    }

                };
                // First tick at 5 s, then every 4 s (5, 9, 13 ... 89 s), so about 22 ticks happen
                // before the 90 s stop.
                timer.schedule(task, 5000, 4000);
                /**
                 * 九十秒后停止查询
                 */
                handlerdelay.postDelayed(timeRunnable, 90000);
            }
        } else {
            showToast("数据出错");
        }
    }

    private Runnable qurreyRunnable = new Runnable() {
        @Override
        public void run() {
        }
    };

    @Override
    protected void onDestroy() {
        // Cancels the timer and drops every pending handler post, including the 90 s stop, so
        // nothing runs after the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
        handlerdelay.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qr_code_pay;
    }

    @Override
    public PQrCodePay newP() {
        return new PQrCodePay();
    }


    @OnClick({R2.id.ll_select_bank, R2.id.iv_qrcode, R2.id.btn_skjl, R2.id.tv_save})
    public void click(View view) {
        int i = view.getId();
        if (i == R.id.ll_select_bank) {
            // 选择银行暂不处理
        } else if (i == R.id.iv_qrcode) {
            // 两秒内连续点击两次才跳转
            if ((System.currentTimeMillis() - lastTime) < 2000) {
                if (isClick) {
                    JumpActivity(InputMoneyActivity2.class);
                }
            } else lastTime = System.currentTimeMillis();
        } else if (i == R.id.btn_skjl) {
            JumpActivity(MerchTransActivity.class);
        } else if (i == R.id.tv_save) {
            saveBitmap(qrCodeIv, 1);

        }
    }

    public void JumpActivity(Class<?> activity) {
        // Passes the stored num and a fixed serviceId of "2", not the serviceId read from the
        // intent.
        Router.newIntent(context).to(activity).putString("num", num).putString("serviceId", "2").launch();
    }

    public void setMerchInfo(GetMerchInfoResult getMerchInfoResult) {
        String acctno = getMerchInfoResult.getData().getAcctNo();
        if (AppTools.isEmpty(acctno)) {
            acctno = "";
        } else {
            // Keeps the first and last four digits, e.g. "6222021234567890" becomes "6222 ****
            // **** 7890".
            acctno = acctno.substring(0, 4) + " **** **** " + acctno.substring(acctno.length() - 4, acctno.length());
        }
        bank.setText(getMerchInfoResult.getData().getBankName() + "(" + acctno + ")");
        // Loads the bank logo from the network into the logo view, scaled to fit.
        ILFactory.getLoader().loadNet(iv_bank_logo, getMerchInfoResult.getData().getBankLogo(),
                ILoader.Options.defaultOptions()
                        .scaleType(ImageView.ScaleType.FIT_CENTER), true);
    }

    /**
     * 保存bitmap
     *
     * @param view 要保存的控件
     * @param type 1 保存，2 分享到微信
     */
    public void saveBitmap(final View view, final int type) {
        // The storage permission is requested each time; the save runs only in the callback once
        // it is granted.
        getRxPermissions().request(
                Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(
                new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            // Renders the view into its drawing cache so its current pixels,
                            // including the QR bitmap, can be captured.
                            view.setDrawingCacheEnabled(true);
                            view.buildDrawingCache(true);
                            Bitmap drawingCache = view.getDrawingCache();
                            Bitmap bitmap = null;
                            if (drawingCache != null) {
                                // Copies the cache before disabling it, because disabling frees
                                // the cached bitmap.
                                bitmap = Bitmap.createBitmap(drawingCache);
                                view.setDrawingCacheEnabled(false);
                            }

                            // File name is the user id plus six random capital letters, so
                            // repeated saves get different names.
                            String imageName = AppUser.getInstance().getUserId() + Kits.Random.getRandomCapitalLetters(6) + ".jpg";
                            ByteArrayOutputStream by = new ByteArrayOutputStream();
                            assert bitmap != null;
                            if (bitmap == null) {
                                showToast("保存失败");
                                return;
                            }
                            // Compresses to JPEG at quality 60 in memory before writing the bytes
                            // out.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, by);
                            byte[] stream = by.toByteArray();
                            fileUtill.writeToSdcard(stream, rootPath, imageName);
                            File file = new File(rootPath, imageName);
                            Uri uri = Uri.fromFile(file);
                            // Registers the written file with the system gallery so it shows up
                            // there.
                            AppKit.insertImage(context.getApplicationContext(), file);
                            if (type == 1)
                                showToast("保存成功");
                            // Type 2 shares the file URI with the app package named in the call
                            // instead of showing a toast.
                            if (type == 2)
                                AppKit.shareImage(context, uri, "com.tencent.mm");
                        } else {
                            showToast("权限未获取");
                        }
                    }
                }
        );

    }

}

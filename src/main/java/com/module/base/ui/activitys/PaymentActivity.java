/*
 * Runs a card payment screen: it loads the merchant's bank cards, shows the chosen card with its
 * fee and a generated QR code, and collects an SMS code to submit a quick payment. initData reads
 * the amount and remark from the intent and sends the first presenter request; the presenter's
 * results arrive through setPickerData, setData and setQrCodeData. The channel, account and phone
 * fields that these callbacks fill are later sent by the QR double tap and by the code dialog's
 * submit button. Each new QR code starts a Timer and a Handler stop, and onDestroy cancels both.
 */
package com.module.base.ui.activitys;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.module.base.R;
import com.module.base.kit.AppKit;
import com.module.base.kit.AppTools;
import com.module.base.kit.AppUser;
import com.module.base.kit.utils.StatusBarUtil;
import com.module.base.kit.utils.fileUtill;
import com.module.base.model.servicesmodels.GetBankCardsResult;
import com.module.base.model.servicesmodels.GetBankChnlChickResult;
import com.module.base.present.PPayment;
import com.module.base.utils.DateUtil;
import com.module.base.widget.SelectPicker;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.xw.repo.XEditText;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import rx.functions.Action1;

public class PaymentActivity extends XActivity<PPayment> {

    @BindView(R.id.tv_setamt)
    TextView tv_setamt;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_bankname)
    TextView tv_bankname;
    @BindView(R.id.tv_bankcardnum)
    TextView tv_bankcardnum;
    @BindView(R.id.tv_amt)
    TextView tv_amt;
    @BindView(R.id.iv_qrcode)
    ImageView iv_qrcode;
    @BindView(R.id.tv_fee)
    TextView tv_fee;
    @BindView(R.id.ll_save)
    LinearLayout ll_save;
    @BindView(R.id.iv_bank_logo)
    ImageView iv_bank_logo;

    /**
     * Main-thread handler: the Timer's background task posts through it, and onDestroy clears
     * everything queued on it.
     */
    private Handler handlerdelay = new Handler();
    private SelectPicker statePicker;
    /**
     * Backing list handed to statePicker; setPickerData refills this same object rather than
     * replacing it.
     */
    private List<GetBankCardsResult.DataBean> mListCards = new ArrayList<>();
    /**
     * chnlNo, chnlType, acctNo and busCode are filled only by setData and stay null until that
     * callback runs; smsAPI and quickPay send them on.
     */
    private String chnlNo;
    private String chnlType;
    private String busCode;
    private String acctNo;
    private String amt;
    private String remark;
    /**
     * Gate for the SMS request: setQrCodeData sets it true for a non-empty code and false for an
     * empty one.
     */
    private boolean isClick = true;
    private AlertDialog codeDialog;
    /**
     * Time of the last QR tap that opened a 2 s window; it starts at 0, so the first tap never
     * sends.
     */
    private long lastTime;
    /**
     * Phone number of the card currently shown, used by smsAPI and quickPay.
     */
    private String phoneNo;
    private Timer timer;
    private String rootPath;
    private Runnable qurreyRunnable = new Runnable() {
        @Override
        public void run() {
        }
    };

    /**
     * Stops the polling Timer; it is posted 90 s after each new QR code, and with a 5 s delay and
     * 4 s period the task runs at 5, 9, … 89 s, about 22 times.
     */
    private Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            timer.cancel();
        }
    };


    @Override
    public void initData(Bundle savedInstanceState) {
        // Saved images go under the app's external files directory in its Pictures folder, with a
        // trailing slash so a file name can be appended directly.
        rootPath = context.getExternalFilesDir("") + File.separator + Environment.DIRECTORY_PICTURES + "/";
        // money and remark come from the launching intent and are passed unchanged to every
        // payment request.
        amt = getIntent().getStringExtra("money");
        remark = getIntent().getStringExtra("remark");
        tv_amt.setText("收款金额：" + amt + "元");
        // As on the other screens, service time plus the device-minus-service offset gives the
        // device's current time, which is formatted into appDate for the encrypted token.
        long diffTime = DateUtil.getCurTimeLong() - DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss");
        long appCurDate = DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss") + diffTime;
        String appDate = DateUtil.getDateToString(appCurDate, "yyyyMMddHHmmss");
        getP().merchBankAPI("AND", DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"), AppTools.appEncrypt(AppUser.getInstance().getUserId() + appDate));
        initToolbar();
        initSaveImg();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_payment;
    }

    @Override
    public PPayment newP() {
        return new PPayment();
    }

    private void initToolbar() {
        StatusBarUtil.setStatusBarColor(context, R.color.bg_white);
        StatusBarUtil.StatusBarLightMode(context);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_black_24dp);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        title.setText("银联支付");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initSaveImg() {
        iv_qrcode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Saves the whole ll_save container rather than the QR image alone; type 1 means
                // save and toast. Returning false leaves the long press unconsumed, so the release
                // can still deliver a click to the QR handler.
                saveBitmap(ll_save, 1);
                return false;
            }
        });
    }

    @OnClick({R.id.ll_select_bankcard, R.id.tv_jyjl, R.id.iv_qrcode})
    public void click(View view) {
        int id = view.getId();
        if (id == R.id.ll_select_bankcard) {
            // Null until setPickerData runs, so taps before the cards load do nothing.
            if (statePicker != null) {
                statePicker.show();
            }

        } else if (id == R.id.tv_jyjl) {
            JumpActivity(TradingRecordActivity.class);
        } else if (id == R.id.iv_qrcode) {
            // 两秒内再次点击二维码时发起短信请求
            if ((System.currentTimeMillis() - lastTime) < 2000) {
                // Blocks the request while the last QR data was empty.
                if (isClick) {
                    getP().smsAPI(acctNo, phoneNo, chnlType, chnlNo);
                }
            } else {
                // A tap more than 2 s after the stored time only opens a new window; for example,
                // taps at 0 s and 1.5 s send the request, while taps at 0 s and 3 s just store 3
                // s. lastTime is not updated on a send, so every further tap within 2 s of the
                // stored time sends again.
                lastTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * 点击事件是否可以点击
     */
    public void isClick(boolean bol) {
        isClick = bol;
    }

    /**
     * Stores the channel and account that the SMS and quick-pay requests need, and shows the
     * settled amount below its label on a second line.
     */
    public void setData(GetBankChnlChickResult.DataBean result) {
        chnlNo = result.getChnlNo();
        chnlType = result.getChnlType();
        acctNo = result.getAcctNo();
        busCode = result.getBusCode();
        tv_setamt.setText("入账金额\n" + result.getMerchSetAmt());
    }

    /**
     * A non-empty code re-enables the SMS tap, draws a 400×400 QR image with the ic_ysf logo in
     * it, and restarts polling only if the bitmap was created.
     */
    public void setQrCodeData(String qrcode) {
        if (!AppTools.isEmpty(qrcode)) {
            isClick(true);
            Bitmap mBitmap = CodeUtils.createImage(qrcode, 400, 400,
                    BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_ysf));
            if (mBitmap != null) {
                iv_qrcode.setImageBitmap(mBitmap);
                // The earlier Timer and its pending stop are cancelled first, so each new code
                // gets a fresh 90 s window and timers do not pile up.
                if (timer != null) {
                    timer.cancel();
                }
                handlerdelay.removeCallbacks(timeRunnable);
                timer = new Timer();
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        // A TimerTask runs on the Timer's own thread, so the work is posted to the
                        // main-thread handler.
                        handlerdelay.post(qurreyRunnable);
                    }
                };
                timer.schedule(task, 5 * 1000, 4 * 1000);
                handlerdelay.postDelayed(timeRunnable, 90 * 1000);
            }
        } else {
            // An empty code shows an error and blocks SMS requests until a valid code arrives.
            showToast("数据出错");
            isClick(false);
        }
    }

    /**
     * A non-empty list rebuilds the picker and shows the first card right away; an empty one
     * installs a picker that does nothing and offers to bind a card.
     */
    public void setPickerData(List<GetBankCardsResult.DataBean> dataBeans) {
        if (dataBeans.size() > 0) {
            mListCards.clear();
            mListCards.addAll(dataBeans);
            if (statePicker != null) {
                statePicker = null;
            }
            // Picking a card refreshes the labels and asks for that card's channel and QR code.
            statePicker = new SelectPicker(context, mListCards, new SelectPicker.ResultHandler() {
                @Override
                public void handle(GetBankCardsResult.DataBean result) {
                    tv_bankname.setText(result.getCardDesc());
                    tv_bankcardnum.setVisibility(View.VISIBLE);
                    tv_bankcardnum.setText(result.getAcctNo());
                    phoneNo = result.getPhoneNo();
                    tv_fee.setText(result.getAdd1() + "+" + result.getAdd2());
                    if (!AppTools.isEmpty(result.getCardLogo())) {
                        ILFactory.getLoader().loadNet(iv_bank_logo, result.getCardLogo()
                                , ILoader.Options.defaultOptions().scaleType(ImageView.ScaleType.FIT_CENTER), true);
                    }
                    getP().bankChnlChick(amt, remark, result.getPhoneNo(), result.getAcctNo());
                    getP().getBankCodeUrl(amt, remark, result.getAcctNo());
                }
            });
            // Shows and requests the first card the same way the picker's handler does for a
            // picked card.
            if (mListCards.size() > 0) {
                GetBankCardsResult.DataBean result = mListCards.get(0);
                tv_bankname.setText(result.getCardDesc());
                tv_bankcardnum.setVisibility(View.VISIBLE);
                tv_bankcardnum.setText(result.getAcctNo());
                phoneNo = result.getPhoneNo();
                tv_fee.setText(result.getAdd1() + "+" + result.getAdd2());
                if (!AppTools.isEmpty(result.getCardLogo())) {
                    ILFactory.getLoader().loadNet(iv_bank_logo, result.getCardLogo()
                            , ILoader.Options.defaultOptions().scaleType(ImageView.ScaleType.FIT_CENTER), true);
                }

                getP().bankChnlChick(amt, remark, result.getPhoneNo(), result.getAcctNo());
                getP().getBankCodeUrl(amt, remark, result.getAcctNo());

            }
        } else {
            // With no cards the picker still exists, so the selector row can open it, but choosing
            // from it does nothing.
            statePicker = new SelectPicker(context, mListCards, new SelectPicker.ResultHandler() {
                @Override
                public void handle(GetBankCardsResult.DataBean result) {
                }
            });

            // Empty phone and account are passed because there is no card to fill in.
            showBindPopup("", "");
        }
    }

    /**
     * The extras go under the keys phoneNo and acctNo; tag true also finishes this screen after
     * launching.
     */
    public void JumpActivity(Class<?> c, String motPhone, String accNo, boolean tag) {
        Router.newIntent(context).to(c).putString("phoneNo", motPhone).putString("acctNo", accNo).launch();
        if (tag) {
            finish();
        }
    }

    public void JumpActivity(Class<?> c) {
        Router.newIntent(context).to(c).launch();
    }


    /**
     * Renders the view through its drawing cache, compresses it to JPEG at quality 60 and writes
     * it to rootPath, then registers the file with AppKit.insertImage. It then toasts for type 1
     * or shares with the package named in the call for type 2. The storage permission is requested
     * on every call, and nothing is saved when it is denied.
     */
    public void saveBitmap(View view, int type) {
        getRxPermissions().request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            // 已经获取权限
                            view.setDrawingCacheEnabled(true);
                            view.buildDrawingCache(true);
                            Bitmap mBitmap;
                            // 若生成的图片成功，则直接保存这张图片
                            if ((mBitmap = view.getDrawingCache()) != null) {
                                // 把一个View转换成图片
                                mBitmap = Bitmap.createBitmap(mBitmap);
                                view.setDrawingCacheEnabled(false);

                            } else {
                                mBitmap = null;
                            }
                            // 设置好将要保存的照片名字
                            String userId = AppUser.getInstance().getUserId();
                            // The file name is the user id followed by six random capital letters,
                            // e.g. user 1001 gives a name like 1001ABCDEF.jpg.
                            String randomCapitalLetters = Kits.Random.getRandomCapitalLetters(6);
                            String mPictureFileName = userId + randomCapitalLetters + ".jpg";
                            ByteArrayOutputStream bos = new ByteArrayOutputStream();
                            assert mBitmap != null;
                            mBitmap.compress(Bitmap.CompressFormat.JPEG, 60, bos);
                            byte[] bitmapdata = bos.toByteArray();
                            // 保存到sd卡
                            fileUtill.writeToSdcard(bitmapdata, rootPath, mPictureFileName);
                            File file = new File(rootPath, mPictureFileName);
                            Uri uri = Uri.fromFile(file);
                            AppKit.insertImage(context.getApplicationContext(), file);
                            if (type == 1) {
                                showToast("保存成功");
                            }
                            if (type == 2) {
                                AppKit.shareImage(context, uri, "com.tencent.mm");
                            }

                        } else {
                            showToast("权限未获取");
                        }
                    }
                });
    }

    /**
     * A verification-code dialog that cannot be cancelled. It is kept in codeDialog so
     * popupDismiss can close it.
     */
    public void showPopup(String orderId) {
        AlertDialog.Builder codeDialogBuilder = new AlertDialog.Builder(context);
        View regView = LayoutInflater.from(context).inflate(R.layout.popup_vcode, null);
        codeDialogBuilder.setView(regView);
        codeDialogBuilder.setCancelable(false);
        codeDialogBuilder.create();
        codeDialog = codeDialogBuilder.show();
        XEditText et_bindcard_acctno = regView.findViewById(R.id.et_bindcard_acctno);

        regView.findViewById(R.id.bindcard_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getNonSeparatorText strips the field's separators before the code is sent;
                // quickPay also uses the fields set by setData and the orderId given to showPopup.
                String vcode = et_bindcard_acctno.getNonSeparatorText();
                getP().quickPay(amt, acctNo, phoneNo, vcode, chnlNo, chnlType, remark, orderId, busCode);
            }
        });
    }

    /**
     * Offers to bind a card: cancel only closes the dialog, while the bind button opens
     * BindCreditCardActivity with the given phone and account, finishes this screen and then
     * closes the dialog.
     */
    public void showBindPopup(String motPhone, String accNo) {
        AlertDialog.Builder bindDialogBuilder = new AlertDialog.Builder(context);
        View regView = LayoutInflater.from(context).inflate(R.layout.popup_tip_bindcard, null);
        bindDialogBuilder.setView(regView);
        bindDialogBuilder.setCancelable(false);
        bindDialogBuilder.create();
        AlertDialog bindAlert = bindDialogBuilder.show();
        regView.findViewById(R.id.btn_tip_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindAlert.dismiss();
            }
        });
        regView.findViewById(R.id.bindcard_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpActivity(BindCreditCardActivity.class, motPhone, accNo, true);
                bindAlert.dismiss();
            }
        });
    }

    /**
     * codeDialog is cleared after dismissing, so repeated calls do nothing.
     */
    public void popupDismiss() {
        if (codeDialog != null) {
            codeDialog.dismiss();
            codeDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending callback, including the 90 s stop; the Timer runs on
        // its own thread, so it is cancelled separately.
        handlerdelay.removeCallbacksAndMessages(null);
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}

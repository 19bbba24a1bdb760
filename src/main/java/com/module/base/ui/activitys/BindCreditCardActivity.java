/*
 * Collects credit card details for binding, with a 60-second cooldown on the SMS code button.
 * initData fills the phone and card number from intent extras and the name and ID number from
 * AppUser, and locks those two fields. The code button checks card and phone, then calls the
 * presenter's smsAPI. startTimer stores the order id and channel values that the confirm button
 * later passes to bankBindingAPI, disables the code button and starts a one-second Timer. The
 * Timer's ticks go through mHandler, which shows the seconds left and re-enables the button at
 * zero. onDestroy cancels the timer and drops pending handler messages.
 */
package com.module.base.ui.activitys;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.module.base.R;
import com.module.base.kit.AppTools;
import com.module.base.kit.AppUser;
import com.module.base.kit.utils.StatusBarUtil;
import com.module.base.present.PBindCreditCard;
import com.module.base.widget.StateButton;
import com.xw.repo.XEditText;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 绑定信用卡
 */

public class BindCreditCardActivity extends XActivity<PBindCreditCard> {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.edt_name)
    XEditText edt_name;
    @BindView(R.id.edt_idcard)
    XEditText edt_idcard;
    @BindView(R.id.edt_phone)
    XEditText edt_phone;
    @BindView(R.id.edt_bankCode)
    XEditText edt_bankCode;
    @BindView(R.id.edt_cvn2)
    XEditText edt_cvn2;
    @BindView(R.id.edt_validity)
    XEditText edt_validity;
    @BindView(R.id.edt_code)
    XEditText edt_code;

    @BindView(R.id.btn_code)
    StateButton btn_code;

    @BindView(R.id.uldata_confirm_bt)
    StateButton uldata_confirm_bt;

    private String phoneNo;
    private String acctNo;
    private Timer mTime;
    private String chnlNo;
    private String chnlType;
    /**
     * Stays null until startTimer runs, so a confirm before that sends null chnlType and orderId.
     */
    private String orderId;

    @Override
    public void initData(Bundle savedInstanceState) {
        phoneNo = getIntent().getStringExtra("phoneNo");
        acctNo = getIntent().getStringExtra("acctNo");
        edt_phone.setText(phoneNo);
        edt_bankCode.setText(acctNo);
        setMerchInfo();
        initToolbar();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_credit_card;
    }

    @Override
    public PBindCreditCard newP() {
        return new PBindCreditCard();
    }

    @Override
    protected void onDestroy() {
        if (mTime != null) {
            mTime.cancel();
        }
        // Drops countdown messages still queued so handleMessage does not touch views after the
        // screen is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * @Des 初始化toolBar
     */

    private void initToolbar() {
        StatusBarUtil.setStatusBarColor(context, R.color.bg_white);
        StatusBarUtil.StatusBarLightMode(context); //白底黑字
        //初始化Toolbar
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);// 返回箭头
        getSupportActionBar().setHomeButtonEnabled(true);//点击小图标才能响应（返回事件）
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_black_24dp);
        getSupportActionBar().setDisplayShowTitleEnabled(false);//去除默认Title显示
        title.setText("绑定信用卡");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    @OnClick({R.id.btn_code, R.id.uldata_confirm_bt})
    public void click(View view) {
        int id = view.getId();
        // Confirm does no local checks; every field is sent with its separators removed.
        if (id == R.id.uldata_confirm_bt) {
            getP().bankBindingAPI(edt_bankCode.getNonSeparatorText(),
                    edt_phone.getNonSeparatorText(),
                    edt_cvn2.getNonSeparatorText(),
                    edt_validity.getNonSeparatorText(),
                    edt_code.getNonSeparatorText(),
                    chnlType,
                    orderId,
                    uldata_confirm_bt);
        } else if (id == R.id.btn_code) {
            // Card number is checked before phone, so only one toast shows per tap.
            if (AppTools.isEmpty(edt_bankCode.getNonSeparatorText())) {
                showToast("请输入银行卡号");
            } else if (AppTools.isEmpty(edt_phone.getNonSeparatorText())) {
                showToast("请输入手机号");
            } else {
                getP().smsAPI(edt_bankCode.getNonSeparatorText(),
                        edt_phone.getNonSeparatorText());
            }
        }

    }

    public void setMerchInfo() {
        edt_idcard.setText(AppUser.getInstance().getLegalPersonIdcard());
        edt_name.setText(AppUser.getInstance().getLegalPersonName());

        // Name and ID number come from the stored merchant data and cannot be focused, so they
        // cannot be edited.
        edt_name.setFocusable(false);
        edt_idcard.setFocusable(false);
    }

    public void startTimer(String orderId, String chnlNo, String chnlType) {
        this.chnlNo = chnlNo;
        this.chnlType = chnlType;
        this.orderId = orderId;
        // Stays disabled until the countdown reaches zero, which blocks repeat code requests.
        btn_code.setEnabled(false);
        mTime = new Timer();
        TimerTask tt = new TimerTask() {
            // Milliseconds left; the first tick sends 59000 and the 60th tick sends 0.
            int time = 60 * 1000;

            @Override
            public void run() {
                time = time - 1000;
                mHandler.sendMessage(mHandler.obtainMessage(1, time));
            }
        };
        // First run after 1 s, then every 1 s, on the Timer's own thread, which is why updates go
        // through mHandler.
        mTime.schedule(tt, 1000, 1000);
    }

    /**
     * Created in a field initializer, so it uses the main looper and may change btn_code directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Integer m = (Integer) msg.obj;
            // For example, 59000 shows "59秒"; at 0 that text is replaced by "免费获取" below.
            btn_code.setText(m / 1000 + "秒");
            if (m / 1000 == 0) {
                btn_code.setEnabled(true);
                // Stops further ticks so the count does not go below zero.
                mTime.cancel();
                btn_code.setText("免费获取");
            }
        }
    };


}

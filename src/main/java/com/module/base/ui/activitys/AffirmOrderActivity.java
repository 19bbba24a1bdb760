/*
 * Confirms an order for goods whose image URL, name and amount arrive as intent extras, and runs
 * payment through the Prisalia cashier SDK. initData sets up the SDK, fills the views and asks the
 * presenter for the delivery address. The subscription made in bindEvent repeats that request
 * whenever a "refresh_address" event arrives. The pay button proceeds only once the address label
 * holds real text, then opens a dialog: the first choice opens BankCardActivity with service id
 * "03", and the second clears the stored order fields and asks the presenter to route with service
 * type "03". setData packs order values into a JSON request and starts the cashier, and
 * onActivityResult turns the cashier's resp_code into an alert.
 */
package com.module.base.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.event.IEvent;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.module.base.R;
import com.module.base.kit.AppConfig;
import com.module.base.kit.AppTools;
import com.module.base.kit.AppUser;
import com.module.base.kit.utils.StatusBarUtil;
import com.module.base.model.servicesmodels.GetQuickPayJWResult;
import com.module.base.present.PAffirmOrder;
import com.module.base.utils.DateUtil;
import com.prisalia.sicpaysdk.PrisaliaCenter;
import com.prisalia.sicpaysdk.PrisaliaSDK;
import com.prisalia.utils.NotesUtil;
import com.prisalia.utils.PrisaliaRunningInfo;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Order confirmation screen: shows the goods passed in the intent, requires a delivery address,
 * then offers two payment choices in a dialog; setData launches the Prisalia cashier and
 * onActivityResult reports its outcome.
 */
public class AffirmOrderActivity extends XActivity<PAffirmOrder> {

    @BindView(R.id.iv_goods_pic)
    ImageView iv_goods_pic;

    @BindView(R.id.tv_goods_name)
    TextView tv_goods_name;

    @BindView(R.id.tv_consume_amt)
    TextView tv_consume_amt;

    /**
     * Filled from intent extras in initData before initView displays them.
     */
    private String imgUrl, name, amt;

    @BindView(R.id.tb_title)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView title;

    @BindView(R.id.tv_select_address)
    TextView tv_select_address;

    @BindView(R.id.tv_pay)
    TextView tv_pay;

    /**
     * Kept so onDestroy can unsubscribe from the shared event bus.
     */
    private Subscription eventSubscription;

    @Override
    public void initData(Bundle savedInstanceState) {
        /** 设置语言*/
        PrisaliaSDK.changeLanguage(this, Locale.SIMPLIFIED_CHINESE);

        /** 注册设置2.0协议版本*/
        PrisaliaRunningInfo.setOverallParam(AffirmOrderActivity.this, "PRISALIA_RUNNINFINFO_KEY_PACKET_VERSION", "2.0.0");
        /** 注册软件运行环境*/
        PrisaliaSDK.registerRuntimeEnvironment(this, 1);

        // The extras must be read before initView, which shows them.
        imgUrl = getIntent().getStringExtra("imgUrl");
        name = getIntent().getStringExtra("name");
        amt = getIntent().getStringExtra("amt");
        initView();
        initToolbar();
        //读取服务器时间
        long diff = DateUtil.getCurTimeLong() - DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss");
        // diff is now minus the parsed server time, so adding it back gives the device's current
        // time: with server time S and now N, S + (N − S) = N, formatted to the second as
        // yyyyMMddHHmmss.
        String time = DateUtil.getDateToString(DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss") + diff, "yyyyMMddHHmmss");
        // The request passes a platform tag, the current timestamp, and the encrypted
        // concatenation of the user id and that time.
        getP().getAddressInfo("AND", DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"), AppTools.appEncrypt(AppUser.getInstance().getUserId() + time));
    }

    private void initView() {
        tv_goods_name.setText(name);
        // No load is started for an empty URL, so the ImageView keeps whatever the layout gives
        // it.
        if (!AppTools.isEmpty(imgUrl)) {
            ILFactory.getLoader().loadNet(iv_goods_pic, imgUrl,
                    ILoader.Options.defaultOptions().scaleType(ImageView.ScaleType.FIT_CENTER),
                    true);
        }
        // The amount string is shown as received, with a fixed HKD prefix and no number
        // formatting.
        tv_consume_amt.setText("消费金额" + "HKD" + amt);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_affirm_order;
    }

    @Override
    public PAffirmOrder newP() {
        return new PAffirmOrder();
    }

    @Override
    public void bindEvent() {
        // Receives every IEvent on the shared bus, but only the "refresh_address" id triggers
        // work. That work repeats the address request from initData with a fresh timestamp.
        eventSubscription = BusProvider.getBus().toObservable(IEvent.class).subscribe(new Action1<IEvent>() {
            @Override
            public void call(IEvent iEvent) {
                if ("refresh_address".equals(iEvent.getId())) {
                    //读取服务器时间
                    long diff = DateUtil.getCurTimeLong() - DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss");
                    String time = DateUtil.getDateToString(DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss") + diff, "yyyyMMddHHmmss");
                    getP().getAddressInfo("AND", DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"), AppTools.appEncrypt(AppUser.getInstance().getUserId() + time));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The null check covers the case where no subscription was made. Unsubscribing drops the
        // bus's hold on this activity's callback.
        if (eventSubscription != null && !eventSubscription.isUnsubscribed()) {
            eventSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * 初始化Toolbar
     */
    private void initToolbar() {
        StatusBarUtil.StatusBarLightMode(context);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_black_24dp);
        // The built-in title is hidden so the custom toolbar_title TextView carries the heading.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        title.setText("确认订单");
        toolbar.setNavigationOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick({R.id.tv_select_address, R.id.tv_pay})
    public void click(View view) {
        int id = view.getId();
        if (id == R.id.tv_select_address) {
            JumpActivity(UpdateAddressInfoActivity.class);
        } else if (id == R.id.tv_pay) {
            // An empty label and the placeholder written by setAddressInfo both count as no
            // address, so these two strings must stay identical.
            if (AppTools.isEmpty(tv_select_address.getText().toString().trim())
                    || tv_select_address.getText().toString().trim().equals("点击前往设置收货地址")) {
                showToast("请先设置收货地址");
            } else {
                // The amount is stored on the shared AppUser before either payment path starts.
                AppUser.getInstance().setAMT(amt);
                initPopup();
            }
        }
    }

    public void initPopup() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater factory = LayoutInflater.from(context);
        View textEntryView = factory.inflate(R.layout.popup_jinwai, null);
        // 自定义一个alertDialog布局
        builder.setView(textEntryView);
        // Not cancelable, so the dialog closes only through its own three controls, each of which
        // dismisses it.
        builder.setCancelable(false);
        builder.create();
        // The shown dialog is kept so each option can dismiss it after acting.
        final AlertDialog payMethodDialog = builder.show();
        textEntryView.findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payMethodDialog.dismiss();
            }
        });
        textEntryView.findViewById(R.id.radio_01).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SERVICEID_JW is passed as the serviceId extra.
                JumpActivity(BankCardActivity.class, SERVICEID_JW);
                payMethodDialog.dismiss();
            }
        });
        textEntryView.findViewById(R.id.radio_02).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The eight order fields are cleared before a new route request, so values from an
                // earlier order do not linger while the new one is pending.
                busi_code = "";
                merchant_no = "";
                order_no = "";
                pay_no = "";
                sign = "";
                sign_type = "";
                terminal_no = "";
                token_id = "";
                getP().route("APP", AppConfig.serviceType.get("03"));
                payMethodDialog.dismiss();
            }
        });

    }

    /**
     * An empty string shows the placeholder text, which click() then treats as no address.
     */
    public void setAddressInfo(String str) {
        if (AppTools.isEmpty(str)) {
            tv_select_address.setText("点击前往设置收货地址");
        } else {
            tv_select_address.setText(str);
        }
    }

    public void JumpActivity(Class<?> mClass) {
        Router.newIntent(context).to(mClass).launch();
    }

    /**
     * 跳转到下一页
     *
     * @param mClass      class
     * @param serviceName 服务类型
     */
    public void JumpActivity(Class<?> mClass, String serviceName) {
        Router.newIntent(context)
                .to(mClass)
                .putString("serviceId", serviceName)
                .launch();
    }

    /**
     * Filled by setData from the quick-pay result and reset by the second dialog option.
     */
    private String busi_code, merchant_no, order_no, pay_no, sign, sign_type, terminal_no, token_id;

    public String SERVICEID_JW = "03";

    /**
     * Copies all eight values from the result, then builds the cashier request and launches it. If
     * building the JSON throws, the cashier is never started.
     */
    public void setData(GetQuickPayJWResult.DataBean data) {
        busi_code = data.getBusi_code();
        merchant_no = data.getMerchant_no();
        order_no = data.getOrder_no();
        pay_no = data.getPay_no();
        sign = data.getSign();
        sign_type = data.getSign_type();
        terminal_no = data.getTerminal_no();
        token_id = data.getToken_id();

        /** 组装请求报文*/
        JSONObject infoData = new JSONObject();
        try {
            infoData.put("busi_code", busi_code);
            infoData.put("merchant_no", merchant_no);
            infoData.put("terminal_no", terminal_no);
            infoData.put("token_id", token_id);
            // Fixed access type, protocol version matching the 2.0.0 registered in initData, bank
            // code, and empty reserved fields.
            infoData.put("access_type", "2");
            infoData.put("version", "2.0.0");
            infoData.put("bank_code", "UNION_APP");
            infoData.put("reserved1", "");
            infoData.put("reserved2", "");
            infoData.put("reserved3", "");

        /** 唤起收银台*/
            PrisaliaCenter.startPrisalia(AffirmOrderActivity.this, infoData, "境外消费");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the cashier's request code is handled here; every other code goes to the
        // superclass.
        switch (requestCode) {
        /** 收银台Activity回传过来的数据*/
            case PrisaliaCenter.PRISALIA_REQUST_PAY:

                // The cashier hands back its outcome as a JSON string in this extra.
                String payResult = data.getStringExtra("prisaliaPayResult");

                JSONObject resultJson = null;
                try {
                    resultJson = new JSONObject(payResult);
                    String payRetCode = "";
                    // A missing or JSON-null resp_code leaves payRetCode empty, which falls
                    // through to the failure alert.
                    if (!resultJson.isNull("resp_code")) {
                        payRetCode = resultJson.optString("resp_code");
                    }

                /** 00：成功 03：支付结果处理中 99：用户取消了支付 其他：失败*/
                    if (payRetCode.equals("00")) {
                        NotesUtil.alert(AffirmOrderActivity.this, "支付成功");
                    } else {
                        if (payRetCode.equals("03")) {
                            NotesUtil.alert(AffirmOrderActivity.this, "支付结果处理中");
                        } else {
                            if (payRetCode.equals("99")) {
                                NotesUtil.alert(AffirmOrderActivity.this, "用户取消了支付");
                            } else {
                                // Only the failure branch logs the raw result string.
                                Log.e("---", payResult);
                                NotesUtil.alert(AffirmOrderActivity.this, "支付失败");
                            }
                        }
                    }
                } catch (JSONException e) {
                    // An unparseable result is only printed, and no alert is shown to the user.
                    e.printStackTrace();
                }

                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }
}

/*
 * Amount-entry screen for receiving money by QR code. initData asks the presenter for "SM" service
 * types and for the merchant fee, sending a signed timestamp. show reveals the pay-option rows for
 * the returned service ids and preselects one; setFee fills in the fee text. Tapping a row sets
 * PAYTYPE and the radio states. The next button checks that an amount was entered, then starts
 * QrCodePayActivity with the amount, PAYTYPE and serviceId.
 */
package com.module.base.ui.activitys;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.module.base.R;
import com.module.base.kit.AppTools;
import com.module.base.kit.AppUser;
import com.module.base.kit.utils.StatusBarUtil;
import com.module.base.model.servicesmodels.GetServiceTypeResult;
import com.module.base.present.PQrCodeInput;
import com.module.base.utils.DateUtil;
import com.xw.repo.XEditText;

import java.util.List;

/**
 * @包名 com.module.base.ui.activitys
 */

public class QrCodeInputActivity extends XActivity<PQrCodeInput>{
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.input_number_et)
    XEditText input_number_et;
    @BindView(R.id.rl_yinlian_pay)
    RelativeLayout rl_yinlian_pay;
    @BindView(R.id.rl_zhifubao_pay)
    RelativeLayout rl_zhifubao_pay;
    @BindView(R.id.rl_weixin_pay)
    RelativeLayout rl_weixin_pay;
    @BindView(R.id.radio_yinlian)
    RadioButton rbYinLianPay;
    @BindView(R.id.radio_zhifubao)
    RadioButton rbZhiFuBaoPay;
    @BindView(R.id.radio_weixin)
    RadioButton rbWeiXinPay;
    @BindView(R.id.tv_fee)
    TextView tv_fee;
    @BindView(R.id.tv_chnlname)
    TextView tv_chnlname;

    /**
     * Holds "01", "02" or "03" for the three pay rows. It stays "" until show or a row click sets
     * it, and that value is passed on as is.
     */
    private String PAYTYPE = "";
    /**
     * Set only when the service list contains id "26"; otherwise it is passed on as null.
     */
    private String serviceId;

    @Override
    public void initData(Bundle savedInstanceState) {
        getP().getServiceType("SM");

        // offset is now minus the server time, so server time + offset is simply the current
        // time. Example: server 10:00:00 and now 10:05:00 give offset = 5 min and date 10:05:00.
        long offset = DateUtil.getCurTimeLong() - DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss");

        String date = DateUtil.getDateToString(DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss") + offset, "yyyyMMddHHmmss");

        // userId and the date string are joined with no separator before signing, e.g. "1001"
        // followed by the 14-digit yyyyMMddHHmmss text.
        String sign = AppTools.appEncrypt(AppUser.getInstance().getUserId() + date);
        // The sign is built from date, and the same date is sent here.
        getP().getMerchFee("AND", date, sign);
        initToolbar();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qr_code_input;
    }

    @Override
    public PQrCodeInput newP() {
        return new PQrCodeInput();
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

    @OnClick({R.id.btn_next,R.id.rl_yinlian_pay,R.id.rl_zhifubao_pay,R.id.rl_weixin_pay})
    public void click(View view){
        int id = view.getId();
        if (id == R.id.btn_next) {              //收款
            // The amount is checked and sent without the edit text's separator characters.
            if (AppTools.isEmpty(input_number_et.getNonSeparatorText())){
                showToast("请输入金额");
                return;
            }
            JumpActivity(QrCodePayActivity.class,input_number_et.getNonSeparatorText());
        } else if (id == R.id.rl_yinlian_pay) {
            PAYTYPE = "01";
            checkPayType(true,false,false);
        } else if (id == R.id.rl_zhifubao_pay) {
            PAYTYPE = "02";
            checkPayType(false,true,false);
        } else if (id == R.id.rl_weixin_pay) {
            PAYTYPE = "03";
            checkPayType(false,false,true);
        }
    }

    /**
     * Every call passes exactly one true value, so only one radio button is ever checked even
     * though they sit in separate rows.
     */
    private void checkPayType(boolean yinlian, boolean zhifubao, boolean weixin) {
        rbYinLianPay.setChecked(yinlian);
        rbZhiFuBaoPay.setChecked(zhifubao);
        rbWeiXinPay.setChecked(weixin);
    }

    /**
     * Each service id reveals its row: "26" also records serviceId and the channel name, "04"
     * reveals WeChat and "05" Alipay. A repeated "26" overwrites the earlier values.
     */
    public void show(GetServiceTypeResult getServiceTypeResult) {
        List<GetServiceTypeResult.DataBean> data = getServiceTypeResult.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getServiceId().equals("26")){
                rl_yinlian_pay.setVisibility(View.VISIBLE);
                serviceId = data.get(i).getServiceId();
                tv_chnlname.setText(data.get(i).getServiceName());
            }
            if (data.get(i).getServiceId().equals("04")){
                rl_weixin_pay.setVisibility(View.VISIBLE);
            }
            if (data.get(i).getServiceId().equals("05")){
                rl_zhifubao_pay.setVisibility(View.VISIBLE);
            }
        }

        // Preselects the first visible row, in the order UnionPay, Alipay, WeChat. If none is
        // visible, PAYTYPE and the radio buttons are left as they were.
        if (rl_yinlian_pay.getVisibility() == View.VISIBLE){
            PAYTYPE = "01";
            checkPayType(true,false,false);
        }else if (rl_zhifubao_pay.getVisibility() == View.VISIBLE){
            PAYTYPE = "02";
            checkPayType(false,true,false);
        }else if (rl_weixin_pay.getVisibility() == View.VISIBLE){
            PAYTYPE = "03";
            checkPayType(false,false,true);
        }
    }

    public void setFee(String fee) {
        tv_fee.setText(fee);
    }

    /**
     * The target screen receives the amount, pay type and service id as the "num", "payType" and
     * "serviceId" extras.
     */
    public void JumpActivity(Class<?> clz,String num) {
        Router.newIntent(context).to(clz)
                .putString("num",num)
                .putString("payType",PAYTYPE)
                .putString("serviceId",serviceId)
                .launch();
    }
}

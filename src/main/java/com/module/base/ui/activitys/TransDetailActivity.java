/*
 * Shows one order passed as the serializable "dataBean" extra and offers an online support chat.
 * initData fills the views through setData and relabels the confirm button for the "tpId" "1"
 * case. In both cases the button only closes the page. The support icon asks PTransDetail for
 * data. initYWAPI logs into the IM kit with a user id and password and opens the chat for result.
 * onActivityResult logs that account out when the chat returns. loginService is the state those
 * last two steps share.
 */
package com.module.base.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.alibaba.mobileim.IYWLoginService;
import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.EServiceContact;
import com.module.base.R;
import com.module.base.kit.AppTools;
import com.module.base.kit.AppUser;
import com.module.base.model.servicesmodels.GetOrderListResult;
import com.module.base.present.PTransDetail;
import com.module.base.widget.StateButton;

/**
 * 交易详情：extra "dataBean" 为订单，"tpId" 为 "1" 时来自刚完成的收款；右上角可联系在线客服
 */
public class TransDetailActivity extends XActivity<PTransDetail> {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.textView2)
    TextView textView2;
    @BindView(R.id.transdetail_merchid_tv)
    EditText transdetailMerchidTv;
    @BindView(R.id.transdetail_orderid_tv)
    EditText transdetailOrderidTv;
    @BindView(R.id.transdetail_acctno_tv)
    TextView transdetailAcctnoTv;
    @BindView(R.id.transdetail_type_tv)
    TextView transdetailTypeTv;
    @BindView(R.id.transdetail_state_tv)
    TextView transdetailStateTv;
    @BindView(R.id.transdetail_time_tv)
    TextView transdetailTimeTv;
    @BindView(R.id.transdetail_amt_tv)
    TextView transdetailAmtTv;
    @BindView(R.id.transdetail_fee_tv)
    TextView transdetailFeeTv;
    @BindView(R.id.tv_monetary_unit_fee)
    TextView tv_monetary_unit_fee;
    @BindView(R.id.tv_monetary_unit_amt)
    TextView tv_monetary_unit_amt;
    @BindView(R.id.ll_fee)
    LinearLayout ll_fee;
    @BindView(R.id.btn_trans_detail_confirm)
    StateButton btn_trans_detail_confirm;
    @BindView(R.id.jyje_ll)
    LinearLayout jyje_ll;
    @BindView(R.id.iv_kf)
    ImageView iv_kf;

    /**
     * This request code marks the chat activity, so onActivityResult can tell its return apart.
     */
    private int ZXKF_REQUESTCDE = 0x5b;//客服回调id
    /**
     * Set only in initYWAPI. While it is null, onActivityResult skips the logout.
     */
    private IYWLoginService loginService;//阿里im

    @Override
    public void initData(Bundle savedInstanceState) {
        WebActivity.initToolbar(this, toolbar, title, "交易详情");
        // With no extra, setData is skipped and the views keep their layout text. A non-null extra
        // of another type would throw here.
        GetOrderListResult.DataBean dataBean = (GetOrderListResult.DataBean) getIntent().getSerializableExtra("dataBean");
        // Only the label changes. Both labels finish the activity.
        if ("1".equals(getIntent().getStringExtra("tpId"))) {
            btn_trans_detail_confirm.setText("完成");
        }
        if (dataBean != null) {
            setData(dataBean);
        }
    }

    private void setData(GetOrderListResult.DataBean dataBean) {
        // "01" 成功，"00" 处理中，其他为失败原因
        String state;
        // "01" gives the success text and "00" the pending text. Any other code, for example "05",
        // shows the server's result text, or the generic failure text when that is empty.
        if ("01".equals(dataBean.getResultCode())) {
            state = "交易成功";
        } else if ("00".equals(dataBean.getResultCode())) {
            state = "交易处理中";
        } else {
            state = AppTools.isEmpty(dataBean.getResult()) ? "交易失败" : dataBean.getResult();
        }
        // The same state text goes into both the header and the detail row.
        textView2.setText(state);
        transdetailStateTv.setText(state);
        // The merchant id shown is the logged-in user's, not a field of the order.
        transdetailMerchidTv.setText(AppUser.getInstance().getUserId());
        transdetailOrderidTv.setText(dataBean.getOrderId());
        transdetailAcctnoTv.setText(dataBean.getPan());
        transdetailTypeTv.setText(dataBean.getServiceName());
        transdetailTimeTv.setText(dataBean.getTransTime());
        transdetailAmtTv.setText(dataBean.getAmt());
        // An empty fee hides the whole fee row. Otherwise the fee text is shown.
        if (AppTools.isEmpty(dataBean.getFee())) {
            ll_fee.setVisibility(View.GONE);
        } else {
            transdetailFeeTv.setText(dataBean.getFee());
        }
    }

    @OnClick({R.id.btn_trans_detail_confirm, R.id.iv_kf})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_trans_detail_confirm) {
            finish();
        } else if (id == R.id.iv_kf) {
            // This only sends the request. The chat itself is opened later in initYWAPI.
            getP().getCustomer("AND", AppTools.requestTime(), AppTools.requestSign());
        }
    }

    /**
     * 登录客服账号后打开客服会话
     */
    public void initYWAPI(String userid, String password) {
        // The loading dialog stays up until success or error. Progress events leave it as it is.
        getvDelegate().showLoading();
        // mIMKit is final so the success callback can build the chat intent from it.
        final YWIMKit mIMKit = YWAPI.getIMKitInstance(userid, "YOUR_IM_APP_KEY");
        loginService = mIMKit.getLoginService();
        YWLoginParam loginParam = YWLoginParam.createLoginParam(userid, password);
        loginService.login(loginParam, new IWxCallback() {
            @Override
            public void onSuccess(Object... arg0) {
                getvDelegate().dismissLoading();
                EServiceContact contact = new EServiceContact("在线客服", 0);
                Intent intent = mIMKit.getChattingActivityIntent(contact);
                // Started for result so that closing the chat triggers the logout in
                // onActivityResult.
                startActivityForResult(intent, ZXKF_REQUESTCDE);
            }

            @Override
            public void onProgress(int arg0) {
            }

            @Override
            public void onError(int errCode, String description) {
                // On failure the loading dialog is closed, a toast is shown and the error code and
                // description are logged.
                getvDelegate().dismissLoading();
                showToast("启动失败");
                Log.e("---onError", description + "  " + errCode);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 退出客服会话后注销客服账号
        if (requestCode == ZXKF_REQUESTCDE && loginService != null) {
            // The logout callbacks are empty, so a failed logout is not reported.
            loginService.logout(new IWxCallback() {
                @Override
                public void onSuccess(Object... objects) {
                }

                @Override
                public void onError(int i, String s) {
                }

                @Override
                public void onProgress(int i) {
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_trans_detail;
    }

    @Override
    public PTransDetail newP() {
        return new PTransDetail();
    }
}

/*
 * Shows the user's profit screen. initData sends a profit request and an account request through
 * the presenter, then styles the toolbar and views, and the presenter answers through
 * setProfitInfo and setAcctInfo. setProfitInfo labels up to five detail rows and stores each row's
 * service id in mx01 to mx05, which click passes to Billing2Activity. The two withdraw buttons
 * instead pass fixed ids to WithDrawActivity.
 */
package com.module.base.ui.activitys;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.module.base.R;
import com.module.base.kit.AppTools;
import com.module.base.kit.AppUser;
import com.module.base.kit.utils.StatusBarUtil;
import com.module.base.model.servicesmodels.GetAccountInfoResult;
import com.module.base.model.servicesmodels.GetProfitResult;
import com.module.base.present.PMyProfit;
import com.module.base.utils.DateUtil;
import com.module.base.widget.CricleView;

public class MyProfitActivity extends XActivity<PMyProfit> {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_unit_01)
    TextView tv_unit_01;
    @BindView(R.id.tv_unit_02)
    TextView tv_unit_02;
    @BindView(R.id.tv_zt_amt)
    TextView tv_zt_amt;//昨天收益
    @BindView(R.id.tv_jt_amt)
    TextView tv_jt_amt;//今天收益
    @BindView(R.id.cricleView)
    CricleView cricleView;//总收益
    @BindView(R.id.tv_mx_01)
    TextView tv_mx_01;
    @BindView(R.id.tv_mx_02)
    TextView tv_mx_02;
    @BindView(R.id.tv_mx_03)
    TextView tv_mx_03;
    @BindView(R.id.tv_mx_04)
    TextView tv_mx_04;
    @BindView(R.id.tv_mx_05)
    TextView tv_mx_05;
    @BindView(R.id.fmtrans_amt_tv)
    TextView fmtrans_amt_tv;//余额
    @BindView(R.id.fmtrans_tv)
    TextView fmtrans_tv;//收益余额

    /**
     * Service ids for list indexes 0 to 4. Each stays null until setProfitInfo fills it, and a
     * slot with no matching list entry stays null.
     */
    private String mx01;
    private String mx02;
    private String mx03;
    private String mx04;
    private String mx05;

    @Override
    public void initData(Bundle savedInstanceState) {

        // Adding TimeSub back cancels out: a service time of 1000 ms and now at 1600 ms give 600,
        // and 1000 + 600 = 1600, so date is the current time as yyyyMMddHHmmss.
        long TimeSub = DateUtil.getCurTimeLong() - DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(),
                "yyyyMMddHHmmss");
        String date = DateUtil.getDateToString(DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss") + TimeSub, "yyyyMMddHHmmss");

        // Both requests send the same current timestamp and appEncrypt of the user id concatenated
        // with date.
        getP().getProfit("AND", DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"),
                AppTools.appEncrypt(AppUser.getInstance().getUserId() + date));

        getP().getAcctInfo("AND", DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"),
                AppTools.appEncrypt(AppUser.getInstance().getUserId() + date));

        // Views are styled after the requests are issued. initView writes the "0元" placeholder
        // into cricleView, and setProfitInfo replaces it with the real total.
        initToolbar();
        initView();
    }

    /**
     * 获取xml文件
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_my_profit;
    }

    @Override
    public PMyProfit newP() {
        return new PMyProfit();
    }

    private void initToolbar() {
        StatusBarUtil.setStatusBarColor(context, R.color.cricle_persian_orange);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_white_24dp);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        title.setText("我的利润");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        //设置字体
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Mogra-Regular.ttf");
        // Fonts are loaded from app assets: the Mogra face for the yesterday and today amounts,
        // and the unit face for the two unit labels. createFromAsset throws if a file is missing.
        Typeface typeface_nuit = Typeface.createFromAsset(getAssets(), "fonts/unit.ttf");
        tv_unit_01.setTypeface(typeface_nuit);
        tv_unit_02.setTypeface(typeface_nuit);

        tv_zt_amt.setTypeface(typeface);
        tv_jt_amt.setTypeface(typeface);

        //总收益
        cricleView.setValue("0元", 225f);
    }

    /**
     * 赋值
     */
    public void setProfitInfo(GetProfitResult getProfitResult) {
        tv_zt_amt.setText(getProfitResult.getData().getYesterdayAmt());
        tv_jt_amt.setText(getProfitResult.getData().getTodayAmt());
        cricleView.setValue(getProfitResult.getData().getSumSyAmt() + "元", 225f);
        // Walks the service-type list by index, so entries 0 to 4 fill the five rows in order and
        // entries from index 5 on are ignored. With three entries, rows 4 and 5 keep their layout
        // text and mx04 and mx05 stay null.
        for (int i = 0; i < getProfitResult.getData().getServiceType().size(); i++) {
            GetProfitResult.DataBean.ServiceTypeBean data = getProfitResult.getData().getServiceType().get(i);
            if (i == 0) {
                tv_mx_01.setText(data.getServiceName());
                mx01 = data.getServiceId();
            } else if (i == 1) {
                tv_mx_02.setText(data.getServiceName());
                mx02 = data.getServiceId();
            } else if (i == 2) {
                tv_mx_03.setText(data.getServiceName());
                mx03 = data.getServiceId();
            } else if (i == 3) {
                tv_mx_04.setText(data.getServiceName());
                mx04 = data.getServiceId();
            } else if (i == 4) {
                tv_mx_05.setText(data.getServiceName());
                mx05 = data.getServiceId();
            }
        }
    }

    /**
     * Shows both balances exactly as the account data returns them, with no unit suffix added.
     */
    public void setAcctInfo(GetAccountInfoResult getAccountInfoResult) {
        fmtrans_amt_tv.setText(getAccountInfoResult.getData().getFfAmt());
        fmtrans_tv.setText(getAccountInfoResult.getData().getSyAmt());
    }

    /**
     * 跳转带参数
     */
    @OnClick({R.id.btn_mx_01, R.id.btn_mx_02, R.id.btn_mx_03, R.id.btn_mx_04, R.id.btn_mx_05, R.id.btn_sj_withdraw, R.id.btn_jy_withdraw})
    public void click(View view) {
        // Each detail button passes its row's stored id. btn_jy_withdraw passes the literal "98"
        // and btn_sj_withdraw passes "114".
        switch (view.getId()) {
            case R.id.btn_mx_01:
                JumpActivity(Billing2Activity.class, mx01);
                break;
            case R.id.btn_mx_02:
                JumpActivity(Billing2Activity.class, mx02);
                break;
            case R.id.btn_mx_03:
                JumpActivity(Billing2Activity.class, mx03);
                break;
            case R.id.btn_mx_04:
                JumpActivity(Billing2Activity.class, mx04);
                break;
            case R.id.btn_mx_05:
                JumpActivity(Billing2Activity.class, mx05);
                break;
            case R.id.btn_jy_withdraw:
                JumpActivity(WithDrawActivity.class, "98");
                break;
            case R.id.btn_sj_withdraw:
                JumpActivity(WithDrawActivity.class, "114");
                break;

        }
    }

    /**
     * 跳转界面
     */
    public void JumpActivity(Class<?> activity, String serviceId) {
        // The target receives a single string extra named serviceId, which is null for a detail
        // row that setProfitInfo never filled.
        Router.newIntent(context)
                .to(activity)
                .putString("serviceId", serviceId)
                .launch();
    }

}

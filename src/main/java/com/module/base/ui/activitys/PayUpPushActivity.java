/*
 * Shows upgrade notices in a list and a button that opens UnBranchActivity. initData builds the
 * toolbar and list first and then asks the PPayUpPush presenter for notices, passing a platform
 * tag, a device timestamp and an encrypted string made from the user id and a time. The result
 * comes back through setData, which hands its data list to the adapter. The content layout is
 * given loading and empty views so it has something to show besides rows.
 */
package com.module.base.ui.activitys;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import com.module.base.R;
import com.module.base.adapter.PayUpPushAdapter;
import com.module.base.kit.AppTools;
import com.module.base.kit.AppUser;
import com.module.base.kit.DividerListItemDecoration;
import com.module.base.kit.utils.StatusBarUtil;
import com.module.base.model.servicesmodels.GetPayUpPushResult;
import com.module.base.present.PPayUpPush;
import com.module.base.utils.DateUtil;
import com.module.base.widget.StateButton;

/**
 * 升级通知主界面
 */

public class PayUpPushActivity extends XActivity<PPayUpPush> {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.payup_push_contentLayout)
    XRecyclerContentLayout payup_push_contentLayout;
    @BindView(R.id.button_upbranch)
    StateButton button_upbranch;


    /**
     * Created in initRecyclerView, so setData depends on initData having already run initView.
     */
    private PayUpPushAdapter adapter;

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
        // The stored service time is parsed as yyyyMMddHHmmss and subtracted from the device
        // clock; for example, device 12:00:10 and service 12:00:00 give an offset of 10000 ms.
        long diffTime = DateUtil.getCurTimeLong() - DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss");//终端时间和服务器时间差
        // Adding the offset back to the service time gives appCurDate; in the example, 12:00:00
        // plus 10000 ms is 12:00:10, which is then formatted into appDate.
        long appCurDate = DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss") + diffTime;
        String appDate = DateUtil.getDateToString(appCurDate, "yyyyMMddHHmmss");
        // The second argument is formatted fresh from the device clock, and the third is
        // AppTools.appEncrypt applied to the user id followed directly by appDate.
        getP().queryPayUpPush("AND", DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"), AppTools.appEncrypt(AppUser.getInstance().getUserId() + appDate));
    }


    private void initView() {
        initToolBar();
        initRecyclerView();
    }

    private void initRecyclerView() {
        adapter = new PayUpPushAdapter(context);
        // Pull-to-refresh is off, so the single request in initData is the only load.
        payup_push_contentLayout.getRecyclerView().setRefreshEnabled(false);
        payup_push_contentLayout.getRecyclerView().verticalLayoutManager(this);
        payup_push_contentLayout.getRecyclerView().addItemDecoration(new DividerListItemDecoration(context, DividerListItemDecoration.VERTICAL_LIST));
        payup_push_contentLayout.getRecyclerView().setAdapter(adapter);
        payup_push_contentLayout.loadingView(View.inflate(context, R.layout.view_loading, null));
        payup_push_contentLayout.emptyView(View.inflate(context, R.layout.view_empty_agent, null));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_up_push;
    }

    @Override
    public PPayUpPush newP() {
        return new PPayUpPush();
    }

    /**
     * Called with the query result; the adapter is given that result's data list in place of what
     * it held.
     */
    public void setData(GetPayUpPushResult payUpPushResult) {
        adapter.setData(payUpPushResult.getData());
    }

    private void initToolBar() {
        StatusBarUtil.setStatusBarColor(context, R.color.agent_titlebar_bg);  // 顶部状态栏颜色
        // Follows the color call, so both the agent title-bar color and the transparency setting
        // are applied before the toolbar is installed.
        StatusBarUtil.transparencyBar(context);
        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_glod_24dp);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        title.setText("升级通知");
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick(R.id.button_upbranch)
    public void onClick(View view) {
        JumpActivity(UnBranchActivity.class);
    }

    /**
     * Starts the given activity with no extras; this screen stays open.
     */
    public void JumpActivity(Class<?> c) {
        Router.newIntent(context).to(c).launch();
    }
}

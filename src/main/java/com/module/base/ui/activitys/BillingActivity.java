/*
 * Shows a billing screen with three tabs, each backed by its own fragment, inside a ViewPager
 * linked to a TabLayout. initData reads an optional "content" extra, sets up the toolbar, then
 * fills the fragment list and hands it to an XFragmentAdapter together with the tab titles. A
 * non-empty extra makes the screen open on the second tab and sets isFirst, which the first later
 * gain of window focus clears. The toolbar's navigation click and the home menu item both finish
 * the activity. JumpActivity routes to another activity and can pop this one afterwards.
 */
package com.module.base.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.XFragmentAdapter;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.module.base.R;
import com.module.base.kit.AppTools;
import com.module.base.kit.utils.StatusBarUtil;
import com.module.base.ui.fragments.DfBillingFragment;
import com.module.base.ui.fragments.OrderBillingFragment;
import com.module.base.ui.fragments.ProfitBillingFragment;
import com.module.base.widget.CustomPopWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 账单
 */
public class BillingActivity extends XActivity {


    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Built only on the first initData call and reused after that, so a repeated call does not
     * create a second adapter.
     */
    XFragmentAdapter adapter;
    /**
     * Order matters: index 0 is the order bill, 1 the profit bill and 2 the df bill, matched
     * position by position to titles.
     */
    List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Tab labels by page index; these must stay the same length and order as fragmentList or tabs
     * show the wrong labels.
     */
    String[] titles = new String[]{"收款支付账单", "收益账单", "提现账单"};


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.ll_guide)
    View ll_guide;

    /**
     * Text from the "content" extra; when it is non-empty the screen opens on tab 1, and showPopup
     * uses it as the dialog text.
     */
    public String message;
    private CustomPopWindow mCustomPopWindow;
    /**
     * Set when the screen opens on tab 1 because of message, and cleared on the next window-focus
     * gain.
     */
    private boolean isFirst;


    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            message = intent.getStringExtra("content");
        }
        initView();
        // Clearing first keeps the list at exactly three fragments if initData runs again.
        fragmentList.clear();
        OrderBillingFragment orderBillingFragment = new OrderBillingFragment();
        ProfitBillingFragment profitBillingFragment = new ProfitBillingFragment();
        DfBillingFragment dfBillingFragment = new DfBillingFragment();
        fragmentList.add(orderBillingFragment);
        fragmentList.add(profitBillingFragment);
        fragmentList.add(dfBillingFragment);
        if (adapter == null) {
            adapter = new XFragmentAdapter(getSupportFragmentManager(), fragmentList, titles);
        }
        viewPager.setAdapter(adapter);
        // A limit of 2 keeps both neighbours of any page alive, so with three pages every fragment
        // stays loaded and switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(2);
        // Tab labels come from the adapter's page titles, so this has to run after setAdapter.
        tabLayout.setupWithViewPager(viewPager);
        if (!AppTools.isEmpty(message)) {
            isFirst = true;
            // Index 1 is the profit bill tab ("收益账单").
            viewPager.setCurrentItem(1);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_billing;
    }

    @Override
    public Object newP() {
        return null;
    }

    /**
     * @Des 初始化view
     */
    private void initView() {
        initToolbar();
    }

    private void initToolbar() {
        StatusBarUtil.setStatusBarColor(context, R.color.bg_white);
        StatusBarUtil.StatusBarLightMode(context); //白底黑字
        //初始化Toolbar
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);// 返回箭头
        getSupportActionBar().setHomeButtonEnabled(true);//点击小图标才能响应（返回事件）
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_black_24dp);
        getSupportActionBar().setDisplayShowTitleEnabled(false);//去除默认Title显示
        title.setText("账单");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * ToolBar中menu的点击效果
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item is handled here; any other id falls through to the superclass.
        boolean isSuccess = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                isSuccess = true;
                break;
        }
        return isSuccess || super.onOptionsItemSelected(item);
    }

    /**
     * 跳转
     *
     * @param activity  要跳的目标类
     * @param isfinish  是否需要结束当前页面（跳转后）
     */

    public void JumpActivity(Class<?> activity, boolean isfinish) {
        // Hides any loading dialog before leaving so it is not left over the next screen.
        getvDelegate().dismissLoading();
        Router.newIntent(context).to(activity).launch();
        if (isfinish) {
            // Closes the current screen only after the target has been launched.
            Router.pop(context);
        }
    }

    /**
     * 显示提示弹窗
     */
    private void showPopup() {

        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_sub_merch, null);
        final TextView tv_conent = (TextView) contentView.findViewById(R.id.tv_conent_sub_merch);
        tv_conent.setText(message);
        contentView.findViewById(R.id.btn_queding)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The field is assigned at the end of this method, before the popup is
                        // shown, so it is set by the time the button can be tapped.
                        mCustomPopWindow.dissmiss();
                    }
                });

        //处理popWindow
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)//显示的布局，还可以通过设置一个View
                .setIsBackgroundDark(true)
                .setBgAlpha(0.7f)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                }).create()
                .showAtLocation(findViewById(R.id.parent), Gravity.CENTER, 0, 0);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Only the first focus gain after opening on tab 1 sees true; later focus changes find it
        // cleared.
        if (hasFocus && isFirst) {
            isFirst = false;

        }
    }


}

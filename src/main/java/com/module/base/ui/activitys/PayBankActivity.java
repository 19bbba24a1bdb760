/*
 * Shows a static screen titled 设置支付密码 with a white status bar, a black back arrow that finishes it
 * and no presenter, so newP returns null. All setup runs once, from initData through initView to
 * initToolbar.
 */
package com.module.base.ui.activitys;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.module.base.R;
import com.module.base.kit.utils.StatusBarUtil;

public class PayBankActivity extends XActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_bank;
    }

    @Override
    public Object newP() {
        return null;
    }

    private void initView() {
        initToolbar();
    }

    private void initToolbar() {
        // The status bar is colored white before light mode is switched on, matching the white
        // screen behind the black arrow.
        StatusBarUtil.setStatusBarColor(context, R.color.bg_white);
        StatusBarUtil.StatusBarLightMode(context);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_black_24dp);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The title is set on the bound view because the action bar title is hidden just above.
        title.setText("设置支付密码");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

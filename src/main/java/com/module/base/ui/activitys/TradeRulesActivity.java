/*
 * Shows the trading rules page. Its button opens SelectGoodsActivity, and this page is not
 * finished, so pressing back from goods selection returns to the rules.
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

import com.module.base.R;
import com.module.base.kit.utils.StatusBarUtil;

/**
 * 境外刷卡交易规则，阅读后进入商品选择
 */
public class TradeRulesActivity extends XActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Builds the toolbar by hand, like WebActivity.initToolbar, but only sets light mode and
        // does not set the status bar colour.
        StatusBarUtil.StatusBarLightMode(context);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_black_24dp);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        title.setText("交易规则");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation closes the page.
                finish();
            }
        });
    }

    @OnClick(R.id.btn_trade_rules)
    public void onClick(View view) {
        // Opens goods selection without passing any extras.
        Router.newIntent(context).to(SelectGoodsActivity.class).launch();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_trade_rules;
    }

    @Override
    public Object newP() {
        return null;
    }
}

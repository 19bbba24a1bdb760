/*
 * Shows the overseas card transaction screen with a back arrow and two entries: btn_txbd opens
 * ValuableBookActivity and the ll_hongkong row opens TradeRulesActivity, both through Router.
 */
package com.module.base.ui.activitys;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.module.base.R;
import com.module.base.R2;
import com.module.base.kit.utils.StatusBarUtil;

public class AbroadActivity extends XActivity{

    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.btn_txbd)
    Button btn_txbd;
    @BindView(R2.id.ll_hongkong)
    LinearLayout ll_hongkong;

    @BindView(R2.id.title)
    TextView title;

    @Override
    public void initData(Bundle savedInstanceState) {
        initToolbar();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_abroad;
    }

    @Override
    public Object newP() {
        // No presenter is created, as nothing here calls a service.
        return null;
    }

    private void initToolbar() {
        StatusBarUtil.StatusBarLightMode(context);
        setSupportActionBar(toolbar);                              //将toolbar与ActionBar关联
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);           //设置返回键可用
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_black_24dp);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        title.setText("境外刷卡交易");
        // Back is handled by this navigation listener rather than by onOptionsItemSelected, which
        // this class does not override.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {    // 设置返回键的点击事件
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * ButterKnife binds with R2 ids, which are constants in a library module, while the runtime
     * comparison below uses R ids, because those are the ids the views carry.
     */
    @OnClick({R2.id.btn_txbd, R2.id.ll_hongkong})
    public void click(View v) {
        int id = v.getId();
        if (id == R.id.btn_txbd) {
            JumpActivity(ValuableBookActivity.class);
        } else if (id == R.id.ll_hongkong) {
            JumpActivity(TradeRulesActivity.class);
        }
    }
    public void JumpActivity(Class<?> act) {
        // Starts the given activity with a plain intent carrying no extras.
        Router.newIntent(context).to(act).launch();
    }


}

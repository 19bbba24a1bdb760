/*
 * Shows a product's image and a formatted detail line built from the "imgUrl", "name" and "amt"
 * extras. The confirm button passes the same three values under the same keys to
 * AffirmOrderActivity, and the screen uses no presenter.
 */
package com.module.base.ui.activitys;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.module.base.R;
import com.module.base.kit.AppTools;
import com.module.base.kit.utils.StatusBarUtil;

public class GoodsDetailActivity extends XActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_affirm)
    TextView tv_affirm;
    @BindView(R.id.iv_commodity)
    ImageView iv_commodity;
    @BindView(R.id.tv_commodity_detail)
    TextView tv_commodity_detail;
    /**
     * Kept from the intent so that the confirm click can pass them on unchanged.
     */
    private String imgUrl;
    private String name;
    private String amt;

    @Override
    public void initData(Bundle savedInstanceState) {
        imgUrl = getIntent().getStringExtra("imgUrl");
        name = getIntent().getStringExtra("name");
        amt = getIntent().getStringExtra("amt");
        initView();
        initToolbar();
    }

    private void initView() {
        // The image is loaded only for a non-empty URL, fit inside the view.
        if (!AppTools.isEmpty(imgUrl)) {
            ILFactory.getLoader().loadNet(iv_commodity, imgUrl, ILoader.Options.defaultOptions().scaleType(ImageView.ScaleType.FIT_CENTER), true);
        }
        // amt is passed before name, so the format string text_commodity must expect them in that
        // order.
        tv_commodity_detail.setText(String.format(getResources().getString(R.string.text_commodity), amt, name));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_detail;
    }

    @Override
    public Object newP() {
        // No presenter is used here.
        return null;
    }

    private void initToolbar() {
        StatusBarUtil.StatusBarLightMode(context);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(com.module.base.R.drawable.ic_arrow_black_24dp);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        title.setText("商品详情");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick(R.id.tv_affirm)
    public void click(View view) {
        JumpActivity(AffirmOrderActivity.class, imgUrl, name, amt);
    }

    /**
     * The extra keys must match those that AffirmOrderActivity reads; this screen reads the same
     * three keys.
     */
    public void JumpActivity(Class<?> activity, String imgUrl, String name, String amt) {
        Router.newIntent(context).to(activity).putString("imgUrl", imgUrl).putString("name", name).putString("amt", amt).launch();
    }
}

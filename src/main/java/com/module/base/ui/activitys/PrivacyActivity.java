/*
 * Shows the static privacy-policy layout under a toolbar set up by WebActivity.initToolbar; it has
 * no presenter, so newP returns null.
 */
package com.module.base.ui.activitys;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.module.base.R;

/**
 * 隐私政策（静态页面）
 */
public class PrivacyActivity extends XActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;

    @Override
    public void initData(Bundle savedInstanceState) {
        WebActivity.initToolbar(this, toolbar, title, "隐私政策");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_privacy;
    }

    @Override
    public Object newP() {
        return null;
    }
}

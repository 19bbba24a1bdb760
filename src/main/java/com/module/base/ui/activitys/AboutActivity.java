/*
 * Shows the app's icon, name and installed version name, and opens the company introduction screen
 * when its row is tapped. No presenter is used.
 */
package com.module.base.ui.activitys;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.module.base.R;
import com.module.base.kit.AppConfig;

/**
 * 关于：应用图标、名称和版本号，可进入公司简介
 */
public class AboutActivity extends XActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.iv_about_logo)
    ImageView iv_about_logo;
    @BindView(R.id.tv_about_name)
    TextView tv_about_name;
    @BindView(R.id.tv_about_version)
    TextView tv_about_version;

    @Override
    public void initData(Bundle savedInstanceState) {
        WebActivity.initToolbar(this, toolbar, title, "关于我们");
        iv_about_logo.setImageResource(AppConfig.ic_launcher);
        tv_about_name.setText(AppConfig.app_name);
        try {
            // The version name is read from the package manager for this app's own package. If
            // that lookup throws NameNotFoundException, the version label keeps its text from the
            // layout.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            tv_about_version.setText("版本号：V" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.ll_about_cj)
    public void onClick(View view) {
        Router.newIntent(context).to(AboutCJActivity.class).launch();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public Object newP() {
        // Returns null because this screen makes no server calls and needs no presenter.
        return null;
    }
}

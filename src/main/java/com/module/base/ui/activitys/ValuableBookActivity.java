/*
 * Shows a static screen from the activity_valuable_book layout with a light status bar and a
 * toolbar whose back arrow closes the activity; newP returns null, so no presenter backs it.
 */
package com.module.base.ui.activitys;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.module.base.R;
import com.module.base.R2;
import com.module.base.kit.utils.StatusBarUtil;

public class ValuableBookActivity extends XActivity {

    @BindView(R2.id.tool_bar)
    Toolbar toolbar;
    @BindView(R2.id.tv_title)
    TextView title;

    @Override
    public void initData(Bundle savedInstanceState) {
        initToolbar();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_valuable_book;
    }

    @Override
    public Object newP() {
        return null;
    }
    
    /**
     * Back is handled by a navigation click listener on the toolbar rather than
     * onOptionsItemSelected, and the title goes into tv_title because the built-in title is
     * hidden.
     */
    private void initToolbar(){
        StatusBarUtil.StatusBarLightMode(context);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_black_24dp);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        title.setText("提额宝典");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

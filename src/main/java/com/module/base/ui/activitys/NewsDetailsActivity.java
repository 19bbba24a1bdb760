/*
 * Shows one message's title, creation time and content, taken from the intent extra stored under
 * the key "GetNewsResult.DataBean", the same key NewsActivity.JumpActivity writes. initData reads
 * the extra first, then initView sets up the toolbar and fills the three text views. The screen
 * has no presenter.
 */
package com.module.base.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.module.base.R;
import com.module.base.kit.utils.StatusBarUtil;
import com.module.base.model.servicesmodels.GetNPSMessageResult;

/**
 * 消息详情
 */
public class NewsDetailsActivity extends XActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_content)
    TextView tv_content;

    /**
     * Stays null when there is no intent or no such extra; initView then leaves the text views
     * empty.
     */
    private GetNPSMessageResult.DataBean item;
    @Override
    public void initData(Bundle savedInstanceState) {
        //获得传递过来的的值
        Intent intent = getIntent();
        if (intent != null) {
            // The extra must be a GetNPSMessageResult.DataBean or null, otherwise this cast throws
            // ClassCastException.
            item =  (GetNPSMessageResult.DataBean) intent.getSerializableExtra("GetNewsResult.DataBean");
        }
        initView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_details;
    }

    @Override
    public Object newP() {
        // Returns no presenter; this screen never calls getP().
        return null;
    }

    private void initView() {
        initToolbar();

        // Without an item, only the toolbar is set up and the detail fields stay at their layout
        // defaults.
        if(item!=null){
            tv_title.setText(item.getMsgTitle());
            tv_time.setText(item.getCreateTime());
            tv_content.setText(item.getMsgContent());

        }

    }

    /**
     * 初始化toolbar
     * 设置标题和一些设置
     */
    private void initToolbar() {
        //设置状态栏是白色 图标是黑色
        StatusBarUtil.setStatusBarColor(context, R.color.bg_white);//设置状态栏颜色
        StatusBarUtil.StatusBarLightMode(context);//设置状态栏图标颜色为黑色
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_black_24dp);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        //设置标题
        title.setText("消息");
        // The back arrow closes the screen and returns to the list that launched it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

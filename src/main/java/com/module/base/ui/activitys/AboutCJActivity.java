/*
 * Shows a static about screen. initData sets up the toolbar, fills the company text from
 * AppConfig.about_cj and subscribes to every IEvent on the bus, and onDestroy cancels that
 * subscription before the base class tears down.
 */
package com.module.base.ui.activitys;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.event.IEvent;
import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.module.base.R;
import com.module.base.R2;
import com.module.base.kit.AppConfig;
import com.module.base.kit.utils.StatusBarUtil;

import rx.Subscription;
import rx.functions.Action1;

public class AboutCJActivity extends XActivity{

    @BindView(R2.id.aboutCompanyTv)
    TextView aboutCompanyTv;
    @BindView(R2.id.aboutCopyrightTv)
    TextView aboutCopyrightTv;

    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.toolbar)
    Toolbar toolbar;

    private Subscription eventSubscription;

    @Override
    public void initData(Bundle savedInstanceState) {
        initToolbar();
        aboutCompanyTv.setText(AppConfig.about_cj);
        // The subscriber ignores each event it gets; the Subscription is kept only so onDestroy
        // can cancel it and the bus stops holding this activity.
        eventSubscription = BusProvider.getBus().toObservable(IEvent.class)
                .subscribe(new Action1<IEvent>() {

                    @Override
                    public void call(IEvent event) {

                    }
                });

    }

    private void initToolbar() {
        // Sets light status bar mode, then makes the toolbar the action bar with a custom back
        // arrow and hides the built-in title, so the title TextView is the only title shown.
        StatusBarUtil.StatusBarLightMode(context);
        setSupportActionBar(toolbar);                              //将toolbar与ActionBar关联
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);           //设置返回键可用
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_black_24dp);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        title.setText(R.string.about_cj_name);
    }

    @Override
    protected void onDestroy() {
        if (eventSubscription != null && !eventSubscription.isUnsubscribed()) {
            eventSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_cj;
    }

    @Override
    public Object newP() {
        // No presenter, as this screen makes no requests.
        return null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The back arrow arrives as android.R.id.home and closes the activity; other items go to
        // the base class.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}

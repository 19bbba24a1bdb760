/*
 * Shows a stack of notice cards that expand and collapse with an up-down animation. initData sets
 * up the toolbar, then initAdapter fills a list with nine beans built only from colour resource
 * ids. It attaches a NoticeAdapter and the animator to the CardStackView, and passes the list to
 * the adapter two seconds later. The screen has no presenter, and its expand callback does
 * nothing.
 */
package com.module.base.ui.activitys;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.loopeer.cardstack.CardStackView;
import com.loopeer.cardstack.UpDownStackAnimatorAdapter;
import com.module.base.R;
import com.module.base.adapter.NoticeAdapter;
import com.module.base.kit.utils.StatusBarUtil;
import com.module.base.model.servicesmodels.GetNewsDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告
 */
public class NoticeActivity extends XActivity implements CardStackView.ItemExpendListener {

    @BindView(R.id.card_stack_view)
    CardStackView cardStackView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Created on the first initAdapter call, using the application context.
     */
    private NoticeAdapter adapter;
    /**
     * Starts empty and gains nine entries on each initAdapter call; initData calls it once, so the
     * stack shows nine cards.
     */
    private List<GetNewsDataBean> list = new ArrayList<>();

    @Override
    public void initData(Bundle savedInstanceState) {
        initToolBar();

        initAdapter();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice;
    }

    @Override
    public Object newP() {
        // No presenter is created, and nothing in this class calls getP().
        return null;
    }

    /**
     * Required by CardStackView.ItemExpendListener; expand and collapse events are received but
     * nothing is done with them.
     */
    @Override
    public void onItemExpend(boolean expend) {

    }

    private void initAdapter() {
        // Each card bean holds only a colour resource id; the adapter decides how that id is
        // drawn.
        list.add(new GetNewsDataBean(R.color.colorPrimary));
        list.add(new GetNewsDataBean(R.color.goods_collected_color));
        list.add(new GetNewsDataBean(R.color.abroad_bg));
        list.add(new GetNewsDataBean(R.color.text_red));
        list.add(new GetNewsDataBean(R.color.text_yellow));
        list.add(new GetNewsDataBean(R.color.bg_black));
        list.add(new GetNewsDataBean(R.color.redpacket));
        list.add(new GetNewsDataBean(R.color.speed_jordy_blue));
        list.add(new GetNewsDataBean(R.color.level_02));

        // Creates the adapter only once, so a repeated call keeps the same adapter on the stack
        // view.
        if (adapter == null) {
            adapter = new NoticeAdapter(getApplicationContext());
        }
        // Registers this activity as the listener, which is possible because the class implements
        // CardStackView.ItemExpendListener.
        cardStackView.setItemExpendListener(this);

        cardStackView.setAdapter(adapter);

        // The animator is built around the same stack view it animates.
        cardStackView.setAnimatorAdapter(new UpDownStackAnimatorAdapter(cardStackView));
        // The Handler is created on the UI thread, so the runnable also runs there; the cards
        // appear 2000 ms after setup, and until then the stack is empty.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.updateData(list);
            }
        }, 2000);
    }

    /**
     * 设置标题栏样式
     */
    private void initToolBar() {
        //设置状态栏是白色 图标是黑色
        StatusBarUtil.setStatusBarColor(context, R.color.bg_white);//设置状态栏颜色
        StatusBarUtil.StatusBarLightMode(context);//设置状态栏图标颜色为黑色
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_black_24dp);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        //设置标题
        title.setText("公告");
        // The back arrow finishes this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}

/*
 * Shows the user's card list ("我的卡包") in an XRecyclerContentLayout. initData sets up the toolbar
 * and asks the PCardMore presenter for the cards, passing "AND", the current timestamp and an
 * encrypted token. It then builds the adapter along with the loading, empty and error views.
 * setAdapter appends the returned cards and switches to the empty view when the adapter holds
 * none.
 */
package com.module.base.ui.activitys;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import com.module.base.R;
import com.module.base.adapter.CardMoreAdapter;
import com.module.base.kit.AppTools;
import com.module.base.kit.AppUser;
import com.module.base.kit.utils.StatusBarUtil;
import com.module.base.model.servicesmodels.GetCardInFo;
import com.module.base.present.PCardMore;
import com.module.base.utils.DateUtil;
import com.module.base.widget.StateView;

/**
 * 卡包更多
 */

public class CardMoreActivity extends XActivity<PCardMore> {


    @BindView(R.id.contentLayout)
    XRecyclerContentLayout contentLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;

    /**
     * Created once and reused, so repeated setup keeps the same item list.
     */
    private CardMoreAdapter adapter;
    private StateView errorView;

    @Override
    public void initData(Bundle savedInstanceState) {
        initToolbar();
        // Offset in milliseconds between device time and the stored server time; if the server
        // time is 10:00:00 and the device reads 10:00:05, lineTime is 5000.
        long lineTime = DateUtil.getCurTimeLong() - DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss");
        // T + (N − T) equals N, so date is the current device time at second precision, in the
        // same format.
        String date = DateUtil.getDateToString((DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss") + lineTime), "yyyyMMddHHmmss");
        // The last argument is the user id concatenated with date, passed through appEncrypt.
        getP().getCardMore("AND", DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"), AppTools.appEncrypt(AppUser.getInstance().getUserId() + date));
        // Creates the adapter that setAdapter fills when the card data comes back.
        initAdapter();
    }

    /**
     * @Des 初始化recycler
     */
    private void initAdapter() {
        if (adapter == null) {
            adapter = new CardMoreAdapter(context);
        }

        contentLayout.getSwipeRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.theme));

        contentLayout.getRecyclerView().verticalLayoutManager(context);
        contentLayout.getRecyclerView().setAdapter(adapter);
        // Pull-to-refresh is off, so the list is loaded only by the request in initData.
        contentLayout.getRecyclerView().setRefreshEnabled(false);

        if (errorView == null) {
            errorView = new StateView(context);
        }

        // Views that the content layout switches to for the error, loading and empty states.
        contentLayout.errorView(errorView);
        contentLayout.loadingView(View.inflate(context, R.layout.view_loading, null));
        contentLayout.emptyView(View.inflate(context, R.layout.view_empty, null));
    }


    /**
     * @Des 初始化toolBar
     */
    private void initToolbar() {
        StatusBarUtil.setStatusBarColor(context, R.color.bg_white);
        StatusBarUtil.StatusBarLightMode(context); //白底黑字
        //初始化Toolbar
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);// 返回箭头
        getSupportActionBar().setHomeButtonEnabled(true);//点击小图标才能响应（返回事件）
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_black_24dp);
        getSupportActionBar().setDisplayShowTitleEnabled(false);//去除默认Title显示
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });
        title.setText("我的卡包");
    }

    public void setAdapter(GetCardInFo data) {
        // Appends rather than replaces, so items from earlier calls stay in the list.
        adapter.addData(data.getData());
        // True only when neither this response nor any earlier one added an item.
        if (adapter.getItemCount() < 1) {
            contentLayout.showEmpty();
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_card_more;
    }

    @Override
    public PCardMore newP() {
        return new PCardMore();
    }


}

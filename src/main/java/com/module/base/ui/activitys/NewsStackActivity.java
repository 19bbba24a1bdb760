package com.module.base.ui.activitys;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.module.base.R;
import com.module.base.adapter.NewsAdapter;
import com.module.base.kit.AppTools;
import com.module.base.kit.AppUser;
import com.module.base.kit.utils.StatusBarUtil;
import com.module.base.model.servicesmodels.GetNewsDataBean;
import com.module.base.model.servicesmodels.GetNewsResult;
import com.module.base.present.PNewsStack;
import com.module.base.utils.DateUtil;
import com.module.base.widget.StateView;

/**
 * 消息中心：分页列出系统消息，点击查看详情
 */
public class NewsStackActivity extends XActivity<PNewsStack> {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.contentLayout)
    XRecyclerContentLayout contentLayout;

    private static final int MAX_PAGE = 30;
    //每页条数
    private int page_num = 10;
    private StateView errorView;
    private NewsAdapter adapter;

    @Override
    public void initData(Bundle savedInstanceState) {
        initToolbar();
        initAdapter();
        // 没有消息时不会回调，先显示空页面，数据到达后显示列表
        contentLayout.showEmpty();
        getNewsList(1);
    }

    private void initToolbar() {
        StatusBarUtil.setStatusBarColor(context, R.color.bg_white);
        StatusBarUtil.StatusBarLightMode(context);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_black_24dp);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        title.setText("消息中心");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getNewsList(int page) {
        long offset = DateUtil.getCurTimeLong() - DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss");
        String date = DateUtil.getDateToString(DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss") + offset, "yyyyMMddHHmmss");
        getP().getNewsStackList(AppUser.getInstance().getUserId(), page, page_num, "AND", DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"), AppTools.appEncrypt(AppUser.getInstance().getUserId() + date));
    }

    private void initAdapter() {
        if (adapter == null) {
            adapter = new NewsAdapter(context);
            adapter.setRecItemClick(new RecyclerItemCallback<GetNewsDataBean, NewsAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, GetNewsDataBean model, int tag, NewsAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);
                    switch (tag) {
                        case NewsAdapter.TAG_VIEW:
                            // 详情页按此键读取消息
                            Router.newIntent(context).to(NewsStrackDetailsActivity.class).putSerializable("GetNewsResult.DataBean", model).launch();
                            break;
                    }
                }
            });
        }
        contentLayout.getSwipeRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.theme));
        contentLayout.getRecyclerView().verticalLayoutManager(context).setAdapter(adapter);
        contentLayout.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                getNewsList(1);
            }

            @Override
            public void onLoadMore(int page) {
                getNewsList(page);
            }
        });
        if (errorView == null) {
            errorView = new StateView(context);
        }
        contentLayout.errorView(errorView);
        contentLayout.loadingView(View.inflate(context, R.layout.view_loading, null));
        contentLayout.emptyView(View.inflate(context, R.layout.view_empty, null));
        contentLayout.getRecyclerView().useDefLoadMoreView();
    }

    /**
     * 成功时第一页替换列表、之后追加；失败时显示服务端的提示
     */
    public void setNewsStackAdapter(GetNewsResult data, int page) {
        if (!"00".equals(data.getRespCode())) {
            errorView.setMsg(data.getRespMsg());
            contentLayout.showError();
            return;
        }
        if (page > 1) {
            adapter.addData(data.getData());
        } else {
            adapter.setData(data.getData());
        }
        if (data.getData().size() < page_num) {
            contentLayout.getRecyclerView().setPage(page, page);
            contentLayout.getRecyclerView().removeAllFootView();
        } else {
            contentLayout.getRecyclerView().setPage(page, MAX_PAGE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_stack;
    }

    @Override
    public PNewsStack newP() {
        return new PNewsStack();
    }
}

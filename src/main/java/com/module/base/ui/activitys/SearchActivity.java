package com.module.base.ui.activitys;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.module.base.R;
import com.module.base.adapter.AgentRankingAdapter;
import com.module.base.kit.AppTools;
import com.module.base.kit.AppUser;
import com.module.base.kit.DividerListItemDecoration;
import com.module.base.kit.utils.StatusBarUtil;
import com.module.base.model.servicesmodels.GetBranchMerchResult;
import com.module.base.present.PSearch;
import com.module.base.utils.DateUtil;
import com.module.base.widget.StateView;

/**
 * 团队搜索：按名称或手机号搜索下级，分页显示
 */
public class SearchActivity extends XActivity<PSearch> {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.contentLayout)
    XRecyclerContentLayout contentLayout;

    protected static final int MAX_PAGE = 1000;
    private int pageNum = 10;
    // 与排行榜相同："02" 显示贡献分润
    private String type = "02";
    private StateView errorView;
    private AgentRankingAdapter adapter;

    @Override
    public void initData(Bundle savedInstanceState) {
        initToolbar();
        initRecycleView();
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(1);
                    return true;
                }
                return false;
            }
        });
    }

    private void initToolbar() {
        StatusBarUtil.setStatusBarColor(context, R.color.bg_white);
        StatusBarUtil.StatusBarLightMode(context);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_black_24dp);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        title.setText("搜索");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initRecycleView() {
        adapter = new AgentRankingAdapter(this);
        adapter.setType(type);
        contentLayout.getSwipeRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.theme));
        contentLayout.getRecyclerView().verticalLayoutManager(this);
        contentLayout.getRecyclerView().addItemDecoration(new DividerListItemDecoration(context, 1));
        contentLayout.getRecyclerView().setAdapter(adapter);
        contentLayout.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                search(1);
            }

            @Override
            public void onLoadMore(int page) {
                search(page);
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

    @OnClick(R.id.tv_search)
    public void onClick(View view) {
        search(1);
    }

    private void search(int page) {
        String search = et_search.getText().toString().trim();
        if (AppTools.isEmpty(search)) {
            showToast("请输入搜索内容");
            return;
        }
        if (page == 1) {
            contentLayout.showLoading();
        }
        long e = DateUtil.getCurTimeLong() - DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss");
        String date = DateUtil.getDateToString(DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss") + e, "yyyyMMddHHmmss");
        getP().getBranchMerch(page, pageNum, type, search, "AND",
                DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"),
                AppTools.appEncrypt(AppUser.getInstance().getUserId() + date));
    }

    /**
     * 第一页替换列表，之后的页追加
     */
    public void setData(GetBranchMerchResult data, int page) {
        if (page > 1) {
            adapter.addData(data.getData());
        } else {
            adapter.setData(data.getData());
        }
        if (adapter.getItemCount() < 1) {
            contentLayout.showEmpty();
        } else if (data.getData().size() < pageNum) {
            contentLayout.getRecyclerView().setPage(page, page);
            contentLayout.getRecyclerView().removeAllFootView();
        } else {
            contentLayout.getRecyclerView().setPage(page, MAX_PAGE);
        }
    }

    @Override
    public void showError(NetError error) {
        errorView.setMsg(getvDelegate().getErrorType(error));
        contentLayout.showError();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public PSearch newP() {
        return new PSearch();
    }
}

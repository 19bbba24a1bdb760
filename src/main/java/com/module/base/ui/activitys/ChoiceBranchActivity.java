/*
 * Lets the user search bank branches within the province, city and bank type passed in by the
 * caller, then returns the chosen branch's name and number. initView reads those three intent
 * extras and builds the list. If any of the three is set, it loads page 1 through the
 * PChoiceBranch presenter. Refresh, load-more and the search button all call searchSubBank with
 * the current search text and the same three filters. setAdapter then fills or extends the list
 * and sets how far load-more may go. The showErrorView methods write a message and image into the
 * shared StateView and switch the layout to its error state.
 */
package com.module.base.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.module.base.R;
import com.module.base.R2;
import com.module.base.adapter.ChoiceBranchAdapter;
import com.module.base.kit.AppTools;
import com.module.base.kit.DividerListItemDecoration;
import com.module.base.kit.utils.StatusBarUtil;
import com.module.base.model.servicesmodels.SearchBankResult;
import com.module.base.present.PChoiceBranch;
import com.module.base.widget.StateView;
import com.xw.repo.XEditText;

public class ChoiceBranchActivity extends XActivity<PChoiceBranch> {

    /**
     * Passed as the total page count when a page comes back full, so load-more keeps asking for
     * further pages until a short page arrives.
     */
    protected final static int MAX_PAGE = 40;// 最大一次性加载数量

    @BindView(R2.id.et_branch_search)
    XEditText et_branch_search;
    @BindView(R2.id.contentLayout)
    XRecyclerContentLayout contentLayout;

    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.title)
    TextView title;

    private ChoiceBranchAdapter adapter;
    /**
     * A response with fewer rows than this is treated as the last page.
     */
    private int page_num = 20;// 每页加载数量

    /**
     * Overwritten from intent extras in initView. getStringExtra returns null for a missing extra,
     * and that null replaces the empty default.
     */
    private String province = "";
    private String city = "";
    /**
     * Used only by the first request in initView; later requests read the text field instead.
     */
    private String search = "";
    private String subBankCode = "";

    /**
     * Created in initAdapter. showErrorView writes into it, so that method depends on initAdapter
     * having run first.
     */
    StateView errorView;


    @Override
    public void initData(Bundle savedInstanceState) {
        initView();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choice_branch;
    }

    @Override
    public PChoiceBranch newP() {
        return new PChoiceBranch();
    }

    private void initView() {
        province = getIntent().getStringExtra("province");
        city = getIntent().getStringExtra("city");
        subBankCode = getIntent().getStringExtra("bankType");
        initToolbar();
        initAdapter();
        // If all three filters are empty, no request is sent until the user presses search.
        if (!AppTools.isEmpty(province) || !AppTools.isEmpty(city) || !AppTools.isEmpty(subBankCode)) {
            contentLayout.showLoading();
            getP().searchSubBank(search, 1, page_num, subBankCode, province, city);
        }
    }


    private void initToolbar() {
        StatusBarUtil.setStatusBarColor(context, R.color.bg_white);
        StatusBarUtil.StatusBarLightMode(context);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_black_24dp);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        title.setText("选择开户支行");

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void initAdapter() {
        if (adapter == null) {
            adapter = new ChoiceBranchAdapter(context);
            // Tag 0 sends the branch name and bank number back as the extras "branch" and
            // "bankNo", then closes the screen. Other tags do nothing.
            adapter.setRecItemClick(new RecyclerItemCallback<SearchBankResult.DataBean, ChoiceBranchAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, SearchBankResult.DataBean item, int tag, ChoiceBranchAdapter.ViewHolder holder) {
                    super.onItemClick(position, item, tag, holder);
                    switch (tag) {
                        case 0:
                            String branchName = item.getBankName();
                            String bankNo = item.getBankNo();
                            Intent intent = new Intent();
                            intent.putExtra("branch", branchName);
                            intent.putExtra("bankNo", bankNo);
                            setResult(RESULT_CANCELED, intent);
                            finish();
                            break;
                    }
                }
            });
        }
        contentLayout.getSwipeRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.theme));
        contentLayout.getRecyclerView().verticalLayoutManager(this);
        contentLayout.getRecyclerView().addItemDecoration(new DividerListItemDecoration(context, LinearLayoutManager.VERTICAL));
        contentLayout.getRecyclerView().setAdapter(adapter);
        contentLayout.getRecyclerView().useDefLoadMoreView();
        // Refresh restarts at page 1 and load-more asks for the page number the list supplies.
        // Both read the text field at call time, so text typed without pressing search changes
        // what the next page is drawn from.
        contentLayout.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                getP().searchSubBank(et_branch_search.getText().toString(), 1, page_num, subBankCode, province, city);
            }

            @Override
            public void onLoadMore(int page) {
                getP().searchSubBank(et_branch_search.getText().toString(), page, page_num, subBankCode, province, city);
            }
        });

        if (errorView == null) {
            errorView = new StateView(context);
        }
        contentLayout.errorView(errorView);
        contentLayout.loadingView(View.inflate(context, R.layout.view_loading, null));
        contentLayout.emptyView(View.inflate(context, R.layout.view_empty, null));

    }

    /**
     * Example with page_num 20: page 2 returning 20 rows is appended, and setPage(2, MAX_PAGE)
     * leaves load-more open for page 3. Page 3 returning 7 rows is appended, and because 7 < 20,
     * setPage(3, 3) closes paging and the footer is removed.
     */
    public void setAdapter(SearchBankResult result, int page) {
        // 第一步：重置或追加数据
        if (page > 1) {
            adapter.addData(result.getData());
        } else {
            adapter.setData(result.getData());
        }
        // 第二部：判断是否要显示空白页
        if (adapter.getItemCount() < 1) {
            contentLayout.showEmpty();
        } else {
            // 第三步：分页
            if (result.getData().size() < page_num) {
                // 有效数据<该页应有数量
                contentLayout.getRecyclerView().setPage(page, page);
                contentLayout.getRecyclerView().removeAllFootView();
            } else {
                // 有效数据>=该页应有数量（说明还有下一页数据）
                contentLayout.getRecyclerView().setPage(page, MAX_PAGE);

            }
        }
    }


    /**
     * The search restarts at page 1, so its result replaces the list.
     */
    @OnClick({R2.id.tv_branch_search})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_branch_search) {
            contentLayout.showLoading();
            getP().searchSubBank(et_branch_search.getText().toString(), 1, page_num, subBankCode, province, city);

        }

    }

    /**
     * Sets the message and image first, then switches the layout, so the error state appears
     * already filled in.
     */
    public void showErrorView(String msg, int imgId) {
        errorView.setMsg(msg);
        errorView.setImg(imgId);
        contentLayout.showError();
    }

    /**
     * Works like the String overload, but the message comes from the delegate's mapping of the
     * network error.
     */
    public void showErrorView(NetError error, int imgId) {
        errorView.setMsg(getvDelegate().getErrorType(error));
        errorView.setImg(imgId);
        contentLayout.showError();
    }
}

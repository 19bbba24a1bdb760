/*
 * Shows a searchable list of banks so the user can pick one and hand its name and type back to the
 * calling screen. On start it sets up the toolbar and list, shows the loading view and asks the
 * PChoiceBank presenter for page 1 with an empty search text. The search button repeats that
 * request with the typed text. setAdapter takes a result and its page number, then fills or
 * extends the adapter and chooses between the empty view and the last-page state. Pull-to-refresh
 * is switched off and the load-more listener does nothing, so this screen only ever requests page
 * 1.
 */
package com.module.base.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.module.base.R;
import com.module.base.R2;
import com.module.base.adapter.ChoiceBankAdapter;
import com.module.base.kit.DividerListItemDecoration;
import com.module.base.kit.utils.StatusBarUtil;
import com.module.base.model.servicesmodels.SearchBankResult;
import com.module.base.present.PChoiceBank;
import com.module.base.widget.StateView;

public class ChoiceBankActivity extends XActivity<PChoiceBank> {

    protected final static int MAX_PAGE = 40;// 最大一次性加载数量

    @BindView(R2.id.et_bank_search)
    EditText et_bank_search;
    @BindView(R2.id.contentLayout)
    XRecyclerContentLayout contentLayout;

    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.title)
    TextView title;

    /**
     * initAdapter creates this only when it is null, so a second call keeps the existing data and
     * click callback.
     */
    private ChoiceBankAdapter adapter;
    /**
     * This is the threshold for deciding a response is the last page, matching the 100 rows the
     * bank requests themselves ask for.
     */
    private int page_num = 100;// 每页加载数量

    /**
     * Built in initAdapter and registered as the content layout's error view; nothing in this
     * class sets its message or image.
     */
    StateView errorView;


    @Override
    public void initData(Bundle savedInstanceState) {
        initView();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choice_bank;
    }

    @Override
    public PChoiceBank newP() {
        return new PChoiceBank();
    }

    /**
     * Order matters: the adapter and the loading, empty and error views must be attached to
     * contentLayout before showLoading and the first search, because the results are written into
     * that adapter by setAdapter.
     */
    private void initView() {
        initToolbar();
        initAdapter();
        contentLayout.showLoading();
        getP().searchBank("", 1, page_num);
    }


    private void initToolbar() {
        StatusBarUtil.setStatusBarColor(context, R.color.bg_white);
        StatusBarUtil.StatusBarLightMode(context);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_black_24dp);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        title.setText("选择开户银行");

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
            adapter = new ChoiceBankAdapter(context);
            // Only tag 0 is handled: the chosen bank's display name and type code go back as the
            // extras "bank" and "bankType" through setResult, and the screen closes. Other tags do
            // nothing.
            adapter.setRecItemClick(new RecyclerItemCallback<SearchBankResult.DataBean, ChoiceBankAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, SearchBankResult.DataBean item, int tag, ChoiceBankAdapter.ViewHolder holder) {
                    super.onItemClick(position, item, tag, holder);
                    switch (tag) {
                        case 0:
                            String bankName = item.getBankTypeName();
                            String bankType = item.getBankType();
                            Intent intent = new Intent();
                            intent.putExtra("bank", bankName);
                            intent.putExtra("bankType", bankType);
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
        // Refresh is turned off and both listener callbacks are empty, so scrolling never triggers
        // a request; new data only arrives through the search button.
        contentLayout.getRecyclerView().setRefreshEnabled(false);
        contentLayout.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore(int page) {
            }
        });

        // Reused if it already exists, so a repeated initAdapter call does not build a second
        // error view.
        if (errorView == null) {
            errorView = new StateView(context);
        }
        contentLayout.errorView(errorView);
        contentLayout.getRecyclerView().useDefLoadMoreView();
        contentLayout.loadingView(View.inflate(context, R.layout.view_loading, null));
        contentLayout.emptyView(View.inflate(context, R.layout.view_empty, null));

    }

    /**
     * Page 1 replaces the list and higher pages append to it. Example: a page-1 response with 37
     * rows replaces the data, and 37 is below page_num (100), so setPage(1, 1) marks it as the
     * final page and the load-more footer is removed. A page-1 response with 0 rows leaves the
     * adapter empty, so the empty view is shown instead.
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
            int count = result.getData().size();
            Log.e("size-------", count + "");
            // 第三步：分页
            if (result.getData().size() < page_num) {
                // 有效数据<该页应有数量
                contentLayout.getRecyclerView().setPage(page, page);
                contentLayout.getRecyclerView().removeAllFootView();
            } else {
                // 有效数据>=该页应有数量（说明还有下一页数据）
                Log.e("page-------", page + "");

            }
        }
    }


    /**
     * The search restarts from page 1 with the typed text, so setAdapter replaces the list instead
     * of appending to it.
     */
    @OnClick({R2.id.tv_bank_search})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_bank_search) {
            contentLayout.showLoading();
            getP().searchBank(et_bank_search.getText().toString(), 1, page_num);
        }

    }

}

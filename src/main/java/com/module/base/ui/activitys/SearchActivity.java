/*
 * Searches the user's team by the text in the search box and pages through the matches. A search
 * starts from the keyboard search action or the search button, both calling getList(1), which
 * checks the text and asks the presenter; results come back through setData and network errors
 * through showError.
 */
package com.module.base.ui.activitys;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.net.NetError;

import com.module.base.R;
import com.module.base.adapter.AgentRankingAdapter;
import com.module.base.kit.AppTools;
import com.module.base.model.servicesmodels.GetBranchMerchResult;
import com.module.base.present.PSearch;

/**
 * 团队搜索：按名称或手机号搜索下级，分页显示
 */
public class SearchActivity extends BaseListActivity<PSearch, GetBranchMerchResult.DataBean> {

    @BindView(R.id.et_search)
    EditText et_search;

    // 与排行榜相同："02" 显示贡献分润
    private String type = "02";

    @Override
    public void initData(Bundle savedInstanceState) {
        // Overrides the inherited max_page before the list is set up.
        max_page = 1000;
        AgentRankingAdapter adapter = new AgentRankingAdapter(this);
        // The same type is sent with every request, so the rows and the query always use the same
        // type.
        adapter.setType(type);
        initList("搜索", adapter, true, true);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    getList(1);
                    return true;
                }
                // Other editor actions return false and are left to the default handling.
                return false;
            }
        });
    }

    @OnClick(R.id.tv_search)
    public void onClick(View view) {
        getList(1);
    }

    @Override
    protected void getList(int page) {
        String search = et_search.getText().toString().trim();
        // Blank or whitespace-only input only shows a toast; no request is sent and the list is
        // unchanged.
        if (AppTools.isEmpty(search)) {
            showToast("请输入搜索内容");
            return;
        }
        // Only a new search covers the list with the loading view; later pages keep the current
        // rows visible.
        if (page == 1) {
            contentLayout.showLoading();
        }
        getP().getBranchMerch(page, page_num, type, search, "AND", AppTools.requestTime(), AppTools.requestSign());
    }

    /**
     * 第一页替换列表，之后的页追加
     */
    public void setData(GetBranchMerchResult data, int page) {
        setList(data.getData(), page);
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

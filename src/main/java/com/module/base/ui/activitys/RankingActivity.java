/*
 * Shows a ranking of merchants with the top three on a podium and the rest in a paged list. A
 * radio group switches between two ranking types, "02" (amount) and "01" (people count), and every
 * request to the PRanking presenter sends the page, page size, type, the "AND" tag, the device
 * time and a signature of user id plus time. Results come back through setData with their page
 * number: page 1 rebuilds the podium and list, later pages are appended. The shared type field
 * decides both what is requested and how podium values are formatted, so it must be set before
 * each request.
 */
package com.module.base.ui.activitys;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.module.base.R;
import com.module.base.R2;
import com.module.base.adapter.AgentRankingAdapter;
import com.module.base.kit.AppTools;
import com.module.base.kit.AppUser;
import com.module.base.kit.DividerListItemDecoration;
import com.module.base.kit.utils.StatusBarUtil;
import com.module.base.model.servicesmodels.GetBranchMerchResult;
import com.module.base.present.PRanking;
import com.module.base.utils.DateUtil;
import com.module.base.widget.CircleImageView;
import com.module.base.widget.MySimpleLoadMoreFooter;
import com.module.base.widget.StateView;

import java.util.ArrayList;
import java.util.List;

public class RankingActivity extends XActivity<PRanking> {


    @BindView(R2.id.radioGroup_pm)
    RadioGroup radioGroup_pm;
    @BindView(R2.id.tv_one_name)
    TextView tv_one_name;
    @BindView(R2.id.tv_one_value)
    TextView tv_one_value;
    @BindView(R2.id.tv_two_name)
    TextView tv_two_name;
    @BindView(R2.id.tv_two_value)
    TextView tv_two_value;
    @BindView(R2.id.tv_three_name)
    TextView tv_three_name;
    @BindView(R2.id.tv_three_value)
    TextView tv_three_value;
    @BindView(R2.id.toolbar)
    Toolbar toolBar;
    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.iv_fission_ranking_one_logo)
    CircleImageView iv_fission_ranking_one_logo;
    @BindView(R2.id.iv_fission_ranking_two_logo)
    CircleImageView iv_fission_ranking_two_logo;
    @BindView(R2.id.iv_fission_ranking_three_logo)
    CircleImageView iv_fission_ranking_three_logo;
    @BindView(R2.id.tv_yqrs)
    TextView tv_yqrs;
    private AgentRankingAdapter adapter;
    /**
     * Placeholder images of the three podium views, captured in initView so setData can restore
     * them before each first-page load.
     */
    private Drawable[] defaultLogos;

    @BindView(R2.id.contentLayout)
    XRecyclerContentLayout contentLayout;

    private StateView errorView;
    /**
     * max page value.
     */
    protected static final int MAX_PAGE = 1000;

    /**
     * page start value.
     */
    private int page = 1;
    /**
     * page num.
     */
    private int pageNum = 10;
    /**
     * Current ranking type; "02" formats values as "¥" amounts and "01" as counts with "人". It is
     * also pushed to the adapter.
     */
    private String type = "02";

    @Override
    public void initData(Bundle savedInstanceState) {
        // Adding offset back to the parsed service time gives the current device time, so date is
        // now in yyyyMMddHHmmss. The signature encrypts the user id followed by it.
        long offset = DateUtil.getCurTimeLong() - DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss");
        String date = DateUtil.getDateToString(DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss") + offset, "yyyyMMddHHmmss");
        // Initial request uses the page field, which this class leaves at 1, so the first load
        // always goes through the first-page branch of setData.
        getP().getBranchMerch(page, pageNum, type,
                "AND",
                DateUtil.getDateToString(
                        DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"),
                AppTools.appEncrypt(AppUser.getInstance().getUserId() + date));
        // Shows the loading view until setData replaces it with content or the empty view.
        contentLayout.showLoading();
        initToolBar();
        initRecycleView();
        initView();
    }

    private void initView() {
        // Must run after the views are bound and before any image is loaded into them, otherwise
        // the captured drawables would not be the placeholders.
        defaultLogos = new Drawable[]{iv_fission_ranking_one_logo.getDrawable(),
                iv_fission_ranking_two_logo.getDrawable(), iv_fission_ranking_three_logo.getDrawable()};
        radioGroup_pm.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Switching tabs updates the header label, the type field and the adapter type
                // before requesting page 1 again, so the response is formatted for the new type.
                if (checkedId == R.id.radio_frphb) {
                    tv_yqrs.setText("贡献分润");
                    type = "02";
                    adapter.setType(type);
                    long offset = DateUtil.getCurTimeLong() - DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss");
                    String date = DateUtil.getDateToString(DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss") + offset, "yyyyMMddHHmmss");
                    getP().getBranchMerch(page, pageNum, type,
                            "AND",
                            DateUtil.getDateToString(
                                    DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"),
                            AppTools.appEncrypt(AppUser.getInstance().getUserId() + date));
                } else if (checkedId == R.id.radio_yqphb) {
                    tv_yqrs.setText("邀请人数");
                    type = "01";
                    adapter.setType(type);
                    long offset = DateUtil.getCurTimeLong() - DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss");
                    String date = DateUtil.getDateToString(DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss") + offset, "yyyyMMddHHmmss");
                    getP().getBranchMerch(page, pageNum, type,
                            "AND",
                            DateUtil.getDateToString(
                                    DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"),
                            AppTools.appEncrypt(AppUser.getInstance().getUserId() + date));
                }
            }
        });
    }

    private void initRecycleView() {
        adapter = new AgentRankingAdapter(this);
        adapter.setType(type);
        // Pull-to-refresh is turned off here, so onRefresh below only runs if it is enabled
        // elsewhere.
        contentLayout.getRecyclerView().setRefreshEnabled(false);
        contentLayout.getSwipeRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.theme));
        contentLayout.getRecyclerView().verticalLayoutManager(this);
        contentLayout.getRecyclerView().addItemDecoration(new DividerListItemDecoration(context, DividerListItemDecoration.VERTICAL_LIST));
        contentLayout.getRecyclerView().setAdapter(adapter);
        contentLayout.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                long offset = DateUtil.getCurTimeLong() - DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss");
                String date = DateUtil.getDateToString(DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss") + offset, "yyyyMMddHHmmss");
                // Refresh always asks for page 1, which makes setData reset the podium and list.
                getP().getBranchMerch(1, pageNum, type,
                        "AND",
                        DateUtil.getDateToString(
                                DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"),
                        AppTools.appEncrypt(AppUser.getInstance().getUserId() + date));
            }

            @Override
            public void onLoadMore(int page) {
                long offset = DateUtil.getCurTimeLong() - DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss");
                String date = DateUtil.getDateToString(DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss") + offset, "yyyyMMddHHmmss");
                // Uses the page number supplied by the recycler, not the page field, so setData
                // appends the rows.
                getP().getBranchMerch(page, pageNum, type,
                        "AND",
                        DateUtil.getDateToString(
                                DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"),
                        AppTools.appEncrypt(AppUser.getInstance().getUserId() + date));
            }
        });

        // Reuses one StateView as the error view for the content layout.
        if (errorView == null) {
            errorView = new StateView(context);
        }
        contentLayout.errorView(errorView);
        contentLayout.loadingView(View.inflate(context, R.layout.view_loading, null));
        contentLayout.emptyView(View.inflate(context, R.layout.view_empty_agent, null));
        contentLayout.getRecyclerView().loadMoreFooterView(new MySimpleLoadMoreFooter(context));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ranking;
    }

    @Override
    public PRanking newP() {
        return new PRanking();
    }

    private void initToolBar() {
        StatusBarUtil.setStatusBarColor(context, R.color.agent_titlebar_bg);
        StatusBarUtil.transparencyBar(context);
        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_glod_24dp);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        title.setText("我的团队");
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public int getOptionsMenuId() {
        return R.menu.menu_search;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == R.id.action_search) {
            JumpActivity(SearchActivity.class);
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * The page argument chooses between appending (above 1) and a full rebuild (1 or below).
     */
    public void setData(GetBranchMerchResult data, int page) {
        if (page > 1) {
            adapter.addData(data.getData());
        } else {
            // Scrolls to the top so a new first page is seen from its start.
            contentLayout.getRecyclerView().scrollToPosition(0);

            // 前三名显示在顶部，其余进入列表
            List<GetBranchMerchResult.DataBean> list = data.getData();
            List<GetBranchMerchResult.DataBean> result = new ArrayList<>();
            // Clears all three podium slots first, so a result with fewer than three ranked rows
            // leaves no stale names or values.
            tv_one_name.setText("");
            tv_one_value.setText("");
            tv_two_name.setText("");
            tv_two_value.setText("");
            tv_three_name.setText("");
            tv_three_value.setText("");
            if (defaultLogos != null) {
                iv_fission_ranking_one_logo.setImageDrawable(defaultLogos[0]);
                iv_fission_ranking_two_logo.setImageDrawable(defaultLogos[1]);
                iv_fission_ranking_three_logo.setImageDrawable(defaultLogos[2]);
            }
            for (int i = 0; i < list.size(); i++) {
                GetBranchMerchResult.DataBean dataBean = list.get(i);
                String rn = dataBean.getRn();
                // Rows with rank "1", "2" or "3" fill the matching podium slot; any other rank
                // goes to the list. With ranks 1 to 7, three rows fill the podium and four reach
                // the list.
                switch (rn) {
                    case "1":
                        if ("02".equals(type)) {
                            tv_one_value.setText("¥" + dataBean.getSumSyAmt());
                        } else {
                            tv_one_value.setText(dataBean.getTheMerchCount() + "人");
                        }
                        tv_one_name.setText(dataBean.getMerchName());
                        // Only loads a remote avatar when a path is present; otherwise the
                        // restored placeholder stays.
                        if (!AppTools.isEmpty(dataBean.getImgPath())) {
                            ILFactory.getLoader().loadNet(iv_fission_ranking_one_logo, dataBean.getImgPath(),
                                    ILoader.Options.defaultOptions()
                                            .scaleType(ImageView.ScaleType.FIT_CENTER), true);
                        }
                        break;
                    case "2":
                        if ("02".equals(type)) {
                            tv_two_value.setText("¥" + dataBean.getSumSyAmt());
                        } else {
                            tv_two_value.setText(dataBean.getTheMerchCount() + "人");
                        }
                        tv_two_name.setText(dataBean.getMerchName());
                        if (!AppTools.isEmpty(dataBean.getImgPath())) {
                            ILFactory.getLoader().loadNet(iv_fission_ranking_two_logo, dataBean.getImgPath(),
                                    ILoader.Options.defaultOptions()
                                            .scaleType(ImageView.ScaleType.FIT_CENTER), true);
                        }
                        break;
                    case "3":
                        if ("02".equals(type)) {
                            tv_three_value.setText("¥" + dataBean.getSumSyAmt());
                        } else {
                            tv_three_value.setText(dataBean.getTheMerchCount() + "人");
                        }
                        tv_three_name.setText(dataBean.getMerchName());
                        if (!AppTools.isEmpty(dataBean.getImgPath())) {
                            ILFactory.getLoader().loadNet(iv_fission_ranking_three_logo, dataBean.getImgPath(),
                                    ILoader.Options.defaultOptions()
                                            .scaleType(ImageView.ScaleType.FIT_CENTER), true);
                        }
                        break;
                    default:
                        // Rows outside the top three keep their response order in the list.
                        result.add(dataBean);
                        break;
                }

            }
            // Replaces the list contents, dropping rows from any earlier load.
            adapter.setData(result);
        }
        // Counts only list rows, so a first page of exactly three rows, all on the podium, still
        // shows the empty view.
        if (adapter.getItemCount() < 1) {
            contentLayout.showEmpty();
        } else {
            // A page shorter than pageNum is treated as the last one: 7 rows on page 1 gives
            // setPage(1, 1) and removes the footer, while 10 rows gives setPage(1, 1000) and
            // allows load-more.
            if (data.getData().size() < pageNum) {
                contentLayout.getRecyclerView().setPage(page, page);
                contentLayout.getRecyclerView().removeAllFootView();
            } else {
                contentLayout.getRecyclerView().setPage(page, MAX_PAGE);
            }
        }
    }

    public void JumpActivity(Class<?> activity) {
        // Opens the target screen with no extras, unlike the QR screen's jump.
        Router.newIntent(context).to(activity).launch();
    }
}

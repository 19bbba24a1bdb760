/*
 * Shows the current user's sub-merchants in three parts: a paged list, a pair of direct and
 * indirect counts, and a seven-bar chart of new merchants per day. initData builds the views and
 * then asks the PSubMerch presenter for the first list page, the counts and the week data. The
 * presenter is expected to answer through setAdapter, setSumMerchLevel and showData. The
 * merchLevel and status fields hold the active filter. onClick changes them through loadData, and
 * the refresh and load-more callbacks read them, so later pages keep the same filter.
 */
package com.module.base.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.module.base.R;
import com.module.base.adapter.SubMerchAdapter;
import com.module.base.kit.AppTools;
import com.module.base.kit.AppUser;
import com.module.base.kit.DividerListItemDecoration;
import com.module.base.kit.utils.StatusBarUtil;
import com.module.base.model.GetMerchWorkRecommendResult;
import com.module.base.model.QueryCountSumMerchResult;
import com.module.base.model.servicesmodels.GetSubmerchResult;
import com.module.base.present.PSubMerch;
import com.module.base.utils.DateUtil;
import com.module.base.widget.StateView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SubMerchActivity extends XActivity<PSubMerch> {
    /**
     * Upper page bound given to setPage while full pages keep arriving, so load-more may run up to
     * page 30.
     */
    protected static final int MAX_PAGE = 30;
    @BindView(R.id.contentLayout)
    XRecyclerContentLayout contentLayout;
    public String message;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private SubMerchAdapter adapter;
    /**
     * Page size for every list request; setAdapter also compares each page's length with it to
     * decide whether more pages exist.
     */
    private int page_num = 10;
    StateView errorView;

    /**
     * Extra keys under which the second JumpActivity overload passes the filter and the push type
     * to the next screen.
     */
    public static final String TYPE_MERCHLEVEL = "type_merchLevel";
    public static final String TYPE_STATUS = "type_status";
    public static final String TYPE_PUSH = "type_push";


    @Override
    public void initData(Bundle savedInstanceState) {
        // 接受传递的数据
        Intent intent = getIntent();
        if (intent != null) {
            message = intent.getStringExtra("content");
            if (!AppTools.isEmpty(message)) {

            }
        }
        // initView must run before showLoading, because initAdapter is where the loading, empty
        // and error views are installed on contentLayout.
        initView();
        contentLayout.showLoading();
        //获取服务器系统时间然后获取时间差
        long codTime = DateUtil.getCurTimeLong() - DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(),"yyyyMMddHHmmss");
        // Adding codTime back to the parsed service time gives the device's current time, so
        // currentTime is that time as yyyyMMddHHmmss. The user id plus this string goes through
        // AppTools.appEncrypt as the last argument of both requests below. merchLevel and status
        // still hold their empty defaults here, so these first requests carry no filter.
        String currentTime = DateUtil.getDateToString(DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(),"yyyyMMddHHmmss") + codTime,"yyyyMMddHHmmss");
        //获取下级分润商户
        getP().getSubMerch(AppUser.getInstance().getUserId(),1,page_num,merchLevel,status,"AND",DateUtil.getDateToString(DateUtil.getCurTimeLong(),"yyyyMMddHHmmss"), AppTools.appEncrypt(AppUser.getInstance().getUserId() + currentTime));
        //获取下级分润商户数量总和
        getP().getSumMerchLevel(AppUser.getInstance().getUserId(),merchLevel,status,"AND",DateUtil.getDateToString(DateUtil.getCurTimeLong(),"yyyyMMddHHmmss"), AppTools.appEncrypt(AppUser.getInstance().getUserId() + currentTime));
        //获取一周商户新增
        getP().getMerchWorkRecommend(AppUser.getInstance().getUserId());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sub_merch;
    }

    @Override
    public PSubMerch newP() {
        return new PSubMerch();
    }

    private void initView() {

        initToolbar();
        initAdapter();

    }

    @BindView(R.id.tv_1)
    TextView tv_1;
    @BindView(R.id.tv_2)
    TextView tv_2;
    @BindView(R.id.tv_3)
    TextView tv_3;
    @BindView(R.id.tv_4)
    TextView tv_4;
    @BindView(R.id.tv_5)
    TextView tv_5;
    @BindView(R.id.tv_6)
    TextView tv_6;
    @BindView(R.id.tv_7)
    TextView tv_7;

    @BindView(R.id.tv_count_1)
    TextView tv_count_1;
    @BindView(R.id.tv_count_2)
    TextView tv_count_2;
    @BindView(R.id.tv_count_3)
    TextView tv_count_3;
    @BindView(R.id.tv_count_4)
    TextView tv_count_4;
    @BindView(R.id.tv_count_5)
    TextView tv_count_5;
    @BindView(R.id.tv_count_6)
    TextView tv_count_6;
    @BindView(R.id.tv_count_7)
    TextView tv_count_7;

    @BindView(R.id.coordinate_0)
    TextView tv_coordinate_0;
    @BindView(R.id.coordinate_1)
    TextView tv_coordinate_1;
    @BindView(R.id.coordinate_2)
    TextView tv_coordinate_2;
    @BindView(R.id.coordinate_3)
    TextView tv_coordinate_3;
    @BindView(R.id.coordinate_4)
    TextView tv_coordinate_4;
    @BindView(R.id.coordinate_5)
    TextView tv_coordinate_5;

    @BindView(R.id.line_1)
    View line_1;
    @BindView(R.id.line_2)
    View line_2;
    @BindView(R.id.line_3)
    View line_3;
    @BindView(R.id.line_4)
    View line_4;
    @BindView(R.id.line_5)
    View line_5;
    @BindView(R.id.line_6)
    View line_6;
    @BindView(R.id.line_7)
    View line_7;

    //一周商户新增
    public void showData(GetMerchWorkRecommendResult data){
        // Fills the week chart. data must hold at least seven entries, with entry i feeding label,
        // count and bar i+1, or get(6) throws.
        List<GetMerchWorkRecommendResult.DataBean> dataBean = data.getData();
        // Only the first label shows month and day, so the split needs at least three parts; a
        // yyyy-MM-dd string gives month in part 1 and day in part 2. The other labels use
        // substring(8), which for the same layout is just the two-digit day.
        String[] split = dataBean.get(0).getTime().split("-");
        tv_1.setText(split[1] + "月" + split[2] + "号");
        tv_2.setText(dataBean.get(1).getTime().substring(8));
        tv_3.setText(dataBean.get(2).getTime().substring(8));
        tv_4.setText(dataBean.get(3).getTime().substring(8));
        tv_5.setText(dataBean.get(4).getTime().substring(8));
        tv_6.setText(dataBean.get(5).getTime().substring(8));
        tv_7.setText(dataBean.get(6).getTime().substring(8));

        tv_count_1.setText(dataBean.get(0).getCount() + "人");
        tv_count_2.setText(dataBean.get(1).getCount() + "人");
        tv_count_3.setText(dataBean.get(2).getCount() + "人");
        tv_count_4.setText(dataBean.get(3).getCount() + "人");
        tv_count_5.setText(dataBean.get(4).getCount() + "人");
        tv_count_6.setText(dataBean.get(5).getCount() + "人");
        tv_count_7.setText(dataBean.get(6).getCount() + "人");

        List<Integer> list = new ArrayList<>();
        // Counts from all entries go into the list, not just the first seven, so the axis scale
        // follows the largest of them.
        for (int i = 0; i < dataBean.size(); i++) {
            list.add(dataBean.get(i).getCount());
        }

        // Collections.max throws if data held no entries.
        int max = Collections.max(list);

        // Splits the axis into five steps whose top, step*5, always exceeds max. For max 12, step
        // is 12/5+1 = 3 and the labels read 3, 6, 9, 12 and 15. A max of 0 gives step 1, so the
        // scale is never zero.
        int step = max / 5 + 1;

        // tv_coordinate_0 keeps whatever text the layout gives it.
        tv_coordinate_1.setText("" + step*1);
        tv_coordinate_2.setText("" + step*2);
        tv_coordinate_3.setText("" + step*3);
        tv_coordinate_4.setText("" + step*4);
        tv_coordinate_5.setText("" + step*5);

        // Bars grow within a 90dp axis above a fixed 10dp base, both converted to pixels for the
        // current screen density.
        float height = Kits.Dimens.dpToPx(context,90); //坐标轴高度
        int basic = (int)Kits.Dimens.dpToPx(context,10); //基础高度
        int max2 = step*5; //人数刻度
        setLineHeight(line_1,height,list.get(0),max2,basic);
        setLineHeight(line_2,height,list.get(1),max2,basic);
        setLineHeight(line_3,height,list.get(2),max2,basic);
        setLineHeight(line_4,height,list.get(3),max2,basic);
        setLineHeight(line_5,height,list.get(4),max2,basic);
        setLineHeight(line_6,height,list.get(5),max2,basic);
        setLineHeight(line_7,height,list.get(6),max2,basic);

    }
    //设置每个条状的高度
    private void setLineHeight(View view, float height, int person, int max, int basic){
        // The cast requires each bar to sit in a RelativeLayout; any other params type throws.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)view.getLayoutParams();
        // The cast binds to height alone, so the pixel height is truncated first and the rest is
        // integer math. At 180px, 12 people on a scale of 15 give 180*12/15 = 144, then the base
        // is added. Since max is step*5, the bar stays below height + basic.
        layoutParams.height = (int)height*person/max + basic;
        view.setLayoutParams(layoutParams);
    }

    private void initToolbar() {
        // 白色状态栏，浅色模式
        StatusBarUtil.setStatusBarColor(context, R.color.bg_white);
        StatusBarUtil.StatusBarLightMode(context);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_black_24dp);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The navigation arrow closes this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setText("旗下商户");
    }


    /**
     * adapter and errorView are created only on the first call and reused after that.
     */
    public void initAdapter() {

        if (adapter == null) {
            adapter = new SubMerchAdapter(context);
        }
        contentLayout.getSwipeRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.theme));
        contentLayout.getRecyclerView().verticalLayoutManager(context);
        contentLayout.getRecyclerView().addItemDecoration(new DividerListItemDecoration(context, DividerListItemDecoration.VERTICAL_LIST));
        contentLayout.getRecyclerView().setAdapter(adapter);
        contentLayout.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {

            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 with the stored filter. Unlike initData and loadData,
                // it passes the stored service time directly as both the timestamp and the
                // encrypted input.
                getP().getSubMerch(AppUser.getInstance().getUserId(),1,page_num,merchLevel,status,"AND",AppUser.getInstance().getSerivceDateTime(),AppTools.appEncrypt(AppUser.getInstance().getUserId() + AppUser.getInstance().getSerivceDateTime()));

            }

            @Override
            public void onLoadMore(int page) {
                // page comes from the recycler's own paging, which setAdapter advances through
                // setPage.
                getP().getSubMerch(AppUser.getInstance().getUserId(), page, page_num,merchLevel,status,"AND",AppUser.getInstance().getSerivceDateTime(),AppTools.appEncrypt(AppUser.getInstance().getUserId() + AppUser.getInstance().getSerivceDateTime()));
            }
        });

        contentLayout.getRecyclerView().useDefLoadMoreView();

        if (errorView == null) {
            errorView = new StateView(context);
        }
        contentLayout.errorView(errorView);
        contentLayout.loadingView(View.inflate(context, R.layout.view_loading, null));
        contentLayout.emptyView(View.inflate(context, R.layout.view_empty, null));

    }

    /**
     * page is the page number. Page 1 replaces the list and later pages are appended. getData
     * must not be null.
     */
    public void setAdapter(GetSubmerchResult getSubmerchResult, int page) {
        if (page > 1) {
            adapter.addData(getSubmerchResult.getData());
        } else {
            adapter.setData(getSubmerchResult.getData());
        }

        // Emptiness is judged on the adapter's total, so a short later page never blanks items
        // already shown.
        if (adapter.getItemCount() < 1) {
            contentLayout.showEmpty();
        } else if (getSubmerchResult.getData().size() < page_num) {
            contentLayout.getRecyclerView().setPage(page, page);
            contentLayout.getRecyclerView().removeAllFootView();
        } else {
            // A full page keeps the cap at MAX_PAGE, so load-more stays active.
            contentLayout.getRecyclerView().setPage(page, MAX_PAGE);
        }

    }


    /**
     * Dismisses the delegate's loading dialog and opens activity; when isfinish is set, this
     * screen is also closed through Router.pop.
     */
    public void JumpActivity(Class<?> activity, boolean isfinish) {
        getvDelegate().dismissLoading();
        Router.newIntent(context)
                .to(activity)
                .launch();

        if (isfinish) {
            Router.pop(context);
        }
    }

    /**
     * Passes the active merchLevel and status plus the push type to activity, so the next screen
     * can query with the same filter.
     */
    public void JumpActivity(Class<?> activity, String tpye_push, boolean isfinish) {

        Router.newIntent(context)
                .to(activity)
                .putString(TYPE_MERCHLEVEL, merchLevel)
                .putString(TYPE_STATUS,status)
                .putString(TYPE_PUSH,tpye_push)
                .launch();
        if (isfinish) {
            Router.pop(context);
        }
    }

    @BindView(R.id.tv_submerch_zhi_push)
    TextView tv_submerch_zhi_push;
    @BindView(R.id.tv_submerch_jian_push)
    TextView tv_submerch_jian_push;

    @OnClick({R.id.ll_zhi_push, R.id.ll_jian_push, R.id.rb_qb, R.id.rb_hj, R.id.rb_bj, R.id.rb_zs, R.id.rb_wrz})
    public void onClick(View view) {
        // The two push rows open PushActivity with push type 00 or 01. Each of the five filter
        // buttons reloads with its own level and status pair, and rb_qb clears both.
        switch (view.getId()) {
            //直接分润
            case R.id.ll_zhi_push:
                JumpActivity(PushActivity.class, "00", false);
                break;
            //间接分润
            case R.id.ll_jian_push:
                JumpActivity(PushActivity.class, "01", false);
                break;
            case R.id.rb_qb:
                loadData("","");
                break;
            case R.id.rb_hj:
                loadData("1","00");
                break;
            case R.id.rb_bj:
                loadData("2","00");
                break;
            case R.id.rb_zs:
                loadData("3","00");
                break;
            case R.id.rb_wrz:
                loadData("","01");
                break;
        }

    }

    private String merchLevel = "";
    private String status = "";
    //加载数据
    private void loadData(String merchLevel, String status) {
        // The fields must be set before the requests, because onRefresh and onLoadMore read them
        // for later pages.
        this.merchLevel = merchLevel;
        this.status = status;
        contentLayout.showLoading();

        //获取服务器系统时间然后获取时间差
        long codTime = DateUtil.getCurTimeLong() - DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss");
        // Same derivation as in initData: currentTime is the device time in yyyyMMddHHmmss and
        // feeds the encrypted argument of both requests.
        String currentTime = DateUtil.getDateToString(DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss") + codTime, "yyyyMMddHHmmss");

        // Only the counts and page 1 are reloaded for the new filter; the week chart is not
        // requested again.
        getP().getSumMerchLevel(AppUser.getInstance().getUserId(), merchLevel, status, "AND", DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"), AppTools.appEncrypt(AppUser.getInstance().getUserId() + currentTime));
        getP().getSubMerch(AppUser.getInstance().getUserId(), 1, page_num, merchLevel, status, "AND", DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"), AppTools.appEncrypt(AppUser.getInstance().getUserId() + currentTime));

    }

    //获取下级分润商户数量
    public void setSumMerchLevel(QueryCountSumMerchResult.DataBean dataBean) {
        // A null result leaves both labels as they were.
        if (dataBean != null) {
            int sonMerchNum = dataBean.getSonMerchNum();//直接分润
            int sonMerchNumRZ = dataBean.getGrandsonMerchNum();//间接分润
            tv_submerch_zhi_push.setText("直推(" + sonMerchNum + "人)");
            tv_submerch_jian_push.setText("间接(" + sonMerchNumRZ + "人)");
        }

    }
}

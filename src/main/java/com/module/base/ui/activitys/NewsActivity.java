/*
 * Shows the signed-in user's messages in a paged list with pull-to-refresh, and opens a detail
 * screen when an item is tapped. initData builds the toolbar and the adapter, shows the loading
 * view and asks the PNews presenter for page 1. The refresh and load-more listeners send the same
 * request, for page 1 or for the page the recycler asks for. Results come back through
 * setAdapter(data, page), showEmpty or a showErrorView overload, and each of these switches
 * contentLayout between the list, empty and error states. initAdapter must run before those
 * callbacks, because it creates adapter and errorView.
 */
package com.module.base.ui.activitys;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.net.NetError;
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
import com.module.base.present.PNews;
import com.module.base.utils.DateUtil;
import com.module.base.widget.StateView;

/**
 * 消息中心
 */
public class NewsActivity extends XActivity<PNews>  {

    /**
     * Holds the recycler, the swipe-refresh layout and the loading, empty and error views; every
     * change of screen state goes through it.
     */
    @BindView(R.id.contentLayout)
    XRecyclerContentLayout contentLayout;
    /**
     * Created in initAdapter and registered as the layout's error view, so it stays null until
     * initAdapter has run; both showErrorView overloads write into it.
     */
    StateView errorView;
    /**
     * Created once in initAdapter; setAdapter(data, page) either replaces or appends its rows.
     */
    private NewsAdapter adapter;
    //改变该值实现加载多少分页
    private static final int MAX_PAGE = 30;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;

    private String msgType = "00";

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();

        // The loading view stays visible until one of the result callbacks switches the layout to
        // the list, empty or error state.
        contentLayout.showLoading();

        // Device time minus the stored server time, parsed with pattern yyyyMMddHHmmss; e.g. a
        // server time of 1000 ms and a device time of 1600 ms give an offset of 600.
        long offset =  DateUtil.getCurTimeLong()-(DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss"));

        // Adding the offset back to the same parsed server time cancels it out (1000 + 600 =
        // 1600), so this string is the current device time in yyyyMMddHHmmss form; it is appended
        // to the user id and passed through AppTools.appEncrypt.
        String SerivceDateTime = DateUtil.getDateToString((DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss")+offset), "yyyyMMddHHmmss");

        // Requests page 1 with page_num (10) rows per page, together with the current time string
        // and the encrypted value; the reply arrives later through the presenter.
        getP().getNewsList(  AppUser.getInstance().getUserId(), 1, page_num, "AND", DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"), AppTools.appEncrypt(AppUser.getInstance().getUserId()+SerivceDateTime));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_news;
    }

    @Override
    public PNews newP() {
        return new PNews();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        initToolbar();

        initAdapter();
    }

    private void initToolbar() {
        //设置状态栏是白色 图标是黑色
        StatusBarUtil.setStatusBarColor(context, R.color.bg_white);//设置状态栏颜色
        StatusBarUtil.StatusBarLightMode(context);//设置状态栏图标颜色为黑色
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_black_24dp);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        //设置标题
        title.setText("消息中心");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 初始化适配器
     */
    public void initAdapter() {
        // Only the first call creates the adapter and its click callback, so calling initAdapter
        // again keeps the rows already loaded.
        if (adapter == null) {
            adapter = new NewsAdapter(context);
            adapter.setRecItemClick(new RecyclerItemCallback<GetNewsDataBean, NewsAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, GetNewsDataBean model, int tag, NewsAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);
                    // Only tag 0 opens the detail screen; any other tag does nothing beyond the
                    // base callback.
                    switch (tag) {
                        case 0:
                            //跳转详情
                            JumpActivity(NewsDetailsActivity.class, model);
                            break;
                    }
                }
            });
        }
        contentLayout.getSwipeRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.theme));
        contentLayout.getRecyclerView()
                .verticalLayoutManager(context)
                .setAdapter(adapter);

        //使用默认加载更多视图
        contentLayout.getRecyclerView().useDefLoadMoreView();

        //一定要设置这个监听，否则不会有上拉加载更多
        contentLayout.getRecyclerView()
                .setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
                    // Refresh always asks for page 1, so setAdapter(data, 1) replaces the list
                    // instead of appending to it.
                    @Override
                    public void onRefresh() {
                        long offset =  DateUtil.getCurTimeLong()-(DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss"));

                        String SerivceDateTime = DateUtil.getDateToString((DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss")+offset), "yyyyMMddHHmmss");
                        getP().getNewsList(  AppUser.getInstance().getUserId(), 1, page_num, "AND", DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"), AppTools.appEncrypt(AppUser.getInstance().getUserId()+SerivceDateTime));
                    }

                    // The recycler supplies the page number, and the time string and encrypted
                    // value are rebuilt for each request from the time of that call.
                    @Override
                    public void onLoadMore(int page) {
                        long offset =  DateUtil.getCurTimeLong()-(DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss"));

                        String SerivceDateTime = DateUtil.getDateToString((DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss")+offset), "yyyyMMddHHmmss");
                        getP().getNewsList(  AppUser.getInstance().getUserId(), page, page_num, "AND", DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"), AppTools.appEncrypt(AppUser.getInstance().getUserId()+SerivceDateTime));
                    }
                });
        // Creates the error view once, so messages set by showErrorView land on the view that is
        // registered with contentLayout.
        if (errorView == null) {
            errorView = new StateView(context);
        }
        contentLayout.errorView(errorView);
        contentLayout.loadingView(View.inflate(context, R.layout.view_loading, null));
        contentLayout.emptyView(View.inflate(context, R.layout.view_empty, null));
        contentLayout.getRecyclerView().useDefLoadMoreView();
    }

    /**
     * 适配器无数据时显示空页面
     * @param data
     */
    public void setAdapter(GetNewsResult data) {
        // Ignores data and decides only by the adapter's current row count, showing the empty view
        // when it has no rows.
        if (adapter.getItemCount() < 1) {
            contentLayout.showEmpty();
        }
    }

    /**
     * 显示空页面
     */
    public void showEmpty() {
        contentLayout.showEmpty();
    }

    //每页条数
    private int page_num=10;

    /**
     * 根据返回数据设置分页状态
     * @param data
     */
    public void setAdapter(GetNewsResult data, int page) {
        // A page above 1 appends to the loaded rows; page 1 or lower replaces them.
        if (page > 1) {
            adapter.addData(data.getData());
        } else {
            adapter.setData(data.getData());
        }
        // If the list is still empty, the empty view is shown. A short page, e.g. page 3 returning
        // 7 of 10 rows, becomes setPage(3, 3), which marks it as the last page, and the footer is
        // removed. A full page reports MAX_PAGE (30) as the total, so load-more keeps going.
        if (adapter.getItemCount() < 1) {
            contentLayout.showEmpty();
        } else if (data.getData().size() < page_num) {
            contentLayout.getRecyclerView().setPage(page, page);
            contentLayout.getRecyclerView().removeAllFootView();
        } else {
            contentLayout.getRecyclerView().setPage(page, MAX_PAGE);
        }
    }

    /**
     * 通用错误提示
     * @param msg
     * @param id
     */
    public void showErrorView(String msg, int id) {
        // Needs errorView to exist, which means initAdapter must already have run.
        errorView.setMsg(msg);
        errorView.setImg(id);
        contentLayout.showError();
    }

    /**
     * 通用错误界面显示
     *
     * @param error
     * @param id
     */
    public void showErrorView(NetError error, int id) {
        // The message text comes from the view delegate's description of the NetError.
        errorView.setMsg(getvDelegate().getErrorType(error));
        errorView.setImg(id);
        contentLayout.showError();
    }

    /**
     * 页面跳转
     *
     * @param activity
     */
    public void JumpActivity(Class<?> activity, GetNewsDataBean item) {
        // The item goes in as a serializable extra under the key "GetNewsResult.DataBean", which
        // is the key the detail screens read.
        Router.newIntent(context)
                .to(activity)
                .putSerializable("GetNewsResult.DataBean",item)
                .launch();
    }
}

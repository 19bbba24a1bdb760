/*
 * Shows a paged product list and opens a product detail screen for the tapped row. initData
 * requests page 1 from the presenter, then sets up the toolbar and list. The presenter answers
 * through setData, which either replaces or extends the rows. Pull-to-refresh is turned off, so
 * only load-more asks for further pages. A tapped row sends its image, name and amount to
 * GoodsDetailActivity as string extras.
 */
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
import com.module.base.adapter.SelectGoodsAdapter;
import com.module.base.kit.DividerListItemDecoration;
import com.module.base.kit.utils.StatusBarUtil;
import com.module.base.model.servicesmodels.GetCommodityResult;
import com.module.base.present.PSelectGoods;
import com.module.base.widget.StateView;

public class SelectGoodsActivity extends XActivity<PSelectGoods> {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_toolbar_title)
    TextView title;
    @BindView(R.id.root_view)
    XRecyclerContentLayout contentLayout;

    private StateView errorView;
    private SelectGoodsAdapter adapter;

    /**
     * Page size for each request. setData also compares it with the returned row count to find the
     * last page.
     */
    private int pageNum = 10;

    @Override
    public void initData(Bundle savedInstanceState) {

        // Sent before initAdapter runs. setData uses adapter, so the adapter must exist before the
        // presenter delivers a result.
        getP().getCommodity(1,pageNum);

        initToolbar();

        initAdapter();
    }

    //初始化布局
    private void initAdapter() {
        // The adapter and its click callback are created only once.
        if (adapter == null) {
            adapter = new SelectGoodsAdapter(this);

            // 加入点击事件
            adapter.setRecItemClick(new RecyclerItemCallback<GetCommodityResult.DataBean, SelectGoodsAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, GetCommodityResult.DataBean model, int tag, SelectGoodsAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);

                    JumpActivity(GoodsDetailActivity.class,model.getCommodityImg(),model.getName(),model.getAmt());
                }
            });
        }

        // Refresh is disabled, but the listener below still handles load-more, which passes the
        // page number supplied by the recycler view.
        contentLayout.getRecyclerView().setRefreshEnabled(false);

        contentLayout.getRecyclerView().verticalLayoutManager(this);
        contentLayout.getRecyclerView().addItemDecoration(new DividerListItemDecoration(context, DividerListItemDecoration.VERTICAL_LIST));
        contentLayout.getRecyclerView().setAdapter(adapter);
        contentLayout.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                getP().getCommodity(1,pageNum);
            }

            @Override
            public void onLoadMore(int page) {
                getP().getCommodity(page,pageNum);
            }
        });


        if (errorView == null) {
            errorView = new StateView(context);
        }
        contentLayout.errorView(errorView);

        // 设置加载LoadingView
        contentLayout.loadingView(View.inflate(context, R.layout.view_loading, null));

        // 设置空布局的View
        contentLayout.emptyView(View.inflate(context, R.layout.view_empty, null));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_goods;
    }

    @Override
    public PSelectGoods newP() {
        return new PSelectGoods();
    }

    private void initToolbar() {

        // app 页面样式处理
        StatusBarUtil.StatusBarLightMode(context);
        setSupportActionBar(toolbar);
        // The home button shows a black arrow. The click listener below finishes the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_black_24dp);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        title.setText("选择商品");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectGoodsActivity.this.finish();
            }
        });
    }

    public void setData(GetCommodityResult data, int page) {

        // Page 1 replaces the rows, and later pages append.
        if (page > 1) {
            adapter.addData(data.getData());
        } else {
            adapter.setData(data.getData());
        }

        // Fewer rows than pageNum means the end. For example, page 2 with 7 rows sets the current
        // and total page to 2 and removes the footer. A full page sets the total to 1000, so
        // load-more stays available.
        if (data.getData().size() < pageNum) {
            contentLayout.getRecyclerView().setPage(page, page);
            contentLayout.getRecyclerView().removeAllFootView();
        } else {
            contentLayout.getRecyclerView().setPage(page, 1000);
        }
    }

    /**
     * Sends only these three strings and no product id.
     */
    public void JumpActivity(Class<?> activity,String imgUrl,String name,String amt) {
        Router.newIntent(context)
                .to(activity)
                .putString("imgUrl",imgUrl)
                .putString("name",name)
                .putString("amt",amt)
                .launch();
    }
}

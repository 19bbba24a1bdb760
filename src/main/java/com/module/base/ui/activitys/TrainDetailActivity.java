/*
 * Shows a paged list of articles for the type given in the launching intent, with a banner
 * carousel above it, both loaded through the PTrainDetail presenter. initData reads the "type" and
 * "title" extras and requests banner "17" and the first article page. It then sets up the toolbar
 * and the list. setBanner receives the banner data and setAData receives each article page.
 * Tapping a row opens ArticleWebActivity with that article's fields.
 */
package com.module.base.ui.activitys;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.module.base.R;
import com.module.base.R2;
import com.module.base.adapter.AriesDetailAdapter;
import com.module.base.adapter.HolderView.AdHolderView;
import com.module.base.kit.utils.StatusBarUtil;
import com.module.base.model.servicesmodels.GetArticleListResult;
import com.module.base.model.servicesmodels.GetBannerListResult;
import com.module.base.present.PTrainDetail;

import java.util.ArrayList;
import java.util.List;

public class TrainDetailActivity extends XActivity<PTrainDetail> {


    @BindView(R2.id.toolBar)
    Toolbar toolBar;
    @BindView(R2.id.title)
    TextView title;

    // 下拉刷新布局
    @BindView(R2.id.content_layout)
    XRecyclerContentLayout contentLayout;
    private AriesDetailAdapter adapter;

    private String type;
    private String desc;

    @BindView(R2.id.convenientBanner)
    ConvenientBanner convenientBanner;
    // 轮播数据
    private List<GetBannerListResult.DataBean> bannerList = new ArrayList<>();

    /**
     * page is never changed in this class, so it stays 1. pageNum is the number of articles per
     * request, and a shorter page marks the end of the list.
     */
    private int page = 1;
    private int pageNum = 10;

    @Override
    public void initData(Bundle savedInstanceState) {
        type = getIntent().getStringExtra("type");
        // desc must be read before initToolbar runs, because it becomes the toolbar title.
        desc = getIntent().getStringExtra("title");
        getP().getProductBanner("17");
        getP().getArticleList(type, page, pageNum);
        initToolbar();
        initRecyclerView();
    }

    private void initRecyclerView() {
        if (adapter == null) {
            adapter = new AriesDetailAdapter(context);
            adapter.setRecItemClick(new RecyclerItemCallback<GetArticleListResult.DataBean, AriesDetailAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, GetArticleListResult.DataBean model, int tag, AriesDetailAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);
                    // Opens the article in ArticleWebActivity, passing its detail URL, share URL,
                    // title, sketch and thumbnail.
                    ArticleWebActivity.launch(context, model.getDetailUrl(), model.getShareUrl(), model.getArticleTitle(), model.getArticleSketch(), model.getArticleThumbnail());
                }
            });
        }
        //设置竖直方向的RecyclerView管理器
        contentLayout.getRecyclerView().setLayoutManager(new LinearLayoutManager(context));
        //设置适配器
        contentLayout.getRecyclerView().setAdapter(adapter);
        // 设置空布局
        contentLayout.emptyView(View.inflate(context, R.layout.view_empty, null));
        // 设置监听
        contentLayout.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                // This uses the field page, which is always 1, so a refresh reloads the first
                // page.
                getP().getArticleList(type, page, pageNum);
            }

            @Override
            public void onLoadMore(int page) {
                // The parameter page comes from XRecyclerView and hides the field of the same
                // name.
                getP().getArticleList(type, page, pageNum);
            }
        });
    }


    public void setBanner(GetBannerListResult getProductBannerResult) {
        // A fresh list is built on each call, so earlier banners are dropped. Null or empty data
        // leaves it empty, and showBanner then changes nothing.
        bannerList = new ArrayList<>();
        if (getProductBannerResult.getData() != null && getProductBannerResult.getData().size() > 0) {
            bannerList.addAll(getProductBannerResult.getData());
        }
        showBanner();
    }

    /**
     * 显示轮播图
     */
    private void showBanner() {
        // Pages are set only when there is at least one banner.
        if (bannerList.size() > 0) {
            convenientBanner.setPages(new CBViewHolderCreator<AdHolderView>() {
                @Override
                public AdHolderView createHolder() {
                    return new AdHolderView();
                }
            }, bannerList).setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused});
        }
        // 多于一张时自动轮播
        if (bannerList.size() > 1) {
            // Auto-turning every 5000 ms starts only with two or more banners.
            convenientBanner.startTurning(5000);
            convenientBanner.setManualPageable(true);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_train_detail;
    }

    @Override
    public PTrainDetail newP() {
        return new PTrainDetail();
    }

    private void initToolbar() {
        StatusBarUtil.setStatusBarColor(context, R.color.bg_white);
        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_black_24dp);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        title.setText(desc);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    public void setAData(GetArticleListResult data, int page) {
        if (page > 1) {
            adapter.addData(data.getData());
        } else {
            adapter.setData(data.getData());
        }
        // An empty adapter shows the empty view. The paging step below still runs after it.
        if (adapter.getDataSource().size() == 0) {
            contentLayout.showEmpty();
        }

        // A short page ends paging. For example, page 2 with 4 rows (under pageNum 10) calls
        // setPage(2, 2) and removes the footer, while a full page allows up to page 30.
        if (data.getData().size() < pageNum) {
            contentLayout.getRecyclerView().setPage(page, page);
            contentLayout.getRecyclerView().removeAllFootView();
        } else {
            contentLayout.getRecyclerView().setPage(page, 30);
        }
    }
}

/*
 * Shows a fixed two-column grid of eight training categories and opens a detail screen for the one
 * tapped. initData sets up the toolbar first and then the grid. The adapter is built once and
 * filled from getData, which creates eight HomeSource items with ids 0 to 7, each with its own
 * image. A tap is routed by the item's id, not its position, to JumpActivity, which starts
 * TrainDetailActivity with a type code and a title. The screen has no presenter.
 */
package com.module.base.ui.activitys;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.module.base.R;
import com.module.base.R2;
import com.module.base.adapter.ClassroomAdapter;
import com.module.base.kit.utils.StatusBarUtil;
import com.module.base.model.HomeSource;

import java.util.ArrayList;
import java.util.List;

public class ClassroomActivity extends XActivity {
    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.title)
    TextView title;

    @BindView(R2.id.recyclerView)
    XRecyclerView recyclerView;

    /**
     * Created and filled only when it is null, so the item list is set just once.
     */
    private ClassroomAdapter adapter;

    @Override
    public void initData(Bundle savedInstanceState) {
        initToolbar();
        initRecyclerView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_classroom;
    }

    @Override
    public Object newP() {
        return null;
    }

    private void initRecyclerView() {
        if (adapter == null) {
            adapter = new ClassroomAdapter(context);
            adapter.setRecItemClick(new RecyclerItemCallback<HomeSource, ClassroomAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, HomeSource model, int tag, ClassroomAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);
                    // Each id maps to a type string and a title for TrainDetailActivity. For
                    // example, the tile with id 2 opens it with type "03". An id outside 0 to 7
                    // matches no case and opens nothing.
                    switch (model.getId()) {
                        case 0:
                            JumpActivity(TrainDetailActivity.class,"01","贷款专区");
                            break;
                        case 1:
                            JumpActivity(TrainDetailActivity.class,"02","信用卡课堂");
                            break;
                        case 2:
                            JumpActivity(TrainDetailActivity.class,"03","POS小课堂");
                            break;
                        case 3:
                            JumpActivity(TrainDetailActivity.class,"04","征信精选课");
                            break;
                        case 4:
                            JumpActivity(TrainDetailActivity.class,"05","积分公开课");
                            break;
                        case 5:
                            JumpActivity(TrainDetailActivity.class,"06","海淘精品课");
                            break;
                        case 6:
                            JumpActivity(TrainDetailActivity.class,"07","往期直播");
                            break;
                        case 7:
                            JumpActivity(TrainDetailActivity.class,"08","晋级攻略");
                            break;
                    }
                }
            });
            adapter.setData(getData());
        }
        // Two columns, so the eight tiles form four rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
    }


    private void initToolbar() {
        StatusBarUtil.setStatusBarColor(context, R.color.bg_white);
        StatusBarUtil.StatusBarLightMode(context);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_black_24dp);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        title.setText("培训课堂");
        // The navigation icon closes the screen directly, so this activity needs no
        // onOptionsItemSelected handling for the home button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    /**
     * Each id must stay in step with a case in the click switch. The order of the list only
     * decides where a tile sits in the grid.
     */
    private List<HomeSource> getData() {
        List<HomeSource> mlist = new ArrayList<>();
        HomeSource homeSource = new HomeSource();
        homeSource.setId(0);
        homeSource.setImgRes(R.mipmap.ic_pxkt_01);

        HomeSource homeSource1 = new HomeSource();
        homeSource1.setId(1);
        homeSource1.setImgRes(R.mipmap.ic_pxkt_02);

        HomeSource homeSource2 = new HomeSource();
        homeSource2.setId(2);
        homeSource2.setImgRes(R.mipmap.ic_pxkt_03);

        HomeSource homeSource3 = new HomeSource();
        homeSource3.setId(3);
        homeSource3.setImgRes(R.mipmap.ic_pxkt_04);

        HomeSource homeSource4 = new HomeSource();
        homeSource4.setId(4);
        homeSource4.setImgRes(R.mipmap.ic_pxkt_05);

        HomeSource homeSource5 = new HomeSource();
        homeSource5.setId(5);
        homeSource5.setImgRes(R.mipmap.ic_pxkt_06);

        HomeSource homeSource6 = new HomeSource();
        homeSource6.setId(6);
        homeSource6.setImgRes(R.mipmap.ic_pxkt_07);

        HomeSource homeSource7 = new HomeSource();
        homeSource7.setId(7);
        homeSource7.setImgRes(R.mipmap.ic_pxkt_08);

        mlist.add(homeSource);
        mlist.add(homeSource1);
        mlist.add(homeSource2);
        mlist.add(homeSource3);
        mlist.add(homeSource4);
        mlist.add(homeSource5);
        mlist.add(homeSource6);
        mlist.add(homeSource7);
        return mlist;
    }

    /**
     * Passes the title and type as the string extras "title" and "type"; mclass is the screen that
     * gets started.
     */
    public void JumpActivity(Class<?> mclass,String type,String mTitle) {
        Router.newIntent(context)
                .to(mclass)
                .putString("title", mTitle)
                .putString("type", type)
                .launch();
    }
}

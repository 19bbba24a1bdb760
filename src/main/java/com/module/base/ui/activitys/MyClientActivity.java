/*
 * Shows a dashboard of the user's client merchants and links each category to a filtered list.
 * initData sends one count query through the PMyClient presenter, then sets up the toolbar and
 * starts the gauge at zero. The presenter's result comes back through setData, which fills the
 * gauge and the six counts. Each tappable area opens NewMerchActivity with a title and a relation
 * code from "00" to "05".
 */
package com.module.base.ui.activitys;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.module.base.R;
import com.module.base.kit.AppTools;
import com.module.base.kit.AppUser;
import com.module.base.kit.utils.StatusBarUtil;
import com.module.base.model.servicesmodels.GetCountSumMerchResult;
import com.module.base.present.PMyClient;
import com.module.base.widget.SpeedView;

public class MyClientActivity extends XActivity<PMyClient> {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_zt_num)
    TextView tv_zt_num;
    @BindView(R.id.tv_jt_num)
    TextView tv_jt_num;
    @BindView(R.id.speedView)
    SpeedView speedView;

    @BindView(R.id.tv_xs)
    TextView tv_xs;
    @BindView(R.id.tv_ql)
    TextView tv_ql;
    @BindView(R.id.tv_ls)
    TextView tv_ls;
    @BindView(R.id.tv_hy)
    TextView tv_hy;
    @BindView(R.id.tv_unit_01)
    TextView tv_unit_01;
    @BindView(R.id.tv_unit_02)
    TextView tv_unit_02;

    /**
     * Both are sent empty, so the count query is not narrowed by level or status.
     */
    private String  merchLevel="";
    private String  status="";

    @Override
    public void initData(Bundle savedInstanceState) {
        // The last argument is appEncrypt applied to the user id concatenated with the service
        // date-time, which is also sent as its own argument.
        getP().queryCountSumMerch(merchLevel, status,
                "AND",
                AppUser.getInstance().getSerivceDateTime(),
                AppTools.appEncrypt(AppUser.getInstance().getUserId()+AppUser.getInstance().getSerivceDateTime()));

        initToolbar();
        initView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_client;
    }

    @Override
    public PMyClient newP() {
        return new PMyClient();
    }

    private void initToolbar() {
        StatusBarUtil.setStatusBarColor(context, R.color.colorPrimary);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_white_24dp);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        title.setText("我的客户");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        // Both fonts are read from the app's assets; createFromAsset throws a RuntimeException if
        // a file is missing.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Mogra-Regular.ttf");//根据路径得到Typeface
        Typeface typeface_nuit = Typeface.createFromAsset(getAssets(), "fonts/unit.ttf");//根据路径得到Typeface
        tv_unit_01.setTypeface(typeface_nuit);
        tv_unit_02.setTypeface(typeface_nuit);
        tv_zt_num.setTypeface(typeface);
        tv_jt_num.setTypeface(typeface);

        // The gauge starts at 0 so it shows a value before the query result arrives.
        speedView.setValue(0,0f);
    }

    public void setData(GetCountSumMerchResult.DataBean data) {
        // 商户总数
        if(!AppTools.isEmpty(data.getMerchNum())){
            speedView.setValue(Integer.parseInt(data.getMerchNum()),178f);
        }
        // Count strings are shown as received. The four category counts get the "人" suffix; the
        // two counts at the top do not.
        tv_zt_num.setText(data.getSonMerchNum());
        tv_jt_num.setText(data.getGrandsonMerchNum());
        tv_xs.setText(data.getNoviceMerchNum()+"人");
        tv_ql.setText(data.getPotentialMerchNum()+"人");
        tv_ls.setText(data.getLossMerchNum()+"人");
        tv_hy.setText(data.getActiveMerchNum()+"人");
    }

    @OnClick({R.id.cl_zt,R.id.cl_jt,R.id.ll_xs,R.id.ll_ql,R.id.ll_ls,R.id.ll_hy})
    public void click(View view) {
        int id = view.getId();
        // The six areas map to codes "00" through "05" in the order listed in the @OnClick
        // annotation, each with its own title.
        if (id == R.id.cl_zt) {
            JumpActivity(NewMerchActivity.class,"直推客户","00");
        } else if (id == R.id.cl_jt) {
            JumpActivity(NewMerchActivity.class,"间推客户","01");
        } else if (id == R.id.ll_xs) {
            JumpActivity(NewMerchActivity.class,"新手客户","02");
        } else if (id == R.id.ll_ql) {
            JumpActivity(NewMerchActivity.class,"潜力客户","03");
        } else if (id == R.id.ll_ls) {
            JumpActivity(NewMerchActivity.class,"流失客户","04");
        } else if (id == R.id.ll_hy) {
            JumpActivity(NewMerchActivity.class,"活跃客户","05");
        }
    }

    /**
     * Passes two string extras, "title" and "merchRelations", for the target screen to read.
     */
    public void JumpActivity(Class<?> cls, String title,String merchRelations) {
        Router.newIntent(context)
                .to(cls)
                .putString("title",title)
                .putString("merchRelations",merchRelations)
                .launch();
    }
}

/*
 * Shows POS statistics. It reads the profit and merchant counts from the launching intent and
 * requests histogram data through the presenter. getHistogram turns the returned rows into bar
 * values and day labels for the HistogramView.
 */
package com.module.base.ui.activitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.module.base.R;
import com.module.base.kit.AppTools;
import com.module.base.kit.AppUser;
import com.module.base.kit.utils.StatusBarUtil;
import com.module.base.model.servicesmodels.PosHistogramResult;
import com.module.base.present.PPosHistogramData;
import com.module.base.utils.DateUtil;
import com.module.base.widget.HistogramView;

import java.util.ArrayList;
import java.util.List;

public class MyStatisticsActivity extends XActivity<PPosHistogramData> {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_allCst)
    TextView tv_allCst;
    @BindView(R.id.tv_newCst)
    TextView tv_newCst;
    @BindView(R.id.tv_totalProfit)
    TextView tv_totalProfit;

    private HistogramView histogramView;

    private List<Double> list;
    private List<String> labels;

    @SuppressLint("SetTextI18n")
    @Override
    public void initData(Bundle savedInstanceState) {
        initToolbar();

        // Looked up by id here instead of being bound like the other views.
        histogramView = (HistogramView) findViewById(R.id.histogramView);

        // Created before the request below so the callback always has lists to append to.
        list = new ArrayList<>();
        labels = new ArrayList<>();
        long TimeSub = DateUtil.getCurTimeLong() - DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(),
                "yyyyMMddHHmmss");
        String date = DateUtil.getDateToString(DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss") + TimeSub, "yyyyMMddHHmmss");
        getP().getPosHistogram("AND", DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"),
                AppTools.appEncrypt(AppUser.getInstance().getUserId() + date));

        //获取上个页面的数据
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Each value falls back to "" when the extra is missing, in which case the view
                // shows only the unit, such as "元".
                String myProfit = bundle.getString("myProfit", "");
                String allCst = bundle.getString("allCst", "");
                String newCst = bundle.getString("newCst", "");

                tv_totalProfit.setText(myProfit + "元");
                tv_newCst.setText(newCst + "个");
                tv_allCst.setText(allCst + "个");
            }
        }
    }

    public void getHistogram(PosHistogramResult data) {
        // Appends one bar per row without clearing earlier entries, so a second callback adds to
        // the old data. Amounts are divided by 10000, so "25000" becomes 2.5, and a non-numeric
        // amount makes parseDouble throw.
        for (int i = 0; i < data.getData().size(); i++) {
            list.add(Double.parseDouble(data.getData().get(i).getAmt()) / 10000);
            // The label is the last two characters of insertTime plus "日", so a time ending in
            // "07" gives "07日"; an insertTime shorter than two characters makes substring throw.
            labels.add(data.getData().get(i).getInsertTime().substring((data.getData().get(i).getInsertTime().length()) - 2, (data.getData().get(i).getInsertTime().length())) + "日");
        }
        // The view is updated only when at least one row was added.
        if (labels.size() > 0 && list.size() > 0)
            histogramView.updateThisData(list, labels);
    }

    @SuppressLint("SetTextI18n")
    private void initToolbar() {
        StatusBarUtil.setStatusBarColor(context, R.color.colorPrimary);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_white_24dp);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        title.setText("统计分析");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.acitivity_my_stati;
    }

    @Override
    public PPosHistogramData newP() {
        return new PPosHistogramData();
    }
}

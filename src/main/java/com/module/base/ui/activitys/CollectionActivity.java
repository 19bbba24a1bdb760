/*
 * Collects a payment amount and an optional remark, then passes both to PaymentActivity. A second
 * link opens a web page listing supported banks and limits. initData restricts the amount field
 * with MoneyValueFilter, and the continue button refuses to go on while the amount is empty. The
 * screen has no presenter.
 */
package com.module.base.ui.activitys;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.module.base.R;
import com.module.base.R2;
import com.module.base.kit.AppTools;
import com.module.base.kit.utils.MoneyValueFilter;
import com.module.base.kit.utils.StatusBarUtil;
import com.xw.repo.XEditText;

//收款金额
public class CollectionActivity extends XActivity {


    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.title)
    TextView title;

    @BindView(R2.id.edt_money)
    XEditText edt_money;
    @BindView(R2.id.edt_remark)
    XEditText edt_remark;

    @BindView(R2.id.banklimit)
    TextView banklimit;



    @Override
    public void initData(Bundle savedInstanceState) {
        initToolbar();
        // setFilters replaces any filters already on the field with this single one.
        edt_money.setFilters(new InputFilter[]{new MoneyValueFilter()});
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_collection;
    }

    @Override
    public Object newP() {
        return null;
    }


    private void initToolbar() {
        StatusBarUtil.setStatusBarColor(context, R.color.bg_white);
        StatusBarUtil.StatusBarLightMode(context);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_black_24dp);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        title.setText("收款金额");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @OnClick({R2.id.btn_continue,R2.id.banklimit})
    public void click(View view) {
        int viewId = view.getId();

        if (viewId == R.id.btn_continue) {//继续收款
            // getNonSeparatorText reads the value without XEditText's separator characters, and
            // that same text is what gets passed on. The remark is not checked and may be empty.
            if (AppTools.isEmpty(edt_money.getNonSeparatorText())) {
                showToast("请输入收款金额");
                return;
            }
            JumpActivity(PaymentActivity.class,edt_money.getNonSeparatorText(),edt_remark.getNonSeparatorText());
        }else if (viewId == R.id.banklimit) {
            // The page address comes from shared preferences under "bankLimit_url". If it is
            // missing or empty, the user only sees a toast.
            if (!AppTools.isEmpty(SharedPref.getInstance(context).getString("bankLimit_url",""))){
                WebActivity.launch(context,SharedPref.getInstance(context).getString("bankLimit_url",""),"支持银行及限额");
            }else {
                showToast("暂未开放");
            }

        }
    }

    /**
     * The amount and remark go as the string extras "money" and "remark" to the screen given in
     * mclass.
     */
    public void JumpActivity(Class<?> mclass,String money,String remark) {
        Router.newIntent(context)
                .to(mclass)
                .putString("money", money)
                .putString("remark", remark)
                .launch();
    }

}

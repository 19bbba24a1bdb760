package com.module.base.ui.activitys;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.module.base.R;
import com.module.base.kit.AppUser;
import com.module.base.kit.utils.StatusBarUtil;
import com.module.base.present.PBindCard;

/**
 * 绑定储蓄卡：卡号和预留手机号
 */
public class BindCardActivity extends XActivity<PBindCard> {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.et_bindcard_acctno)
    EditText et_bindcard_acctno;
    @BindView(R.id.et_bindcard_phone)
    EditText et_bindcard_phone;

    @Override
    public void initData(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarColor(context, R.color.bg_white);
        StatusBarUtil.StatusBarLightMode(context);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_black_24dp);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        title.setText("绑定银行卡");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick(R.id.btn_bindcard)
    public void onClick(View view) {
        getP().BindCard(AppUser.getInstance().getUserId(),
                et_bindcard_acctno.getText().toString().trim(),
                et_bindcard_phone.getText().toString().trim());
    }

    /**
     * 绑定成功：提示后关闭页面
     */
    public void finishActivity(String msg) {
        showToast(msg);
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_card;
    }

    @Override
    public PBindCard newP() {
        return new PBindCard();
    }
}

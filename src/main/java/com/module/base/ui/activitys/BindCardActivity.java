/*
 * Form screen for binding a debit card: a button tap sends the current user id, with the trimmed
 * card number and phone, to the presenter for validation and submission.
 */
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
        WebActivity.initToolbar(this, toolbar, title, "绑定银行卡");
    }

    @OnClick(R.id.btn_bindcard)
    public void onClick(View view) {
        // Both inputs are trimmed, so a field holding only spaces reaches the presenter as an
        // empty string and fails its empty check.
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

/*
 * Shows the agent's invitation code and copies it to the clipboard. initData disables the copy
 * button and asks PShareECode for the code. showWxCode stores a non-empty code and enables the
 * button. Copying then reports that code through setAllotCode. activityFinish only closes the
 * page.
 */
package com.module.base.ui.activitys;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.module.base.R;
import com.module.base.kit.AppTools;
import com.module.base.model.servicesmodels.GetWxCodeResult;
import com.module.base.present.PShareECode;

/**
 * 邀请码：显示代理的邀请码，复制后登记为已分配
 */
public class ShareECodeActivity extends XActivity<PShareECode> {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_code)
    TextView tv_code;
    @BindView(R.id.btn_copy)
    Button btn_copy;

    private String code;

    @Override
    public void initData(Bundle savedInstanceState) {
        WebActivity.initToolbar(this, toolbar, title, "邀请码");
        // The button stays disabled until showWxCode stores a code, so copying can only run with a
        // code set.
        btn_copy.setEnabled(false);
        getP().getBWxCode("AND", AppTools.requestTime(), AppTools.requestSign());
    }

    public void showWxCode(GetWxCodeResult data) {
        // A missing data object or an empty code leaves the button disabled and shows placeholder
        // text.
        if (data.getData() != null && !AppTools.isEmpty(data.getData().getCode())) {
            code = data.getData().getCode();
            tv_code.setText(code);
            btn_copy.setEnabled(true);
        } else {
            tv_code.setText("暂无邀请码");
        }
    }

    @OnClick(R.id.btn_copy)
    public void onClick(View view) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", code));
        showToast("邀请码复制成功");
        // Each tap sends setAllotCode again with the same code after the toast.
        getP().setAllotCode(code, "AND", AppTools.requestTime(), AppTools.requestSign());
    }

    public void activityFinish() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_ecode;
    }

    @Override
    public PShareECode newP() {
        return new PShareECode();
    }
}

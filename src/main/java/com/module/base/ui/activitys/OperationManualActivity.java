/*
 * Shows a manual screen whose rows each open a fixed web page in YKWebActivity under the title
 * 操作手册. initData sets up the toolbar first and then hides two rows when AppConfig.PRODUCTID is
 * "YLM". The click handler picks the page from the tapped row's id, and for the ll_pos row it also
 * checks that same product id.
 */
package com.module.base.ui.activitys;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.module.base.R;
import com.module.base.kit.AppConfig;
import com.module.base.kit.utils.StatusBarUtil;

public class OperationManualActivity extends XActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ll_shq)
    LinearLayout ll_shq;
    @BindView(R.id.ll_qkt)
    LinearLayout ll_qkt;

    @Override
    public void initData(Bundle savedInstanceState) {
        initToolbar();
        initView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_operation_manual;
    }

    @Override
    public Object newP() {
        return null;
    }

    private void initView() {
        // INVISIBLE keeps the two rows' space in the layout, so the remaining row does not shift;
        // hidden views receive no taps, so their cases below are not reached for this product.
        if (AppConfig.PRODUCTID.equals("YLM")) {
            ll_shq.setVisibility(View.INVISIBLE);
            ll_qkt.setVisibility(View.INVISIBLE);
        }
    }

    private void initToolbar() {
        StatusBarUtil.StatusBarLightMode(context);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_black_24dp);
        // The action bar's own title is turned off because the text is shown in the bound title
        // view instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        title.setText("操作手册");
        // The back arrow only finishes this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick({R.id.ll_pos, R.id.ll_shq, R.id.ll_qkt})
    public void click(View view) {
        int id = view.getId();
        // ll_pos is the only row whose page depends on the product: "YLM" gets one page and every
        // other product gets another.
        if (id == R.id.ll_pos) {
            if (AppConfig.PRODUCTID.equals("YLM")) {
                YKWebActivity.launch(context, "https://h.eqxiu.com/s/kbR0lt3w?eqrcode=1&share_level=5&from_user=49eb9af1-db54-4370-abed-d9e54ab79401&from_id=10d613af-ab74-47e4-8bb0-861225ffe260&share_time=1526093036628&from=singlemessage&isappinstalled=0", "操作手册");
            } else {
                YKWebActivity.launch(context, "https://g.eqxiu.com/s/k7USqbrG", "操作手册");
            }
        } else if (id == R.id.ll_shq) {
            YKWebActivity.launch(context, "https://d.eqxiu.com/s/C9IxCyYD", "操作手册");
        } else if (id == R.id.ll_qkt) {
            YKWebActivity.launch(context, "https://i.eqxiu.com/s/Goqyn6YA", "操作手册");
        }

    }
}

/*
 * Shows an order form for three items with check boxes and adjustable quantities, and keeps a
 * service-fee total up to date. Quantity buttons change a per-item count that never goes below
 * zero. A count change or a check-box change calls setPrices, which recomputes the total from the
 * checked items and writes it to tv_all_amt. No presenter is used, so newP returns null.
 */
package com.module.base.ui.activitys;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.module.base.R;
import com.module.base.kit.utils.StatusBarUtil;

public class MoneyCodeActivity extends XActivity{

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.cb_taika)
    CheckBox cb_taika;
    @BindView(R.id.cb_tiezhi)
    CheckBox cb_tiezhi;
    @BindView(R.id.cb_dianzitaika)
    CheckBox cb_dianzitaika;
    @BindView(R.id.tv_num_taika)
    TextView tv_num_taika;
    @BindView(R.id.tv_num_tiezhi)
    TextView tv_num_tiezhi;
    @BindView(R.id.tv_num_dianzitaika)
    TextView tv_num_dianzitaika;
    @BindView(R.id.tv_all_amt)
    TextView tv_all_amt;

    /**
     * Unit prices, matched in order to the taika, tiezhi and dianzitaika check boxes: 10.00, 0.00
     * and 178.00.
     */
    private double taikaAmt=10.00;
    private double tiezhiAmt=0.00;
    private double dianziTaikaAmt=178.00;
    /**
     * Last computed total. Only setPrices writes it, so it stays 0.00 until the first check-box or
     * count change.
     */
    private double allPrices=0.00;
    /**
     * Counts start at 1. The count text views are written here only after a button tap, so their
     * initial text comes from the layout.
     */
    private int numTaika=1;
    private int numTiezhi=1;
    private int numDianZiTaika=1;

    @Override
    public void initData(Bundle savedInstanceState) {
        initToolbar();
        initCheckBox();
    }

    private void initCheckBox() {
        // Every check-box change, on or off, recomputes the total with the current counts.
        cb_taika.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                setPrices();
            }
        });
        cb_tiezhi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setPrices();
            }
        });
        cb_dianzitaika.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setPrices();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_money_code;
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
        title.setText("申请收钱码");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick({R.id.iv_subtract_taika,R.id.iv_add_taika,R.id.iv_subtract_tiezhi,R.id.iv_add_tiezhi,R.id.iv_subtract_dianzitaika,R.id.iv_add_dianzitaika})
    public void click(View view) {
        int id = view.getId();
        if (id == R.id.iv_subtract_taika) {
            // At zero the count stays put and only its text is rewritten, so quantities never go
            // negative. The add branches have no upper limit.
            if (numTaika == 0) {
                tv_num_taika.setText("" + numTaika);
            } else {
                numTaika--;
                tv_num_taika.setText("" + numTaika);
            }
            // Counts for an unchecked item still change, but they affect the total only once that
            // item's box is checked.
            setPrices();
        } else if (id == R.id.iv_add_taika) {
            numTaika++;
            tv_num_taika.setText("" + numTaika);
            setPrices();
        } else if (id == R.id.iv_subtract_tiezhi) {
            if (numTiezhi == 0) {
                tv_num_tiezhi.setText("" + numTiezhi);
            } else {
                numTiezhi--;
                tv_num_tiezhi.setText("" + numTiezhi);
            }
            setPrices();
        } else if (id == R.id.iv_add_tiezhi) {
            numTiezhi++;
            tv_num_tiezhi.setText("" + numTiezhi);
            setPrices();
        } else if (id == R.id.iv_subtract_dianzitaika) {
            if (numDianZiTaika == 0) {
                tv_num_dianzitaika.setText("" + numDianZiTaika);
            } else {
                numDianZiTaika--;
                tv_num_dianzitaika.setText("" + numDianZiTaika);
            }
            setPrices();
        } else if (id == R.id.iv_add_dianzitaika) {
            numDianZiTaika++;
            tv_num_dianzitaika.setText("" + numDianZiTaika);
            setPrices();
        }
    }

    /**
     * Sums unit price times count over the checked items, branching over all eight check-box
     * combinations; with nothing checked the total is 0. For example, with the first and third
     * boxes checked and counts of 2 and 1, the total is 10.00*2 + 178.00*1 = 198.0.
     */
    public void setPrices() {
        if (cb_taika.isChecked()) {
            if (cb_tiezhi.isChecked()) {
                if (cb_dianzitaika.isChecked()) {
                    allPrices=taikaAmt*numTaika+tiezhiAmt*numTiezhi+dianziTaikaAmt*numDianZiTaika;
                } else {
                    allPrices=taikaAmt*numTaika+tiezhiAmt*numTiezhi;
                }
            } else {
                if (cb_dianzitaika.isChecked()) {
                    allPrices=taikaAmt*numTaika+dianziTaikaAmt*numDianZiTaika;
                } else {
                    allPrices=taikaAmt*numTaika;
                }
            }
        } else {
            if (cb_tiezhi.isChecked()) {
                if (cb_dianzitaika.isChecked()) {
                    allPrices=tiezhiAmt*numTiezhi+dianziTaikaAmt*numDianZiTaika;
                } else {
                    allPrices=tiezhiAmt*numTiezhi;
                }
            } else {
                if (cb_dianzitaika.isChecked()) {
                    allPrices=dianziTaikaAmt*numDianZiTaika;
                } else {
                    allPrices=0;
                }
            }
        }
        // The double is appended as it is, so 198.0 shows as "服务费：¥ 198.0", with Java's default
        // formatting rather than a fixed two decimals.
        tv_all_amt.setText("服务费：\u00a5 " + allPrices);
    }
}

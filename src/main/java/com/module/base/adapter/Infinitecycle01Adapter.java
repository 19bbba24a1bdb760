/*
 * Keeps every level's fee rows in allData and shows only those whose merchLevel equals the
 * selected one. setData and setMerchLevel both re-run the filter, so they may be called in either
 * order.
 */
package com.module.base.adapter;

import android.content.Context;

import com.module.base.model.servicesmodels.GetInfintecycleResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 等级费率：只列出当前选中等级的费率
 */
public class Infinitecycle01Adapter extends RowAdapter<GetInfintecycleResult.DataBean> {

    /**
     * Every level's rows as last set; data holds only the rows of merchLevel.
     */
    private List<GetInfintecycleResult.DataBean> allData = new ArrayList<>();
    private String merchLevel = "";

    public Infinitecycle01Adapter(Context context) {
        super(context);
        clickable = false;
    }

    @Override
    public void setData(List<GetInfintecycleResult.DataBean> data) {
        // allData holds its own list, so later changes to the caller's list do not alter it. A
        // null list simply empties it.
        allData.clear();
        if (data != null) {
            allData.addAll(data);
        }
        showLevel();
    }

    public void setMerchLevel(String merchLevel) {
        this.merchLevel = merchLevel;
        showLevel();
    }

    private void showLevel() {
        List<GetInfintecycleResult.DataBean> list = new ArrayList<>();
        for (GetInfintecycleResult.DataBean bean : allData) {
            // A null level matches nothing and leaves the list empty. With rows at levels 1, 1 and
            // 2 and level 2 selected, one row shows.
            if (merchLevel != null && merchLevel.equals(bean.getMerchLevel())) {
                list.add(bean);
            }
        }
        // Hands the filtered list to the base adapter, bypassing the setData override above.
        super.setData(list);
    }

    @Override
    protected void bindItem(ViewHolder holder, GetInfintecycleResult.DataBean item) {
        holder.tv_row_title.setText(item.getServiceName());
        holder.tv_row_value.setText(item.getFeeValue());
    }
}

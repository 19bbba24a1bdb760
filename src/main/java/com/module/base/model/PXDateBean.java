/*
 * Comparator that orders channel entries by their sort string, largest first.
 */
package com.module.base.model;

import com.module.base.model.servicesmodels.GetChnlServiceResult;

import java.util.Comparator;

public class PXDateBean implements Comparator<GetChnlServiceResult.DataBean> {

    /**
     * Compares sort values as text, so "9" comes before "10"; a null sort reads as "" and lands
     * last.
     */
    @Override
    public int compare(GetChnlServiceResult.DataBean o1, GetChnlServiceResult.DataBean o2) {
        // 与 PXServiceType 一样按 sort 从大到小
        return o2.getSort().compareTo(o1.getSort());
    }
}

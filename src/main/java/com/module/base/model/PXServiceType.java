/*
 * Orders service type entries by sort value, largest first, because the comparison swaps its
 * operands.
 */
package com.module.base.model;

import com.module.base.model.servicesmodels.GetServiceTypeResult;

import java.util.Comparator;

public class PXServiceType implements Comparator<GetServiceTypeResult.DataBean> {

    @Override
    public int compare(GetServiceTypeResult.DataBean o1, GetServiceTypeResult.DataBean o2) {
         return o2.getSort().compareTo(o1.getSort());
    }
}

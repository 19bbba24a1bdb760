/*
 * Orders ranked entries by ascending ranking through int subtraction, so rank 1 sorts before rank
 * 3.
 */
package com.module.base.model.servicesmodels;

import java.util.Comparator;

public class PXPM implements Comparator<GetQueryRanking.DataBean.ListBean> {

    @Override
    public int compare(GetQueryRanking.DataBean.ListBean o1, GetQueryRanking.DataBean.ListBean o2) {
        return o1.getRanking() - o2.getRanking();
    }
}

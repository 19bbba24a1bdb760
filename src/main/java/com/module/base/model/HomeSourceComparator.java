/*
 * Comparator that sorts TransSource items by pxId, smallest first, using int subtraction.
 */
package com.module.base.model;

import java.util.Comparator;

public class HomeSourceComparator implements Comparator<TransSource> {

    @Override
    public int compare(TransSource o1, TransSource o2) {
        // 按 pxId 从小到大：微信、支付宝、QQ钱包、京东钱包、银联钱包
        return o1.getPxId() - o2.getPxId();
    }
}

/*
 * Red-envelope account model holding a total amount and an available balance as strings, with
 * empty strings for missing values and null for a missing data object.
 */
package com.module.base.model.servicesmodels;

import java.io.Serializable;

/**
 * 红包账户
 */
public class GetQueryTipAcctResult extends BaseResults {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String sumSyAmt;
        private String avlbBal;

        public String getSumSyAmt() {
            return sumSyAmt == null ? "" : sumSyAmt;
        }

        public String getAvlbBal() {
            return avlbBal == null ? "" : avlbBal;
        }
    }
}

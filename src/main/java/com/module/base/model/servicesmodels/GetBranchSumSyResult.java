/*
 * Summary response with one int count plus two amount strings. getData may be null. Inside it, a
 * missing count reads as 0, while missing amounts read as "".
 */
package com.module.base.model.servicesmodels;

import java.io.Serializable;

/**
 * 代理商收益汇总
 */
public class GetBranchSumSyResult extends BaseResults {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * An int field, so an absent value cannot be told apart from a real 0.
         */
        private int theBranchCount;
        private String sumSyAmt;
        private String todayAmt;

        public int getTheBranchCount() {
            return theBranchCount;
        }

        public String getSumSyAmt() {
            return sumSyAmt == null ? "" : sumSyAmt;
        }

        public String getTodayAmt() {
            return todayAmt == null ? "" : todayAmt;
        }
    }
}

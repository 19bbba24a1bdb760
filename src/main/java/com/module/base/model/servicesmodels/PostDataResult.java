/*
 * Device statistics model with two earnings figures and two customer counts, all strings that read
 * as empty when missing; getData returns null when the reply has no data.
 */
package com.module.base.model.servicesmodels;

import java.io.Serializable;

/**
 * 我的机具数据
 */
public class PostDataResult extends BaseResults {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String myProfit;
        private String totalProfit;
        /**
         * Counts are strings like the earnings; any arithmetic needs parsing and a rule for "".
         */
        private String allCst;
        private String newCst;

        public String getMyProfit() {
            return myProfit == null ? "" : myProfit;
        }

        public String getTotalProfit() {
            return totalProfit == null ? "" : totalProfit;
        }

        public String getAllCst() {
            return allCst == null ? "" : allCst;
        }

        public String getNewCst() {
            return newCst == null ? "" : newCst;
        }
    }
}

/*
 * Response with one account object holding three amount strings: avlbBal, ffAmt and fee. getData
 * may be null. Each amount reads as "" when missing, so parsing must allow for that.
 */
package com.module.base.model.servicesmodels;

import java.io.Serializable;

/**
 * 代理商账户
 */
public class GetBranchAcctResult extends BaseResults {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String avlbBal;
        private String ffAmt;
        private String fee;

        public String getAvlbBal() {
            return avlbBal == null ? "" : avlbBal;
        }

        public String getFfAmt() {
            return ffAmt == null ? "" : ffAmt;
        }

        public String getFee() {
            return fee == null ? "" : fee;
        }
    }
}

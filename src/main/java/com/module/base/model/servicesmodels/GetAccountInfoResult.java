/*
 * Account balance response holding one DataBean of amounts and a status label, all kept as strings
 * and never parsed here. getData returns null when the object is absent. Each DataBean getter
 * returns an empty string for a missing field, so callers that parse amounts must handle "".
 */
package com.module.base.model.servicesmodels;

import java.io.Serializable;

/**
 * 账户余额
 */
public class GetAccountInfoResult extends BaseResults {

    /**
     * No setter exists, so nothing in this class changes data once it is filled.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String avlbBal;
        private String ffAmt;
        private String fznAmt;
        private String syAmt;
        private String sumAmt;
        private String fee;
        private String acctStatusCn;

        public String getAvlbBal() {
            return avlbBal == null ? "" : avlbBal;
        }

        public String getFfAmt() {
            return ffAmt == null ? "" : ffAmt;
        }

        public String getFznAmt() {
            return fznAmt == null ? "" : fznAmt;
        }

        public String getSyAmt() {
            return syAmt == null ? "" : syAmt;
        }

        public String getSumAmt() {
            return sumAmt == null ? "" : sumAmt;
        }

        public String getFee() {
            return fee == null ? "" : fee;
        }

        public String getAcctStatusCn() {
            return acctStatusCn == null ? "" : acctStatusCn;
        }
    }
}

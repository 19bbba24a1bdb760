/*
 * Transaction count and amount model; both are strings that read as empty when absent, and getData
 * may be null.
 */
package com.module.base.model.servicesmodels;

import java.io.Serializable;

/**
 * 交易笔数与金额
 */
public class GetTransNumResult extends BaseResults {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String transCount;
        private String transAmt;

        public String getTransCount() {
            return transCount == null ? "" : transCount;
        }

        public String getTransAmt() {
            return transAmt == null ? "" : transAmt;
        }
    }
}

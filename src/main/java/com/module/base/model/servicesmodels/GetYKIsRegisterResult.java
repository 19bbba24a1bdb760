/*
 * Response model for a registration check, holding a status, a repayment flag and a repayment
 * name, all as strings that read as empty when absent.
 */
package com.module.base.model.servicesmodels;

import java.io.Serializable;

public class GetYKIsRegisterResult extends BaseResults {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String status;
        /**
         * A string flag rather than a boolean, so callers compare its text.
         */
        private String isRepayment;
        private String repaymentName;

        public String getStatus() {
            return status == null ? "" : status;
        }

        public String getIsRepayment() {
            return isRepayment == null ? "" : isRepayment;
        }

        public String getRepaymentName() {
            return repaymentName == null ? "" : repaymentName;
        }
    }
}

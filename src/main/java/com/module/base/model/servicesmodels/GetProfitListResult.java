/*
 * Earnings-detail list model. Each entry carries a service name, a merchant name, an income amount
 * and a transaction time as strings, and a missing list is returned as an empty one.
 */
package com.module.base.model.servicesmodels;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 收益明细
 */
public class GetProfitListResult extends BaseResults {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data == null ? new ArrayList<>() : data;
    }

    public static class DataBean implements Serializable {

        private String serviceName;
        /**
         * With field-name JSON binding, such as the Gson converter that Api registers, the reply
         * key must match yMerchName exactly; renaming the field changes which key is read.
         */
        private String yMerchName;
        private String incomeAmt;
        private String transTime;

        public String getServiceName() {
            return serviceName == null ? "" : serviceName;
        }

        public String getYMerchName() {
            return yMerchName == null ? "" : yMerchName;
        }

        public String getIncomeAmt() {
            // The amount stays unparsed, so "" for a missing value must be handled before any
            // numeric use.
            return incomeAmt == null ? "" : incomeAmt;
        }

        public String getTransTime() {
            return transTime == null ? "" : transTime;
        }
    }
}

/*
 * Response listing profit records, each with service id and name, income amount, transaction time
 * and yMerchName. getData returns an empty list on null, and every record getter maps null to "".
 */
package com.module.base.model.servicesmodels;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 代理商收益明细
 */
public class GetBranchProfitResult extends BaseResults {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data == null ? new ArrayList<>() : data;
    }

    public static class DataBean implements Serializable {

        private String serviceId;
        private String serviceName;
        /**
         * incomeAmt and transTime are kept as received text; nothing in this class formats or
         * parses them.
         */
        private String incomeAmt;
        private String transTime;
        private String yMerchName;

        public String getServiceId() {
            return serviceId == null ? "" : serviceId;
        }

        public String getServiceName() {
            return serviceName == null ? "" : serviceName;
        }

        public String getIncomeAmt() {
            return incomeAmt == null ? "" : incomeAmt;
        }

        public String getTransTime() {
            return transTime == null ? "" : transTime;
        }

        public String getYMerchName() {
            return yMerchName == null ? "" : yMerchName;
        }
    }
}

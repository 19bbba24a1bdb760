/*
 * Response listing one fee per service, with service id, service name and fee value strings.
 * getData returns a new empty list when data is null. Each row getter returns "" for a missing
 * field, and nothing here parses the fee.
 */
package com.module.base.model.servicesmodels;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商户费率
 */
public class GetMerchFeeResult extends BaseResults {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data == null ? new ArrayList<>() : data;
    }

    public static class DataBean implements Serializable {

        private String serviceId;
        private String serviceName;
        private String feeValue;

        public String getServiceId() {
            return serviceId == null ? "" : serviceId;
        }

        public String getServiceName() {
            return serviceName == null ? "" : serviceName;
        }

        public String getFeeValue() {
            return feeValue == null ? "" : feeValue;
        }
    }
}

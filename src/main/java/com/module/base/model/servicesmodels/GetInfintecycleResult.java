/*
 * Response listing rows of merchant level, service name and fee value strings. getData returns an
 * empty list when data is null, each getter maps null to "", and fee values are not parsed here.
 */
package com.module.base.model.servicesmodels;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 各等级费率
 */
public class GetInfintecycleResult extends BaseResults {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data == null ? new ArrayList<>() : data;
    }

    public static class DataBean implements Serializable {

        private String merchLevel;
        private String serviceName;
        private String feeValue;

        public String getMerchLevel() {
            return merchLevel == null ? "" : merchLevel;
        }

        public String getServiceName() {
            return serviceName == null ? "" : serviceName;
        }

        public String getFeeValue() {
            return feeValue == null ? "" : feeValue;
        }
    }
}

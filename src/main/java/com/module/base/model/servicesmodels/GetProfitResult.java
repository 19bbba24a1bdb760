/*
 * Earnings summary model: yesterday, today and total amounts as strings, plus a nested list of
 * service id and name pairs. The nested list and every string getter fall back to empty values,
 * while getData can still return null.
 */
package com.module.base.model.servicesmodels;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的收益
 */
public class GetProfitResult extends BaseResults {

    private DataBean data;

    public DataBean getData() {
        // Null when the reply had no data object; the empty-value fallbacks apply only once a
        // DataBean exists.
        return data;
    }

    public static class DataBean implements Serializable {

        private String yesterdayAmt;
        private String todayAmt;
        private String sumSyAmt;
        private List<ServiceTypeBean> serviceType;

        public String getYesterdayAmt() {
            return yesterdayAmt == null ? "" : yesterdayAmt;
        }

        public String getTodayAmt() {
            return todayAmt == null ? "" : todayAmt;
        }

        public String getSumSyAmt() {
            return sumSyAmt == null ? "" : sumSyAmt;
        }

        /**
         * Falls back to a new, unsaved ArrayList, so the empty result cannot be used to collect
         * entries.
         */
        public List<ServiceTypeBean> getServiceType() {
            return serviceType == null ? new ArrayList<>() : serviceType;
        }

        /**
         * Same id and name pair as GetServiceTypeResult.DataBean but a separate type, so the two
         * cannot be used in place of each other.
         */
        public static class ServiceTypeBean implements Serializable {

            private String serviceId;
            private String serviceName;

            public String getServiceId() {
                return serviceId == null ? "" : serviceId;
            }

            public String getServiceName() {
                return serviceName == null ? "" : serviceName;
            }
        }
    }
}

/*
 * List of transaction types enabled for a merchant, each with an id, a name, a second id and a
 * sort value, all strings, with a list that is never null.
 */
package com.module.base.model.servicesmodels;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商户开通的交易类型
 */
public class GetServiceTypeResult extends BaseResults {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data == null ? new ArrayList<>() : data;
    }

    public static class DataBean implements Serializable {

        private String serviceId;
        private String serviceName;
        private String dfServiceId;
        /**
         * Sort order as text; sorting by this string puts "10" before "9" unless it is parsed
         * first.
         */
        private String sort;

        public String getServiceId() {
            return serviceId == null ? "" : serviceId;
        }

        public String getServiceName() {
            return serviceName == null ? "" : serviceName;
        }

        public String getDfServiceId() {
            return dfServiceId == null ? "" : dfServiceId;
        }

        public String getSort() {
            return sort == null ? "" : sort;
        }
    }
}

/*
 * Response listing channels under a service. Each entry has service id, channel number, name and
 * type, channel merchant and terminal numbers, bugCode and sort. The list never comes back null.
 * PXDateBean sorts these entries by sort, largest first.
 */
package com.module.base.model.servicesmodels;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 交易类型下的通道
 */
public class GetChnlServiceResult extends BaseResults {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data == null ? new ArrayList<>() : data;
    }

    public static class DataBean implements Serializable {

        private String serviceId;
        private String chnlNo;
        private String chnlName;
        private String chnlType;
        private String chnlMerchNo;
        private String chnlTermNo;
        private String bugCode;
        /**
         * sort is a string, so ordering by it is textual: "9" outranks "10" in PXDateBean's
         * descending order.
         */
        private String sort;

        public String getServiceId() {
            return serviceId == null ? "" : serviceId;
        }

        public String getChnlNo() {
            return chnlNo == null ? "" : chnlNo;
        }

        public String getChnlName() {
            return chnlName == null ? "" : chnlName;
        }

        public String getChnlType() {
            return chnlType == null ? "" : chnlType;
        }

        public String getChnlMerchNo() {
            return chnlMerchNo == null ? "" : chnlMerchNo;
        }

        public String getChnlTermNo() {
            return chnlTermNo == null ? "" : chnlTermNo;
        }

        public String getBugCode() {
            return bugCode == null ? "" : bugCode;
        }

        /**
         * Returning "" for null keeps PXDateBean's compareTo from throwing, and entries with no
         * sort end up last.
         */
        public String getSort() {
            return sort == null ? "" : sort;
        }
    }
}

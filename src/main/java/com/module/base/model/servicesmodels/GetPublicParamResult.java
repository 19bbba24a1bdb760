/*
 * Shared parameter model with two lists: transaction types, each with a type and a string of
 * service ids, and merchant levels, each with a level code and a display name. Both lists become
 * empty when missing, but getData may return null.
 */
package com.module.base.model.servicesmodels;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 公共参数：交易类型、商户等级
 */
public class GetPublicParamResult extends BaseResults {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * Each DataBean list is read straight from the reply; nothing here sorts or removes
         * duplicates.
         */
        private List<ServiceTypeBean> serviceType;
        private List<MerchLevelListBean> merchLevelList;

        public List<ServiceTypeBean> getServiceType() {
            return serviceType == null ? new ArrayList<>() : serviceType;
        }

        public List<MerchLevelListBean> getMerchLevelList() {
            return merchLevelList == null ? new ArrayList<>() : merchLevelList;
        }

        /**
         * The inner field serviceType shares its name with the outer list, so getServiceType on
         * DataBean returns a list while the same call on this bean returns a string.
         */
        public static class ServiceTypeBean implements Serializable {

            private String serviceType;
            /**
             * A single string despite its plural name; any splitting into separate ids happens
             * outside this class.
             */
            private String serviceIds;

            public String getServiceType() {
                return serviceType == null ? "" : serviceType;
            }

            public String getServiceIds() {
                return serviceIds == null ? "" : serviceIds;
            }
        }

        public static class MerchLevelListBean implements Serializable {

            /**
             * Kept as the string code, so comparing levels compares text: "10" sorts before "9".
             */
            private String merchLevel;
            private String levelName;

            public String getMerchLevel() {
                return merchLevel == null ? "" : merchLevel;
            }

            public String getLevelName() {
                return levelName == null ? "" : levelName;
            }
        }
    }
}

/*
 * Response carrying the merchant's level, the level amount and a fee list. Each FeeListBean row
 * ties a level and a service id to fee, dfFee, max and daily max values. Getters map null strings
 * to "" and a null fee list to a new empty list. Rows are changed only by copying: withLevel
 * returns a new row and leaves the original as it was.
 */
package com.module.base.model.servicesmodels;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商户等级与各等级费率
 */
public class GetMerchLevelResults extends BaseResults {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String merchLevel;
        private String levelAmout;
        private List<FeeListBean> feeList;

        public String getMerchLevel() {
            return merchLevel == null ? "" : merchLevel;
        }

        public String getLevelAmout() {
            return levelAmout == null ? "" : levelAmout;
        }

        /**
         * The empty list is new and not stored, so rows added to it are lost; only a present list
         * keeps additions.
         */
        public List<FeeListBean> getFeeList() {
            return feeList == null ? new ArrayList<>() : feeList;
        }

        public static class FeeListBean implements Serializable {

            private String merchLevel;
            private String serviceId;
            private String feeValue;
            private String dfFee;
            private String maxAmt;
            private String dayMaxAmt;

            public String getMerchLevel() {
                return merchLevel == null ? "" : merchLevel;
            }

            public String getServiceId() {
                return serviceId == null ? "" : serviceId;
            }

            public String getFeeValue() {
                return feeValue == null ? "" : feeValue;
            }

            public String getDfFee() {
                return dfFee == null ? "" : dfFee;
            }

            public String getMaxAmt() {
                return maxAmt == null ? "" : maxAmt;
            }

            public String getDayMaxAmt() {
                return dayMaxAmt == null ? "" : dayMaxAmt;
            }

            /**
             * 同一行费率，换成另一个等级（原对象不变）
             */
            public FeeListBean withLevel(String level) {
                // Builds the copy by direct field access, not through getters, so null fields stay
                // null in the copy instead of becoming "".
                FeeListBean bean = new FeeListBean();
                // The level is stored as given. For example, a row of level "1" with feeValue
                // "0.6" copied with "2" gives level "2" and the same "0.6"; passing null gives a
                // row whose getMerchLevel reads "".
                bean.merchLevel = level;
                bean.serviceId = serviceId;
                bean.feeValue = feeValue;
                bean.dfFee = dfFee;
                bean.maxAmt = maxAmt;
                bean.dayMaxAmt = dayMaxAmt;
                return bean;
            }
        }
    }
}

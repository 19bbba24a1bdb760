/*
 * Merchant profile model returned on login and on refresh. Its data object holds name, status, a
 * time window, amount limits, branch, phone, legal-person details, a remark, a service time and a
 * list of services. Every string getter maps null to "", and the service list falls back to an
 * empty list, while getData itself can return null.
 */
package com.module.base.model.servicesmodels;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 登录、刷新商户信息
 */
public class LoginResult extends BaseResults {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String merchName;
        private String merchStatus;
        /**
         * Begin and end times stay as text; comparing them as strings is only correct if the reply
         * uses a fixed-width format.
         */
        private String beginTime;
        private String endTime;
        /**
         * Both limits are strings; a limit check must parse them, and a missing limit reads as "",
         * which Double.parseDouble rejects with NumberFormatException.
         */
        private String maxAmt;
        private String minAmt;
        private String branchNo;
        private String telNo;
        private String legalPersonName;
        private String legalPersonIdcard;
        private String remark;
        /**
         * Field and getter use the spelling serivceDateTime, and with field-name binding the reply
         * key has to match it letter for letter.
         */
        private String serivceDateTime;
        private List<ServiceListBean> serviceList;

        public String getMerchName() {
            return merchName == null ? "" : merchName;
        }

        public String getMerchStatus() {
            return merchStatus == null ? "" : merchStatus;
        }

        public String getBeginTime() {
            return beginTime == null ? "" : beginTime;
        }

        public String getEndTime() {
            return endTime == null ? "" : endTime;
        }

        public String getMaxAmt() {
            return maxAmt == null ? "" : maxAmt;
        }

        public String getMinAmt() {
            return minAmt == null ? "" : minAmt;
        }

        public String getBranchNo() {
            return branchNo == null ? "" : branchNo;
        }

        public String getTelNo() {
            return telNo == null ? "" : telNo;
        }

        public String getLegalPersonName() {
            return legalPersonName == null ? "" : legalPersonName;
        }

        public String getLegalPersonIdcard() {
            return legalPersonIdcard == null ? "" : legalPersonIdcard;
        }

        public String getRemark() {
            return remark == null ? "" : remark;
        }

        public String getSerivceDateTime() {
            return serivceDateTime == null ? "" : serivceDateTime;
        }

        public List<ServiceListBean> getServiceList() {
            // Falls back to a new ArrayList that is not stored, so adding to it leaves the bean
            // unchanged.
            return serviceList == null ? new ArrayList<>() : serviceList;
        }

        /**
         * 只随 AppUser 存取，各项无人读取
         */
        public static class ServiceListBean implements Serializable {

            private String serviceId;
            private String serviceName;
        }
    }
}

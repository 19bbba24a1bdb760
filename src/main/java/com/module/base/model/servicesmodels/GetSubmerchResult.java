/*
 * Sub-merchant list model. Each entry holds name, phone number, status, level, relation and
 * creation time as strings, and every getter maps a missing value to an empty string; the list
 * falls back to an empty one.
 */
package com.module.base.model.servicesmodels;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 下级商户
 */
public class GetSubmerchResult extends BaseResults {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data == null ? new ArrayList<>() : data;
    }

    public static class DataBean implements Serializable {

        private String merchName;
        private String telNo;
        /**
         * A raw status code string; this class attaches no meaning to its values.
         */
        private String status;
        private String merchLevel;
        private String merchRelations;
        /**
         * Left as the received text, so ordering by time means comparing strings unless the caller
         * parses them.
         */
        private String createTime;

        public String getMerchName() {
            return merchName == null ? "" : merchName;
        }

        public String getTelNo() {
            return telNo == null ? "" : telNo;
        }

        public String getStatus() {
            return status == null ? "" : status;
        }

        public String getMerchLevel() {
            return merchLevel == null ? "" : merchLevel;
        }

        public String getMerchRelations() {
            return merchRelations == null ? "" : merchRelations;
        }

        public String getCreateTime() {
            return createTime == null ? "" : createTime;
        }
    }
}

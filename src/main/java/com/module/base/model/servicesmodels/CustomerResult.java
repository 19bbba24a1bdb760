/*
 * Response carrying one account with user id and password strings. getData may return null, while
 * each field getter maps null to an empty string.
 */
package com.module.base.model.servicesmodels;

import java.io.Serializable;

/**
 * 客服账号
 */
public class CustomerResult extends BaseResults {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String userid;
        private String password;

        public String getUserid() {
            return userid == null ? "" : userid;
        }

        public String getPassword() {
            return password == null ? "" : password;
        }
    }
}

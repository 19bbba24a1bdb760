package com.module.base.model.servicesmodels;

import com.module.base.model.BaseModel;

import java.io.Serializable;

/**
 * 客服账号
 */
public class CustomerResult extends BaseModel {

    private String respCode;
    private String respMsg;
    private DataBean data;

    public String getRespCode() {
        return respCode == null ? "" : respCode;
    }

    public String getRespMsg() {
        return respMsg == null ? "" : respMsg;
    }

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

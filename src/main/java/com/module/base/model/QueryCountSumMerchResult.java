package com.module.base.model;

import java.io.Serializable;

/**
 * 直推、间接分润商户数
 */
public class QueryCountSumMerchResult extends BaseModel {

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

        private int sonMerchNum;
        private int grandsonMerchNum;

        public int getSonMerchNum() {
            return sonMerchNum;
        }

        public int getGrandsonMerchNum() {
            return grandsonMerchNum;
        }
    }
}

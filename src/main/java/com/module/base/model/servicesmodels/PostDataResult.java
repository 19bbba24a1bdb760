package com.module.base.model.servicesmodels;

import com.module.base.model.BaseModel;

import java.io.Serializable;

/**
 * 我的机具数据
 */
public class PostDataResult extends BaseModel {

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

        private String myProfit;
        private String totalProfit;
        private String allCst;
        private String newCst;

        public String getMyProfit() {
            return myProfit == null ? "" : myProfit;
        }

        public String getTotalProfit() {
            return totalProfit == null ? "" : totalProfit;
        }

        public String getAllCst() {
            return allCst == null ? "" : allCst;
        }

        public String getNewCst() {
            return newCst == null ? "" : newCst;
        }
    }
}

package com.module.base.model.servicesmodels;

import com.module.base.model.BaseModel;

import java.io.Serializable;

/**
 * 交易笔数与金额
 */
public class GetTransNumResult extends BaseModel {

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

        private String transCount;
        private String transAmt;

        public String getTransCount() {
            return transCount == null ? "" : transCount;
        }

        public String getTransAmt() {
            return transAmt == null ? "" : transAmt;
        }
    }
}

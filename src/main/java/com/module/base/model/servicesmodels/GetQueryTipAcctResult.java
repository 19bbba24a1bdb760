package com.module.base.model.servicesmodels;

import com.module.base.model.BaseModel;

import java.io.Serializable;

/**
 * 红包账户
 */
public class GetQueryTipAcctResult extends BaseModel {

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

        private String sumSyAmt;
        private String avlbBal;

        public String getSumSyAmt() {
            return sumSyAmt == null ? "" : sumSyAmt;
        }

        public String getAvlbBal() {
            return avlbBal == null ? "" : avlbBal;
        }
    }
}

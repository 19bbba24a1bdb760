package com.module.base.model.servicesmodels;

import com.module.base.model.BaseModel;

import java.io.Serializable;

/**
 * 代理商账户
 */
public class GetBranchAcctResult extends BaseModel {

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

        private String avlbBal;
        private String ffAmt;
        private String fee;

        public String getAvlbBal() {
            return avlbBal == null ? "" : avlbBal;
        }

        public String getFfAmt() {
            return ffAmt == null ? "" : ffAmt;
        }

        public String getFee() {
            return fee == null ? "" : fee;
        }
    }
}

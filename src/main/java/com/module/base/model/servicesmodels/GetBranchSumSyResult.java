package com.module.base.model.servicesmodels;

import com.module.base.model.BaseModel;

import java.io.Serializable;

/**
 * 代理商收益汇总
 */
public class GetBranchSumSyResult extends BaseModel {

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

        private int theBranchCount;
        private String sumSyAmt;
        private String todayAmt;

        public int getTheBranchCount() {
            return theBranchCount;
        }

        public String getSumSyAmt() {
            return sumSyAmt == null ? "" : sumSyAmt;
        }

        public String getTodayAmt() {
            return todayAmt == null ? "" : todayAmt;
        }
    }
}

package com.module.base.model.servicesmodels;

import com.module.base.model.BaseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 收益明细
 */
public class GetProfitListResult extends BaseModel {

    private String respCode;
    private String respMsg;
    private List<DataBean> data;

    public String getRespCode() {
        return respCode == null ? "" : respCode;
    }

    public String getRespMsg() {
        return respMsg == null ? "" : respMsg;
    }

    public List<DataBean> getData() {
        return data == null ? new ArrayList<>() : data;
    }

    public static class DataBean implements Serializable {

        private String serviceName;
        private String yMerchName;
        private String incomeAmt;
        private String transTime;

        public String getServiceName() {
            return serviceName == null ? "" : serviceName;
        }

        public String getYMerchName() {
            return yMerchName == null ? "" : yMerchName;
        }

        public String getIncomeAmt() {
            return incomeAmt == null ? "" : incomeAmt;
        }

        public String getTransTime() {
            return transTime == null ? "" : transTime;
        }
    }
}

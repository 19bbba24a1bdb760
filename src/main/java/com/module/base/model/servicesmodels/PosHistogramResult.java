package com.module.base.model.servicesmodels;

import com.module.base.model.BaseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 机具交易柱状图，每天一条
 */
public class PosHistogramResult extends BaseModel {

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

        private String amt;
        private String insertTime;

        public String getAmt() {
            return amt == null ? "" : amt;
        }

        public String getInsertTime() {
            return insertTime == null ? "" : insertTime;
        }
    }
}

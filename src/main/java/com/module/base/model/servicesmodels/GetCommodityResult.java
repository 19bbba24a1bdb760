package com.module.base.model.servicesmodels;

import com.module.base.model.BaseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 境外商品
 */
public class GetCommodityResult extends BaseModel {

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

        private String name;
        private String amt;
        private String commodityImg;

        public String getName() {
            return name == null ? "" : name;
        }

        public String getAmt() {
            return amt == null ? "" : amt;
        }

        public String getCommodityImg() {
            return commodityImg == null ? "" : commodityImg;
        }
    }
}

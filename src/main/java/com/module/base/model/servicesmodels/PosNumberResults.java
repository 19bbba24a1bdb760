package com.module.base.model.servicesmodels;

import com.module.base.model.BaseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 推荐人数
 */
public class PosNumberResults extends BaseModel {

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

        private String merchName;
        private String posNum;
        private String createTime;

        public String getMerchName() {
            return merchName == null ? "" : merchName;
        }

        public String getPosNum() {
            return posNum == null ? "" : posNum;
        }

        public String getCreateTime() {
            return createTime == null ? "" : createTime;
        }
    }
}

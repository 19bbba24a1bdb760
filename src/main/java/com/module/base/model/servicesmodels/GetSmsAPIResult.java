package com.module.base.model.servicesmodels;

import com.module.base.model.BaseModel;

import java.io.Serializable;

public class GetSmsAPIResult extends BaseModel {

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

        private String orderId;
        private String chnlNo;
        private String chnlType;

        public String getOrderId() {
            return orderId == null ? "" : orderId;
        }

        public String getChnlNo() {
            return chnlNo == null ? "" : chnlNo;
        }

        public String getChnlType() {
            return chnlType == null ? "" : chnlType;
        }
    }
}

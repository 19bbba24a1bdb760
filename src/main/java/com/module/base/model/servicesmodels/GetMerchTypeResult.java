package com.module.base.model.servicesmodels;

import com.module.base.model.BaseModel;

import java.io.Serializable;

/**
 * 商户类型说明
 */
public class GetMerchTypeResult extends BaseModel {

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

        private String txt1;
        private String txt2;
        private String txt3;

        public String getTxt1() {
            return txt1 == null ? "" : txt1;
        }

        public String getTxt2() {
            return txt2 == null ? "" : txt2;
        }

        public String getTxt3() {
            return txt3 == null ? "" : txt3;
        }
    }
}

package com.module.base.model.servicesmodels;

import com.module.base.model.BaseModel;

/**
 * data 为空表示还未付费
 */
public class GetIsPayUpResult extends BaseModel {

    private String respCode;
    private String respMsg;
    private Object data;

    public String getRespCode() {
        return respCode == null ? "" : respCode;
    }

    public String getRespMsg() {
        return respMsg == null ? "" : respMsg;
    }

    public Object getData() {
        return data;
    }
}

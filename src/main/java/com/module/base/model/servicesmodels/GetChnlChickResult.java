package com.module.base.model.servicesmodels;

import com.module.base.model.BaseModel;

public class GetChnlChickResult extends BaseModel {

    private String respCode;
    private String respMsg;

    public String getRespCode() {
        return respCode == null ? "" : respCode;
    }

    public String getRespMsg() {
        return respMsg == null ? "" : respMsg;
    }
}

package com.module.base.model.servicesmodels;

import com.module.base.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表
 */
public class GetNewsResult extends BaseModel {

    private String respCode;
    private String respMsg;
    private List<GetNewsDataBean> data;

    public String getRespCode() {
        return respCode == null ? "" : respCode;
    }

    public String getRespMsg() {
        return respMsg == null ? "" : respMsg;
    }

    public List<GetNewsDataBean> getData() {
        return data == null ? new ArrayList<>() : data;
    }
}

/*
 * Base for service responses. respCode and respMsg read as "" when absent, so a missing code never
 * equals a non-empty expected code.
 */
package com.module.base.model.servicesmodels;

import com.module.base.model.BaseModel;

/**
 * 只有应答码和应答信息的应答
 */
public class BaseResults extends BaseModel {

    private String respCode;
    private String respMsg;

    public String getRespCode() {
        return respCode == null ? "" : respCode;
    }

    public String getRespMsg() {
        return respMsg == null ? "" : respMsg;
    }
}

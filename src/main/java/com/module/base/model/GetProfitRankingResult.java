package com.module.base.model;

public class GetProfitRankingResult extends BaseModel {

    private String respCode;
    private String respMsg;

    public String getRespCode() {
        return respCode == null ? "" : respCode;
    }

    public String getRespMsg() {
        return respMsg == null ? "" : respMsg;
    }
}

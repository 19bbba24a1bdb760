package com.module.base.model.servicesmodels;

import com.module.base.model.BaseModel;

import java.io.Serializable;

/**
 * 系统公告
 */
public class GetNPSMessageResult extends BaseModel {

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

        private String msgTitle;
        private String msgContent;
        private String createTime;

        public String getMsgTitle() {
            return msgTitle == null ? "" : msgTitle;
        }

        public String getMsgContent() {
            return msgContent == null ? "" : msgContent;
        }

        public String getCreateTime() {
            return createTime == null ? "" : createTime;
        }
    }
}

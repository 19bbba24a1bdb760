package com.module.base.model.servicesmodels;

import com.module.base.model.BaseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商户等级与各等级费率
 */
public class GetMerchLevelResults extends BaseModel {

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

        private String merchLevel;
        private String levelAmout;
        private List<FeeListBean> feeList;

        public String getMerchLevel() {
            return merchLevel == null ? "" : merchLevel;
        }

        public String getLevelAmout() {
            return levelAmout == null ? "" : levelAmout;
        }

        public List<FeeListBean> getFeeList() {
            return feeList == null ? new ArrayList<>() : feeList;
        }

        public static class FeeListBean implements Serializable {

            private String merchLevel;
            private String serviceId;
            private String feeValue;
            private String dfFee;
            private String maxAmt;
            private String dayMaxAmt;

            public String getMerchLevel() {
                return merchLevel == null ? "" : merchLevel;
            }

            public String getServiceId() {
                return serviceId == null ? "" : serviceId;
            }

            public String getFeeValue() {
                return feeValue == null ? "" : feeValue;
            }

            public String getDfFee() {
                return dfFee == null ? "" : dfFee;
            }

            public String getMaxAmt() {
                return maxAmt == null ? "" : maxAmt;
            }

            public String getDayMaxAmt() {
                return dayMaxAmt == null ? "" : dayMaxAmt;
            }
        }
    }
}

/*
 * Holds a service's name, id, two fee strings and a list of channel service entries; every String
 * getter returns an empty string in place of null, so callers can read the values without null
 * checks.
 */
package com.module.base.model;

import com.module.base.model.servicesmodels.GetChnlServiceResult;

import java.util.ArrayList;
import java.util.List;

public class InputMoney extends BaseModel {

    private String serviceName;
    private String serviceId;
    private String feeLv;
    private String dkFee;
    private List<GetChnlServiceResult.DataBean> data;

    public String getServiceName() {
        return serviceName == null ? "" : serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceId() {
        return serviceId == null ? "" : serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getFeeLv() {
        return feeLv == null ? "" : feeLv;
    }

    public void setFeeLv(String feeLv) {
        this.feeLv = feeLv;
    }

    public String getDkFee() {
        return dkFee == null ? "" : dkFee;
    }

    public void setDkFee(String dkFee) {
        this.dkFee = dkFee;
    }

    /**
     * When data is unset, a new empty list is returned on each call and is never stored, so items
     * added to it are lost; call setData to keep a list.
     */
    public List<GetChnlServiceResult.DataBean> getData() {
        return data == null ? new ArrayList<>() : data;
    }

    public void setData(List<GetChnlServiceResult.DataBean> data) {
        this.data = data;
    }

}

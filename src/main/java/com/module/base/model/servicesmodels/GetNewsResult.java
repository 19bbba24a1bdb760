/*
 * Wraps a list of GetNewsDataBean items, and a missing list is returned as an empty ArrayList.
 */
package com.module.base.model.servicesmodels;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表
 */
public class GetNewsResult extends BaseResults {

    private List<GetNewsDataBean> data;

    public List<GetNewsDataBean> getData() {
        return data == null ? new ArrayList<>() : data;
    }
}

/*
 * Response whose data is kept as a plain Object and returned as is, with no null mapping and no
 * type.
 */
package com.module.base.model.servicesmodels;

/**
 * data 为空表示还未付费
 */
public class GetIsPayUpResult extends BaseResults {

    private Object data;

    public Object getData() {
        return data;
    }
}

/*
 * Mutable option item with a string id, a display order pxId, an image resource, a description,
 * fee text and a type, all set through setters. String getters map null to an empty string.
 * HomeSourceComparator sorts these items by pxId, ascending.
 */
package com.module.base.model;

import java.io.Serializable;

/**
 * 收款方式、分享方式弹框里的一项。id 为交易类型或分享方式，pxId 为显示顺序。
 */
public class TransSource implements Serializable {

    private String id;
    private int pxId;
    private int imgRes;
    private String desc;
    private String fl;
    /**
     * type is only written here; this class has no getter for it.
     */
    private String type;

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getPxId() {
        return pxId;
    }

    public void setPxId(int pxId) {
        this.pxId = pxId;
    }

    public int getImgRes() {
        return imgRes;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }

    public String getDesc() {
        return desc == null ? "" : desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * 费率
     */
    public String getFl() {
        return fl == null ? "" : fl;
    }

    public void setFl(String fl) {
        this.fl = fl;
    }

    public void setType(String type) {
        this.type = type;
    }
}

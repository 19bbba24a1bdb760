/*
 * Task that queries the ad to show; it sets only its interface name and leaves the base task's
 * loading-dialog setting unchanged.
 */
package com.prisalia.sicpaysdk.httpinterface.ad;

import com.prisalia.base.FormInterface;
import com.prisalia.http.Interface.BaseHttpInterfaceTask;

/**
 * 查询广告(JSON响应)：status为Y时有广告，adData为广告内容，merchData.stopTime为展示秒数
 */
public abstract class ADQryInterface extends BaseHttpInterfaceTask {

    public ADQryInterface(FormInterface baseForm) {
        super(baseForm);
    }

    @Override
    public String InterfaceName() {
        return "ad/query.do";
    }
}

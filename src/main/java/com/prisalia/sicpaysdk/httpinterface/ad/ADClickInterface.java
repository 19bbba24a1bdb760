/*
 * Task that reports an ad click; it sets only the interface name and turns off the automatic
 * loading dialog, leaving parameters to subclasses.
 */
package com.prisalia.sicpaysdk.httpinterface.ad;

import com.prisalia.base.FormInterface;
import com.prisalia.http.Interface.BaseHttpInterfaceTask;

/**
 * 上报广告点击(JSON响应)
 */
public abstract class ADClickInterface extends BaseHttpInterfaceTask {

    public ADClickInterface(FormInterface baseForm) {
        super(baseForm);
        // 点击上报在后台进行，不弹加载框
        AutoStartLoadingDialog(false);
    }

    @Override
    public String InterfaceName() {
        return "ad/click.do";
    }
}

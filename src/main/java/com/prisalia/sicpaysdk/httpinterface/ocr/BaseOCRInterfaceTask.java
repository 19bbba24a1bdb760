/*
 * Builds the request bean for OCR calls by wrapping the task's context, interface name, message
 * type and business code in an OCRRequstBean and stamping it with a message id.
 */
package com.prisalia.sicpaysdk.httpinterface.ocr;

import android.text.TextUtils;

import com.prisalia.base.FormInterface;
import com.prisalia.http.HttpRequestBean;
import com.prisalia.sicpaysdk.httpinterface.account.BaseAccountInterfaceTask;

public abstract class BaseOCRInterfaceTask extends BaseAccountInterfaceTask {

    public BaseOCRInterfaceTask(FormInterface baseForm, String messageType, String businessCode) {
        super(baseForm, messageType, businessCode);
    }

    @Override
    protected HttpRequestBean getRequestBean() {
        OCRRequstBean accountRequstBean = new OCRRequstBean(mBaseForm.getContext(),
                InterfaceName(), messageType, businessCode);

        // A messageId supplied by the caller is reused. Otherwise the current time in
        // milliseconds, as a decimal string, becomes the id. Either way the id is kept in
        // reqMsgId.
        if (TextUtils.isEmpty(messageId)) {
            reqMsgId = String.valueOf(System.currentTimeMillis());
        }else
        {
            reqMsgId = messageId;
        }
        accountRequstBean.setMessageId(reqMsgId);
        return accountRequstBean;
    }


}

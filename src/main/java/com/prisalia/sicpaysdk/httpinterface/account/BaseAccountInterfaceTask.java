/*
 * Base for account interface tasks. getRequestBean builds an AccountRequstBean from the interface
 * name, message type and business code plus a message id, and getHttpResponseBean gives the
 * response object that same id to check. On success only the body of the result reaches
 * SuccWithBody, which subclasses override.
 */
package com.prisalia.sicpaysdk.httpinterface.account;

import android.text.TextUtils;

import com.prisalia.base.FormInterface;
import com.prisalia.http.HttpRequestBean;
import com.prisalia.http.HttpResponseBean;
import com.prisalia.http.Interface.BaseHttpInterfaceTask;

import org.json.JSONObject;

/**
 * 账户类接口：XML报文经AES加密、RSA签名后发往PRISALIA_RUNNINFINFO_KEY_URL_SERVER_APP，
 * 响应解密验签后为{head, body}
 */
public abstract class BaseAccountInterfaceTask extends BaseHttpInterfaceTask {

    /**
     * 报文类型
     */
    protected String messageType;
    /**
     * 交易码
     */
    protected String businessCode;
    /**
     * 指定的报文编号，为空时用当前时间
     */
    protected String messageId;
    /**
     * 本次请求的报文编号，响应须与之相同
     */
    protected String reqMsgId;

    public BaseAccountInterfaceTask(FormInterface baseForm, String messageType, String businessCode) {
        super(baseForm);
        this.messageType = messageType;
        this.businessCode = businessCode;
    }

    @Override
    protected HttpRequestBean getRequestBean() {
        AccountRequstBean accountRequstBean = new AccountRequstBean(mBaseForm.getContext(),
                InterfaceName(), messageType, businessCode);
        // With no preset id the current time in milliseconds is used, so two requests built within
        // the same millisecond get the same id.
        if (TextUtils.isEmpty(messageId)) {
            reqMsgId = String.valueOf(System.currentTimeMillis());
        } else {
            reqMsgId = messageId;
        }
        accountRequstBean.setMessageId(reqMsgId);
        return accountRequstBean;
    }

    /**
     * 在getRequestBean之后调用，用同一个报文编号校验响应
     */
    @Override
    public HttpResponseBean getHttpResponseBean() {
        return new AccountResponseBean(mBaseForm.getContext(), reqMsgId);
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    /**
     * 成功时把响应的body交给SuccWithBody
     */
    @Override
    public void SuccCallBack(JSONObject data) {
        JSONObject body = data == null ? null : data.optJSONObject("body");
        // A null data object or a missing body yields an empty JSONObject, so SuccWithBody never
        // receives null.
        SuccWithBody(body == null ? new JSONObject() : body);
    }

    public void SuccWithBody(JSONObject body) {
    }
}

/*
 * Queries the state of an earlier payment order. search stores the merchant, terminal and order
 * numbers and then runs the request, and BuildParams reads its parameters from those fields. The
 * reply's pay_result is routed to one of three abstract callbacks that subclasses implement.
 */
package com.prisalia.sicpaysdk.httpinterface.pay;

import android.content.ContentValues;

import com.prisalia.base.FormInterface;

import org.json.JSONObject;

public abstract class PaySearchInterface extends PayQuickInterface {
    String merchant;
    String terminal;
    String order;
    String busiCode = "SEARCH";

    public PaySearchInterface(FormInterface baseForm) {
        super(baseForm);
    }

    @Override
    public ContentValues BuildParams() {
        ContentValues params = new ContentValues();
        params.put("busi_code", busiCode);//业务代码(标准入参)
        params.put("merchant_no", merchant);//商户代码(标准入参)
        params.put("terminal_no", terminal);//终端代码(标准入参)
        params.put("order_no", order);//原系统跟踪号(标准入参)
        params.put("sign_type", "SHA256");//签名类型(标准入参)
        return params;
    }

    public abstract void payNo(JSONObject data);

    public abstract void payFail(JSONObject data);

    public abstract void paySuccess(JSONObject data);

    @Override
    public void SuccCallBack(JSONObject data) {
        // optInt returns 0 for a missing or non-numeric pay_result, so such replies go to payNo
        // just like an in-progress payment. Unknown codes are handled the same way.
        int state = data.optInt("pay_result");
        switch (state) {
            case 0://支付中
                payNo(data);
                break;
            case 1://支付成功
                paySuccess(data);
                break;
            case 2://支付失败
                payFail(data);
                break;
            default:
                payNo(data);
                break;
        }
    }

    /**
     * The fields must be set before RunRequest, because BuildParams reads them while the request
     * is built.
     */
    public void search(String merchant, String terminal, String order) {
        this.merchant = merchant;//商户代码(标准入参)
        this.terminal = terminal;//终端代码(标准入参)
        this.order = order;//原系统跟踪号(标准入参)
        RunRequest();
    }

}

// Stand-in for JsWebView's CallBackFunction (library not served): the answer to a bridge message.
package com.tamic.jswebview.browse;

public interface CallBackFunction {
    void onCallBack(String data);
}

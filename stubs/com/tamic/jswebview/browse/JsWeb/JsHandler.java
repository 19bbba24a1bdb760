// Stand-in for JsWebView's JsHandler (library not served): native handler the page calls by name.
package com.tamic.jswebview.browse.JsWeb;

import com.tamic.jswebview.browse.CallBackFunction;

public interface JsHandler {
    void OnHandler(String handlerName, String data, CallBackFunction callBack);
}

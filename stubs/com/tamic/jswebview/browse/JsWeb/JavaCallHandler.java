// Stand-in for JsWebView's JavaCallHandler (library not served): the page's answer to a native call.
package com.tamic.jswebview.browse.JsWeb;

public interface JavaCallHandler {
    void OnHandler(String handlerName, String data);
}

// Stand-in for JsWebView's ProgressBarWebView (library not served): a WebView with a progress bar and a JS bridge.
package com.tamic.jswebview.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.tamic.jswebview.browse.CallBackFunction;
import com.tamic.jswebview.browse.JsWeb.CustomWebViewClient;
import com.tamic.jswebview.browse.JsWeb.JavaCallHandler;
import com.tamic.jswebview.browse.JsWeb.JsHandler;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The page side: window.WebViewJavascriptBridge with callHandler(name, data, cb),
 * registerHandler(name, function(data, cb)), init(function(data, cb)) for send(), and send(data, cb);
 * the 'WebViewJavascriptBridgeReady' event fires on document once it is there.
 */
public class ProgressBarWebView extends FrameLayout {
    /** Name of the Java object the bridge script talks to. */
    private static final String INTERFACE_NAME = "JsWebViewNative";
    private static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var n=window." + INTERFACE_NAME + ",h={},cbs={},uid=0,def=null;"
            + "function s(d){return d==null?'':(typeof d==='string'?d:JSON.stringify(d));}"
            + "function id(cb){if(!cb)return '';var i='js_cb_'+(++uid);cbs[i]=cb;return i;}"
            + "window.WebViewJavascriptBridge={"
            + "registerHandler:function(name,f){h[name]=f;},"
            + "init:function(f){def=f;},"
            + "callHandler:function(name,d,cb){n.callNative(name,s(d),id(cb));},"
            + "send:function(d,cb){n.callNative('',s(d),id(cb));},"
            + "_fromNative:function(name,d,i){var f=name?h[name]:def;"
            + "var r=function(v){if(i)n.respond(i,s(v));};if(f)f(d,r);else r('');},"
            + "_respond:function(i,d){var f=cbs[i];delete cbs[i];if(f)f(d);}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "document.dispatchEvent(e);})();";

    private final WebView mWebView;
    private final ProgressBar mProgressBar;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, JsHandler> jsHandlers = new HashMap<>();
    /** Native calls waiting for the page's answer, by callback id. */
    private final Map<String, Object[]> pendingCalls = new HashMap<>();
    /** Scripts sent before the bridge was on the page. */
    private final List<String> startupQueue = new ArrayList<>();
    private boolean bridgeReady;
    private int uniqueId;

    private final Runnable bridgeLoader = new Runnable() {
        @Override
        public void run() {
            mWebView.evaluateJavascript(BRIDGE_JS, null);
            bridgeReady = true;
            for (String script : startupQueue) {
                mWebView.evaluateJavascript(script, null);
            }
            startupQueue.clear();
        }
    };

    public ProgressBarWebView(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public ProgressBarWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWebView = new WebView(context);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.addJavascriptInterface(new NativeBridge(), INTERFACE_NAME);
        addView(mWebView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        addView(mProgressBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
        setWebViewClient(new CustomWebViewClient(mWebView) {
            @Override
            public String onPageError(String failingUrl) {
                return null;
            }

            @Override
            public Map<String, String> onPageHeaders(String url) {
                return null;
            }
        });
    }

    public WebView getWebView() {
        return mWebView;
    }

    public void setWebViewClient(CustomWebViewClient client) {
        client.setOnPageLoaded(bridgeLoader);
        mWebView.setWebViewClient(client);
    }

    /** The page calls these by name: WebViewJavascriptBridge.callHandler(name, data, cb). */
    public void registerHandlers(List<String> handlerNames, JsHandler handler) {
        if (handlerNames == null) {
            return;
        }
        for (String name : handlerNames) {
            jsHandlers.put(name, handler);
        }
    }

    /** Calls the page's handler registered by registerHandler(handlerName, …); its answer comes to handler. */
    public void callHandler(String handlerName, String data, JavaCallHandler handler) {
        toPage(handlerName, data, handler == null ? null : new Object[]{handlerName, handler});
    }

    /** Sends data to the page's default handler (set by init); its answer comes to callBack. */
    public void send(String data, CallBackFunction callBack) {
        toPage("", data, callBack == null ? null : new Object[]{"", callBack});
    }

    private void toPage(String handlerName, String data, Object[] pending) {
        String callbackId = "";
        if (pending != null) {
            callbackId = "java_cb_" + (++uniqueId);
            pendingCalls.put(callbackId, pending);
        }
        runScript("WebViewJavascriptBridge._fromNative(" + JSONObject.quote(handlerName) + ","
                + JSONObject.quote(data == null ? "" : data) + "," + JSONObject.quote(callbackId) + ");");
    }

    private void runScript(String script) {
        if (bridgeReady) {
            mWebView.evaluateJavascript(script, null);
        } else {
            startupQueue.add(script);
        }
    }

    /** The object the page's bridge script calls; calls arrive off the main thread. */
    public class NativeBridge {

        @JavascriptInterface
        public void callNative(final String handlerName, final String data, final String callbackId) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    CallBackFunction answer = new CallBackFunction() {
                        @Override
                        public void onCallBack(String result) {
                            if (!TextUtils.isEmpty(callbackId)) {
                                runScript("WebViewJavascriptBridge._respond(" + JSONObject.quote(callbackId) + ","
                                        + JSONObject.quote(result == null ? "" : result) + ");");
                            }
                        }
                    };
                    JsHandler handler = jsHandlers.get(handlerName);
                    if (handler != null) {
                        handler.OnHandler(handlerName, data, answer);
                    } else {
                        answer.onCallBack("");
                    }
                }
            });
        }

        @JavascriptInterface
        public void respond(final String callbackId, final String data) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Object[] pending = pendingCalls.remove(callbackId);
                    if (pending == null) {
                        return;
                    }
                    if (pending[1] instanceof JavaCallHandler) {
                        ((JavaCallHandler) pending[1]).OnHandler((String) pending[0], data);
                    } else {
                        ((CallBackFunction) pending[1]).onCallBack(data);
                    }
                }
            });
        }
    }
}

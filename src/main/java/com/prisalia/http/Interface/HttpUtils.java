/*
 * Sends one request over HttpURLConnection and hands the outcome to the response object. The
 * signed URL from getRequestUrl is split at the first '?'; GET keeps the query in the URL, while
 * any other method sends it as a form body, and in both cases the scheme and host are replaced
 * through serverUrl. A 200 response stream goes to response.init; any other status or an
 * IOException becomes an error code and message through requestError.
 */
package com.prisalia.http.Interface;

import android.text.TextUtils;

import com.prisalia.http.HttpRequestBean;
import com.prisalia.http.HttpResponseBean;
import com.prisalia.utils.NotesUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * http传输：按请求对象发起请求，把响应流交给响应对象解析
 */
public class HttpUtils {

    /**
     * 服务器地址设置(System property)，未设置时使用本机
     */
    public static final String KEY_SERVER = "prisalia.server";
    public static final String DEFAULT_SERVER = "http://127.0.0.1:8090/";

    /**
     * 网络异常时的错误码
     */
    public static final String NETWORK_ERROR_CODE = "-1";

    /**
     * Timeouts in milliseconds: 15 seconds to connect and 30 seconds to read.
     */
    static final int CONNECT_TIMEOUT = 15000;
    static final int READ_TIMEOUT = 30000;

    /**
     * 执行请求，结果写入response
     *
     * @param request
     * @param response
     */
    public static void excuteHttpRequest(HttpRequestBean request, HttpResponseBean response) {
        HttpURLConnection conn = null;
        try {
            // getRequestUrl带签名：地址+接口名?参数&sign
            String requestUrl = request.getRequestUrl();
            String url = requestUrl;
            String query = "";
            // Only the first '?' splits the URL; for 'a.do?x=1&sign=s' the path is 'a.do' and the
            // query 'x=1&sign=s'.
            int index = requestUrl.indexOf('?');
            if (index >= 0) {
                url = requestUrl.substring(0, index);
                query = requestUrl.substring(index + 1);
            }
            String charset = TextUtils.isEmpty(request.getCharset()) ? "UTF-8" : request.getCharset();
            // Any method other than GET, compared case-insensitively, is sent as POST.
            boolean isGet = HttpRequestBeanIm.METHOD_GET.equalsIgnoreCase(request.getMethod());
            if (isGet && !TextUtils.isEmpty(query)) {
                url = url + "?" + query;
            }
            url = serverUrl(url);

            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setUseCaches(false);
            conn.setRequestProperty("Accept-Charset", charset);
            if (isGet) {
                conn.setRequestMethod(HttpRequestBeanIm.METHOD_GET);
            } else {
                // The body is encoded in the request charset and its exact length is set before
                // writing, so the connection streams it without buffering it first.
                byte[] body = query.getBytes(charset);
                conn.setRequestMethod(HttpRequestBeanIm.METHOD_POST);
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=" + charset);
                conn.setFixedLengthStreamingMode(body.length);
                OutputStream os = conn.getOutputStream();
                os.write(body);
                os.flush();
                os.close();
            }

            int status = conn.getResponseCode();
            // Only 200 counts as success here; other 2xx codes are reported as errors with the
            // status number as the code.
            if (status == HttpURLConnection.HTTP_OK) {
                InputStream is = conn.getInputStream();
                // The response object reads the whole stream before it is closed on the next line.
                response.init(is);
                is.close();
            } else {
                requestError(response, String.valueOf(status), conn.getResponseMessage());
            }
        } catch (IOException e) {
            NotesUtil.log("excuteHttpRequest:", String.valueOf(e));
            // Network failures use NETWORK_ERROR_CODE, so callers can tell them apart from http
            // status codes.
            requestError(response, NETWORK_ERROR_CODE, e.getMessage());
        } finally {
            // disconnect runs on every path, including after an error.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * 请求失败(网络或http状态)时由响应对象给出失败结果
     */
    static void requestError(HttpResponseBean response, String errCode, String errMsg) {
        // Only an HttpResponseBeanIm can record the error; for any other response type nothing is
        // set.
        if (response instanceof HttpResponseBeanIm) {
            HttpResponseBeanIm bean = (HttpResponseBeanIm) response;
            bean.requestErrCode = errCode;
            // An empty message, such as from an exception without text, becomes the fallback
            // 'network error'.
            bean.requestErrMsg = TextUtils.isEmpty(errMsg) ? "network error" : errMsg;
            // Called after both error fields are set so the bean works out its result from them.
            bean.checkResponse();
        }
    }

    /**
     * 把地址的协议和主机换成设置的服务器地址，路径不变，
     * 例如https://gate.example/interfaceWeb/a.do -> http://127.0.0.1:8090/interfaceWeb/a.do
     *
     * @param url
     * @return
     */
    public static String serverUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        // The scheme check ignores case; anything without http or https, such as a relative path,
        // is returned unchanged.
        String lower = url.toLowerCase();
        if (!lower.startsWith("http://") && !lower.startsWith("https://")) {
            return url;
        }
        // The system property, when set and non-empty, overrides DEFAULT_SERVER.
        String server = System.getProperty(KEY_SERVER);
        if (TextUtils.isEmpty(server)) {
            server = DEFAULT_SERVER;
        }
        int hostStart = url.indexOf("://") + 3;
        int pathStart = url.indexOf('/', hostStart);
        // Everything after the first '/' past the host is kept; a URL with no '/' after the host
        // yields an empty path and maps to the server root.
        String path = pathStart < 0 ? "" : url.substring(pathStart + 1);
        // Exactly one '/' joins server and path: server 's' with path 'p/a.do' gives 's/p/a.do'
        // whether or not the server ends with '/'.
        return server.endsWith("/") ? server + path : server + "/" + path;
    }
}

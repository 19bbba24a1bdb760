/*
 * Describes one http request: parameters and files added through chainable methods, plus charset,
 * method, interface name and base url. getRequestUrl combines these into the full signed address,
 * which HttpUtils splits into path and query.
 */
package com.prisalia.http;

import android.content.ContentValues;

import java.io.File;

/**
 * http请求参数
 */
public interface HttpRequestBean {

    HttpRequestBean addAllParams(ContentValues contentValues);

    HttpRequestBean addFile(String key, File file);

    HttpRequestBean addParams(String key, String value);

    String getCharset();

    String getInterfaceName();

    String getMethod();

    ContentValues getParams();

    /**
     * 完整请求地址：地址+接口名?参数&sign
     */
    String getRequestUrl();

    String getUrl();

    void setUrl(String url);

    void progress(int i);
}

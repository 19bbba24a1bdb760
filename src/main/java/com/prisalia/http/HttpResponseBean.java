/*
 * Holds one parsed response, filled from a stream or a string by init, and exposes its code,
 * message, JSON data and success flag.
 */
package com.prisalia.http;

import org.json.JSONObject;

import java.io.InputStream;

/**
 * http响应
 */
public interface HttpResponseBean {

    void init(InputStream is);

    void init(String responseStr);

    String getResponseCode();

    JSONObject getResponseData();

    String getResponseMessage();

    boolean isSuccess();

    void progress(int i);

    int totalCount();
}

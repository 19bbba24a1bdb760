/*
 * Contract an interface task implements: the files, form parameters and interface name to send,
 * and the callback for a successful JSON result.
 */
package com.prisalia.http.Interface;

import android.content.ContentValues;

import org.json.JSONObject;

import java.io.File;
import java.util.Map;

/**
 * 接口定义：参数、文件、接口名及成功回调
 */
public interface InterfaceHandler {

    Map<String, File> BuildFiles();

    ContentValues BuildParams();

    String InterfaceName();

    void SuccCallBack(JSONObject data);
}

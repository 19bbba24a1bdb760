/*
 * Reads a key of a JSONObject as a list of objects, whether the value is an array, a single object
 * or a string holding a JSON array; any other value gives an empty list.
 */
package com.prisalia.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON工具
 */
public class JSONUtil {

    /**
     * 取出key对应的对象列表。XML转出的JSON中，重复节点为数组，单个节点为对象，两种都按列表返回
     *
     * @param json
     * @param key
     * @return
     */
    public static List<JSONObject> getJSONObjects(JSONObject json, String key) {
        List<JSONObject> list = new ArrayList<>();
        if (json == null || key == null) {
            return list;
        }
        Object value = json.opt(key);
        // A string value must parse as a JSON array; if it doesn't, the result is an empty list.
        if (value instanceof String) {
            try {
                value = new JSONArray((String) value);
            } catch (JSONException e) {
                return list;
            }
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                // Entries that are not objects are dropped, e.g. [{"a":1},2] gives a one-item
                // list.
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    list.add(item);
                }
            }
        } else if (value instanceof JSONObject) {
            list.add((JSONObject) value);
        }
        return list;
    }
}

/*
 * Marks list entries as data items or divider lines by an int stored inside the JSONObject itself.
 * Entries without the marker, and a null entry, count as ITEM; TYPE_COUNT matches the two types.
 */
package com.prisalia.base.adpter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 列表项类型：数据项或分隔线
 */
public class ListItemType {

    public static final int ITEM = 0;
    public static final int LINE = 1;
    public static final int TYPE_COUNT = 2;

    static final String KEY_ITEM_TYPE = "ListItemType";

    public static int getItemType(JSONObject item) {
        return item == null ? ITEM : item.optInt(KEY_ITEM_TYPE, ITEM);
    }

    /**
     * 分隔线项
     */
    public static JSONObject lineObject() {
        JSONObject line = new JSONObject();
        try {
            line.put(KEY_ITEM_TYPE, LINE);
        } catch (JSONException e) {
        }
        return line;
    }
}

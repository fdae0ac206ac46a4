/*
 * Reads int and string values from server JSON, turning a null object, a missing key or a JSON
 * null into -1 or "" instead of throwing.
 */
package com.velrarix.parents.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从服务器返回的 JSON 中取值。对象为 null、没有这个键或值为 null 时，
 * 整数返回 -1，字符串返回 ""。
 */
public class JsonUtility {

    public int getJsonIntegerResult(JSONObject jsonObject, String key) {
        if (jsonObject == null || jsonObject.isNull(key)) {
            return -1;
        }
        // isNull is also true for a missing key, so getInt only throws here for a value it cannot
        // convert to a number, which also gives -1.
        try {
            return jsonObject.getInt(key);
        } catch (JSONException e) {
            return -1;
        }
    }

    public String getJsonStringResult(JSONObject jsonObject, String key) {
        if (jsonObject == null || jsonObject.isNull(key)) {
            return "";
        }
        try {
            return jsonObject.getString(key);
        } catch (JSONException e) {
            return "";
        }
    }
}

/*
 * Reads a value from a fastjson object, returning it only when the stored value is a string.
 */
package cn.com.elmelor.kdy.utils;

import com.alibaba.fastjson.JSONObject;

/**
 * Reads values of parsed JSON.
 */
public class JsonUtils {

    /** The text of the key; "" when it is missing or not text (e.g. an empty array). */
    public static String getString(JSONObject object, String key) {
        Object value = object.get(key);
        // For {"n":5}, key n gives "", since a number is not a String.
        return value instanceof String ? (String) value : "";
    }
}

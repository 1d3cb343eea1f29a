package com.lorvano.okhttp;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * fastjson helpers for the bodies of HttpClient's requests and responses.
 */
public class JsonUtils {

    /**
     * The JSON object in json, or null when it is empty or not a JSON object; never throws, as it
     * runs on every response body.
     */
    public static JSONObject getJsonObject(String json) {
        try {
            return JSON.parseObject(json);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * True when json is a JSON object or array.
     */
    public static boolean isJSONValid(String json) {
        try {
            return JSON.parse(json) instanceof JSON;
        } catch (Exception e) {
            return false;
        }
    }

    public static <T> T getBaseBean(String json, Class<T> cls) {
        return JSON.parseObject(json, cls);
    }

    public static <T> List<T> getArrayBean(String json, Class<T> cls) {
        return JSON.parseArray(json, cls);
    }

    /**
     * A new request body holding the fields common to all requests; there are none yet, callers
     * add their own.
     */
    public static JSONObject getJson(Context context) {
        return new JSONObject();
    }
}

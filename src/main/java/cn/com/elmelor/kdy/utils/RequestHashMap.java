/*
 * LinkedHashMap of request fields with chainable add methods. Both conversion methods serialize
 * the map with fastjson and wrap it in xUtils POST body parameters named methodId, data and token.
 */
package cn.com.elmelor.kdy.utils;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.http.RequestParams;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The fields of a bridge request, in the order added. conversionParams turns them into the
 * methodId/data/token form that bridge/dispose.json takes (the form LuDanUploader builds by hand).
 */
public class RequestHashMap extends LinkedHashMap<String, Object> {

    /**
     * Returns this for chaining. Adding an existing key overwrites its value but keeps its
     * original position in the map.
     */
    public RequestHashMap add(String key, Object value) {
        put(key, value);
        return this;
    }

    public RequestHashMap add(Map<String, Object> values) {
        putAll(values);
        return this;
    }

    /** data is the fields as a JSON array of one object, e.g. [{"siteCode":"1"}]. */
    public RequestParams conversionParams(String methodId) {
        return toParams(methodId, JSON.toJSONString(Collections.singletonList(this)));
    }

    /** data is the fields as one JSON object, e.g. {"billCode":"1"}. */
    public RequestParams conversionParams2(String methodId) {
        return toParams(methodId, JSON.toJSONString(this));
    }

    /**
     * Both conversion forms end here, so every bridge request carries the same three body fields.
     */
    private RequestParams toParams(String methodId, String data) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("methodId", methodId);
        params.addBodyParameter("data", data);
        params.addBodyParameter("token", "YOUR_TOKEN");
        return params;
    }
}

// Replacement for the maker's library com.duoduo.lib: a small cache of lists, kept as fastjson text in the SharedPreferences file "cache".
package com.duoduo.lib.b;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.util.List;

public class m_2 {

    private final SharedPreferences prefs;

    public m_2(Context context) {
        prefs = context.getSharedPreferences("cache", Context.MODE_PRIVATE);
    }

    /** Stores the list under key, each element with its class name, replacing what was there. */
    public void a(String key, List list) {
        prefs.edit().putString(key, JSON.toJSONString(list, SerializerFeature.WriteClassName)).apply();
    }

    /**
     * Reads back what a(key, list) stored, as cls (e.g. List.class); the elements come back as
     * the classes they were stored as. Null when nothing is stored under key.
     */
    public <T> T a(String key, Class<T> cls) {
        String text = prefs.getString(key, null);
        return text == null ? null : JSON.parseObject(text, cls, Feature.SupportAutoType);
    }
}

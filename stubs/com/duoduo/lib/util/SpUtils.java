// Replacement for the maker's library com.duoduo.lib: settings kept in the SharedPreferences file "config".
package com.duoduo.lib.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtils {

    private static final String FILE_NAME = "config";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** A missing key reads "". */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    /** A missing key reads false. */
    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    /** A missing key reads 0. */
    public static int getInt(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    /** Stores a Boolean, Integer, Long or Float as itself and anything else as its string. */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        editor.apply();
    }

    /** Same as put; both contexts reach the same file. */
    public static void putValue(Context context, Context appContext, String key, Object value) {
        put(context, key, value);
    }
}

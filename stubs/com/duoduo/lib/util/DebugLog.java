// Replacement for the maker's library com.duoduo.lib: debug logging on android.util.Log.
package com.duoduo.lib.util;

import android.util.Log;

public class DebugLog {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}

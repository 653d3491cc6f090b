/*
 * Stand-in for the xUtils 2 library: logs through android.util.Log, tagged with the calling class.
 */
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

    public static void d(String msg) {
        Log.d(tag(), msg);
    }

    public static void i(String msg) {
        Log.i(tag(), msg);
    }

    public static void e(String msg) {
        Log.e(tag(), msg);
    }

    /** Simple name of the class that called d, i or e. */
    private static String tag() {
        // The tag is only the class name, unlike xUtils, which adds the method and line.
        String name = new Throwable().getStackTrace()[2].getClassName();
        return name.substring(name.lastIndexOf('.') + 1);
    }
}

// Replacement for the maker's library com.duoduo.lib: the current date and time as text.
package com.duoduo.lib.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /** "yyyy-MM-dd" */
    public static String getToday() {
        return now("yyyy-MM-dd");
    }

    /** "yyyy-MM-dd" */
    public static String getCurrentDate() {
        return now("yyyy-MM-dd");
    }

    /** "yyyy-MM-dd HH:mm:ss" */
    public static String getCurrentTime() {
        return now("yyyy-MM-dd HH:mm:ss");
    }

    /** "yyyy-MM-dd" */
    public static String getDate() {
        return now("yyyy-MM-dd");
    }

    /** "yyyy-MM-dd HH:mm:ss" */
    public static String getDateTime() {
        return now("yyyy-MM-dd HH:mm:ss");
    }
}

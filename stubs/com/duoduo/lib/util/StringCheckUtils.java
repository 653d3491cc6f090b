// Replacement for the maker's library com.duoduo.lib: string checks.
package com.duoduo.lib.util;

public class StringCheckUtils {

    /** Null or "" (blanks count as text). */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /** A decimal number such as "12", "-3" or "0.50". */
    public static boolean isNumber(String str) {
        return str != null && str.matches("-?\\d+(\\.\\d+)?");
    }
}

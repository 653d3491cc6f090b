/*
 * Static format checks by regular expression; null never matches.
 */
package cn.com.elmelor.kdy.utils;

import android.content.Context;

/**
 * Checks the form of codes: a bill code or receipt code is 12 digits; a sub code is a bill code
 * followed by "-" and its number, or by a 3-digit serial.
 */
public class BillCodeValidator {

    public static boolean isValid(Context context, String billCode) {
        return billCode != null && billCode.matches("\\d{12}");
    }

    public static boolean isValidReceipt(Context context, String receipt) {
        return isValid(context, receipt);
    }

    public static boolean isValidSubCode(Context context, String subCode) {
        // Matches "123456789012-7" and "123456789012001", but not "123456789012-1234".
        return subCode != null && subCode.matches("\\d{12}(-\\d{1,3}|\\d{3})");
    }
}

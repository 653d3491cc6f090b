/*
 * Small null-tolerant helpers that normalise text and amounts before they are shown or sent, plus
 * fixed formats for a sub code's serial and for a server result code.
 */
package cn.com.elmelor.kdy.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * String checks used by the screens.
 */
public class StringUtils {

    public static boolean isEmpty(String value) {
        // Whitespace-only text counts as empty, e.g. "  " gives true.
        return value == null || value.trim().length() == 0;
    }

    public static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    /**
     * True for an empty value, or for a number equal to zero; with emptyIsZero false an empty
     * value is not counted.
     */
    public static boolean isEmptyOrZero(String value, boolean emptyIsZero) {
        if (isEmpty(value)) {
            return emptyIsZero;
        }
        try {
            // Any numeric form of zero counts, e.g. "0.00" or "-0" gives true; text that is not a
            // number gives false whatever emptyIsZero is.
            return Double.parseDouble(value.trim()) == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** An amount with two decimals, e.g. "120" gives "120.00"; an empty or unreadable one gives "0.00". */
    public static String formatAmount(String amount) {
        try {
            // A null amount throws inside the try and also ends as "0.00"; rounding is half-up, so
            // "1.005" gives "1.01".
            return new BigDecimal(amount.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (RuntimeException e) {
            return "0.00";
        }
    }

    /** The 3-digit serial of a piece that follows the bill code in a sub code, e.g. 7 gives "007". */
    public static String formatIndex(int index) {
        // This only pads and never cuts: 1000 gives "1000", not three digits.
        return String.format("%03d", index);
    }

    /** A result code of the server that has no message of its own, as a message. */
    public static String toMessage(String code) {
        return "录单失败(" + code + ")";
    }
}

package cn.com.elmelor.kdy.utils;

/**
 * String checks used by the screens.
 */
public class StringUtils {

    public static boolean isEmpty(String value) {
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
            return Double.parseDouble(value.trim()) == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** The serial of a sub code: three digits, e.g. 1 gives "001". */
    public static String formatIndex(int index) {
        return String.format("%03d", index);
    }

    /** A result code of the server that has no message of its own, as a message. */
    public static String toMessage(String code) {
        return "录单失败(" + code + ")";
    }
}

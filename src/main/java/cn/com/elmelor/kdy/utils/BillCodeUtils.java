/*
 * Splits remark text into sub codes, validates them and joins them for upload. Both public methods
 * use the same split, so they agree on what the lines are.
 */
package cn.com.elmelor.kdy.utils;

import android.content.Context;

import com.duoduo.lib.util.DialogUtils;

/**
 * The sub codes of a bill as entered in the remark, one a line.
 */
public class BillCodeUtils {

    /** Every line must be a sub code, and there may not be more of them than pieces; else says why. */
    public static boolean checkSubCodes(Context context, String remark, String count) {
        String[] lines = split(remark);
        for (String line : lines) {
            if (!BillCodeValidator.isValidSubCode(context, line)) {
                DialogUtils.showDialog(context, "子单号格式错误:" + line);
                return false;
            }
        }
        // Format is checked before the count. count must be decimal text, since Integer.parseInt
        // throws NumberFormatException otherwise.
        if (lines.length > Integer.parseInt(count)) {
            DialogUtils.showDialog(context, "子单号数量不能大于件数");
            return false;
        }
        return true;
    }

    /** The sub codes as the upload takes them: ";A;B;" ("" when there is none). */
    public static String joinSubCodes(String remark) {
        String[] lines = split(remark);
        return lines.length == 0 ? "" : ";" + String.join(";", lines) + ";";
    }

    private static String[] split(String remark) {
        String text = remark.trim();
        // Whitespace around each newline is swallowed, so blank and indented lines collapse: "
        // A\n\n B " gives ["A", "B"]. All-blank text gives no lines.
        return text.isEmpty() ? new String[0] : text.split("\\s*\n\\s*");
    }
}

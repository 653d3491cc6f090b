/*
 * Two separate helpers: one hides the input method for a view's window, the other turns an
 * epoch-millisecond string into local date-time text.
 */
package cn.com.elmelor.kdy.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Hides the soft keyboard; formats the backend's times for display.
 */
public class KeyboardUtils {

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * A time in milliseconds becomes "yyyy-MM-dd HH:mm"; null gives "", any other text is kept.
     */
    public static String formatTime(String time) {
        if (time == null) {
            return "";
        }
        // Only 10 or more digits count as a timestamp. "123456789" is returned as given, and so is
        // any text containing a sign or separator.
        if (!time.matches("\\d{10,}")) {
            return time;
        }
        // Formatted in the device's default time zone. A new formatter is made on each call, so
        // nothing is shared between threads.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(time)));
    }
}

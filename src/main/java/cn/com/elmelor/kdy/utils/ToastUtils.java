/*
 * Thin wrappers that build a Toast and show it at once with a short or long duration; show is the
 * short one, and every call needs a Context.
 */
package cn.com.elmelor.kdy.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short and long toasts.
 */
public class ToastUtils {

    public static void show(Context context, String message) {
        showShort(context, message);
    }

    public static void showShort(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}

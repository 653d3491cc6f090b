// Replacement for the maker's library com.duoduo.lib: a plain message dialog.
package com.duoduo.lib.util;

import android.app.AlertDialog;
import android.content.Context;

public class DialogUtils {

    /** Shows the message with one OK button that closes the dialog. */
    public static void showDialog(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}

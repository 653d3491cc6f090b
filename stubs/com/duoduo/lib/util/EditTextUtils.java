// Replacement for the maker's library com.duoduo.lib: small helpers for text inputs.
package com.duoduo.lib.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;
import android.widget.TextView;

public class EditTextUtils {

    /** The text without leading and trailing blanks. */
    public static String getText(TextView textView) {
        return textView.getText().toString().trim();
    }

    /** Sets the text and puts the cursor after it. */
    public static void setText(EditText editText, String text) {
        editText.setText(text);
        moveCursorToEnd(editText);
    }

    public static void moveCursorToEnd(EditText editText) {
        editText.setSelection(editText.getText().length());
    }

    /** Focus and typing stay possible, but focusing does not open the soft keyboard. */
    public static void disableSoftInput(EditText editText) {
        editText.setShowSoftInputOnFocus(false);
    }

    /** Adds a filter that drops blanks and line breaks (e.g. a scanner's trailing newline). */
    public static void applyInputFilter(EditText editText) {
        InputFilter[] old = editText.getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder kept = new StringBuilder();
                for (int i = start; i < end; i++) {
                    if (!Character.isWhitespace(source.charAt(i))) {
                        kept.append(source.charAt(i));
                    }
                }
                return kept.length() == end - start ? null : kept.toString();
            }
        };
        editText.setFilters(filters);
    }
}

/*
 * Offers two separate hooks. setMaxValue installs an InputFilter that checks the whole text as it
 * would read after each edit. setAddTextWatcher adds a TextWatcher that pairs the text before and
 * after each change.
 */
package cn.com.elmelor.kdy.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A number input: setMaxValue refuses input above the value; setAddTextWatcher reports each change
 * with the new and the old value.
 */
public class NumberDecimalEditText extends EditText {

    public interface NumericInputListener {
        /** newValue as typed ("" when cleared); oldValue the one before, "0" when it was empty. */
        void onGoodsValueChanged(String newValue, String oldValue);
    }

    public NumberDecimalEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxValue(final double maxValue) {
        // setFilters replaces any filters already set, so calling setMaxValue again replaces the
        // old limit.
        setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // The candidate text is the old text with the span from dstart to dend replaced by
                // the inserted source range. Example: with maxValue 100 and "9" showing, typing
                // "9" gives "99", which is kept; a third "9" gives "999", which is over the limit
                // and is dropped.
                String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length());
                try {
                    // Returning null keeps the edit and "" drops the inserted text. Text that does
                    // not parse, such as "." or "-", is refused, while an empty result is allowed
                    // so that the field can be cleared.
                    return result.isEmpty() || Double.parseDouble(result) <= maxValue ? null : "";
                } catch (NumberFormatException e) {
                    return "";
                }
            }
        }});
    }

    public void setAddTextWatcher(final NumericInputListener listener) {
        addTextChangedListener(new TextWatcher() {
            private String oldValue;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                oldValue = s.length() == 0 ? "0" : s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs for every change, including text set from code.
                listener.onGoodsValueChanged(s.toString(), oldValue);
            }
        });
    }
}

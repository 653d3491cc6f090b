/*
 * Builds a horizontal row in code: an EditText that takes all the spare width, followed by an
 * ImageView showing input_image_button. The text helpers all work on the inner EditText.
 */
package cn.com.elmelor.kdy.ui.view.input;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.elmelor.kdy.R;

/**
 * An input field with an image button at its end (scan, photo or pick, set by the screen).
 */
public class CustomEditText extends LinearLayout {

    private final EditText editText;
    private final ImageView imageView;

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The inner EditText is built from the same XML attributes as this layout, so attributes
        // such as hint and inputType reach it; NO_ID keeps it from carrying this view's id as
        // well.
        editText = new EditText(context, attrs);
        editText.setId(NO_ID);
        editText.setSingleLine(true);
        // A width of 0 with weight 1 lets the field fill whatever the image leaves.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.input_image_button);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public EditText getEditText() {
        return editText;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public LinearLayout getLinearLayout() {
        return this;
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    /** Sets the text and puts the cursor after it. */
    public void setEditText(String text) {
        editText.setText(text);
        // The selection is placed at the text's length, which puts the cursor at the end.
        editText.setSelection(editText.length());
    }

    public void setOnClickImageView(View.OnClickListener listener) {
        imageView.setOnClickListener(listener);
    }

    public void reset() {
        editText.setText("");
    }
}

/*
 * A vertical, centred LinearLayout holding a spinner above a message. loading, failed and hide
 * switch it between states, and because they only change visibility and text, they can be called
 * in any order.
 */
package cn.com.elmelor.kdy.utils.http;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The request state shown in place of a page's content: loading, failed with a message, or
 * hidden.
 */
public class RequestPageAnimation extends LinearLayout {

    private ProgressBar progressBar;
    private TextView messageText;

    public RequestPageAnimation(Context context) {
        this(context, null);
    }

    public RequestPageAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Because the view is clickable, it takes taps itself, so views beneath it do not get them
        // while it is shown.
        setClickable(true);
        progressBar = new ProgressBar(context);
        messageText = new TextView(context);
        messageText.setGravity(Gravity.CENTER);
        addView(progressBar);
        addView(messageText);
    }

    public void loading() {
        setVisibility(VISIBLE);
        // The spinner is shown again here because failed hides it.
        progressBar.setVisibility(VISIBLE);
        messageText.setText("加载中...");
    }

    public void failed(String message) {
        setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        messageText.setText(message);
    }

    public void loadFailed() {
        failed("加载失败");
    }

    public void hide() {
        // Only the whole view is hidden; the text and the spinner keep their last state until the
        // next loading or failed.
        setVisibility(GONE);
    }
}

// Replacement for the maker's library com.duoduo.lib: a layout around a scrolling view that reports a drag down at its top or up at its end.
package com.duoduo.lib.ui.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
    }

    /** The refresh listener. */
    public interface d {
        /** Pulled down at the top. */
        void a(PullToRefreshBase refreshView);

        /** Pulled up at the end. */
        void b(PullToRefreshBase refreshView);
    }

    protected final View refreshableView;
    private final int touchSlop;
    private Mode mode = Mode.PULL_FROM_START;
    private d listener;
    private boolean refreshing;
    private float downY;
    private boolean downAtStart;
    private boolean downAtEnd;

    protected PullToRefreshBase(Context context, AttributeSet attrs, View refreshableView) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.refreshableView = refreshableView;
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public View getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public Mode getMode() {
        return mode;
    }

    public void setOnRefreshListener(d listener) {
        this.listener = listener;
    }

    /** Refresh complete: the next pull is reported again. */
    public void j() {
        refreshing = false;
    }

    /**
     * Watches each gesture without taking it from the inner view. A release more than the touch
     * slop below where the finger went down, with the view then at its top, calls a; one above,
     * with the view then at its end, calls b. Nothing is reported while a refresh is running.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downAtStart = !refreshableView.canScrollVertically(-1);
                downAtEnd = !refreshableView.canScrollVertically(1);
                break;
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - downY;
                if (!refreshing && listener != null) {
                    if (dy > touchSlop && downAtStart && (mode == Mode.PULL_FROM_START || mode == Mode.BOTH)) {
                        refreshing = true;
                        listener.a(this);
                    } else if (dy < -touchSlop && downAtEnd && (mode == Mode.PULL_FROM_END || mode == Mode.BOTH)) {
                        refreshing = true;
                        listener.b(this);
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}

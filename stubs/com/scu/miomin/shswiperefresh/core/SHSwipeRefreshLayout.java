// Stand-in for SHSwipeRefreshLayout (not served): wraps one scrolling child; pulling it down past the trigger distance at its top calls onRefresh, pulling it up past it at its bottom calls onLoading, until finishRefresh/finishLoadmore.
package com.scu.miomin.shswiperefresh.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SHSwipeRefreshLayout extends FrameLayout {
    public static final int NOT_OVER_TRIGGER_POINT = 1;
    public static final int OVER_TRIGGER_POINT = 2;
    public static final int START = 3;

    public interface SHSOnRefreshListener {
        void onRefresh();

        void onLoading();

        void onRefreshPulStateChange(float percent, int state);

        void onLoadmorePullStateChange(float percent, int state);
    }

    private final int touchSlop;
    private final float trigger;
    private SHSOnRefreshListener listener;
    private boolean refreshEnable = true;
    private boolean loadmoreEnable = true;
    private boolean refreshing;
    private boolean loading;
    private float downY;
    private float offset;
    private boolean dragging;

    public SHSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        trigger = 64 * getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(SHSOnRefreshListener l) {
        listener = l;
    }

    public void setRefreshEnable(boolean enable) {
        refreshEnable = enable;
    }

    public void setLoadmoreEnable(boolean enable) {
        loadmoreEnable = enable;
    }

    public void finishRefresh() {
        refreshing = false;
        moveTo(0);
    }

    public void finishLoadmore() {
        loading = false;
        moveTo(0);
    }

    private View target() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private boolean canPull(float dy) {
        View t = target();
        if (t == null || refreshing || loading) {
            return false;
        }
        return dy > 0 ? refreshEnable && !t.canScrollVertically(-1) : dy < 0 && loadmoreEnable && !t.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (Math.abs(dy) > touchSlop && canPull(dy)) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (!dragging && canPull(dy)) {
                    dragging = true;
                }
                if (dragging) {
                    moveTo(dy / 2);
                    report(false);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (Math.abs(offset) >= trigger && listener != null) {
                        report(true);
                        if (offset > 0) {
                            refreshing = true;
                            listener.onRefresh();
                        } else {
                            loading = true;
                            listener.onLoading();
                        }
                    } else {
                        moveTo(0);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void report(boolean start) {
        if (listener == null) {
            return;
        }
        float percent = Math.min(1f, Math.abs(offset) / trigger);
        int state = start ? START : Math.abs(offset) >= trigger ? OVER_TRIGGER_POINT : NOT_OVER_TRIGGER_POINT;
        if (offset >= 0) {
            listener.onRefreshPulStateChange(percent, state);
        } else {
            listener.onLoadmorePullStateChange(percent, state);
        }
    }

    private void moveTo(float y) {
        offset = y;
        View t = target();
        if (t != null) {
            t.setTranslationY(y);
        }
    }
}

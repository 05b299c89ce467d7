/*
 * A ScrollView that stops intercepting touches while a drag is in progress, so a child grid keeps
 * the whole gesture. startDrag and endDrag, which have the same shape as DragCallback's methods,
 * set and clear the flag.
 */
package com.belvanex.cloud.view.drag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 包含 DragGridView 的 ScrollView：拖动期间不拦截触摸事件，让手势交给网格
 */
public class DragForScrollView extends ScrollView {
    private boolean isDragging;

    public DragForScrollView(Context context) {
        super(context);
    }

    public DragForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragForScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startDrag(int position) {
        isDragging = true;
    }

    public void endDrag(int position) {
        isDragging = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While dragging this returns false without consulting ScrollView, so even a long vertical
        // move is not taken over.
        return !isDragging && super.onInterceptTouchEvent(ev);
    }
}

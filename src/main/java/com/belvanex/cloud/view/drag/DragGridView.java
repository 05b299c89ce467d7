/*
 * A GridView with press-and-drag reordering that measures the full height of its content.
 * startDrag snapshots the pressed cell into a bitmap, hides that cell and records its position.
 * During the drag, onTouchEvent calls the adapter's reOrder each time the finger enters another
 * cell and moves dragPosition along with it. layoutChildren keeps only the cell at dragPosition
 * hidden, and dispatchDraw paints the bitmap under the finger. Lifting or cancelling ends the drag
 * through stopDrag. dispatchTouchEvent records the touch point on every event, and startDrag needs
 * that point to place the snapshot relative to the finger.
 */
package com.belvanex.cloud.view.drag;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * 长按后可拖动排序的 GridView（按全部内容展开高度，嵌在 DragForScrollView 中使用）。
 * 拖动时被拖的格子跟随手指绘制，经过其它格子时调用适配器的 reOrder 交换位置
 */
public class DragGridView extends GridView {
    private final Paint dragPaint = new Paint();
    private DragCallback dragCallback;
    private Bitmap dragBitmap;
    /**
     * INVALID_POSITION means no drag is active, and onTouchEvent then behaves like a normal grid.
     */
    private int dragPosition = INVALID_POSITION;
    private float lastX;
    private float lastY;
    /**
     * The finger's offset inside the cell when the drag began, kept so the snapshot does not jump
     * so that its corner sits at the finger.
     */
    private float offsetX;
    private float offsetY;

    public DragGridView(Context context) {
        super(context);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDragCallback(DragCallback dragCallback) {
        this.dragCallback = dragCallback;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    /**
     * 从 position 开始拖动，通常在长按回调中调用
     */
    public void startDrag(int position) {
        // Adapter positions are converted to child indexes because only visible items have
        // children; an off-screen position yields null, and no drag starts.
        View child = getChildAt(position - getFirstVisiblePosition());
        if (child == null || child.getWidth() <= 0 || child.getHeight() <= 0) {
            return;
        }
        // The snapshot is taken once, so later changes to the cell do not appear in the dragged
        // image.
        dragBitmap = Bitmap.createBitmap(child.getWidth(), child.getHeight(), Bitmap.Config.ARGB_8888);
        child.draw(new Canvas(dragBitmap));
        // A touch at (130, 220) on a cell whose top-left is at (100, 200) gives an offset of (30,
        // 20).
        offsetX = lastX - child.getLeft();
        offsetY = lastY - child.getTop();
        dragPosition = position;
        child.setVisibility(INVISIBLE);
        dragPaint.setAlpha(200);
        // Stops enclosing parents from taking the move events in the middle of the drag.
        getParent().requestDisallowInterceptTouchEvent(true);
        if (dragCallback != null) {
            dragCallback.startDrag(position);
        }
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        lastX = ev.getX();
        lastY = ev.getY();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragPosition == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // pointToPosition returns INVALID_POSITION when the finger is not over a cell,
                // which leaves the order unchanged.
                int target = pointToPosition((int) ev.getX(), (int) ev.getY());
                ListAdapter adapter = getAdapter();
                // Without a DragAdapterInterface adapter the bitmap still follows the finger, but
                // nothing is reordered.
                if (target != INVALID_POSITION && target != dragPosition && adapter instanceof DragAdapterInterface) {
                    ((DragAdapterInterface) adapter).reOrder(dragPosition, target);
                    // The dragged item now sits at target, so later moves reorder from there.
                    dragPosition = target;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopDrag();
                break;
        }
        // Every event is consumed during a drag, which keeps the grid's own click and scroll
        // handling out of it.
        return true;
    }

    private void stopDrag() {
        // Captured before clearing, so endDrag receives the final position.
        int position = dragPosition;
        dragPosition = INVALID_POSITION;
        dragBitmap = null;
        for (int i = 0; i < getChildCount(); i++) {
            // Makes every child visible again, including whichever cell was hidden.
            getChildAt(i).setVisibility(VISIBLE);
        }
        getParent().requestDisallowInterceptTouchEvent(false);
        if (dragCallback != null) {
            dragCallback.endDrag(position);
        }
        invalidate();
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        if (dragPosition != INVALID_POSITION) {
            // After reOrder the cell now at dragPosition shows the dragged item, so only it is hidden.
            for (int i = 0; i < getChildCount(); i++) {
                // With first visible position 4 and dragPosition 6, child index 2 stays invisible
                // and all other children are shown.
                getChildAt(i).setVisibility(i + getFirstVisiblePosition() == dragPosition ? INVISIBLE : VISIBLE);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (dragBitmap != null) {
            // Drawn after the children so it floats above them, at the finger position minus the
            // grab offset.
            canvas.drawBitmap(dragBitmap, lastX - offsetX, lastY - offsetY, dragPaint);
        }
    }
}

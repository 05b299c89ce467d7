/*
 * Draws a divider after each item of a linear RecyclerView, in either orientation, except the item
 * at the last adapter position. getItemOffsets reserves a gap of dividerSize pixels below each
 * item (vertical) or to its right (horizontal), and onDraw paints the drawable into that same gap,
 * so both must use the same size. The size is read from the current drawable on every call, so
 * setDrawable takes effect on the next layout and draw.
 */
package com.belvanex.cloud.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 线性列表分割线，最后一项后不画。默认 1 像素浅灰色，可用 setDrawable 换成其它图形
 */
public class LinearDividerDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    /**
     * A ColorDrawable has no intrinsic size, so this default divider falls back to 1 pixel through
     * dividerSize.
     */
    private Drawable divider = new ColorDrawable(0xFFE5E5E5);

    public LinearDividerDecoration(Context context, int orientation) {
        this.orientation = orientation;
    }

    public void setDrawable(Drawable drawable) {
        this.divider = drawable;
    }

    private int dividerSize() {
        // Uses the drawable's height for a vertical list and its width for a horizontal one; 0 or
        // -1 (no intrinsic size) becomes 1, so the gap is never empty.
        int size = orientation == LinearLayoutManager.VERTICAL ? divider.getIntrinsicHeight() : divider.getIntrinsicWidth();
        return size > 0 ? size : 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With 5 items, the view at position 4 gets a zero rect and so has no gap after it.
        if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, dividerSize());
        } else {
            outRect.set(0, 0, dividerSize(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int size = dividerSize();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) == state.getItemCount() - 1) {
                continue;
            }
            if (orientation == LinearLayoutManager.VERTICAL) {
                int top = child.getBottom();
                // Spans the parent's width inside its left and right padding, and runs from the
                // child's bottom edge down by size, which is exactly the gap reserved in
                // getItemOffsets.
                divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size);
            } else {
                int left = child.getRight();
                // Horizontal case: the strip starts at the child's right edge and spans the
                // parent's height inside its top and bottom padding.
                divider.setBounds(left, parent.getPaddingTop(), left + size, parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(c);
        }
    }
}

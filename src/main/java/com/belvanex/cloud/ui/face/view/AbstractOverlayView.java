/*
 * Paints the view white everywhere except a circular hole centred horizontally at two fifths of
 * the height, with a radius of three eighths of the shorter side. The hole is recomputed on each
 * size change, and its square bounds are exposed for callers that need the face area.
 */
package com.belvanex.cloud.ui.face.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Dims the camera preview except for a centred circle where the face should be placed.
 */
public class AbstractOverlayView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final Rect mMaskBounds = new Rect();

    public AbstractOverlayView(Context context) {
        this(context, null);
    }

    public AbstractOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.WHITE);
    }

    /**
     * Returns a copy so callers cannot move the stored bounds; before the first onSizeChanged the
     * bounds are all zero.
     */
    public Rect getMaskBounds() {
        return new Rect(mMaskBounds);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // For a 1080 x 1920 view: radius 405, centre (540, 768), bounds (135, 363, 945, 1173).
        int radius = Math.min(w, h) * 3 / 8;
        int cx = w / 2;
        int cy = h * 2 / 5;
        mMaskBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        mPath.reset();
        // With EVEN_ODD the circle, covered by both shapes, is left unfilled, so drawing the path
        // paints only the area around the hole.
        mPath.setFillType(Path.FillType.EVEN_ODD);
        mPath.addRect(0, 0, w, h, Path.Direction.CW);
        mPath.addCircle(cx, cy, radius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(mPath, mPaint);
    }
}

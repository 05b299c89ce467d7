/*
 * An ImageView that clips its drawing to a circle centred in the view, with a diameter equal to
 * the smaller of its width and height. onDraw rebuilds the clip path on every frame through
 * addClipCircle, which subclasses override to choose a different circle.
 */
package com.belvanex.cloud.view.circleimage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆形头像：按宽高中较小者为直径裁成圆形
 */
public class CircularImage extends AppCompatImageView {
    private final Path clipPath = new Path();

    public CircularImage(Context context) {
        super(context);
    }

    public CircularImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // addCircle appends to the path, so without reset the circles would accumulate across
        // frames and ignore size changes.
        clipPath.reset();
        addClipCircle(clipPath);
        // save and restore keep the clip limited to this view's own drawing.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }

    protected void addClipCircle(Path path) {
        // A 100x60 view gives centre (50, 30) and radius 30; padding is not considered here.
        path.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
    }
}

/*
 * A circular image that fills the view with CENTER_CROP and clips to the circle inside its
 * padding, not inside the full view bounds. It does this by overriding the circle that
 * CircularImage.onDraw clips to.
 */
package com.belvanex.cloud.view.custom.widget;

import android.content.Context;
import android.graphics.Path;
import android.util.AttributeSet;

import com.belvanex.cloud.view.circleimage.CircularImage;

/**
 * 圆形图片：图片按 centerCrop 填满后裁成内切圆
 */
public class CircleImageView extends CircularImage {

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void addClipCircle(Path path) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // For a 120x100 view with 10 px padding on each side, the content is 100x80, so the centre
        // is (60, 50) and the radius 40.
        path.addCircle(getPaddingLeft() + width / 2f, getPaddingTop() + height / 2f,
                Math.min(width, height) / 2f, Path.Direction.CW);
    }
}

/*
 * SurfaceView clipped to a circle before it draws, so its content shows only inside a disc.
 */
package com.belvanex.cloud.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * 自定义圆形SurfaceView
 */
public class CustomRoundSurfaceView extends SurfaceView {

    private static final String TAG = "CustomRoundSurfaceView";

    private Path path = new Path();

    public CustomRoundSurfaceView(Context context,AttributeSet attributeSet) {
        super(context,attributeSet);
    }

    @Override
    public void draw(Canvas canvas) {
        // Center and radius both use the measured height: a 300px-tall view gets a circle centered
        // at (150,150) with radius 150.
        path.addCircle(getMeasuredHeight()/2,getMeasuredHeight()/2,getMeasuredHeight()/2, Path.Direction.CCW);
        canvas.clipPath(path, Region.Op.REPLACE);
        super.draw(canvas);
    }


}

/*
 * Draws a gray filled circle centered in the view with a radius of half its width, so a 100×60
 * view gets a radius-50 circle that is clipped at the top and bottom.
 */
package com.belvanex.cloud.ui.contacts.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class Circle extends View {
    Paint paint; //定义一个画笔

    public Circle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        paint = new Paint(); //创建画笔
        paint.setColor(Color.GRAY); //设置颜色
        paint.setStyle(Paint.Style.FILL);//设置风格为实线
        paint.setStrokeWidth(1);//设置线宽（空心的时候才有用，不然都是实心的）
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2, paint);//画一个实心圆

    }
}

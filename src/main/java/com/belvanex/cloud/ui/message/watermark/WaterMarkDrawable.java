/*
 * Paints a background colour, then covers the whole bounds with repeated copies of multi-line text
 * on a rotated canvas. The constructor splits the text and configures the paint; draw measures the
 * widest line, derives horizontal and vertical steps from it and the font spacing, and tiles rows
 * across an area large enough to survive the rotation.
 */
package com.belvanex.cloud.ui.message.watermark;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Background drawable that fills its bounds with a colour and tiles the watermark text over it,
 * rotated by -30 degrees. Lines of the text are separated by '\n'.
 */
public class WaterMarkDrawable extends Drawable {
    private static final float DEGREES = -30f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String[] lines;
    private final int bgColor;

    public WaterMarkDrawable(String text, int textColor, int textSize, int bgColor) {
        // Null and empty text both yield one empty line whose zero width makes draw stop after the
        // background; trailing newlines are dropped by split.
        this.lines = (text == null ? "" : text).split("\n");
        this.bgColor = bgColor;
        paint.setColor(textColor);
        paint.setTextSize(textSize);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        canvas.drawColor(bgColor);
        float lineHeight = paint.getFontSpacing();
        float textWidth = 0;
        for (String line : lines) {
            textWidth = Math.max(textWidth, paint.measureText(line));
        }
        if (textWidth <= 0) {
            return;
        }
        float stepX = textWidth + lineHeight * 3;
        float stepY = lineHeight * (lines.length + 4);
        // Tiling from the centre minus to the centre plus the diagonal reaches every corner after
        // rotation; for 1080 x 1920 bounds the diagonal is about 2202.
        int diagonal = (int) Math.hypot(bounds.width(), bounds.height());
        canvas.save();
        canvas.rotate(DEGREES, bounds.exactCenterX(), bounds.exactCenterY());
        int row = 0;
        for (float y = bounds.exactCenterY() - diagonal; y < bounds.exactCenterY() + diagonal; y += stepY, row++) {
            // Odd rows start half a step further left, 80 px in the example, so the copies stagger
            // like bricks.
            float offset = (row % 2) * stepX / 2;
            for (float x = bounds.exactCenterX() - diagonal - offset; x < bounds.exactCenterX() + diagonal; x += stepX) {
                for (int i = 0; i < lines.length; i++) {
                    canvas.drawText(lines[i], x, y + i * lineHeight, paint);
                }
            }
        }
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha and colour filter act on the text paint only; the background from drawColor is
        // unaffected.
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}

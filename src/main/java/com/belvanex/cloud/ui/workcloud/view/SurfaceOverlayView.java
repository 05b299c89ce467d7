/*
 * Draws a full-screen capture guide: a translucent fill covers everything except a centered frame
 * with ID-card proportions, white L-shaped marks sit just outside each frame corner, and a
 * centered hint sits above the frame. All geometry is computed once in the constructor from the
 * screen size DisplayUtil reports, not from the view's measured size. onDraw therefore assumes the
 * view spans the whole screen, and a smaller layout or a later rotation would misplace the frame.
 */
package com.belvanex.cloud.ui.workcloud.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.workcloud.utils.DisplayUtil;

public class SurfaceOverlayView extends View {
    private Paint mPaint;
    private Paint mWhitePaint;
    private Paint mTextPaint;
    private int mScreenWidth;
    private int mScreenHeight;
    private int mOverlayeWidth;
    private int mOverlayeHeight;
    private int mLeft;
    private int mTop;
    private int mRight;
    private int mBottom;
    private int mLineWidth;
    private int mLineLength;

    public SurfaceOverlayView(Context context) {
        this(context, null);
    }

    public SurfaceOverlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SurfaceOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        mPaint.setColor(context.getResources().getColor(R.color.bgFade));

        mWhitePaint = new Paint();
        mWhitePaint.setStyle(Paint.Style.FILL);
        mWhitePaint.setAntiAlias(true);
        mWhitePaint.setColor(context.getResources().getColor(R.color.white));

        mTextPaint = new Paint();
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStrokeWidth(3);
        mTextPaint.setTextSize(DisplayUtil.sp2Px(14));
        mTextPaint.setColor(context.getResources().getColor(R.color.white));
        mTextPaint.setTextAlign(Paint.Align.LEFT);

        mLineWidth = DisplayUtil.dp2Px(3);
        // Each corner arm is ten stroke widths long, so a 3dp stroke gives 30dp arms.
        mLineLength = mLineWidth * 10;

        mScreenWidth = DisplayUtil.getScreenWidthPixel();
        mScreenHeight = DisplayUtil.getScreenHeightPixel();

        // 框体宽高比按身份证比例 1.58 计算，居中放置
        mOverlayeWidth = mScreenWidth * 3 / 4;
        // Worked example on a 1080x1920 screen: the width is 810 and the height is (int)(810/1.58)
        // = 512. That gives left 135, top 704, right 945 and bottom 1216.
        mOverlayeHeight = (int) (mOverlayeWidth / 1.58);
        mLeft = (mScreenWidth - mOverlayeWidth) / 2;
        mTop = (mScreenHeight - mOverlayeHeight) / 2;
        mRight = (mScreenWidth + mOverlayeWidth) / 2;
        mBottom = (mScreenHeight + mOverlayeHeight) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The four bands tile the screen without overlap: a full-height left column, a top strip
        // to its right, a right column below that strip, and a bottom strip between the columns,
        // leaving only the frame undimmed.
        canvas.drawRect(0, 0, mLeft, mScreenHeight, mPaint);
        canvas.drawRect(mLeft, 0, mScreenWidth, mTop, mPaint);
        canvas.drawRect(mRight, mTop, mScreenWidth, mScreenHeight, mPaint);
        canvas.drawRect(mLeft, mBottom, mRight, mScreenHeight, mPaint);

        //左上角
        canvas.drawRect(mLeft - mLineWidth, mTop - mLineWidth, mLeft, mTop - mLineWidth + mLineLength, mWhitePaint);
        // Each corner is a vertical and a horizontal bar that both start at the point offset
        // outward by mLineWidth. The marks therefore hug the frame from outside and never cover
        // the clear area.
        canvas.drawRect(mLeft - mLineWidth, mTop - mLineWidth, mLeft - mLineWidth + mLineLength, mTop, mWhitePaint);
        //右上角
        canvas.drawRect(mRight + mLineWidth - mLineLength, mTop - mLineWidth, mRight + mLineWidth, mTop, mWhitePaint);
        canvas.drawRect(mRight, mTop - mLineWidth, mRight + mLineWidth, mTop - mLineWidth + mLineLength, mWhitePaint);
        //左下角
        canvas.drawRect(mLeft - mLineWidth, mBottom + mLineWidth - mLineLength, mLeft, mBottom + mLineWidth, mWhitePaint);
        canvas.drawRect(mLeft - mLineWidth, mBottom, mLeft - mLineWidth + mLineLength, mBottom + mLineWidth, mWhitePaint);
        //右下角
        canvas.drawRect(mRight + mLineWidth - mLineLength, mBottom, mRight + mLineWidth, mBottom + mLineWidth, mWhitePaint);
        canvas.drawRect(mRight, mBottom + mLineWidth - mLineLength, mRight + mLineWidth, mBottom + mLineWidth, mWhitePaint);
        //文字提示
        String hint = "请将身份证放入框中";
        int textWidth = getTextWidth(mTextPaint, hint);
        // The x position centers the hint using the summed glyph widths. The baseline sits 16dp
        // above the frame top, so the text lies on the dimmed band.
        canvas.drawText(hint, (mScreenWidth - textWidth) / 2, mTop - DisplayUtil.dp2Px(16), mTextPaint);
    }

    /**
     * 获取文本实际宽度
     *
     * @param paint 画笔
     * @param str   文本内容
     * @return 文本宽度
     */
    public static int getTextWidth(Paint paint, String str) {
        // Each glyph width is rounded up before summing, so the total can exceed the unrounded
        // width by up to one pixel per character. A null or empty string yields 0.
        int iRet = 0;
        if (str != null && str.length() > 0) {
            int len = str.length();
            float[] widths = new float[len];
            paint.getTextWidths(str, widths);
            for (int j = 0; j < len; j++) {
                iRet += (int) Math.ceil(widths[j]);
            }
        }
        return iRet;
    }
}

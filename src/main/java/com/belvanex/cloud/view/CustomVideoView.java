/*
 * VideoView that enlarges its measured size when the video is smaller than the space offered in
 * both directions. It takes the size super.onMeasure chose as the video's aspect and compares it
 * with the layout's aspect. It then scales up until one side fills its spec while the other keeps
 * the ratio.
 */
package com.belvanex.cloud.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

import com.belvanex.cloud.utils.LogUtils;

import java.math.BigDecimal;

/**
 * 自定义videoview
 */
public class CustomVideoView extends VideoView {

    private static final String TAG = "CustomVideoView";

    public CustomVideoView(Context context) {
        super(context);
    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        LogUtils.printD(TAG, "onMeasure", "width : " + width + " height : " + height + " widthSpecSize : " + widthSpecSize + " heightSpecSize : " + heightSpecSize);
        // Only when both sides fall short is anything changed; otherwise super's measurement
        // stands.
        if (width < widthSpecSize && height < heightSpecSize) {
            // Ratios and scales are rounded to three decimals and intValue truncates, so a result
            // can be a pixel short.
            BigDecimal layoutRatio = BigDecimal.valueOf(widthSpecSize).divide(BigDecimal.valueOf(heightSpecSize), 3, BigDecimal.ROUND_HALF_UP);
            BigDecimal videoRatio = BigDecimal.valueOf(width).divide(BigDecimal.valueOf(height), 3, BigDecimal.ROUND_HALF_UP);
            // A layout at least as wide for its height as the video is filled by height: spec
            // 1080x600, video 640x480 gives 1.800 >= 1.333, scale 600/480 = 1.250, width 800,
            // result 800x600.
            if (layoutRatio.compareTo(videoRatio) >= 0) {
                //以高为基准
                BigDecimal scale = BigDecimal.valueOf(heightSpecSize).divide(BigDecimal.valueOf(height), 3, BigDecimal.ROUND_HALF_UP);
                widthSpecSize = scale.multiply(BigDecimal.valueOf(width)).intValue();
            }else {
                //以宽为基准
                BigDecimal scale = BigDecimal.valueOf(widthSpecSize).divide(BigDecimal.valueOf(width), 3, BigDecimal.ROUND_HALF_UP);
                // A narrower layout is filled by width: spec 1080x1920, video 540x720 gives 0.563
                // < 0.750, scale 1080/540 = 2.000, height 1440, result 1080x1440.
                heightSpecSize = scale.multiply(BigDecimal.valueOf(height)).intValue();
            }
            LogUtils.printD(TAG, "onMeasure", "视频尺寸宽高都小于布局宽高 重新计算前 width: " + widthSpecSize + " height : " + heightSpecSize);
            setMeasuredDimension(widthSpecSize, heightSpecSize);
            LogUtils.printD(TAG, "onMeasure", "视频尺寸宽高都小于布局宽高 重新计算后 width : " + getMeasuredWidth() + " height : " + getMeasuredHeight());
        }
    }


}

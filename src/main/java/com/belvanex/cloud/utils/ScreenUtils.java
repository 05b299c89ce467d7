/*
 * Converts sp and dp to pixels, reads screen size from the context's display metrics, and captures
 * the current window as a bitmap. The dp conversion is delegated to CommonUtil. The other
 * conversions and sizes read the resources' DisplayMetrics.
 */
package com.belvanex.cloud.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

/**
 * 屏幕尺寸、单位换算、截屏
 */
public class ScreenUtils {

    public static int dp2px(Context context, float dp) {
        return CommonUtil.dip2px(context, dp);
    }

    public static int sp2px(Context context, float sp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 14sp at scale
        // 2.75 gives 38.5, then 39.0, then 39.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getDisplayMetrics(context)) + 0.5f);
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    /**
     * 当前界面截图，不含状态栏
     */
    public static Bitmap snapShotWithoutStatusBar(Activity activity) {
        View view = activity.getWindow().getDecorView();
        int width = view.getWidth();
        int height = view.getHeight();
        // Before layout the decor view is 0x0, and creating a bitmap of that size would throw, so
        // null is returned instead.
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap full = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(full));
        Rect frame = new Rect();
        view.getWindowVisibleDisplayFrame(frame);
        // The visible frame's top is taken as the status bar height. It is clamped to [0,
        // height-1] so the crop keeps at least one row.
        int statusBarHeight = Math.max(0, Math.min(frame.top, height - 1));
        Bitmap bitmap = Bitmap.createBitmap(full, 0, statusBarHeight, width, height - statusBarHeight);
        // createBitmap may hand back the source object. This check avoids recycling the bitmap
        // that is returned.
        if (bitmap != full) {
            full.recycle();
        }
        return bitmap;
    }
}

/*
 * Converts dp and sp to pixels and reports the screen size, all from the display metrics of one
 * context stored in a static field. init must run before any other call, or context() throws
 * IllegalStateException.
 */
package com.belvanex.cloud.ui.workcloud.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import com.belvanex.cloud.utils.CommonUtil;

public final class DisplayUtil {
    private static Context sContext;

    private DisplayUtil() {
    }

    public static void init(Context context) {
        // The application context is stored instead of the one passed in, so that the static field
        // does not hold on to an Activity.
        sContext = context.getApplicationContext();
    }

    private static Context context() {
        if (sContext == null) {
            throw new IllegalStateException("DisplayUtil.init has not been called");
        }
        return sContext;
    }

    private static DisplayMetrics metrics() {
        return context().getResources().getDisplayMetrics();
    }

    public static int dp2Px(float dp) {
        return CommonUtil.dip2px(context(), dp);
    }

    public static int sp2Px(float sp) {
        // Rounds half up for positive values: 14sp at a scaledDensity of 3 gives 42 + 0.5 = 42.5,
        // which truncates to 42.
        return (int) (sp * metrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidthPixel() {
        return metrics().widthPixels;
    }

    public static int getScreenHeightPixel() {
        return metrics().heightPixels;
    }
}

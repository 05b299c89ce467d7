package com.belvanex.cloud.ui.workcloud.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public final class DisplayUtil {
    private static DisplayMetrics sMetrics;

    private DisplayUtil() {
    }

    public static void init(Context context) {
        sMetrics = context.getApplicationContext().getResources().getDisplayMetrics();
    }

    private static DisplayMetrics metrics() {
        if (sMetrics == null) {
            throw new IllegalStateException("DisplayUtil.init has not been called");
        }
        return sMetrics;
    }

    public static int dp2Px(float dp) {
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int sp2Px(float sp) {
        return (int) (sp * metrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidthPixel() {
        return metrics().widthPixels;
    }

    public static int getScreenHeightPixel() {
        return metrics().heightPixels;
    }
}

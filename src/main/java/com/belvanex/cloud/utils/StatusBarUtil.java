/*
 * Adjusts the Activity window's status bar: it draws content behind a transparent bar, sets a bar
 * color from a resource, or switches to dark icons. The system bar background flag has to be set
 * for setStatusBarColor to take effect.
 */
package com.belvanex.cloud.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * 状态栏：透明、着色、浅色模式（深色图标）
 */
public class StatusBarUtil {

    /**
     * 内容延伸到状态栏下方，状态栏透明
     */
    public static void transparencyBar(Activity activity) {
        Window window = activity.getWindow();
        // The translucent flag would override the color set below, so it is cleared first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // This replaces all system UI visibility flags, including a light status bar flag. Call
        // statusBarLightMode after this method, not before.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 状态栏颜色
     *
     * @param colorId 颜色资源 id
     */
    public static void setStatusBarColor(Activity activity, int colorId) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // colorId is a color resource id. It is resolved through the Activity's theme-aware
        // ContextCompat.
        window.setStatusBarColor(ContextCompat.getColor(activity, colorId));
    }

    /**
     * 状态栏浅色模式：图标和文字为深色
     */
    public static void statusBarLightMode(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        // The light flag is ORed into the existing flags, so the layout flags from transparencyBar
        // stay in place.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}

/*
 * Shows toasts from any thread. Each call resolves to the application context. Calls made on the
 * main thread show the toast at once. Calls from other threads are posted to a Handler bound to
 * the main Looper.
 */
package com.belvanex.cloud.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.belvanex.cloud.ui.JJApp;

/**
 * Toast 工具类，任意线程调用都在主线程显示
 */
public class ToastUtils {
    /**
     * Bound to the main Looper once, at class load, so posting from a background thread runs the
     * toast on the UI thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void show(CharSequence msg) {
        // Uses the application-wide context returned by JJApp.getContext().
        showToast(JJApp.getContext(), msg, Toast.LENGTH_SHORT);
    }

    public static void show(int resId) {
        showToast(JJApp.getContext(), JJApp.getContext().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showShort(Context context, CharSequence msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showShort(Context context, int resId) {
        showToast(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, CharSequence msg) {
        showToast(context, msg, Toast.LENGTH_LONG);
    }

    public static void showLong(Context context, int resId) {
        showToast(context, context.getString(resId), Toast.LENGTH_LONG);
    }

    private static void showToast(Context context, CharSequence msg, int duration) {
        // A null context or a null or empty message is dropped silently, with no toast.
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // The application context keeps a toast that outlives its screen from holding on to the
        // Activity.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, msg, duration).show();
        } else {
            mainHandler.post(() -> Toast.makeText(appContext, msg, duration).show());
        }
    }
}

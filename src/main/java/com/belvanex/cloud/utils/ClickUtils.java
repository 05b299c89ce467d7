/*
 * Debounces clicks per view id using one shared table of last accepted click times, guarded by the
 * class lock.
 */
package com.belvanex.cloud.utils;

import android.util.SparseArray;

/**
 * 防重复点击：同一 id 在间隔内再次点击时返回 true，调用方据此丢弃这次点击
 */
public class ClickUtils {
    private static final long DEFAULT_INTERVAL = 500;
    private static final SparseArray<Long> lastClickTimes = new SparseArray<>();

    public static boolean isClickable(int viewId) {
        return isCustomClickable(viewId, DEFAULT_INTERVAL);
    }

    public static synchronized boolean isCustomClickable(int viewId, long interval) {
        long now = System.currentTimeMillis();
        Long last = lastClickTimes.get(viewId);
        // Example with interval 500: clicks at 1000 (kept), 1300 (dropped, stored time stays 1000)
        // and 1500 (kept, since 500 is not under 500). A negative gap from a clock set back counts
        // as a fresh click.
        if (last != null && now - last >= 0 && now - last < interval) {
            return true;
        }
        lastClickTimes.put(viewId, now);
        return false;
    }
}

/*
 * Measures and clears the app's internal and external cache directories and builds a header-safe
 * User-Agent string. The size and delete helpers recurse through each directory tree. A null
 * directory, such as missing external storage, counts as 0 bytes or as already deleted.
 */
package com.belvanex.cloud.utils;

import android.content.Context;
import android.webkit.WebSettings;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存大小与清理、User-Agent
 */
public class SystemUtils {

    /**
     * 内部与外部缓存目录的总大小，如 "0K"、"12.5K"、"3.2M"
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        size += getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        // The cache directories themselves are deleted too, not only their contents.
        deleteDir(context.getCacheDir());
        deleteDir(context.getExternalCacheDir());
    }

    private static boolean deleteDir(File dir) {
        if (dir == null) {
            return true;
        }
        if (dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                for (String child : children) {
                    // Stops at the first child that fails to delete. Entries after it stay, and
                    // their parent directory is not removed.
                    if (!deleteDir(new File(dir, child))) {
                        return false;
                    }
                }
            }
        }
        return dir.delete();
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        // Under 1024 bytes the size reads "0K". For 1536 bytes, kiloByte is 1.5 and the result is
        // "1.50K".
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // The text keeps two decimals rounded half-up, so 3.2 MB is shown as "3.20M".
            return new BigDecimal(kiloByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "K";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(megaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
        }
        return new BigDecimal(gigaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "G";
    }

    /**
     * 系统 WebView 的 User-Agent，只保留可用于请求头的 ASCII 字符
     */
    public static String getUserAgent(Context context) {
        String userAgent;
        try {
            userAgent = WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
            // Falls back to the JVM's http.agent property when WebView cannot supply a User-Agent.
            userAgent = System.getProperty("http.agent");
        }
        if (userAgent == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (char c : userAgent.toCharArray()) {
            // Control characters and anything at 0x7f or above become '_', so a non-ASCII letter
            // in a device name turns into '_'.
            sb.append(c <= '\u001f' || c >= '\u007f' ? '_' : c);
        }
        return sb.toString();
    }
}

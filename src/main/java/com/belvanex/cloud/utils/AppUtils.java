/*
 * Gathers build flags, version data, device and network identifiers, and Intents for system
 * screens behind static helpers. Permission, service and lookup failures in the info getters
 * become empty strings, null or BuildConfig fallbacks rather than exceptions, while the Intent
 * launchers can still throw. The first-launch flag lives in SPUtils under one key that
 * isFirstEnterApp reads and saveFirstEnterApp writes. getType and the typed getters pair up: a
 * caller checks the code, then casts with the matching getter.
 */
package com.belvanex.cloud.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.belvanex.cloud.BuildConfig;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 应用、设备信息工具类
 */
public class AppUtils {

    /**
     * 是否调试包
     */
    public static boolean DEBUG() {
        return BuildConfig.IS_DEBUG;
    }

    /**
     * 是否灰度包
     */
    public static boolean GrayRelease() {
        return BuildConfig.IS_GRAYRELEASE;
    }

    /**
     * 是否首次进入应用（未同意隐私协议前一直为 true）
     */
    public static boolean isFirstEnterApp() {
        // The default true means a fresh install, with no stored key, counts as a first launch
        // until saveFirstEnterApp writes false.
        return SPUtils.getInstance().getBoolean("KEY_FIRST_START", true);
    }

    public static void saveFirstEnterApp() {
        SPUtils.getInstance().putBoolean("KEY_FIRST_START", false);
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // If the package lookup fails, the value compiled into BuildConfig is used instead; a null
        // versionName falls back the same way.
        return info != null ? info.versionCode : BuildConfig.VERSION_CODE;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info != null && info.versionName != null ? info.versionName : BuildConfig.VERSION_NAME;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flag 0 asks only for basic PackageInfo; any exception, including
            // NameNotFoundException, becomes null so the getters above fall back.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 手机型号
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * 设备 IMEI，无权限或无法获取时返回空串
     */
    @SuppressWarnings("deprecation")
    public static String getIMEI(Context context) {
        // Without READ_PHONE_STATE, or under newer platform restrictions, getDeviceId throws a
        // SecurityException, which the catch turns into an empty string.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * wlan0 的 MAC 地址，取不到时返回空串
     */
    public static String getMacAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only the interface named wlan0 is considered; the first match ends the search
                // whether or not it has a hardware address.
                if (!"wlan0".equalsIgnoreCase(ni.getName())) {
                    continue;
                }
                byte[] mac = ni.getHardwareAddress();
                if (mac == null) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    // %02X renders each byte as two upper-case hex digits, negative bytes
                    // included, so {0x0A, 0xFF} becomes "0A:FF:" before the trailing colon is
                    // trimmed.
                    sb.append(String.format("%02X:", b));
                }
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 本机 IPv4 地址
     */
    public static String getIPAddress(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // The first non-loopback IPv4 address in enumeration order wins; IPv6
                    // addresses are skipped, and "" comes back if none exists.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 当前连接 wifi 的 BSSID（路由器 MAC）
     */
    public static String getIpAndMacAddress(Context context) {
        WifiInfo info = getWifiInfo(context);
        // The BSSID identifies the access point the device is connected to, not this device; no
        // service or no connection yields "".
        return info == null || info.getBSSID() == null ? "" : info.getBSSID();
    }

    /**
     * 当前连接 wifi 的 SSID（带引号）
     */
    public static String getWifiName(Context context) {
        WifiInfo info = getWifiInfo(context);
        return info == null || info.getSSID() == null ? "" : info.getSSID();
    }

    @SuppressWarnings("deprecation")
    private static WifiInfo getWifiInfo(Context context) {
        try {
            // The application context is used because obtaining WIFI_SERVICE from an activity
            // context can leak that activity on older platforms.
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wifiManager == null ? null : wifiManager.getConnectionInfo();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isPathExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * 拨打电话
     */
    public static void callDial(Activity activity, String phoneNumber) {
        try {
            // ACTION_CALL dials immediately and needs the CALL_PHONE permission; without it
            // startActivity throws, and the catch falls back to ACTION_DIAL, which only opens the
            // dialer with the number filled in.
            activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber)));
        } catch (Exception e) {
            // Exceptions from this fallback call propagate to the caller.
            activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
        }
    }

    /**
     * 用系统播放器播放视频
     */
    public static void callSystemPlayer(Activity activity, String videoUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(videoUrl), "video/*");
        activity.startActivity(intent);
    }

    /**
     * 悬浮窗权限设置页
     */
    public static void gotoAlertWindowList(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        // The result arrives in the caller's onActivityResult under requestCode, where the overlay
        // permission can be checked again.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 应用详情设置页
     */
    public static void gotoAppSettingDetail(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /**
     * 应用通知设置页
     */
    public static void openAppNotificationSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        // Settings.EXTRA_APP_PACKAGE is the platform extra for this action; the literal
        // app_package and app_uid keys are put alongside it in the same Intent.
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        intent.putExtra("app_package", activity.getPackageName());
        intent.putExtra("app_uid", activity.getApplicationInfo().uid);
        activity.startActivity(intent);
    }

    /**
     * 请求参数值的类型：1 Integer、2 String、3 Double、4 Float、5 Long、6 Boolean、8 File，其它 0
     */
    public static int getType(Object value) {
        // Checks run in this order and the first match wins; null and any other type yield 0, and
        // code 7 is never returned.
        if (value instanceof Integer) {
            return 1;
        } else if (value instanceof String) {
            return 2;
        } else if (value instanceof Double) {
            return 3;
        } else if (value instanceof Float) {
            return 4;
        } else if (value instanceof Long) {
            return 5;
        } else if (value instanceof Boolean) {
            return 6;
        } else if (value instanceof File) {
            return 8;
        }
        return 0;
    }

    public static int getIntegerValue(Object value) {
        // Each getter below casts directly: another type throws ClassCastException, and null
        // throws NullPointerException where the result is unboxed to a primitive, so call one only
        // after getType returned its code.
        return (Integer) value;
    }

    public static String getStringValue(Object value) {
        return (String) value;
    }

    public static double getDoubleValue(Object value) {
        return (Double) value;
    }

    public static float getFloatValue(Object value) {
        return (Float) value;
    }

    public static long getLongValue(Object value) {
        return (Long) value;
    }

    public static boolean getBooleanValue(Object value) {
        return (Boolean) value;
    }

    public static File getType_File(Object value) {
        return (File) value;
    }
}

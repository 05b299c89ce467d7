/*
 * Static checks that flag a faked device location. They look at the location object's own flag,
 * the names of enabled providers, the system mock-location setting and unusual accuracy values.
 * isUsingMockLocation combines these checks and stops at the first one that returns true. Separate
 * methods report developer options, ADB and a debuggable system image, and isAppInstalled tests
 * whether a package is present.
 */
package com.belvanex.cloud.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;

import java.lang.reflect.Method;
import java.util.List;

public class MockLocationDetector {
    /**
     * 检查指定包名的应用是否已安装
     */
    public static boolean isAppInstalled(Context context,String packageName) {
        PackageManager pm =context.getPackageManager();
        try {
            // Only whether this lookup throws matters. The returned package info is discarded.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 检查系统是否开启了模拟定位设置
     */
    public static boolean isMockLocationEnabled(Context context) {
        // From API 23 the setting is read as a string, and any non-empty value other than "0" counts as enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String mockLocation = Settings.Secure.getString(
                    context.getContentResolver(),
                    "mock_location"
            );
            // A null, empty or "0" value all count as disabled.
            return mockLocation != null && !mockLocation.isEmpty() && !"0".equals(mockLocation);
        } else {
            // 6.0以下读取模拟定位开关的整数值
            try {
                // A missing setting gives the default 0 (disabled). Any exception is also reported
                // as disabled.
                return Settings.Secure.getInt(
                        context.getContentResolver(),
                        "mock_location",
                        0
                ) != 0;
            } catch (Exception e) {
                return false;
            }
        }
    }
    /**
     * 检查已启用的定位Provider中是否有模拟定位Provider
     */
    public static boolean isMockLocationActive(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) return false;

        // Only enabled providers are listed. For example, "gps" does not match, while a provider
        // named "test_provider" does.
        List<String> providers = lm.getProviders(true);
        for (String provider : providers) {
            if (isMockProvider(provider)) {
                return true;
            }
        }
        return false;
    }

    /**
     * "mock" and "test" are case-sensitive matches, and only "simulate" is lowercased first.
     * The standard "fused" provider is not treated as a mock provider.
     * provider must be non-null.
     */
    private static boolean isMockProvider(String provider) {
        // 常见模拟定位Provider名称
        return provider.contains("mock") ||
                provider.contains("test") ||
                provider.toLowerCase().contains("simulate");
    }

    /**
     * 直接检测Location对象属性
     */
    public static boolean isLocationFromMockProvider(Location location) {
        if (location == null) return false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // From API 18 on, the platform flag decides on its own. Older versions fall back to
            // the provider name and a "mockLocation" boolean in the extras.
            return location.isFromMockProvider();
        } else {
            // 旧版本通过Provider名称判断
            return isMockProvider(location.getProvider())
                    || (location.getExtras() != null
                    && location.getExtras().getBoolean("mockLocation", false));
        }
    }

    /** 综合检测方法
     */
    public static boolean isUsingMockLocation(Context context, Location location) {
        // A null location makes the first and last checks return false, so the result then depends
        // only on the provider check and the setting check.
        return isLocationFromMockProvider(location)
                || isMockLocationActive(context)
                || isMockLocationEnabled(context)
                || isAccuracySuspicious(location);
    }

    private static boolean isAccuracySuspicious(Location location) {
        // 检测定位精度是否异常
        if (location == null || !location.hasAccuracy()) return false;
        float accuracy = location.getAccuracy();
        // Both very fine and very coarse accuracy count as suspicious. For example, 1.5 m gives
        // true, 15 m gives false and 1500 m gives true.
        return accuracy < 2.0f || accuracy > 1000; // 异常精度范围
    }

    //检查开发者选项是否开启
    public static boolean isDeveloperModeEnabled(Context context) {
        // From API 17 on, the flag is read from Settings.Global; earlier versions read it from
        // Settings.Secure. A missing value counts as off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return Settings.Global.getInt(
                    context.getContentResolver(),
                    Settings.Global.DEVELOPMENT_SETTINGS_ENABLED,
                    0
            ) == 1;
        }
        return Settings.Secure.getInt(
                context.getContentResolver(),
                Settings.Secure.DEVELOPMENT_SETTINGS_ENABLED,
                0
        ) == 1;
    }

    public static boolean isAdbEnabled(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Same Global/Secure split as the developer-options check. Only the exact value 1
            // means enabled.
            return Settings.Global.getInt(
                    context.getContentResolver(),
                    Settings.Global.ADB_ENABLED,
                    0
            ) == 1;
        }
        return Settings.Secure.getInt(
                context.getContentResolver(),
                Settings.Secure.ADB_ENABLED,
                0
        ) == 1;
    }

    public static boolean isDebuggableSystem() {
        try {
            // SystemProperties is reached by reflection. Any failure there, or any value other
            // than "1", returns false.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            return "1".equals(get.invoke(null, "ro.debuggable", ""));
        } catch (Exception e) {
            return false;
        }
    }
}

/*
 * Answers whether a package is installed by asking PackageManager for its info; a null context or
 * empty name answers false without a lookup.
 */
package com.belvanex.cloud.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * 检查手机上是否安装了指定应用
 */
public class CheckApkExist {

    public static boolean checkApkExist(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // NameNotFoundException means absent; on Android 11 and later, packages hidden by
            // package-visibility rules also land here.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

/*
 * Handles the permissions that XXPermissions reports as denied. It first passes the result to the
 * caller's callback, then explains why the permission is needed. With an activity that is still
 * running, it shows a dialog whose confirm button opens the system permission settings for the
 * denied permissions. Otherwise it falls back to a toast.
 */
package com.belvanex.cloud.xxpermission;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.belvanex.cloud.utils.ToastUtils;
import com.hjq.permissions.IPermissionInterceptor;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

/**
 * 权限被拒绝时说明用途，并引导去系统设置页开启
 */
public class PermissionInterceptor implements IPermissionInterceptor {
    /**
     * 权限用途说明
     */
    private final String explain;

    public PermissionInterceptor(String explain) {
        this.explain = explain;
    }

    @Override
    public void deniedPermissions(Context context, List<String> allPermissions, List<String> denied, boolean never,
                                  OnPermissionCallback callback) {
        // The callback runs before any UI, so the caller learns of the denial whether or not the
        // user acts on the dialog.
        callback.onDenied(denied, never);
        // A dialog needs a live activity window; an application context or a finishing activity
        // gets the toast instead.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            ToastUtils.show(explain);
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("权限申请")
                .setMessage(explain)
                .setPositiveButton("去设置", (dialog, which) -> {
                    dialog.dismiss();
                    XXPermissions.startPermissionActivity(context, denied);
                })
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .show();
    }
}

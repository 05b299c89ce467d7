// Stand-in for XXPermissions (JitPack only, not served): a request reports as granted what Android already reports granted (ContextCompat.checkSelfPermission) and the rest as denied; it shows no system prompt.
package com.hjq.permissions;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class XXPermissions {
    private final Context context;
    private final Fragment fragment;
    private final List<String> permissions = new ArrayList<>();
    private IPermissionInterceptor interceptor = new IPermissionInterceptor() {
    };

    private XXPermissions(Context context, Fragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context, null);
    }

    public static XXPermissions with(Fragment fragment) {
        return new XXPermissions(null, fragment);
    }

    public XXPermissions permission(String... names) {
        for (String name : names) {
            if (!permissions.contains(name)) {
                permissions.add(name);
            }
        }
        return this;
    }

    public XXPermissions interceptor(IPermissionInterceptor permissionInterceptor) {
        interceptor = permissionInterceptor;
        return this;
    }

    public void request(OnPermissionCallback callback) {
        Context ctx = context != null ? context : fragment.getContext();
        if (ctx == null) {
            return;
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String p : permissions) {
            (isGranted(ctx, p) ? granted : denied).add(p);
        }
        if (!granted.isEmpty()) {
            interceptor.grantedPermissions(ctx, permissions, granted, denied.isEmpty(), callback);
        }
        if (!denied.isEmpty()) {
            // The never flag is always false in this stub, whereas XXPermissions reports whether a
            // denied permission can no longer be asked for.
            interceptor.deniedPermissions(ctx, permissions, denied, false, callback);
        }
    }

    public static boolean isGranted(Context context, String... names) {
        for (String name : names) {
            if (ContextCompat.checkSelfPermission(context, name) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * The names are ignored here: it always opens the app details settings page, whereas
     * XXPermissions picks a settings page suited to the listed permissions.
     */
    public static void startPermissionActivity(Context context, List<String> names) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

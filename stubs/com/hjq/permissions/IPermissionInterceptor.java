// Stand-in for XXPermissions (JitPack only, not served): hooks between the check and the callback (the app's xxpermission.PermissionInterceptor implements it); by default it passes the result on.
package com.hjq.permissions;

import android.content.Context;

import java.util.List;

public interface IPermissionInterceptor {
    default void grantedPermissions(Context context, List<String> allPermissions, List<String> granted, boolean all,
                                    OnPermissionCallback callback) {
        callback.onGranted(granted, all);
    }

    default void deniedPermissions(Context context, List<String> allPermissions, List<String> denied, boolean never,
                                   OnPermissionCallback callback) {
        callback.onDenied(denied, never);
    }
}

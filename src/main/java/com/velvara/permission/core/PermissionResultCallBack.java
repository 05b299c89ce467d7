package com.velvara.permission.core;

/**
 * 权限申请结果
 */
public interface PermissionResultCallBack {
    /**
     * 全部已授予
     */
    void onPermissionGranted();

    /**
     * 有权限被拒绝且不再询问
     */
    void onPermissionDenied(String[] grantedPermissions, String[] denyPermissions);

    /**
     * 有权限被拒绝，但还可以再次申请
     */
    void onRationalShowDenied(String[] denyPermissions);
}

/*
 * Groups runtime permission names so that a caller can request a whole group, such as storage read
 * and write, in one call.
 */
package com.velvara.permission.constant;

/**
 * 按权限组整理的运行时权限
 */
public class PermissionConstant {
    public static final String[] STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };
    public static final String[] MICROPHONE = {
            "android.permission.RECORD_AUDIO"
    };
}

/*
 * Asks the user for Android runtime permissions and reports the result through a three-method
 * listener. Both public entry points store the application context and then pass the permissions
 * to the shared PermissionChecker singleton. That checker's callback decides which dialog, if any,
 * to show. A denial that can still be asked again offers a retry limited to the denied
 * permissions. Any other denial offers the app settings screen. Every dialog message names the
 * denied permissions by group, using names built from the stored application context.
 */
package com.velvara.permission;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.velvara.permission.core.PermissionChecker;
import com.velvara.permission.core.PermissionResultCallBack;
import com.didiglobal.booster.instrument.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionUtil {
    /**
     * Read only by getDenyPermissionNames to load the localized group names. Each public entry
     * point sets it before any dialog can call that method.
     */
    private Context mApplicationContext;

    /**
     * Supplied once at construction and reused across every request, including the re-requests
     * that dialog buttons start.
     */
    private OnPermissionRequestListener mListener;

    public PermissionUtil(OnPermissionRequestListener listener) {
        this.mListener = listener;
    }

    /**
     * Sends the request to the checker without checking anything locally. All user-facing results
     * come back through the anonymous callback.
     */
    public void requestPermissions(final Context context, final String[] permissions) {
        this.mApplicationContext = context.getApplicationContext();
        PermissionChecker.getInstance().request(context, permissions, 6, new PermissionResultCallBack() {
            // Passes a full grant straight to the listener with no dialog.
            public void onPermissionGranted() {
                mListener.onPermissionGranted();
            }

            public void onPermissionDenied(String[] grantedPermissions, final String[] denyPermissions) {
                // The dialog is not cancelable, so the user must pick the settings button or the
                // cancel button.
                new AlertDialog.Builder(context).setCancelable(false).setTitle(R.string.permission_dialog_title).setMessage(String.format(context.getString(R.string.permission_dialog_message), new Object[]{getDenyPermissionNames(denyPermissions)})).setPositiveButton(R.string.permission_dialog_setting_button, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The boolean reports whether the settings screen could be opened. On
                        // failure a long toast explains it, and the listener is still told the
                        // result either way.
                        boolean goSettingSuccess = PermissionChecker.getInstance().startAppSettings(context);
                        if (!goSettingSuccess) {
                            ShadowToast.show(Toast.makeText(context, R.string.no_find_setting_module_text, Toast.LENGTH_LONG));
                        }
                        mListener.onPermissionSetting(goSettingSuccess);
                    }
                }).setNegativeButton(R.string.permission_dialog_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        mListener.onPermissionDenied();
                    }
                }).show();
            }

            // Called for permissions the user may still be asked about again. The dialog offers a
            // retry or a cancel that reports denial.
            public void onRationalShowDenied(final String[] denyPermissions) {
                new AlertDialog.Builder(context).setCancelable(false).setTitle(R.string.permission_dialog_ask_again_title).setMessage(String.format(context.getString(R.string.permission_dialog_ask_again_message), new Object[]{getDenyPermissionNames(denyPermissions)})).setPositiveButton(R.string.permission_dialog_ask_again_button, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Re-requests only the denied subset, so permissions already granted are
                        // not asked for again. Each retry builds a fresh callback, so the loop can
                        // repeat for as long as the user keeps denying and retrying.
                        requestPermissions(context, denyPermissions);
                    }
                }).setNegativeButton(R.string.permission_dialog_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        mListener.onPermissionDenied();
                    }
                }).show();
            }
        });
    }

    /**
     * Shows funcName in an explanation dialog before the request whenever something is still
     * missing. On an empty or null array on API 23 and above, nothing happens and the listener
     * gets no callback.
     */
    public void checkAndRequestPermissions(final Context context, String funcName, final String[] permissions) {
        // Below API 23 there is no per-permission check here. The array goes straight to the
        // checker, and a null array is not filtered on this path.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            requestPermissions(context, permissions);
        } else if (permissions != null && permissions.length != 0) {
            this.mApplicationContext = context.getApplicationContext();
            List<String> deniedList = new ArrayList<>();
            // Builds the subset not yet granted, so the explanation names only what is missing.
            for (String permission : permissions) {
                // Any result other than PERMISSION_GRANTED counts as denied.
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    deniedList.add(permission);
                }
            }
            String[] denyPermissions = new String[deniedList.size()];
            deniedList.toArray(denyPermissions);
            if (denyPermissions.length > 0) {
                // This dialog has only a continue button and cannot be cancelled. Declining is
                // therefore only possible inside the later system or settings dialogs.
                new AlertDialog.Builder(context).setCancelable(false).setTitle(R.string.permission_dialog_title).setMessage(String.format(context.getString(R.string.permissions_explain_need_to_continue), new Object[]{funcName, getDenyPermissionNames(denyPermissions)})).setPositiveButton(R.string.permissions_explain_continue_btn, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Passes the full original array, not just the denied subset, so the
                        // checker sees every permission the feature needs.
                        requestPermissions(context, permissions);
                    }
                }).show();
            } else {
                // Everything is already granted, yet the checker is still called so the listener
                // gets its granted callback through the usual path.
                requestPermissions(context, permissions);
            }
        }
    }

    /**
     * Maps raw permission strings to one localized name per group. Groups are always appended in
     * this fixed order, whatever the input order. For example, denying RECORD_AUDIO then CAMERA
     * yields the camera name followed by the microphone name. Several denied members of one group,
     * such as both calendar permissions, still add that group's name only once. Permissions
     * outside these groups add nothing, and the result can be empty.
     */
    private String getDenyPermissionNames(String[] denyPermissions) {
        List<String> denyList = Arrays.asList(denyPermissions);
        StringBuilder permissionNameBuilder = new StringBuilder();
        if (denyList.contains("android.permission.READ_CALENDAR") || denyList.contains("android.permission.WRITE_CALENDAR")) {
            permissionNameBuilder.append(this.mApplicationContext.getString(R.string.permission_name_calendar));
        }
        if (denyList.contains("android.permission.CAMERA")) {
            permissionNameBuilder.append(this.mApplicationContext.getString(R.string.permission_name_camera));
        }
        if (denyList.contains("android.permission.READ_CONTACTS") || denyList.contains("android.permission.WRITE_CONTACTS") || denyList.contains("android.permission.GET_ACCOUNTS")) {
            permissionNameBuilder.append(this.mApplicationContext.getString(R.string.permission_name_contacts));
        }
        if (denyList.contains("android.permission.ACCESS_FINE_LOCATION") || denyList.contains("android.permission.ACCESS_COARSE_LOCATION")) {
            permissionNameBuilder.append(this.mApplicationContext.getString(R.string.permission_name_location));
        }
        if (denyList.contains("android.permission.RECORD_AUDIO")) {
            permissionNameBuilder.append(this.mApplicationContext.getString(R.string.permission_name_microphone));
        }
        if (denyList.contains("android.permission.READ_PHONE_STATE") || denyList.contains("android.permission.CALL_PHONE") || denyList.contains("android.permission.READ_CALL_LOG") || denyList.contains("android.permission.WRITE_CALL_LOG") || denyList.contains("android.permission.USE_SIP") || denyList.contains("android.permission.PROCESS_OUTGOING_CALLS")) {
            permissionNameBuilder.append(this.mApplicationContext.getString(R.string.permission_name_phone));
        }
        if (denyList.contains("android.permission.BODY_SENSORS")) {
            permissionNameBuilder.append(this.mApplicationContext.getString(R.string.permission_name_sensors));
        }
        if (denyList.contains("android.permission.SEND_SMS") || denyList.contains("android.permission.RECEIVE_SMS") || denyList.contains("android.permission.READ_SMS") || denyList.contains("android.permission.RECEIVE_WAP_PUSH") || denyList.contains("android.permission.RECEIVE_MMS")) {
            permissionNameBuilder.append(this.mApplicationContext.getString(R.string.permission_name_messages));
        }
        if (denyList.contains("android.permission.READ_EXTERNAL_STORAGE") || denyList.contains("android.permission.WRITE_EXTERNAL_STORAGE")) {
            permissionNameBuilder.append(this.mApplicationContext.getString(R.string.permission_name_storage));
        }
        // Drop the trailing list separator, if any name was added
        int separatorIndex = permissionNameBuilder.lastIndexOf("、");
        // lastIndexOf returns -1 when no separator was appended, for example when no group
        // matched. The guard avoids deleting at an invalid index.
        if (separatorIndex >= 0) {
            permissionNameBuilder.deleteCharAt(separatorIndex);
        }
        return permissionNameBuilder.toString();
    }

    /**
     * onPermissionDenied comes from either dialog's cancel button. onPermissionSetting comes after
     * the settings button, with true only if the settings screen opened.
     */
    public interface OnPermissionRequestListener {
        void onPermissionDenied();

        void onPermissionGranted();

        void onPermissionSetting(boolean success);
    }
}

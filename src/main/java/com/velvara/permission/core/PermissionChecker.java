/*
 * Requests runtime permissions through a fragment with no UI, added to the activity's fragment
 * manager. request drops the permissions that are already granted. It answers at once when none
 * remain or when the context cannot host a fragment; otherwise it hands the rest to
 * RequestFragment. The fragment asks the system in onCreate, sorts the answer into granted and
 * denied, removes itself and calls one of the three callback methods. The shared instance keeps no
 * state, since each request's data lives on its own fragment.
 */
package com.velvara.permission.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请：通过一个无界面的 Fragment 向系统申请，并把结果分成授予/拒绝回调
 */
public class PermissionChecker {
    private static final String FRAGMENT_TAG = "velvara_permission_request";
    private static final PermissionChecker instance = new PermissionChecker();

    public static PermissionChecker getInstance() {
        return instance;
    }

    public void request(Context context, String[] permissions, int requestCode, PermissionResultCallBack callBack) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            // Only the permissions that are still missing get requested. Asking for STORAGE when
            // read is already granted sends only the write permission to the system.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            callBack.onPermissionGranted();
            return;
        }
        if (!(context instanceof FragmentActivity)) {
            // Without a FragmentActivity there is no host for the fragment, so every missing
            // permission is reported as denied with an empty granted array, and never through the
            // rationale callback.
            callBack.onPermissionDenied(new String[0], denied.toArray(new String[0]));
            return;
        }
        FragmentManager manager = ((FragmentActivity) context).getSupportFragmentManager();
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = denied.toArray(new String[0]);
        fragment.requestCode = requestCode;
        fragment.callBack = callBack;
        // commitNow runs the transaction at once, so the fragment's onCreate, and with it the
        // system request, starts before request returns. The state-loss variant lets this run even
        // after the activity has saved its state.
        manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
    }

    /**
     * 打开本应用的系统设置页，打不开返回 false
     */
    public boolean startAppSettings(Context context) {
        // The "package" URI points the settings screen at this app's details page, and NEW_TASK
        // lets a context that is not an activity start it.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            // Returns false when starting the activity throws, for example when no activity can
            // handle the intent.
            return false;
        }
    }

    public static class RequestFragment extends Fragment {
        /**
         * request sets these fields before adding the fragment. They are not saved to a Bundle, so
         * a fragment the system recreates has them null.
         */
        String[] permissions;
        int requestCode;
        PermissionResultCallBack callBack;

        @Override
        @SuppressWarnings("deprecation")
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                // Recreated by the system without its request; nothing to report.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, requestCode);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onRequestPermissionsResult(int code, @NonNull String[] names, @NonNull int[] grantResults) {
            // Results that carry a different request code are ignored.
            if (code != requestCode) {
                return;
            }
            if (names.length == 0) {
                // Request was cancelled or interrupted: nothing was granted.
                names = permissions;
            }
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            boolean canAskAgain = false;
            // A permission with no matching entry in grantResults counts as denied.
            for (int i = 0; i < names.length; i++) {
                if (grantResults.length > i && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(names[i]);
                } else {
                    denied.add(names[i]);
                    // A single denied permission the system would still ask about is enough to
                    // route the whole result to onRationalShowDenied. If A was denied with "don't
                    // ask again" and B was denied normally, the rationale callback gets both A and
                    // B.
                    canAskAgain |= shouldShowRequestPermissionRationale(names[i]);
                }
            }
            // The fragment is removed in every branch before the callback runs.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (denied.isEmpty()) {
                callBack.onPermissionGranted();
            } else if (canAskAgain) {
                callBack.onRationalShowDenied(denied.toArray(new String[0]));
            } else {
                // Only this outcome also reports what was granted, for the case where the denied
                // permissions can no longer be asked for.
                callBack.onPermissionDenied(granted.toArray(new String[0]), denied.toArray(new String[0]));
            }
        }
    }
}

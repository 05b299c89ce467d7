/*
 * Adds a location entry to the chat extension panel that asks for fine and coarse location
 * permission and, once both are granted, opens the map screen for the current conversation. The
 * map result goes to the hosting activity, not to this plugin.
 */
package com.belvanex.cloud.ui.message.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

import com.belvanex.cloud.R;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.belvanex.cloud.ui.workcloud.activity.MapViewActivity;
import com.belvanex.cloud.xxpermission.PermissionInterceptor;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.List;

/**
 * 位置
 */
public class LocationPlugin implements IPluginModule {

    /**
     * Captured on click and read inside the permission callback, so they hold the conversation of
     * the latest click.
     */
    private String targetId;
    private Conversation.ConversationType conversationType;

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.mipmap.plugin_location);
    }

    @Override
    public String obtainTitle(Context context) {
        return "位置";
    }

    @Override
    public void onClick(Fragment fragment, RongExtension rongExtension) {
        targetId = rongExtension.getTargetId();
        conversationType = rongExtension.getConversationType();
        // The interceptor receives the location reason text; onGranted acts only when all is true,
        // so a partial grant opens nothing.
        XXPermissions.with(fragment)
                .permission("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
                .interceptor(new PermissionInterceptor(fragment.getContext().getResources().getString(R.string.permission_location_reason)))
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            Intent intent = new Intent(fragment.getActivity(), MapViewActivity.class);
                            intent.putExtra("targetId", targetId);
                            intent.putExtra("conversationType", conversationType);
                            // Started on the activity with request code 708, so the activity's own
                            // onActivityResult receives the result and the empty override here is
                            // not called for it.
                            fragment.requireActivity().startActivityForResult(intent, 708);
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int i, int i1, Intent intent) {

    }


}

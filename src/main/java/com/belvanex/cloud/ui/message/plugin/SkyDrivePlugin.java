/*
 * Adds a cloud-drive entry to the chat extension panel that opens the web page screen for the
 * current conversation, but only when the user's profile has a company. Without one it shows a
 * short toast and opens nothing.
 */
package com.belvanex.cloud.ui.message.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.workcloud.activity.WebH5Activity;
import com.belvanex.cloud.utils.ToastUtils;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

/**
 * 网盘
 */
public class SkyDrivePlugin implements IPluginModule {
    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.mipmap.plugin_sky_drive);
    }

    @Override
    public String obtainTitle(Context context) {
        return "济济云盘";
    }

    @Override
    public void onClick(Fragment fragment, RongExtension extension) {
        if (!CheckIsEnterCompany()) {
            ToastUtils.showShort(fragment.getContext(), "您还没有加入公司!");
        } else {
            String targetId = extension.getTargetId();
            Conversation.ConversationType mConversation = extension.getConversationType();
            //开始跳转到网盘
            Intent intent = new Intent(fragment.getActivity(), WebH5Activity.class);
            // The fixed TAG value goes along with the target id and conversation type; the enum
            // type travels as a Serializable extra.
            intent.putExtra("TAG", "sky_drive");
            intent.putExtra("targetId", targetId);
            intent.putExtra("conversationType", mConversation);
            fragment.requireActivity().startActivity(intent);
        }

    }

    /**
     * Returns true exactly when the cached personal info's company is non-null.
     */
    public boolean CheckIsEnterCompany() {
        if (JJApp.getInstance().getPersonaInfoBean().getCompany() == null) {
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int i, int i1, Intent intent) {

    }
}

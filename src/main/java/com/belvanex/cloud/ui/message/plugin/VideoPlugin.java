/*
 * Adds a video entry to the chat extension panel that opens the camera in video-recording mode
 * through PictureSelector. Before that it records the conversation's target and type on the app
 * singleton, skipping an empty id or a null type.
 */
package com.belvanex.cloud.ui.message.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.belvanex.cloud.R;
import com.belvanex.cloud.http.prop.ConfigUrl;
import com.belvanex.cloud.ui.JJApp;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

/**
 * 视频
 */
public class VideoPlugin implements IPluginModule {

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.mipmap.plugin_video);
    }

    @Override
    public String obtainTitle(Context context) {
        return "视频";
    }

    @Override
    public void onClick(Fragment fragment, RongExtension rongExtension) {
        String targetId = rongExtension.getTargetId();
        Conversation.ConversationType mConversation = rongExtension.getConversationType();
        if(!TextUtils.isEmpty(targetId)){
            JJApp.getInstance().setTargetId(targetId);
        }
        if(mConversation != null){
            JJApp.getInstance().setmConversation(mConversation);
        }
        // Recording stops at 10 seconds, and the result goes to the hosting activity under
        // ConfigUrl.RequestCode.TAKE_VIDEO, not to this plugin's empty onActivityResult.
        PictureSelector.create(fragment.getActivity())
                .openCamera(SelectMimeType.ofVideo())
                .setRecordVideoMaxSecond(10)
                .forResultActivity(ConfigUrl.RequestCode.TAKE_VIDEO);
    }

    @Override
    public void onActivityResult(int i, int i1, Intent intent) {

    }
}

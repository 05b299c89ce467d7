/*
 * Adds a favorites entry to the chat extension panel that records the current conversation on the
 * app singleton and opens the favorites screen with the target id as an extra. Nothing comes back
 * through onActivityResult.
 */
package com.belvanex.cloud.ui.message.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.mine.activity.MyFavoritesActivity;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

/**
 * 收藏跳转
 */
public class FavoritesPlugin implements IPluginModule {

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.mipmap.plugin_favorites);
    }

    @Override
    public String obtainTitle(Context context) {
        return "收藏";
    }

    @Override
    public void onClick(Fragment fragment, RongExtension extension) {
        String targetId = extension.getTargetId();
        Conversation.ConversationType mConversation = extension.getConversationType();
        // An empty id or null type is not stored, so the singleton keeps whatever it held before;
        // the intent still carries the id as it is.
        if(!TextUtils.isEmpty(targetId)){
            JJApp.getInstance().setTargetId(targetId);
        }
        if(mConversation != null){
            JJApp.getInstance().setmConversation(mConversation);
        }
        Intent intent = new Intent(fragment.getActivity(), MyFavoritesActivity.class);
        intent.putExtra("targetId", targetId);
        fragment.getActivity().startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

}

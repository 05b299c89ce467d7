/*
 * Adds a business-card entry to the chat extension panel that records the current conversation on
 * the app singleton and opens the card list screen. Unlike the favorites entry, the intent carries
 * no extras, so this plugin passes the conversation along only through the singleton values.
 */
package com.belvanex.cloud.ui.message.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.message.activity.VisitingCardListActivity;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

/**
 * 名片
 */
public class VisitingCardPlugin implements IPluginModule {
    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.mipmap.plugin_visiting_card);
    }

    @Override
    public String obtainTitle(Context context) {
        return "名片";
    }

    @Override
    public void onClick(Fragment fragment, RongExtension rongExtension) {
        String targetId = rongExtension.getTargetId();
        Conversation.ConversationType mConversation = rongExtension.getConversationType();
        // An empty id or null type leaves the value the singleton held before in place.
        if(!TextUtils.isEmpty(targetId)){
            JJApp.getInstance().setTargetId(targetId);
        }
        if(mConversation != null){
            JJApp.getInstance().setmConversation(mConversation);
        }
        Intent intent = new Intent(fragment.getActivity(), VisitingCardListActivity.class);
        fragment.getActivity().startActivity(intent);
    }

    @Override
    public void onActivityResult(int i, int i1, Intent intent) {

    }
}

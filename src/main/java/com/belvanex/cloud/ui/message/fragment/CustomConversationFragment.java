/*
 * Hosts a RongIM conversation screen and adds a per-chat background request, group watermark
 * settings and a rule for who may mention everyone. On activity creation it reads the target id
 * and chat type from the hosting ConversationActivity and posts requests through OkGoManager. The
 * replies come back to onResponse through EventBus on the main thread, because the fragment
 * registers itself in onCreate and unregisters in onDestroy. Group settings from the server are
 * cached as JSON under "key_group_setting" in SPUtils, and onSendToggleClick reads that cache to
 * decide how an @all mention is sent. Private chats take their watermark from stored preferences
 * instead of the network.
 */
package com.belvanex.cloud.ui.message.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.http.prop.ConfigUrl;
import com.belvanex.cloud.models.message.GroupSettingBean;
import com.belvanex.cloud.models.message.GroupsUserBgBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.message.ChangeBgEvent;
import com.belvanex.cloud.ui.message.GroupSettingEvent;
import com.belvanex.cloud.ui.message.activity.ConversationActivity;
import com.belvanex.cloud.utils.BitmapUtils;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.SPUtils;
import com.belvanex.cloud.utils.ScreenUtils;
import com.belvanex.cloud.utils.ToastUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.HashMap;

/**
 * 功能：自定义会话页面
 */
public class CustomConversationFragment extends ConversationFragment {

    /**
     * Conversation target copied from ConversationActivity in onActivityCreated; if there is no
     * activity it stays null, and both requests then put a null id in their parameter maps.
     */
    private String targetId;
    /**
     * Compared against "GROUP" and "PRIVATE"; any other value, including null, gets neither a
     * group-setting request nor a local watermark.
     */
    private String chatType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard stops a second registration of the same instance, which greenrobot EventBus
        // treats as an error.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast assumes the host is a ConversationActivity; any other host throws
        // ClassCastException here.
        ConversationActivity conversationActivity = (ConversationActivity) getActivity();
        if (conversationActivity != null) {
            targetId = conversationActivity.getTargetId();
            chatType = conversationActivity.getChatType();
        }
        // Runs before the chat-type check, so group and private chats both request their
        // background.
        getConversationBg();
        // Settings cached by an earlier chat must not apply to this one.
        SPUtils.getInstance().putString("key_group_setting", "");
        if ("GROUP".equals(chatType)) {
            getGroupSetting();
        } else if ("PRIVATE".equals(chatType)) {
            // Private chats read the watermark flag (default off) and its type (default 1) from
            // preferences, with no network call.
            boolean settingGroupWater = SPUtils.getInstance().getBoolean("key_chat_watermark_lb", false);
            int settingWaterType = SPUtils.getInstance().getInt("key_chat_watermark_type", 1);
            setWatermark(settingGroupWater, settingWaterType);
        }
    }

    @Override
    protected void initFragment(Uri uri) {
        super.initFragment(uri);

    }

    @Override
    public MessageListAdapter onResolveAdapter(Context context) {
        // Swaps in the adapter that rounds avatars and writes read and unread labels under sent
        // messages.
        return new CustomMessageListAdapter(getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it the bus keeps a reference to the
        // destroyed fragment and keeps delivering responses to it.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onChangeBgEvent(ChangeBgEvent event) {
        // Only type 2 change events reload the background; other types are ignored.
        if (event.getType() == 2) {
            getConversationBg();
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onGroupSettingEvent(GroupSettingEvent event) {
        // Only type 1 events reload the group settings, and the watermark then follows the new
        // reply.
        if (event.getType() == 1) {
            getGroupSetting();
        }
    }

    //获取聊天背景图
    private void getConversationBg() {
        // Sends the user id and the chat target; the reply is matched back in onResponse by
        // request type 908.
        HashMap map = new HashMap<>();
        map.put("userId", JJApp.getInstance().getPersonaInfoBean().getId());
        map.put("targetId", targetId);
        // The session id is appended as a ";JSESSIONID=" path parameter so the server ties the
        // request to the session.
        String url = HttpRequestUrl.updateConversationBg + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID();
        OkGoManager.INSTANCE.doPostV2(url, getContext(), map, 908);
    }

    //获取群聊天设置
    private void getGroupSetting() {
        HashMap map = new HashMap<>();
        map.put("groupsId", targetId);
        map.put("userInfoId", JJApp.getInstance().getPersonaInfoBean().getId());
        String url = HttpRequestUrl.getGroupSetting + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID();
        // The reply is tagged with ConfigUrl.Type.getGroupSetting, the value onResponse branches
        // on.
        OkGoManager.INSTANCE.doPostV2(url, getContext(), map, ConfigUrl.Type.getGroupSetting);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponse(ResponseEvent response) {
        //设置背景
        if (response.type == 908) {
            switch (response.status) {
                case ConfigUrl.Status.onSuccess:
                    if (response.success) {
                        GroupsUserBgBean bgBean = JsonUtils.jsonToObjectForFastJson(response.body, GroupsUserBgBean.class);
                        // A body that does not parse, or has no background object, leaves the
                        // background unchanged.
                        if (bgBean != null && bgBean.getGroupsUserUserBackGround() != null) {
                            String bgUrl = bgBean.getGroupsUserUserBackGround().getBackGroundUrl();
                            setLayoutBg(bgUrl);
                        }
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.show(R.string.request_failed);
                    break;
            }
        } else if (response.type == ConfigUrl.Type.getGroupSetting) {//获取群聊天设置
            switch (response.status) {
                case ConfigUrl.Status.onSuccess:
                    if (response.success) {
                        GroupSettingBean groupSettingBean = JsonUtils.jsonToObjectForGson(response.body, GroupSettingBean.class);
                        // The cache is written on every successful reply, parsed with Gson but
                        // stored with FastJson; onSendToggleClick reads it back with FastJson.
                        SPUtils.getInstance().putString("key_group_setting", JsonUtils.objectToJsonForFastJson(groupSettingBean));
                        if (groupSettingBean != null && groupSettingBean.getGroupSetting() != null) {
                            // A security model of 1 draws watermark type 1; any other value clears
                            // the background.
                            boolean secrity = (groupSettingBean.getGroupSetting().getSecurityModel() == 1);
                            setWatermark(secrity, 1);
                        }
                    }
                    break;
            }
        }
    }


    private void setLayoutBg(String bgPath) {
        if (TextUtils.isEmpty(bgPath)) {

        } else {

        }
    }

    private void setWatermark(boolean add, int type) {
        // The watermark is the background of the fragment's view, behind the message list; a
        // setting turned off removes it again.
        if (add) {
            // The drawable is built from the watermark type, the text colour, a 14sp text size
            // converted to pixels, and the background colour.
            getView().setBackground(BitmapUtils.generateWaterMarkDrawable(type, getResources().getColor(R.color.watermark_text_chat), ScreenUtils.sp2px(getContext(), 14), getResources().getColor(R.color.watermark_bg)));
        } else {
            getView().setBackground(null);
        }
    }

    @Override
    public void onSendToggleClick(View v, String text) {
        // Empty or whitespace-only text is ignored and nothing is sent.
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(text.trim())) {
            ConversationActivity activity = ((ConversationActivity) getActivity());
            if (activity == null) {
                return;
            }
            // When isSendReferenceMsg returns true, the text is not sent again here as a plain
            // TextMessage.
            boolean isSendReferenceMsg = isSendReferenceMsg(text);
            if (isSendReferenceMsg) {
                return;
            }
            TextMessage textMessage = TextMessage.obtain(text);
            // When this returns null, the typed text is scanned for the literal "@所有人" instead.
            MentionedInfo mentionedInfo = RongMentionManager.getInstance().onSendButtonClick();
            if (mentionedInfo != null) {
                // If the cached setting has masterCallAll equal to 1, only a user for whom
                // getMasterOrSalve returns true keeps type ALL, and others are downgraded to PART.
                // With no cache, a cache that does not parse, or any other value, the type is ALL.
                if (mentionedInfo.getMentionedUserIdList().contains("ALL")) {
                    String groupSetting = SPUtils.getInstance().getString("key_group_setting", "");
                    if (!TextUtils.isEmpty(groupSetting)) {
                        GroupSettingBean settingBean = JsonUtils.jsonToObjectForFastJson(groupSetting, GroupSettingBean.class);
                        if (settingBean == null || settingBean.getGroupSetting() == null || settingBean.getGroupSetting().getMasterCallAll() != 1) {
                            mentionedInfo.setType(MentionedInfo.MentionedType.ALL);
                        } else {
                            boolean master = activity.getMasterOrSalve();
                            if (!master) {
                                mentionedInfo.setType(MentionedInfo.MentionedType.PART);
                            } else {
                                mentionedInfo.setType(MentionedInfo.MentionedType.ALL);
                            }
                        }
                    } else {
                        mentionedInfo.setType(MentionedInfo.MentionedType.ALL);
                    }
                }
                textMessage.setMentionedInfo(mentionedInfo);
            } else {
                //对包含子字符串的检测
                if (text.contains("@所有人")) {
                    // Example: "@所有人 meeting" typed in a group with masterCallAll 1 by a user
                    // whose getMasterOrSalve is false is sent with no mention info at all, unlike
                    // the picked-mention path above, which keeps a PART mention.
                    MentionedInfo mentionAll = new MentionedInfo(MentionedInfo.MentionedType.ALL, null, null);
                    String groupSetting = SPUtils.getInstance().getString("key_group_setting", "");
                    if (!TextUtils.isEmpty(groupSetting)) {
                        GroupSettingBean settingBean = JsonUtils.jsonToObjectForFastJson(groupSetting, GroupSettingBean.class);
                        if (settingBean == null || settingBean.getGroupSetting() == null || settingBean.getGroupSetting().getMasterCallAll() != 1) {
                            textMessage.setMentionedInfo(mentionAll);
                        } else {
                            boolean master = activity.getMasterOrSalve();
                            if (master) {
                                textMessage.setMentionedInfo(mentionAll);
                            }
                        }
                    } else {
                        textMessage.setMentionedInfo(mentionAll);
                    }
                }
            }

            // Sends to this fragment's own conversation with null push content, null push data and
            // no callback.
            Message message = Message.obtain(getTargetId(), getConversationType(), textMessage);
            RongIM.getInstance().sendMessage(message, null, null, null);
        }
    }


}

/*
 * Hosts one private or group chat. The chat type comes from the last path segment of the launching
 * Intent's data URI, and the peer or group id comes from its targetId query parameter. Once every
 * requested runtime permission is granted, initChat reads those values and starts server lookups
 * through OkGoManager. It also registers group-member and typing-status hooks with the RongIM and
 * RongCallKit SDKs, and onDestroy unregisters them. Replies are handled on the main thread in
 * onResponseEvent, which dispatches on event.type to update the title bar, cache group settings
 * and run the master-or-slave check after the settings load. Other EventBus events trigger
 * refreshes, custom-emoji sends and a timed fan-out that forwards one stored message to the
 * selected contacts and groups while the static loadingView is shown.
 */
package com.belvanex.cloud.ui.message.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.http.prop.ConfigUrl;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.models.colleague.MyGroupBean;
import com.belvanex.cloud.models.contacts.ForwardMessageBean;
import com.belvanex.cloud.models.contacts.GroupBean;
import com.belvanex.cloud.models.message.CustomGifMessage;
import com.belvanex.cloud.models.message.GroupSettingBean;
import com.belvanex.cloud.models.message.GroupUserDetailBean;
import com.belvanex.cloud.models.mine.PersonaInfoBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.message.CustomEmojiEvent;
import com.belvanex.cloud.ui.message.ForwardMessageEvent;
import com.belvanex.cloud.ui.message.GroupMemberAddEvent;
import com.belvanex.cloud.ui.message.GroupNoticeEvent;
import com.belvanex.cloud.ui.message.GroupTransferMasterEvent;
import com.belvanex.cloud.ui.message.rongyun.RongMessageHelper;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.LogUtils;
import com.belvanex.cloud.utils.SPUtils;
import com.belvanex.cloud.utils.ToastUtils;
import com.belvanex.cloud.view.LoadingView;
import com.belvanex.cloud.xxpermission.PermissionInterceptor;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mars.xlog.Log;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import gdut.bsx.share2.FileUtil;

import io.rong.callkit.RongCallKit;
import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.imlib.typingmessage.TypingStatus;
import io.rong.message.FileMessage;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConversationActivity extends BaseActivity {

    private static final String TAG = ConversationActivity.class.getSimpleName();
    @BindView(R.id.tv_chatFriendName)
    TextView tv_chatFriendName;
    /**
     * Set to the first entry of the group-info reply. It is passed to the settings screen and
     * renamed when that screen returns a new name.
     */
    private GroupBean groupBean;
    /**
     * The peer user id or group id read from the URI query. It is null until initChat runs.
     */
    private String targetId;
    /**
     * The name shown in the title bar. It can come from the URI, the user-info cache, a server
     * reply or a rename result, and for groups it is cut to ten characters before display.
     */
    private String title;
    /**
     * The upper-cased last path segment of the data URI; for example, a path ending in group gives
     * GROUP.
     */
    private String chatType;
    private GroupSettingBean settingBean;
    /**
     * Stays false unless the group setting's masterCallAll equals 1 and the check reply's result
     * flag is true. It is read through getMasterOrSalve.
     */
    private boolean isMasterOrSalve;
    /**
     * Replaced in initChat and set to null in onDestroy. It drives forwardRunnable.
     */
    private Handler handler = new Handler();
    /**
     * Holds the text the title view had when initChat began. It is used as the fallback title when
     * typing stops and no title is known.
     */
    private String mFriendName, mFriendId;

    //发送转发消息

    private List<ForwardMessageBean> forwardMessageBeans;
    /**
     * curPosition indexes the next recipient the runnable sends to. lastPosition counts send
     * callbacks, so the loading view stops when the callback for the last index arrives.
     */
    private int curPosition, lastPosition;
    /**
     * Static, so other code can reach the dialog. onDestroy clears it only when this activity owns
     * it, so a newer instance's dialog survives an older instance's teardown.
     */
    public static LoadingView loadingView;

    @OnClick(R.id.back_img)
    void finishCurrentView() {
        finish();
    }

    /**
     * Opens ChatSettingActivity for a result, passing the target id, the title, the upper-cased
     * chat type and, once loaded, the group bean. The result is handled under CHAT_SETTINGS in
     * onActivityResult.
     */
    @OnClick(R.id.img_rightbtn)
    void chatSettings() {
        Uri uri = getIntent().getData();
        LogUtils.printE(TAG, "chatSettings", "type: " + uri.getLastPathSegment().toUpperCase(Locale.getDefault()));
        Intent intent = new Intent();
        intent.putExtra("Target_Id", targetId);
        intent.putExtra("title", title);
        String chatType = getIntent().getData().getLastPathSegment().toUpperCase(Locale.getDefault());
        intent.putExtra("chatType", chatType);
        if (groupBean != null) {
            intent.putExtra("groupInfo", groupBean);
        }
        intent.setClass(ConversationActivity.this, ChatSettingActivity.class);
        startActivityForResult(intent, ConfigUrl.RequestCode.CHAT_SETTINGS);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_setting;
    }

    /**
     * Requests storage, camera, location and microphone permissions in one batch through
     * XXPermissions, with PermissionInterceptor supplying the rationale text. Nothing else is set
     * up until the callback fires.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        Log.d(TAG, "Uri=" + getIntent().getData());
        //申请需要的权限
        XXPermissions.with(this)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .permission(Manifest.permission.CAMERA)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .permission(Manifest.permission.RECORD_AUDIO)
                .interceptor(new PermissionInterceptor(getResources().getString(R.string.rong_permission)))
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // The chat is set up only when every requested permission is granted. On a
                        // partial grant, targetId and loadingView stay null.
                        if (all) {
                            initChat();
                        }
                    }
                });
    }

    /**
     * Reads the chat parameters from the Intent URI and loads the title. For GROUP it requests
     * group info and settings. For PRIVATE it tries the URI title, then the RongUserInfoManager
     * cache, then a server query.
     */
    private void initChat() {
        mFriendName = tv_chatFriendName.getText().toString().trim();
        // Example: for data whose path ends in private with query targetId=u1&title=Ann, targetId
        // is u1, title is Ann and chatType is PRIVATE.
        targetId = getIntent().getData().getQueryParameter("targetId");
        title = getIntent().getData().getQueryParameter("title");
        chatType = getIntent().getData().getLastPathSegment().toUpperCase(Locale.getDefault());
        // Any other chat type leaves the title as it is but still installs the providers and the
        // typing listener below.
        if ("GROUP".equalsIgnoreCase(chatType)) {
            //群聊
            getGroupInfoById(targetId);
            getGroupSetting();
        } else if ("PRIVATE".equalsIgnoreCase(chatType)) {
            if (!TextUtils.isEmpty(title)) {
                tv_chatFriendName.setText(title);
            } else {
                //单聊
                UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(targetId);
                if (userInfo != null) {
                    title = userInfo.getName();
                    tv_chatFriendName.setText(title);
                } else {
                    fetchUserInfo(targetId);
                }
            }
        }
        //获取群成员，用以@功能
        RongIM.getInstance().setGroupMembersProvider(new RongIM.IGroupMembersProvider() {

            /**
             * 此接口中回调一个 List<UserInfo> 用以加载会话页面中群成员的 @ 信息。
             *
             * @param groupId 群组 Id。
             * @param iGroupMemberCallback 将群成员信息通过回调返回
             */
            @Override
            public void getGroupMembers(String groupId, RongIM.IGroupMemberCallback iGroupMemberCallback) {
                // The SDK callback is kept in a field and answered later from the queryGroupUsers
                // reply, because the member list comes from an asynchronous server call. Only the
                // most recent callback is kept, and the request uses this chat's targetId.
                ConversationActivity.this.iGroupMemberCallback = iGroupMemberCallback;
                getGroupMember();
            }
        });
        //获取群成员，用以在通话显示单聊群聊名称
        RongCallKit.setGroupMemberProvider(new RongCallKit.GroupMembersProvider() {
            @Override
            public ArrayList<String> getMemberList(String groupId, RongCallKit.OnGroupMembersResult result) {
                // Returns an empty list at once. The member ids are delivered later through the
                // stored result object in onResponseEvent.
                iOnGroupMembersResult = result;
                getGroupMember();
                return new ArrayList<>();
            }
        });
        // Only PRIVATE typing events for this chat change the title. The first status in the set
        // is matched against the MessageTag values of TextMessage and VoiceMessage to choose the
        // text or voice status line.
        RongIMClient.setTypingStatusListener(new RongIMClient.TypingStatusListener() {
            @Override
            public void onTypingStatusChanged(Conversation.ConversationType type, String targetId, Collection<TypingStatus> typingStatusSet) {
                //当输入状态的会话类型和targetID与当前会话一致时，才需要显示
                if (type.equals(Conversation.ConversationType.PRIVATE) && ConversationActivity.this.targetId.equals(targetId)) {
                    //count表示当前会话中正在输入的用户数量，目前只支持单聊，所以判断大于0就可以给予显示了
                    int count = typingStatusSet.size();
                    if (count > 0) {
                        Iterator iterator = typingStatusSet.iterator();
                        TypingStatus status = (TypingStatus) iterator.next();
                        String objectName = status.getTypingContentType();

                        MessageTag textTag = TextMessage.class.getAnnotation(MessageTag.class);
                        MessageTag voiceTag = VoiceMessage.class.getAnnotation(MessageTag.class);
                        //匹配对方正在输入的是文本消息还是语音消息
                        if (textTag != null && objectName.equals(textTag.value())) {
                            showInputStatus("对方正在输入...");
                        } else if (voiceTag != null && objectName.equals(voiceTag.value())) {
                            showInputStatus("对方正在讲话...");
                        }
                    } else {
                        // When no one is typing, the title goes back to the loaded name, or to
                        // the text the view held when initChat started if none is known yet.
                        showInputStatus(TextUtils.isEmpty(title) ? mFriendName : title);
                    }
                }
            }
        });

        // The share title is set only if a title is already known at this point. Titles that
        // arrive later from server replies don't update it.
        if (!TextUtils.isEmpty(title)) {
            JJApp.getInstance().setShareTitle(title);
        }

        handler = new Handler();
        // This activity is recorded as the dialog's owner so that onDestroy can decide whether to
        // clear the shared static reference.
        loadingView=new LoadingView(this);
        loadingView.setOwnerActivity(this);
        loadingView.setAddMember(true);
        loadingView.setCancelable(false);

    }

    /**
     * Posts the title change to the UI thread, so the text can be set from whatever thread the
     * typing listener runs on. It skips the change once the view is gone.
     */
    private void showInputStatus(final String content) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (tv_chatFriendName != null) {
                    tv_chatFriendName.setText(content);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Stops the forward loop before handler is set to null. It then unregisters the SDK hooks
     * installed in initChat and clears the app-wide person and group selections and the stored
     * forward content.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacks(forwardRunnable);
        }
        handler = null;
        RongIM.getInstance().setGroupMembersProvider(null);
        RongCallKit.setGroupMemberProvider(null);
        RongIMClient.setTypingStatusListener(null);
        // The ownership check keeps this teardown from stopping or clearing a dialog created by
        // another ConversationActivity instance.
        if (loadingView != null && loadingView.getOwnerActivity() == this) {
            loadingViewStopAnimation();
            loadingView = null;
        }
        JJApp.getInstance().clearAllGroup();
        JJApp.getInstance().clearAllPerson();
        RongMessageHelper.messageContentNew = null;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * The most recent callbacks handed over by the two SDK providers. Both are answered by the
     * same queryGroupUsers reply.
     */
    private RongIM.IGroupMemberCallback iGroupMemberCallback;
    private RongCallKit.OnGroupMembersResult iOnGroupMembersResult;

    /**
     * 从服务器获取群成员
     */
    private void getGroupMember() {
        // Posts queryGroupUsers with this chat's targetId and the signed-in user's id. The session
        // id is appended to the URL as a ;JSESSIONID= path parameter, as in every request here.
        Map<String, String> params = new HashMap<>();
        params.put("groupId", targetId);
        params.put("userId", JJApp.getInstance().getPersonaInfoBean().getId());
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.queryGroupUsers + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), this, params, ConfigUrl.Type.queryGroupUsers);
    }

    /**
     * The reply is handled under getGroupInfoById, which sets groupBean and shows the title with
     * the member count.
     */
    private void getGroupInfoById(String groupId) {
        Map<String, String> params = new HashMap<>();
        params.put("groupId", groupId);
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.queryGroupInfo + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), this, params, ConfigUrl.Type.getGroupInfoById);
    }

    /**
     * userInfoId is sent only when a signed-in user is known. The reply caches the settings and
     * then triggers checkIsMasterOrSlave.
     */
    private void getGroupSetting() {
        Map<String, String> params = new HashMap<>();
        params.put("groupsId", targetId);
        if (JJApp.getInstance().getPersonaInfoBean() != null)
            params.put("userInfoId", JJApp.getInstance().getPersonaInfoBean().getId());//用户Id
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.getGroupSetting + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), this, params, ConfigUrl.Type.getGroupSetting);

    }

    /**
     * 获取用户信息
     *
     * @param userId 用户 Id
     */
    private void fetchUserInfo(String userId) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        // The reply is handled under queryUser, which sets the title to the returned name.
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.query_user + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), this, params, ConfigUrl.Type.queryUser);
    }

    /**
     * Called only after a successful settings reply, so settingBean is already set when this reply
     * is read.
     */
    private void checkIsMasterOrSlave() {
        Map<String, String> params = new HashMap<>();
        params.put("groupsId", targetId);
        params.put("userInfoId", JJApp.getInstance().getPersonaInfoBean().getId());
        params.put("queryType", "masterOrSlave");
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.checkIsMasterOrSlave + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), this, params, ConfigUrl.Type.checkIsMasterOrSlave);

    }


    /**
     * Dispatches on event.type. A reply is used only when status is onSuccess and event.success is
     * true, and only queryGroupUsers reports failures to the user with a toast.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {
        if (event.type == ConfigUrl.Type.queryGroupUsers) {
            switch (event.status) {
                case ConfigUrl.Status.onSuccess://此处请求成功
                    if (event.success) {
                        GroupUserDetailBean groupUserDetailBean =
                                JsonUtils.jsonToObjectForGson(event.body, GroupUserDetailBean.class);
                        // A missing or empty member list answers neither callback, so the SDK gets
                        // no result for that request.
                        if (groupUserDetailBean != null && groupUserDetailBean.getGroupUserDetailList() != null
                                && groupUserDetailBean.getGroupUserDetailList().size() > 0) {
                            List<UserInfo> userInfos = new ArrayList<>();
                            ArrayList<String> userIds = new ArrayList<>();
                            for (int i = 0; i < groupUserDetailBean.getGroupUserDetailList().size(); i++) {
                                UserInfo userInfo;
                                // Members without a photo get an android.resource URI pointing at
                                // the bundled default_head image.
                                if (!TextUtils.isEmpty(groupUserDetailBean.getGroupUserDetailList().get(i).getUserInfo().getPhoto())) {
                                    userInfo = new UserInfo(groupUserDetailBean.getGroupUserDetailList().get(i).getUserInfo().getId(),
                                            groupUserDetailBean.getGroupUserDetailList().get(i).getUserInfo().getName(),
                                            Uri.parse(groupUserDetailBean.getGroupUserDetailList().get(i).getUserInfo().getPhoto()));
                                } else {
                                    //没有头像时使用默认头像
                                    userInfo = new UserInfo(groupUserDetailBean.getGroupUserDetailList().get(i).getUserInfo().getId(),
                                            groupUserDetailBean.getGroupUserDetailList().get(i).getUserInfo().getName(),
                                            Uri.parse("android.resource://" + getPackageName() + "/" + R.mipmap.default_head));
                                }
                                userInfos.add(userInfo);
                                userIds.add(userInfo.getUserId());
                            }
                            // Each pending callback gets the full list. The callbacks are not
                            // cleared, so a later reply, such as one after a member-add event, is
                            // delivered to them again.
                            if (iGroupMemberCallback != null) {
                                iGroupMemberCallback.onGetGroupMembersResult(userInfos);
                            }
                            if (iOnGroupMembersResult != null) {
                                iOnGroupMembersResult.onGotMemberList(userIds);
                            }
                        }
                    } else {
                        ToastUtils.showShort(this, event.msg);
                    }
                    break;
                case ConfigUrl.Status.onError://请求失败
                    ToastUtils.show(getResources().getString(R.string.network_error));
                    break;
            }
        } else if (event.type == ConfigUrl.Type.getGroupInfoById) {
            if (event.status == ConfigUrl.Status.onSuccess) {
                if (event.success) {
                    List<GroupBean> groupBeanList = JsonUtils.jsonToListForFastJson(event.body, GroupBean.class);
                    // Only the first group in the list is used.
                    if (groupBeanList.size() == 0) {
                        return;
                    }
                    groupBean = groupBeanList.get(0);
                    if (TextUtils.isEmpty(title)) {
                        title = groupBean.getGroupName();
                    }
                    // Example: a 14-character name keeps its first 10 characters, and with 23
                    // members the bar shows those 10 characters followed by (23). A title taken
                    // from the URI is cut here as well.
                    if (title.length() > 10) {
                        title = title.substring(0, 10);
                    }
                    tv_chatFriendName.setText(title + "(" + groupBean.getUserCount() + ")");
                }
            }
        } else if (event.type == ConfigUrl.Type.getGroupSetting) {
            if (event.status == ConfigUrl.Status.onSuccess) {
                if (event.success) {
                    settingBean = JsonUtils.jsonToObjectForGson(event.body, GroupSettingBean.class);
                    // The settings are also persisted as JSON under key_group_setting, replacing
                    // any earlier value.
                    SPUtils.getInstance().putString("key_group_setting", JsonUtils.objectToJsonForFastJson(settingBean));
                    checkIsMasterOrSlave();
                }
            }
        } else if (event.type == ConfigUrl.Type.checkIsMasterOrSlave) {
            if (event.status == ConfigUrl.Status.onSuccess) {
                if (event.success) {
                    try {
                        // The reply's result flag is read only when the group's masterCallAll
                        // setting is 1. Otherwise isMasterOrSalve keeps its earlier value.
                        if (settingBean != null && settingBean.getGroupSetting() != null)
                            if (settingBean.getGroupSetting().getMasterCallAll() == 1) {
                                JSONObject json = new JSONObject(event.body);
                                isMasterOrSalve = json.optBoolean("result");
                            }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        } else if (event.type == ConfigUrl.Type.queryUser) {
            if (event.status == ConfigUrl.Status.onSuccess) {
                if (event.success) {
                    PersonaInfoBean personaInfoBean = JsonUtils.jsonToObjectForFastJson(event.body, PersonaInfoBean.class);
                    if (personaInfoBean != null) {
                        title = personaInfoBean.getName();
                        tv_chatFriendName.setText(title);
                    }
                }
            }
        }

    }

    /**
     * String events: QUIT_GROUP closes the chat, and any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(String key) {
        if (key.equals("QUIT_GROUP")) {
            this.finish();
        }
    }

    /**
     * Handles three kinds of result. The settings screen returns either a new name or QUIT_GROUP.
     * Request 708 returns a location string. TAKE_VIDEO returns picked media, which is sent as a
     * file.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ConfigUrl.RequestCode.CHAT_SETTINGS) {
            if (data != null) {
                String message = data.getStringExtra("updateGroupMessage");
                if (!message.equals("QUIT_GROUP")) {
                    tv_chatFriendName.setText(message);
                    title = message;
                    if (groupBean != null)
                        groupBean.setGroupName(message);
                } else {
                    this.finish();
                }
            }
        } else if (requestCode == 708) {
            if (data != null) {
                String h5Message = data.getStringExtra("returnH5Message");
                // The string is split on underscores as longitude_latitude_name; for example,
                // 113.3_23.1_Park gives longitude 113.3, latitude 23.1 and name Park. Fewer than
                // three parts sends nothing, and a name containing underscores keeps only its
                // first piece.
                String[] mapMessage = h5Message.split("_");
                if (mapMessage.length > 2) {
                    double latitude = Double.parseDouble(mapMessage[1]);
                    double longitude = Double.parseDouble(mapMessage[0]);

                    String locationName = (mapMessage[2]);
                    String postId = data.getStringExtra("targetId");
                    // The recipient and conversation type come from the result Intent, not from
                    // this activity's own fields.
                    Conversation.ConversationType conversationType = (Conversation.ConversationType) data.getSerializableExtra("conversationType");

                    // The thumbnail is a static-map image URI centred on the same coordinates,
                    // with a marker at that point.
                    LocationMessage locationMessageForSend =
                            LocationMessage.obtain(
                                    latitude, longitude, locationName, Uri.parse("http://restapi.amap.com/v3/staticmap?location="
                                            + longitude + "," + latitude + "&zoom=17&scale=2&size=150*150&markers=mid,,A:"
                                            + longitude + "," + latitude + "&key=YOUR_AMAP_KEY"));

                    // Only success and failure are reported, as toasts; the failure toast includes
                    // the SDK error code and message.
                    RongIM.getInstance().sendLocationMessage(Message.obtain(postId, conversationType, locationMessageForSend), null, null, new IRongCallback.ISendMessageCallback() {
                        @Override
                        public void onAttached(io.rong.imlib.model.Message message) {

                        }

                        @Override
                        public void onSuccess(io.rong.imlib.model.Message message) {
                            ToastUtils.show("发送位置成功");
                        }

                        @Override
                        public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                            ToastUtils.show("发送位置失败" + errorCode.getValue() + ":" + errorCode.getMessage());
                        }
                    });
                }
            }
        } else if (requestCode == ConfigUrl.RequestCode.TAKE_VIDEO && data != null) {
            List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
            if (selectList != null && selectList.size() != 0) {
                // Only the first selected item is sent.
                String filePath = selectList.get(0).getPath();
                sendMessage(filePath);
            }
        }
    }

    /*
     * 将File转换为Uri
     *
     * */
    public Uri file2Uri(String filePath) {
        return FileUtil.getFileUri(this, "*/*", new File(filePath));
    }

    //发送FileMessage
    private void sendMessage(String filePath) {
        FileMessage fileMessage = FileMessage.obtain(file2Uri(filePath));
        Message message = Message.obtain(JJApp.getInstance().getTargetId(), JJApp.getInstance().getmConversation(), fileMessage);
        RongIM.getInstance().sendMediaMessage(message, null, null, new IRongCallback.ISendMediaMessageCallback() {
            @Override
            public void onAttached(io.rong.imlib.model.Message message) {

            }

            @Override
            public void onSuccess(io.rong.imlib.model.Message message) {
                ToastUtils.show("分享成功");
                LogUtils.printE("WXShare", "share", message.toString());

            }

            @Override
            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {

                ToastUtils.show("分享失败" + errorCode.getMessage() + "--" + errorCode.getValue());
            }

            @Override
            public void onCanceled(io.rong.imlib.model.Message message) {

            }

            @Override
            public void onProgress(io.rong.imlib.model.Message message, int i) {

            }
        });
    }

    /**
     * Wraps the emoji image URL in a CustomGifMessage and sends it to this chat, with [表情] as the
     * push text. The conversation type is derived again from the URI and stays NONE when the type
     * is neither GROUP nor PRIVATE.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onCustomEmojiEvent(CustomEmojiEvent customEmojiEvent) {
        if (!TextUtils.isEmpty(customEmojiEvent.getImageUrl())) {
            MessageContent gifMessage = CustomGifMessage.obain(customEmojiEvent.getImageUrl());
            Conversation.ConversationType conversationType = Conversation.ConversationType.NONE;
            if ("GROUP".equals(getIntent().getData().getLastPathSegment().toUpperCase(Locale.getDefault()))) {
                conversationType = Conversation.ConversationType.GROUP;
            } else if ("PRIVATE".equals(getIntent().getData().getLastPathSegment().toUpperCase(Locale.getDefault()))) {
                conversationType = Conversation.ConversationType.PRIVATE;
            }
            Message messageAfterSave = Message.obtain(targetId, conversationType, gifMessage);

            RongIM.getInstance().sendMessage(messageAfterSave, "[表情]", null, new IRongCallback.ISendMessageCallback() {
                @Override
                public void onAttached(io.rong.imlib.model.Message message) {
                    Log.d(TAG, "onAttached");
                }

                @Override
                public void onSuccess(io.rong.imlib.model.Message message) {
                    Log.d(TAG, "onSuccess");

                }

                @Override
                public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                    Log.d(TAG, "onError");
                }
            });
        }
    }

    /**
     * Refreshes group info, and with it the title and member count. Unlike the other subscribers,
     * it declares no thread mode and so uses EventBus's default mode.
     */
    @Subscribe
    public void onGroupNoticeEvent(GroupNoticeEvent groupNoticeEvent) {
        getGroupInfoById(targetId);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onGroupMemberAddEvent(GroupMemberAddEvent groupMemberAddEvent) {
        // Event types 1 and 2 refresh the member list. The reply goes to whichever SDK callbacks
        // are currently stored.
        if (groupMemberAddEvent != null && (groupMemberAddEvent.getType() == 1 || groupMemberAddEvent.getType() == 2)) {
            getGroupMember();
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onGroupTransferMastEvent(GroupTransferMasterEvent groupTransferMasterEvent) {
        getGroupInfoById(targetId);
        getGroupSetting();
    }

    public String getTargetId() {
        return targetId;
    }

    public String getChatType() {
        return chatType;
    }


    /**
     * False until the check in onResponseEvent sets it.
     */
    public boolean getMasterOrSalve() {
        return isMasterOrSalve;
    }

    /**
     * Type 1 starts the forward fan-out, and any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onForwardMessageEvent(ForwardMessageEvent forwardMessageEvent) {
        if (forwardMessageEvent.getType() == 1) {
            sendForwardMessage();
        }

    }

    /**
     * Does nothing unless RongMessageHelper holds content to forward. Otherwise it resets both
     * counters, shows the loading view and builds the recipient list before starting the runnable,
     * which reads that list.
     */
    private void sendForwardMessage() {
        if (RongMessageHelper.messageContentNew != null) {
            lastPosition = 0;
            curPosition = 0;
            loadingViewStartAnimation();
            getForwardList();
            handler.post(forwardRunnable);
        }
    }

    /**
     * Sends to one recipient per run and reschedules itself every 300 ms until curPosition reaches
     * the end of the list. For example, three recipients are sent at about 0, 300 and 600 ms, and
     * the fourth run stops.
     */
    private final Runnable forwardRunnable = new Runnable() {
        @Override
        public void run() {
            Log.e(TAG, "curPosition-----" + curPosition);
            if (curPosition >= forwardMessageBeans.size()) {
                handler.removeCallbacks(this);
                return;
            }
            sendFileMessage(forwardMessageBeans.get(curPosition));
            curPosition++;
            handler.postDelayed(this, 300L);
        }
    };

    /**
     * Every recipient gets the same stored content. Success and error both advance lastPosition,
     * so the loading view stops on the callback seen when lastPosition equals size-1; for three
     * recipients, that is the third callback.
     */
    private void sendFileMessage(ForwardMessageBean forwardMessageBean) {

        RongMessageHelper.sendFileMessage(forwardMessageBean.getTargetId(), forwardMessageBean.getConversationType(), RongMessageHelper.messageContentNew, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(io.rong.imlib.model.Message message) {
                LogUtils.printE(TAG, "ISendMessageCallback", "保存数据库成功");
            }

            @Override
            public void onSuccess(io.rong.imlib.model.Message message) {
                LogUtils.printE(TAG, "ISendMessageCallback", "发送成功");

                if (lastPosition == (forwardMessageBeans.size() - 1)) {
                    loadingViewStopAnimation();
                }

                lastPosition++;
            }

            @Override
            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                LogUtils.printE(TAG, "ISendMessageCallback", "发送失败");
                if (lastPosition == (forwardMessageBeans.size() - 1)) {
                    loadingViewStopAnimation();
                }
                lastPosition++;
            }
        });
    }

    /**
     * Private targets come first, from the selected persons, followed by group targets from the
     * selected groups, both read from JJApp. An empty selection leaves the list empty, and the
     * runnable stops on its first run.
     */
    private void getForwardList() {
        forwardMessageBeans = new ArrayList<>();
        List<PersonaInfoBean> personaInfoBeans = JJApp.getInstance().getAddPersonList();
        for (PersonaInfoBean personaInfoBean : personaInfoBeans) {
            ForwardMessageBean forwardMessageBean = new ForwardMessageBean(personaInfoBean.getId(), Conversation.ConversationType.PRIVATE);
            forwardMessageBeans.add(forwardMessageBean);
        }

        List<MyGroupBean> myGroupBeans = JJApp.getInstance().getAddGroupList();
        for (MyGroupBean myGroupBean : myGroupBeans) {
            ForwardMessageBean forwardMessageBean = new ForwardMessageBean(myGroupBean.getId(), Conversation.ConversationType.GROUP);
            forwardMessageBeans.add(forwardMessageBean);
        }
    }

    /**
     * Starts only when the dialog exists and is not already showing, so repeated calls don't
     * restart it.
     */
    @Override
    public void loadingViewStartAnimation() {
        if (loadingView != null && !loadingView.isShowing()) {
            loadingView.startAnimation();
        }
    }

    @Override
    public void loadingViewStopAnimation() {
        // Stops only a dialog that is showing, and does nothing when loadingView is null.
        if (loadingView != null && loadingView.isShowing()) {
            loadingView.stopAnimation();
        }
    }
}

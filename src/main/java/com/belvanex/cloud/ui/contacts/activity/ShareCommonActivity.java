/*
 * Lets the user pick a recent RongIM conversation and share content into it. On every resume the
 * list is rebuilt from the RongIM conversation list, with names taken from the RongContext cache.
 * Groups or users missing from the cache are requested from the server, and the replies come back
 * as ResponseEvents that append rows; hasTarget keeps those rows from duplicating. Tapping a row
 * opens a confirmation dialog, after which either a file message (share type SEND_TO_CONTACTS) or
 * a rich content message built from the intent's ShareModel is sent. The picker buttons pass the
 * ShareModel and share type on to other screens, and a TaskShareBean event closes this one.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.http.prop.ConfigUrl;
import com.bumptech.glide.Glide;
import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.models.contacts.CompanyLogoBean;
import com.belvanex.cloud.models.contacts.GroupBean;
import com.belvanex.cloud.models.mine.PersonaInfoBean;
import com.belvanex.cloud.models.share.ConversationShareBean;
import com.belvanex.cloud.models.share.TaskShareBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.message.rongyun.RongMessageHelper;
import com.belvanex.cloud.ui.share.ShareModel;
import com.belvanex.cloud.ui.share.adapter.WxShareAdapter;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.LogUtils;
import com.belvanex.cloud.utils.ToastUtils;
import com.belvanex.cloud.view.custom.widget.CircleImageView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.RichContentMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分享的选择
 */
public class ShareCommonActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Created in initAdapter; the cache loader and both server-reply handlers refresh it through
     * setDatas with the shared list.
     */
    private WxShareAdapter adapter = null;
    /**
     * Read from the launching intent; it stays null when no extra was passed, and SendMessages
     * then sends nothing.
     */
    private ShareModel shareModel = null;
    public final static String SHAREE_COMMON_DATA = "share_common_data";
    public static final String ShareType = "";
    /**
     * Selects the share mode. After trimming, "SEND_TO_CONTACTS" sends a file message, and
     * "isTaskShare" makes SendMessages post a TaskShareBean and close. Any other value, including
     * null, sends a rich message and leaves the screen open.
     */
    private String mShareType = "";
    /**
     * Rows shown by the adapter, where type 0 is a group and type 1 is a private chat. It is
     * cleared and refilled on each resume and appended to by server replies.
     */
    private List<ConversationShareBean> conversationShareBeanList = new ArrayList<>();
    //显示logo
    @BindView(R.id.iv_logo)
    CircleImageView iv_logo;

    @BindView(R.id.tv_companyName)
    TextView tv_companyName;
    /**
     * Set by both send methods to "GROUP" or "PRIVATE" before sending, then read inside the send
     * callback to fill the posted TaskShareBean.
     */
    String isGroup = "";

    @Override
    public int getLayoutId() {
        return R.layout.wx_share2;
    }

    //点击完成跳转上级页面
    @OnClick(R.id.back)
    void back() {
        finish();
    }

    //组织架构
    @OnClick(R.id.organizational_struct)
    void organizationalStruct() {
        // Without a company on the profile, the organization picker is not opened; the user only
        // sees a toast.
        if (!CheckIsEnterCompany()) {
            ToastUtils.showShort(JJApp.getContext(), "您还没有加入公司!");
            return;
        }
        Intent intent = new Intent();
        intent.setClass(JJApp.getContext(), OrganizationStructureActivity.class);
        // Both extras are attached when either value is set, so a null shareModel can still be
        // forwarded alongside a non-empty type.
        if (shareModel != null || !TextUtils.isEmpty(mShareType)) {
            intent.putExtra(ShareCommonActivity.SHAREE_COMMON_DATA, shareModel);
            intent.putExtra(ShareCommonActivity.ShareType, mShareType);
        }
        startActivityForResult(intent, ConfigUrl.RequestCode.REQUEST_BACK);
    }

    //我的群聊
    @OnClick(R.id.my_group)
    void myGroup() {
        Intent intent = new Intent(getBaseContext(), MyGroupActivity.class);
        intent.putExtra(SHAREE_COMMON_DATA, shareModel);
        intent.putExtra(ShareType, mShareType);
        startActivity(intent);
    }

    //我的外部联系人
    @OnClick(R.id.ms_external_contacts)
    void externalContacts() {
        Intent intent = new Intent(getBaseContext(), OutSideContactsListActivity.class);
        intent.putExtra(SHAREE_COMMON_DATA, shareModel);
        intent.putExtra(ShareType, mShareType);
        startActivity(intent);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @OnClick(R.id.rel_new_friend)
    void newFriend() {
        Intent intent = new Intent(this, MyFriendActivity.class);
        // The friend picker receives the model under the key "MyFriendActivity" rather than
        // SHAREE_COMMON_DATA.
        intent.putExtra("MyFriendActivity", shareModel);
        intent.putExtra(ShareType, mShareType);
        startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // initTransData must run before anything reads shareModel or mShareType. initAdapter must
        // run before the cache loader or a server reply calls adapter.setDatas.
        initViews();
        initTransData();
        initAdapter();
        getCompanyLogo();
    }

    //获取logo
    public void getCompanyLogo() {
        Map<String, Object> params = new HashMap<>();
        // With no profile loaded, no request is made and the default logo views stay as they are.
        if (JJApp.getInstance().getPersonaInfoBean() != null) {
            // When the profile has no company, an empty companyId is sent. The reply arrives as a
            // getCompanyLogo ResponseEvent handled in onResponseEvent.
            params.put("companyId", JJApp.getInstance().getPersonaInfoBean().getCompany() != null ? JJApp.getInstance().getPersonaInfoBean().getCompany().getId() : "");
            OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.getCompanyLogo, JJApp.getContext(), params, ConfigUrl.Type.getCompanyLogo);
        }
    }

    private void initAdapter() {
        adapter = new WxShareAdapter(conversationShareBeanList, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        // A row's send action does not send at once; it goes through the confirmation dialog
        // first.
        adapter.setIsendMsg(new WxShareAdapter.ISendMsg() {
            @Override
            public void send(ConversationShareBean conversationShareBean) {
                showAlertDialog(conversationShareBean);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means returning from one of the picker screens shows the
        // current conversations.
        initCacheList();
    }

    private void showAlertDialog(ConversationShareBean conversationShareBean) {
        View dialogView = View.inflate(getBaseContext(), R.layout.custom_alert_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        dialog.show();
        TextView tv_desc = dialogView.findViewById(R.id.msgTxt);
        TextView tv_cancel = dialogView.findViewById(R.id.cancelTxt);
        TextView tv_sure = dialogView.findViewById(R.id.sureTxt);
        tv_desc.setText("是否分享给:" + conversationShareBean.getName());
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //点击dialog确定事件
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The type is trimmed before comparing, so " SEND_TO_CONTACTS " still takes the
                // file path. A null or empty type always takes the rich-message path.
                if (TextUtils.isEmpty(mShareType) || (!mShareType.trim().equals("SEND_TO_CONTACTS"))) {
                    SendMessages(conversationShareBean.getTargetId(), conversationShareBean.getType());
                } else {
                    sendFileMsg(conversationShareBean.getTargetId(), conversationShareBean.getType());
                }

            }
        });
    }


    /**
     * 发送文件
     *
     * @param targetId
     * @param type
     */
    private void sendFileMsg(String targetId, int type) {
        Conversation.ConversationType conversationType = null;
        // Only 0 maps to a group; 1 and any other value map to a private conversation.
        if (type == 0) {//群
            conversationType = Conversation.ConversationType.GROUP;
            isGroup = "GROUP";
        } else {
            conversationType = Conversation.ConversationType.PRIVATE;
            isGroup = "PRIVATE";
        }
        // The content comes from the static RongMessageHelper.messageContent, which is cleared
        // only on success. After a failure it remains set, so tapping a row again retries the same
        // content.
        RongMessageHelper.sendFileMessage(targetId, conversationType, RongMessageHelper.messageContent, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {
                RongMessageHelper.messageContent=null;
                ToastUtils.showShort(JJApp.getInstance(), "发送成功");
                // Reports RESULT_OK to the caller before closing, but only after the file was
                // sent.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                LogUtils.printE("message", "ISendMessageCallback", "发送失败");
                ToastUtils.showShort(JJApp.getInstance(), "发送失败");
            }
        });

    }

    /**
     * 分享
     *
     * @param targetId         id
     * @param conversationType 类型
     */
    private void SendMessages(final String targetId, int conversationType) {
        // The dialog is already dismissed at this point, so without a model the confirmation tap
        // does nothing visible.
        if (shareModel == null) {
            return;
        }
        Conversation.ConversationType type = null;
        if (conversationType == 0) {
            type = Conversation.ConversationType.GROUP;
            isGroup = "GROUP";
        } else {
            type = Conversation.ConversationType.PRIVATE;
            isGroup = "PRIVATE";
        }

        // Title, text and image URL come from the model; the link is set separately. Extras are
        // set only when non-empty, so an empty extras string leaves the message's extra unset.
        RichContentMessage richContentMessage = RichContentMessage.obtain(shareModel.getTitle(), shareModel.getText(), shareModel.getImageUrl());
        richContentMessage.setUrl(shareModel.getUrl());
        if (!TextUtils.isEmpty(shareModel.getExtras())) {
            richContentMessage.setExtra(shareModel.getExtras());
        }

        final Message myMessage = Message.obtain(targetId, type, richContentMessage);
        // Sent with null push content and null push data.
        RongIM.getInstance()
                .sendMessage(myMessage, null, null, new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onSuccess(Message message) {
                        ToastUtils.showLong(getBaseContext(), "发送成功!");
                        // Only the task-share mode reacts further; in every other mode a
                        // successful send shows the toast and the screen stays open for more
                        // shares.
                        if (!TextUtils.isEmpty(mShareType) && (mShareType.trim().equals("isTaskShare"))) {
                            TaskShareBean taskShareBean = new TaskShareBean();
                            taskShareBean.setType("IS_TASK_SHARE");
                            taskShareBean.setUserId(targetId);
                            taskShareBean.setIsGroup(isGroup);
                            // This activity also subscribes to TaskShareBean, so the posted bean
                            // reaches its own onResponseEvent as well as other subscribers.
                            EventBus.getDefault().post(taskShareBean);
                            finish();
                        }
                    }

                    @Override
                    public void onAttached(Message message) {

                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode e) {
                        ToastUtils.showLong(getBaseContext(), "发送失败!");
                        if (!TextUtils.isEmpty(mShareType) && (mShareType.trim().equals("isTaskShare"))) {
                            TaskShareBean taskShareBean = new TaskShareBean();
                            taskShareBean.setType("IS_TASK_SHARE");
                            // On failure the bean carries an empty userId under the same type,
                            // which is how a receiver can tell a failed share from a successful
                            // one.
                            taskShareBean.setUserId("");
                            taskShareBean.setIsGroup(isGroup);
                            EventBus.getDefault().post(taskShareBean);
                            finish();
                        }
                    }
                });
    }


    private void initTransData() {
        Intent intent = this.getIntent();
        if (intent != null) {
            // The cast assumes the extra is a ShareModel; when the extra is absent the result is
            // null.
            shareModel = (ShareModel) intent.getSerializableExtra(SHAREE_COMMON_DATA);
            mShareType = intent.getStringExtra(ShareType);
        }

    }

    private void initViews() {
        title_tv.setText("选择一个分享");
    }


    /**
     * 判断是否加入公司
     */
    public boolean CheckIsEnterCompany() {
        // True when the logged-in profile has a company object; consulted before opening the
        // organization picker.
        return JJApp.getInstance().getPersonaInfoBean().getCompany() != null;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent wEvent) {
        // Dispatches on the request type, and each case then handles its own request statuses.
        switch (wEvent.type) {
            case ConfigUrl.Type.getCompanyLogo://获取公司的信息
                switch (wEvent.status) {
                    case ConfigUrl.Status.onSuccess://成功
                        // The body is parsed only when the server flagged success and returned a
                        // body; otherwise the logo views are left untouched.
                        if (wEvent.success && wEvent.body != null) {
                            CompanyLogoBean companyInfoList = JsonUtils.jsonToObjectForFastJson(wEvent.body, CompanyLogoBean.class);
                            setLogo(companyInfoList);
                        }
                        break;
                    case ConfigUrl.Status.onError://error
                        ToastUtils.showShort(JJApp.getContext(), getResources().getString(R.string.request_error));
                        break;
                    default:
                        break;
                }
                break;

            case ConfigUrl.Type.queryGroupInfo://查询群组信息
                if (wEvent.status == ConfigUrl.Status.onSuccess) {
                    if (wEvent.success) {//成功返回数据
                        List<GroupBean> groupInfoList = JsonUtils.jsonToListForFastJson(wEvent.body, GroupBean.class);
                        // Only the first group in the reply is used. It is skipped when the list
                        // is empty or a group row with that id already exists.
                        if (groupInfoList != null && groupInfoList.size() != 0 && !hasTarget(0, groupInfoList.get(0).getId())) {
                            ConversationShareBean conversationShareBean=new ConversationShareBean();
                            GroupBean conversationList = groupInfoList.get(0);
                            String groupNameStr = conversationList.getGroupName();
                            Uri fromJes=null;
                            conversationShareBean.setType(0);
                            conversationShareBean.setName(groupNameStr);
                            conversationShareBean.setUri(fromJes);
                            conversationShareBean.setTargetId(conversationList.getId());
                            // New rows are appended at the end, so server-resolved groups appear
                            // after the cached conversations.
                            conversationShareBeanList.add(conversationShareBean);
                            adapter.setDatas(conversationShareBeanList);
                        }
                    }
                }
                break;

            case ConfigUrl.Type.query_user:
                switch (wEvent.status) {
                    // The loading animation runs only for user queries; it starts on request start
                    // and stops on both success and error.
                    case ConfigUrl.Status.onStart:
                        loadingViewStartAnimation();
                        break;
                    case ConfigUrl.Status.onSuccess:
                        loadingViewStopAnimation();
                        if (wEvent.success) {
                            PersonaInfoBean baseUserInfo = JsonUtils.jsonToObjectForFastJson(wEvent.body, PersonaInfoBean.class);
                            if (baseUserInfo != null) {
                                // Skips a user whose id equals "1", and any user already listed as
                                // a private row.
                                if (!baseUserInfo.getId().equals("1") && !hasTarget(1, baseUserInfo.getId())) {
                                    UserInfo userInfo = null;
                                    if (!TextUtils.isEmpty(baseUserInfo.getPhoto())) {
                                        userInfo = new UserInfo(baseUserInfo.getId(), baseUserInfo.getName(), Uri.parse(baseUserInfo.getPhoto()));
                                    } else {
                                        // With no photo, the portrait points to the app's own
                                        // default_bg_round resource, using an android.resource URI
                                        // built from the package name and resource id.
                                        userInfo = new UserInfo(baseUserInfo.getId(), baseUserInfo.getName(), Uri.parse("android.resource://" + getPackageName() + "/" + R.mipmap.default_bg_round));
                                    }
                                    ConversationShareBean conversationShareBean=new ConversationShareBean();
                                    conversationShareBean.setType(1);
                                    conversationShareBean.setName(baseUserInfo.getName());
                                    conversationShareBean.setUri(userInfo.getPortraitUri());
                                    conversationShareBean.setTargetId(baseUserInfo.getId());
                                    conversationShareBeanList.add(conversationShareBean);
                                    adapter.setDatas(conversationShareBeanList);
                                    LogUtils.printE("ShareCommonActivity", "query_user", "refreshUserInfoCache");
                                }
                            }
                        }
                        break;
                    case ConfigUrl.Status.onError:
                        loadingViewStopAnimation();
                        break;
                }
                break;
            default:
                break;

        }
    }

    /**
     * 显示logo
     *
     * @param companyLogoBean logo bean
     */
    private void setLogo(CompanyLogoBean companyLogoBean) {
        // Returns without changes when the reply has no company, leaving the default logo and
        // name.
        if (companyLogoBean == null || companyLogoBean.getCompany() == null) {
            return;
        }
        String photoUrl = companyLogoBean.getCompany().getLogo();
        // The displayed name comes from the top-level bean, while the logo URL comes from its
        // nested company.
        String companyName = companyLogoBean.getName();
        if (!TextUtils.isEmpty(photoUrl)) {
            Glide.with(this).load(photoUrl).into(iv_logo);
        } else {
            iv_logo.setImageResource(R.mipmap.enterprise_logo);
        }
        tv_companyName.setText(companyName);
    }

    /**
     * 从缓存中加载会话列表
     */
    private void initCacheList() {
        // The list is cleared before the asynchronous query, so repeated resumes do not pile up
        // duplicate rows.
        conversationShareBeanList.clear();
        // Only private and group conversations are requested.
        Conversation.ConversationType[] conversationTypes = {Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP};
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> list) {
                if (list != null && list.size() != 0) {
                    LogUtils.printE("ShareCommonActivity", "getConversationList", "conversations size : " + list.size());
                    for (Conversation conversation : list) {
                        ConversationShareBean currentConversationShareBean=new ConversationShareBean();
                        // A cache hit fills the row at once. On a miss a server request is made
                        // and the row is left without a name, so the check below drops it and
                        // onResponseEvent adds the row later.
                        if (conversation.getConversationType() == Conversation.ConversationType.GROUP) {
                            Group groupInfo = RongContext.getInstance().getGroupInfoFromCache(conversation.getTargetId());
                            if (groupInfo != null) {
                                String name = groupInfo.getName();
                                Uri portraitUri = groupInfo.getPortraitUri();
                                currentConversationShareBean.setType(0);
                                currentConversationShareBean.setName(name);
                                currentConversationShareBean.setUri(portraitUri);
                                currentConversationShareBean.setTargetId(conversation.getTargetId());
                                LogUtils.printE("ShareCommonActivity", "getGroupInfoProvider", "group name : " + name);
                            } else {
                                //去服务器上获取
                                getGroupInfo(conversation.getTargetId());
                                LogUtils.printE("ShareCommonActivity", "getGroupInfoProvider", "userIfo=null:" + conversation.getTargetId());
                            }
                        } else if (conversation.getConversationType() == Conversation.ConversationType.PRIVATE) {
                            UserInfo userInfo = RongContext.getInstance().getUserInfoFromCache(conversation.getTargetId());
                            if (userInfo != null) {
                                String name = userInfo.getName();
                                Uri portraitUri = userInfo.getPortraitUri();
                                currentConversationShareBean.setType(1);
                                currentConversationShareBean.setName(name);
                                currentConversationShareBean.setUri(portraitUri);
                                currentConversationShareBean.setTargetId(conversation.getTargetId());
                                LogUtils.printE("ShareCommonActivity", "getGroupInfoProvider", name);
                            } else {
                                getUserInfo(conversation.getTargetId());
                                LogUtils.printE("ShareCommonActivity", "getGroupInfoProvider", "userIfo=null:" + conversation.getTargetId());
                            }
                        }
                        // Rows without a name are not added; for example, a cached group whose
                        // name is empty is also dropped.
                        if(!TextUtils.isEmpty(currentConversationShareBean.getName())){
                            conversationShareBeanList.add(currentConversationShareBean);
                        }

                    }
                }

                if (conversationShareBeanList != null) {
                    // The adapter is refreshed even when no conversations came back, so rows from
                    // an earlier resume are cleared.
                    adapter.setDatas(conversationShareBeanList);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        }, conversationTypes);
    }

    /**
     * 查询群信息
     *
     * @param targetId
     */
    private void getGroupInfo(String targetId) {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", targetId);
        // The session id is appended to the URL path in the form ";JSESSIONID=<id>". The reply
        // comes back as a queryGroupInfo event.
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.queryGroupInfo + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), JJApp.getContext(), params, ConfigUrl.Type.queryGroupInfo);
    }

    /**
     * 查询用户信息
     *
     * @param targetId
     */
    private void getUserInfo(String targetId) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", targetId);
        // Same session suffix as the group query; the reply comes back as a query_user event,
        // which also drives the loading animation.
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.query_user + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), JJApp.getContext(), params, ConfigUrl.Type.query_user);
    }

    /**
     * Scans the whole list and matches both type and id, so a group and a user that share an id
     * can both appear.
     */
    private boolean hasTarget(int type, String targetId) {
        for (ConversationShareBean bean : conversationShareBeanList) {
            if (bean.getType() == type && TextUtils.equals(bean.getTargetId(), targetId)) {
                return true;
            }
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(TaskShareBean taskShareBean) {
        //任务分享关闭接口
        if (taskShareBean.getType().trim().equals("IS_TASK_SHARE")) {
            finish();
        } else if (taskShareBean.getType().equals("SEND_TO_CONTACTS")) {
            finish();
        }
    }
}

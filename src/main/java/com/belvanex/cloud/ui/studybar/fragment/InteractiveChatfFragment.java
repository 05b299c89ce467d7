/*
 * Runs a live-session group chat over Agora RTM. When the fragment becomes visible it builds the
 * ChatManager client and message list once, then posts an HTTP request for an RTM token. The
 * matching response event logs in, publishes the user's profile as local attributes, and creates
 * and joins the channel named by the app's engine config. Outgoing text is filtered for sensitive
 * words, shown in the list, and sent as a JSON MessageContentBean, while incoming channel messages
 * are parsed back from that JSON and appended. The viewer count comes from the channel's member
 * list after joining and moves on each join and leave event, and onDestroy leaves and releases the
 * channel before logging out.
 */
package com.belvanex.cloud.ui.studybar.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.http.prop.ConfigUrl;
import com.google.gson.Gson;
import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.models.studybar.MessageBean;
import com.belvanex.cloud.models.studybar.MessageContentBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseFragment;
import com.belvanex.cloud.ui.studybar.adapter.InteractiveMessageAdapter;
import com.belvanex.cloud.ui.studybar.rtc.ChatManager;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.LogUtils;
import com.belvanex.cloud.utils.SensitiveWordsUtils;
import com.belvanex.cloud.utils.ToastUtils;
import com.tencent.mars.xlog.Log;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmAttribute;
import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmChannelAttribute;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmMessage;
import io.agora.rtm.RtmStatusCode;
import io.agora.rtm.SendMessageOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 通讯 互动聊天
 */
public class InteractiveChatfFragment extends BaseFragment {
    private static final String TAG = InteractiveChatfFragment.class.getSimpleName();

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.send_tv)
    TextView sendTv;
    @BindView(R.id.message_edittext)
    EditText msgEditText;
    @BindView(R.id.message_person_num)
    TextView message_person_num;

    /**
     * Backing list shared with InteractiveMessageAdapter. Every change happens on the UI thread
     * and is followed by a matching notifyItem call, so the adapter's positions stay in step with
     * the list.
     */
    private final List<MessageBean> mMessageBeanList = new ArrayList<>();
    private InteractiveMessageAdapter mMessageAdapter;

    private String mUserId = "";
    private String mUserName = "";
    /**
     * Sender id that point-to-point messages must match in MyRtmClientListener.onMessageReceived
     * to be shown; being final, it never changes after construction.
     */
    private final String mPeerId = "";

    private RtmClient mRtmClient;
    private ChatManager mChatManager;
    private RtmClientListener mClientListener;

    private String mChannelName = "";
    private RtmChannel mRtmChannel;
    /**
     * Viewer count shown by refreshChannelTitle. It starts at 1, is replaced by the size of the
     * full member list after joining, and then moves by one on each join or leave.
     */
    private int mChannelMemberCount = 1;


    /**
     * Set at the end of init, so repeated visibility changes build the client and the list only
     * once.
     */
    private boolean isInit;
    /**
     * Token from the last successful token request. While it is empty, or login has not succeeded,
     * setUserVisibleHint asks for a new one.
     */
    private String rtmToken;

    /**
     * Shows the filtered text at once as the user's own message, then sends the same filtered text
     * to the channel. The local entry stays even if the send fails later; a toast reports the
     * failure only for timeout or generic failure codes. Empty input is rejected with a toast
     * before anything is added.
     */
    @OnClick(R.id.send_tv)
    public void sendMessage() {
        String content = msgEditText.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort(getContext(), "消息不能为空");
            return;
        }

        //替换敏感词
        String sensitiveContent = SensitiveWordsUtils.replaceSensitiveWord(content, '*');
        MessageBean messageBean = new MessageBean(mUserId, JJApp.getInstance().getPersonaInfoBean().getPhoto(), sensitiveContent, true);
        messageBean.setName(mUserName);
        mMessageBeanList.add(messageBean);
        mMessageAdapter.notifyItemInserted(mMessageBeanList.size() - 1);
        mRecyclerView.scrollToPosition(mMessageBeanList.size() - 1);

        // send message to channel
        sendChannelMessage(sensitiveContent);
        // Clearing the field fires onTextChanged with empty text, which disables and dims the send
        // button again.
        msgEditText.setText("");
        hideSoft();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_interactive_chat;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * Reads the user's id and name, the channel name and the live id. ChatManager, its RtmClient
     * and the client listener are created only if no manager exists yet, and then the RecyclerView
     * is wired to the shared list.
     */
    private void init() {
        if (JJApp.getInstance().getPersonaInfoBean() != null) {
            mUserId = JJApp.getInstance().getPersonaInfoBean().getId();
            mUserName = JJApp.getInstance().getPersonaInfoBean().getName();
        }
        mChannelName = JJApp.getInstance().engineConfig().getChannelName();
        if (getArguments() != null) {
            liveId = getArguments().getString("liveId");
        }


        if (mChatManager == null) {
            mChatManager = new ChatManager(getContext());
            mChatManager.init();
            mRtmClient = mChatManager.getRtmClient();
            mClientListener = new MyRtmClientListener();
            mChatManager.registerListener(mClientListener);

        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mMessageAdapter = new InteractiveMessageAdapter(getContext(), mMessageBeanList);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mMessageAdapter);

        initEvent();
        isInit = true;
    }

    /**
     * Acts only while the fragment is visible and has no token or no successful login. It
     * initialises once, then requests a fresh token; a visible fragment that already has a token
     * and a login does nothing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            if (TextUtils.isEmpty(rtmToken) || !isLoginSuccess) {
                if (!isInit) {
                    init();
                }
                // Each attempt gets a new flag and therefore a new event id, so onResponseEvent
                // ignores responses to earlier attempts. nextInt(10000) yields a value from 0 to
                // 9999.
                RANDOM_FLAG = new Random().nextInt(10000);
                getRtmToken();
            }
        }
    }

    private void initEvent() {
        // The button starts disabled and dimmed. An alpha of 40 out of 255 gives the disabled
        // look, and 255 gives the enabled one.
        sendTv.setEnabled(false);
        sendTv.getBackground().setAlpha(40);
        msgEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Sending is allowed only with non-empty text and an existing channel. mRtmChannel
                // is set as soon as createChannel returns, before the join has completed.
                if (charSequence.toString().length() > 0 && mRtmChannel != null) {
                    sendTv.setEnabled(true);
                    sendTv.getBackground().setAlpha(255);
                } else {
                    sendTv.setEnabled(false);
                    sendTv.getBackground().setAlpha(40);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Publishes id, photo, name and login name as the user's RTM attributes. loginRtm calls it
     * only after login succeeds, and the outcome is only logged.
     */
    private void initLocalUserAttr() {
        if (mRtmClient != null && JJApp.getInstance().getPersonaInfoBean() != null) {
            List<RtmAttribute> attributeList = new ArrayList<>();
            attributeList.add(new RtmAttribute("userId", JJApp.getInstance().getPersonaInfoBean().getId()));
            attributeList.add(new RtmAttribute("userPhoto", JJApp.getInstance().getPersonaInfoBean().getPhoto()));
            attributeList.add(new RtmAttribute("userName", JJApp.getInstance().getPersonaInfoBean().getName()));
            attributeList.add(new RtmAttribute("userPhone", JJApp.getInstance().getPersonaInfoBean().getLoginName()));
            mRtmClient.addOrUpdateLocalUserAttributes(attributeList, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void responseInfo) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.printD(TAG, "initLocalUserAttr", "success");
                        }
                    });
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.printD(TAG, "initLocalUserAttr", "failed");
                        }
                    });
                }
            });
        }
    }

    private String liveId;

    /**
     * Client-level events. Reconnecting and aborted connection states become toasts, and peer
     * messages are appended only when the sender equals mPeerId, with an empty photo and no name.
     */
    class MyRtmClientListener implements RtmClientListener {

        @Override
        public void onConnectionStateChanged(final int state, int reason) {
            // Every handler here posts to the UI thread before showing toasts or touching the list
            // and views.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    switch (state) {
                        case RtmStatusCode.ConnectionState.CONNECTION_STATE_RECONNECTING:
                            ToastUtils.showShort(getContext(), "正在尝试重连");
                            break;

                        case RtmStatusCode.ConnectionState.CONNECTION_STATE_ABORTED:
                            ToastUtils.showShort(getContext(), "连接断开，请重新登录");
                            break;
                    }
                }
            });
        }

        @Override
        public void onMessageReceived(final RtmMessage rtmMessage, final String peerId) {

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String text = rtmMessage.getText();
                    if (peerId.equals(mPeerId)) {
                        MessageBean messageBean = new MessageBean(peerId, "", text, false);
                        mMessageBeanList.add(messageBean);
                        mMessageAdapter.notifyItemInserted(mMessageBeanList.size() - 1);
                        mRecyclerView.scrollToPosition(mMessageBeanList.size() - 1);
                    }
                }
            });
        }

        @Override
        public void onPeersOnlineStatusChanged(Map<String, Integer> map) {

        }

        @Override
        public void onTokenExpired() {

        }
    }


    private int loginErrCode;
    private int RANDOM_FLAG;

    /**
     * The request id sent here, RANDOM_FLAG + ConfigUrl.Type.getRtmToken, must equal the one
     * onResponseEvent compares against. For example, a flag of 42 gives 42 + 949 in both places.
     */
    private void getRtmToken() {
        // userId and companyId are added only when the profile, and for companyId its company, are
        // present, so either one may be missing from the request body.
        HashMap<String, Object> params = new HashMap<>();
        if (JJApp.getInstance().getPersonaInfoBean() != null) {
            params.put("userId", JJApp.getInstance().getPersonaInfoBean().getId());
            if (JJApp.getInstance().getPersonaInfoBean().getCompany() != null) {
                params.put("companyId", JJApp.getInstance().getPersonaInfoBean().getCompany().getId());
            }
        }
        OkGoManager.INSTANCE.doPostV5(HttpRequestUrl.getRtmToken, getContext(), params, (RANDOM_FLAG + ConfigUrl.Type.getRtmToken));
    }

    /**
     * Handles only the event whose type equals the current RANDOM_FLAG plus the token request
     * type. On success with a positive result flag, the token is kept and login starts; any other
     * outcome shows the server error or the returned message.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {
        int post_id = (RANDOM_FLAG + ConfigUrl.Type.getRtmToken);
        if (event.type == post_id) {
            switch (event.status) {
                // request failed
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(getContext(), getResources().getString(R.string.server_error));
                    break;
                // request completed
                case ConfigUrl.Status.onSuccess:
                    if (event.success) {
                        rtmToken = event.data;
                        loginRtm(rtmToken);
                    } else {
                        ToastUtils.showShort(getContext(), event.msg);
                    }
                    break;
            }

        }
    }

    /**
     * Set by the login callbacks and checked by setUserVisibleHint to decide whether to fetch a
     * token and log in again.
     */
    private boolean isLoginSuccess;

    /**
     * Logs in with the token and the profile id. On success, the attribute publish and then
     * channel creation run on the UI thread in that order. On failure, the flag is cleared and the
     * error code is stored.
     */
    private void loginRtm(String rtmToken) {
        if (mRtmClient != null) {
            mRtmClient.login(rtmToken, JJApp.getInstance().getPersonaInfoBean().getId(), new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void responseInfo) {
                    LogUtils.printD(TAG, "initChat", "login success");
                    isLoginSuccess = true;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initLocalUserAttr();
                            createAndJoinChannel();
                        }
                    });
                }

                @Override
                public void onFailure(final ErrorInfo errorInfo) {
                    LogUtils.printD(TAG, "initChat onFailure", errorInfo.getErrorDescription());
                    isLoginSuccess = false;
                    loginErrCode = errorInfo.getErrorCode();
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShort(getContext(), "聊天登录失败");
                        }
                    });
                }
            });
        }
    }

    /**
     * Channel-level events. Messages become list entries, and joins and leaves adjust the viewer
     * count.
     */
    class MyChannelListener implements RtmChannelListener {

        @Override
        public void onMessageReceived(final RtmMessage rtmMessage, final RtmChannelMember rtmChannelMember) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String account = rtmChannelMember.getUserId();
                    String msg = rtmMessage.getText();
                    Log.i(TAG, "onMessageReceived account = " + account + " msg = " + msg);
                    if (mMessageBeanList != null) {
                        // Drops one oldest entry per incoming message while more than 300 are
                        // held; for example, 301 entries become 300 and then 301 after the add.
                        // The trim runs before parsing, so it also happens when the text does not
                        // parse.
                        if (mMessageBeanList.size() > 300) {
                            mMessageBeanList.remove(0);
                            mMessageAdapter.notifyItemRemoved(0);
                        }
                    }
                    // The text is expected to be the JSON that sendChannelMessage produces; if
                    // parsing gives null, nothing is added.
                    MessageContentBean messageContentBean = JsonUtils.jsonToObjectForGson(msg, MessageContentBean.class);
                    if (messageContentBean != null) {
                        MessageBean messageBean = new MessageBean(account, messageContentBean.getUserPhoto(), messageContentBean.getContent(), false);
                        messageBean.setName(messageContentBean.getUserName());
                        mMessageBeanList.add(messageBean);
                        mMessageAdapter.notifyItemInserted(mMessageBeanList.size() - 1);
                        mRecyclerView.scrollToPosition(mMessageBeanList.size() - 1);
                    }
                }
            });
        }

        @Override
        public void onMemberJoined(RtmChannelMember rtmChannelMember) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Counts from the baseline set by getChannelMemberList. A change applied
                    // before that list arrives is replaced by its size.
                    mChannelMemberCount++;
                    refreshChannelTitle(mChannelMemberCount);
                }
            });
        }

        @Override
        public void onMemberLeft(RtmChannelMember rtmChannelMember) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mChannelMemberCount--;
                    refreshChannelTitle(mChannelMemberCount);
                }
            });
        }

        @Override
        public void onAttributesUpdated(List<RtmChannelAttribute> list) {

        }

        @Override
        public void onMemberCountUpdated(int i) {

        }
    }

    /**
     * Called only after a login that needed mRtmClient, so the client exists here. A null channel
     * instance ends with a toast. A successful join fetches the member list to seed the viewer
     * count, while a failed join only shows a toast.
     */
    private void createAndJoinChannel() {
        // step 1: create a channel instance
        mRtmChannel = mRtmClient.createChannel(mChannelName, new MyChannelListener());
        if (mRtmChannel == null) {
            ToastUtils.showShort(getContext(), "加入频道失败");
            return;
        }
        Log.e("channel", mRtmChannel + "");
        // step 2: join the channel
        mRtmChannel.join(new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void responseInfo) {
                Log.i(TAG, "join channel success");
                getChannelMemberList();
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                Log.e(TAG, "join channel failed");
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShort(getContext(), "加入频道失败");
                    }
                });

            }
        });
    }

    private void getChannelMemberList() {
        if (mRtmChannel != null) {
            mRtmChannel.getMembers(new ResultCallback<List<RtmChannelMember>>() {
                @Override
                public void onSuccess(final List<RtmChannelMember> responseInfo) {

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The size of the full member list replaces any count built up from
                            // earlier join or leave events.
                            mChannelMemberCount = responseInfo.size();
                            refreshChannelTitle(mChannelMemberCount);
                        }
                    });
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    Log.e(TAG, "failed to get channel members, err: " + errorInfo.getErrorCode());
                }
            });
        }
    }


    /**
     * Wraps the text with the user's id, photo and name as JSON, so each receiver's
     * MyChannelListener can rebuild the sender's name and photo. If no channel exists, the message
     * is built but not sent.
     */
    private void sendChannelMessage(String message) {
        RtmMessage rtmMessageTest = mRtmClient.createMessage();
        Log.e("channel", mRtmChannel + "");
        MessageContentBean messageContentBean = new MessageContentBean(JJApp.getInstance().getPersonaInfoBean().getId(), JJApp.getInstance().getPersonaInfoBean().getPhoto(), message);
        messageContentBean.setUserName(mUserName);
        rtmMessageTest.setText(new Gson().toJson(messageContentBean));
        if (mRtmChannel != null) {
            SendMessageOptions option = new SendMessageOptions();
            option.enableHistoricalMessaging = true;
            mRtmChannel.sendMessage(rtmMessageTest, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void responseInfo) {

                }

                @Override
                public void onFailure(final ErrorInfo errorInfo) {
                    final int errorCode = errorInfo.getErrorCode();
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (errorCode == RtmStatusCode.ChannelMessageError.CHANNEL_MESSAGE_ERR_TIMEOUT ||
                                    errorCode == RtmStatusCode.ChannelMessageError.CHANNEL_MESSAGE_ERR_FAILURE) {
                                ToastUtils.showShort(getContext(), "消息发送失败");
                            }
                        }
                    });

                }
            });
        }
    }

    /**
     * Leaves before releasing, then clears the field so later calls and the text watcher see no
     * channel.
     */
    private void leaveAndReleaseChannel() {
        if (mRtmChannel != null) {
            mRtmChannel.leave(null);
            mRtmChannel.release();
            mRtmChannel = null;
        }
    }

    /**
     * Counts above 999 are capped in the label; for example, 1500 gives "999+人正在观看" and 12 gives
     * "12人正在观看".
     */
    private void refreshChannelTitle(int channelMemberCount) {
        if (channelMemberCount > 999) {
            message_person_num.setText("999+人正在观看");
        } else {
            message_person_num.setText(channelMemberCount + "人正在观看");
        }
    }

    /**
     * Leaves and releases the channel first, then removes the client listener and logs out. Logout
     * sits under the ChatManager check because mRtmClient is created in the same step as the
     * manager.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        leaveAndReleaseChannel();
        if (mChatManager != null) {
            mChatManager.unregisterListener(mClientListener);
            mRtmClient.logout(null);
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * 隐藏键盘
     */
    private void hideSoft() {
        // The window token of the activity's decor view identifies the window whose keyboard is
        // hidden, and 0 passes no extra flags.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // 隐藏软键盘
        if (imm != null) {
            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
        }
    }


}

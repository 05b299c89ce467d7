/*
 * Shows the signed-in user's friend list and sends shared content to a tapped friend through the
 * RongIM messaging SDK. initData builds the views and the adapter and reads the share payload from
 * the launching Intent. It then posts a friend-list request, whose reply arrives later as
 * ResponseEvents on the EventBus and fills the adapter. A tap takes one of two paths, chosen by
 * mShareType: a confirm dialog that sends RongMessageHelper.messageContent, or a rich-content
 * message built from the ShareModel. Some outcomes post a TaskShareBean on the EventBus and finish
 * the screen, and this screen also finishes when it receives an IS_TASK_SHARE bean.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.http.prop.ConfigUrl;
import com.belvanex.cloud.models.contacts.FriendBean;
import com.belvanex.cloud.models.contacts.FriendsListBean;
import com.belvanex.cloud.models.message.ContactsBean;
import com.belvanex.cloud.models.share.TaskShareBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.contacts.adapter.FriendAdapter;
import com.belvanex.cloud.ui.message.rongyun.RongMessageHelper;
import com.belvanex.cloud.ui.share.ShareModel;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.LogUtils;
import com.belvanex.cloud.utils.ToastUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.RichContentMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyFriendActivity extends BaseActivity {
    public static final String TAG = "MyFriendActivity";
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.my_recycleview)
    RecyclerView myRecycleView;
    @BindView(R.id.iv_no_data)
    ImageView iv_noData;
    private FriendAdapter friendAdapter;
    /**
     * Starts as the empty list handed to the adapter; a parsed response replaces the reference,
     * and the new list reaches the adapter through setFriendsListBeans.
     */
    private List<FriendsListBean> friendsBeanList;
    private LinearLayoutManager layoutManager;
    /**
     * Payload from the launching Intent; while it is null, taps outside SEND_TO_CONTACTS mode send
     * nothing.
     */
    private ShareModel shareModel;
    /**
     * SEND_TO_CONTACTS routes taps through the confirm dialog; isTaskShare makes SendMessages post
     * a bean and finish; any other value, including empty or null, sends the rich message and
     * keeps the screen open.
     */
    private String mShareType = "";

    @OnClick(R.id.back_img)
    void back() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_friend;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // initAdapter must run before getFriendList so the list, the adapter and the Intent values
        // exist when the response arrives.
        initViews();
        initAdapter();
        getFriendList();
    }

    @Override
    public boolean useEventBus() {
        // The two onResponseEvent subscribers below depend on this opt-in to receive responses and
        // share beans.
        return true;
    }

    private void initViews() {
        title_tv.setText("好友列表");
        title_tv.getPaint().setFakeBoldText(true);
    }

    private void getFriendList() {
        // Without a signed-in profile no request is posted, so the list stays empty and the
        // loading view never starts.
        if (JJApp.getInstance().getPersonaInfoBean() == null){
            return;
        }
        HashMap<String,String> map = new HashMap<>();
        map.put("userInfoId",JJApp.getInstance().getPersonaInfoBean().getId());
        // The session id is appended to the URL as a ;JSESSIONID= parameter, and progress comes
        // back as ResponseEvents tagged friendList.
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.friendList+";JSESSIONID="+JJApp.getInstance().getJESSIONID(),JJApp.getContext(),map, ConfigUrl.Type.friendList);
    }

    private void initAdapter() {
        layoutManager = new LinearLayoutManager(JJApp.getContext());
        friendsBeanList = new ArrayList<>();
        myRecycleView.setLayoutManager(layoutManager);
        myRecycleView.setNestedScrollingEnabled(false);
        friendAdapter = new FriendAdapter(JJApp.getContext(),friendsBeanList);
        myRecycleView.setAdapter(friendAdapter);

        friendAdapter.setOnItemClickListener(new FriendAdapter.OnItemClickListener() {
            @Override
            public void itemClick(ContactsBean contactsBean) {
                // The trim allows surrounding spaces; this path passes 1 as isGroup, which
                // sendFileMsg turns into a private conversation.
                if (!TextUtils.isEmpty(mShareType) && mShareType.trim().equals("SEND_TO_CONTACTS")){
                    showAlertDialog(contactsBean.getId(), 1,contactsBean.getContactsName());
                }else {
                    SendMessages(contactsBean.getId(),contactsBean.getContactsName());
                }
            }
        });

        // Read after the listener is set but before any tap can fire, so taps always see these
        // values.
        Intent intent = getIntent();
        if (intent != null){
            shareModel = (ShareModel) intent.getSerializableExtra("MyFriendActivity");
            // A missing extra gives null, which the isEmpty checks treat the same as an empty
            // string.
            mShareType = intent.getStringExtra("");
        }
    }

    private void showAlertDialog(final String targetId, final int isGroup, String groupName) {
        View view = View.inflate(getBaseContext(), R.layout.layout_collect,null);
        AlertDialog.Builder builder = new AlertDialog.Builder(MyFriendActivity.this);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        dialog.show();

        TextView mContent = view.findViewById(R.id.content_tv);
        TextView mCancle = view.findViewById(R.id.cancle_tv);
        TextView mSure = view.findViewById(R.id.sure_tv);
        mContent.setText("是否分享给:" + groupName);
        mCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before sending, so it closes whether or not the send
                // succeeds.
                dialog.dismiss();
                sendFileMsg(targetId,isGroup);
            }
        });
    }

    private void sendFileMsg(String targetId, int isGroup) {
        // isGroup 0 selects GROUP and any other value selects PRIVATE, so the 1 from the tap
        // listener gives PRIVATE.
        RongMessageHelper.sendFileMessage(targetId, isGroup ==0? Conversation.ConversationType.GROUP: Conversation.ConversationType.PRIVATE, RongMessageHelper.messageContent, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onSuccess(Message message) {
                // Clearing the static content means a later send on this path passes null unless
                // it is set again.
                RongMessageHelper.messageContent = null;
                ToastUtils.showShort(JJApp.getInstance(),"发送成功");

                TaskShareBean taskShareBean = new TaskShareBean();
                taskShareBean.setType("SEND_TO_CONTACTS");
                taskShareBean.setUserId(targetId);
                taskShareBean.setIsGroup("PRIVATE");

                // The bean's type is SEND_TO_CONTACTS, not IS_TASK_SHARE, so this screen's own
                // subscriber ignores it and the finish below closes it.
                EventBus.getDefault().post(taskShareBean);
                finish();
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode e) {
                // On failure the screen stays open and messageContent is kept.
                LogUtils.printE("message","ISendMessageCallback","发送失败");
                ToastUtils.showShort(JJApp.getInstance(),"发送失败!");
            }

            @Override
            public void onAttached(Message message) {
            }
        });
    }

    /**
     * Builds a rich-content message from the ShareModel's title, text, image URL, link and
     * optional extras, and always sends it as a private conversation to the given id.
     */
    private void SendMessages(final String id,String name){
        if (shareModel == null){
            return;
        }
        RichContentMessage messages = RichContentMessage.obtain(shareModel.getTitle(),shareModel.getText(),shareModel.getImageUrl());
        messages.setUrl(shareModel.getUrl());
        if (!TextUtils.isEmpty(shareModel.getExtras())){
            messages.setExtra(shareModel.getExtras());
        }
        Message message = Message.obtain(id, Conversation.ConversationType.PRIVATE,messages);
        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                ToastUtils.showLong(getBaseContext(),"发送成功!");
                // Only isTaskShare mode reports the result and closes; in other modes a success
                // just shows the toast.
                if (!TextUtils.isEmpty(mShareType) && mShareType.trim().equals("isTaskShare")){
                    TaskShareBean taskShareBean = new TaskShareBean();
                    taskShareBean.setType("IS_TASK_SHARE");
                    taskShareBean.setUserId(id);
                    taskShareBean.setIsGroup("PRIVATE");

                    EventBus.getDefault().post(taskShareBean);
                    finish();
                }
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                ToastUtils.showLong(getBaseContext(),"发送失败!");
                // Failure in isTaskShare mode also posts a bean and closes, and the empty userId
                // is the only field that sets it apart from the success bean.
                if (!TextUtils.isEmpty(mShareType) && mShareType.trim().equals("isTaskShare")){
                    TaskShareBean taskShareBean = new TaskShareBean();
                    taskShareBean.setType("IS_TASK_SHARE");
                    taskShareBean.setUserId("");
                    taskShareBean.setIsGroup("PRIVATE");

                    EventBus.getDefault().post(taskShareBean);
                    finish();
                }
            }
        });
    }

    /**
     * The loading view starts on onStart and stops on onError and onFinish; onSuccess does not
     * touch it.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {
        switch (event.type) {
            case ConfigUrl.Type.friendList:// 好友列表
                switch (event.status){
                    case ConfigUrl.Status.onStart:
                        mLoadingView.startAnimation();
                        break;
                    case ConfigUrl.Status.onSuccess:
                        if (event.success){
                            if (event.body != null){
                                FriendBean friendBean =  JsonUtils.jsonToObjectForFastJson(event.body,FriendBean.class);
                                if (friendBean !=null){
                                    // If parsing gives null, the field keeps its earlier value, at
                                    // first the empty list, so nothing new is shown.
                                    friendsBeanList = friendBean.friendsList;
                                }

                                // A null or empty list leaves the visibility of the no-data image
                                // and the list unchanged.
                                if (friendsBeanList !=null && friendsBeanList.size()>0){
                                    iv_noData.setVisibility(View.GONE);
                                    myRecycleView.setVisibility(View.VISIBLE);
                                    friendAdapter.setFriendsListBeans(friendsBeanList);
                                }
                            }
                        }
                        break;
                    case ConfigUrl.Status.onError:
                        ToastUtils.showShort(JJApp.getContext(),getResources().getString(R.string.loadData_failure));
                        mLoadingView.stopAnimation();
                        break;
                    case ConfigUrl.Status.onFinish:
                        mLoadingView.stopAnimation();
                        break;
                }
                break;
        }
    }

    /**
     * This also receives the IS_TASK_SHARE beans that SendMessages posts from this same screen.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(TaskShareBean taskShareBean) {
        if (taskShareBean.getType().trim().equals("IS_TASK_SHARE")){
            finish();
        }
    }
}

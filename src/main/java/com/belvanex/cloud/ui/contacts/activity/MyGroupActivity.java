/*
 * Lists the user's groups fetched from the server, and makes each row act in one of three ways
 * chosen from the intent: a checkbox feeding a shared pick list, a share target, or a link to the
 * group chat. The group list is one instance shared with MyGroupAdapter and refilled in
 * onResponseEvent, so positions from the adapter's callbacks index straight into it. Sharing goes
 * through Rong IM and closes the screen only when the send succeeds.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.http.prop.ConfigUrl;
import com.belvanex.cloud.models.colleague.MyGroupBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.contacts.adapter.MyGroupAdapter;
import com.belvanex.cloud.ui.message.rongyun.RongHelper;
import com.belvanex.cloud.ui.message.rongyun.RongMessageHelper;
import com.belvanex.cloud.ui.share.ShareModel;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.ToastUtils;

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
import java.util.Random;

/**
 * 我的群聊 (getGroupsList). With "isForward" the groups are ticked into JJApp's group pick list and
 * "确定" returns RESULT_OK; with share data ("share_common_data" / share type) a tap shares into
 * the group; otherwise a tap opens the group chat.
 */
public class MyGroupActivity extends BaseActivity {
    /**
     * Random offset from 0 to 9999 added to the request type, so only replies to this screen's
     * fetch pass the check in onResponseEvent.
     */
    private int RANDOM_FLAG;
    private boolean isForward;
    private ShareModel shareModel;
    private String mShareType;
    private final List<MyGroupBean> groupList = new ArrayList<>();
    private MyGroupAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_group;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        RANDOM_FLAG = new Random().nextInt(10000);
        isForward = getIntent().getBooleanExtra("isForward", false);
        shareModel = (ShareModel) getIntent().getSerializableExtra(ShareCommonActivity.SHAREE_COMMON_DATA);
        mShareType = getIntent().getStringExtra(ShareCommonActivity.ShareType);
        ((TextView) findViewById(R.id.title_text)).setText("我的群聊");
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        if (isForward) {
            TextView right = findViewById(R.id.title_right);
            right.setVisibility(View.VISIBLE);
            right.setText("确定");
            // Returns no extras; the caller reads the picks from JJApp, where the check listener
            // kept them.
            right.setOnClickListener(v -> {
                setResult(RESULT_OK);
                finish();
            });
        }
        RecyclerView recyclerView = findViewById(R.id.my_group_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyGroupAdapter(this, groupList, isForward);
        recyclerView.setAdapter(adapter);
        // Checking adds the whole group to JJApp and unchecking removes it by id, so the pick list
        // follows each toggle.
        adapter.setOnItemCheckListener((position, isCheck) -> {
            if (isCheck) {
                JJApp.getInstance().addGroup(groupList.get(position));
            } else {
                JJApp.getInstance().removeGroup(groupList.get(position).getId());
            }
        });
        adapter.setOnItemClickListener(position -> onGroupClick(groupList.get(position)));
        getGroups();
    }

    private void getGroups() {
        // Without user info no request is made, and the list stays empty.
        if (JJApp.getInstance().getPersonaInfoBean() == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", JJApp.getInstance().getPersonaInfoBean().getId());
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.getGroupsList + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), this, map, RANDOM_FLAG + ConfigUrl.Type.getGroupsList);
    }

    private void onGroupClick(MyGroupBean group) {
        // With neither a share model nor a share type, the tap is a plain open: the chat starts
        // and this screen closes.
        if (shareModel == null && TextUtils.isEmpty(mShareType)) {
            RongHelper.getInstance().startConversation(this, Conversation.ConversationType.GROUP, group.getId(), group.getGroupName());
            finish();
            return;
        }
        // Sharing asks first; 取消 just closes the dialog and nothing is sent.
        new AlertDialog.Builder(this).setMessage("是否分享给:" + group.getGroupName())
                .setPositiveButton("确定", (dialog, which) -> share(group))
                .setNegativeButton("取消", null).create().show();
    }

    private void share(MyGroupBean group) {
        IRongCallback.ISendMessageCallback callback = new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                ToastUtils.showShort(JJApp.getInstance(), "发送成功");
                // Only a successful send returns RESULT_OK and closes; onError leaves the screen
                // open so another group can be tried.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                ToastUtils.showShort(JJApp.getInstance(), "发送失败");
            }
        };
        // The share type takes precedence over the share model: SEND_TO_CONTACTS sends
        // RongMessageHelper.messageContent as a file message, otherwise the model becomes a rich
        // content card; with any other type and no model, nothing is sent.
        if (!TextUtils.isEmpty(mShareType) && mShareType.trim().equals("SEND_TO_CONTACTS")) {
            RongMessageHelper.sendFileMessage(group.getId(), Conversation.ConversationType.GROUP, RongMessageHelper.messageContent, callback);
        } else if (shareModel != null) {
            RichContentMessage richContentMessage = RichContentMessage.obtain(shareModel.getTitle(), shareModel.getText(), shareModel.getImageUrl());
            richContentMessage.setUrl(shareModel.getUrl());
            // Extras are attached only when non-empty.
            if (!TextUtils.isEmpty(shareModel.getExtras())) {
                richContentMessage.setExtra(shareModel.getExtras());
            }
            RongIM.getInstance().sendMessage(Message.obtain(group.getId(), Conversation.ConversationType.GROUP, richContentMessage), null, null, callback);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {
        if (event.type != RANDOM_FLAG + ConfigUrl.Type.getGroupsList) {
            return;
        }
        if (event.status == ConfigUrl.Status.onStart) {
            loadingViewStartAnimation();
        } else if (event.status == ConfigUrl.Status.onSuccess) {
            loadingViewStopAnimation();
            // Cleared before filling so a repeated fetch does not duplicate rows; on a refused
            // request the list ends up empty.
            groupList.clear();
            if (event.success) {
                // If the parser returns null, the list stays empty rather than failing.
                List<MyGroupBean> beans = JsonUtils.jsonToListForFastJson(event.body, MyGroupBean.class);
                if (beans != null) {
                    groupList.addAll(beans);
                }
            } else {
                ToastUtils.showShort(this, event.msg);
            }
            adapter.setMyGroupBeanList(groupList);
            // The empty hint follows the list after this reply: shown for zero groups, hidden for
            // one or more.
            findViewById(R.id.my_group_empty_tv).setVisibility(groupList.isEmpty() ? View.VISIBLE : View.GONE);
        } else if (event.status == ConfigUrl.Status.onError) {
            // A network error keeps whatever rows were shown before.
            loadingViewStopAnimation();
            ToastUtils.showShort(this, getResources().getString(R.string.loadData_failure));
        }
    }
}

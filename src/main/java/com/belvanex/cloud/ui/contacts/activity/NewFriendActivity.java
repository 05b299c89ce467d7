/*
 * Shows the friend requests returned by the friendList call and lets the user accept or delete
 * each one. initData wires the adapter callbacks and starts the first load. Each server call is a
 * doPostV2 tagged with a ConfigUrl.Type plus this screen's RANDOM_FLAG, and onResponseEvent, on
 * the main thread, dispatches the replies by that tag. Accept and delete store the tapped views or
 * id in the pending fields, so the reply can update just that row. Those fields hold only the
 * latest request, so overlapping accepts or deletes share them.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.http.prop.ConfigUrl;
import com.belvanex.cloud.models.contacts.FriendBean;
import com.belvanex.cloud.models.contacts.FriendsListBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.contacts.adapter.NewFriendAdapter;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.ToastUtils;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * 新的朋友: friend requests from the friend list. Requests with status 1 can be accepted
 * (agreeAndRefuse); a long press deletes a request (deleteResponseFriendsList).
 */
public class NewFriendActivity extends BaseActivity {
    /**
     * Random offset added to every request type this screen sends. For example, a flag of 4321
     * plus Type.friendList marks this instance's list reply, and events carrying other type values
     * fail every check in onResponseEvent.
     */
    private int RANDOM_FLAG;
    /**
     * Backing list given to the adapter at construction and again through setFriendsListBean. It
     * holds only entries whose friends field is non-null.
     */
    private List<FriendsListBean> friendsList = new ArrayList<>();
    private NewFriendAdapter adapter;
    private TextView emptyTv;
    /**
     * Status view and accept button from the most recent accept tap. They are shown or hidden only
     * when that agree call succeeds.
     */
    private TextView pendingStatusTv;
    private View pendingAcceptBtn;
    /**
     * Id from the last confirmed delete. On success it is compared against friendsList ids.
     */
    private String pendingDeleteId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_friend;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // nextInt(10000) gives a flag from 0 to 9999.
        RANDOM_FLAG = new Random().nextInt(10000);
        ((TextView) findViewById(R.id.title_text)).setText("新的朋友");
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        emptyTv = findViewById(R.id.new_friend_empty_tv);
        RecyclerView recyclerView = findViewById(R.id.new_friend_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NewFriendAdapter(this, friendsList);
        recyclerView.setAdapter(adapter);
        // The row is read by adapter position, so position must index friendsList in the same
        // order the adapter shows it. The request sends requestStatus 2 with isAgree "1".
        adapter.setOnAcceptFriendRequestListener((position, acceptStatus, accept) -> {
            FriendsListBean bean = friendsList.get(position);
            pendingStatusTv = acceptStatus;
            pendingAcceptBtn = accept;
            HashMap<String, Object> map = new HashMap<>();
            map.put("id", bean.id);
            map.put("userInfoId", JJApp.getInstance().getPersonaInfoBean().getId());
            map.put("friendsUserInfoId", bean.friendsUserInfoId);
            map.put("requestStatus", 2);
            map.put("isAgree", "1");
            OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.agreeAndRefuse + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), this, map, RANDOM_FLAG + ConfigUrl.Type.agreeAndRefuse);
            // The bean is marked accepted before the server answers. If the call fails or is
            // rejected, getFriendList reloads the list and replaces these beans with the server's
            // state.
            bean.requestStatus = 2;
        });
        // The id is stored and sent only when the delete button is pressed. Cancelling leaves
        // pendingDeleteId as it was.
        adapter.setiDelFriendItem(id -> new AlertDialog.Builder(this).setMessage("确定删除该条好友申请吗?")
                .setPositiveButton("删除", (dialog, which) -> {
                    pendingDeleteId = id;
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("id", id);
                    OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.deleteResponseFriendsList + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), this, map, RANDOM_FLAG + ConfigUrl.Type.delNewFriendsList);
                })
                .setNegativeButton("取消", null).create().show());
        getFriendList();
    }

    private void getFriendList() {
        // Without a loaded profile there is no userInfoId, so nothing is requested and the list
        // stays as it is.
        if (JJApp.getInstance().getPersonaInfoBean() == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("userInfoId", JJApp.getInstance().getPersonaInfoBean().getId());
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.friendList + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), this, map, RANDOM_FLAG + ConfigUrl.Type.friendList);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {
        // For the list call, onStart starts the loading animation, onSuccess rebuilds the list and
        // onError shows a toast.
        if (event.type == RANDOM_FLAG + ConfigUrl.Type.friendList) {
            if (event.status == ConfigUrl.Status.onStart) {
                loadingViewStartAnimation();
            } else if (event.status == ConfigUrl.Status.onSuccess) {
                loadingViewStopAnimation();
                // A reply with success false becomes null. That still clears the list and shows
                // the empty text.
                FriendBean friendBean = event.success ? JsonUtils.jsonToObjectForFastJson(event.body, FriendBean.class) : null;
                // Clearing before refilling keeps a reload after a failed accept from duplicating
                // rows.
                friendsList.clear();
                if (friendBean != null && friendBean.friendsList != null) {
                    for (FriendsListBean bean : friendBean.friendsList) {
                        // Entries with no friends object are dropped. For example, three entries
                        // with one null friends field give two rows.
                        if (bean != null && bean.friends != null) {
                            friendsList.add(bean);
                        }
                    }
                }
                adapter.setFriendsListBean(friendsList);
                emptyTv.setVisibility(friendsList.isEmpty() ? View.VISIBLE : View.GONE);
            } else if (event.status == ConfigUrl.Status.onError) {
                loadingViewStopAnimation();
                ToastUtils.showShort(this, getResources().getString(R.string.loadData_failure));
            }
        } else if (event.type == RANDOM_FLAG + ConfigUrl.Type.agreeAndRefuse && event.status == ConfigUrl.Status.onSuccess) {
            if (event.success) {
                if (pendingStatusTv != null) pendingStatusTv.setVisibility(View.VISIBLE);
                if (pendingAcceptBtn != null) pendingAcceptBtn.setVisibility(View.GONE);
            } else {
                ToastUtils.showShort(this, event.msg);
                // Reloading undoes the requestStatus 2 that was set before the server refused.
                getFriendList();
            }
        } else if (event.type == RANDOM_FLAG + ConfigUrl.Type.agreeAndRefuse && event.status == ConfigUrl.Status.onError) {
            ToastUtils.showShort(this, getResources().getString(R.string.loadData_failure));
            getFriendList();
        } else if (event.type == RANDOM_FLAG + ConfigUrl.Type.delNewFriendsList && event.status == ConfigUrl.Status.onSuccess) {
            if (event.success) {
                // Walking backwards keeps each removal from shifting the next index. Every entry
                // with the matching id is removed, duplicates included.
                for (int i = friendsList.size() - 1; i >= 0; i--) {
                    if (friendsList.get(i).id != null && friendsList.get(i).id.equals(pendingDeleteId)) {
                        friendsList.remove(i);
                    }
                }
                adapter.setFriendsListBean(friendsList);
                emptyTv.setVisibility(friendsList.isEmpty() ? View.VISIBLE : View.GONE);
            } else {
                ToastUtils.showShort(this, event.msg);
            }
        }
    }
}

/*
 * Screen for choosing group members to promote to managers of the group whose id arrives as the
 * targetId intent extra. initData loads the members through OkGoManager, and the reply comes back
 * as a ResponseEvent that onResponseEvent routes by request type into the adapter. The adapter
 * reports each check change through addManager, which keeps mUserIds as a duplicate-free selection
 * and updates the count label. The setManagers button sends that selection as one comma-joined
 * string, and the screen closes once the server reports success. The search box filters the
 * adapter's list as the user types.
 */
package com.belvanex.cloud.ui.message.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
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
import com.belvanex.cloud.models.message.GroupUserBean;
import com.belvanex.cloud.models.message.GroupUserDetailBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.message.adapter.GroupManagerAddAdapter;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.ToastUtils;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 添加群管理员列表界面
 *
 */
public class GroupManagerAddActivity extends BaseActivity implements GroupManagerAddAdapter.OnCheckListener {
    public static final String TAG = GroupManagerAddActivity.class.getSimpleName();

    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.right_tv)
    TextView right_tv;

    @BindView(R.id.searchMemberEdit)
    EditText searchMemberEdit;

    @BindView(R.id.membersRecyclerView)
    RecyclerView membersRecyclerView;

    @BindView(R.id.addCountTv)
    TextView addCountTv;

    /**
     * Group id from the caller's intent. It stays null if the extra is missing and is sent as
     * groupsId in both requests.
     */
    private String targetId;
    /**
     * Last member list received. A successful reply with no members leaves it unchanged.
     */
    private List<GroupUserBean> mDatas;
    private GroupManagerAddAdapter addAdapter;
    /**
     * Ids currently checked in the adapter, in check order and without duplicates.
     */
    private List<String> mUserIds;

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_manager_add;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        title_tv.setText("添加群管理员");
        if (getIntent() != null) {
            targetId = getIntent().getStringExtra("targetId");
        }
        // The lists are created before the request is sent, so a reply cannot find them null.
        mDatas = new ArrayList<>();
        mUserIds = new ArrayList<>();
        // initAdapter runs before getMembers and initEvent because both the reply handler and the
        // text watcher use addAdapter.
        initAdapter();
        getMembers();
        initEvent();
    }

    private void initAdapter() {
        addAdapter = new GroupManagerAddAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        membersRecyclerView.setLayoutManager(layoutManager);
        membersRecyclerView.setAdapter(addAdapter);
        addAdapter.setListener(this);
    }

    private void initEvent() {
        searchMemberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                // Each keystroke restarts filtering with the full current text, so clearing the
                // box passes an empty string to the filter.
                addAdapter.getFilter().filter(s.toString());
            }

            @Override
            public void afterTextChanged(final Editable editable) {
            }
        });
    }

    private void getMembers() {
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("groupsId", targetId);
        paramsMap.put("containMaster", 0);
        paramsMap.put("containSalve", 0);
        // The session id is appended to the URL as ;JSESSIONID=… . The type constant passed last
        // is the one onResponseEvent matches to handle this reply.
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.findGroupsUserList + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), getApplicationContext(), paramsMap, ConfigUrl.Type.findGroupsUserList);

    }

    /**
     * Runs on the main thread, as the adapter and toast updates below require.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {
        switch (event.type) {
            // group member list
            case ConfigUrl.Type.findGroupsUserList:
                switch (event.status) {
                    case ConfigUrl.Status.onSuccess:
                        if (event.success) {
                            GroupUserDetailBean userDetailBean = JsonUtils.jsonToObjectForGson(event.body, GroupUserDetailBean.class);
                            // A null bean or an empty list leaves mDatas as it was, yet the
                            // adapter is still refreshed with it.
                            if (userDetailBean != null && userDetailBean.getGroupUserDetailList() != null && userDetailBean.getGroupUserDetailList().size() > 0) {
                                mDatas.clear();
                                mDatas.addAll(userDetailBean.getGroupUserDetailList());
                            }
                            addAdapter.setMembers(mDatas);
                        } else {
                            // The request completed but the server replied with success false, so
                            // its msg is shown directly.
                            ToastUtils.showShort(this, event.msg);
                        }
                        break;
                    case ConfigUrl.Status.onError:
                        ToastUtils.showShort(this, getResources().getString(R.string.request_failed));
                        break;
                }
                break;
            // add group managers
            case ConfigUrl.Type.addGroupSlave:
                switch (event.status) {
                    case ConfigUrl.Status.onSuccess:
                        // The server message is shown whether or not the add worked. Only a
                        // successful add closes the screen, so the user can retry after a failure.
                        ToastUtils.showShort(this, event.msg);
                        if (event.success) {
                            finish();
                        }
                        break;
                    case ConfigUrl.Status.onError:
                        ToastUtils.showShort(this, getResources().getString(R.string.request_failed));
                        break;
                }
                break;
        }
    }

    @OnClick(R.id.setManagers)
    public void setManagers() {
        updateManagersToServer();
    }

    @OnClick(R.id.back_rl)
    public void back() {
        finish();
    }

    private void updateManagersToServer() {
        // An empty selection is rejected here, which also keeps the substring below from running
        // on an empty builder.
        if (mUserIds.size() < 1) {
            ToastUtils.showShort(this, "请至少选择一个成员");
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (String uid : mUserIds) {
            stringBuilder.append(uid).append(",");
        }
        // Drops the trailing comma. For example, ids u1 and u2 build "u1,u2," and become "u1,u2".
        String addedIds = stringBuilder.substring(0, stringBuilder.length() - 1);
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("groupsId", targetId);
        paramsMap.put("dataIds", addedIds);
        // getPersonaInfoBean is dereferenced directly, so it must return non-null here or this
        // line throws.
        paramsMap.put("currentUserId", JJApp.getInstance().getPersonaInfoBean().getId());
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.addGroupSlave + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), getApplicationContext(), paramsMap, ConfigUrl.Type.addGroupSlave);
    }

    @Override
    public void addManager(String userId, boolean checked) {
        if (checked) {
            if (!mUserIds.contains(userId)) {
                mUserIds.add(userId);
            }
        } else {
            if (mUserIds.contains(userId)) {
                mUserIds.remove(userId);
            }
        }
        int count = mUserIds.size();
        addCountTv.setText("已选择：  " + count + "人");
    }

}

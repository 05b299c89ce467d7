/*
 * Lists the managers of the group named by the targetId extra and reloads them on every resume, so
 * changes made on GroupManagerAddActivity show on return. Requests go out through OkGoManager, and
 * their results come back as ResponseEvent objects to onResponseEvent. That handler rebuilds
 * mDatas with a header row in front and hands it to the adapter. The adapter's delete callback
 * sends a remove request, and a successful removal triggers another reload. The right title button
 * opens the add screen for the same group.
 */
package com.belvanex.cloud.ui.message.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.belvanex.cloud.models.message.GroupUserBean;
import com.belvanex.cloud.models.message.GroupUserDetailBean;
import com.belvanex.cloud.models.mine.PersonaInfoBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.message.adapter.GroupManagerListAdapter;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.ToastUtils;

import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 群管理员列表界面
 *
 */
public class GroupManagerListActivity extends BaseActivity implements GroupManagerListAdapter.OnDelListener {
    public static final String TAG = GroupManagerListActivity.class.getSimpleName();

    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.right_tv)
    TextView right_tv;

    @BindView(R.id.managerRecyclerView)
    RecyclerView managerRecyclerView;

    @BindView(R.id.noDataIv)
    ImageView noDataIv;

    /**
     * Group id read once in initData. It is reused for every request and passed on to the add
     * screen.
     */
    private String targetId;
    /**
     * Adapter contents: a header item at index 0, followed by the managers from the last
     * successful reply.
     */
    private List<GroupUserBean> mDatas;
    private GroupManagerListAdapter groupAddManagerAdapter;

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_manager_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        title_tv.setText("群管理员");
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("添加管理员");
        if (getIntent() != null) {
            targetId = getIntent().getStringExtra("targetId");
        }
        initAdapter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here covers both the first display and returns from the add screen. It relies
        // on targetId and mDatas already being set.
        getGroupManagers();
    }

    private void initAdapter() {
        mDatas = new ArrayList<>();
        groupAddManagerAdapter = new GroupManagerListAdapter(this);
        groupAddManagerAdapter.setDelListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        managerRecyclerView.setLayoutManager(layoutManager);
        managerRecyclerView.setAdapter(groupAddManagerAdapter);
    }

    private void getGroupManagers() {
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("groupsId", targetId);
        paramsMap.put("containMaster", 0);
        // Unlike the add screen, which sends containSalve 0, this request sets containSalve and
        // excludeGeneral to 1.
        paramsMap.put("containSalve", 1);
        paramsMap.put("excludeGeneral", 1);
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.findGroupsUserList + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), getApplicationContext(), paramsMap, ConfigUrl.Type.findGroupsUserList);
    }

    private void delManager(String userId) {
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("groupsId", targetId);
        // A single id is sent as dataId, unlike the comma-joined dataIds the add screen sends.
        paramsMap.put("dataId", userId);
        paramsMap.put("currentUserId", JJApp.getInstance().getPersonaInfoBean().getId());
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.removeGroupSlave + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), getApplicationContext(), paramsMap, ConfigUrl.Type.removeGroupSlave);
    }

    @Subscribe
    public void onResponseEvent(ResponseEvent event) {
        switch (event.type) {
            // group manager list
            case ConfigUrl.Type.findGroupsUserList:
                switch (event.status) {
                    case ConfigUrl.Status.onSuccess:
                        if (event.success) {
                            GroupUserDetailBean userDetailBean = JsonUtils.jsonToObjectForGson(event.body, GroupUserDetailBean.class);
                            // Cleared before the header is added, so repeated reloads never stack
                            // extra headers or stale managers.
                            mDatas.clear();
                            // header item placed before the managers
                            GroupUserBean groupUserBean = new GroupUserBean();
                            PersonaInfoBean infoBean = new PersonaInfoBean();
                            // itemType -1 marks this placeholder for the adapter. The adapter
                            // receives it even when no managers came back.
                            infoBean.setItemType(-1);
                            groupUserBean.setUserInfo(infoBean);
                            mDatas.add(groupUserBean);
                            if (userDetailBean != null && userDetailBean.getGroupUserDetailList() != null && userDetailBean.getGroupUserDetailList().size() > 0) {
                                mDatas.addAll(userDetailBean.getGroupUserDetailList());
                                noDataIv.setVisibility(View.GONE);
                                managerRecyclerView.setVisibility(View.VISIBLE);
                            } else {
                                // With no managers, the list is hidden and the empty image shown,
                                // though the adapter still receives the header-only list.
                                noDataIv.setVisibility(View.VISIBLE);
                                managerRecyclerView.setVisibility(View.GONE);
                            }
                            groupAddManagerAdapter.setManagers(mDatas);
                        } else {
                            ToastUtils.showShort(this, event.msg);
                            // A refused request and a network error both fall back to the empty
                            // view and leave the previous adapter data in place.
                            noDataIv.setVisibility(View.VISIBLE);
                            managerRecyclerView.setVisibility(View.GONE);
                        }
                        break;
                    case ConfigUrl.Status.onError:
                        noDataIv.setVisibility(View.VISIBLE);
                        managerRecyclerView.setVisibility(View.GONE);
                        ToastUtils.showShort(this, getResources().getString(R.string.request_failed));
                        break;
                }
                break;
            // remove group manager
            case ConfigUrl.Type.removeGroupSlave:
                switch (event.status) {
                    case ConfigUrl.Status.onSuccess:
                        if (event.success) {
                            // Only a confirmed removal reloads the list, while the server message
                            // is shown in either case.
                            getGroupManagers();
                        }
                        ToastUtils.showShort(this, event.msg);
                        break;
                    case ConfigUrl.Status.onError:
                        ToastUtils.showShort(this, getResources().getString(R.string.request_failed));
                        break;
                }
                break;
        }
    }

    @OnClick(R.id.back_rl)
    public void back() {
        finish();
    }

    @OnClick(R.id.right_tv)
    public void gotoAddManager() {
        Intent addManagerIntent = new Intent(this, GroupManagerAddActivity.class);
        // Uses the same extra key the add screen reads, so that screen works on this group.
        addManagerIntent.putExtra("targetId", targetId);
        startActivity(addManagerIntent);
    }

    /**
     * Row position of the most recent delete request, written by delManager.
     */
    private int curPosition;

    @Override
    public void delManager(String userId, int pos) {
        curPosition = pos;
        delManager(userId);
    }

}

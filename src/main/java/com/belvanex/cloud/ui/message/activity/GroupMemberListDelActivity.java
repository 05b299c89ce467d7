/*
 * Lets the user tick group members, then either removes them from the group on the server or
 * returns the ticked ids to the caller. initData reads the group id and the mode flag. Outside
 * group-complete mode, getMembers posts a member request. Its reply comes back through the event
 * bus to onResponseEvent, which turns each entry into a PersonaInfoBean in mDatas and hands the
 * list to the adapter. The adapter reports each tick to addManager, which keeps mUserIds and the
 * count label in step, and the search box filters the adapter. confirmDelMembers either posts the
 * selection as a GroupMemberAddEvent or sends a delete request; a successful delete reply prunes
 * mDatas and clears the selection.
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
import com.belvanex.cloud.models.message.GroupUserDetailBean;
import com.belvanex.cloud.models.mine.PersonaInfoBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.message.GroupMemberAddEvent;
import com.belvanex.cloud.ui.message.adapter.GroupMemberListDelAdapter;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.ToastUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * initAdapter registers this activity as the adapter's check listener, so every tick or untick in
 * the list arrives at addManager.
 */
public class GroupMemberListDelActivity extends BaseActivity implements GroupMemberListDelAdapter.OnCheckListener {

    public static final String TAG = "GroupMemberListDelActivity";


    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.delCountTv)
    TextView delCountTv;

    @BindView(R.id.confirmTv)
    TextView confirmTv;

    @BindView(R.id.searchEdit)
    EditText searchEdit;

    @BindView(R.id.delRecyclerView)
    RecyclerView delRecyclerView;

    private GroupMemberListDelAdapter adapter;

    private String targetId;
    /**
     * Ids of the currently ticked members, with no duplicates. They are joined into the delete
     * request or posted as they are, and emptied after a successful delete.
     */
    private List<String> mUserIds;
    /**
     * Members shown in the list. The member response adds to it, the intent list replaces it in
     * group-complete mode, and a successful delete prunes it.
     */
    private List<PersonaInfoBean> mDatas;
    /**
     * When true, no server call is made: the list comes from the intent extra, and confirm returns
     * the selection instead of deleting.
     */
    private boolean isFromGroupComplete;
    /**
     * Per-instance offset added to the delete request type, so that only this activity's delete
     * reply matches in onResponseEvent.
     */
    private int RANDOM_FLAG;


    @Override
    public int getLayoutId() {
        return R.layout.group_member_del;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        title_tv.setText("删除群成员");
        // Random value from 0 to 999. Adding 422 gives a request type from 422 to 1421, which
        // marks the delete response this instance should handle. The value is drawn again if the
        // type would equal the member-list type 914, or the quit (422) or user (500) types that
        // ChatSettingActivity, still open below, handles.
        do {
            RANDOM_FLAG = new Random().nextInt(1000);
        } while (RANDOM_FLAG + ConfigUrl.Type.groupQuitUsers == ConfigUrl.Type.findGroupsUserList || RANDOM_FLAG + ConfigUrl.Type.groupQuitUsers == ConfigUrl.Type.groupQuitUsers || RANDOM_FLAG + ConfigUrl.Type.groupQuitUsers == ConfigUrl.Type.queryUser);

        if (getIntent() != null) {
            targetId = getIntent().getStringExtra("targetId");
            isFromGroupComplete = getIntent().getBooleanExtra("isFromGroupComplete", false);
        }
        // initAdapter must run before the list is filled, because it creates the adapter and
        // resets mDatas to an empty list that the branch below either appends to or replaces.
        initAdapter();
        initEvent();
        if (!isFromGroupComplete) {
            getMembers();
        } else {
            // The serialized member list from the intent replaces the empty list set by
            // initAdapter and is shown without any request.
            mDatas = (List<PersonaInfoBean>) getIntent().getSerializableExtra("GroupMemberList");
            adapter.setMembers(mDatas);
        }


    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    private void initAdapter() {
        mUserIds = new ArrayList<>();
        mDatas = new ArrayList<>();
        adapter = new GroupMemberListDelAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        delRecyclerView.setLayoutManager(manager);
        delRecyclerView.setAdapter(adapter);
        adapter.setListener(this);
    }

    private void initEvent() {
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change passes the whole current text to the adapter's Filter, so deleting
                // back to an empty box passes an empty string.
                adapter.getFilter().filter(s.toString());

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 获取群成员
     */
    private void getMembers() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("groupsId", targetId);
        //是否包含群主
        params.put("containMaster", 0);
        //是否包含群副
        params.put("containSalve", 1);


        // The session id is appended to the URL as a ";JSESSIONID=" path parameter. The reply
        // arrives later as a ResponseEvent of type findGroupsUserList.
        OkGoManager
                .INSTANCE
                .doPostV2(HttpRequestUrl.findGroupsUserList + ";" + "JSESSIONID" + "=" + JJApp.getInstance().getJESSIONID()
                        ,
                        getApplicationContext(),
                        params,
                        ConfigUrl.Type.findGroupsUserList);
    }


    /**
     * Adds the id on tick only if it is absent and removes it on untick only if present, so
     * mUserIds stays free of duplicates. Ticking A, ticking B, then ticking A again leaves two
     * ids, and the label reads 2.
     */
    @Override
    public void addManager(String userId, boolean isChecked) {

        if (isChecked) {
            if (!mUserIds.contains(userId)) {
                mUserIds.add(userId);
            }
        } else {
            if (mUserIds.contains(userId)) {
                mUserIds.remove(userId);
            }
        }
        int checkSize = mUserIds.size();
        delCountTv.setText("已选择：  " + checkSize + "人");
    }


    @Subscribe
    public void onResponseEvent(ResponseEvent responseEvent) {
        // Replies are told apart only by type. Any other type, including another instance's delete
        // type, falls through untouched.
        if (responseEvent.type == ConfigUrl.Type.findGroupsUserList) {
            switch (responseEvent.status) {
                case ConfigUrl.Status.onSuccess:
                    if (responseEvent.success) {
                        GroupUserDetailBean members = JsonUtils.jsonToObjectForGson(responseEvent.body, GroupUserDetailBean.class);
                        // A null or empty member list leaves mDatas unchanged, but the adapter is
                        // still refreshed below.
                        if (members != null && members.getGroupUserDetailList() != null && members.getGroupUserDetailList().size() > 0) {
                            for (int i = 0; i < members.getGroupUserDetailList().size(); i++) {
                                PersonaInfoBean personaInfoBean = new PersonaInfoBean();
                                personaInfoBean.setName(members.getGroupUserDetailList().get(i).getUserInfo().getName());
                                personaInfoBean.setId(members.getGroupUserDetailList().get(i).getUserInfo().getId());
                                personaInfoBean.setPhoto(members.getGroupUserDetailList().get(i).getUserInfo().getPhoto());
                                personaInfoBean.setRemarks(members.getGroupUserDetailList().get(i).getUserInfo().getRemarks());
                                // Entries are appended to whatever mDatas already holds. Only
                                // name, id, photo and remarks are copied from each user.
                                mDatas.add(personaInfoBean);
                            }

                        }
                        adapter.setMembers(mDatas);
                    } else {
                        ToastUtils.showShort(this, responseEvent.msg);
                    }


                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(this, getResources().getString(R.string.net_error));

                    break;
            }

        } else if (responseEvent.type == RANDOM_FLAG + ConfigUrl.Type.groupQuitUsers) {
            switch (responseEvent.status) {
                case ConfigUrl.Status.onSuccess:
                    // The server message is shown before success is checked, so it appears for
                    // both outcomes.
                    ToastUtils.showShort(this, responseEvent.msg);
                    if (responseEvent.success) {
                        //1.通知群成员已被删除

                        EventBus.getDefault().post("DELETE_GROUP_MEMBER");

                        //2.排除已删除的数据

                        for (int i = 0; i < mUserIds.size(); i++) {
                            Iterator<PersonaInfoBean> iterator = mDatas.iterator();
                            while (iterator.hasNext()) {
                                if (iterator.next().getId().equals(mUserIds.get(i))) {
                                    iterator.remove();
                                }
                            }
                        }
                        adapter.setMembers(mDatas);
                        //并清空已选择人员的数据，已选择人数并改变
                        mUserIds.clear();
                        // After the clear the size is 0, so the label resets to zero selected.
                        int checkSize = mUserIds.size();
                        delCountTv.setText("已选择：  " + checkSize + "人");
                    }

                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(this, getResources().getString(R.string.net_error));

                    break;
            }


        }
    }


    @OnClick(R.id.confirmTv)
    public void confirmDelMembers() {
        if (isFromGroupComplete) {
            // Group-complete mode has no minimum check, so an empty selection is posted too, with
            // event type 2 and the mUserIds list itself.
            GroupMemberAddEvent groupMemberAddEvent = new GroupMemberAddEvent(null);
            groupMemberAddEvent.setType(2);
            groupMemberAddEvent.setmUserId(mUserIds);
            EventBus.getDefault().post(groupMemberAddEvent);
            finish();
        } else {
            // This guard also keeps the builder non-empty, which the trailing-comma cut below
            // relies on.
            if (mUserIds.size() < 1) {
                ToastUtils.showShort(this, "请至少选择一位群成员");
                return;
            }


            StringBuilder builder = new StringBuilder();
            for (String userId : mUserIds) {
                builder.append(userId).append(",");
            }
            // Drops the last comma: ids "a" and "b" build "a,b," and become "a,b".
            String substring = builder.substring(0, builder.length() - 1);


            HashMap<String, Object> params = new HashMap<>();

            params.put("userArray", substring);

            params.put("id", targetId);
            // currentUserId comes from the logged-in profile held by JJApp.
            params.put("currentUserId", JJApp.getInstance().getPersonaInfoBean().getId());

            // The request type RANDOM_FLAG + groupQuitUsers ties the reply to this instance's
            // branch in onResponseEvent.
            OkGoManager
                    .INSTANCE
                    .doPostV2(HttpRequestUrl.groupQuitUsers + ";" + "JSESSIONID" + "=" + JJApp.getInstance().getJESSIONID(),
                            getApplicationContext(),
                            params,
                            RANDOM_FLAG + ConfigUrl.Type.groupQuitUsers);


        }


    }

    @OnClick(R.id.back)
    public void back() {
        finish();
    }


}

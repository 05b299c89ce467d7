/*
 * Lets the user pick contacts from a friend list fetched from the server, then acts on the
 * selection in the mode set by the intent extras. Forward and QR-share picks live in JJApp's
 * shared person and group lists. Every other mode keeps its picks in the local selected list. Both
 * paths feed refreshSelection, which redraws the avatar strip, the count and the check boxes.
 * Server replies arrive as ResponseEvents on EventBus, matched by a per-instance random offset,
 * and a sub-picker returning RESULT_OK closes this screen too.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvanex.cloud.http.prop.ConfigUrl;
import com.bumptech.glide.Glide;
import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.models.contacts.FriendBean;
import com.belvanex.cloud.models.contacts.FriendsBean;
import com.belvanex.cloud.models.contacts.FriendsListBean;
import com.belvanex.cloud.models.contacts.SwitchMessageBean;
import com.belvanex.cloud.models.mine.PersonaInfoBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.contacts.adapter.AddDepartmentMemberHeadImageAdapter;
import com.belvanex.cloud.ui.message.AddGroupMemberCloseEvent;
import com.belvanex.cloud.ui.message.ForwardMessageEvent;
import com.belvanex.cloud.ui.message.GroupMemberAddCloseEvent;
import com.belvanex.cloud.ui.message.GroupMemberAddEvent;
import com.belvanex.cloud.ui.message.activity.ExternalContactsMemberActivity;
import com.belvanex.cloud.ui.message.activity.GroupChatCompleteActivity;
import com.belvanex.cloud.ui.message.rongyun.RongHelper;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.ToastUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.rong.imlib.model.Conversation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The general person picker: friends are listed here, and the organisation, external contacts,
 * groups and search open their own pickers. The mode comes from the extras:
 * isForward / isShareQrcode pick people and groups into JJApp and post ForwardMessageEvent 1 / 2;
 * isPrivateChat opens a chat with one person; isGroupChat adds people to "GroupMemberList" and
 * either hands them back (isCompleteAdd), joins them to the "Target_Id" group or goes on to
 * GroupChatCompleteActivity; a className ending in "_add" adds friends to the department
 * "parentDepartmentId"/"officeId"; "CreateTeamActivity" puts them into JJApp's add-member list.
 */
public class AddGroupMemberActivity extends BaseActivity {
    /**
     * Sub-pickers started with REQUEST_PICK close this screen when they return RESULT_OK. A
     * REQUEST_GROUPS result only refreshes the selection.
     */
    private static final int REQUEST_PICK = 721;
    private static final int REQUEST_GROUPS = 902;

    /**
     * These views are used from initData onwards, so they must already be bound when it runs.
     */
    TextView title_tv;
    EditText et_search;
    LinearLayout ll_phoneContacts;
    RecyclerView myFriendRecycleView;
    RecyclerView addMemberRecycleView;
    TextView tv_addMemberCount;
    ImageView iv_noData;
    LinearLayout ll_organizationalStruct;
    RelativeLayout ll_friend_list;
    TextView tv_friend_list;
    LinearLayout ll_externalContacts;
    LinearLayout ll_myGroups;
    TextView forward_desc;
    RelativeLayout search_layout;

    /**
     * A random offset from 0 to 9999 is added to each request type, so only replies tagged for
     * this instance are handled. With offset 42, the friend list reply arrives as 42 plus the
     * friendList type.
     */
    private int RANDOM_FLAG;
    private String className;
    private String chatType;
    private String targetId;
    private String groupType;
    private String parentDepartmentId;
    private String officeId;
    private String deparentName;
    private boolean isGroupChat;
    private boolean isPrivateChat;
    private boolean isForward;
    private boolean isShareQrcode;
    private boolean isCompleteAdd;
    /**
     * Members already in the group, from the "GroupMemberList" extra. addToGroup merges new picks
     * into a copy keyed by id.
     */
    private List<PersonaInfoBean> groupMemberList;
    /**
     * Filled only from a successful friendList reply, with entries that have no id left out.
     */
    private final List<FriendsBean> friends = new ArrayList<>();
    /**
     * Holds the selection in non-pick modes. Pick modes use JJApp's lists instead, so this stays
     * empty there.
     */
    private final List<SwitchMessageBean> selected = new ArrayList<>();
    private FriendPickAdapter friendAdapter;
    private AddDepartmentMemberHeadImageAdapter headAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_group_member;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initData(Bundle savedInstanceState) {
        // Chosen before any request goes out, since getFriendList at the end of initData already
        // tags its reply with it.
        RANDOM_FLAG = new Random().nextInt(10000);
        Intent intent = getIntent();
        className = intent.getStringExtra("className");
        chatType = intent.getStringExtra("chatType");
        targetId = intent.getStringExtra("Target_Id");
        groupType = intent.getStringExtra("groupType");
        parentDepartmentId = intent.getStringExtra("parentDepartmentId");
        officeId = intent.getStringExtra("officeId");
        deparentName = intent.getStringExtra("deparentName");
        isGroupChat = intent.getBooleanExtra("isGroupChat", false);
        isPrivateChat = intent.getBooleanExtra("isPrivateChat", false);
        isForward = intent.getBooleanExtra("isForward", false);
        isShareQrcode = intent.getBooleanExtra("isShareQrcode", false);
        isCompleteAdd = intent.getBooleanExtra("isCompleteAdd", false);
        // The cast is unchecked. A missing extra becomes an empty list so that merging it and
        // passing it on still work.
        groupMemberList = (List<PersonaInfoBean>) intent.getSerializableExtra("GroupMemberList");
        if (groupMemberList == null) {
            groupMemberList = new ArrayList<>();
        }
        if (TextUtils.isEmpty(officeId)) {
            // officeId falls back first to parentDepartmentId and then to JJApp's add-member
            // department id.
            officeId = !TextUtils.isEmpty(parentDepartmentId) ? parentDepartmentId : JJApp.getInstance().getAddMemberDepartmentId();
        }

        if (isPick()) {
            title_tv.setText("选择联系人");
            // Pick mode starts from an empty shared selection by clearing the person and group
            // lists that an earlier pick left in JJApp.
            JJApp.getInstance().clearAllPerson();
            JJApp.getInstance().clearAllGroup();
        } else if (isPrivateChat) {
            title_tv.setText("发起单聊");
        } else if (isDepartmentAdd() || isTeamAdd()) {
            title_tv.setText("添加成员");
        } else {
            title_tv.setText("选择成员");
        }
        // Entry points per mode: phone contacts appear only for department add; external contacts
        // are hidden for department and team add; my groups appear only for pick and private chat;
        // the organisation entry is hidden for team add.
        ll_phoneContacts.setVisibility(isDepartmentAdd() ? View.VISIBLE : View.GONE);
        ll_externalContacts.setVisibility(isDepartmentAdd() || isTeamAdd() ? View.GONE : View.VISIBLE);
        ll_myGroups.setVisibility(isPick() || isPrivateChat ? View.VISIBLE : View.GONE);
        ll_organizationalStruct.setVisibility(isTeamAdd() ? View.GONE : View.VISIBLE);
        forward_desc.setVisibility(isPick() ? View.VISIBLE : View.GONE);

        myFriendRecycleView.setLayoutManager(new LinearLayoutManager(this));
        friendAdapter = new FriendPickAdapter();
        myFriendRecycleView.setAdapter(friendAdapter);
        addMemberRecycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        headAdapter = new AddDepartmentMemberHeadImageAdapter(this, new ArrayList<>());
        addMemberRecycleView.setAdapter(headAdapter);
        // refreshSelection needs both adapters, so it runs only after they are set. getFriendList
        // then fills the list asynchronously.
        refreshSelection();
        getFriendList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check skips a refresh before initData has created the adapters. Later resumes
        // show changes that sub-pickers made to JJApp's shared lists.
        if (friendAdapter != null) {
            refreshSelection();
        }
    }

    private boolean isPick() {
        return isForward || isShareQrcode;
    }

    private boolean isDepartmentAdd() {
        // Any className ending in "_add" counts as a department add.
        return className != null && className.endsWith("_add");
    }

    private boolean isTeamAdd() {
        return "CreateTeamActivity".equals(className);
    }

    private void getFriendList() {
        // Without a logged-in profile no request is sent, and the friend list stays empty.
        if (JJApp.getInstance().getPersonaInfoBean() == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("userInfoId", JJApp.getInstance().getPersonaInfoBean().getId());
        // The session id goes into the URL as a ;JSESSIONID= path parameter. The reply type is
        // this instance's offset plus the friendList type.
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.friendList + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), this, map, RANDOM_FLAG + ConfigUrl.Type.friendList);
    }

    /**
     * Linear scan by id. In pick mode each call rebuilds the list from JJApp, so every bound row
     * pays that cost.
     */
    private boolean isChecked(String id) {
        for (SwitchMessageBean bean : currentSelection()) {
            if (bean.getId() != null && bean.getId().equals(id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Pick mode builds a new list from JJApp's person list on each call, so edits to the result do
     * not reach JJApp. Other modes return the live selected list.
     */
    private List<SwitchMessageBean> currentSelection() {
        if (!isPick()) {
            return selected;
        }
        List<SwitchMessageBean> list = new ArrayList<>();
        for (PersonaInfoBean bean : JJApp.getInstance().getAddPersonList()) {
            list.add(new SwitchMessageBean(bean.getId(), bean.getName(), bean.getPhoto()));
        }
        return list;
    }

    private void toggle(FriendsBean friend) {
        boolean checked = isChecked(friend.getId());
        // In pick mode the toggle goes through JJApp's person list, keeping only the id, name and
        // photo of the friend.
        if (isPick()) {
            if (checked) {
                JJApp.getInstance().removePerson(friend.getId());
            } else {
                PersonaInfoBean bean = new PersonaInfoBean();
                bean.setId(friend.getId());
                bean.setName(friend.getName());
                bean.setPhoto(friend.getPhoto());
                JJApp.getInstance().addPerson(bean);
            }
        } else if (checked) {
            // Removes every entry with this id, walking backwards so each removal does not shift
            // indices that are still to be checked.
            for (int i = selected.size() - 1; i >= 0; i--) {
                if (friend.getId().equals(selected.get(i).getId())) {
                    selected.remove(i);
                }
            }
        } else {
            // A private chat allows one person, so a new pick replaces the previous one.
            if (isPrivateChat) {
                selected.clear();
            }
            selected.add(new SwitchMessageBean(friend.getId(), friend.getName(), friend.getPhoto()));
        }
        refreshSelection();
    }

    private void refreshSelection() {
        List<SwitchMessageBean> shown = currentSelection();
        headAdapter.setDepartMemberList(shown);
        tv_addMemberCount.setText("(" + shown.size() + ")");
        if (isPick()) {
            // Three people and one group, for example, show "已选择: 3人, 1个群组".
            forward_desc.setText("已选择: " + JJApp.getInstance().getAddPersonList().size() + "人, "
                    + JJApp.getInstance().getAddGroupList().size() + "个群组");
        }
        friendAdapter.notifyDataSetChanged();
    }

    void search() {
        Intent intent = new Intent(this, ContactsSearchActivity.class);
        intent.putExtra("isForward", isForward);
        intent.putExtra("isShareQrcode", isShareQrcode);
        // Search opens with REQUEST_PICK, so a RESULT_OK from it closes this screen as well.
        startActivityForResult(intent, REQUEST_PICK);
    }

    void phoneContacts() {
        Intent intent = new Intent(this, AddMemberFromPhoneActivity.class);
        intent.putExtra("officeId", officeId);
        intent.putExtra("deparentName", deparentName);
        startActivity(intent);
    }

    void organizationalStruct() {
        PersonaInfoBean me = JJApp.getInstance().getPersonaInfoBean();
        // The organisation entry needs the user's company, because both branches below start from
        // its id.
        if (me == null || me.getCompany() == null) {
            ToastUtils.showShort(this, "您还没有加入公司");
            return;
        }
        Intent intent = new Intent();
        // Pick mode browses departments from the company root. Other modes open the organisation
        // manager with this screen's group context, starting at parentDepartmentId or else the
        // company root.
        if (isPick()) {
            intent.setClass(this, AddMemberByDepartmentActivity.class);
            intent.putExtra("parentDepartmentId", me.getCompany().getId());
            intent.putExtra("isForward", isForward);
            intent.putExtra("isShareQrcode", isShareQrcode);
            intent.putExtra("requestCode", REQUEST_PICK);
        } else {
            intent.setClass(this, ManagerOrganizationActivity.class);
            intent.putExtra("className", "AddGroupMemberActivity");
            intent.putExtra("isGroupChat", isGroupChat);
            intent.putExtra("GroupMemberList", (Serializable) groupMemberList);
            intent.putExtra("title", getIntent().getStringExtra("title"));
            intent.putExtra("Target_Id", targetId);
            intent.putExtra("chatType", chatType);
            intent.putExtra("parentDepartmentId", TextUtils.isEmpty(parentDepartmentId) ? me.getCompany().getId() : parentDepartmentId);
        }
        startActivityForResult(intent, REQUEST_PICK);
    }

    void externalContacts() {
        Intent intent = new Intent(this, ExternalContactsMemberActivity.class);
        intent.putExtra("isPrivateChat", isPrivateChat);
        intent.putExtra("isCompleteAdd", isCompleteAdd);
        intent.putExtra("groupType", groupType);
        intent.putExtra("GroupMemberList", (Serializable) groupMemberList);
        intent.putExtra("isForward", isForward);
        intent.putExtra("isShareQrcode", isShareQrcode);
        startActivityForResult(intent, REQUEST_PICK);
    }

    void gotoMyGroups() {
        Intent intent = new Intent(this, MyGroupActivity.class);
        // Only pick mode waits for a result here. Outside pick mode the groups screen is opened
        // without any link back to this selection.
        if (isPick()) {
            intent.putExtra("isForward", true);
            intent.putExtra("requestCode", REQUEST_GROUPS);
            startActivityForResult(intent, REQUEST_GROUPS);
        } else {
            startActivity(intent);
        }
    }

    void finishCurrentView() {
        finish();
    }

    void confirmAdd() {
        if (isPick()) {
            // Pick mode needs at least one person or group. It posts ForwardMessageEvent with 1
            // for forward and 2 for QR share, and leaves JJApp's lists as they are.
            if (JJApp.getInstance().getAddPersonList().isEmpty() && JJApp.getInstance().getAddGroupList().isEmpty()) {
                ToastUtils.showShort(this, "请先选择成员或群组");
                return;
            }
            EventBus.getDefault().post(new ForwardMessageEvent(isForward ? 1 : 2));
            setResult(RESULT_OK, new Intent());
            finish();
            return;
        }
        if (selected.isEmpty()) {
            ToastUtils.showShort(this, "请先选择要添加的成员");
            return;
        }
        PersonaInfoBean me = JJApp.getInstance().getPersonaInfoBean();
        if (isTeamAdd()) {
            for (SwitchMessageBean bean : selected) {
                JJApp.getInstance().removeSwitchMember(bean.getId());
                JJApp.getInstance().addSwitchMember(bean);
            }
            finish();
        } else if (isDepartmentAdd()) {
            List<String> ids = new ArrayList<>();
            for (SwitchMessageBean bean : selected) {
                ids.add(bean.getId());
            }
            Map<String, Object> map = new HashMap<>();
            // Department add sends the picked ids as empIds. The screen closes only when the reply
            // in onResponseEvent reports success.
            map.put("companyId", me.getCompany() == null ? "" : me.getCompany().getId());
            map.put("officeId", officeId);
            map.put("empIds", ids);
            map.put("handlerId", me.getId());
            OkGoManager.INSTANCE.doPost(HttpRequestUrl.addDepartmentMemberFromFriends + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), getApplicationContext(), map, RANDOM_FLAG + ConfigUrl.Type.addDepartmentMemberFromFriends);
        } else if (isPrivateChat || !isGroupChat) {
            SwitchMessageBean bean = selected.get(0);
            // A pick whose id equals the user's own id is refused with a toast.
            if (me != null && bean.getId().equals(me.getId())) {
                ToastUtils.showShort(this, "自己无法给自己发送消息");
                return;
            }
            RongHelper.getInstance().startConversation(this, Conversation.ConversationType.PRIVATE, bean.getId(), bean.getName());
            setResult(RESULT_OK, new Intent());
            finish();
        } else {
            addToGroup(me);
        }
    }

    /**
     * Existing members and new picks are merged into an insertion-ordered map keyed by id.
     * Existing members keep their order, new ones follow, and repeated ids are skipped. newIds
     * gets only the added ids: members A,B and picks B,C give the list A,B,C and newIds "C".
     */
    private void addToGroup(PersonaInfoBean me) {
        Map<String, PersonaInfoBean> merged = new LinkedHashMap<>();
        for (PersonaInfoBean bean : groupMemberList) {
            merged.put(bean.getId(), bean);
        }
        StringBuilder newIds = new StringBuilder();
        for (SwitchMessageBean bean : selected) {
            if (merged.containsKey(bean.getId())) {
                continue;
            }
            PersonaInfoBean person = new PersonaInfoBean();
            person.setId(bean.getId());
            person.setName(bean.getName());
            person.setPhoto(bean.getPhoto());
            merged.put(bean.getId(), person);
            if (newIds.length() > 0) newIds.append(",");
            newIds.append(bean.getId());
        }
        List<PersonaInfoBean> list = new ArrayList<>(merged.values());
        // isCompleteAdd returns the full merged list as a type-1 GroupMemberAddEvent and then
        // closes.
        if (isCompleteAdd) {
            GroupMemberAddEvent event = new GroupMemberAddEvent(list);
            event.setType(1);
            EventBus.getDefault().post(event);
        } else if (Conversation.ConversationType.GROUP.name().equals(chatType) && !TextUtils.isEmpty(targetId)) {
            // For an existing group only the new ids are sent, comma-separated. Returning here
            // keeps the screen open until the join reply reports success.
            if (newIds.length() == 0) {
                ToastUtils.showShort(this, "所选成员已在群聊中");
                return;
            }
            HashMap<String, Object> map = new HashMap<>();
            map.put("userArray", newIds.toString());
            map.put("id", targetId);
            map.put("currentUserId", me.getId());
            OkGoManager.INSTANCE.doPost(HttpRequestUrl.joinGroups + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), getApplicationContext(), map, RANDOM_FLAG + ConfigUrl.Type.joinGroups);
            return;
        } else {
            Intent intent = new Intent(this, GroupChatCompleteActivity.class);
            intent.putExtra("GroupMemberList", (Serializable) list);
            // A new group gets group type "3" when no groupType extra was passed.
            intent.putExtra("groupType", TextUtils.isEmpty(groupType) ? "3" : groupType);
            startActivity(intent);
        }
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_GROUPS) {
            refreshSelection();
        } else if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    /**
     * Either close event simply finishes this screen, which lets other screens dismiss it.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onAddGroupMemberCloseEvent(AddGroupMemberCloseEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onGroupMemberAddCloseEvent(GroupMemberAddCloseEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {
        // Only replies tagged with this instance's offset are handled. An onSuccess reply whose
        // success flag is false, or whose body does not parse, ends as an empty list showing the
        // no-data image.
        if (event.type == RANDOM_FLAG + ConfigUrl.Type.friendList) {
            if (event.status == ConfigUrl.Status.onSuccess) {
                friends.clear();
                FriendBean friendBean = event.success ? JsonUtils.jsonToObjectForFastJson(event.body, FriendBean.class) : null;
                if (friendBean != null && friendBean.friendsList != null) {
                    for (FriendsListBean bean : friendBean.friendsList) {
                        // Entries without a friend or a friend id are dropped, so every listed
                        // friend has an id for isChecked and toggle.
                        if (bean != null && bean.friends != null && bean.friends.getId() != null) {
                            friends.add(bean.friends);
                        }
                    }
                }
                iv_noData.setVisibility(friends.isEmpty() ? View.VISIBLE : View.GONE);
                friendAdapter.notifyDataSetChanged();
            } else if (event.status == ConfigUrl.Status.onError) {
                iv_noData.setVisibility(View.VISIBLE);
                ToastUtils.showShort(this, getResources().getString(R.string.loadData_failure));
            }
        } else if (event.type == RANDOM_FLAG + ConfigUrl.Type.addDepartmentMemberFromFriends || event.type == RANDOM_FLAG + ConfigUrl.Type.joinGroups) {
            // Department add and group join share one handler. The loader runs while the request
            // is in flight; on failure a toast shows the server message; on success the screen
            // closes with RESULT_OK.
            if (event.status == ConfigUrl.Status.onStart) {
                loadingViewStartAnimation();
            } else if (event.status == ConfigUrl.Status.onSuccess) {
                loadingViewStopAnimation();
                ToastUtils.showShort(this, event.success ? "添加成功" : event.msg);
                if (event.success) {
                    setResult(RESULT_OK, new Intent());
                    finish();
                }
            } else if (event.status == ConfigUrl.Status.onError) {
                loadingViewStopAnimation();
                ToastUtils.showShort(this, getResources().getString(R.string.net_error2));
            }
        }
    }

    /**
     * Rows read the activity's friends list directly and take their check state from the current
     * selection. The notifyDataSetChanged call in refreshSelection is what redraws the check boxes
     * after a toggle.
     */
    private class FriendPickAdapter extends RecyclerView.Adapter<FriendPickAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_group_member_friend, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            final FriendsBean friend = friends.get(position);
            holder.name.setText(friend.getName());
            holder.check.setChecked(isChecked(friend.getId()));
            if (!TextUtils.isEmpty(friend.getPhoto())) {
                Glide.with(AddGroupMemberActivity.this).load(friend.getPhoto()).into(holder.head);
            } else {
                // Friends without a photo URL show the launcher icon.
                holder.head.setImageResource(R.mipmap.ic_launcher);
            }
            // A tap on the row toggles this friend, and the rows are then rebound through
            // refreshSelection.
            holder.itemView.setOnClickListener(v -> toggle(friend));
        }

        @Override
        public int getItemCount() {
            return friends.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final CheckBox check;
            final ImageView head;
            final TextView name;

            Holder(View itemView) {
                super(itemView);
                check = itemView.findViewById(R.id.friend_pick_cb);
                head = itemView.findViewById(R.id.friend_pick_head_iv);
                name = itemView.findViewById(R.id.friend_pick_name_tv);
            }
        }
    }
}

/*
 * Final step of creating a group chat. The chosen members and group type come from the intent;
 * duplicate members are removed, then the screen builds a combined avatar, a default name and a
 * horizontal member strip. Confirm posts a create request. Its ResponseEvent comes back over
 * EventBus and is matched by RANDOM_FLAG plus the request type. On success the screen registers
 * the group with RongIM, opens the conversation and sends a welcome text, finishing once that send
 * succeeds. GroupMemberAddEvents from the add and remove screens change groupMemberList, and each
 * change rebuilds the adapter, name and avatar from that shared list.
 */
package com.belvanex.cloud.ui.message.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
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
import com.belvanex.cloud.models.contacts.GroupBean;
import com.belvanex.cloud.models.mine.PersonaInfoBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.contacts.activity.AddGroupMemberActivity;
import com.belvanex.cloud.ui.message.GroupMemberAddCloseEvent;
import com.belvanex.cloud.ui.message.GroupMemberAddEvent;
import com.belvanex.cloud.ui.message.adapter.GroupMemberHeadImageAdapter;
import com.belvanex.cloud.ui.message.rongyun.RongHelper;
import com.belvanex.cloud.utils.ClickUtils;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.ToastUtils;
import com.belvanex.cloud.view.circleimage.CircularImage;
import com.othershe.combinebitmap.CombineBitmap;
import com.othershe.combinebitmap.layout.DingLayoutManager;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;

/**
 * 描述：创建群聊完成*/
public class GroupChatCompleteActivity extends BaseActivity {

    public static final String TAG = "GroupChatCompleteActivity";
    public static final int ADD_MEMBER_CODE=150;
    public static final int DEL_MEMBER_CODE=151;

    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.group_chat_head)
    CircularImage group_chat_head;
    @BindView(R.id.group_chat_name_edit)
    EditText group_chat_name_edit;
    @BindView(R.id.group_chat_person)
    TextView group_chat_person;
    @BindView(R.id.group_chat_member_recycleview)
    RecyclerView group_chat_member_recycleview;
    @BindView(R.id.group_chat_add_member)
    ImageView group_chat_add_member;
    @BindView(R.id.group_chat_del_member)
    ImageView group_chat_del_member;
    @BindView(R.id.group_chat_type)
    TextView group_chat_type;
    @BindView(R.id.group_chat_record_switch)
    Switch group_chat_record_switch;
    @BindView(R.id.group_chat_confirm)
    LinearLayout group_chat_confirm;

    /**
     * Also sent as the request's type parameter; only "0" adds an organization id.
     */
    private String groupType;//0内部群，3普通群
    private boolean isCheckRecord;
    /**
     * Replaced by a new list in filterDatas, which is why initAdapter builds a new adapter each
     * time.
     */
    private List<PersonaInfoBean> groupMemberList;

    /**
     * Member ids joined with commas, rebuilt by initGroupName; confirm refuses to post while it is
     * empty.
     */
    private String userIdList = "";

    private GroupMemberHeadImageAdapter memberGroupAdapter;
    /**
     * A random value from 0 to 999 added to ConfigUrl.Type.createGroups to tag this instance's
     * request. For example, a flag of 417 tags the request as 417 + createGroups, and
     * onResponseEvent ignores every other type.
     */
    private int RANDOM_FLAG;

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_chat_complete;
    }
    @Override
    public boolean useEventBus() {
        return true;
    }
    @Override
    public void initData(Bundle savedInstanceState) {
        RANDOM_FLAG = new Random().nextInt(1000);
        title_tv.setText("完成创建");
        groupMemberList = new ArrayList<>();
        if (getIntent() != null) {
            groupType = getIntent().getStringExtra("groupType");
            // The extra replaces the empty list outright rather than being merged into it.
            groupMemberList = (List<PersonaInfoBean>) getIntent().getSerializableExtra("GroupMemberList");
        }
        // The list is passed in to merge with itself, so this call only removes duplicates and
        // keeps first-seen order.
        filterDatas(groupMemberList);
        // The helpers below all read groupMemberList, so they must run after the duplicate removal
        // above.
        initGroupHead();
        initGroupName();
        initAdapter();
        initEvent();
        // Any other value leaves the layout's default type text.
        if ("0".equals(groupType)) {
            group_chat_type.setText("内部群");
        } else if ("3".equals(groupType)) {
            group_chat_type.setText("普通群");
        }
    }

    /**群成员头像，根据群成员选取，最多四张*/
    private void initGroupHead() {
        String[] urls=null;
        if (groupMemberList!=null){
            // Only the first four members' photos are used: 6 members give 4 urls, and 2 members
            // give 2.
            if (groupMemberList.size()>=4){
                urls=new String[4];
                for (int i = 0; i < 4; i++) {
                    urls[i]=groupMemberList.get(i).getPhoto();
                }
            }else {
                urls=new String[groupMemberList.size()];
                for (int i = 0; i < groupMemberList.size(); i++) {
                    urls[i]=groupMemberList.get(i).getPhoto();
                }
            }
        }
        // A null member list leaves the head image untouched; an empty list still builds with a
        // zero-length url array.
        if(urls!=null){
            CombineBitmap.init(this)
                    .setLayoutManager(new DingLayoutManager())
                    .setSize(42)
                    .setGap(1)
                    .setPlaceholder(R.mipmap.icon_default_head)
                    .setUrls(urls)
                    .setImageView(group_chat_head)
                    .build();
        }
    }
    /**
     * Joins member names with "、" and ids with ",". It then drops the current user's name when it
     * appears exactly twice, and shortens names longer than 10 characters.
     */
    private void initGroupName() {
        String groupName = "";
        userIdList = "";
        if (groupMemberList.size() > 0) {
            for (PersonaInfoBean personaInfoBean : groupMemberList) {
                groupName += personaInfoBean.getName() + "、";
                userIdList += personaInfoBean.getId() + ",";
            }
            // Removes the trailing separator from each string; both are non-empty because the loop
            // adds at least one separator each.
            groupName = groupName.substring(0, groupName.length() - 1);
            userIdList = userIdList.substring(0, userIdList.length() - 1);
            String[] split = groupName.split("、");
            int k = 0, m = 0;
            // k counts entries equal to the current user's trimmed name, and m ends at the index
            // of the last match.
            for (int j = 0; j < split.length; j++) {
                if (split[j].trim().equals(JJApp.getInstance().getPersonaInfoBean().getName().trim())) {
                    k++;
                    m = j;
                }
            }
            // Only exactly two matches removes one entry, the last. For example, "Ann、Bo、Ann" with
            // current user Ann gives k=2 and m=2, so the name becomes "Ann、Bo". One or three
            // matches keep every name.
            if (k == 2) {//出现两个相同的名字
                split[m] = "";
                groupName = "";
                for (int i = 0; i < split.length; i++) {
                    if (!TextUtils.isEmpty(split[i]))
                        groupName += (split[i] + "、");
                }
                if (groupName.length() > 0)
                    groupName = groupName.substring(0, groupName.length() - 1);
                if (groupName.length() > 10) {
                    // Keeps 9 characters plus "…", so a 12-character name becomes 10 characters
                    // long.
                    groupName = groupName.substring(0, 9) + "…";
                }
            } else {
                if (groupName.length() > 10) {
                    groupName = groupName.substring(0, 9) + "…";
                }
            }
        }
        // The edit text is only prefilled; confirm sends whatever text it holds at that moment.
        group_chat_name_edit.setText(groupName);
        group_chat_person.setText(groupMemberList.size() + "人");
    }

    private void initAdapter() {
        // The adapter gets the current list object, which filterDatas may later replace, so it is
        // recreated on each call.
        memberGroupAdapter = new GroupMemberHeadImageAdapter(this, groupMemberList);
        //布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        group_chat_member_recycleview.setLayoutManager(layoutManager);
        group_chat_member_recycleview.setAdapter(memberGroupAdapter);
        group_chat_person.setText(groupMemberList.size() + "人");
    }

    private void initEvent() {
        group_chat_record_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Setting the same state in CompoundButton changes nothing and does not re-fire
                // this listener.
                buttonView.setChecked(isChecked);
                isCheckRecord = isChecked;
            }
        });
    }

    @OnClick({R.id.iv_common_title_back})
    public void back() {
        finish();
    }
    /**完成创建新群*/
    @OnClick({R.id.group_chat_confirm})
    public void confirmCreateGroup() {
        // Returns early whenever ClickUtils.isCustomClickable reports true for this id within a
        // 2000 ms window.
        if(ClickUtils.isCustomClickable(R.id.group_chat_confirm,2000)){
            return;
        }
        // The button stays disabled while a request is in flight and is re-enabled by the success
        // and error responses.
        if (!group_chat_confirm.isEnabled()) {
            return;
        }
        if (TextUtils.isEmpty(userIdList) || groupMemberList.size() == 0) {
            ToastUtils.showShort(this,"请添加群成员");
        }else{
            // Disabled before posting, so taps during the request are dropped by the check above.
            group_chat_confirm.setEnabled(false);
            HashMap<String, String> params = new HashMap<>();
            params.put("groupName", group_chat_name_edit.getText().toString());
            params.put("userArray", userIdList);
            params.put("type", groupType);
            //当前群组织id
            if ("0".equals(groupType) && JJApp.getInstance().getPersonaInfoBean().getCompany() != null)
                params.put("organaztionId", JJApp.getInstance().getPersonaInfoBean().getCompany().getId());
            // The session id is appended to the URL after ";JSESSIONID=". The tag RANDOM_FLAG +
            // createGroups is what onResponseEvent matches.
            OkGoManager.INSTANCE.doPost(HttpRequestUrl.createGroups + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(),
                    getApplicationContext(), params, RANDOM_FLAG + ConfigUrl.Type.createGroups);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {
        // Events for other request types, or for other instances with a different flag, are
        // ignored.
        if( event.type == (RANDOM_FLAG + ConfigUrl.Type.createGroups)) {
            switch (event.status) {
                case ConfigUrl.Status.onStart:
                    loadingViewStartAnimation();
                    break;
                case ConfigUrl.Status.onSuccess:
                    loadingViewStopAnimation();
                    group_chat_confirm.setEnabled(true);
                    if (event != null && event.success) {
                        // If the body does not parse, nothing more happens; the button is already
                        // re-enabled and the screen stays open.
                        final GroupBean groupBean = JsonUtils.jsonToObjectForFastJson(event.body, GroupBean.class);
                        if (groupBean != null) {

                            //设置群信息提供者，并刷新群信息缓存
                            final RongIM.GroupInfoProvider groupInfoProvider = new RongIM.GroupInfoProvider() {
                                @Override
                                public Group getGroupInfo(String id) {
                                    if (id != null && id.equals(groupBean.getId()))
                                        return new Group(groupBean.getId(), groupBean.getGroupName(), null);
                                    return null;
                                }
                            };

                            // The provider returns this new group only for its own id.
                            RongIM.setGroupInfoProvider(groupInfoProvider, true);
                            RongIM.getInstance().refreshGroupInfoCache(new Group(groupBean.getId(), groupBean.getGroupName(), null));
                            // The conversation opens before the welcome message is sent, so it is
                            // already open if sending fails.
                            RongHelper.getInstance().startConversation(this, Conversation.ConversationType.GROUP, groupBean.getId(), groupBean.getGroupName());

                            JJApp.getInstance().getPersonaInfoBean().getName();
                            String msg = "欢迎加入群组聊天";

                            TextMessage textMessage = TextMessage.obtain( msg);
                            Message message = Message.obtain(groupBean.getId(), Conversation.ConversationType.GROUP, textMessage);
                            // Success shows a toast and finishes this screen. An error only shows
                            // the error code and leaves the screen open.
                            RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMediaMessageCallback() {
                                @Override
                                public void onProgress(io.rong.imlib.model.Message message, int i) {
                                }

                                @Override
                                public void onCanceled(io.rong.imlib.model.Message message) {
                                }

                                @Override
                                public void onAttached(io.rong.imlib.model.Message message) {
                                }

                                @Override
                                public void onSuccess(io.rong.imlib.model.Message message) {
                                    ToastUtils.show("创建群组成功!");
                                    finish();
                                }

                                @Override
                                public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                                    ToastUtils.showShort(getApplicationContext(), "发送群消息失败： " + errorCode);
                                }
                            });


                        }
                    }else{
                        // A response reporting no success shows the server's own message.
                        ToastUtils.showShort(this, event.msg);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(this,getResources().getString(R.string.http_fail));
                    // A network failure re-enables confirm so the user can retry.
                    group_chat_confirm.setEnabled(true);
                    loadingViewStopAnimation();
                    break;
                case ConfigUrl.Status.onFinish:
                    // onFinish only stops the loading animation; the button state is left to the
                    // success and error branches.
                    loadingViewStopAnimation();
                    break;
            }
        }
    }

    /**添加群成员*/
    @OnClick({R.id.group_chat_add_member})
    public void addGroupMember() {
        // The extras mark this as an add from the create screen, and the current list is passed
        // along. New members come back as a GroupMemberAddEvent of type 1, because this screen's
        // onActivityResult only calls super.
        Intent intent = new Intent(this, AddGroupMemberActivity.class);
        intent.putExtra("groupType",groupType);
        intent.putExtra("className","GroupChatCompleteActivity");
        intent.putExtra("chatType","GROUP");
        intent.putExtra("isGroupChat",true);
        //区分是创建页面跳转还是群聊天页面的加人
        intent.putExtra("isCompleteAdd",true);
        Bundle bundle=new Bundle();
        bundle.putSerializable("GroupMemberList",(Serializable)groupMemberList);
        intent.putExtras(bundle);
        startActivityForResult(intent, ConfigUrl.RequestCode.ADD_GROUP_MEMBER);
    }

    /**删减群成员*/
    @OnClick({R.id.group_chat_del_member})
    public void dleGroupMember() {
        // Started without a result; removals come back as a GroupMemberAddEvent of type 2.
        Intent intent=new Intent(this,GroupMemberListDelActivity.class);
        intent.putExtra("GroupMemberList",(Serializable) groupMemberList);
        intent.putExtra("isFromGroupComplete",true);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onGroupMemberAddEvent(GroupMemberAddEvent event) {
        if (event != null && event.getPersonaInfoBeans() != null && event.getType() == 1) {
            // Type 1 appends the new members after the existing ones and drops duplicates, then
            // rebuilds the strip, name and avatar.
            filterDatas(event.getPersonaInfoBeans());
            initAdapter();
            initGroupName();
            initGroupHead();
            GroupMemberAddCloseEvent closeEvent=new GroupMemberAddCloseEvent();
            // Posted after the merge so screens listening for GroupMemberAddCloseEvent can close.
            EventBus.getDefault().post(closeEvent);
        }
        //删减群聊成员
        if (event.getType() == 2 && event.getmUserId() != null) {
            List<String> mUserIds=event.getmUserId();
            // Type 2 removes every member whose id equals any id in the event. For example,
            // members [a, b, c] with ids [b, c] leave [a].
            for (int i = 0; i <mUserIds.size(); i++) {
                Iterator<PersonaInfoBean> it = groupMemberList.iterator();
                while (it.hasNext()) {
                    PersonaInfoBean x = it.next();
                    if (x.getId().equals(mUserIds.get(i))) {
                        it.remove();
                    }
                }
            }

            // Empties the event's own id list after use, so the same list is empty for anyone
            // reading it later.
            mUserIds.clear();
            initAdapter();
            initGroupName();
            initGroupHead();
        }
    }

    /**
     * Appends the given members to the current ones, and the LinkedHashSet keeps the first of each
     * group of equal members in order. For example, [A, B] plus [B, C] gives [A, B, C]. Equality
     * follows PersonaInfoBean's equals and hashCode, and the result is a new list assigned to
     * groupMemberList.
     */
    private void filterDatas(List<PersonaInfoBean> personaInfoBeans) {
        List<PersonaInfoBean> addList=new ArrayList<>();
        addList.addAll(groupMemberList);
        addList.addAll(personaInfoBeans);
        groupMemberList = new ArrayList<PersonaInfoBean>(new LinkedHashSet(addList));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}

package com.belvanex.cloud.ui.contacts.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.belvanex.cloud.models.colleague.MyGroupBean;
import com.belvanex.cloud.models.contacts.DepartmentMessageBean;
import com.belvanex.cloud.models.contacts.ForwardMessageBean;
import com.belvanex.cloud.models.contacts.GroupBean;
import com.belvanex.cloud.models.contacts.SwitchMessageBean;
import com.belvanex.cloud.models.contacts.tree.CompanyMessageBean;
import com.belvanex.cloud.models.mine.PersonaInfoBean;
import com.belvanex.cloud.models.workcloud.SelectMemberBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.contacts.adapter.AddDepartmentMemberHeadImageAdapter;
import com.belvanex.cloud.ui.contacts.adapter.DepartmentAdapter;
import com.belvanex.cloud.ui.contacts.adapter.DepartmentNameAdapter;
import com.belvanex.cloud.ui.contacts.adapter.SwitchDepartmentMemberAdapter;
import com.belvanex.cloud.ui.message.AddGroupMemberCloseEvent;
import com.belvanex.cloud.ui.message.ForwardMessageEvent;
import com.belvanex.cloud.ui.message.GroupMemberAddCloseEvent;
import com.belvanex.cloud.ui.message.GroupMemberAddEvent;
import com.belvanex.cloud.ui.message.OrgnazationMemberSearchEvent;
import com.belvanex.cloud.ui.message.activity.GroupChatCompleteActivity;
import com.belvanex.cloud.ui.message.rongyun.RongHelper;
import com.belvanex.cloud.utils.GsonUtils;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.ToastUtils;
import com.belvanex.cloud.view.LoadingView;
import com.tencent.mars.xlog.Log;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * The mode is fixed by intent extras read once in initData. Most handlers branch on isForward or
 * isShareQrcode first, because forward and share modes keep their selection in JJApp's person list
 * with a text summary, while every other mode uses JJApp's member list and the head-image strip.
 */
public class AddMemberByDepartmentActivity extends BaseActivity {
    public final static String TAG = AddMemberByDepartmentActivity.class.getSimpleName();
    /**
     * Request type for this instance's department query and, with ConfigUrl.Type.joinGroups added,
     * for its join-group query. Parent and child instances of this activity all receive the same
     * response events, so each needs its own number to ignore the others' department replies.
     */
    private int RANDOM_FLAG;
    /**
     * Numbers held by live instances, shared through the static field. An entry is added in
     * initData and removed in onDestroy so a later instance can reuse it.
     */
    private static final Set<Integer> USED_FLAGS = new HashSet<>();
    @BindView(R.id.tv_unassignedMemberCount)
    TextView tv_unassignedMemberCount;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.addMemberRecycleView)
    RecyclerView addMemberRecycleView;
    @BindView(R.id.myRecycleViewName)
    RecyclerView myRecycleViewName;
    @BindView(R.id.myMemberRecycleView)
    RecyclerView myMemberRecycleView;
    @BindView(R.id.myGroupRecycleView)
    RecyclerView myGroupRecycleView;
    @BindView(R.id.tv_addMemberCount)
    TextView tv_addMemberCount;
    public LoadingView mLoadingView;
    private boolean isPrivateChat;
    private boolean isForward; //是否是转发
    private boolean isShareQrcode; //是否是分享二维码
    private List<ForwardMessageBean> forwardMessageBeans;
    @BindView(R.id.forward_desc)
    TextView forward_desc;
    /**
     * True while this instance waits for the company query sent by getCompanyMessage, whose answer
     * goes on to load the department. queryCompanyMessage sets it false so that the same response
     * type instead refreshes JJApp's company data and closes the screen.
     */
    private boolean flag = false;
    private String tagMemberMessage;
    private String className = "";
    /**
     * Sent as functionId on the company and department queries and passed to the member adapter
     * and the search screen. It is reset to empty when the server marks the user as a business
     * administrator.
     */
    private String type = "";
    /**
     * Value of the code_only extra; 800 sends sub-department clicks down the H5 path and makes
     * confirmation return the list with result 706.
     */
    private int code = 0;
    @BindView(R.id.et_search)
    EditText et_search;
    private String departmentId;
    @BindView(R.id.cb_switchAll)
    CheckBox cb_switchAll;
    private AddDepartmentMemberHeadImageAdapter addDepartmentMemberHeadImageAdapter;
    private SwitchDepartmentMemberAdapter switchDepartmentMemberAdapter;
    /**
     * Members shown in the head-image strip and counted in tv_addMemberCount. Outside forward and
     * complete-add modes, it is re-read from JJApp.getAddMemberList after every change rather than
     * edited here.
     */
    private List<SwitchMessageBean> addDepartmentMemberList;
    private Intent intent;

    @BindView(R.id.iv_noData_member)
    ImageView iv_noData_member;
    @BindView(R.id.iv_noData_department)
    ImageView iv_noData_department;
    private List<PersonaInfoBean> groupMemberList;//添加群成员界面已有的群成员
    private boolean isCompleteAdd; //是否是完成添加
    private List<PersonaInfoBean> addGroupMemberList;
    private boolean isSingle; //页面是否单选
    private boolean isH5View;  //h5界面调取页面
    private boolean isDepartmentSelect; //部门选择人
    private boolean isGroupChat; //是否是群聊 添加成员部门树状结构
    private DepartmentAdapter departmentAdapter;
    private List<DepartmentMessageBean.OfficeListBean> departmentBeanList;
    private DepartmentNameAdapter departmentNameAdapter;
    private List<String> nameList;
    /**
     * Members of the department on screen. The adapter and every listener index into it by adapter
     * position, so it must stay in step with what the adapter shows.
     */
    private List<DepartmentMessageBean.UserListBean> departmentMemberList;
    private DepartmentMessageBean departmentMessageBean;
    private String title;
    private String targetId;
    private String chatType;
    private String groupType;
    private List<String> addMemberList;
    private Conversation.ConversationType mConversationType;
    private Handler handler;
    @BindView(R.id.scroll_sv)
    ScrollView scroll_sv;
    @BindView(R.id.ll_bottom_addMember)
    LinearLayout ll_bottom_addMember;
    @BindView(R.id.ll_switchAll)
    LinearLayout ll_switchAll;
    @BindView(R.id.rel_unassignedMember)
    RelativeLayout rel_unassignedMember;

    private CompanyMessageBean companyMessageBean;
    private int lastPosition;
    private int curPosition;
    /**
     * Request code this screen was opened with. It is compared with REQUEST_NOTICE_MEMBER_CODE and
     * REQUEST_ADD_MEMBER_FROM_ORG_MANAGER and passed on to child screens.
     */
    int resuest_code = 0;
    @BindView(R.id.right_tv)
    TextView right_tv;

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_member_by_department;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Draws numbers from 0 to 999 until isFlagTaken accepts one, then reserves it before any
        // request can be sent with it.
        do {
            RANDOM_FLAG = new Random().nextInt(1000);
        } while (isFlagTaken(RANDOM_FLAG));
        USED_FLAGS.add(RANDOM_FLAG);
        title_tv.setText("组织架构");
        intent = getIntent();
        isSingle = intent.getBooleanExtra("isSingle", false);
        isDepartmentSelect = intent.getBooleanExtra("isDepartmentSelect", false);
        if (isSingle) {
            ll_switchAll.setVisibility(View.GONE);
        }
        tagMemberMessage = intent.getStringExtra("tagMemberMessage");
        className = intent.getStringExtra("className");
        departmentId = intent.getStringExtra("parentDepartmentId");
        isH5View = intent.getBooleanExtra("isH5View", false);
        isGroupChat = intent.getBooleanExtra("isGroupChat", false);
        isPrivateChat = intent.getBooleanExtra("isPrivateChat", false);
        isForward = intent.getBooleanExtra("isForward", false);
        isShareQrcode = intent.getBooleanExtra("isShareQrcode", false);

        // Group-chat extras are read only in this mode. chatType must name a
        // Conversation.ConversationType constant, because valueOf throws for null or for an
        // unknown name.
        if (isGroupChat) {
            groupMemberList = (List<PersonaInfoBean>) intent.getSerializableExtra("GroupMemberList");
            title = intent.getStringExtra("title");
            targetId = intent.getStringExtra("Target_Id");
            isGroupChat = intent.getBooleanExtra("isGroupChat", false);
            chatType = getIntent().getStringExtra("chatType");
            mConversationType = Conversation.ConversationType.valueOf(chatType);
            groupType = intent.getStringExtra("groupType");
            isCompleteAdd = intent.getBooleanExtra("isCompleteAdd", false);
        }
        resuest_code = intent.getIntExtra("requestCode", 0);
        code = intent.getIntExtra("code_only", 0);
        type = intent.getStringExtra("type");
        // A missing type and the literal text null both become empty, so functionId is never sent
        // as null or as that word.
        if (TextUtils.isEmpty(type) || "null".equals(type)) {
            type = "";
        }

        // Turning null into empty lets the trim call below run without a null check.
        if (TextUtils.isEmpty(className)) {
            className = "";
        }
        // When the screen is opened from the organisation-structure add flow, the tree always
        // starts at the company root, whatever parentDepartmentId held.
        if (className.trim().equals("ManagerOrganizationUpdateActivity_orgstruct_add")) {
            if (JJApp.getInstance().getCompanyMessageBean() != null && JJApp.getInstance().getCompanyMessageBean().getCompany() != null) {
                departmentId = JJApp.getInstance().getCompanyMessageBean().getCompany().getId();
            }
        }

        // The unassigned-members row appears only when this instance shows the company root, that
        // is when departmentId equals the cached company id. With no cached company, the row stays
        // hidden.
        if (JJApp.getInstance().getCompanyMessageBean() != null && JJApp.getInstance().getCompanyMessageBean().getCompany() != null) {
            if (!TextUtils.isEmpty(departmentId) && departmentId.equals(JJApp.getInstance().getCompanyMessageBean().getCompany().getId().trim())) {
                rel_unassignedMember.setVisibility(View.VISIBLE);
            } else {
                rel_unassignedMember.setVisibility(View.GONE);
            }
        } else {
            rel_unassignedMember.setVisibility(View.GONE);
        }

        // initAdapter runs before any request is sent, so the lists and adapters exist when the
        // answers arrive.
        initAdapter();

        // Only the company query is sent here; its success handler then calls
        // getDepartmentMessage. With no cached company, initData sends neither request.
        if (JJApp.getInstance().getCompanyMessageBean() != null && JJApp.getInstance().getCompanyMessageBean().getCompany() != null) {
            getCompanyMessage(JJApp.getInstance().getCompanyMessageBean().getCompany().getId());
        }

        mLoadingView = new LoadingView(this);
        mLoadingView.setAddMember(true);
        // The search box cannot take focus, so a tap only fires the search click handler, which
        // opens the separate search screen.
        et_search.setCursorVisible(false);
        et_search.setFocusable(false);
        et_search.setFocusableInTouchMode(false);
        handler = new Handler();
    }

    /**
     * Tests both numbers an instance would use: flag and flag plus joinGroups. Neither may equal
     * the fixed createGroups, addDepartmentMember or getCompanyMessage types. Neither may equal
     * another live instance's flag, or another instance's flag plus joinGroups, which the
     * subtraction test catches. For example, if another instance holds 7, the candidate 7 is
     * rejected directly. The candidate 7 plus joinGroups is rejected through the subtraction,
     * because its department type would equal that instance's join type.
     */
    private static boolean isFlagTaken(int flag) {
        for (int f : new int[]{flag, flag + ConfigUrl.Type.joinGroups}) {
            if (f == ConfigUrl.Type.createGroups || f == ConfigUrl.Type.addDepartmentMember || f == ConfigUrl.Type.getCompanyMessage || USED_FLAGS.contains(f) || USED_FLAGS.contains(f - ConfigUrl.Type.joinGroups)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forward and share modes replace the head-image strip with a text count of JJApp's picked
        // people and groups. The count is refreshed on resume because child screens may have
        // changed those lists.
        if (isForward || isShareQrcode) {
            addMemberRecycleView.setVisibility(View.GONE);
            tv_addMemberCount.setVisibility(View.GONE);
            forward_desc.setVisibility(View.VISIBLE);

            forward_desc.setText("已选择：" + JJApp.getInstance().getAddPersonList().size() + "人，" +
                    JJApp.getInstance().getAddGroupList().size() + "个群组");
        }
    }

    /**
     * Seeds the selection for the current mode, builds the breadcrumb, member and sub-department
     * lists, and wires their listeners. In forward and share modes the head-image adapter is never
     * created, so code reached in those modes must not touch it.
     */
    private void initAdapter() {

        // Forward and share modes start from JJApp's picked people, converted to SwitchMessageBean
        // so the member adapter can show them as checked.
        if (isForward || isShareQrcode) {
            addDepartmentMemberList = new ArrayList<>();
            for (int i = 0; i < JJApp.getInstance().getAddPersonList().size(); i++) {
                PersonaInfoBean infoBean = JJApp.getInstance().getAddPersonList().get(i);
                SwitchMessageBean switchMessageBean = new SwitchMessageBean(infoBean.getId(), infoBean.getName(), infoBean.getPhoto());
                addDepartmentMemberList.add(switchMessageBean);
            }

        } else {
            // Complete-add mode pre-checks the chat's existing members from GroupMemberList.
            // Otherwise the shared JJApp member list carries over picks made on other levels of
            // the tree.
            if (isCompleteAdd) {
                addDepartmentMemberList = new ArrayList<>();
                if (groupMemberList != null && groupMemberList.size() > 0) {
                    for (int i = 0; i < groupMemberList.size(); i++) {
                        PersonaInfoBean infoBean = groupMemberList.get(i);
                        SwitchMessageBean switchMessageBean = new SwitchMessageBean(infoBean.getId(), infoBean.getName(), infoBean.getPhoto());
                        addDepartmentMemberList.add(switchMessageBean);
                    }
                }
            } else {
                if (JJApp.getInstance().getAddMemberList() != null) {
                    addDepartmentMemberList = JJApp.getInstance().getAddMemberList();
                    tv_addMemberCount.setText("(" + addDepartmentMemberList.size() + ")");
                } else {
                    addDepartmentMemberList = new ArrayList<>();
                }
            }

        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        myRecycleViewName.setLayoutManager(layoutManager);
        nameList = new ArrayList<>();
        departmentNameAdapter = new DepartmentNameAdapter(this, nameList);
        myRecycleViewName.setAdapter(departmentNameAdapter);

        departmentMemberList = new ArrayList<>();
        // The adapter gets both the department's members and the selected list, and uses the
        // selected list to mark rows as checked.
        switchDepartmentMemberAdapter = new SwitchDepartmentMemberAdapter(this, departmentMemberList, addDepartmentMemberList, "user");
        myMemberRecycleView.setLayoutManager(new LinearLayoutManager(this));
        myMemberRecycleView.setNestedScrollingEnabled(false);
        myMemberRecycleView.setAdapter(switchDepartmentMemberAdapter);
        switchDepartmentMemberAdapter.setOnItemCheckListener(new SwitchDepartmentMemberAdapter.OnItemCheckListener() {
            @Override
            public void itemCheck(int position, CheckBox cb) {
                // In single mode a second check is refused and the box unticked, so this listener
                // lets only one member be picked.
                if (isSingle && addDepartmentMemberList.size() > 0) {
                    ToastUtils.showShort(getApplicationContext(), "请选择单个成员");
                    cb.setChecked(false);
                    return;
                }

                // Forward and share picks go to JJApp's person list, and only the text summary is
                // updated. Other modes add the member to JJApp's member list, with position and
                // office ids when present, then redraw the strip and the count from that list.
                if (isForward || isShareQrcode) {
                    PersonaInfoBean infoBean = new PersonaInfoBean();
                    infoBean.setId(departmentMemberList.get(position).getId());
                    infoBean.setName(departmentMemberList.get(position).getName());
                    infoBean.setPhoto(departmentMemberList.get(position).getPhoto());
                    JJApp.getInstance().addPerson(infoBean);

                    forward_desc.setVisibility(View.VISIBLE);
                    addMemberRecycleView.setVisibility(View.GONE);
                    tv_addMemberCount.setVisibility(View.GONE);

                    forward_desc.setText("已选择：" + JJApp.getInstance().getAddPersonList().size() + "人，" +
                            JJApp.getInstance().getAddGroupList().size() + "个群组");

                } else {
                    SwitchMessageBean switchMessageBean = new SwitchMessageBean(departmentMemberList.get(position).getId(), departmentMemberList.get(position).getName(), departmentMemberList.get(position).getPhoto());
                    DepartmentMessageBean.UserListBean.PositionBean position1 = departmentMemberList.get(position).getPosition();
                    if (position1 != null) {
                        switchMessageBean.setPositionId(position1.getId());
                    }
                    DepartmentMessageBean.UserListBean.OfficeBeanX office = departmentMemberList.get(position).getOffice();
                    if (office != null) {
                        switchMessageBean.setDepartMentId(office.getId());
                    }
                    JJApp.getInstance().addSwitchMember(switchMessageBean);

                    addDepartmentMemberList = JJApp.getInstance().getAddMemberList();
                    forward_desc.setVisibility(View.GONE);
                    addMemberRecycleView.setVisibility(View.VISIBLE);
                    tv_addMemberCount.setVisibility(View.VISIBLE);
                    addDepartmentMemberHeadImageAdapter.setDepartMemberList(addDepartmentMemberList);
                    tv_addMemberCount.setText("(" + addDepartmentMemberList.size() + ")");
                }


                // Each checked member is also pushed into RongIM's user-info cache so chat screens
                // can show the name and photo. A member with no photo gets a fixed default image
                // address.
                UserInfo userInfo;
                if (!TextUtils.isEmpty(departmentMemberList.get(position).getPhoto())) {
                    userInfo = new UserInfo(departmentMemberList.get(position).getId(),
                            departmentMemberList.get(position).getName(),
                            Uri.parse(departmentMemberList.get(position).getPhoto()));
                } else {
                    userInfo = new UserInfo(departmentMemberList.get(position).getId(),
                            departmentMemberList.get(position).getName(),
                            Uri.parse("https://files.example/nil9.png"));
                }

                // The provider returns this member's info only for this member's id, and the
                // next check replaces it.
                RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                    @Override
                    public UserInfo getUserInfo(String userId) {
                        return userInfo.getUserId().equals(userId) ? userInfo : null;
                    }
                }, true);
                RongIM.getInstance().refreshUserInfoCache(userInfo);
            }
        });

        // Unchecking removes the member by id from the same JJApp list the check listener added
        // to, then redraws the matching summary or strip.
        switchDepartmentMemberAdapter.setOnItemUnCheckListener(new SwitchDepartmentMemberAdapter.OnItemUnCheckListener() {
            @Override
            public void itemCheck(int position) {
                if (isForward || isShareQrcode) {
                    JJApp.getInstance().removePerson(departmentMemberList.get(position).getId());
                    forward_desc.setText("已选择：" + JJApp.getInstance().getAddPersonList().size() + "人，" +
                            JJApp.getInstance().getAddGroupList().size() + "个群组");

                } else {
                    JJApp.getInstance().removeSwitchMember(departmentMemberList.get(position).getId());
                    addDepartmentMemberList = JJApp.getInstance().getAddMemberList();

                    addDepartmentMemberHeadImageAdapter.setDepartMemberList(addDepartmentMemberList);
                    tv_addMemberCount.setText("(" + addDepartmentMemberList.size() + ")");
                }
            }
        });

        // Select-all covers only the department on screen. Checking adds each member that the
        // selected list does not already contain, judged by SwitchMessageBean equality. Unchecking
        // removes every member of this department by id, including members picked one by one
        // beforehand.
        cb_switchAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    switchDepartmentMemberAdapter.switchAll();
                    for (int i = 0; i < departmentMemberList.size(); i++) {
                        if (!isForward && !isShareQrcode) {
                            SwitchMessageBean switchMessageBean = new SwitchMessageBean(departmentMemberList.get(i).getId(), departmentMemberList.get(i).getName(), departmentMemberList.get(i).getPhoto());
                            if (!addDepartmentMemberList.contains(switchMessageBean)) {
                                JJApp.getInstance().addSwitchMember(switchMessageBean);
                            }

                        } else {
                            PersonaInfoBean infoBean = new PersonaInfoBean(departmentMemberList.get(i).getId());
                            infoBean.setName(departmentMemberList.get(i).getName());
                            infoBean.setPhoto(departmentMemberList.get(i).getPhoto());
                            JJApp.getInstance().addPerson(infoBean);
                        }
                    }
                } else {
                    switchDepartmentMemberAdapter.neverAll();
                    for (int i = 0; i < departmentMemberList.size(); i++) {
                        if (!isForward && !isShareQrcode) {
                            JJApp.getInstance().removeSwitchMember(departmentMemberList.get(i).getId());
                        } else {
                            JJApp.getInstance().removePerson(departmentMemberList.get(i).getId());
                        }
                    }
                }

                // The view is refreshed once from JJApp after the loop rather than once per
                // member.
                if (!isForward && !isShareQrcode) {
                    addDepartmentMemberList = JJApp.getInstance().getAddMemberList();
                    tv_addMemberCount.setText("(" + addDepartmentMemberList.size() + ")");
                    addDepartmentMemberHeadImageAdapter.setDepartMemberList(addDepartmentMemberList);
                } else {
                    forward_desc.setText("已选择：" + JJApp.getInstance().getAddPersonList().size() + "人，" +
                            JJApp.getInstance().getAddGroupList().size() + "个群组");

                }


            }
        });


        departmentBeanList = new ArrayList<>();
        departmentAdapter = new DepartmentAdapter(this, departmentBeanList);
        myGroupRecycleView.setLayoutManager(new LinearLayoutManager(this));
        myGroupRecycleView.setNestedScrollingEnabled(false);
        myGroupRecycleView.setAdapter(departmentAdapter);

        // Each sub-department opens a new instance of this activity for that department, passing
        // on the mode flags and, in group-chat mode, the chat details.
        departmentAdapter.setOnDepartmentItemClickListener(new DepartmentAdapter.OnDepartmentItemClickListener() {
            @Override
            public void departmentItemClick(int position) {
                // Cleared so the child instance does not seed the selection again from the
                // tagged-member JSON.
                tagMemberMessage = "";
                Intent intent = new Intent();
                intent.putExtra("isGroupChat", isGroupChat);
                intent.putExtra("isSingle", isSingle);
                intent.putExtra("parentDepartmentId", departmentBeanList.get(position).getId());
                intent.putExtra("tagMemberMessage", tagMemberMessage);
                intent.putExtra("className", "AddMemberByDepartmentActivity");
                intent.putExtra("isPrivateChat", isPrivateChat);
                intent.putExtra("isForward", isForward);
                intent.putExtra("isShareQrcode", isShareQrcode);
                if (isGroupChat) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("GroupMemberList", (Serializable) groupMemberList);
                    intent.putExtras(bundle);
                    intent.putExtra("chatType", chatType);
                    intent.putExtra("Target_Id", targetId);
                    intent.putExtra("title", title);
                    intent.putExtra("groupType", groupType);
                    intent.putExtra("isCompleteAdd", isCompleteAdd);
                }

                intent.putExtra("requestCode", resuest_code);
                intent.putExtra("code_only", code);
                intent.putExtra("type", type);
                intent.setClass(AddMemberByDepartmentActivity.this, AddMemberByDepartmentActivity.class);
                // The first condition that matches picks the request code, and that code decides
                // how onActivityResult handles the child's return. For example, isH5View true with
                // isDepartmentSelect false, or code 800, both use ORGANIZATION_MEMBER and set
                // isH5View on the child. REQUEST_ADD_MEMBER_FROM_ORG_MANAGER is passed on under
                // the notice code. Only the last case starts the child without expecting a result.
                if ((isH5View && !isDepartmentSelect) || (code == 800)) {
                    intent.putExtra("isH5View", true);
                    startActivityForResult(intent, ConfigUrl.RequestCode.ORGANIZATION_MEMBER);
                } else if (isDepartmentSelect) {
                    intent.putExtra("isDepartmentSelect", true);
                    startActivityForResult(intent, ConfigUrl.RequestCode.REQUEST_DEPARTMENT_CODE);
                } else if (resuest_code == ConfigUrl.RequestCode.REQUEST_NOTICE_MEMBER_CODE) {
                    startActivityForResult(intent, ConfigUrl.RequestCode.REQUEST_NOTICE_MEMBER_CODE);
                } else if (resuest_code == ConfigUrl.RequestCode.REQUEST_ADD_MEMBER_FROM_ORG_MANAGER) {
                    intent.putExtra("isH5View", false);
                    startActivityForResult(intent, ConfigUrl.RequestCode.REQUEST_NOTICE_MEMBER_CODE);
                } else if (isForward || isShareQrcode) {
                    startActivityForResult(intent, ConfigUrl.RequestCode.REQUEST_FORWARD_MEMBER_CODE);

                } else if (isGroupChat || isPrivateChat) {
                    startActivityForResult(intent, ConfigUrl.RequestCode.REQUEST_CREATE_GROUP);
                } else {
                    intent.putExtra("isH5View", false);
                    startActivity(intent);
                }
            }
        });

        // The head-image strip is built only outside forward and share modes.
        if (!isForward && !isShareQrcode) {
            LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
            layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
            addDepartmentMemberHeadImageAdapter = new AddDepartmentMemberHeadImageAdapter(this, addDepartmentMemberList);
            addMemberRecycleView.setLayoutManager(layoutManager1);
            addMemberRecycleView.setAdapter(addDepartmentMemberHeadImageAdapter);

            // A tagMemberMessage extra holds JSON of members already picked. They are added to
            // JJApp's member list so they show as selected, and the strip is redrawn even when
            // parsing yields no members.
            if (!TextUtils.isEmpty(tagMemberMessage)) {
                SelectMemberBean selectMemberBean = GsonUtils.parseJsonToObj(tagMemberMessage);
                if (selectMemberBean != null && selectMemberBean.getMembersList() != null
                        && selectMemberBean.getMembersList().size() > 0) {
                    for (int i = 0; i < selectMemberBean.getMembersList().size(); i++) {
                        SwitchMessageBean bean = new SwitchMessageBean(selectMemberBean.getMembersList().get(i).getId(),
                                selectMemberBean.getMembersList().get(i).getName(),
                                selectMemberBean.getMembersList().get(i).getUrl());
                        JJApp.getInstance().addSwitchMember(bean);
                    }
                }

                addDepartmentMemberList = JJApp.getInstance().getAddMemberList();
                addDepartmentMemberHeadImageAdapter.setDepartMemberList(addDepartmentMemberList);
                tv_addMemberCount.setText("(" + addDepartmentMemberList.size() + ")");
            }
        }

        // When the adapter reports that the user lacks permission, select-all is hidden.
        switchDepartmentMemberAdapter.setIPermission(new SwitchDepartmentMemberAdapter.IPermissions() {
            @Override
            public void noPermissions() {
                cb_switchAll.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Sends the company query that starts loading; setting flag first routes its answer to the
     * branch that loads the department. JJApp's persona must be set, since its id is sent as
     * userId. As with every request here, the session id is appended to the URL path as a
     * ;JSESSIONID= segment.
     */
    private void getCompanyMessage(String companyId) {
        flag = true;
        Map<String, String> map = new HashMap<>();
        map.put("companyId", companyId);
        map.put("functionId", type);
        map.put("userId", JJApp.getInstance().getPersonaInfoBean().getId());
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.getCompanyMessage + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(),
                getApplicationContext(), map, ConfigUrl.Type.getCompanyMessage);
    }

    /**
     * Requests the contents of departmentId under this instance's RANDOM_FLAG. An empty id falls
     * back to the company root; with no company cached, the method only shows a toast and sends
     * nothing.
     */
    private void getDepartmentMessage() {
        if (TextUtils.isEmpty(departmentId)) {
            if (JJApp.getInstance().getCompanyMessageBean() != null && JJApp.getInstance().getCompanyMessageBean().getCompany() != null) {
                departmentId = JJApp.getInstance().getCompanyMessageBean().getCompany().getId();
            } else {
                ToastUtils.showShort(getBaseContext(), "部门id获取失败!");
                return;
            }
        }

        Map<String, String> map = new HashMap<>();
        map.put("id", departmentId);
        map.put("userId", JJApp.getInstance().getPersonaInfoBean().getId());
        map.put("functionId", type);
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.getDepartmentMessage + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(),
                getApplicationContext(), map, RANDOM_FLAG);
    }

    /**
     * Re-reads company data after members were added; with flag false, the answer replaces JJApp's
     * company bean and closes the screen. Unlike getCompanyMessage, it takes the company id from
     * the user's persona and sends no functionId.
     */
    private void queryCompanyMessage() {
        flag = false;
        Map<String, String> map = new HashMap<>();
        map.put("companyId", JJApp.getInstance().getPersonaInfoBean().getCompany().getId());
        map.put("userId", JJApp.getInstance().getPersonaInfoBean().getId());
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.getCompanyMessage + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(),
                getApplicationContext(), map, ConfigUrl.Type.getCompanyMessage);
    }

    // event.status: 1 = started, 2 = finished, 3 = error
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {
        // Checked first, this branch takes only this instance's department answer. isFlagTaken
        // keeps RANDOM_FLAG away from the fixed types tested below, so no later branch is hidden
        // by it.
        if (event.type == RANDOM_FLAG) {
            switch (event.status) {
                case ConfigUrl.Status.onStart:
                    loadingViewStartAnimation();
                    break;
                case ConfigUrl.Status.onSuccess:
                    loadingViewStopAnimation();
                    if (event.success) {
                        departmentMessageBean = JsonUtils.jsonToObjectForFastJson(event.body, DepartmentMessageBean.class);
                        setDepartmentMessage(departmentMessageBean);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    loadingViewStopAnimation();
                    ToastUtils.showShort(getApplicationContext(), getResources().getString(R.string.error_server));
                    break;
                default:
                    break;
            }

        } else if (event.type == ConfigUrl.Type.addDepartmentMember) {
            switch (event.status) {
                case ConfigUrl.Status.onStart:
                    loadingViewStartAnimation();
                    break;
                case ConfigUrl.Status.onSuccess:
                    loadingViewStopAnimation();
                    ToastUtils.showShort(this, event.msg);
                    if (event.success) {
                        queryCompanyMessage();
                        setResult(801, new Intent());
                        EventBus.getDefault().post("ADD_MEMBER");
                        finish();
                    }
                    break;
                case ConfigUrl.Status.onError:
                    loadingViewStopAnimation();
                    ToastUtils.showShort(getApplicationContext(), getResources().getString(R.string.error_server));
                    break;
                default:
                    break;
            }

        } else if (event.type == ConfigUrl.Type.getCompanyMessage && !flag) {
            switch (event.status) {
                case ConfigUrl.Status.onStart:
                    break;
                case ConfigUrl.Status.onSuccess:
                    if (event.success) {
                        CompanyMessageBean bean = JsonUtils.jsonToObjectForFastJson(event.body, CompanyMessageBean.class);
                        JJApp.getInstance().setCompanyMessageBean(bean);
                        finish();
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(getApplicationContext(), getResources().getString(R.string.error_server));
                    break;
                default:
                    break;
            }

        } else if (event.type == ConfigUrl.Type.createGroups && chatRandom) {
            switch (event.status) {
                case ConfigUrl.Status.onStart:
                    break;
                case ConfigUrl.Status.onSuccess:
                    if (event.success) {
                        GroupBean groupBean = JsonUtils.jsonToObjectForFastJson(event.body, GroupBean.class);
                        if (groupBean != null) {
                            // The new group is registered with RongIM's group-info provider and
                            // cache, its conversation is opened and a welcome text is sent to it.
                            // The result is set and the screen finishes straight away, without
                            // waiting for the send callback.
                            RongIM.setGroupInfoProvider(new RongIM.GroupInfoProvider() {
                                @Override
                                public Group getGroupInfo(String s) {
                                    return s != null && s.equals(groupBean.getId()) ? new Group(groupBean.getId(), groupBean.getGroupName(), null) : null;
                                }
                            }, true);

                            RongIM.getInstance().refreshGroupInfoCache(
                                    new Group(groupBean.getId(), groupBean.getGroupName(), null));
                            RongHelper.getInstance().startConversation(this,
                                    Conversation.ConversationType.GROUP, groupBean.getId(), groupBean.getGroupName());
                            JJApp.getInstance().getPersonaInfoBean().getName();
                            TextMessage textMessage = TextMessage.obtain("欢迎加入群组聊天");
                            Message message = Message.obtain(groupBean.getId()
                                    , Conversation.ConversationType.GROUP, textMessage);
                            RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMediaMessageCallback() {
                                @Override
                                public void onAttached(Message message) {

                                }

                                @Override
                                public void onSuccess(Message message) {
                                    ToastUtils.show("创建群组成功!");
                                    finish();
                                }

                                @Override
                                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                    ToastUtils.showShort(getApplicationContext(), "发送群消息失败： " + errorCode);
                                }

                                @Override
                                public void onCanceled(Message message) {

                                }

                                @Override
                                public void onProgress(Message message, int i) {

                                }
                            });
                        }

                        setResult(RESULT_OK, new Intent());
                        finish();
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(this, getResources().getString(R.string.error_server));
                    break;
            }

        } else if (event.type == RANDOM_FLAG + ConfigUrl.Type.joinGroups) {
            switch (event.status) {
                case ConfigUrl.Status.onStart:
                    break;
                case ConfigUrl.Status.onSuccess:
                    if (event.success) {
                        RongHelper.getInstance().startConversation(this, Conversation.ConversationType.GROUP, targetId, title);
                        setResult(RESULT_OK, new Intent());
                        finish();
                    } else {
                        ToastUtils.showShort(this, event.msg);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(this, getResources().getString(R.string.error_server));
                    break;
            }
        } else if (event.type == ConfigUrl.Type.getCompanyMessage && flag) {
            switch (event.status) {
                case ConfigUrl.Status.onStart:
                    break;
                case ConfigUrl.Status.onSuccess:
                    if (event.success) {
                        companyMessageBean = JsonUtils.jsonToObjectForFastJson(event.body, CompanyMessageBean.class);
                        JJApp.getInstance().setCompanyMessageBean(companyMessageBean);
                        setCompanyMessage();
                        if (companyMessageBean.isBusinessAdministrator()) {
                            type = "";
                        }
                        getDepartmentMessage();
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(getApplicationContext(), getResources().getString(R.string.error_server));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reads the count from JJApp's company bean, which the caller has just set; a null count hides
     * the label.
     */
    private void setCompanyMessage() {
        if (JJApp.getInstance().getCompanyMessageBean().getNoOfficeUserCount() == null) {
            tv_unassignedMemberCount.setVisibility(View.GONE);
        } else {
            tv_unassignedMemberCount.setVisibility(View.VISIBLE);
            tv_unassignedMemberCount.setText(JJApp.getInstance().getCompanyMessageBean().getNoOfficeUserCount() + "");
        }
    }

    /**
     * Fills the breadcrumb, member list and sub-department list from one department answer. The
     * name path is split on hyphens, so a path such as A-B-C yields the three crumbs A, B and C.
     * The member and sub-department lists are replaced only when the answer has entries; an empty
     * list leaves the previous contents and the no-data images as they were.
     */
    private void setDepartmentMessage(DepartmentMessageBean departmentMessageBean) {
        String deptNameStr = departmentMessageBean.getDeptNameStr();
        if (!TextUtils.isEmpty(deptNameStr)) {
            String[] split = deptNameStr.split("-");
            nameList.clear();
            for (int i = 0; i < split.length; i++) {
                nameList.add(split[i]);
            }
            departmentNameAdapter.setDepartmentNameList(nameList);
        }

        // The administrator check runs before type is handed to the member adapter, so the adapter
        // receives the cleared value.
        if (departmentMessageBean.isBusinessAdministrator()) {
            type = "";
        }

        List<DepartmentMessageBean.UserListBean> userList = departmentMessageBean.getUserList();
        DepartmentMessageBean.OfficeBean office = departmentMessageBean.getOffice();
        if (userList != null && userList.size() > 0) {
            iv_noData_member.setVisibility(View.GONE);
            myMemberRecycleView.setVisibility(View.VISIBLE);
            departmentMemberList.clear();
            departmentMemberList.addAll(userList);
        }

        // Scrolls back to the top for the newly loaded department.
        scroll_sv.smoothScrollTo(0, 0);

        switchDepartmentMemberAdapter.setDepartmentMemberList(departmentMemberList, office, type);

        List<DepartmentMessageBean.OfficeListBean> officeList = departmentMessageBean.getOfficeList();
        if (officeList != null && officeList.size() > 0) {
            iv_noData_department.setVisibility(View.GONE);
            myGroupRecycleView.setVisibility(View.VISIBLE);
            departmentBeanList.clear();
            departmentBeanList.addAll(officeList);
            departmentAdapter.setDepartmentBeanList(departmentBeanList);
        }
    }

    /**
     * Handles what a child instance or sub-screen returns. Request codes are tested before result
     * code 801, so an 801 that comes back under the department or notice codes goes through those
     * branches instead.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // In H5 mode the child's picked list is passed up with result 706 and this level closes,
        // so the list travels level by level back to the caller.
        if (requestCode == ConfigUrl.RequestCode.ORGANIZATION_MEMBER) {
            if (data != null) {
                List<SwitchMessageBean> data_list = (List<SwitchMessageBean>) data.getSerializableExtra("addDepartmentMemberList");
                Intent intent = new Intent();
                intent.putExtra("className", "AddMemberByDepartmentActivity");
                Bundle bundle = new Bundle();
                bundle.putSerializable("addDepartmentMemberList", (Serializable) data_list);
                intent.putExtras(bundle);
                setResult(706, intent);
                finish();
            }
        } else if (requestCode == ConfigUrl.RequestCode.REQUEST_DEPARTMENT_CODE) {
            // JJApp's confirm flag means a child confirmed a choice, so this level closes too.
            // Otherwise the child only browsed, and the strip is redrawn from the shared list it
            // may have changed.
            if (JJApp.getInstance().isConfirm()) {
                finish();
            } else {
                notiFyDHeadImgData();
            }

        } else if (requestCode == ConfigUrl.RequestCode.REQUEST_NOTICE_MEMBER_CODE) {
            if (JJApp.getInstance().isConfirm()) {
                finish();
            } else {
                notiFyDHeadImgData();
            }

        } else if (resultCode == 801) {
            setResult(801, new Intent());
            finish();
        } else if (requestCode == ConfigUrl.RequestCode.ADD_GROUP_MEMBER) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("GroupMemberList", (Serializable) groupMemberList);
            intent.putExtras(bundle);
            setResult(901, intent);
            finish();
        } else if (resultCode == RESULT_OK && requestCode == ConfigUrl.RequestCode.REQUEST_FORWARD_MEMBER_CODE) {
            setResult(RESULT_OK, new Intent());
            finish();
        } else if (resultCode == RESULT_OK && requestCode == ConfigUrl.RequestCode.REQUEST_CREATE_GROUP) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    /**
     * Re-reads the selection from JJApp. The adapter check covers forward and share modes, where
     * the strip was never built.
     */
    private void notiFyDHeadImgData() {
        addDepartmentMemberList = JJApp.getInstance().getAddMemberList();
        if (addDepartmentMemberHeadImageAdapter != null) {
            addDepartmentMemberHeadImageAdapter.setDepartMemberList(addDepartmentMemberList);
        }
        tv_addMemberCount.setText("(" + addDepartmentMemberList.size() + ")");
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        Log.e("onSaveInstanceState", "onSaveInstanceState");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees this instance's number so later instances can use it.
        USED_FLAGS.remove(RANDOM_FLAG);
        Log.e("onDestroy", "onDestroy");
    }

    /**
     * Both loading methods check isShowing, so repeated start or stop events do not start or stop
     * the animation a second time.
     */
    @Override
    public void loadingViewStartAnimation() {
        if (mLoadingView != null && !mLoadingView.isShowing()) {
            mLoadingView.startAnimation();
        }
    }

    @Override
    public void loadingViewStopAnimation() {
        if (mLoadingView != null && mLoadingView.isShowing()) {
            mLoadingView.stopAnimation();
        }
    }

    /**
     * Set true just before confirmAdd sends createGroups; it gates the createGroups branch of
     * onResponseEvent.
     */
    boolean chatRandom = false;

    /**
     * For the updateMembers string, the strip, count and check marks are brought in line with
     * JJApp's member list. Any other string, such as the ADD_MEMBER posted above, is ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(String message) {
        if (message.trim().equals("updateMembers")) {
            notiFyDHeadImgData();
            switchDepartmentMemberAdapter.updateMemberDataChecked(addDepartmentMemberList);

        }
    }

    /**
     * Closes this level whenever a GroupMemberAddCloseEvent is delivered.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onGroupMemberCloseEvent(GroupMemberAddCloseEvent event) {
        finish();
    }

    /**
     * Builds forward targets from JJApp, with picked people as private conversations and picked
     * groups as group conversations. confirmAdd uses it only to check that at least one target
     * exists.
     */
    private List<ForwardMessageBean> getForwardList() {
        forwardMessageBeans = new ArrayList<>();
        for (PersonaInfoBean bean : JJApp.getInstance().getAddPersonList()) {
            ForwardMessageBean messageBean = new ForwardMessageBean(bean.getId(), Conversation.ConversationType.PRIVATE);
            forwardMessageBeans.add(messageBean);
        }

        for (MyGroupBean bean : JJApp.getInstance().getAddGroupList()) {
            ForwardMessageBean messageBean = new ForwardMessageBean(bean.getId(), Conversation.ConversationType.GROUP);
            forwardMessageBeans.add(messageBean);
        }
        return forwardMessageBeans;
    }

    /**
     * Brings the check marks and strip back in line after the search screen changed the selection.
     * Forward and share modes convert JJApp's person list so the adapter can read it.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onOrgnazationMemberSearchEvent(OrgnazationMemberSearchEvent event) {
        List<SwitchMessageBean> messageBeanList = new ArrayList<>();

        if (isForward || isShareQrcode) {
            for (int i = 0; i < JJApp.getInstance().getAddPersonList().size(); i++) {
                PersonaInfoBean infoBean = JJApp.getInstance().getAddPersonList().get(i);
                SwitchMessageBean switchMessageBean = new SwitchMessageBean(infoBean.getId(), infoBean.getName(), infoBean.getPhoto());
                messageBeanList.add(switchMessageBean);
            }

        } else {
            messageBeanList = JJApp.getInstance().getAddMemberList();
        }
        switchDepartmentMemberAdapter.updateMemberDataChecked(messageBeanList);
        if (addDepartmentMemberHeadImageAdapter != null) {
            addDepartmentMemberHeadImageAdapter.setDepartMemberList(messageBeanList);
        }
        tv_addMemberCount.setText("(" + addDepartmentMemberList.size() + ")");
    }


    /**
     * The search screen is started without expecting a result; its changes are picked up from
     * JJApp when the search event or updateMembers arrives.
     */
    @OnClick(R.id.et_search)
    void search() {
        Intent intent = new Intent(this, OrgnazationMemberSearchActivity.class);
        intent.putExtra("isSingle", isSingle);
        intent.putExtra("type", type);
        intent.putExtra("searchType", "user");
        intent.putExtra("isForward", isForward);
        intent.putExtra("isShareQrcode", isShareQrcode);
        startActivity(intent);
    }

    @OnClick(R.id.back)
    void finishCurrentView() {
        finish();
    }

    /**
     * Ends the selection in the way the opening mode requires. Forward and share modes need at
     * least one picked person or group, and post ForwardMessageEvent 1 or 2 respectively. Other
     * modes need at least one member, except when picking notice recipients, and at most one in
     * single mode. After that, the H5, group-chat, department-select, notice, code 800,
     * private-chat and default add-to-department paths are tried in that order.
     */
    @OnClick(R.id.confirmAdd)
    void confirmAdd() {
        if (isForward || isShareQrcode) {
            if (getForwardList().size() < 1) {
                ToastUtils.showShort(AddMemberByDepartmentActivity.this, "请先选择成员或群组");
                return;
            } else {
                if (isForward) {
                    EventBus.getDefault().post(new ForwardMessageEvent(1));
                } else if (isShareQrcode) {
                    EventBus.getDefault().post(new ForwardMessageEvent(2));
                }
                setResult(RESULT_OK, new Intent());
                finish();
                return;
            }
        }

        if (addDepartmentMemberList.size() <= 0 && resuest_code != ConfigUrl.RequestCode.REQUEST_NOTICE_MEMBER_CODE) {
            ToastUtils.showShort(AddMemberByDepartmentActivity.this, "请先选择要添加的成员");
            return;
        }

        if (isSingle) {
            if (addDepartmentMemberList.size() > 1) {
                ToastUtils.showShort(AddMemberByDepartmentActivity.this, "请选择单个成员");
                return;
            }
        }

        if (isH5View) {
            Intent intent = new Intent();
            intent.putExtra("className", "AddMemberByDepartmentActivity");
            Bundle bundle = new Bundle();
            bundle.putSerializable("addDepartmentMemberList", (Serializable) addDepartmentMemberList);
            intent.putExtras(bundle);

            setResult(706, intent);
            finish();
        } else {
            if (isGroupChat) {
                if (addDepartmentMemberList != null && addDepartmentMemberList.size() > 0) {
                    addGroupMemberList = new ArrayList<>();
                    for (int i = 0; i < addDepartmentMemberList.size(); i++) {
                        PersonaInfoBean personaInfoBean = new PersonaInfoBean();
                        personaInfoBean.setId(addDepartmentMemberList.get(i).getId());
                        personaInfoBean.setName(addDepartmentMemberList.get(i).getName());
                        personaInfoBean.setPhoto(addDepartmentMemberList.get(i).getPhoto());
                        addGroupMemberList.add(personaInfoBean);
                    }

                    // Existing and new members are merged and deduplicated through a
                    // LinkedHashSet, which keeps the first occurrence of each in order; duplicates
                    // are found by PersonaInfoBean's equals and hashCode. groupMemberList must be
                    // non-null here, because addAll rejects null.
                    List<PersonaInfoBean> list = new ArrayList<>();
                    list.addAll(groupMemberList);
                    list.addAll(addGroupMemberList);
                    List<PersonaInfoBean> listGroupMember = new ArrayList<>(new LinkedHashSet<>(list));
                    groupMemberList = listGroupMember;

                    // Group types 0 and 3 end on the completion screen. In complete-add mode they
                    // instead post the merged list and a close event to the screens already open.
                    // Other group types call the server.
                    if ("0".equals(groupType) || "3".equals(groupType)) {
                        Intent intent = new Intent(this, GroupChatCompleteActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("GroupMemberList", (Serializable) listGroupMember);
                        intent.putExtras(bundle);
                        intent.putExtra("groupType", groupType);
                        if (!isCompleteAdd) {
                            startActivity(intent);
                        } else {
                            GroupMemberAddEvent event = new GroupMemberAddEvent(listGroupMember);
                            event.setType(1);
                            EventBus.getDefault().post(event);
                            EventBus.getDefault().post(new AddGroupMemberCloseEvent());
                        }
                        setResult(RESULT_OK, new Intent());
                        finish();
                    } else {
                        String startGroupName = "";
                        String userArray = "";

                        // Turning a private chat into a group: names are joined with 、 and ids
                        // with commas, then the final separator is cut off. Members A, B and C
                        // with ids 1, 2 and 3 give A、B、C and 1,2,3. The list cannot be empty here,
                        // because the selection check above passed.
                        if (mConversationType.equals(Conversation.ConversationType.PRIVATE)) {    //转群聊
                            Map<String, String> map = new HashMap<>();
                            for (PersonaInfoBean bean : listGroupMember) {
                                startGroupName += (bean.getName() + "、");
                                userArray += (bean.getId() + ",");
                            }

                            startGroupName = startGroupName.substring(0, startGroupName.length() - 1);
                            userArray = userArray.substring(0, userArray.length() - 1);

                            String[] nameSplit = startGroupName.split("、");
                            int repeat = 0;
                            int index = 0;
                            // Counts how often the current user's name appears and keeps the index
                            // of the last match. With exactly two matches, the last one is blanked
                            // and the others are rejoined with a separator after each, so the
                            // names Me, A, Me become Me、A、. In either case the group name is cut
                            // to its first 10 characters.
                            for (int i = 0; i < nameSplit.length; i++) {
                                if (nameSplit[i].trim().equals(JJApp.getInstance().getPersonaInfoBean().getName().trim())) {
                                    index = i;
                                    repeat++;
                                }
                            }

                            if (repeat == 2) {
                                nameSplit[index] = "";
                                String tempName = "";
                                for (int i = 0; i < nameSplit.length; i++) {
                                    if (!TextUtils.isEmpty(nameSplit[i])) {
                                        tempName += (nameSplit[i] + "、");
                                    }
                                }
                                startGroupName = tempName;
                                if (startGroupName.length() > 10) {
                                    startGroupName = startGroupName.substring(0, 10);
                                }
                                map.put("groupName", startGroupName);
                            } else {
                                if (startGroupName.length() > 10) {
                                    startGroupName = startGroupName.substring(0, 10);
                                }
                                map.put("groupName", startGroupName);
                            }
                            map.put("userArray", userArray);
                            // Type 3 marks the request as a group made from a private chat;
                            // chatRandom lets this instance claim the createGroups reply.
                            map.put("type", "3");
                            chatRandom = true;
                            OkGoManager.INSTANCE.doPost(HttpRequestUrl.createGroups + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(),
                                    getApplicationContext(), map, ConfigUrl.Type.createGroups);
                        } else if (mConversationType.equals(Conversation.ConversationType.GROUP)) { //群聊
                            // Adding to an existing group sends only the newly picked ids together
                            // with the group id. The reply type, RANDOM_FLAG plus joinGroups,
                            // keeps the answer to this instance.
                            Map<String, String> map = new HashMap<>();

                            for (PersonaInfoBean bean : addGroupMemberList) {
                                userArray += (bean.getId() + ",");
                            }

                            userArray = userArray.substring(0, userArray.length() - 1);
                            map.put("userArray", userArray);
                            map.put("id", targetId);
                            map.put("currentUserId", JJApp.getInstance().getPersonaInfoBean().getId());
                            OkGoManager.INSTANCE.doPost(HttpRequestUrl.joinGroups + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(),
                                    getApplicationContext(), map, RANDOM_FLAG + ConfigUrl.Type.joinGroups);
                        }
                    }
                }
            } else if (isDepartmentSelect) {
                // Department selection returns 720 and sets JJApp's confirm flag, which makes each
                // parent level finish in onActivityResult.
                Intent intent = new Intent();
                intent.putExtra("className", "AddMemberByDepartmentActivity_select");
                JJApp.getInstance().setConfirm(true);
                setResult(720, intent);
                finish();

            } else {
                // Notice recipients are stored in JJApp, the confirm flag is set and 721 is
                // returned, so parents waiting under the notice request code finish too.
                if (resuest_code == ConfigUrl.RequestCode.REQUEST_NOTICE_MEMBER_CODE) {
                    JJApp.getInstance().setNoticeMembers(addDepartmentMemberList);
                    JJApp.getInstance().setConfirm(true);
                    Intent intent = new Intent();
                    intent.putExtra("className", "SwitchReceiveMemberActivity_member");
                    setResult(721, intent);
                    finish();

                } else if (code == 800) {
                    Intent intent = new Intent();
                    intent.putExtra("className", "AddMemberByDepartmentActivity");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("addDepartmentMemberList", (Serializable) addDepartmentMemberList);
                    intent.putExtras(bundle);

                    setResult(706, intent);
                    finish();

                } else {
                    // Private chat opens a conversation with the first picked member, and refuses
                    // when that member's id is the current user's.
                    if (isPrivateChat) {
                        if (JJApp.getInstance().getPersonaInfoBean() != null) {
                            if (addDepartmentMemberList.get(0).getId().equals(JJApp.getInstance().getPersonaInfoBean().getId())) {
                                ToastUtils.showShort(this, "自己无法给自己发送消息");
                                return;
                            }
                        }

                        RongIM.getInstance().startPrivateChat(this, addDepartmentMemberList.get(0).getId(), addDepartmentMemberList.get(0).getName());
                        setResult(RESULT_OK, new Intent());
                        finish();
                    } else {
                        // Default path: sends the picked ids as empIds for the office id JJApp
                        // holds; the addDepartmentMember answer then closes the screen with 801.
                        addMemberList = new ArrayList<>();
                        Map<String, Object> map = new HashMap<>();
                        map.put("companyId", JJApp.getInstance().getPersonaInfoBean().getCompany().getId());
                        map.put("officeId", JJApp.getInstance().getAddMemberDepartmentId());
                        for (int i = 0; i < addDepartmentMemberList.size(); i++) {
                            addMemberList.add(addDepartmentMemberList.get(i).getId());
                        }
                        map.put("empIds", addMemberList);
                        map.put("handlerId", JJApp.getInstance().getPersonaInfoBean().getId());
                        OkGoManager.INSTANCE.doPost(HttpRequestUrl.addDepartmentMember + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(),
                                getApplicationContext(), map, ConfigUrl.Type.addDepartmentMember);
                    }
                }
            }
        }
    }

    /**
     * Opens the unassigned-members screen with the request code that fits this mode, so
     * onActivityResult handles its return. Forward and share modes use the notice code, so their
     * return goes through the confirm check. The default case expects no result and targets the
     * office id JJApp holds.
     */
    @OnClick(R.id.rel_unassignedMember)
    void unassignedMember() {
        Intent intent1 = new Intent();
        intent1.setClass(this, SwitchUnassignMemberActivity.class);
        intent1.putExtra("groupType", groupType);
        intent1.putExtra("isCompleteAdd", isCompleteAdd);
        intent1.putExtra("isPrivateChat", isPrivateChat);
        intent1.putExtra("isForward", isForward);
        intent1.putExtra("isShareQrcode", isShareQrcode);
        if (isDepartmentSelect) {
            intent1.putExtra("isDepartmentSelect", true);
            intent1.putExtra("isSingle", isSingle);
            intent1.putExtra("className", "AddMemberByDepartmentActivity");
            startActivityForResult(intent1, ConfigUrl.RequestCode.REQUEST_DEPARTMENT_CODE);
        } else if (resuest_code == ConfigUrl.RequestCode.REQUEST_NOTICE_MEMBER_CODE) {
            intent1.putExtra("isSingle", isSingle);
            intent1.putExtra("className", "AddMemberByDepartmentActivity");
            intent1.putExtra("requestCode", resuest_code);
            startActivityForResult(intent1, ConfigUrl.RequestCode.REQUEST_NOTICE_MEMBER_CODE);
        } else if (isH5View) {
            intent1.putExtra("isSingle", false);
            intent1.putExtra("className", "AddGroupMemberFromH5");
            startActivityForResult(intent1, ConfigUrl.RequestCode.ORGANIZATION_MEMBER);
        } else if (isForward || isShareQrcode) {
            intent1.putExtra("isSingle", isSingle);
            intent1.putExtra("requestCode", resuest_code);
            startActivityForResult(intent1, ConfigUrl.RequestCode.REQUEST_NOTICE_MEMBER_CODE);
        } else {
            intent1.putExtra("isSingle", false);
            intent1.putExtra("className", "AddGroupMemberActivity");
            intent1.putExtra("parentDepartmentId", JJApp.getInstance().getAddMemberDepartmentId());
            startActivity(intent1);
        }
    }
}

/*
 * Lets the user pick department managers from one department's member list, which is fetched from
 * the server for the id passed in the intent. The current selection is not owned here: it lives in
 * JJApp's add-member list. Every check, uncheck or select-all writes to that list, then rereads it
 * into addDepartmentMemberList. The header avatar strip and the count label are then refreshed
 * from it, so nested copies of this flow share one selection. initData reads the intent flags,
 * builds the adapters and then sends the request. onResponseEvent picks out only this instance's
 * reply and fills the breadcrumb and member list. Tapping a sub-department opens
 * AddMemberByDepartmentActivity, and onActivityResult either closes this screen or refreshes it
 * from the shared list.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.belvanex.cloud.models.contacts.DepartmentMessageBean;
import com.belvanex.cloud.models.contacts.SwitchMessageBean;
import com.belvanex.cloud.models.contacts.tree.CompanyMessageBean;
import com.belvanex.cloud.models.mine.PersonaInfoBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.contacts.adapter.AddDepartmentMemberHeadImageAdapter;
import com.belvanex.cloud.ui.contacts.adapter.DepartmentAdapter;
import com.belvanex.cloud.ui.contacts.adapter.DepartmentNameAdapter;
import com.belvanex.cloud.ui.contacts.adapter.SwitchDepartmentMemberAdapter;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.ToastUtils;
import com.belvanex.cloud.view.LoadingView;
import com.tencent.mars.xlog.Log;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * Screen for one department level; deeper levels are opened as separate activities rather than
 * replacing the lists here.
 */
public class SelectManagerOfDepartmentActivity extends BaseActivity {
    @BindView(R.id.right_tv)
    TextView right_tv;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.add_member_recycleView)
    RecyclerView addMemberRecycleView;
    @BindView(R.id.my_recycleView_name)
    RecyclerView myRecycleViewName;
    @BindView(R.id.my_member_recycleView)
    RecyclerView myMemberRecycleView;
    @BindView(R.id.my_group_recycleView) RecyclerView myGroupRecycleView;

    @BindView(R.id.tv_addMember_count)
    TextView tv_addMemberCount;

    @BindView(R.id.rel_unassigned_member)
    RelativeLayout rel_unassignedMember;

    @BindView(R.id.iv_noData_department)
    ImageView iv_noData_department;

    @BindView(R.id.iv_noData_member)
    ImageView iv_noData_member;

    @BindView(R.id.ll_bottom_addMember)
    LinearLayout ll_bottom_addMember;
    @BindView(R.id.ll_switchAll)
    LinearLayout ll_switchAll;
    @BindView(R.id.cb_switchAll)
    CheckBox cb_switchAll;

    /**
     * Created at the end of initData, after the request has been sent, so the loading start and
     * stop methods check for null before using it.
     */
    public LoadingView mLoadingView;

    private AddDepartmentMemberHeadImageAdapter addDepartmentMemberHeadImageAdapter;

    private DepartmentNameAdapter departmentNameAdapter;
    private SwitchDepartmentMemberAdapter switchDepartmentMemberAdapter;
    private DepartmentAdapter departmentAdapter;

    private List<String> nameList;  //部门名的集合

    private List<DepartmentMessageBean.UserListBean> departmentMemberList; //部门人员列表
    private List<DepartmentMessageBean.OfficeListBean> departmentBeanList; //其他部门

    private List<PersonaInfoBean> addGroupMemberList; //添加群成员列表

    /**
     * Always a reference taken from JJApp's shared list, or a fresh empty list when JJApp has
     * none; it is reassigned from getAddMemberList after every change.
     */
    private List<SwitchMessageBean> addDepartmentMemberList; //已添加的成员集合

    private List<String> addMemberList; //添加进来的成员

    /**
     * Single-choice mode from the "isSingle" extra; it hides the select-all row and limits both
     * checking and confirming to one member.
     */
    private boolean isSingle;

    private DepartmentMessageBean departmentMessageBean;
    private CompanyMessageBean companyMessageBean;
    private String departmentId;

    @BindView(R.id.tv_unassigned_member_count)
    TextView tv_unassignedMemberCount;
    private boolean isH5View;
    private boolean flag = false;
    private String className;
    private String tagMemberMessage;

    private List<PersonaInfoBean> groupMemberList;  //群成员列表
    private String title, targetId, chatType;
    private Conversation.ConversationType mConversationType;

    /**
     * From the "code_only" extra and forwarded to sub-departments; a value of 800 forces the H5
     * result path in departmentItemClick.
     */
    private int code = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_member_new;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    private Intent intent;
    /**
     * Forwarded to the sub-department screen; when true, the group member list, chat type, target
     * id and title are also put in that intent.
     */
    private boolean isGroupChat;
    private boolean isDepartmentSelect;  // 判断是不是选择部门负责人

    /**
     * Random value from 0 to 999 per instance, used as the base of this instance's request type.
     * With 57 the type is 480, and onResponseEvent ignores events of any other type.
     */
    private int RANDOM_FLAG;

    boolean chatRandom = false;
    /**
     * The caller's "requestCode" extra; it decides how departmentItemClick starts the child screen
     * and is passed on to it.
     */
    int resuest_code = 0;

    @OnClick(R.id.back_btn)
    void finishCurrentView() {
        this.finish();
    }

    /**
     * Does nothing unless at least one member is selected, and in single mode it refuses more than
     * one. Only the department-select flow returns anything: result 720 with a className marker.
     * In other modes a valid selection leaves the screen open.
     */
    @OnClick(R.id.confirm_add_tv)
    void confirmAdd() {
        if (addDepartmentMemberList.size() > 0) {
            if (isSingle && addDepartmentMemberList.size() > 1) {
                ToastUtils.showShort(SelectManagerOfDepartmentActivity.this, "请选择单个成员");
                return;
            }
            if (isDepartmentSelect) {
                Intent intent = new Intent();
                intent.putExtra("className", "AddMemberByDepartmentActivity_select");
                // The shared confirm flag is what lets parent instances waiting on
                // REQUEST_DEPARTMENT_CODE finish in turn, so the whole stack closes.
                JJApp.getInstance().setConfirm(true);
                this.setResult(720, intent);
                this.finish();
            }
        } else {
            ToastUtils.showShort(SelectManagerOfDepartmentActivity.this, "请先选择要添加的成员");
        }
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // Chosen before any request is sent, because getDepartmentMessage and onResponseEvent both
        // derive the event type from it.
        RANDOM_FLAG = new Random().nextInt(1000);
        title_tv.setText("请选择部门负责人");
        intent = getIntent();
        isSingle = intent.getBooleanExtra("isSingle", false);   //判断是否是单选
        isDepartmentSelect = intent.getBooleanExtra("isDepartmentSelect", false);   //判断是否为部门选择
        if (isSingle) {
            ll_switchAll.setVisibility(View.GONE);
        }

        tagMemberMessage = intent.getStringExtra("tagMemberMessage");
        className = intent.getStringExtra("className");
        departmentId = intent.getStringExtra("parentDepartmentId");
        isH5View = intent.getBooleanExtra("isH5View", false);
        resuest_code = intent.getIntExtra("requestCode", 0);
        code = intent.getIntExtra("code_only", 0);

        // Normalised to an empty string so later comparisons never see null.
        if (TextUtils.isEmpty(className)) {
            className = "";
        }
        // initAdapter must come before getDepartmentMessage so the lists and adapters exist when
        // setDepartmentMessage fills them.
        initAdapter();
        getDepartmentMessage();
        mLoadingView = new LoadingView(this);
        mLoadingView.setAddMember(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initAdapter() {
        // Reuses the shared selection so members picked on other screens stay selected. The count
        // label is set only in that case; otherwise it keeps its layout text.
        if (JJApp.getInstance().getAddMemberList() != null) {
            addDepartmentMemberList = JJApp.getInstance().getAddMemberList();
            tv_addMemberCount.setText("(" + addDepartmentMemberList.size() + ")");
        } else {
            addDepartmentMemberList = new ArrayList<>();
        }
        LinearLayoutManager departLayoutManager = new LinearLayoutManager(SelectManagerOfDepartmentActivity.this);

        // Horizontal strip that shows the department path as breadcrumbs.
        departLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        myRecycleViewName.setLayoutManager(departLayoutManager);
        nameList = new ArrayList<>();

        departmentNameAdapter = new DepartmentNameAdapter(SelectManagerOfDepartmentActivity.this, nameList);
        myRecycleViewName.setAdapter(departmentNameAdapter);

        departmentMemberList = new ArrayList<>();
        // The adapter gets the current selection list so it can show which members are already
        // checked; "user" is the same mode string passed again in setDepartmentMemberList.
        switchDepartmentMemberAdapter = new SwitchDepartmentMemberAdapter(SelectManagerOfDepartmentActivity.this, departmentMemberList, addDepartmentMemberList, "user");
        myMemberRecycleView.setLayoutManager(new LinearLayoutManager(SelectManagerOfDepartmentActivity.this));
        myMemberRecycleView.setNestedScrollingEnabled(false);
        myMemberRecycleView.setAdapter(switchDepartmentMemberAdapter);
        switchDepartmentMemberAdapter.setOnItemCheckListener(new SwitchDepartmentMemberAdapter.OnItemCheckListener() {
            @Override
            public void itemCheck(int position, CheckBox cb_switchAll) {
                // In single mode, once any member is selected a further check is rejected, and the
                // adapter's checkbox passed in is unticked again.
                if (isSingle && addDepartmentMemberList.size() > 0) {  //单选时已有选中的成员
                    ToastUtils.showShort(getApplicationContext(), "请选择单个成员");
                    cb_switchAll.setChecked(false);
                } else {
                    // The bean is added to the shared list first, and the local reference is
                    // refreshed from it afterwards, so the avatar strip and count always show
                    // JJApp's state.
                    SwitchMessageBean switchMessageBean = new SwitchMessageBean(departmentMemberList.get(position).getId(), departmentMemberList.get(position).getName(), departmentMemberList.get(position).getPhoto());
                    JJApp.getInstance().addSwitchMember(switchMessageBean);
                    addDepartmentMemberList = JJApp.getInstance().getAddMemberList();
                    addDepartmentMemberHeadImageAdapter.setDepartMemberList(addDepartmentMemberList);
                    tv_addMemberCount.setText("(" + addDepartmentMemberList.size() + ")");
                    UserInfo userInfo;
                    // A member with an empty photo gets a fixed placeholder image address, so the
                    // UserInfo always has a Uri.
                    if (!TextUtils.isEmpty(departmentMemberList.get(position).getPhoto())) {
                        userInfo = new UserInfo(departmentMemberList.get(position).getId(), departmentMemberList.get(position).getName(), Uri.parse(departmentMemberList.get(position).getPhoto()));
                    } else {
                        userInfo = new UserInfo(departmentMemberList.get(position).getId(), departmentMemberList.get(position).getName(), Uri.parse("https://cdn.example/nil9.png"));
                    }
                    // The provider returns this member only when RongIM asks about its own id, and
                    // the true flag asks RongIM to cache what it returns. refreshUserInfoCache
                    // pushes the entry right away.
                    RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                        @Override
                        public UserInfo getUserInfo(String userId) {
                            return userInfo.getUserId().equals(userId) ? userInfo : null;
                        }
                    }, true);
                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                }
            }
        });
        // Unchecking removes the member by id from the shared list, then refreshes the same views
        // as checking does.
        switchDepartmentMemberAdapter.setOnItemUnCheckListener(new SwitchDepartmentMemberAdapter.OnItemUnCheckListener() {
            @Override
            public void itemCheck(int position) {
                JJApp.getInstance().removeSwitchMember(departmentMemberList.get(position).getId());
                addDepartmentMemberList = JJApp.getInstance().getAddMemberList();
                addDepartmentMemberHeadImageAdapter.setDepartMemberList(addDepartmentMemberList);
                tv_addMemberCount.setText("(" + addDepartmentMemberList.size() + ")");
            }
        });
        // The adapter updates its own check marks, and this loop mirrors the change in the shared
        // list. Select-all adds members with a null photo, unlike the single-check path.
        cb_switchAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    switchDepartmentMemberAdapter.switchAll();
                    for (int i = 0; i < departmentMemberList.size(); i++) {
                        SwitchMessageBean switchMessageBean = new SwitchMessageBean(departmentMemberList.get(i).getId(), departmentMemberList.get(i).getName(), null);
                        // Skips members the local list already contains, so ticking select-all
                        // after some single picks does not add them twice, as judged by
                        // SwitchMessageBean equality.
                        if (!addDepartmentMemberList.contains(switchMessageBean)) {
                            JJApp.getInstance().addSwitchMember(switchMessageBean);
                        }
                    }
                } else {
                    // Unticking removes every member of this department by id, including members
                    // picked one by one before.
                    switchDepartmentMemberAdapter.neverAll();
                    for (int i = 0; i < departmentMemberList.size(); i++) {
                        JJApp.getInstance().removeSwitchMember(departmentMemberList.get(i).getId());
                    }
                }
                // Runs for both branches, so the strip and count match the shared list after
                // either.
                addDepartmentMemberList = JJApp.getInstance().getAddMemberList();
                tv_addMemberCount.setText("(" + addDepartmentMemberList.size() + ")");
                addDepartmentMemberHeadImageAdapter.setDepartMemberList(addDepartmentMemberList);
            }
        });
        departmentBeanList = new ArrayList<>();
        departmentAdapter = new DepartmentAdapter(SelectManagerOfDepartmentActivity.this, departmentBeanList);
        myGroupRecycleView.setLayoutManager(new LinearLayoutManager(SelectManagerOfDepartmentActivity.this));
        myGroupRecycleView.setNestedScrollingEnabled(false);
        myGroupRecycleView.setAdapter(departmentAdapter);
        departmentAdapter.setOnDepartmentItemClickListener(new DepartmentAdapter.OnDepartmentItemClickListener() {
            @Override
            public void departmentItemClick(int position) {
                // Cleared before opening the child, because the preselected entries are already in
                // JJApp's list and the child should not parse them again.
                tagMemberMessage = "";
                Intent intent = new Intent();
                intent.putExtra("isGroupChat", isGroupChat);
                intent.putExtra("isSingle", isSingle);
                intent.putExtra("parentDepartmentId", departmentBeanList.get(position).getId());
                intent.putExtra("tagMemberMessage", tagMemberMessage);
                intent.putExtra("className", "AddMemberByDepartmentActivity");
                if (isGroupChat) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("GroupMemberList", (Serializable) groupMemberList);
                    intent.putExtras(bundle);
                    intent.putExtra("chatType", chatType);
                    intent.putExtra("Target_Id", targetId);
                    intent.putExtra("title", title);
                }

                intent.putExtra("requestCode", resuest_code);
                intent.putExtra("code_only", code);
                intent.setClass(SelectManagerOfDepartmentActivity.this, AddMemberByDepartmentActivity.class);
                // The branches are checked in order. H5 mode outside department selection, or code
                // 800, wins first. With isH5View and isDepartmentSelect both true and code 0, the
                // department-select branch is taken instead.
                if ((isH5View && !isDepartmentSelect) || 800 == code) {
                    intent.putExtra("isH5View", true);
                    startActivityForResult(intent, ConfigUrl.RequestCode.ORGANIZATION_MEMBER);  //选择结果在onActivityResult中回传
                } else if (isDepartmentSelect) {
                    intent.putExtra("isDepartmentSelect", true);
                    startActivityForResult(intent, ConfigUrl.RequestCode.REQUEST_DEPARTMENT_CODE);
                } else if (resuest_code == ConfigUrl.RequestCode.REQUEST_NOTICE_MEMBER_CODE) {
                    startActivityForResult(intent, ConfigUrl.RequestCode.REQUEST_NOTICE_MEMBER_CODE);
                } else if (resuest_code == ConfigUrl.RequestCode.REQUEST_ADD_MEMBER_FROM_ORG_MANAGER) {
                    intent.putExtra("isH5View", false);
                    startActivityForResult(intent, ConfigUrl.RequestCode.REQUEST_NOTICE_MEMBER_CODE);
                } else {
                    intent.putExtra("isH5View", false);
                    // Plain start with no result, so a selection confirmed in the child is only
                    // seen here when the shared list is reread later.
                    startActivity(intent);
                }

            }
        });

        // 已添加的成员列表适配器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SelectManagerOfDepartmentActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Built after the listeners above; they reach this adapter only when they fire, by which
        // time it is set.
        addDepartmentMemberHeadImageAdapter = new AddDepartmentMemberHeadImageAdapter(SelectManagerOfDepartmentActivity.this, addDepartmentMemberList);
        addMemberRecycleView.setLayoutManager(linearLayoutManager);
        addMemberRecycleView.setAdapter(addDepartmentMemberHeadImageAdapter);

        // 预选成员格式: id_name，多个以逗号分隔
        if (!TextUtils.isEmpty(tagMemberMessage)) {
            if (tagMemberMessage.contains(",")) {
                String[] st = tagMemberMessage.split(",");
                for (int i = 0; i < st.length; i++) {
                    String[] st1 = st[i].split("_");
                    SwitchMessageBean switchMessageBean = new SwitchMessageBean(st1[0], st1[1], null);
                    JJApp.getInstance().addSwitchMember(switchMessageBean);
                }
            } else {
                String[] st1 = tagMemberMessage.split("_");
                SwitchMessageBean switchMessageBean = new SwitchMessageBean(st1[0], st1[1], null);
                JJApp.getInstance().addSwitchMember(switchMessageBean);
            }

            addDepartmentMemberList = JJApp.getInstance().getAddMemberList();
            addDepartmentMemberHeadImageAdapter.setDepartMemberList(addDepartmentMemberList);
            tv_addMemberCount.setText("(" + addDepartmentMemberList.size() + ")");
        }
    }

    // 获取部门信息
    private void getDepartmentMessage() {
        // Falls back to an empty user id when no profile is loaded, and the request is still sent
        // with it.
        String userId = "";
        if (JJApp.getInstance().getPersonaInfoBean() != null) {
            userId = JJApp.getInstance().getPersonaInfoBean().getId();
        }
        // Without a department id no request is made, so the lists stay empty and no loading view
        // is shown.
        if (TextUtils.isEmpty(departmentId)) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("id", departmentId);
        map.put("userId", userId);
        map.put("functionId", "2");
        // The session id is appended to the URL as a ";JSESSIONID=" path parameter. The request
        // type RANDOM_FLAG + 423 is what onResponseEvent matches.
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.getDepartmentMessage
                        + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(),
                getApplicationContext(), map, RANDOM_FLAG + 423);
    }

    //根据公司id获取公司信息
    private void queryCompanyMessage() {
        HashMap<String, String> map = new HashMap<>();
        map.put("companyId", JJApp.getInstance().getPersonaInfoBean().getCompany().getId());
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.getCompanyMessage
                        + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(),
                getApplicationContext(), map, ConfigUrl.Type.getCompanyMessage);
    }

    /**
     * Handles only events whose type equals this instance's request type. A reply with success
     * false stops the loading view but shows no message and leaves the lists unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {
        if (event.type == RANDOM_FLAG + 423) {
            switch (event.status) {
                case ConfigUrl.Status.onStart:
                    loadingViewStartAnimation();
                    break;
                case ConfigUrl.Status.onSuccess:
                    loadingViewStopAnimation();
                    if (event.success) {
                        // The body is parsed with FastJson into DepartmentMessageBean before the
                        // views are filled.
                        departmentMessageBean = JsonUtils.jsonToObjectForFastJson(event.body, DepartmentMessageBean.class);
                        setDepartmentMessage(departmentMessageBean);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    loadingViewStopAnimation();
                    ToastUtils.showShort(getApplicationContext(), getResources().getString(R.string.network_error));
                    break;
            }
        }
    }

    /**
     * The department path is split on "-", so "HQ-Sales-East" adds three breadcrumbs. nameList and
     * departmentMemberList are appended to, not cleared, which assumes one reply per screen.
     */
    private void setDepartmentMessage(DepartmentMessageBean departmentMessage) {
        String deptNameStr = departmentMessage.getDeptNameStr();
        if (!TextUtils.isEmpty(deptNameStr)) {
            String[] names = deptNameStr.split("-");
            for (int i = 0; i < names.length; i++) {
                nameList.add(names[i]);
            }
            departmentNameAdapter.setDepartmentNameList(nameList);

        }
        List<DepartmentMessageBean.UserListBean> departmentMembers = departmentMessage.getUserList();
        DepartmentMessageBean.OfficeBean office = departmentMessage.getOffice();
        // An empty or missing member list leaves the member views as the layout set them. The
        // office object goes to the adapter together with the members.
        if (departmentMembers != null && departmentMembers.size() > 0) {
            iv_noData_member.setVisibility(View.GONE);
            myMemberRecycleView.setVisibility(View.VISIBLE);
            departmentMemberList.addAll(departmentMembers);
            switchDepartmentMemberAdapter.setDepartmentMemberList(departmentMemberList, office, "user");
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The child's chosen list is passed straight up with result 706 under the same extra key,
        // and this screen closes. A null data intent leaves it open.
        if (requestCode == ConfigUrl.RequestCode.ORGANIZATION_MEMBER) {
            //在这里获取回传过来的数据 data
            if (data != null) {
                Log.e("onActivityResult", "AddMemberByDepartment");
                List memberBeen = (List) data.getSerializableExtra("addDepartmentMemberList");  //选择成员在添加成员的结果页选择完成
                Intent intent = new Intent();
                intent.putExtra("className", "AddMemberByDepartmentActivity");
                Bundle bundle = new Bundle();
                bundle.putSerializable("addDepartmentMemberList", (Serializable) memberBeen);
                intent.putExtras(bundle);
                this.setResult(706, intent);
                this.finish();
            }
        } else if (requestCode == ConfigUrl.RequestCode.REQUEST_DEPARTMENT_CODE) {
            // If a deeper screen confirmed, this one finishes as well. Otherwise the child may
            // have changed the shared selection, so the header is rebuilt from it.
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
            Intent intent = new Intent();
            this.setResult(801, intent);
            this.finish();
        }
    }


    /**
     * Same refresh used after each selection change: reread the shared list, then update the
     * avatar strip and the count.
     */
    private void notiFyDHeadImgData() {
        addDepartmentMemberList = JJApp.getInstance().getAddMemberList();
        addDepartmentMemberHeadImageAdapter.setDepartMemberList(addDepartmentMemberList);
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
        Log.e("onDestroy", "onDestroy");
    }

    @Override
    public void loadingViewStartAnimation() {
        // Starts only when not already showing, so repeated onStart events do not restart the
        // animation.
        if (mLoadingView != null && !mLoadingView.isShowing()) {
            mLoadingView.startAnimation();
        }
    }

    @Override
    public void loadingViewStopAnimation() {
        // Stops only when showing, so error and success events after a skipped start are harmless.
        if (mLoadingView != null && mLoadingView.isShowing()) {
            mLoadingView.stopAnimation();
        }
    }

}

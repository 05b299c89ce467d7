/*
 * Shows the company members who belong to no department and lets the user tick them, then hands
 * the ticked members back to whichever screen opened it. initData reads the caller's className and
 * mode flags from the intent and asks the server for the members. The reply arrives through
 * EventBus in onResponseEvent, which builds the list adapter. Its check and uncheck listeners keep
 * addUnssignMemberList, the head-image strip and JJApp's shared selection in step. confirmAdd then
 * picks one outcome from className, the flags and requestCode. In forward or share mode the
 * selection lives only in JJApp's person and group lists.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.app.Activity;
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
import com.belvanex.cloud.models.colleague.MyGroupBean;
import com.belvanex.cloud.models.contacts.DepartmentMessageBean;
import com.belvanex.cloud.models.contacts.ForwardMessageBean;
import com.belvanex.cloud.models.contacts.SwitchMessageBean;
import com.belvanex.cloud.models.contacts.tree.CompanyMessageBean;
import com.belvanex.cloud.models.mine.PersonaInfoBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.contacts.adapter.AddUnassignMemberHeadImageAdapter;
import com.belvanex.cloud.ui.contacts.adapter.SwitchUnassignMemberAdapter;
import com.belvanex.cloud.ui.message.ForwardMessageEvent;
import com.belvanex.cloud.ui.message.GroupMemberAddCloseEvent;
import com.belvanex.cloud.ui.message.GroupMemberAddEvent;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.ToastUtils;
import com.belvanex.cloud.view.LoadingView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 未分配部门成员
 */

public class SwitchUnassignMemberActivity extends BaseActivity {

    private static final String TAG = "SwitchUnassignMemberActivity";
    @BindView(R.id.title_tv)
    TextView title_tv;

    /**
     *转发消息
     */
    @BindView(R.id.tv_forward_desc)
    TextView forward_desc;

    /**
     * Created only once the member list has loaded, in initAdapter, so it is null until the server
     * replies.
     */
    private SwitchUnassignMemberAdapter switchUnassignMemberAdapter;
    /**
     * Together with isSingle, this makes confirm store one member's name in JJApp and return
     * result 720.
     */
    private boolean isDepartmentSelect;
    /**
     * Set from the "selectPosition" extra. It drops members without a position name, keeps one
     * member per position name and changes the title.
     */
    private boolean isSelectPosition;
    /**
     * Read from the intent but not used by any code in this class.
     */
    private boolean isCompleteAdd;
    /**
     * In the AddGroupMemberActivity branch, this makes confirm open a RongIM private chat instead
     * of adding group members.
     */
    private boolean isPrivateChat;
    /**
     * With isShareQrcode, this switches on forward mode: ticks go to JJApp.addPerson, and confirm
     * posts a ForwardMessageEvent instead of returning members.
     */
    private boolean isForward;
    private boolean isShareQrcode;
    private LoadingView mLoadingView;
    @BindView(R.id.rv_unassingned_member)
    RecyclerView myRecycleView;
    @BindView(R.id.tv_addMemberCount)
    TextView tv_addMemberCount;
    @BindView(R.id.rv_addMember)
    RecyclerView addMemberRecycleView;
    @BindView(R.id.iv_noData_member)
    ImageView iv_noData_member;
    /**
     * Filled only when className is AddGroupMemberActivity, and sent as officeId in the add-member
     * request.
     */
    private String parentDepartmentId;
    private boolean isSingle = false;
    /**
     * The members ticked so far, in tick order. The head-image adapter shows this same list, and
     * confirmAdd reads it.
     */
    private List<CompanyMessageBean.UserListBean> addUnssignMemberList;
    /**
     * The full server list behind the main RecyclerView. The listeners index it by adapter
     * position, so it must stay the list the adapter was built with.
     */
    private List<CompanyMessageBean.UserListBean> unassignMemberList;
    /**
     * Rebuilt on every add-member request from the ids in addUnssignMemberList.
     */
    private List<String> addMemberIdList;
    private AddUnassignMemberHeadImageAdapter addUnassignMemberHeadImageAdapter;
    private String groupType;
    @BindView(R.id.tv_unassign_title)
    TextView tv_unassign_title;
    /**
     * Never null after initData, which turns a missing or empty extra into "". This lets the
     * equals calls below run without a null check.
     */
    private String className;
    /**
     * Copied from the "requestCode" extra and defaults to 0. It is compared with
     * REQUEST_NOTICE_MEMBER_CODE here and in onResume.
     */
    private int resuest_code = 0;//判断当前请求的requestCode


    @OnClick(R.id.btn_goback)
    void finishCurrentView() {
        finish();
    }

    @OnClick(R.id.confirm_add)
    void confirmAdd() {

        /**
         * 转发消息
         */
        if (isForward || isShareQrcode){

            // The forward targets come from JJApp's shared person and group lists, not from
            // addUnssignMemberList, so groups picked on other screens count too.
            List<ForwardMessageBean> addList = this.getForwardList();

            if (addList == null || addList.size()<1){
                ToastUtils.showShort(this,"请先选择成员或群组");
                return;
            }

            //1 转发
            if (isForward){
                // Event value 1 marks a forward and 2 marks a business-card share. The activity
                // closes with RESULT_OK and an empty intent, so the receiver must take the targets
                // from JJApp.
                EventBus.getDefault().post(new ForwardMessageEvent(1));
            }else if (isShareQrcode){
                EventBus.getDefault().post(new ForwardMessageEvent(2));//2 分享名片
            }

            this.setResult(Activity.RESULT_OK,new Intent());
            finish();

            return;
        }

        // With nothing ticked, every mode ends at the toast below. With something ticked, the
        // first matching branch wins, in this order: className, then isDepartmentSelect, then
        // requestCode.
        if (addUnssignMemberList.size() > 0) {
            if (className.equals("AddDepartmentActivity") || className.equals("OrganizationSettingActivity")) {
                // These callers accept exactly one member. With two or more ticked, a toast is
                // shown and the activity stays open.
                if (addUnssignMemberList.size() == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("className", "SwitchUnassignMemberActivity");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("addUnssignMemberList", (Serializable) addUnssignMemberList);
                    intent.putExtras(bundle);
                    setResult(706, intent);
                    finish();
                } else {
                    ToastUtils.showShort(this, "请选择单个成员");
                }
            } else if (className.equals("AddGroupMemberActivity")) {
                // In a private chat with more than one member ticked, only a toast is shown.
                // Otherwise the chat opens with the first ticked member, and this activity is not
                // finished here.
                if (isPrivateChat) {
                    if (addUnssignMemberList.size() > 1) {
                        ToastUtils.showShort(this, "您只能选择一个成员!");
                    } else {
                        RongIM.getInstance().startPrivateChat(this, addUnssignMemberList.get(0).getId(), addUnssignMemberList.get(0).getName());
                    }
                } else {
                    // For groupType "0" or "3", nothing goes to the server. The ticks become
                    // PersonaInfoBeans carrying only id, name and photo, are posted as a type-1
                    // GroupMemberAddEvent followed by a close event, and the activity finishes at
                    // once.
                    if ("0".equals(groupType) || "3".equals(groupType)) {
                        List<PersonaInfoBean> addMemberList = new ArrayList<>();
                        for (int i = 0; i < addUnssignMemberList.size(); i++) {
                            PersonaInfoBean personaInfoBean = new PersonaInfoBean();
                            personaInfoBean.setId(addUnssignMemberList.get(i).getId());
                            personaInfoBean.setName(addUnssignMemberList.get(i).getName());
                            personaInfoBean.setPhoto(addUnssignMemberList.get(i).getPhoto());
                            addMemberList.add(personaInfoBean);
                        }
                        GroupMemberAddEvent groupMemberAddEvent = new GroupMemberAddEvent(addMemberList);
                        groupMemberAddEvent.setType(1);
                        EventBus.getDefault().post(groupMemberAddEvent);
                        GroupMemberAddCloseEvent groupMemberAddCloseEvent = new GroupMemberAddCloseEvent();
                        EventBus.getDefault().post(groupMemberAddCloseEvent);
                        finish();
                    } else {//加人接口
                        // For any other groupType, the ids go to addDepartmentMember with the
                        // company id, the target office and the current user as handler. The
                        // activity stays open until onResponseEvent sees the request through.
                        addMemberIdList = new ArrayList<>();
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("companyId", JJApp.getInstance().getPersonaInfoBean().getCompany().getId());
                        map.put("officeId", parentDepartmentId);
                        for (int i = 0; i < addUnssignMemberList.size(); i++) {
                            addMemberIdList.add(addUnssignMemberList.get(i).getId());
                        }
                        map.put("empIds", addMemberIdList);
                        map.put("handlerId", JJApp.getInstance().getPersonaInfoBean().getId());
                        OkGoManager.INSTANCE.doPost(HttpRequestUrl.addDepartmentMember + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), getApplicationContext(), map, ConfigUrl.Type.addDepartmentMember);
                    }
                }
            } else if (className.equals("AddPositionByDepartmentActivity")) {//部门中添加部门职位
                // Each member is copied into a SwitchMessageBean. The position id and name are
                // copied only when the member has a position, so position-less members come back
                // without them.
                Intent intent = new Intent();
                intent.putExtra("className", "SwitchUnassignMemberActivity");
                Bundle bundle = new Bundle();
                List<SwitchMessageBean> list = new ArrayList<>();
                for (CompanyMessageBean.UserListBean userListBean : addUnssignMemberList) {
                    SwitchMessageBean switchMessageBean = new SwitchMessageBean(userListBean.getId(), userListBean.getName(), userListBean.getPhoto());
                    if (userListBean.getPosition() != null) {
                        switchMessageBean.setPositionId(userListBean.getPosition().getId());
                        switchMessageBean.setPositionName(userListBean.getPosition().getName());
                    }
                    list.add(switchMessageBean);
                }
                bundle.putSerializable("addDepartmentMemberList", (Serializable) list);
                intent.putExtras(bundle);
                setResult(706, intent);
                finish();
            } else if (isDepartmentSelect) {
                // With isSingle false, this branch does nothing and the activity stays open. With
                // one member ticked, only the name is stored in JJApp, and confirm is flagged
                // before finishing with 720.
                if (isSingle) {
                    if (addUnssignMemberList.size() > 1) {
                        ToastUtils.showShort(this, "您只能选择一个成员!");
                    } else {
                        JJApp.getInstance().setUnAddMember(addUnssignMemberList.get(0).getName());
                        Intent intent = new Intent();
                        intent.putExtra("className", "AddMemberByDepartmentActivity_select");
                        setResult(720, intent);
                        JJApp.getInstance().setConfirm(true);
                        finish();
                    }
                }

            } else if (resuest_code == ConfigUrl.RequestCode.REQUEST_NOTICE_MEMBER_CODE) {
                // JJApp's add-member list is what the check listener fed through addSwitchMember,
                // so it becomes the notice list, rather than addUnssignMemberList.
                JJApp.getInstance().setNoticeMembers(JJApp.getInstance().getAddMemberList());
                JJApp.getInstance().setConfirm(true);
                Intent intent = new Intent();
                intent.putExtra("className", "SwitchReceiveMemberActivity_member");
                setResult(721, intent);
                finish();
            } else if(className.equals("AddGroupMemberFromH5")){
                // Like the position branch, this returns under "addDepartmentMemberList" with
                // result 706, but without copying position data.
                List<SwitchMessageBean> list = new ArrayList<>();
                for(int m = 0;m < this.addUnssignMemberList.size();m++){
                    CompanyMessageBean.UserListBean userListBean = addUnssignMemberList.get(m);
                    list.add(new SwitchMessageBean(userListBean.getId(), userListBean.getName(), userListBean.getPhoto()));
                }

                Intent intent = new Intent();
                intent.putExtra("className", "SwitchUnassignMemberActivity");
                Bundle bundle = new Bundle();
                bundle.putSerializable("addDepartmentMemberList", (Serializable) list);
                intent.putExtras(bundle);
                setResult(706, intent);
                finish();
            }
        } else {
            ToastUtils.showShort(this, "请选择成员");
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        title_tv.setText("未分配部门人员");
        unassignMemberList = new ArrayList<>();
        className = getIntent().getStringExtra("className");
        isDepartmentSelect = getIntent().getBooleanExtra("isDepartmentSelect", false);
        isSingle = getIntent().getBooleanExtra("isSingle", false);
        resuest_code = getIntent().getIntExtra("requestCode", 0);
        isSelectPosition = getIntent().getBooleanExtra("selectPosition", false);
        groupType = getIntent().getStringExtra("groupType");
        isCompleteAdd = getIntent().getBooleanExtra("isCompleteAdd", false);
        isPrivateChat = getIntent().getBooleanExtra("isPrivateChat", false);
        isForward = this.getIntent().getBooleanExtra("isForward",false);
        isShareQrcode = this.getIntent().getBooleanExtra("isShareQrcode",false);
        if (isSelectPosition) {
            tv_unassign_title.setText("未分配部门职位");
        }

        // getStringExtra returns null when the extra is absent, so className becomes "". Every
        // later className.equals call then safely fails the match instead of throwing.
        if (TextUtils.isEmpty(className))
            className = "";
        if (className.equals("AddGroupMemberActivity")) {
            parentDepartmentId = getIntent().getStringExtra("parentDepartmentId");
        }
        getUnssingedMember();
        mLoadingView = new LoadingView(this);
        mLoadingView.setAddMember(true);

        /**
         * 转发
         */
        if (isForward || isShareQrcode){
            // In forward mode the head-image strip is hidden and a text count is shown instead.
            // For example, 2 people and 1 group gives "已选择：2人，1个群组", and the count includes
            // selections carried in JJApp from earlier screens.
            addMemberRecycleView.setVisibility(View.GONE);
            forward_desc.setVisibility(View.VISIBLE);
            forward_desc.setText("已选择：" + JJApp.getInstance().getAddPersonList().size() + "人，" + JJApp.getInstance().getAddGroupList().size() + "个群组");
        }else{
            addMemberRecycleView.setVisibility(View.VISIBLE);
            forward_desc.setVisibility(View.GONE);
        }

        // The strip adapter gets this exact list object, and the listeners hand it back through
        // setUnssignMemberBeanList after each change.
        addUnssignMemberList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        addMemberRecycleView.setLayoutManager(linearLayoutManager);
        addUnassignMemberHeadImageAdapter = new AddUnassignMemberHeadImageAdapter(this, addUnssignMemberList, isSelectPosition);
        addMemberRecycleView.setAdapter(addUnassignMemberHeadImageAdapter);
    }

    /**
     * The company id comes from JJApp's cached CompanyMessageBean, which must already be set. The
     * reply is tagged getUserInCompanyNoOffice and handled in onResponseEvent.
     */
    public void getUnssingedMember() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("companyId", JJApp.getInstance().getCompanyMessageBean().getCompany().getId());
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.getUnssingedMember, this, map, ConfigUrl.Type.getUserInCompanyNoOffice);
    }


    private void initAdapter() {
        // Called each time a successful, non-empty member list arrives, so every load replaces the
        // adapter and both listeners.
        myRecycleView.setLayoutManager(new LinearLayoutManager(this));
        switchUnassignMemberAdapter = new SwitchUnassignMemberAdapter(this, unassignMemberList, isSelectPosition);
        myRecycleView.setAdapter(switchUnassignMemberAdapter);
        switchUnassignMemberAdapter.setOnItemCheckListener(new SwitchUnassignMemberAdapter.OnItemCheckListener() {
            @Override
            public void itemCheck(int position) {
                // This only warns. The tick is still recorded below, so a second member is added
                // even when the caller allows one.
                if (className.equals("AddDepartmentActivity") || className.equals("AddMemberByDepartmentActivity") || className.equals("OrganizationSettingActivity")) {//选择单个成员
                    if (addUnssignMemberList.size() > 0 && isSingle) {
                        ToastUtils.showShort(SwitchUnassignMemberActivity.this, "请选择单个成员");
                    }
                }
                if (isForward || isShareQrcode){

                    // In forward mode only the id goes into JJApp's person list.
                    // addUnssignMemberList stays empty, so the forward branch of confirmAdd does
                    // not depend on it.
                    PersonaInfoBean bean = new PersonaInfoBean(unassignMemberList.get(position).getId());

                    JJApp.getInstance().addPerson(bean);
                    forward_desc.setText("已选择：" + JJApp.getInstance().getAddPersonList().size() + "人，" + JJApp.getInstance().getAddGroupList().size() + "个群组");

                }else{
                    // The member is recorded in two places. The local list drives the strip, the
                    // count and confirmAdd. JJApp's switch-member list carries the same person,
                    // with position when present, back to callers that read it later, such as the
                    // notice-member branch.
                    addUnssignMemberList.add(unassignMemberList.get(position));
                    addUnassignMemberHeadImageAdapter.setUnssignMemberBeanList(addUnssignMemberList);
                    tv_addMemberCount.setText(addUnssignMemberList.size() + "");

                    SwitchMessageBean switchMessageBean = new SwitchMessageBean(unassignMemberList.get(position).getId(), unassignMemberList.get(position).getName(), unassignMemberList.get(position).getPhoto());
                    if (unassignMemberList.get(position).getPosition() != null) {
                        switchMessageBean.setPositionId(unassignMemberList.get(position).getPosition().getId());
                        switchMessageBean.setPositionName(unassignMemberList.get(position).getPosition().getName());

                    }
                    JJApp.getInstance().addSwitchMember(switchMessageBean);
                }
            }
        });

        switchUnassignMemberAdapter.setOnItemUnCheckListener(new SwitchUnassignMemberAdapter.OnItemUnCheckListener() {
            @Override
            public void itemCheck(int position) {
                // The member is matched by id, not by index, because addUnssignMemberList follows
                // tick order while position indexes the full list.
                if (isForward || isShareQrcode) {
                    JJApp.getInstance().removePerson(unassignMemberList.get(position).getId());
                }
                for (int i = 0; i < addUnssignMemberList.size(); i++) {
                    if (addUnssignMemberList.get(i).getId().equals(unassignMemberList.get(position).getId())) {
                        addUnssignMemberList.remove(i);
                        if (!isForward && !isShareQrcode) {
                            JJApp.getInstance().removeSwitchMember(unassignMemberList.get(position).getId());
                        }else{
                            //取消单选
                            JJApp.getInstance().removePerson(unassignMemberList.get(position).getId());
                        }
                    }
                }
                // The count refreshes in whichever view the current mode shows: the strip and
                // number, or the forward description.
                if (!isForward && !isShareQrcode) {
                    addUnassignMemberHeadImageAdapter.setUnssignMemberBeanList(addUnssignMemberList);
                    tv_addMemberCount.setText(addUnssignMemberList.size() + "");
                }else {
                    forward_desc.setText("已选择：" + JJApp.getInstance().getAddPersonList().size() + "人，" + JJApp.getInstance().getAddGroupList().size() + "个群组");
                }
            }
        });

    }

    private void queryCompanyMessage() {
        // This runs after a successful add-member request. It uses the company of the logged-in
        // person rather than the cached company bean, and sends the session id in the URL.
        HashMap<String, Object> map = new HashMap<>();
        map.put("companyId", JJApp.getInstance().getPersonaInfoBean().getCompany().getId());
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.getCompanyMessage + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), getApplicationContext(), map, ConfigUrl.Type.getCompanyMessage);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_unassign_member;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {
        // Each request type is told apart by event.type, and its status moves through onStart,
        // onSuccess and onError. Only the add-member request drives the loading view.
        if (event.type == ConfigUrl.Type.addDepartmentMember) {
            switch (event.status) {
                case ConfigUrl.Status.onStart://请求开始
                    loadingViewStartAnimation();
                    break;
                case ConfigUrl.Status.onSuccess://请求完成
                    loadingViewStopAnimation();
                    ToastUtils.showShort(this, event.msg);
                    // The server message is toasted in every case, and a company refresh follows
                    // only on success. The activity stays open on failure, so the user can try
                    // again.
                    if (event.success) {
                        queryCompanyMessage();
                    }
                    break;
                case ConfigUrl.Status.onError:
                    loadingViewStopAnimation();
                    ToastUtils.showShort(getApplicationContext(), getResources().getString(R.string.error_msg));
                    break;
            }
        } else if (event.type == ConfigUrl.Type.getCompanyMessage) {
            switch (event.status) {
                case ConfigUrl.Status.onSuccess://请求完成
                    if (event.success) {
                        // The refreshed company data replaces JJApp's cache before the plain
                        // "ADD_MEMBER" string is posted, so subscribers that react to it read the
                        // updated members.
                        CompanyMessageBean companyMessageBean = JsonUtils.jsonToObjectForFastJson(event.body, CompanyMessageBean.class);
                        JJApp.getInstance().setCompanyMessageBean(companyMessageBean);
                        EventBus.getDefault().post("ADD_MEMBER");
                        finish();
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(getApplicationContext(), getResources().getString(R.string.error_msg));
                    break;
            }
        } else if (event.type == ConfigUrl.Type.getUserInCompanyNoOffice) {//获取未分配部门人员信息
            switch (event.status) {
                case ConfigUrl.Status.onSuccess:
                    if (event.success) {
                        // A null or empty parse result and a failed reply both show the no-data
                        // image. An onError reply only shows a toast and does not touch the image.
                        List<CompanyMessageBean.UserListBean> unassignedMemberList = JsonUtils.jsonToListForFastJson(event.body, CompanyMessageBean.UserListBean.class);
                        if (unassignedMemberList != null && unassignedMemberList.size() != 0) {
                            iv_noData_member.setVisibility(View.GONE);
                            //过滤职位
                            if (isSelectPosition) {
                                // The filter changes the parsed list in place before it is stored.
                                // This keeps the adapter positions and the listener indexes
                                // pointing at the same filtered list.
                                filterPositionDatas(unassignedMemberList);
                            }
                            setUnassignedMemberMessage(unassignedMemberList);
                        } else {
                            iv_noData_member.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ToastUtils.showShort(this, event.msg);
                        iv_noData_member.setVisibility(View.VISIBLE);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(getApplicationContext(), getResources().getString(R.string.error_msg));
                    break;
            }
        }
    }

    private void setUnassignedMemberMessage(List<CompanyMessageBean.UserListBean> unassignMemberList) {
        // This takes the incoming list itself, not a copy, and rebuilds the adapter around it.
        this.unassignMemberList = unassignMemberList;
        initAdapter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds entries from JJApp's shared SwitchMessageBean list.
        // Only name, id and photo are set, so these entries have no position.
        if (resuest_code == ConfigUrl.RequestCode.REQUEST_NOTICE_MEMBER_CODE) {
            // The strip is rebuilt from JJApp's add-member list every time the screen resumes, so
            // ticks made on other screens of this flow show here too.
            addUnssignMemberList.clear();
            for (int i = 0; i < JJApp.getInstance().getAddMemberList().size(); i++) {
                CompanyMessageBean.UserListBean userListBean = new CompanyMessageBean.UserListBean();
                userListBean.setName(JJApp.getInstance().getAddMemberList().get(i).getName());
                userListBean.setId(JJApp.getInstance().getAddMemberList().get(i).getId());
                userListBean.setPhoto(JJApp.getInstance().getAddMemberList().get(i).getPhoto());
                addUnssignMemberList.add(userListBean);
            }
            addUnassignMemberHeadImageAdapter.setUnssignMemberBeanList(addUnssignMemberList);
            tv_addMemberCount.setText(addUnssignMemberList.size() + "");
        }
    }

    @Override
    public void loadingViewStartAnimation() {
        // The isShowing checks keep a second onStart from restarting the animation, and keep an
        // onSuccess or onError from stopping one that never started.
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

    private void filterPositionDatas(List<CompanyMessageBean.UserListBean> userListBeanList) {

        for (Iterator it = userListBeanList.iterator(); it.hasNext(); ) {

            CompanyMessageBean.UserListBean userListBean = (CompanyMessageBean.UserListBean) it.next();
            if (userListBean.getPosition() == null || TextUtils.isEmpty(userListBean.getPosition().getName())) {

                it.remove();
            }
        }
        // The inner loop walks backward from the end down to m+1, so removing an item does not
        // shift any index still to be checked. Every item left here has a non-empty position name
        // from the first pass.
        for (int m = 0; m < userListBeanList.size() - 1; m++) {
            for (int i = userListBeanList.size() - 1; i > m; i--) {
                if (userListBeanList.get(i).getPosition().getName().equals(userListBeanList.get(m).getPosition().getName())) {
                    userListBeanList.remove(i);
                }
            }
        }
    }

    /**
     * 转发选择
     */
    private List<ForwardMessageBean> getForwardList(){
        List<ForwardMessageBean> addList = new ArrayList<>();
        // People become PRIVATE targets and groups become GROUP targets, in that order. The list
        // is empty when JJApp holds neither, and confirmAdd then shows a toast instead of
        // forwarding.
        for (PersonaInfoBean personaInfoBean : JJApp.getInstance().getAddPersonList()) {
            addList.add(new ForwardMessageBean(
                    personaInfoBean.getId(), Conversation.ConversationType.PRIVATE));
        }
        for (MyGroupBean myGroupBean : JJApp.getInstance().getAddGroupList()) {
            addList.add(new ForwardMessageBean(myGroupBean.getId(), Conversation.ConversationType.GROUP));
        }

        return addList;
    }


}

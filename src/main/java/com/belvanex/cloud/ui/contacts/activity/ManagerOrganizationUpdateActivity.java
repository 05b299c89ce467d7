/*
 * Shows the company's organization page: a horizontal breadcrumb of department names, a list of
 * members and a list of child departments, all filled from one department-message request. The
 * request is posted from initData and again in onResume, and its answer comes back as a bus event
 * that is matched by a random per-instance flag. The "className" extra from the launching intent
 * sets the mode. Browse mode shows the bottom bar and opens department pages, while pick modes
 * open member pickers, and the H5/setting pick modes pass the chosen members back to their caller
 * with result code 706. Tapping a member either sends a pending RongCloud file message to that
 * person or opens their detail page.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.belvanex.cloud.models.contacts.tree.CompanyMessageBean;
import com.belvanex.cloud.models.mine.PersonaInfoBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.contacts.adapter.DepartmentAdapter;
import com.belvanex.cloud.ui.contacts.adapter.DepartmentMemberAdapter;
import com.belvanex.cloud.ui.contacts.adapter.DepartmentNameAdapter;
import com.belvanex.cloud.ui.message.rongyun.RongMessageHelper;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.LogUtils;
import com.belvanex.cloud.utils.ToastUtils;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class ManagerOrganizationUpdateActivity extends BaseActivity {

    /**
     * Log tag used by the message-send callbacks in initAdapter.
     */
    private static final String TAG = ManagerOrganizationUpdateActivity.class.getSimpleName();
    @BindView(R.id.my_Recycle_view_name)
    RecyclerView myRecycleViewName;
    @BindView(R.id.my_member_Recycle_view)
    RecyclerView myMemberRecycleView;
    @BindView(R.id.my_group_Recycle_view)
    RecyclerView myGroupRecycleView;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Set in initData to a value from 0 to 999 and passed as the request type to doPostV2.
     * onResponseEvent(ResponseEvent) only handles events whose type equals this value, so
     * department responses meant for other screens are skipped.
     */
    private int RANDOM_FLAG ;
    /**
     * Breadcrumb segments taken from deptNameStr; the same list object is cleared and refilled on
     * each response.
     */
    private List<String> nameList;
    private DepartmentNameAdapter departmentNameAdapter;
    private CompanyMessageBean companyMessageBean;
    private DepartmentAdapter departmentAdapter;
    private String companyId;
    /**
     * This list and departmentMemberList are created once in initAdapter and handed to their
     * adapters. setDepartmentMessage clears and refills them rather than replacing them, and the
     * click listeners read positions from them.
     */
    private List<DepartmentMessageBean.OfficeListBean> departmentBeanList;
    private List<DepartmentMessageBean.UserListBean> departmentMemberList;

    @BindView(R.id.rel_unassignedMember)
    RelativeLayout rel_unassignedMember;

    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;

    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.iv_noData_member)
    ImageView iv_noData_member;

    @BindView(R.id.iv_noData_department)
    ImageView iv_noData_department;

    private DepartmentMessageBean.PrimaryPersonBean primaryPersonBean;
    private DepartmentMemberAdapter departmentMemberAdapter;
    /**
     * Routing key read from the launching intent. initData and unassignedMember call equals on it
     * directly, so callers must always supply this extra.
     */
    private String className;
    private Intent intent;
    private List<PersonaInfoBean> groupMemberList;
    private boolean isSingle;
    private String grade;
    private String targetId;
    private String title;
    private String chatType;
    private boolean isGroupChat;
    /**
     * isAddMember means a department tap opens the member picker instead of the department page.
     * isH5AddMember also makes that picker start for a result, so the chosen members can be
     * relayed back in onActivityResult.
     */
    private boolean isAddMember =false, isH5AddMember =false;
    private String parentDepartmentId;
    /**
     * Read once in initData and forwarded on department taps. onPause sets it to an empty string,
     * so a tap made after returning to this screen forwards "" instead.
     */
    private String tagMemberMessage;


    @OnClick(R.id.iv_back)
    void finishCurrentView(){
        finish();
    }

    //未分配成员
    @OnClick(R.id.rel_unassignedMember)
    void unassignedMember(){
        Intent intent = new Intent();
        intent.setClass(ManagerOrganizationUpdateActivity.this, SwitchUnassignMemberActivity.class);
        if (className.equals("AddGroupMemberActivity")) {
            intent.putExtra("parentDepartmentId", parentDepartmentId);
            intent.putExtra("className","AddGroupMemberActivity");
            startActivity(intent);
        }else if (className.equals("AddDepartmentActivity") || className.equals("OrganizationSettingActivity") || className.equals("webH5Activity") || className.equals("AddMemberActivity")){
            intent.putExtra("className", "AddDepartmentActivity");
            startActivityForResult(intent, ConfigUrl.RequestCode.ORGANIZATION_MEMBER);
        }
    }

    @OnClick(R.id.department_add_department)
    void addDepartment(){
        // The company id is passed both as companyId and as parentDepartmentId, so the new
        // department is created directly under the company root. The grade from the launching
        // intent goes along with it.
        if (companyMessageBean != null) {
            Intent intent = new Intent();
            intent.putExtra("companyId", companyId);
            intent.putExtra("parentDepartmentId", companyId);
            intent.putExtra("grade", grade);
             intent.setClass(ManagerOrganizationUpdateActivity.this, AddOrgDepartmentActivity.class);
            startActivity(intent);
        }else{
            ToastUtils.showShort(ManagerOrganizationUpdateActivity.this,"您还没有公司信息");
        }
    }

    @OnClick(R.id.iv_settings)
    void settings(){
        if (companyMessageBean != null) {
            Intent intent = new Intent();
            intent.putExtra("id", companyId);
            intent.putExtra("className", "ManagerOrganizationActivity");
            intent.setClass(ManagerOrganizationUpdateActivity.this, OrganizationSettingActivity.class);
            // onActivityResult only acts on ORGANIZATION_MEMBER, so nothing here reads the result
            // for request code 200. This page refreshes through onResume and the string bus
            // events.
            startActivityForResult(intent, 200);

        }else{

            ToastUtils.showShort(ManagerOrganizationUpdateActivity.this,"您还没有公司信息");
        }
    }

    @OnClick(R.id.department_add_member)
    void addMember(){
        showPopupWindowFromView();
    }

    /**
     * Builds a centered popup with four ways to add a member: manual entry, phone contacts,
     * organization structure, and adding friends under the company root. The popup is created
     * again on every tap of the add-member button.
     */
    private void showPopupWindowFromView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_org_add_member, null);
        TextView department_member_add_button = view.findViewById(R.id.department_member_add_button);
        TextView Button_phone_logs = view.findViewById(R.id.Button_phone_logs);
        TextView Button_orgnize = view.findViewById(R.id.Button_orgnize);
        TextView add_public_number = view.findViewById(R.id.add_public_number);
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        // The interceptor returns false, so every touch is passed on to the popup's own views and
        // is not consumed here.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        department_member_add_button.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                ToastUtils.showShort(getBaseContext(), "手动输入添加!");
                                                                Intent intent = new Intent();
                                                                intent.setClass(ManagerOrganizationUpdateActivity.this, AddMemberActivity.class);
                                                                startActivity(intent);
                                                            }
                                                        });
            Button_phone_logs.setOnClickListener(new View.OnClickListener() {
                                                     @Override
                                                     public void onClick(View v) {
                                                         ToastUtils.showShort(getBaseContext(), "手机通讯录中添加!");
                                                         Intent intent = new Intent();
                                                         intent.setClass(ManagerOrganizationUpdateActivity.this, AddMemberFromPhoneActivity.class);
                                                         startActivity(intent);
                                                     }
                                                 });
            Button_orgnize.setOnClickListener(new View.OnClickListener() {
                                                  @Override
                                                  public void onClick(View v) {
                                                      ToastUtils.showShort(getBaseContext(), "组织架构中添加!");
                                                      Intent intent = new Intent();
                                                      // This className tells AddGroupMemberActivity that
                                                      // it was opened for adding from the organization
                                                      // structure; the friend option below uses a
                                                      // different value.
                                                      intent.putExtra("className","ManagerOrganizationUpdateActivity_orgstruct_add");
                                                      intent.setClass(ManagerOrganizationUpdateActivity.this, AddGroupMemberActivity.class);
                                                      startActivity(intent);
                                                  }
                                              });
        add_public_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the company from JJApp and not from companyMessageBean, so it works even
                // when this screen never loaded company data.
                if (JJApp.getInstance().getCompanyMessageBean() == null) {
                    ToastUtils.showShort(ManagerOrganizationUpdateActivity.this,"您还没有公司信息");
                    return;
                }
                Intent intent = new Intent();
                // The company id is stored in JJApp as the department to add into, and is also
                // passed as parentDepartmentId. The picker can therefore find the target from
                // either place.
                JJApp.getInstance().setAddMemberDepartmentId(JJApp.getInstance().getCompanyMessageBean().getCompany().getId());
                intent.putExtra("className","ManagerOrganizationUpdateActivity_friend_add");
                intent.putExtra("parentDepartmentId",JJApp.getInstance().getCompanyMessageBean().getCompany().getId());
                intent.setClass(ManagerOrganizationUpdateActivity.this, AddGroupMemberActivity.class);
                startActivity(intent);
            }
        });
        // Anchored to the window's decor view with zero offsets, so the popup appears in the
        // middle of the screen.
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_manager_organization;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // nextInt(1000) gives 0 to 999; see RANDOM_FLAG.
        RANDOM_FLAG = new Random().nextInt(1000);
        intent = getIntent();
        className = intent.getStringExtra("className");
        grade = intent.getStringExtra("grade");
        title_tv.setText("组织架构升级版");

        // Empties the app-wide add-member selection, so members picked in an earlier session don't
        // carry over into this one.
        if (JJApp.getInstance().getAddMemberList() !=null && JJApp.getInstance().getAddMemberList().size()>0){
            JJApp.getInstance().getAddMemberList().clear();
        }

        intent = getIntent();
         className = intent.getStringExtra("className");
         isSingle = intent.getBooleanExtra("isSingle",false);
        tagMemberMessage = intent.getStringExtra("tagMemberMessage");
        // OrganizationStructureActivity is browse mode. AddGroupMemberActivity is pick mode that
        // may carry group-chat context. The webH5, setting, add-department and add-member origins
        // are pick mode with results relayed back. Any other value leaves both flags false and
        // keeps the layout defaults.
        if (className.equals("OrganizationStructureActivity")){
            ll_bottom.setVisibility(View.VISIBLE);
            isAddMember =false;
        }else if (className.equals("AddGroupMemberActivity")){
            ll_bottom.setVisibility(View.GONE);
            isGroupChat = intent.getBooleanExtra("isGroupChat",false);
            if (isGroupChat){
                // These group-chat values are only stored here. They are forwarded on a department
                // tap, so the member picker can skip people already in the chat and send the
                // result to the right conversation.
                groupMemberList =  (List<PersonaInfoBean>) intent.getSerializableExtra("GroupMemberList");
                title = intent.getStringExtra("title");
                targetId =  intent.getStringExtra("Target_Id");
                isGroupChat = intent.getBooleanExtra("isGroupChat",false);
                chatType = getIntent().getStringExtra("chatType");
            }
            isAddMember = true;
            isH5AddMember =false;
            parentDepartmentId = intent.getStringExtra("parentDepartmentId");
            // Only pick modes show the unassigned-member row.
            rel_unassignedMember.setVisibility(View.VISIBLE);
        }else if (className.equals("webH5Activity") || className.equals("OrganizationSettingActivity") || className.equals("AddDepartmentActivity") ||className.equals("AddMemberActivity")){
            ll_bottom.setVisibility(View.GONE);
            isAddMember =true;
            isH5AddMember =true;
            rel_unassignedMember.setVisibility(View.VISIBLE);
        }




        // companyId comes from the persona info, while getDepartmentMessage takes its id from
        // companyMessageBean. Both must be set by JJApp before this runs. Without a company the
        // lists are never built, and only a toast is shown.
        if (JJApp.getInstance().getCompanyMessageBean() != null) {
            companyId = JJApp.getInstance().getPersonaInfoBean().getCompany().getId();
            companyMessageBean = JJApp.getInstance().getCompanyMessageBean();
             initAdapter();
            getDepartmentMessage();
        }else{
            ToastUtils.showShort(ManagerOrganizationUpdateActivity.this,"您还没有加入公司");
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (JJApp.getInstance().getCompanyMessageBean() != null) {
            companyId = JJApp.getInstance().getPersonaInfoBean().getCompany().getId();
            companyMessageBean = JJApp.getInstance().getCompanyMessageBean();
            // departmentBeanList is still null only if initAdapter has never run, for example when
            // initData found no company but one has been set since then. This check keeps the
            // adapters from being rebuilt on every resume.
            if (departmentBeanList == null) {
                initAdapter();
            }
            getDepartmentMessage();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the forwarded tag as soon as the screen leaves the foreground; see the field
        // comment.
        tagMemberMessage = "";
    }

    private void initAdapter() {

        // The breadcrumb scrolls horizontally, while the member and department lists below are
        // vertical.
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        myRecycleViewName.setLayoutManager(linearLayoutManager);
        nameList = new ArrayList<>();
        departmentNameAdapter = new DepartmentNameAdapter(this, nameList);
        myRecycleViewName.setAdapter(departmentNameAdapter);


        departmentMemberList = new ArrayList<>();
        departmentMemberAdapter = new DepartmentMemberAdapter(this, departmentMemberList);
        myMemberRecycleView.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is turned off so the member list scrolls together with its parent
        // layout and not on its own.
        myMemberRecycleView.setNestedScrollingEnabled(false);
        myMemberRecycleView.setAdapter(departmentMemberAdapter);
        departmentMemberAdapter.setOnItemClickListener(new DepartmentMemberAdapter.OnItemClickListener() {
            @Override
            public void itemClick(int position) {
                String userId = departmentMemberList.get(position).getId();
                String userName = departmentMemberList.get(position).getName();
                // RongMessageHelper.messageContent holds a pending message shared across screens.
                // When it is set, tapping a member sends it as a private file message to that
                // user. On success the content is cleared, a toast is shown, RESULT_OK is set and
                // this screen closes. On error it is only logged, the content stays pending and
                // the screen stays open.
                if (RongMessageHelper.messageContent!=null){
                    RongMessageHelper.sendFileMessage(userId, Conversation.ConversationType.PRIVATE,RongMessageHelper.messageContent,new IRongCallback.ISendMessageCallback() {
                        @Override
                        public void onAttached(Message message) {
                            LogUtils.printE(TAG,"ISendMessageCallback","保存数据库成功");
                        }

                        @Override
                        public void onSuccess(Message message) {
                            LogUtils.printE(TAG,"ISendMessageCallback","发送成功");
                            RongMessageHelper.messageContent = null;
                            ToastUtils.showShort(JJApp.getInstance(), "发送成功");
                            setResult(RESULT_OK);
                            finish();
                        }

                        @Override
                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                            LogUtils.printE(TAG,"ISendMessageCallback","发送失败");
                        }
                    });
                }else {
                    // With nothing pending, the tap opens the member's detail page using their id
                    // and name.
                    Intent intent = new Intent();
                    intent.putExtra("userId", userId);
                    intent.putExtra("userName", userName);
                    intent.setClass(ManagerOrganizationUpdateActivity.this, DepartmentMemberDetailActivity.class);
                    startActivity(intent);
                }
            }
        });

        departmentBeanList = new ArrayList<>();
        departmentAdapter = new DepartmentAdapter(this, departmentBeanList);
        myGroupRecycleView.setLayoutManager(new LinearLayoutManager(this));
        myGroupRecycleView.setAdapter(departmentAdapter);
        departmentAdapter.setOnDepartmentItemClickListener(new DepartmentAdapter.OnDepartmentItemClickListener() {
            @Override
            public void departmentItemClick(int position) {
                Intent intent = new Intent();
                // In pick modes, the mode flags, the tag and any group-chat context are forwarded
                // to the per-department member picker, together with the tapped department's id as
                // parentDepartmentId.
                if (isAddMember) {
                    intent.putExtra("isGroupChat",isGroupChat);
                    intent.putExtra("isSingle",isSingle);
                    intent.putExtra("tagMemberMessage",tagMemberMessage);
                    intent.putExtra("className","ManagerOrganizationActivity");
                    Bundle bundle = new Bundle();
                    if (isGroupChat){
                        // The member list travels as a Serializable in a Bundle, so the list held
                        // in groupMemberList must itself be serializable.
                        bundle.putSerializable("GroupMemberList", (Serializable) groupMemberList);
                        intent.putExtras(bundle);
                        intent.putExtra("chatType", chatType);
                        intent.putExtra("Target_Id", targetId);
                        intent.putExtra("title", title);
                    }
                    intent.putExtra("showBottom", true);
                    intent.putExtra("parentDepartmentId", departmentBeanList.get(position).getId());
                    intent.setClass(ManagerOrganizationUpdateActivity.this, AddMemberByDepartmentActivity.class);
                    // In H5 mode the picker is started for a result, so its selection returns
                    // through onActivityResult and is relayed to this screen's caller.
                    if (isH5AddMember){
                        intent.putExtra("isH5View",true);
                        startActivityForResult(intent,ConfigUrl.RequestCode.ORGANIZATION_MEMBER);
                    }else{
                        intent.putExtra("isH5View",false);
                        startActivity(intent);
                    }
                } else {
                    intent.putExtra("showBottom", true);
                    intent.putExtra("parentDepartmentId", departmentBeanList.get(position).getId());
                    intent.putExtra("parentDepartmentName",departmentBeanList.get(position).getName());
                    // In browse mode the grade is turned into a String by adding it to "", because
                    // DepartmentActivity reads it as a string extra.
                    intent.putExtra("grade",departmentBeanList.get(position).getGrade()+"");
                    intent.setClass(ManagerOrganizationUpdateActivity.this, DepartmentActivity.class);
                    startActivity(intent);
                }
            }
        });
    }


    /**
     * Posts the company id and tags the call with RANDOM_FLAG, so the reply can be matched in
     * onResponseEvent(ResponseEvent). The reply replaces every list on the screen.
     */
    private void getDepartmentMessage() {
        Map<String, Object> body = new HashMap<>();
        body.put("id",JJApp.getInstance().getCompanyMessageBean().getCompany().getId());
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.getDepartmentMessage, getApplicationContext(), body, RANDOM_FLAG);
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent responseEvent){
        // Events that carry a different type come from other requests and are ignored here. On
        // success the body is parsed only when the server marks it successful, and a failed
        // request shows the shared HTTP error text.
        if (responseEvent.type == RANDOM_FLAG){
            int status = responseEvent.status;
            // status 2: request completed, status 3: request failed
            if (status == ConfigUrl.Status.onSuccess) {
                if (responseEvent.success){
                    DepartmentMessageBean departmentMessageBean = JsonUtils.jsonToObjectForFastJson(responseEvent.body,DepartmentMessageBean.class);
                    setDepartmentMessage(departmentMessageBean);
                }
            } else if (status == ConfigUrl.Status.onError) {
                ToastUtils.showShort(getApplicationContext(),getResources().getString(R.string.jiJi_command_http_error));
            }
        }
    }

    /**
     * Fills the three lists from one response. For example, a deptNameStr of "Sales-East" splits
     * into the breadcrumb ["Sales", "East"]. When deptNameStr is empty, nameList is cleared but
     * the adapter isn't given the list again.
     */
    private void setDepartmentMessage(DepartmentMessageBean departmentMessageBean) {
        nameList.clear();
        String deptNameStr = departmentMessageBean.getDeptNameStr();
        if (!TextUtils.isEmpty(deptNameStr)) {
            String[] names = deptNameStr.split("-");
            for (int i = 0; i < names.length; i++) {
                nameList.add(names[i]);
            }
            departmentNameAdapter.setDepartmentNameList(nameList);
        }

        primaryPersonBean = departmentMessageBean.getPrimaryPerson();
        departmentMemberList.clear();


        List<DepartmentMessageBean.UserListBean> userListBeans = departmentMessageBean.getUserList();
        // When the member list is empty, the placeholder and list visibility are left as they
        // were, unlike the department branch below, which switches them in both directions.
        if (userListBeans != null && userListBeans.size() > 0){
            iv_noData_member.setVisibility(View.GONE);
            myMemberRecycleView.setVisibility(View.VISIBLE);
            departmentMemberList.addAll(userListBeans);
        }
        // The adapter is given the list again even when it is empty, so members from the previous
        // response are removed.
        departmentMemberAdapter.setDepartmentMemberList(departmentMemberList);


        departmentBeanList.clear();
        List<DepartmentMessageBean.OfficeListBean> officeListBeans = departmentMessageBean.getOfficeList();
        // A non-empty department list hides the placeholder image. An empty or null list shows the
        // placeholder and hides the list.
        if (officeListBeans != null && officeListBeans.size() > 0){
            iv_noData_department.setVisibility(View.GONE);
            myGroupRecycleView.setVisibility(View.VISIBLE);
            departmentBeanList.addAll(officeListBeans);
        }else{
            iv_noData_department.setVisibility(View.VISIBLE);
            myGroupRecycleView.setVisibility(View.GONE);
        }
        departmentAdapter.setDepartmentBeanList(departmentBeanList);


    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(String string){

        // Any of these four change notices reloads the company data for the user's company. Other
        // strings on the bus are ignored.
        if (string.equals("UPDATE_COMPANY_MESSAGE") || string.equals("DELETE_DEPARTMENT") || string.equals("ADD_CHILD_DEPARTMENT") || string.equals("CHANGE_DEPARTMENT_MESSAGE")){
            getCompanyMessage(JJApp.getInstance().getPersonaInfoBean().getCompany().getId());
        }

    }

    private void getCompanyMessage(String id) {
        Map<String, Object> body = new HashMap<>();
        body.put("companyId",id);
        // The session id is added to the URL as a ";JSESSIONID=" path parameter. The request is
        // tagged with the shared getCompanyMessage type rather than RANDOM_FLAG, so the department
        // handler here doesn't process its reply.
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.getCompanyMessage + ";JSESSIONID="+ JJApp.getInstance().getJESSIONID(), getApplicationContext(), body, ConfigUrl.Type.getCompanyMessage);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from ORGANIZATION_MEMBER launches that carry data are handled. The returned
        // "className" extra must be present, because equals is called on it directly.
        if (requestCode == ConfigUrl.RequestCode.ORGANIZATION_MEMBER && data != null){
            String classNamefromActivity = data.getStringExtra("className");
            if (classNamefromActivity.equals("SwitchUnassignMemberActivity")){
                // A selection from the unassigned switcher is passed on under the key
                // "unassignMemberList", renamed from the "addUnssignMemberList" key it arrived
                // with. It carries the source className so the caller can tell the two cases
                // apart.
                List<PersonaInfoBean> addUnssignMemberList = (List<PersonaInfoBean>) data.getSerializableExtra("addUnssignMemberList");
                Intent intent = new Intent();
                intent.putExtra("className", classNamefromActivity);
                Bundle bundle = new Bundle();
                bundle.putSerializable("unassignMemberList", (Serializable) addUnssignMemberList);
                intent.putExtras(bundle);
                // Both branches finish with result code 706. This screen closes right after
                // relaying, so control returns to the screen that opened it in an H5/setting mode.
                setResult(706, intent);
                finish();
            }else if (classNamefromActivity.equals("AddMemberByDepartmentActivity")){
                List<PersonaInfoBean> personaInfoBeans = (List<PersonaInfoBean>) data.getSerializableExtra("addDepartmentMemberList");
                Intent intent = new Intent();
                intent.putExtra("className", classNamefromActivity);
                Bundle bundle = new Bundle();
                // A department-picker selection is passed on under the same
                // "addDepartmentMemberList" key it arrived with.
                bundle.putSerializable("addDepartmentMemberList", (Serializable) personaInfoBeans);
                intent.putExtras(bundle);
                setResult(706, intent);
                finish();

            }
        }
    }
}

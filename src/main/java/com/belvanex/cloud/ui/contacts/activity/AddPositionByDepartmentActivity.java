/*
 * Lets the user walk the organization tree one department at a time and pick positions, collecting
 * the choices in a list kept on the JJApp application singleton. Each child department opens
 * another instance of this same activity, so a selection made at one level is still there at the
 * others. On start it reads mode flags from the launching intent, builds the adapters, and posts a
 * company request. That request's event-bus reply triggers the department request, which fills the
 * breadcrumb, position and sub-department lists. Confirming, or a search or child screen returning
 * under ORGANIZATION_MEMBER, finishes with a result code and className chosen by the launch mode.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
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
import com.belvanex.cloud.ui.contacts.adapter.AddDepartmentPositionItemAdapter;
import com.belvanex.cloud.ui.contacts.adapter.DepartmentAdapter;
import com.belvanex.cloud.ui.contacts.adapter.DepartmentNameAdapter;
import com.belvanex.cloud.ui.contacts.adapter.SwitchDepartmentPositionAdapter;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.ToastUtils;
import com.belvanex.cloud.view.LoadingView;
import com.tencent.mars.xlog.Log;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.rong.imlib.model.Conversation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class AddPositionByDepartmentActivity extends BaseActivity {

    @BindView(R.id.iv_noData_member)
    ImageView iv_noData_member;
    @BindView(R.id.addMember_recycleView)
    RecyclerView addMemberRecycleView;
    @BindView(R.id.iv_noData_department)
    ImageView iv_noData_department;
    @BindView(R.id.myGroup_recycleView)
    RecyclerView myGroupRecycleView;
    @BindView(R.id.myMember_recycleView)
    RecyclerView myMemberRecycleView;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.tv_unassignedMemberCount)
    TextView tv_unassignedMemberCount;
    @BindView(R.id.tv_addMemberCount)
    TextView tv_addMemberCount;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.rel_unassignedMember)
    RelativeLayout rel_unassignedMember;
    @BindView(R.id.cb_switchAll)
    CheckBox cb_switchAll;
    @BindView(R.id.ll_bottom_addMember)
    LinearLayout ll_bottom_addMember;
    @BindView(R.id.myRecycleView_nameList)
    RecyclerView myRecycleViewName;
    @BindView(R.id.right_tv)
    TextView right_tv;
    @BindView(R.id.ll_switchAll)
    LinearLayout ll_switchAll;

    private Conversation.ConversationType mConversationType;
    private boolean isGroupChat;
    private String targetId;
    /**
     * Preselected entries passed in by the caller, in the form id_name and comma separated;
     * initAdapter parses them into the shared selection.
     */
    private String tagMemberMessage;

    private List<PersonaInfoBean> groupMemberList;
    private List<String> addMemberList;
    private DepartmentAdapter departmentAdapter;
    private List<DepartmentMessageBean.OfficeListBean> departmentBeanList;
    private List<DepartmentMessageBean.PositionListBean> departmentMemberList;
    private DepartmentNameAdapter departmentNameAdapter;
    private List<String> nameList;
    private SwitchDepartmentPositionAdapter switchDepartmentMemberAdapter;
    private String chatType;
    private boolean isSingle;
    private String className;
    private String departmentId;
    private CompanyMessageBean companyMessageBean;
    private DepartmentMessageBean departmentMessageBean;
    private String title;
    private Intent intent;

    /**
     * Local view of JJApp's selection. After every change it is reassigned from
     * JJApp.getInstance().getAddMemberList(), so the bottom bar, the count and the adapters all
     * show the same list.
     */
    private List<SwitchMessageBean> addDepartmentMemberList; //底部头像显示bean
    private AddDepartmentPositionItemAdapter addDepartmentMemberHeadImageAdapter; //底部头像
    public LoadingView mLoadingView;
    /**
     * Request type used to tag this instance's department request. Every subscribed instance on
     * the stack sees every ResponseEvent, so this tag lets an instance act only on its own
     * department reply. It is drawn in the range 0 to 999.
     */
    private int RANDOM_FLAG;
    /**
     * Launch-mode flags. Together with code and resuest_code they decide which screen a department
     * tap opens and which result code confirmAdd returns.
     */
    private boolean isDepartmentSelect;
    private boolean isH5View;
    private StringBuffer fuctionid;
    /**
     * Set by getCompanyMessage. Company replies are ignored until this instance has sent its own
     * company request.
     */
    private boolean flag = false;
    /**
     * Read from the code_only extra. The value 800 forces the H5 route when a sub-department is
     * opened.
     */
    private int code;
    /**
     * Function id sent with the department request. It is cleared to empty when the intent gives
     * nothing or the literal "null", or when the server marks the user as business administrator.
     */
    private String type;
    /**
     * Caller's request code from the requestCode extra. It selects the notice-member route in the
     * click handlers and in confirmAdd.
     */
    int resuest_code = 0;

    /**
     * Defaults so code and type hold known values before initData overwrites them from the intent.
     */
    public AddPositionByDepartmentActivity() {
        fuctionid = new StringBuffer();
        code = 0;
        type = "";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_department_position_member;
    }

    @Override
    public boolean useEventBus() {
        // Needed so the two @Subscribe onResponseEvent methods receive network replies and string
        // notifications.
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Redraws until the tag differs from the company request type, so the two branches of
        // onResponseEvent can never both match one event.
        do {
            RANDOM_FLAG = new Random().nextInt(1000);
        } while (RANDOM_FLAG == ConfigUrl.Type.getCompanyMessage);
        title_tv.setText("组织架构");
        intent = getIntent();
        isSingle = intent.getBooleanExtra("isSingle", false);
        isDepartmentSelect = intent.getBooleanExtra("isDepartmentSelect", false);
        // May be null when the caller passes no selection; initAdapter then starts an empty list.
        addDepartmentMemberList = (List<SwitchMessageBean>) intent.getSerializableExtra("addDepartmentMemberList");
        // Single-choice mode hides the select-all row, because selecting every position would
        // break the one-position rule.
        if (isSingle) {
            ll_switchAll.setVisibility(View.GONE);
        }
        tagMemberMessage = intent.getStringExtra("tagMemberMessage");
        className = intent.getStringExtra("className");
        departmentId = intent.getStringExtra("parentDepartmentId");
        isH5View = intent.getBooleanExtra("isH5View", false);
        resuest_code = intent.getIntExtra("requestCode", 0);
        code = intent.getIntExtra("code_only", 0);
        //获取函数id
        type = intent.getStringExtra("type");
        // Normalizes type so the department request never sends null or the text "null" as
        // functionId.
        if(TextUtils.isEmpty(type)||"null".equals(type)){
            type = "";
        }
        // Defaults className so the trim() on the next check cannot throw on a missing extra.
        if (TextUtils.isEmpty(className)) {
            className = "";
        }

        // When adding a department from the organization manager, browsing always starts at the
        // company root, whatever parentDepartmentId was passed.
        if (className.trim().equals("ManagerOrganizationUpdateActivity_orgstruct_add")) {//新增部门
            if (JJApp.getInstance().getCompanyMessageBean() != null && JJApp.getInstance().getCompanyMessageBean().getCompany() != null)
                departmentId = JJApp.getInstance().getCompanyMessageBean().getCompany().getId();
        }
        // The unassigned-members row appears only at the company root, that is when departmentId
        // equals the cached company id. It stays hidden for sub-departments and when no company is
        // cached.
        if (JJApp.getInstance().getCompanyMessageBean() != null && JJApp.getInstance().getCompanyMessageBean().getCompany() != null) {
            if (!TextUtils.isEmpty(departmentId) && departmentId.equals(JJApp.getInstance().getCompanyMessageBean().getCompany().getId().trim())) {//公司
                rel_unassignedMember.setVisibility(View.VISIBLE);
            } else {
                rel_unassignedMember.setVisibility(View.GONE);
            }
        } else {
            rel_unassignedMember.setVisibility(View.GONE);
        }
        //初始化Adapter
        initAdapter();
        // Without a cached company bean no request is sent, and the lists stay empty.
        if (JJApp.getInstance().getCompanyMessageBean() != null && JJApp.getInstance().getCompanyMessageBean().getCompany() != null) {
            getCompanyMessage(JJApp.getInstance().getCompanyMessageBean().getCompany().getId());
        }

        // Created after the request is posted. The start and stop methods check for null, so an
        // event that arrives before this assignment does not touch the spinner.
        mLoadingView = new LoadingView(this);
        mLoadingView.setAddMember(true);

        //设置不可编辑
        et_search.setCursorVisible(false);
        et_search.setFocusable(false);
        et_search.setFocusableInTouchMode(false);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Builds the breadcrumb, position, sub-department and bottom-bar adapters and wires their
     * listeners. An incoming selection is handed to JJApp as the shared list; otherwise a fresh
     * empty list is used.
     */
    private void initAdapter() {
        if (addDepartmentMemberList != null) {
            JJApp.getInstance().setAddMemberList(addDepartmentMemberList);
            tv_addMemberCount.setText("(" + addDepartmentMemberList.size() + ")");
        } else {
            addDepartmentMemberList = new ArrayList<>();
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        myRecycleViewName.setLayoutManager(linearLayoutManager);
        nameList = new ArrayList<>();
        departmentNameAdapter = new DepartmentNameAdapter(this, nameList);
        myRecycleViewName.setAdapter(departmentNameAdapter);
        //职位列表
        departmentMemberList = new ArrayList<>();
        // The position adapter also gets the current selection, so rows that are already chosen
        // can show as checked.
        switchDepartmentMemberAdapter = new SwitchDepartmentPositionAdapter(this, departmentMemberList, addDepartmentMemberList);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        myMemberRecycleView.setLayoutManager(linearLayoutManager2);
        myMemberRecycleView.setNestedScrollingEnabled(false);
        myMemberRecycleView.setAdapter(switchDepartmentMemberAdapter);
        switchDepartmentMemberAdapter.setOnItemCheckListener(new SwitchDepartmentPositionAdapter.OnItemCheckListener() {
            @Override
            public void itemCheck(int position, CheckBox cb_checkMember) {
                // In single mode a second check is rejected and its box unticked. For example,
                // with one position already chosen, ticking another shows the toast and leaves the
                // list size at 1.
                if (isSingle && addDepartmentMemberList.size() > 0) {
                    ToastUtils.showShort(getApplicationContext(), "请选择单个职位");
                    cb_checkMember.setChecked(false);
                    return;
                }
                //这里添加
                SwitchMessageBean switchMessageBean = new SwitchMessageBean(departmentMemberList.get(position).getId(), departmentMemberList.get(position).getName(), "");
                DepartmentMessageBean.PositionListBean positionBean = departmentMemberList.get(position);
                if (positionBean != null) {
                    switchMessageBean.setPositionId(positionBean.getId());
                    switchMessageBean.setPositionName(positionBean.getName());
                }
                DepartmentMessageBean.PositionListBean.OfficeBeanXX officeBeanXX = departmentMemberList.get(position).getOffice();
                if (officeBeanXX != null) {
                    switchMessageBean.setDepartMentId(officeBeanXX.getId());
                }
                // Duplicates are kept out by position id, so ticking a position already chosen at
                // another level adds nothing.
                if (!JJApp.getInstance().hasSwitchPositionById(switchMessageBean.getPositionId())) {
                    JJApp.getInstance().addSwitchMember(switchMessageBean);
                }
                addDepartmentMemberList = JJApp.getInstance().getAddMemberList();
                //设置头像
                addDepartmentMemberHeadImageAdapter.setDepartMemberList(addDepartmentMemberList);
                //设置数目
                tv_addMemberCount.setText("(" + addDepartmentMemberList.size() + ")");
            }
        });

        switchDepartmentMemberAdapter.setOnItemUnCheckListener(new SwitchDepartmentPositionAdapter.OnItemUnCheckListener() {
            @Override
            public void itemCheck(int position) {
                // Removes by position id from the shared list, then re-reads it so the bottom bar
                // and count match.
                JJApp.getInstance().removeSwitchMemberByPositionId(departmentMemberList.get(position).getId());
                addDepartmentMemberList = JJApp.getInstance().getAddMemberList();
                //设置头像
                addDepartmentMemberHeadImageAdapter.setDepartMemberList(addDepartmentMemberList);
                //设置数目
                tv_addMemberCount.setText("(" + addDepartmentMemberList.size() + ")");
            }
        });
        // Ticking adds every position loaded for this department and skips those already present
        // by position id; unlike a single tick, it sets no department id. Unticking removes all of
        // this department's positions, including ones chosen before select-all. For example, with
        // 3 positions loaded and 1 already chosen, ticking raises the count by 2.
        cb_switchAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    switchDepartmentMemberAdapter.switchAll();
                    for (int i = 0; i < departmentMemberList.size(); i++) {
                        SwitchMessageBean switchMessagesBean = new SwitchMessageBean(departmentMemberList.get(i).getId(), departmentMemberList.get(i).getName(), null);
                        if (departmentMemberList.get(i) != null) {
                            switchMessagesBean.setPositionId(departmentMemberList.get(i).getId());
                            switchMessagesBean.setPositionName(departmentMemberList.get(i).getName());
                        }
                        if (!JJApp.getInstance().hasSwitchPositionById(switchMessagesBean.getPositionId())) {
                            JJApp.getInstance().addSwitchMember(switchMessagesBean);
                        }
                    }
                } else {
                    switchDepartmentMemberAdapter.neverAll();
                    for (int i = 0; i < departmentMemberList.size(); i++) {
                        JJApp.getInstance().removeSwitchMemberByPositionId(departmentMemberList.get(i).getId());
                    }
                }
                addDepartmentMemberList = JJApp.getInstance().getAddMemberList();
                //设置数目
                tv_addMemberCount.setText("(" + addDepartmentMemberList.size() + ")");
                //设置头像
                addDepartmentMemberHeadImageAdapter.setDepartMemberList(addDepartmentMemberList);
            }
        });
        //部门信息
        departmentBeanList = new ArrayList<>();
        departmentAdapter = new DepartmentAdapter(this, departmentBeanList);
        myGroupRecycleView.setLayoutManager(new LinearLayoutManager(this));
        myGroupRecycleView.setNestedScrollingEnabled(false);
        myGroupRecycleView.setAdapter(departmentAdapter);
        departmentAdapter.setOnDepartmentItemClickListener(new DepartmentAdapter.OnDepartmentItemClickListener() {
            @Override
            public void departmentItemClick(int position) {
                // Cleared before the child is opened, so the child does not parse and add the
                // preselected entries again; they are already in JJApp's list.
                tagMemberMessage = "";
                Intent intentNext = new Intent();
                intentNext.putExtra("isGroupChat", isGroupChat);
                intentNext.putExtra("isSingle", isSingle);
                intentNext.putExtra("parentDepartmentId", departmentBeanList.get(position).getId());
                intentNext.putExtra("tagMemberMessage", tagMemberMessage);
                intentNext.putExtra("className", "AddPositionByDepartmentActivity");
                // The child receives the current selection, and its initAdapter hands the
                // selection back to JJApp as the shared list.
                intentNext.putExtra("addDepartmentMemberList", (Serializable) addDepartmentMemberList);
                intentNext.putExtra("requestCode",resuest_code);
                intentNext.putExtra("code_only",code);
                intentNext.putExtra("type",type);
                intentNext.setClass(AddPositionByDepartmentActivity.this, AddPositionByDepartmentActivity.class);
                // && binds tighter than ||, so this reads (isH5View && !isDepartmentSelect) ||
                // code == 800. For example, code 800 takes this branch even when
                // isDepartmentSelect is true.
                if (isH5View && !isDepartmentSelect || code == 800) {
                    intentNext.putExtra("isH5View", true);
                    // The child's ORGANIZATION_MEMBER result reaches onActivityResult, which
                    // forwards it with 706 and finishes, so a whole chain of nested levels closes
                    // one after another.
                    startActivityForResult(intentNext,ConfigUrl.RequestCode.ORGANIZATION_MEMBER);
                } else if (isDepartmentSelect) {
                    intentNext.putExtra("isDepartmentSelect", true);
                    // In department-select mode the child confirms by setting JJApp's confirm flag
                    // and returning 720, with no list in the result.
                    startActivityForResult(intentNext, ConfigUrl.RequestCode.REQUEST_DEPARTMENT_CODE);
                }else if(resuest_code == ConfigUrl.RequestCode.REQUEST_NOTICE_MEMBER_CODE){
                    startActivityForResult(intentNext,ConfigUrl.RequestCode.REQUEST_NOTICE_MEMBER_CODE);
                }else if(resuest_code == ConfigUrl.RequestCode.REQUEST_ADD_MEMBER_FROM_ORG_MANAGER){
                    intentNext.putExtra("isH5View",false);
                    startActivityForResult(intentNext,ConfigUrl.RequestCode.REQUEST_NOTICE_MEMBER_CODE);
                } else {
                    intentNext.putExtra("isH5View", false);
                    // No result comes back on this route; the selection stays shared only through
                    // JJApp.
                    startActivity(intentNext);
                }
            }
        });

        //下方选中的用户
        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(this);
        linearLayoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);
        addDepartmentMemberHeadImageAdapter = new AddDepartmentPositionItemAdapter(this, addDepartmentMemberList);
        addMemberRecycleView.setLayoutManager(linearLayoutManager3);
        addMemberRecycleView.setAdapter(addDepartmentMemberHeadImageAdapter);

        //预先传入的成员，格式为 id_name，多个以逗号分隔
        if (!TextUtils.isEmpty(tagMemberMessage)) {
            //存在多个情况
            if (tagMemberMessage.contains(",")) {
                // For example, "12_Manager,15_Clerk" gives two entries, (12, Manager) and (15,
                // Clerk). Each piece must contain an underscore, because index 1 of its split is
                // read.
                String[] str = tagMemberMessage.split(",");
                for (int i = 0; i < str.length; i++) {
                    String[] str_user = str[i].split("_");
                    SwitchMessageBean switchMessagesBean = new SwitchMessageBean(str_user[0], str_user[1], null);
                    JJApp.getInstance().addSwitchMember(switchMessagesBean);
                }
            } else {
                String[] str_user = tagMemberMessage.split("_");
                SwitchMessageBean switchMessagesBean = new SwitchMessageBean(str_user[0], str_user[1], null);
                JJApp.getInstance().addSwitchMember(switchMessagesBean);
            }
            addDepartmentMemberList = JJApp.getInstance().getAddMemberList();
            //设置头像
            addDepartmentMemberHeadImageAdapter.setDepartMemberList(addDepartmentMemberList);
            //设置数目
            tv_addMemberCount.setText("(" + addDepartmentMemberList.size() + ")");
        }
        // When the adapter reports that the user lacks permissions, select-all is hidden.
        switchDepartmentMemberAdapter.setIPermission(new SwitchDepartmentPositionAdapter.IPermissions() {
            @Override
            public void noPermissions() {
                cb_switchAll.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Company request with functionId fixed to "2". Its reply carries the shared getCompanyMessage
     * type, not RANDOM_FLAG, so flag is what gates handling in onResponseEvent.
     */
    private void getCompanyMessage(String companyId) {
        flag = true;
        HashMap<String, String> map = new HashMap<>();
        map.put("companyId", companyId);
        map.put("functionId", "2");
        map.put("userId",JJApp.getInstance().getPersonaInfoBean().getId());
        // The session id is appended to the URL path as a ;JSESSIONID= segment, not sent as a form
        // field.
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.getCompanyMessage + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), getApplicationContext(), map, ConfigUrl.Type.getCompanyMessage);
    }

    @OnClick(R.id.iv_back)
    void finishCurrentView() {
        finish();
    }

    @OnClick(R.id.et_search)
    void search() {
        Intent intent1 = new Intent(AddPositionByDepartmentActivity.this, OrgnazationPositionSearchActivity.class);
        intent1.putExtra("isSingle", isSingle);
        intent1.putExtra("type", type);
        intent1.putExtra("searchType", "position");
        intent1.putExtra("addDepartmentMemberList", (Serializable) addDepartmentMemberList);
        startActivityForResult(intent1, ConfigUrl.RequestCode.ORGANIZATION_MEMBER);
    }

    /**
     * 确认添加
     */
    @OnClick(R.id.ll_confirm)
    void confirmAdd() {
        if (addDepartmentMemberList.size() > 0) {
            // Guards again at confirm time. For example, with 2 entries chosen in single mode, a
            // toast is shown and the screen stays open.
            if (isSingle && addDepartmentMemberList.size() > 1) {
                ToastUtils.showShort(this, "请选择单个职位");
                return;
            }
            if (isH5View) {//从H5页面跳过来
                Intent intent1 = new Intent();
                intent1.putExtra("className", "AddPositionByDepartmentActivity");
                Bundle bundle = new Bundle();
                bundle.putSerializable("addDepartmentMemberList", (Serializable) addDepartmentMemberList);
                intent1.putExtras(bundle);
                setResult(706, intent1);
                finish();
            } else {
                if (isDepartmentSelect) {
                    Intent intent1 = new Intent();
                    intent1.putExtra("className", "AddMemberByDepartmentActivity_select");
                    JJApp.getInstance().setConfirm(true);
                    setResult(720, intent1);
                    finish();
                } else if(resuest_code == ConfigUrl.RequestCode.REQUEST_NOTICE_MEMBER_CODE){
                    JJApp.getInstance().setNoticeMembers(addDepartmentMemberList);
                    JJApp.getInstance().setConfirm(true);
                    Intent intent = new Intent();
                    intent.putExtra("className","SwitchReceiveMemberActivity_member");
                    setResult(721,intent);
                    finish();
                }
                else {
                    // Code 800 and any other mode hand the list back with 706, as the H5 route does.
                    Intent intent1 = new Intent();
                    intent1.putExtra("className", "AddPositionByDepartmentActivity");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("addDepartmentMemberList", (Serializable) addDepartmentMemberList);
                    intent1.putExtras(bundle);
                    setResult(706, intent1);
                    finish();
                }
            }
        } else {
            Intent intent1 = new Intent();
            intent1.putExtra("className", "AddPositionByDepartmentActivity");
            Bundle bundle = new Bundle();
            bundle.putSerializable("addDepartmentMemberList", (Serializable) addDepartmentMemberList);
            intent1.putExtras(bundle);
            setResult(706, intent1);
            finish();
        }

    }

    /**
     * 显示未分组成员数据
     */
    @OnClick(R.id.rel_unassignedMember)
    void unassignedMember() {
        Intent intent = new Intent();
        intent.setClass(this, SwitchUnassignMemberActivity.class);
        intent.putExtra("selectPosition", true);
        if (isDepartmentSelect) {
            intent.putExtra("isDepartmentSelect", true);
            intent.putExtra("isSingle", isSingle);
            intent.putExtra("className", "AddPositionByDepartmentActivity");
            startActivityForResult(intent, ConfigUrl.RequestCode.REQUEST_DEPARTMENT_CODE);
        } else if (resuest_code == ConfigUrl.RequestCode.REQUEST_NOTICE_MEMBER_CODE) {
            intent.putExtra("isSingle", isSingle);
            intent.putExtra("className", "AddPositionByDepartmentActivity");
            intent.putExtra("requestCode", resuest_code);
            startActivityForResult(intent, ConfigUrl.RequestCode.REQUEST_NOTICE_MEMBER_CODE);
        }
        else if (isH5View) {
            intent.putExtra("isSingle", isSingle);
            intent.putExtra("className", "AddPositionByDepartmentActivity");
            startActivityForResult(intent, ConfigUrl.RequestCode.ORGANIZATION_MEMBER);
        } else {
            // The default route always opens the screen in multi-select mode and uses JJApp's
            // stored department id, not this screen's departmentId.
            intent.putExtra("isSingle", false);
            intent.putExtra("className", "AddPositionByDepartmentActivity");
            intent.putExtra("parentDepartmentId", JJApp.getInstance().getAddMemberDepartmentId()); //获取添加员工时的公司
            startActivity(intent);
        }

    }

    /**
     * Falls back to the company id when no department id is set. If no company is cached either,
     * it shows a toast and sends nothing.
     */
    private void getDepartmentMessage() {
        if (TextUtils.isEmpty(departmentId)) {
            if (JJApp.getInstance().getCompanyMessageBean() == null || JJApp.getInstance().getCompanyMessageBean().getCompany() == null) {
                ToastUtils.showShort(getBaseContext(), "部门id获取失败!");
                return;
            }
            departmentId = JJApp.getInstance().getCompanyMessageBean().getCompany().getId();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("id", departmentId);//自身部门Id.公司Id
        map.put("userId", JJApp.getInstance().getPersonaInfoBean().getId());
        // type may already have been cleared by the company reply, in which case an empty
        // functionId is sent.
        map.put("functionId", type);
        // Tagged with RANDOM_FLAG so that only this instance handles the reply.
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.getDepartmentMessage + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), getApplicationContext(), map, RANDOM_FLAG);
    }

    //请求回调数据
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {
        if (event.type == RANDOM_FLAG) {
            switch (event.status) {
                case ConfigUrl.Status.onStart:
                    loadingViewStartAnimation();
                    break;
                case ConfigUrl.Status.onSuccess:
                    loadingViewStopAnimation();
                    // A reply with success false stops the spinner and changes nothing on screen,
                    // with no toast.
                    if (event.success) {
                        departmentMessageBean = JsonUtils.jsonToObjectForFastJson(event.body, DepartmentMessageBean.class);
                        if(departmentMessageBean != null ){
                            setDepartmentMessage(departmentMessageBean);
                        }
                    }
                    break;
                case ConfigUrl.Status.onError:
                    loadingViewStopAnimation();
                    ToastUtils.showShort(getApplicationContext(), getResources().getString(R.string.network_request_error));
                    break;
            }
        } else if (event.type == ConfigUrl.Type.getCompanyMessage) {
            if (flag) {
                switch (event.status) {
                    case ConfigUrl.Status.onStart:
                        break;
                    case ConfigUrl.Status.onSuccess:
                        if (event.success) {
                            companyMessageBean = JsonUtils.jsonToObjectForFastJson(event.body, CompanyMessageBean.class);
                            // Must be stored before setCompanyMessage, which reads the count from
                            // JJApp and not from the local field.
                            JJApp.getInstance().setCompanyMessageBean(companyMessageBean);
                            setCompanyMessage();
                            // Administrators get an empty function id, cleared before the
                            // department request below reads type.
                            if(companyMessageBean.isBusinessAdministrator()){
                                type = "";
                            }
                            // The department request runs only after a successful company reply,
                            // so the breadcrumb and lists never load without one.
                            getDepartmentMessage();
                        }
                        break;
                    case ConfigUrl.Status.onError:
                        ToastUtils.showShort(getApplicationContext(), getResources().getString(R.string.network_request_error));
                        break;
                }
            }
        }
    }

    /**
     * 赋值数据
     */
    private void setCompanyMessage() {
        // A null count hides the badge; zero is still shown as "0".
        if (JJApp.getInstance().getCompanyMessageBean().getNoOfficeUserCount() == null) {
            tv_unassignedMemberCount.setVisibility(View.GONE);
        } else {
            tv_unassignedMemberCount.setVisibility(View.VISIBLE);
            tv_unassignedMemberCount.setText("" + JJApp.getInstance().getCompanyMessageBean().getNoOfficeUserCount());
        }
    }

    /**
     * 赋值数据
     */
    private void setDepartmentMessage(DepartmentMessageBean departmentMessageBean) {
        // Splits the department path into breadcrumb crumbs. For example, "Company-Sales-East"
        // gives three crumbs; an empty path leaves the old breadcrumb as it was.
        String deptNameStr = departmentMessageBean.getDeptNameStr();
        if (!TextUtils.isEmpty(deptNameStr)) {
            String[] nameStr = deptNameStr.split("-");
            nameList.clear();
            for (int i = 0; i < nameStr.length; i++) {
                nameList.add(nameStr[i]);
            }
            departmentNameAdapter.setDepartmentNameList(nameList);
        }
        // Clears type again from the department reply, so the value passed to the position adapter
        // below reflects administrator status.
        if(departmentMessageBean.isBusinessAdministrator()){
            type = "";
        }
        //职位列表
        List<DepartmentMessageBean.PositionListBean> memberMessageBeanList = departmentMessageBean.getPositionList();
        DepartmentMessageBean.OfficeBean officeBean = departmentMessageBean.getOffice();
        // A null or empty position list leaves the current rows and the no-data image untouched,
        // but the adapter is still refreshed with the office and type.
        if (memberMessageBeanList != null && memberMessageBeanList.size() > 0) {
            iv_noData_member.setVisibility(View.GONE);
            myMemberRecycleView.setVisibility(View.VISIBLE);
            departmentMemberList.clear();
            departmentMemberList.addAll(memberMessageBeanList);
        }

        switchDepartmentMemberAdapter.setDepartmentMemberList(departmentMemberList, officeBean,type);
        //下级部门列表
        List<DepartmentMessageBean.OfficeListBean> officeListBeans = departmentMessageBean.getOfficeList();
        // Sub-departments follow the same rule: an empty list keeps the existing rows and the
        // adapter is not updated.
        if (officeListBeans != null && officeListBeans.size() > 0) {
            iv_noData_department.setVisibility(View.GONE);
            myGroupRecycleView.setVisibility(View.VISIBLE);
            departmentBeanList.clear();
            departmentBeanList.addAll(officeListBeans);
            //设置Adapter
            departmentAdapter.setDepartmentBeanList(departmentBeanList);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ConfigUrl.RequestCode.ORGANIZATION_MEMBER && data != null) {
            List<SwitchMessageBean> resultList = (List<SwitchMessageBean>) data.getSerializableExtra("addDepartmentMemberList");
            Intent intent1 = new Intent();
            intent1.putExtra("className", "AddPositionByDepartmentActivity");
            Bundle bundle = new Bundle();
            bundle.putSerializable("addDepartmentMemberList", (Serializable) resultList);
            intent1.putExtras(bundle);
            setResult(706, intent1);
            finish();
        }
    }

    //现实底部Bar头像
    private void notiFyDHeadImgData() {
        List<SwitchMessageBean> dHeadImgData = JJApp.getInstance().getAddMemberList();
        addDepartmentMemberList = dHeadImgData;
        addDepartmentMemberHeadImageAdapter.setDepartMemberList(dHeadImgData);
        tv_addMemberCount.setText("(" + addDepartmentMemberList.size() + ")");
    }


    @Override
    public void onSaveInstanceState(Bundle savedInstanceState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(savedInstanceState, outPersistentState);
        Log.e("onSaveInstanceState", "onSaveInstanceState");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("onDestroy", "onDestroy");
    }

    /**
     * 开启动画
     */
    @Override
    public void loadingViewStartAnimation() {
        // Starts only when not already showing, so repeated onStart events do not restart the
        // animation.
        if (mLoadingView != null) {
            if (!mLoadingView.isShowing()) {
                mLoadingView.startAnimation();
            }
        }
    }

    /**
     * 取消动画
     */
    @Override
    public void loadingViewStopAnimation() {
        // Stops only when showing, so error or success events without a visible spinner do
        // nothing.
        if (mLoadingView != null) {
            if (mLoadingView.isShowing()) {
                mLoadingView.stopAnimation();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(String result) {
        if (result.trim().equals("updateMembers")) {
            notiFyDHeadImgData();
            switchDepartmentMemberAdapter.updateMemberDataChecked(addDepartmentMemberList);
        }
    }

    private void filterPositionDatas(List<DepartmentMessageBean.PositionListBean> positionListBeans){
        for (Iterator iterator = positionListBeans.iterator(); iterator.hasNext(); ) {
            DepartmentMessageBean.UserListBean userListBean = (DepartmentMessageBean.UserListBean) iterator.next();
            if(userListBean.getPosition() == null || TextUtils.isEmpty(userListBean.getPosition().getName())){
                iterator.remove();
            }
        }
        for(int i = 0;i<positionListBeans.size()-1;i++){
            for (int j = positionListBeans.size()-1;j>i;j--){
                if(positionListBeans.get(j).getId().equals(positionListBeans.get(i).getId())){
                    positionListBeans.remove(j);
                }
            }
        }
    }
}

/*
 * Runs the department settings screen. It first asks the server which operations the current user
 * may perform on this department, unlocks only those controls, then fetches the department's
 * details and positions to fill the form. Edits stay in views and fields until save() posts them
 * all in one update; position edits and deletes, department deletion and moves each go out as
 * their own request. Every reply arrives as an EventBus ResponseEvent and is routed by its type to
 * one branch of onResponseEvent. A "permissionChanged" broadcast repeats the
 * permission-then-details sequence.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.belvanex.cloud.models.login.PermisionsBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.contacts.adapter.AddPositionAdapter;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.LogUtils;
import com.belvanex.cloud.utils.ToastUtils;
import com.belvanex.cloud.view.DialogHelper;
import com.belvanex.cloud.view.LoadingView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The screen has three layouts, chosen by the className extra. "ManagerOrganizationActivity"
 * treats the target as the company root: it shows the company name read-only and hides rows that
 * only apply to departments. "DepartmentActivity" hides the member-count hiding rows. Any other
 * value keeps the default layout until the permission reply adjusts it.
 */
public class OrganizationSettingActivity extends BaseActivity {
    /**
     * Tag string for this screen; nothing in the methods shown reads it.
     */
    private static final String TAG = "OrganizationSettingActivity";

    /**
     * The bound views below are read from initData onward, so they must be injected before
     * initData runs.
     */
    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.right_tv)
    TextView right_tv;

    @BindView(R.id.et_organizationName)
    EditText et_organizationName;

    @BindView(R.id.rel_addDepartmentManager)
    RelativeLayout rel_addDepartmentManager;

    @BindView(R.id.rel_addPosition)
    RelativeLayout rel_addPosition;

    @BindView(R.id.delete_department)
    Button delete_department;

    @BindView(R.id.iv_addDepartmentManager_select)
    ImageView iv_addDepartmentManager_select;

    @BindView(R.id.iv_addPositionSelect)
    ImageView iv_addPositionSelect;

    @BindView(R.id.iv_noData)
    ImageView iv_noData;

    @BindView(R.id.myRecycleView)
    RecyclerView myRecycleView;

    @BindView(R.id.rel_upDepartment)
    RelativeLayout rel_upDepartment;

    @BindView(R.id.tv_switch_up_department)
    TextView tv_switch_up_department;

    @BindView(R.id.et_department_shortName)
    EditText et_department_shortName;

    @BindView(R.id.et_department_code)
    EditText et_department_code;

    @BindView(R.id.et_department_sort_code)
    EditText et_department_sort_code;

    @BindView(R.id.tv_organizationManager)
    TextView tv_organizationManager;

    @BindView(R.id.ib_invisible_phone)
    ImageButton ib_invisible_phone;

    @BindView(R.id.ib_invisible_department)
    ImageButton ib_invisible_department;

    @BindView(R.id.ib_invisible_number)
    ImageButton ib_invisible_number;

    @BindView(R.id.ib_forbidden_department)
    ImageButton ib_forbidden_department;

    @BindView(R.id.ll_invisible_department)
    LinearLayout ll_invisible_department;

    @BindView(R.id.tv_invisible_department_Desc)
    TextView tv_invisible_department_Desc;

    @BindView(R.id.ll_department_number_scope)
    LinearLayout ll_department_number_scope;


    @BindView(R.id.tv_invisible_phone_desc)
    TextView tv_invisible_phone_desc;

    @BindView(R.id.ll_invisible_phones)
    LinearLayout ll_invisible_phones;

    @BindView(R.id.tv_forbidden_department)
    TextView tv_forbidden_department;

    @BindView(R.id.ll_forbidden_department)
    LinearLayout ll_forbidden_department;

    @BindView(R.id.rel_department_code)
    LinearLayout rel_department_code;
    @BindView(R.id.rel_department_shortName)
    LinearLayout rel_department_shortName;
    @BindView(R.id.rel_department_sort_code)
    LinearLayout rel_department_sort_code;

    @BindView(R.id.ll_invisible_department_scope)
    LinearLayout ll_invisible_department_scope;

    @BindView(R.id.ll_invisible_number)
    LinearLayout ll_invisible_number;

    @BindView(R.id.tv_department_sort_code_desc)
    TextView tv_department_sort_code_desc;

    @BindView(R.id.tv_department_number_desc)
    TextView tv_department_number_desc;

    @BindView(R.id.department_number_scope_tv)
    TextView department_number_scope_tv;

    @BindView(R.id.department_scope_tv)
    TextView department_scope_tv;


    /**
     * Created once in initAdapter. It must exist before the permission reply arrives, because that
     * reply hands the adapter the permission list.
     */
    private AddPositionAdapter addPositionAdapter;
    /**
     * Parsed from the permission reply and passed to the adapter with each position refresh. It
     * stays null until the first successful permission reply.
     */
    private List<PermisionsBean> mPersimissionBeans;
    /**
     * One list shared by reference with the adapter. It is cleared before each refetch and
     * refilled with addAll, and it is indexed by adapter position when a position is edited or
     * deleted.
     */
    private List<DepartmentMessageBean.PositionListBean> positionListBeanList;

    /**
     * Department id taken from the "id" extra. It is the key in every request this screen sends.
     */
    private String departmentId;
    /**
     * Current manager in the form "id_name", passed to the manager selector so it can mark the
     * existing choice. It stays null when no primaryPersonBean extra was given.
     */
    private String tagDepartmentMessage;
    /**
     * Sent as primaryId on save. It starts empty, is seeded from the intent and is replaced by the
     * manager selector's result.
     */
    private String departmentManagerId = "";
    private String mUpDepartmentId = "";
    /**
     * Picks the screen variant. initData calls equals on it directly, so the "className" extra
     * must be present.
     */
    private String className;


    //    是否为顶级部门
    private boolean isRootOrg = false;
    //是否可以添加职位
    private boolean isEditAddPosition;
    //是否可以编辑部门负责人
    private boolean isEditDepartmentManager;
    //是否为添加职位后的重新拉取
    private boolean isRefreshFromAddPosition;


    /**
     * Rebuilt on every showTipDialog call, so it only ever refers to the latest position-name
     * dialog.
     */
    private DialogHelper.CenterDialog tipDialog;
    /**
     * Title view inside the latest position-name dialog.
     */
    private TextView dialogTitileTv;
    /**
     * Input inside the latest position-name dialog. The confirm handler reads this field, not a
     * captured local.
     */
    private EditText inputEt;

    /**
     * Index captured when a deletion is confirmed. The deletePosition reply uses it to remove that
     * row, so it assumes the list has not changed while the request was in flight.
     */
    private int deletePosition;

    //隐藏部门/人员
    private int hideType;
    //隐藏部门隐藏范围
    private int hideOfficeType = 1;
    /**
     * Offices allowed to see a hidden department. It comes from the details reply or the scope
     * picker, and save() sends it only when hideOfficeType is 2.
     */
    private String departmentMessage = "";
    /**
     * Users allowed to see a hidden department. Like departmentMessage, save() sends it only with
     * scope type 2.
     */
    private String memberMessage = "";
    //隐藏部门人数隐藏范围
    private int hideUserNumberType = 1;
    /**
     * Offices allowed to see the member count when the count is hidden. save() sends it only when
     * hideUserNumberType is 2.
     */
    private String hideUserNumberAllowOfficesStr = "";
    /**
     * Users allowed to see the member count, sent under the same type-2 rule.
     */
    private String hideUserNumberAllowUsersStr = "";

    /**
     * Progress indicator shown while the update and permission requests run. It is created in
     * initData, so the start/stop helpers check it for null.
     */
    private LoadingView loadingView;

    /**
     * True while permissionChanged is registered. It keeps registration and unregistration paired:
     * one register, at most one unregister.
     */
    private boolean mReceiverTag =false;



    /**
     * 切换上级部门
     */
    @OnClick(R.id.rel_upDepartment)
    void selectUpDepartment() {
        // Opens a single-choice department picker. Its result comes back under
        // SWITCH_DEPARTMENT_BY_COMPANY and leads to moveOffice. Whether this row reacts to taps is
        // set by permisionCtrol through setClickable.
        Intent intent = new Intent();
        intent.putExtra("isSingle", true);
        intent.putExtra("type", "2");
        intent.putExtra("tagDepartmentMessage", "");
        intent.setClass(this, SwitchDepartmentByCompanyActivity.class);
        startActivityForResult(intent, ConfigUrl.RequestCode.SWITCH_DEPARTMENT_BY_COMPANY);
    }


    @OnClick(R.id.ll_back)
    void finishCurrentView() {
        finish();
    }

    /**
     * 切换部门负责人
     */
    @OnClick(R.id.rel_addDepartmentManager)
    void switchDepartmentManager() {
//        不可编辑
        if (!isEditDepartmentManager) {
            // Without the manager-editing grant from permisionCtrol the tap does nothing. The flag
            // starts false, so taps before the permission reply are ignored too.
            return;
        }
        // The selector is started for REQUEST_DEPARTMENT_CODE. onActivityResult reads the chosen
        // member from the shared list in JJApp, not from the returned Intent.
        Intent intent = new Intent();
        intent.putExtra("className", "ManagerOrganizationActivity");
        intent.putExtra("isSingle", true);
        intent.putExtra("parentDepartmentId", departmentId);
        intent.putExtra("isDepartmentSelect", true);
        intent.putExtra("tagDepartmentMessage", tagDepartmentMessage);
        intent.setClass(this, SelectManagerOfDepartmentActivity.class);
        startActivityForResult(intent, ConfigUrl.RequestCode.REQUEST_DEPARTMENT_CODE);
    }

    /**
     * 添加职位
     */
    @OnClick(R.id.rel_addPosition)
    void addPosition() {
        // The position-adding grant from permisionCtrol gates this, just as the manager grant
        // gates the selector above.
        if (!isEditAddPosition) {
            return;
        }
        // Started without a result request. This screen refreshes its position list only when an
        // "ADD_POSITION" string event arrives on EventBus.
        Intent intent = new Intent();
        intent.putExtra("officeName", et_organizationName.getText().toString().trim());
        intent.putExtra("primaryId", departmentManagerId);
        intent.putExtra("id", departmentId);
        // Reads the company from the personal profile with no null check, so a logged-in profile
        // with a company is assumed here.
        intent.putExtra("companyId", JJApp.getInstance().getPersonaInfoBean().getCompany().getId());
        intent.setClass(this, AddPositionActivity.class);
        startActivity(intent);
    }


    /**
     * 保存数据
     */
    @OnClick(R.id.right_tv)
    void save() {
        // If the profile exists but its id is empty, save returns without a message or request.
        String userid = "";
        if (JJApp.getInstance().getPersonaInfoBean() != null) {
            userid = JJApp.getInstance().getPersonaInfoBean().getId();
            if (TextUtils.isEmpty(userid)) {
                return;
            }
        }
        // Keys are only added for rows the user can see, so the server gets just the settings this
        // user was allowed to change.
        HashMap<String, Object> saveDepartmentParams = new HashMap<>();
        saveDepartmentParams.put("id", departmentId);
        // An empty or whitespace-only name stops the save with a toast, before any other field is
        // checked.
        if (TextUtils.isEmpty(et_organizationName.getText().toString().trim())) {
            ToastUtils.showShort(this, "请输入部门名称");
            return;
        }
        saveDepartmentParams.put("name", et_organizationName.getText().toString().trim());
        //部门负责人
        saveDepartmentParams.put("primaryId", departmentManagerId);

        saveDepartmentParams.put("companyId", JJApp.getInstance().getPersonaInfoBean().getCompany().getId());
        saveDepartmentParams.put("handlerId", userid);
        // A root organisation has its short name, code and sort rows hidden by permisionCtrol, so
        // those keys are left out entirely.
        if (!isRootOrg) {
            //                    部门简称
            saveDepartmentParams.put("shortName", et_department_shortName.getText().toString().trim());
            //                编码
            saveDepartmentParams.put("code", et_department_code.getText().toString().trim());
            //            排序号
            String sortCode = et_department_sort_code.getText().toString().trim();
            // The sort value is sent only when the field is non-empty. For example, "12" sends
            // sort=12, an empty field sends no sort key, and "1a" or a value beyond int range
            // shows a toast and cancels the whole save.
            int sort_int = 0;
            if (!TextUtils.isEmpty(sortCode)) {
                try {
                    sort_int = Integer.parseInt(sortCode);
                } catch (Exception e) {
                    ToastUtils.showLong(getBaseContext(), "排序号输入错误");
                    return;
                }
                saveDepartmentParams.put("sort", sort_int);
            }
        }
        //是否隐藏部门人员及手机号
        if (ll_invisible_phones.getVisibility() == View.VISIBLE) {
            // Each visibility check mirrors permisionCtrol. A switch the user was never shown is
            // not sent, so the server keeps its stored value. The selected state maps to 1 and
            // unselected to 0.
            saveDepartmentParams.put("hideUser", ib_invisible_phone.isSelected() ? 1 : 0);
        }
        //      是否隐藏部门
        if (ll_invisible_department.getVisibility() == View.VISIBLE) {
            // useable is 1 when the hide switch is on. The scope type and allowed lists follow
            // only in that case.
            saveDepartmentParams.put("useable", ib_invisible_department.isSelected() ? 1 : 0);
            if (ib_invisible_department.isSelected()) {
                saveDepartmentParams.put("hideOfficeType", hideOfficeType);
                if (ib_invisible_department.isSelected()) {
                    // Scope type 1 hides the department from everyone, so no allowed lists are
                    // sent. Type 2 sends the offices and users picked in the scope screen or
                    // loaded from the server.
                    if (hideOfficeType == 2) {
                        saveDepartmentParams.put("hideOfficeAllowOfficesStr", departmentMessage);
                        saveDepartmentParams.put("hideOfficeAllowUsersStr", memberMessage);
                    }
                } else {
                    saveDepartmentParams.put("hideOfficeAllowOfficesStr", "");
                    saveDepartmentParams.put("hideOfficeAllowUsersStr", "");
                }
            }
        }

        //      是否隐藏部门人数
        if (ll_invisible_number.getVisibility() == View.VISIBLE) {
            // Same pattern for hiding the member count: status 1 or 0, then the type, and the
            // allowed lists only for type 2.
            saveDepartmentParams.put("hideUserNumberStatus", ib_invisible_number.isSelected() ? 1 : 0);
            if (ib_invisible_number.isSelected()) {
                saveDepartmentParams.put("hideUserNumberType", hideUserNumberType);
//                是否为可见部门人数
                if (hideUserNumberType == 2) {
                    saveDepartmentParams.put("hideUserNumberAllowOfficesStr", hideUserNumberAllowOfficesStr);
                    saveDepartmentParams.put("hideUserNumberAllowUsersStr", hideUserNumberAllowUsersStr);
                }
            } else {
                // With the member-count switch off, both allowed lists are sent empty so the
                // server clears any earlier scope.
                saveDepartmentParams.put("hideUserNumberAllowOfficesStr", "");
                saveDepartmentParams.put("hideUserNumberAllowUsersStr", "");
            }
        }
//      是否禁用部门
        if (ll_forbidden_department.getVisibility() == View.VISIBLE) {
            // The forbidden flag is sent only in the non-root variant, the only one where
            // permisionCtrol can show this row.
            saveDepartmentParams.put("forbidden", ib_forbidden_department.isSelected() ? 1 : 0);
        }
        // The reply comes back as an updateOffice ResponseEvent. On success that branch posts
        // "CHANGE_DEPARTMENT_MESSAGE" and closes the screen; on failure it shows the server
        // message and keeps the form.
        OkGoManager.INSTANCE.doPostV4(HttpRequestUrl.updateOffice + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), getApplicationContext(), saveDepartmentParams, ConfigUrl.Type.updateOffice);
    }

    @OnClick(R.id.delete_department)
    void deleteDepartment() {
        // Nothing is sent until the user confirms. On success the deleteDepartment branch posts
        // "DELETE_DEPARTMENT" and finishes this screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确定要删除部门吗?")
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        HashMap<String, Object> deleteOrganizationParams = new HashMap<>();
                        deleteOrganizationParams.put("id", departmentId);
                        // Unlike the update call, this URL gets no session suffix, and the
                        // activity itself is passed as the context.
                        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.deleteDepartment, OrganizationSettingActivity.this, deleteOrganizationParams, ConfigUrl.Type.deleteDepartment);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        // Create the AlertDialog
        AlertDialog dialog = builder.create();
        dialog.show();

    }

    /*
        不可见部门作用范围
    */
    @OnClick(R.id.ll_invisible_department_scope)
    public void gotoDepartmentScope() {
        // Both scope screens share one request code and the same extra names. hideType records
        // which one was opened, so onActivityResult writes the result to the right set of fields.
        hideType = 1;
        Intent intent = new Intent(this, OrganizationDepartmentScopeActivity.class);
        intent.putExtra("departmentId", departmentId);
        intent.putExtra("departmentMessage", departmentMessage);
        intent.putExtra("memberMessage", memberMessage);
        intent.putExtra("hideOfficeType", hideOfficeType);
        intent.putExtra("hideType", hideType);
        startActivityForResult(intent, ConfigUrl.RequestCode.REQUEST_DEPARTMENT_SCOPE);
    }

    /*
    部门人数范围
   */
    @OnClick(R.id.ll_department_number_scope)
    public void gotoNumberScope() {
        // Sets hideType 2 and reuses the department-scope extras for the member-count values. For
        // example, hideUserNumberType goes out as "hideOfficeType" and comes back under that same
        // key.
        hideType = 2;
        Intent intent = new Intent(this, OrganizationDepartmentScopeActivity.class);
        intent.putExtra("departmentId", departmentId);
        intent.putExtra("departmentMessage", hideUserNumberAllowOfficesStr);
        intent.putExtra("memberMessage", hideUserNumberAllowUsersStr);
        intent.putExtra("hideOfficeType", hideUserNumberType);
        intent.putExtra("hideType", hideType);
        startActivityForResult(intent, ConfigUrl.RequestCode.REQUEST_DEPARTMENT_SCOPE);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // The right-hand title action becomes the save button, which save() handles.
        title_tv.setText("部门设置");
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("保存");
        // Created before any request goes out, so the start and stop helpers have a view to drive
        // when the permission reply arrives.
        loadingView = new LoadingView(this);

        Intent intent = getIntent();
        // departmentId must be set before getPermissionOfficeMessage, because that request and
        // everything after it is keyed on it.
        departmentId = intent.getStringExtra("id");
        DepartmentMessageBean.PrimaryPersonBean primaryPerson = (DepartmentMessageBean.PrimaryPersonBean) intent.getSerializableExtra("primaryPersonBean");
        if (primaryPerson != null) {
            // Builds the selector tag from the passed manager. For example, id "u1" and name "Li"
            // give "u1_Li".
            tagDepartmentMessage = primaryPerson.getId() + "_" + primaryPerson.getName();
            tv_organizationManager.setText(primaryPerson.getName());
            departmentManagerId = primaryPerson.getId();
        }
        String organizationName = intent.getStringExtra("departmentName");
        et_organizationName.setText(organizationName);
        // The name shown here is provisional. The details reply later replaces it with the last
        // segment of the server's full department path.
        className = intent.getStringExtra("className");

        // Layout choices made here are the first pass. permisionCtrol reapplies the
        // manager-variant rules after the permission reply, because its grants could otherwise
        // show rows again.
        if (className.equals("DepartmentActivity")) {
            ll_invisible_number.setVisibility(View.GONE);
            tv_department_number_desc.setVisibility(View.GONE);
        } else if (className.equals("ManagerOrganizationActivity")) {
//            如果是公司管理人员设置则只显示公司名称
            delete_department.setVisibility(View.GONE);
            // The company name replaces the department name, and focus is removed so it cannot be
            // edited.
            et_organizationName.setText(JJApp.getInstance().getCompanyMessageBean().getCompany().getName());
            et_organizationName.setFocusable(false);
        }


        // The order matters. The adapter must exist before the permission reply uses it, and that
        // reply triggers the details fetch, so positions always load after permissions are known.
        initAdapter();
        getPermissionOfficeMessage();
        regisPermissionChanged ();
    }


    /*
    获取权限菜单
    */
    private void getPermissionOfficeMessage() {
        // An empty company id is sent when the company message has no company.
        // getCompanyMessageBean itself is assumed non-null here.
        String id = JJApp.getInstance().getCompanyMessageBean().getCompany() != null ? JJApp.getInstance().getCompanyMessageBean().getCompany().getId() : "";
        HashMap<String, Object> params = new HashMap<>();
        params.put("officeId", departmentId);
        params.put("userId", JJApp.getInstance().getPersonaInfoBean().getId());
        params.put("companyId", id);
        params.put("functionId", "2");
        // The literal 437 tags this request so its reply reaches the matching branch of
        // onResponseEvent.
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.getUserOfficePermisitions, getApplicationContext(), params, 437);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //部门管理权限
    private void permisionCtrol(List<PermisionsBean> persimissionBeans) {
        // Everything starts locked and each grant found below unlocks one control. Only the
        // upper-department row and the name field are reset here, so visibility changes from an
        // earlier run stay in place when the permissions are fetched again.
        rel_upDepartment.setClickable(false);
        et_organizationName.setFocusable(false);
        // A null list returns before the variant block at the end, so isRootOrg keeps its previous
        // value and the root rows are not hidden on this pass.
        if (persimissionBeans == null) {
            return;
        }
        for (int i = 0; i < persimissionBeans.size(); i++) {
            PermisionsBean permisionsBean = persimissionBeans.get(i);
            // Null entries are skipped. Only entries whose menu id is "100" and function id is "2"
            // are examined; for any other entry its operations are ignored.
            if (permisionsBean == null) {
                continue;
            }

//            通讯录的权限id
            if (permisionsBean.getMenuId().trim().equals("100") && permisionsBean.getFunctionId().trim().equals("2")) {
                //2    后台权限 functionId ==2
                List<PermisionsBean.MenuOprBean> menuOprBeans = permisionsBean.getMenuOpr();

                // An entry without an operation list grants nothing. The loop moves on to the next
                // entry.
                if (menuOprBeans == null) {
                    continue;
                }
                for (int j = 0; j < menuOprBeans.size(); j++) {
                    PermisionsBean.MenuOprBean menuOprBean = menuOprBeans.get(j);
                    if (menuOprBean == null) {
                        continue;
                    }
                    //              修改部门名称
                    if (menuOprBean.getId().equals("6")) {
                        // Each recognised operation id switches on exactly one control. Ids that
                        // match no check are ignored, and the checks are independent, so one list
                        // can grant several controls.
                        LogUtils.printE("Permisition", "permision", "存在修改部门名称的权限");
                        et_organizationName.setFocusable(true);
                        et_organizationName.setCursorVisible(true);
                        et_organizationName.setFocusableInTouchMode(true);
                        et_organizationName.requestFocus();
                    }
//                    删除部门名称
                    if (menuOprBean.getId().equals("5")) {
                        LogUtils.printE("Permisition", "permision", "删除部门名称");
                        delete_department.setVisibility(View.VISIBLE);
                    }
//                        添加职位
                    if (menuOprBean.getId().equals("8")) {
                        LogUtils.printE("Permisition", "permision", "存在添加职位的权限");
                        iv_addPositionSelect.setVisibility(View.VISIBLE);
                        // Besides showing the arrow icon, this sets the flag that addPosition
                        // checks before opening the add screen.
                        isEditAddPosition = true;

                    }
//                        设置部门管理人员
                    if (menuOprBean.getId().equals("7")) {
                        LogUtils.printE("Permisition", "permision", "存在设置部门负责人的权限");
                        iv_addDepartmentManager_select.setVisibility(View.VISIBLE);
                        isEditDepartmentManager = true;
                    }
//                      修改上级部门
                    if (menuOprBean.getId().equals("157")) {
                        LogUtils.printE("Permisition", "permision", "修改上级部门");
                        // Re-enables taps on the upper-department row, which the top of this
                        // method disabled.
                        rel_upDepartment.setClickable(true);
                    }
//                      隐藏部门人员及手机号
                    if (menuOprBean.getId().equals("158")) {
                        LogUtils.printE("Permisition", "permision", "隐藏部门人员及手机号");
                        ll_invisible_phones.setVisibility(View.VISIBLE);
                        tv_invisible_phone_desc.setVisibility(View.VISIBLE);
                    }
//          隐藏部门
                    if (menuOprBean.getId().equals("159")) {
                        LogUtils.printE("Permisition", "permision", "隐藏部门");
                        ll_invisible_department.setVisibility(View.VISIBLE);
                        tv_invisible_department_Desc.setVisibility(View.VISIBLE);
                    }
//       部门人数
                    if (menuOprBean.getId().equals("20201109001") && className.equals("ManagerOrganizationActivity")) {
                        // The member-count grant only applies in the manager variant; in other
                        // variants the same id is ignored.
                        ll_invisible_number.setVisibility(View.VISIBLE);
                        tv_department_number_desc.setVisibility(View.VISIBLE);
                    }
//                    禁用部门
                    if (menuOprBean.getId().equals("20201109003") && !className.equals("ManagerOrganizationActivity")) {
                        // The reverse of the rule above: the forbid grant applies only outside the
                        // manager variant.
                        ll_forbidden_department.setVisibility(View.VISIBLE);
                        tv_forbidden_department.setVisibility(View.VISIBLE);
                    }
                }

            }
        }
        // Runs after all grants, so in the manager variant it overrides any department-only rows
        // the loop made visible.
        if (className.equals("ManagerOrganizationActivity")) {
//            如果是公司管理人员设置则只显示公司名称
            delete_department.setVisibility(View.GONE);
            et_organizationName.setText(JJApp.getInstance().getCompanyMessageBean().getCompany().getName());
            et_organizationName.setFocusable(false);
            //            公司隐藏部门
            ll_invisible_department.setVisibility(View.GONE);
            tv_invisible_department_Desc.setVisibility(View.GONE);
            ll_forbidden_department.setVisibility(View.GONE);
            tv_forbidden_department.setVisibility(View.GONE);
            rel_upDepartment.setVisibility(View.GONE);
            rel_department_code.setVisibility(View.GONE);
            rel_department_shortName.setVisibility(View.GONE);
            rel_department_sort_code.setVisibility(View.GONE);
            tv_department_sort_code_desc.setVisibility(View.GONE);
            // save() reads isRootOrg to decide whether to send short name, code and sort.
            isRootOrg = true;
        } else {
            isRootOrg = false;
            // Non-root departments get a description for the phone-hiding switch; the root keeps
            // the layout's text.
            tv_invisible_phone_desc.setText("开启隐藏后,团队内其他成员不可查看该部门人员手机号");
        }
    }

    private void initAdapter() {
        // The adapter receives this exact list, so clearing or filling it here changes what the
        // adapter holds. The UI only updates once setPositionListBeanList or removePosition is
        // called.
        positionListBeanList = new ArrayList<>();
        myRecycleView.setLayoutManager(new LinearLayoutManager(this));
        addPositionAdapter = new AddPositionAdapter(this, positionListBeanList);
        myRecycleView.setAdapter(addPositionAdapter);
        // Deletion is two-step. The adapter reports a row index, and the request is built only
        // after the confirm dialog is accepted.
        addPositionAdapter.setOnDeletePositionListener(new AddPositionAdapter.OnDeletePositionListener() {
            @Override
            public void deletePosition(int position) {
                AlertDialog.Builder builder = new AlertDialog.Builder(OrganizationSettingActivity.this);
                builder.setMessage("确定要删除该职位吗?")
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // The index is stored at confirm time so the deletePosition reply
                                // can remove the same row from the adapter.
                                deletePosition = position;
                                HashMap<String, Object> deletePositionParams = new HashMap<>();
                                deletePositionParams.put("companyId", JJApp.getInstance().getPersonaInfoBean().getCompany().getId());
                                deletePositionParams.put("officeId", departmentId);
                                // The position id is read from the shared list by adapter index.
                                // The list must still match the rows on screen when the user
                                // confirms.
                                deletePositionParams.put("positionId", positionListBeanList.get(position).getId());
                                OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.deletePosition + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), getApplicationContext(), deletePositionParams, ConfigUrl.Type.deletePosition);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

                // Create the AlertDialog
                AlertDialog dialog = builder.create();
                dialog.show();
            }

        });

//        编辑职位名称
        addPositionAdapter.setOnEditPositionListener(new AddPositionAdapter.OnEditPositionListener() {
            @Override
            public void editPosition(int position, TextView positionNamaTvitem) {
                // The dialog opens with the trimmed current name and receives the row's label so
                // it can be updated in place.
                showTipDialog(positionListBeanList.get(position).getName().trim(), positionListBeanList.get(position).getId(), positionNamaTvitem);

            }
        });
    }

    /*
              设置职位名称
             */
    public void showTipDialog(String sourceStr, String positionId, TextView positionNamaTvitem) {
        // A new dialog is created per edit, with cancel and confirm buttons wired through one
        // click callback.
        tipDialog = new DialogHelper.CenterDialog(this, R.layout.dialog_input_tip, new int[]{R.id.cancel, R.id.certain});
        tipDialog.show();
        dialogTitileTv = tipDialog.findViewById(R.id.dialog_title);
        // The input is found by the tipTv id and made visible, since the same layout is also used
        // without an input.
        inputEt = tipDialog.findViewById(R.id.tipTv);
        inputEt.setVisibility(View.VISIBLE);
        inputEt.setText(sourceStr);
        dialogTitileTv.setText("请输入职位名称");
        tipDialog.setOnCenterItemClickListener(new DialogHelper.CenterDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(DialogHelper.CenterDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.cancel:
                        dialog.dismiss();
                        break;
                    case R.id.certain:
                        // The row label shows the new text at once, before the server replies. The
                        // editPosition reply only shows a toast, so the label is not rolled back
                        // if the server rejects the change.
                        positionNamaTvitem.setText(inputEt.getText().toString());
                        HashMap<String, Object> editPositionParams = new HashMap<>();
                        editPositionParams.put("companyId", JJApp.getInstance().getPersonaInfoBean().getCompany().getId());
                        editPositionParams.put("officeId", departmentId);
                        editPositionParams.put("positionId", positionId);
                        if (JJApp.getInstance().getPersonaInfoBean() != null) {
                            editPositionParams.put("handlerId", JJApp.getInstance().getPersonaInfoBean().getId());
                        }
                        editPositionParams.put("positionName", inputEt.getText().toString());
                        // The untrimmed input is sent as positionName, while the dialog was
                        // pre-filled with a trimmed name.
                        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.editPosition + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), getApplicationContext(), editPositionParams, ConfigUrl.Type.editPosition);
                        break;

                }
                // Both buttons end here, so the dialog closes after either choice.
                dialog.dismiss();
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(String event) {
        // Only the "ADD_POSITION" string is handled. Other string events reaching this subscriber
        // are ignored.
        if (event.equals("ADD_POSITION")) {
            if (positionListBeanList != null) {
                // The list is emptied before the refetch so the reply's addAll does not duplicate
                // positions already shown.
                positionListBeanList.clear();
            }
            // Tells the details reply to refresh positions only and leave the form fields alone,
            // so unsaved edits survive adding a position.
            isRefreshFromAddPosition = true;
            queryPositionMessage();
        }

    }

    private void queryPositionMessage() {
        // If there is no profile, an empty userId is sent.
        String userid = "";
        if (JJApp.getInstance().getPersonaInfoBean() != null) {
            userid = JJApp.getInstance().getPersonaInfoBean().getId();
        }
        HashMap<String, Object> queryDepartmentMessageParams = new HashMap<>();
        queryDepartmentMessageParams.put("id", departmentId);
        queryDepartmentMessageParams.put("userId", userid);
        // The reply fills positions and, unless isRefreshFromAddPosition is set, the rest of the
        // form.
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.getDepartmentMessage + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), getApplicationContext(), queryDepartmentMessageParams, ConfigUrl.Type.getDepartmentMessage);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {
        // Each branch matches one request type tag and then acts on the request's lifecycle
        // status: onStart, onSuccess, onError and, for some branches, onFinish.
        if (event.type == 415) {
            switch (event.status) {
                case ConfigUrl.Status.onStart:
                    break;
                case ConfigUrl.Status.onSuccess:
                    if (event.success) {
                        EventBus.getDefault().post("CHANGE_DEPARTMENT_MESSAGE");
                        finish();
                    } else {
                        ToastUtils.showShort(this, event.msg);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(this, getResources().getString(R.string.network_link_fail));
                    break;
            }
        } else if (event.type == ConfigUrl.Type.updateOffice) {
            // Only the update request starts the loading view from onStart. onSuccess, onError and
            // onFinish all stop it, and the stop helper does nothing when it is already hidden.
            switch (event.status) {
                case ConfigUrl.Status.onStart:
                    loadingViewStartAnimation();
                    break;
                case ConfigUrl.Status.onSuccess:
                    loadingViewStopAnimation();
                    if (event.success) {
                        EventBus.getDefault().post("CHANGE_DEPARTMENT_MESSAGE");
                        finish();
                    } else {
                        ToastUtils.showShort(this, event.msg);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    loadingViewStopAnimation();
                    ToastUtils.showShort(this, getResources().getString(R.string.network_link_fail));
                    break;
                case ConfigUrl.Status.onFinish:
                    loadingViewStopAnimation();
                    break;
            }
        } else if (event.type == ConfigUrl.Type.deleteDepartment) {
            switch (event.status) {
                case ConfigUrl.Status.onStart:
                    break;
                case ConfigUrl.Status.onSuccess:
                    if (event.success) {
                        // Other screens listening for "DELETE_DEPARTMENT" can refresh before this
                        // one closes.
                        EventBus.getDefault().post("DELETE_DEPARTMENT");
                        finish();
                    } else {
                        ToastUtils.showShort(this, event.msg);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(this, getResources().getString(R.string.network_link_fail));
                    break;
            }
        } else if (event.type == ConfigUrl.Type.getDepartmentMessage) {
            // The details reply drives the form. Positions are handled first, then the other
            // fields are filled unless this is a refresh after adding a position.
            switch (event.status) {
                case ConfigUrl.Status.onStart:
                    break;
                case ConfigUrl.Status.onSuccess:
                    if (event.success) {
                        DepartmentMessageBean departmentMessageBean = JsonUtils.jsonToObjectForFastJson(event.body, DepartmentMessageBean.class);
                        // An empty or missing position list leaves the recycler and no-data views
                        // as they were.
                        if (departmentMessageBean.getPositionList() != null && departmentMessageBean.getPositionList().size() > 0) {
                            myRecycleView.setVisibility(View.VISIBLE);
                            iv_noData.setVisibility(View.GONE);
                            List<DepartmentMessageBean.PositionListBean> dataList = departmentMessageBean.getPositionList();
                            // addAll into the shared list followed by setPositionListBeanList
                            // hands the adapter both the positions and the current permissions,
                            // which the adapter uses for the rows.
                            positionListBeanList.addAll(dataList);
                            addPositionAdapter.setPositionListBeanList(positionListBeanList, mPersimissionBeans);
                        }
                        // Returning here after an add-position refresh keeps unsaved edits to the
                        // name, switches and scopes intact.
                        if (isRefreshFromAddPosition) {
                            return;
                        }

                        String organizationName = departmentMessageBean.getDeptNameStr();
                        if (organizationName != null) {
                            // The server returns a full path joined by "-", and only the last
                            // segment is shown. For example, "HQ-Sales-East" becomes "East", and a
                            // name without a dash is shown whole.
                            String[] organizationNameArr = organizationName.split("-");
                            if (organizationNameArr != null && organizationNameArr.length > 0) {
                                organizationName = organizationNameArr[organizationNameArr.length - 1];
                                et_organizationName.setText(organizationName);
                            }
                        }

                        // Empty parent values leave the upper-department label as the layout set
                        // it.
                        if (!TextUtils.isEmpty(departmentMessageBean.getParentOfficeName())) {
                            tv_switch_up_department.setText(departmentMessageBean.getParentOfficeName());
                        }
                        if (!TextUtils.isEmpty(departmentMessageBean.getParentOfficeId())) {
                            mUpDepartmentId = departmentMessageBean.getParentOfficeId();
                        }
                        if (departmentMessageBean.getOffice() != null) {
                            DepartmentMessageBean.OfficeBean officeBean = departmentMessageBean.getOffice();
//                            设置编码、简称、排序号
                            if (!TextUtils.isEmpty(officeBean.getShortName())) {
                                // Empty short name or code leaves the field unchanged rather than
                                // clearing it.
                                et_department_shortName.setText(officeBean.getShortName());
                            }
                            if (!TextUtils.isEmpty(officeBean.getCode())) {
                                et_department_code.setText(officeBean.getCode());
                            }
                            // Any sort of zero or more is shown, so a department with sort 0 shows
                            // "0". A negative sort leaves the field as it was.
                            if (officeBean.getSort() >= 0) {
                                et_department_sort_code.setText(officeBean.getSort() + "");

                            }
//                            设置是否隐藏部门人员及手机号
                            if (!TextUtils.isEmpty(officeBean.getHideUser())) {
                                // Any non-empty value other than "0" after trimming selects the
                                // switch. For example, "1" or " 2 " selects it and " 0 " clears
                                // it; an empty value leaves the switch untouched.
                                ib_invisible_phone.setSelected(!officeBean.getHideUser().trim().equals("0"));
                            }
//                      隐藏设置来自其他部门时不显示隐藏部门开关
                            if (TextUtils.isEmpty(officeBean.getHideOfficeId()) || officeBean.getHideOfficeId().equals(officeBean.getId())) {
                                // This block runs only when the hide setting belongs to this
                                // department: hideOfficeId is empty or equals its own id.
                                // Otherwise the hide switch and its description are removed.
                                if (!TextUtils.isEmpty(officeBean.getUseable())) {
                                    if (officeBean.getUseable().trim().equals("0")) {
                                        ib_invisible_department.setSelected(false);
                                        ll_invisible_department_scope.setVisibility(View.GONE);
                                    } else {
                                        ib_invisible_department.setSelected(true);
                                        ll_invisible_department_scope.setVisibility(View.VISIBLE);
                                        // Loading the scope into fields means save() and the scope
                                        // screen start from the server's values. The label is set
                                        // only for types 1 and 2.
                                        hideOfficeType = officeBean.getHideOfficeType();
                                        departmentMessage = officeBean.getHideOfficeAllowOfficesStr();
                                        memberMessage = officeBean.getHideOfficeAllowUsersStr();
                                        if (officeBean.getHideOfficeType() == 1) {
                                            department_scope_tv.setText("向所有人和部门隐藏");
                                        } else if (officeBean.getHideOfficeType() == 2) {
                                            department_scope_tv.setText("允许指定部门/人可见");
                                        }
                                    }
                                }
                            } else {
                                // Hiding the switch row also stops save() from sending useable and
                                // the scope, because save() checks that row's visibility.
                                ll_invisible_department.setVisibility(View.GONE);
                                tv_invisible_department_Desc.setVisibility(View.GONE);
                            }
//                            设置是否可见部门人数
                            if (officeBean.getHideUserNumberStatus() == 0) {
//                                关闭
                                ib_invisible_number.setSelected(false);
                                // Status 0 means the count is shown and the scope row is
                                // collapsed. Any other status selects the switch and loads type
                                // and lists the same way as the department hide.
                                ll_department_number_scope.setVisibility(View.GONE);
                            } else {
//                                开启
                                ib_invisible_number.setSelected(true);
                                ll_department_number_scope.setVisibility(View.VISIBLE);
                                // These overwrite the defaults of 1 and empty strings, so opening
                                // the scope picker afterwards shows the stored scope.
                                hideUserNumberType = officeBean.getHideUserNumberType();
                                hideUserNumberAllowOfficesStr = officeBean.getHideUserNumberAllowOfficesStr();
                                hideUserNumberAllowUsersStr = officeBean.getHideUserNumberAllowUsersStr();
                                if (officeBean.getHideUserNumberType() == 1) {
                                    department_number_scope_tv.setText("向所有人和部门隐藏");
                                } else if (officeBean.getHideUserNumberType() == 2) {
                                    department_number_scope_tv.setText("允许指定部门/人可见");
                                }
                            }

                            // Any non-zero forbidden value selects the switch.
                            ib_forbidden_department.setSelected(officeBean.getForbidden() == 0 ? false : true);
                        }
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(getApplicationContext(), getResources().getString(R.string.network_link_fail));
                    break;
            }
        } else if (event.type == ConfigUrl.Type.deletePosition) {
            switch (event.status) {
                case ConfigUrl.Status.onStart:
                    break;
                case ConfigUrl.Status.onSuccess:
                    ToastUtils.showShort(this, event.msg);
                    if (event.success) {
                        // The stored deletePosition index is used only on success. On failure the
                        // server message is shown and the row stays.
                        addPositionAdapter.removePosition(deletePosition);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(getApplicationContext(), getResources().getString(R.string.network_link_fail));
                    break;
            }
        } else if (event.type == ConfigUrl.Type.editPosition) {
            switch (event.status) {
                case ConfigUrl.Status.onStart:
                    break;
                case ConfigUrl.Status.onSuccess:
                    // Only the server message is shown, since the row label was already changed
                    // when the dialog was confirmed.
                    ToastUtils.showShort(this, event.msg);
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(getApplicationContext(), getResources().getString(R.string.network_link_fail));
                    break;
            }
        } else if (event.type == 437) {
            // The permission reply starts the details chain: apply the grants, reset the
            // add-position flag so the full form is filled, reset the position list, then fetch
            // details.
            switch (event.status) {
                case ConfigUrl.Status.onStart:
                    loadingViewStartAnimation();
                    break;
                case ConfigUrl.Status.onSuccess:
                    loadingViewStopAnimation();
                    if (event.success) {
                        // The parsed list is kept in a field because every later position refresh
                        // passes it to the adapter.
                        mPersimissionBeans = JsonUtils.jsonToListForFastJson(event.body, PermisionsBean.class);
                        permisionCtrol(mPersimissionBeans);
                        // Cleared here so the following details reply fills every field, including
                        // after a permissionChanged broadcast.
                        isRefreshFromAddPosition = false;
                        // The list is cleared and handed to the adapter before refetching, so the
                        // rows built under the old permissions are removed.
                        if (positionListBeanList != null) {
                            positionListBeanList.clear();
                            addPositionAdapter.setPositionListBeanList(positionListBeanList, mPersimissionBeans);
                        }
                        queryPositionMessage();
                    } else {
                        ToastUtils.showLong(getBaseContext(), event.msg);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    loadingViewStopAnimation();
                    ToastUtils.showShort(getApplicationContext(), getResources().getString(R.string.network_link_fail));
                    break;
            }
        } else if (event.type == ConfigUrl.Type.setBussinessUnit) {
            switch (event.status) {
                case ConfigUrl.Status.onStart:
                    loadingViewStartAnimation();
                    break;
                case ConfigUrl.Status.onSuccess:
                    loadingViewStopAnimation();
                    if (event.success) {
                        ToastUtils.showLong(getBaseContext(), event.msg);
                    } else {
                        ToastUtils.showLong(getBaseContext(), event.msg);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    loadingViewStopAnimation();
                    ToastUtils.showShort(getApplicationContext(), getResources().getString(R.string.network_link_fail));
                    break;
            }
        } else if (event.type == ConfigUrl.Type.moveOfficer) {
            // A successful move posts "RETURN_MAIN_PAGE" and closes this screen, which is why
            // moveOffice warns about saving other edits first.
            switch (event.status) {
                case ConfigUrl.Status.onStart:
                    break;
                case ConfigUrl.Status.onSuccess:
                    if (event.success) {
                        ToastUtils.showLong(getBaseContext(), event.msg);
                        EventBus.getDefault().post("RETURN_MAIN_PAGE");
                        finish();
                    } else {
                        ToastUtils.showLong(getBaseContext(), event.msg);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(getApplicationContext(), getResources().getString(R.string.network_link_fail));
                    break;
            }
        } else if (event.type == ConfigUrl.Type.setInVisibleMemberPhone) {
            switch (event.status) {
                case ConfigUrl.Status.onStart:
                    loadingViewStartAnimation();
                    break;
                case ConfigUrl.Status.onSuccess:
                    loadingViewStopAnimation();
                    if (event.success) {
                        ToastUtils.showLong(getBaseContext(), event.msg);
                    } else {
                        ToastUtils.showLong(getBaseContext(), event.msg);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    loadingViewStopAnimation();
                    ToastUtils.showShort(getApplicationContext(), getResources().getString(R.string.network_link_fail));
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are matched by request code. A null data Intent is treated as cancelled, except
        // for the manager selector, which reads shared state instead of data.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == ConfigUrl.RequestCode.ORGANIZATION_MEMBER) {
            if (data != null) {
                String className = data.getStringExtra("className");
                if (className.equals("SwitchUnassignMemberActivity")) {
                    List<CompanyMessageBean.UserListBean> userListBeen = (List<CompanyMessageBean.UserListBean>) data.getSerializableExtra("unassignMemberList");
                    departmentManagerId = userListBeen.get(0).getId();
                    tv_organizationManager.setText(userListBeen.get(0).getName());

                } else if (className.equals("AddMemberByDepartmentActivity")) {
                    List<SwitchMessageBean> switchMemberData = (List<SwitchMessageBean>) data.getSerializableExtra("addDepartmentMemberList");
                    departmentManagerId = switchMemberData.get(0).getId();
                    tv_organizationManager.setText(switchMemberData.get(0).getName());
                }

            }
        }
//        选择部门负责人
        else if (requestCode == ConfigUrl.RequestCode.REQUEST_DEPARTMENT_CODE) {
            // The manager selector leaves its choice in JJApp's shared member list. Only the first
            // entry is used, and the list is cleared so a later selection starts empty.
            List<SwitchMessageBean> list = JJApp.getInstance().getAddMemberList();
            if (list != null && list.size() > 0) {
                departmentManagerId = list.get(0).getId();
                tv_organizationManager.setText(list.get(0).getName());
                JJApp.getInstance().clearAllSwitchMember();
            } else {
                // With no member picked, the label may show JJApp's getUnAddMember text, but
                // departmentManagerId is not changed. If that text is empty too, a toast asks the
                // user to choose a manager.
                if (!TextUtils.isEmpty(JJApp.getInstance().getUnAddMember())) {
                    tv_organizationManager.setText(JJApp.getInstance().getUnAddMember());
                } else {
                    ToastUtils.showShort(getBaseContext(), "请选择部门负责人");
                }
            }
            // The shared confirm flag is reset on every return from the manager selector, whatever
            // the outcome.
            JJApp.getInstance().setConfirm(false);
        }
//        移动部门
        else if (requestCode == ConfigUrl.RequestCode.SWITCH_DEPARTMENT_BY_COMPANY) {
            // The "company" and "department" results are treated the same way. The first selected
            // target is passed to moveOffice, and an empty selection does nothing.
            if (data != null) {
                String DEPARTMENT_TYPE = data.getStringExtra("DEPARTMENT_TYPE");
                int position = data.getIntExtra("position", -1);
                if (DEPARTMENT_TYPE.equals("company")) {
                    List<SwitchMessageBean> switchCompanyData = (List<SwitchMessageBean>) data.getSerializableExtra("addOfficeListBeanList");
                    if (switchCompanyData.size() > 0) {
                        moveOffice(switchCompanyData.get(0).getId(), switchCompanyData.get(0).getName());
                    }
                } else if (DEPARTMENT_TYPE.equals("department")) {
                    List<SwitchMessageBean> switchCompanyData = (List<SwitchMessageBean>) data.getSerializableExtra("addOfficeListBeanList");
                    if (switchCompanyData.size() > 0) {
                        moveOffice(switchCompanyData.get(0).getId(), switchCompanyData.get(0).getName());
                    }

                }
            }
        }
//        隐藏部门范围
        else if (requestCode == ConfigUrl.RequestCode.REQUEST_DEPARTMENT_SCOPE) {
            // hideType, set when the scope screen was opened, decides which set of scope fields
            // receives the result.
            if (data != null) {
                if (hideType == 1) {
                    // A missing type extra falls back to 1, which hides from everyone. The label
                    // is updated to match, and the lists are stored for save().
                    hideOfficeType = data.getIntExtra("hideOfficeType", 1);
                    departmentMessage = data.getStringExtra("departmentMessage");
                    memberMessage = data.getStringExtra("memberMessage");
                    if (hideOfficeType == 1) {
                        department_scope_tv.setText("向所有人和部门隐藏");
                    } else {
                        department_scope_tv.setText("允许指定部门/人可见");
                    }
                } else if (hideType == 2) {
                    // The member-count scope reuses the department-scope extra names, mirroring
                    // gotoNumberScope.
                    hideUserNumberType = data.getIntExtra("hideOfficeType", 1);
                    hideUserNumberAllowOfficesStr = data.getStringExtra("departmentMessage");
                    hideUserNumberAllowUsersStr = data.getStringExtra("memberMessage");
                    if (hideUserNumberType == 1) {
                        department_number_scope_tv.setText("向所有人和部门隐藏");
                    } else {
                        department_number_scope_tv.setText("允许指定部门/人可见");
                    }
                }
            }
        }

    }

    private void moveOffice(String officeId, String officeName) {

        // The move is sent only after confirmation. The dialog warns that the screen returns to
        // the main page, so unsaved edits must be saved first.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示")
                .setMessage("是否确定进行部门移动操作？确定则直接返回首页，如有其他信息修改，请先保存其他信息再进行部门移动，避免其他修改信息丢失.")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        moveOfficeInternet(officeId);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        // Create the AlertDialog
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 移动部门
     */
    private void moveOfficeInternet(String officeId) {
        // An empty company id is sent when there is no profile or company.
        String companyId = "";
        if (JJApp.getInstance().getPersonaInfoBean() != null) {
            if (JJApp.getInstance().getPersonaInfoBean().getCompany() != null) {
                companyId = JJApp.getInstance().getPersonaInfoBean().getCompany().getId();
            }
        }
        HashMap<String, Object> moveOfficeParams = new HashMap<>();
        moveOfficeParams.put("companyId", companyId);
        // Only this department is moved: officeIds carries its single id, and targetOfficeId
        // carries the chosen parent.
        moveOfficeParams.put("officeIds", departmentId);
        moveOfficeParams.put("targetOfficeId", officeId);
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.moveOfficer, this, moveOfficeParams, ConfigUrl.Type.moveOfficer);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
         if (permissionChanged!=null&&mReceiverTag) {
              mReceiverTag = false;
              // The flag is cleared before unregistering, and the guard keeps unregisterReceiver
              // from being called on a receiver that is not registered, which Android rejects with
              // an exception.
              unregisterReceiver(permissionChanged);
          }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_organization_setting;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @OnClick({R.id.ib_invisible_phone, R.id.ib_invisible_department, R.id.ib_invisible_number, R.id.ib_forbidden_department})
    public void onViewClicked(View view) {
        // The switches only change local selected state and scope-row visibility. Nothing is sent
        // until save() reads isSelected.
        switch (view.getId()) {
            case R.id.ib_invisible_phone:
                ib_invisible_phone.setSelected(!ib_invisible_phone.isSelected());
                break;
            case R.id.ib_invisible_department:
                // Turning a hide switch off collapses its scope row but keeps the stored scope
                // fields, so turning it back on and saving reuses them.
                if (ib_invisible_department.isSelected()) {
                    ib_invisible_department.setSelected(false);
                    ll_invisible_department_scope.setVisibility(View.GONE);
                } else {
                    ib_invisible_department.setSelected(true);
                    ll_invisible_department_scope.setVisibility(View.VISIBLE);

                }
                break;
            case R.id.ib_invisible_number:
                if (ib_invisible_number.isSelected()) {
                    ib_invisible_number.setSelected(false);
                    ll_department_number_scope.setVisibility(View.GONE);
                } else {
                    ib_invisible_number.setSelected(true);
                    ll_department_number_scope.setVisibility(View.VISIBLE);
                }


                break;
            case R.id.ib_forbidden_department:
                ib_forbidden_department.setSelected(!ib_forbidden_department.isSelected());
                break;
        }
    }

    /**
     * 保存是否可见隐藏部门
     */
    private void saveInvisiblePartmentStatues(boolean isMainStatues) {
        String Statues = isMainStatues ? "1" : "0";
        HashMap<String, Object> setHideParams = new HashMap<>();
        String companyId = "";
        if (JJApp.getInstance().getPersonaInfoBean().getCompany() != null) {
            companyId = JJApp.getInstance().getPersonaInfoBean().getCompany().getId();
        }
        String userid = "";
        if (JJApp.getInstance().getPersonaInfoBean() != null) {
            userid = JJApp.getInstance().getPersonaInfoBean().getId();
        }
        setHideParams.put("officeId", departmentId);
        setHideParams.put("companyId", companyId);
        setHideParams.put("hide", Statues);
        setHideParams.put("handlerId", userid);
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.setInVisibleMemberPhone, this, setHideParams, ConfigUrl.Type.setInVisibleMemberPhone);
    }

    /**
     * 保存是否可见隐藏部门( 部门业务)
     */
    private void saveSetBussinessStatues(boolean isMainStatues, String status) {
        LogUtils.printE("OPNE_LIGHT", "saveSetBussinessStatues", isMainStatues + "");
        String id;
        String Statues;
        if (status.equals("useable")) {
            id = "2";
            Statues = isMainStatues ? "1" : "0";
        } else if (status.equals("onlyVisit")) {
            id = "3";
            Statues = isMainStatues ? "1" : "0";
        } else {
            id = "1";
            Statues = isMainStatues ? "0" : "1";
        }

        HashMap<String, Object> setHideParams = new HashMap<>();
        String companyId = "";
        if (JJApp.getInstance().getPersonaInfoBean().getCompany() != null) {
            companyId = JJApp.getInstance().getPersonaInfoBean().getCompany().getId();
        }
        String userid = "";
        if (JJApp.getInstance().getPersonaInfoBean() != null) {
            userid = JJApp.getInstance().getPersonaInfoBean().getId();
        }
        setHideParams.put("officeId", departmentId);
        setHideParams.put("companyId", companyId);
        setHideParams.put("userId", userid);
        setHideParams.put("type", status);
        setHideParams.put(status, Statues);
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.setBussinessUnit+"/"+id, this, setHideParams, ConfigUrl.Type.setBussinessUnit);
    }


        /*
注册 权限变化监听
*/

    private final BroadcastReceiver permissionChanged = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.printE("PermisionChanged", "PermisionChanged", "PermisionChanged");
            // A permission change restarts the full chain: permission request, then
            // permisionCtrol, then a fresh details and positions fetch.
            getPermissionOfficeMessage();
        }
    };

    private void regisPermissionChanged() {
        // The flag makes repeat calls harmless. Only the first call registers, and onDestroy
        // relies on the flag to unregister once.
        if (!mReceiverTag) {
            mReceiverTag = true;
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("permissionChanged");
            //注册广播接收者
            registerReceiver(permissionChanged, intentFilter);
        }
    }


    @Override
    public void loadingViewStartAnimation() {
        // Skipped while finishing, and started only if not already showing, so overlapping
        // requests do not restart the animation.
        if (!isFinishing()) {
            if (loadingView != null) {
                if (!loadingView.isShowing()) {
                    loadingView.startAnimation();
                }
            }
        }
    }

    @Override
    public void loadingViewStopAnimation() {
        // Mirrors the start helper, so several stop calls for one request, for example onSuccess
        // followed by onFinish, are harmless.
        if (!isFinishing()) {
            if (loadingView != null) {
                if (loadingView.isShowing()) {
                    loadingView.stopAnimation();
                }
            }
        }
    }
}

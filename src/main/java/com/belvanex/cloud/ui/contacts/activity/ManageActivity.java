/*
 * Shows and edits one employee's profile for a company administrator: name, gender, phone
 * visibility, and a list of department/position rows. The first row is the main assignment and the
 * rest are extra ones. Loading runs as a chain: initData requests the user detail, and its success
 * fills the screen and asks for the viewer's permissions on the parent department. That success
 * rebuilds the rows with those permissions and reveals the leave, delete, phone-visibility and
 * add-row controls the permissions allow. Position lists for each row's department are fetched one
 * at a time through a queue and cached by department id for the position picker. Saving first
 * calls a scheduling check, then posts the update, sometimes after a confirmation dialog; every
 * OkGo reply comes back through onResponseEvent and is matched by request type plus this
 * instance's random offset.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.http.prop.ConfigUrl;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.gson.factory.GsonFactory;
import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.models.contacts.DepartmentMessageBean;
import com.belvanex.cloud.models.contacts.OfficePositionVo;
import com.belvanex.cloud.models.contacts.SchedulingResultBean;
import com.belvanex.cloud.models.contacts.SwitchMessageBean;
import com.belvanex.cloud.models.login.PermisionsBean;
import com.belvanex.cloud.models.mine.PersonInfoBeanV2;
import com.belvanex.cloud.models.workcloud.V2BaseResult;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.contacts.adapter.ManagerJobAdapter;
import com.belvanex.cloud.ui.contacts.dialog.PositionBottomDialog;
import com.belvanex.cloud.ui.workcloud.activity.WebH5Activity;
import com.belvanex.cloud.utils.ClickUtils;
import com.belvanex.cloud.utils.CommonUtil;
import com.belvanex.cloud.utils.GsonUtils;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.LogUtils;
import com.belvanex.cloud.utils.RegexUtils;
import com.belvanex.cloud.utils.ToastUtils;
import com.belvanex.cloud.v2net.service.JJApiService;
import com.belvanex.cloud.view.DialogHelper;
import com.belvanex.cloud.view.LoadingView;
import com.tencent.mars.xlog.Log;
import com.xcheng.retrofit.BodyCallback;
import com.xcheng.retrofit.HttpError;
import com.xcheng.retrofit.RetrofitFactory;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;

/**
 * The launching intent must carry a "userId" extra with the employee to edit, and may carry
 * "parentDepartmentId", which drives the permission query and the delete request.
 */
public class ManageActivity extends BaseActivity {


    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_email)
    TextView tv_email;
    @BindView(R.id.tv_number)
    TextView tv_number;
    @BindView(R.id.tv_invisible_phones)
    TextView tv_invisible_phones;

    @BindView(R.id.bottom_manage_layout)
    LinearLayout bottom_manage_layout;

    @BindView(R.id.rv_manager_job)
    RecyclerView rvManagerJob;

    @BindView(R.id.ib_invisible_phone)
    ImageButton ib_invisible_phone;

    @BindView(R.id.tv_leave_job)
    TextView tv_leaveJob;

    @BindView(R.id.tv_delete_user)
    TextView tv_delete_user;

    @BindView(R.id.rel_addDepartmentAndJob)
    RelativeLayout rel_addDepartmentAndJob;

    @BindView(R.id.rl_invisible_phones)
    RelativeLayout rl_invisible_phones;

    @BindView(R.id.right_tv)
    TextView right_tv;
    /**
     * These three views are looked up again each time showTipDialog opens the input dialog; the
     * confirm handler reads inputEt.
     */
    private TextView dialogTitileTv;
    private TextView describeTv;    //描述
    private EditText inputEt;  //输入框

    /**
     * Both dialogs are built once in initDialog and reused; their click listeners are set there.
     */
    private DialogHelper.CenterDialog tipDialog;   //中部弹框
    private DialogHelper.BottomDialog genderDialog; //底部弹框

    private TextView manSelectTv;                       //设置性别
    private TextView womanSelectTv;
    private TextView nullSettingTv;       //不设置性别

    private final static String TAG = "ManageActivity";
    private final boolean isEditPhoneVisible = true;

    /**
     * Which field the input dialog is editing: 0 name, 1 phone, 2 email, 3 number. showTipDialog
     * sets it and the confirm handler reads it to pick the target view and validation.
     */
    private int itemType;
    /**
     * Random offset in 0..9999 set in initData and added to every OkGo request type. Replies are
     * matched on the sum, so with an offset of 42 only an event whose type equals 42 plus
     * ConfigUrl.Type.queryUserDetail is treated as this screen's user detail.
     */
    private int RANDOM_FLAG;

    public LoadingView mLoadingView;

    /**
     * Id of the employee being edited, read from the "userId" extra; it is sent with every request
     * and compared with the signed-in user's id in initData.
     */
    private String userInfoId;
    /**
     * Department whose position list request is in flight; the reply is cached under this key,
     * which works because requestPositionList sends only one request at a time.
     */
    private String mDepartmentId = "";

    /**
     * Company id taken from the loaded profile in setUserInfo. Save, leave and delete refuse with
     * a toast while it is still empty.
     */
    private String companyId;

    /**
     * Parent department from the intent; getPermissionOfficeMessage skips the permission request
     * when it is empty, and deleteUser sends it as officeId.
     */
    private String parentDepartmentId = "";

    private boolean isEditPhone = false;

    /**
     * Gender code sent as "sex": "0" not set, "1" male, "2" female. Both the gender dialog and
     * setUserInfo write it.
     */
    private String genderValue = "0";

    private ManagerJobAdapter adapter;

    /**
     * Profile of the employee being edited. The signed-in user's own data comes from JJApp and
     * supplies handlerId, currentUserId and the permission query's company.
     */
    private PersonInfoBeanV2 mPersonaInfoBean;

    /**
     * Null until the permission request succeeds; while it is null both permission checks return
     * false, so row taps that change department or position are ignored.
     */
    private List<PermisionsBean> mPersimissionBeans;
    //存储部门对应的职位
    private final HashMap<String, List<DepartmentMessageBean.PositionListBean>> positionListHashMap = new HashMap<>();
    //等待查询职位的部门
    private final List<String> pendingDepartmentIds = new ArrayList<>();

    /**
     * A new picker is created each time switchPosition opens one.
     */
    private PositionBottomDialog positionBottomDialog;

    private boolean isDel = false;

    /**
     * Set once any department is picked in onActivityResult; a successful save then posts
     * "LEAVE_JOB" on the event bus before finishing.
     */
    private boolean isChangeDepartment = false;


    @Override
    public int getLayoutId() {
        return R.layout.activity_manage;
    }

    @OnClick(R.id.ll_close)
    void finishCurrentView() {
        back();
    }

    @OnClick(R.id.rel_setSex)
    void setSex() {
        showGenderDialog();
    }

    /**
     * Validates the rows, builds the update map and hands it to the scheduling check; nothing is
     * posted to the update endpoint from here directly.
     */
    @OnClick(R.id.right_tv)
    void save() {
        // Returns without saving whenever ClickUtils.isClickable reports true for the save view's
        // id.
        if (ClickUtils.isClickable(R.id.right_tv)) {
            return;
        }

        // The adapter only exists after the user detail has loaded and setUserInfo ran, so a tap
        // before that does nothing.
        if (null == adapter) {
            return;
        }

        if (TextUtils.isEmpty(companyId)) {
            ToastUtils.showShort(this, "未获取到公司信息");
            return;
        }
        List<ListVo> data = adapter.getData();
        // Every row must have both ids; rows are checked in order and the first gap aborts, with
        // the position checked before the department in each row.
        for (ListVo list : data) {

            if (TextUtils.isEmpty(list.getPosition())) {
                ToastUtils.showShort(this, "请选择职位");
                return;
            }
            if (TextUtils.isEmpty(list.getOffice())) {
                ToastUtils.showShort(this, "请选择部门");
                return;
            }
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("name", tv_name.getText());
        map.put("mobileShow", ib_invisible_phone.isSelected() ? "1" : "0");
        map.put("sex", genderValue);
        map.put("companyId", companyId);
        List<String> deptIds = new ArrayList<>();

        // The first row goes out as the main officeId/positionId. For rows [A/p1, B/p2, C/p3] the
        // map gets officeId A and positionId p1, listVo carries B/p2 and C/p3, and deptIds becomes
        // [A, B, C].
        if (data.size() > 0) {
            ListVo listVo = data.get(0);
            map.put("officeId", listVo.getOffice());
            map.put("positionId", listVo.getPosition());
            deptIds.add(listVo.getOffice());
        }
        map.put("userInfoId", userInfoId);
        // The acting user's id, or an empty string when JJApp has no profile.
        map.put("handlerId", JJApp.getInstance().getPersonaInfoBean() != null ? JJApp.getInstance().getPersonaInfoBean().getId() : "");
        List<OfficePositionVo> officePositionList = new ArrayList<>();
        if (data.size() > 1) {
            for (int i = 1; i < data.size(); i++) {
                ListVo listVo = data.get(i);
                OfficePositionVo officePositionVo = new OfficePositionVo();
                officePositionVo.setOffice(new OfficePositionVo.Office(listVo.getOffice()));
                officePositionVo.setPosition(new OfficePositionVo.Position(listVo.getPosition()));
                officePositionList.add(officePositionVo);
                deptIds.add(listVo.getOffice());
            }
        }
        // The extra rows are sent as one JSON string, not as a nested list.
        map.put("listVo", GsonUtils.parseOfficeListToJson(officePositionList));

        // 下面的是检查是否需要对部门重新排班
        List<String> userIds = new ArrayList<>();
        userIds.add(userInfoId);
        // The scheduling check decides whether the map is posted at once, posted after
        // confirmation, or dropped when the user cancels.
        checkHasSupportSchedu(companyId, deptIds, userIds, map);
    }

    /**
     * Posts the final update with the session id appended to the URL; onResponseEvent handles the
     * reply under the updateEmpFromInputForWeb type, finishing on success or showing the server
     * message.
     */
    private void updateEmpFromInputForWeb(HashMap<String, Object> map) {
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.updateEmpFromInputForWeb + ";JSESSIONID=" +
                JJApp.getInstance().getJESSIONID(), getApplicationContext(), map, RANDOM_FLAG + ConfigUrl.Type.updateEmpFromInputForWeb);
    }


    @OnClick(R.id.rel_addDepartmentAndJob)
    void addLayoutJob() {
        // Adds an empty row; save rejects it until both a department and a position are chosen.
        adapter.addData(new ListVo());
    }

    @OnClick(R.id.tv_delete_user)
    void deleteUser() {
        if (TextUtils.isEmpty(companyId)) {
            ToastUtils.showShort(this, "未获取到公司信息");
            return;
        }

        // Read before the dialog so the confirm callback sends the handler id captured when the
        // button was pressed.
        String finalHandlerId = (JJApp.getInstance().getPersonaInfoBean() != null) ? JJApp.getInstance().getPersonaInfoBean().getId() : "";

        new AlertDialog.Builder(this).setMessage("确定要删除员工吗？一般情况下员工离职也应该保留员工信息，请仅在必要时使用删除功能。")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        HashMap<String, Object> stringStringHashMap = new HashMap<>();
                        stringStringHashMap.put("companyId", companyId);
                        // The office sent is the parent department from the intent, not any row's
                        // department.
                        stringStringHashMap.put("officeId", parentDepartmentId);
                        stringStringHashMap.put("userInfoIds", userInfoId);
                        stringStringHashMap.put("handlerId", finalHandlerId);
                        // A successful reply posts "DELETE_USER" on the event bus and finishes the
                        // screen.
                        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.deleteUser + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), ManageActivity.this, stringStringHashMap, RANDOM_FLAG + ConfigUrl.Type.deleteUser);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        }).create().show();
    }


    @OnClick(R.id.tv_leave_job)
    void leaveJob() {
        if (TextUtils.isEmpty(companyId)) {
            ToastUtils.showShort(this, "未获取到公司信息");
            return;
        }

        // After confirmation, posts only the employee and company ids; success posts "LEAVE_JOB"
        // and finishes.
        new AlertDialog.Builder(this).setMessage("确定要离职吗?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        HashMap<String, Object> stringStringHashMap = new HashMap<>();
                        stringStringHashMap.put("userInfoId", userInfoId);
                        stringStringHashMap.put("companyId", companyId);
                        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.leaveJob + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), ManageActivity.this, stringStringHashMap, RANDOM_FLAG + ConfigUrl.Type.leaveJob);

                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        }).create().show();

    }

    /**
     * Marks that the employee file page was opened so onResume reloads the profile when the user
     * comes back.
     */
    private boolean isFromEmplyeeFile = false;

    @OnClick(R.id.rel_gotoEmployeeFile)
    public void gotoEmployeeFile() {
        isFromEmplyeeFile = true;
        if (mPersonaInfoBean == null) {
            return;
        }
        // Opens the web page with the employee id, the profile's data id when present, and TAG
        // "employee_file".
        Intent intent = new Intent(this, WebH5Activity.class);
        intent.putExtra("employeeId", userInfoId);
        if (mPersonaInfoBean != null && mPersonaInfoBean.getUserInfoData() != null) {
            intent.putExtra("dataId", mPersonaInfoBean.getUserInfoData().getId());
        }
        intent.putExtra("TAG", "employee_file");
        startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        title_tv.setText("编辑资料");
        right_tv.setText("保存");
        right_tv.setVisibility(View.VISIBLE);
        // The offset must be set before the first request below, because replies are matched
        // against it.
        RANDOM_FLAG = new Random().nextInt(10000);
        Intent intent = getIntent();
        userInfoId = intent.getStringExtra("userId");
        parentDepartmentId = intent.getStringExtra("parentDepartmentId");

        mLoadingView = new LoadingView(this);
        // The profile request is asynchronous; its reply fills the screen and starts the
        // permission request.
        queryUserMessage();
        initDialog();
        // When the edited employee is the signed-in user, the bottom management actions are
        // hidden.
        if (userInfoId.equals(JJApp.getInstance().getPersonaInfoBean().getId())) {
            bottom_manage_layout.setVisibility(View.GONE);
        } else {
            bottom_manage_layout.setVisibility(View.VISIBLE);
        }

    }


    /**
     * 输入弹框
     *
     * @param type 0，姓名 1，手机 2，邮箱 3工号
     */
    public void showTipDialog(int type) {
        // The views are looked up after show() each time, then the field's current text is loaded
        // as the starting value.
        itemType = type;
        tipDialog.show();
        dialogTitileTv = tipDialog.findViewById(R.id.dialog_title);
        describeTv = tipDialog.findViewById(R.id.dialog_describe_tv);
        inputEt = tipDialog.findViewById(R.id.dialog_input_et);

        // The shared layout also has a description line, which this input mode always hides.
        describeTv.setVisibility(View.GONE);
        inputEt.setVisibility(View.VISIBLE);
        inputEt.setText("");
        if (itemType == 0) {
            inputEt.setText(tv_name.getText().toString().trim());
            dialogTitileTv.setText("请输入姓名");
        } else if (itemType == 1) {
            inputEt.setText(tv_phone.getText().toString().trim());
            dialogTitileTv.setText("请输入手机号码");
            inputEt.setMaxEms(11);
        } else if (itemType == 2) {
            inputEt.setText(tv_email.getText().toString().trim());
            dialogTitileTv.setText("请输入邮箱");
        } else if (itemType == 3) {
            inputEt.setText(tv_number.getText().toString().trim());
            dialogTitileTv.setText("请输入工号");
        }
    }

    /**
     * 性别弹框
     */
    private void showGenderDialog() {
        // The option views are looked up after show(); the click handler copies their label text
        // into tv_sex.
        genderDialog.show();
        manSelectTv = genderDialog.findViewById(R.id.dialog_man_select);
        womanSelectTv = genderDialog.findViewById(R.id.dialog_woman_select);
        nullSettingTv = genderDialog.findViewById(R.id.dialog_setting_not);
    }


    private void initDialog() {
        genderDialog = new DialogHelper.BottomDialog(this, R.layout.dialog_bottom_setting_gender_layout, new int[]{R.id.dialog_man_select, R.id.dialog_woman_select, R.id.dialog_setting_not});
        genderDialog.setOnBottomItemClickListener(new DialogHelper.BottomDialog.OnBottomItemClickListener() {
            @Override
            public void OnBottomItemClick(DialogHelper.BottomDialog dialog, View v) {
                // Each choice shows the option's own label and sets the matching gender code; the
                // dialog is then dismissed.
                switch (v.getId()) {
                    case R.id.dialog_man_select:
                        String nan = manSelectTv.getText().toString();
                        tv_sex.setText(nan);
                        genderValue = "1";
                        break;
                    case R.id.dialog_woman_select:
                        String woman = womanSelectTv.getText().toString();
                        tv_sex.setText(woman);
                        genderValue = "2";
                        break;
                    case R.id.dialog_setting_not:
                        String not = nullSettingTv.getText().toString();
                        tv_sex.setText(not);
                        genderValue = "0";
                        break;
                }
                dialog.dismiss();
            }
        });

        // 显示带输入框的弹框，根据Item可以输入
        tipDialog = new DialogHelper.CenterDialog(this, R.layout.dialog_center_input_and_describe_layout, new int[]{R.id.dialog_cancel, R.id.dialog_confirm});
        tipDialog.setOnCenterItemClickListener(new DialogHelper.CenterDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(DialogHelper.CenterDialog dialog, View v) {
                switch (v.getId()) {
                    case R.id.dialog_confirm:
                        // Empty input and input with a comma are rejected for every field before
                        // the field-specific checks.
                        String inputString = inputEt.getText().toString();
                        if (TextUtils.isEmpty(inputString)) {
                            ToastUtils.show("输入的信息不能为空！");
                            // Returning here skips dismiss(), so the dialog stays open for the
                            // user to correct the input.
                            return;
                        }
                        if (inputString.contains(",")) {
                            ToastUtils.show("输入的信息不能含有非法字符逗号");
                            return;
                        }
                        if (itemType == 0) {
                            tv_name.setText(inputString);
                        } else if (itemType == 1) {
                            // The phone is checked in trimmed form, but the untrimmed text is what
                            // the view gets.
                            if (!RegexUtils.isMobilePhoneNumber(inputString.trim())) {
                                ToastUtils.showLong(getBaseContext(), "您输入的手机号码不正确!");
                                return;
                            }
                            tv_phone.setText(inputString);
                        } else if (itemType == 2) {
                            if (!CommonUtil.isValidEmail(inputString.trim())) {
                                ToastUtils.showLong(getBaseContext(), "邮箱的格式不正确!");
                                return;
                            }
                            tv_email.setText(inputString);
                        } else if (itemType == 3) {
                            tv_number.setText(inputString);
                        }
                        break;
                    case R.id.dialog_cancel:
                        break;

                }
                // Reached by cancel and by a confirm that passed every check.
                dialog.dismiss();
            }
        });
    }

    private void getPermissionOfficeMessage() {
        // This local company id comes from the signed-in user and shadows the companyId field.
        String companyId = JJApp.getInstance().getPersonaInfoBean().getCompany() != null ? JJApp.getInstance().getPersonaInfoBean().getCompany().getId() : "";
        // Without a parent department no permissions are loaded, so none of the permission-gated
        // controls are revealed.
        if (TextUtils.isEmpty(parentDepartmentId)) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("officeId", parentDepartmentId);
        map.put("userId", JJApp.getInstance().getPersonaInfoBean().getId());
        map.put("companyId", companyId);
        // Function "2" is the same value permisionCtrol and both permission checks filter on.
        map.put("functionId", "2");
        // The reply type is the offset plus a fixed 437, and onResponseEvent matches that same
        // sum.
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.getUserOfficePermisitions, getApplicationContext(), map, RANDOM_FLAG + 437);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The flag is cleared first so that only the first resume after opening the employee file
        // triggers a reload.
        if (isFromEmplyeeFile) {
            isFromEmplyeeFile = false;
            queryUserMessage();
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * 根据权限设置，将相应item隐藏或显示
     */
    private void permisionCtrol(List<PermisionsBean> permisionsBeans) {

        // Only reveals views; it never hides any, so controls stay visible once shown.
        if (permisionsBeans == null) {
            return;
        }

        for (int i = 0; i < permisionsBeans.size(); i++) {
            PermisionsBean permisionsBean = permisionsBeans.get(i);
            if (permisionsBean == null) {
                continue;
            }

            // Only entries with menu "100" and function "2" are looked at; the ids are trimmed
            // before comparing.
            if (permisionsBean.getMenuId().trim().equals("100") && permisionsBean.getFunctionId().trim().equals("2")) {
                List<PermisionsBean.MenuOprBean> menuOprBeanList = permisionsBean.getMenuOpr();
                if (menuOprBeanList == null) {
                    continue;
                }
                for (int j = 0; j < menuOprBeanList.size(); j++) {
                    PermisionsBean.MenuOprBean item = menuOprBeanList.get(j);
                    if (item == null) {
                        continue;
                    }
                    // Each operation id reveals its own control: 12 the leave button, 161 the
                    // delete button, 162 the phone visibility row and label. One entry can reveal
                    // several.
                    if (item.getId().equals("12")) {
                        LogUtils.printE("Permisition", "permision", "存在离职员工的权限");
                        tv_leaveJob.setVisibility(View.VISIBLE);
                    }

                    if (item.getId().equals("161")) {
                        LogUtils.printE("Permisition", "permision", "存在删除员工的权限");
                        tv_delete_user.setVisibility(View.VISIBLE);
                    }
                    if (item.getId().equals("162")) {
                        LogUtils.printE("Permisition", "permision", "存在隐藏手机号的权限");
                        rl_invisible_phones.setVisibility(View.VISIBLE);
                        tv_invisible_phones.setVisibility(View.VISIBLE);
                    }
                }

            }
        }

        // Adding a row needs both the department (13) and position (14) operations.
        boolean isDepartmentName = permisionIsEditDepartmentName();
        boolean isDepartmentPosition = permisionIsEditDepartmentPosition();
        if (isDepartmentName && isDepartmentPosition) {
            LogUtils.printE("Permisition", "permision", "存在添加兼职的权限");
            rel_addDepartmentAndJob.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requests the edited employee's detail with mobileShow "show" and the viewer's id; the reply
     * is handled in the queryUserDetail branch of onResponseEvent.
     */
    private void queryUserMessage() {
        String companyId = "";
        if (JJApp.getInstance().getPersonaInfoBean() != null && JJApp.getInstance().getPersonaInfoBean().getCompany() != null) {
            companyId = JJApp.getInstance().getPersonaInfoBean().getCompany().getId();
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("userInfoId", userInfoId);
        map.put("companyId", companyId);
        map.put("mobileShow", "show");
        map.put("currentUserId", JJApp.getInstance().getPersonaInfoBean().getId());
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.query_user_detail + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), this, map, RANDOM_FLAG + ConfigUrl.Type.queryUserDetail);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {
        //获取用户信息
        if (event.type == (RANDOM_FLAG + ConfigUrl.Type.queryUserDetail)) {
            // Only the start, success and error statuses matter here, and each branch handles only
            // the statuses it lists.
            switch (event.status) {
                case ConfigUrl.Status.onSuccess:
                    // A reply with success false is ignored silently here, and the permission
                    // request is not sent.
                    if (event.success) {
                        mPersonaInfoBean = JsonUtils.jsonToObjectForFastJson(event.body, PersonInfoBeanV2.class);
                        if (mPersonaInfoBean != null) {
                            setUserInfo(mPersonaInfoBean);
                        }
                        //通过员工用户ID获取对应部门拥有的权限
                        getPermissionOfficeMessage();
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(getApplicationContext(), getResources().getString(R.string.server_error));
                    break;
            }

        } else if (event.type == (RANDOM_FLAG + ConfigUrl.Type.findPositionListByOffice)) {
            //查询部门下的职务
            switch (event.status) {
                case ConfigUrl.Status.onSuccess:
                    if (event.success) {
                        // The positions are stored under mDepartmentId, the office of the request
                        // in flight; requests are sent one at a time. switchPosition looks them up
                        // by the row's office.
                        DepartmentMessageBean bean = JsonUtils.jsonToObjectForFastJson(event.body, DepartmentMessageBean.class);
                        if (bean.getPositionList() != null) {
                            List<DepartmentMessageBean.PositionListBean> volist = bean.getPositionList();
                            positionListHashMap.put(mDepartmentId, volist);
                        }
                    }
                    // The queue advances on success and on error, so one failed department does
                    // not stall the rest; a failed one gets no cache entry and its picker shows
                    // the "no position" toast.
                    requestNextPositionList();
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(getApplicationContext(), getResources().getString(R.string.server_error));
                    requestNextPositionList();
                    break;
            }
        } else if (event.type == (RANDOM_FLAG + ConfigUrl.Type.updateEmpFromInputForWeb)) {
            //修改用户信息
            switch (event.status) {
                case ConfigUrl.Status.onSuccess:
                    if (event.success) {
                        // After a successful save the screen always finishes; the event is posted
                        // only when a department was changed.
                        if (isChangeDepartment) {
                            EventBus.getDefault().post("LEAVE_JOB");
                        }
                        finish();
                    } else {
                        ToastUtils.showShort(this, event.msg);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(getApplicationContext(), getResources().getString(R.string.server_error));
                    break;
            }
        } else if (event.type == (RANDOM_FLAG + ConfigUrl.Type.leaveJob)) {
            //员工离职
            switch (event.status) {
                case ConfigUrl.Status.onSuccess:
                    if (event.success) {
                        EventBus.getDefault().post("LEAVE_JOB");
                        finish();
                    } else {
                        ToastUtils.showShort(this, event.msg);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(getApplicationContext(), getResources().getString(R.string.server_error));
                    break;
            }
        } else if (event.type == (RANDOM_FLAG + ConfigUrl.Type.deleteUser)) {
            switch (event.status) {
                case ConfigUrl.Status.onSuccess:
                    if (event.success) {
                        EventBus.getDefault().post("DELETE_USER");
                        finish();
                    } else {
                        ToastUtils.showShort(this, event.msg);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(getApplicationContext(), getResources().getString(R.string.server_error));
                    break;
            }
        } else if (event.type == (RANDOM_FLAG + 437)) {
            //获取当前员工的部门权限
            switch (event.status) {
                // Only this request drives the loading view through OkGo's start status; the
                // scheduling check drives it through its own callbacks.
                case ConfigUrl.Status.onStart:
                    //正在缓冲
                    loadingViewStartAnimation();
                    break;
                case ConfigUrl.Status.onSuccess:
                    loadingViewStopAnimation();
                    if (event.success) {
                        // The permission list is parsed before setUserInfo runs again, so the
                        // rebuilt adapter receives it.
                        mPersimissionBeans = JsonUtils.jsonToListForFastJson(event.body, PermisionsBean.class);
                        // setUserInfo replaces the adapter and its rows with fresh ones from the
                        // profile, which also queues position requests again for every row.
                        setUserInfo(mPersonaInfoBean);
                        permisionCtrol(mPersimissionBeans);
                    } else {
                        ToastUtils.showLong(getBaseContext(), event.msg);
                    }

                    break;
                case ConfigUrl.Status.onError:
                    loadingViewStopAnimation();
                    ToastUtils.showShort(getApplicationContext(), getResources().getString(R.string.server_error));
                    break;
            }
        }
    }

    /**
     * Queues the row's department for a position list and sends a request only when the queue was
     * empty. For rows A, B, C the first call sends A and the next two just queue B and C; A's
     * reply then triggers B, and B's triggers C.
     */
    private void getDepartmentMessage(int position) {
        if (null == adapter) {
            return;
        }
        ListVo listVo = adapter.getItem(position);
        // Throws NullPointerException when no row exists at this position.
        Objects.requireNonNull(listVo);
        String departmentId = listVo.getOffice();
        pendingDepartmentIds.add(departmentId);
        if (pendingDepartmentIds.size() > 1) {
            return;
        }
        requestPositionList(departmentId);
    }

    private void requestPositionList(String departmentId) {
        // Recorded before posting so the reply can be stored under the department it belongs to.
        mDepartmentId = departmentId;
        HashMap<String, Object> map = new HashMap<>();
        //部门ID
        map.put("officeId", departmentId);
        map.put("companyId", JJApp.getInstance().getPersonaInfoBean().getCompany().getId());
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.findPositionListByOffice + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), getApplicationContext(), map, RANDOM_FLAG + ConfigUrl.Type.findPositionListByOffice);
    }

    /**
     * Drops the department just answered from the head of the queue and requests the next one, if
     * any.
     */
    private void requestNextPositionList() {
        if (!pendingDepartmentIds.isEmpty()) {
            pendingDepartmentIds.remove(0);
        }
        if (!pendingDepartmentIds.isEmpty()) {
            requestPositionList(pendingDepartmentIds.get(0));
        }
    }

    //选择部门或者切换部门回来的之后的事件
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only picker results for the department picker request code are handled, and only when
        // data came back.
        if (requestCode == ConfigUrl.RequestCode.SWITCH_DEPARTMENT_BY_COMPANY && (null != data)) {
            String messageType = data.getStringExtra("DEPARTMENT_TYPE");
            // A missing "position" extra yields -1, and the result is ignored.
            int i = data.getIntExtra("position", -1);
            if (i < 0) {
                return;
            }
            isChangeDepartment = true;
            // The "company" and "department" results are handled the same way: take the first
            // picked department.
            if (messageType.equals("company")) {
                List<SwitchMessageBean> listBeans = (List<SwitchMessageBean>) data.getSerializableExtra("addOfficeListBeanList");
                if (listBeans.size() > 0) {
                    if (null != adapter) {
                        // Only the first picked entry is used; the row's position is cleared
                        // because it belonged to the old department.
                        adapter.changeDepartment(i, listBeans.get(0).getId(), listBeans.get(0).getName());
                        adapter.changeJob(i, "", "");
                    }
                    // Fetches the new department's positions so the picker for this row has them.
                    getDepartmentMessage(i);
                }
            } else if (messageType.equals("department")) {
                List<SwitchMessageBean> listBeans = (List<SwitchMessageBean>) data.getSerializableExtra("addOfficeListBeanList");
                if (listBeans.size() > 0) {
                    if (null != adapter) {
                        adapter.changeDepartment(i, listBeans.get(0).getId(), listBeans.get(0).getName());
                        adapter.changeJob(i, "", "");
                    }
                    getDepartmentMessage(i);
                }
            }
        }
    }

    /**
     * Text fields are written only when the profile has a value, so blanks keep the current text;
     * a sex code other than 1 or 2 leaves gender as it was.
     */
    private void setUserInfo(PersonInfoBeanV2 json) {

        if (!TextUtils.isEmpty(json.getName())) {
            tv_name.setText(json.getName());
        }
        if (!TextUtils.isEmpty(json.getMobile())) {
            tv_phone.setText(json.getMobile());
        }

        if (!TextUtils.isEmpty(json.getEmail())) {
            tv_email.setText(json.getEmail());
        }
        if (!TextUtils.isEmpty(json.getNo())) {
            tv_number.setText(json.getNo());
        }
        if (null != json.getUserInfoDetail()) {
            if (json.getUserInfoDetail().getSex() == 2) {
                tv_sex.setText("女");
                genderValue = "2";
            } else if (json.getUserInfoDetail().getSex() == 1) {
                tv_sex.setText("男");
                genderValue = "1";
            }
        }

        if (!TextUtils.isEmpty(json.getMobileShow())) {
            // The phone visibility toggle is on only when mobileShow is "1"; save sends its state
            // back as "1" or "0".
            ib_invisible_phone.setSelected(json.getMobileShow().trim().equals("1"));
        }

        isEditPhone = !json.isUnLogin();

        // A new adapter is built on every call, with whatever permission list is current; on the
        // first call that list is still null.
        adapter = new ManagerJobAdapter();
        adapter.setmPersimissionBeans(mPersimissionBeans);
        rvManagerJob.setLayoutManager(new LinearLayoutManager(this));
        this.rvManagerJob.setNestedScrollingEnabled(false);
        this.rvManagerJob.setAdapter(adapter);
        adapter.bindToRecyclerView(rvManagerJob);
        //Item上面的点击事件
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.rel_switch_position:
                        if (!permisionIsEditDepartmentPosition()) {
                            return;
                        }
                        switchPosition(position);
                        break;
                    case R.id.tv_layout_job_del:
                        deleteJobLayout(position);
                        break;
                    case R.id.rel_switch_department:
                        if (!permisionIsEditDepartmentName()) {
                            return;
                        }
                        addDepartmentAndJob(position);
                        break;
                }
            }
        });

        List<ListVo> list = new ArrayList<>();
        if (json.getCompany() != null) {
            // The company used for save, leave and delete comes from the edited employee's
            // profile.
            companyId = json.getCompany().getId();
        }

        String departmentName = null;
        String departmentId = null;

        if (null != json.getOffice()) {
            departmentName = json.getOffice().getName();
            departmentId = json.getOffice().getId();
        }
        String positionName = null;
        String positionId = null;

        if (null != json.getPosition()) {
            positionName = json.getPosition().getName();
            positionId = json.getPosition().getId();
        }

        // The main row is always added, even with null ids, in which case save asks for them
        // before posting.
        list.add(new ListVo(departmentId, positionId, departmentName, positionName));

        // Extra rows missing either id are skipped, so only complete assignments are shown.
        List<PersonInfoBeanV2.MyOfficeAndMainBean> myOfficeAndMain = json.getMyOfficeAndMain();
        if (myOfficeAndMain != null) {

            for (int i = 0; i < myOfficeAndMain.size(); i++) {
                PersonInfoBeanV2.MyOfficeAndMainBean item = myOfficeAndMain.get(i);
                departmentId = null;
                positionId = null;

                if (item.getOffice() != null) {
                    departmentName = item.getOffice().getName();
                    departmentId = item.getOffice().getId(); // 部门ID
                }

                if (item.getPosition() != null) {
                    positionName = item.getPosition().getName();
                    positionId = item.getPosition().getId(); // 职位ID
                }

                if (TextUtils.isEmpty(departmentId) || TextUtils.isEmpty(positionId)) {
                    continue;
                }
                list.add(new ListVo(departmentId, positionId, departmentName, positionName));
            }
        }

        adapter.addData(list);
        // Every loaded row gets its department's positions requested through the queue.
        for (int i = 0; i < list.size(); i++) {
            getDepartmentMessage(i);
        }

    }

    //是否有修改部门的权限
    private boolean permisionIsEditDepartmentName() {
        if (mPersimissionBeans == null) {
            return false;
        }
        for (int i = 0; i < mPersimissionBeans.size(); i++) {
            PermisionsBean permisionsBean = mPersimissionBeans.get(i);
            if (permisionsBean == null) {
                continue;
            }

            if (permisionsBean.getMenuId().trim().equals("100") && permisionsBean.getFunctionId().trim().equals("2")) {
                List<PermisionsBean.MenuOprBean> menuOprBeanList = permisionsBean.getMenuOpr();
                if (menuOprBeanList == null) {
                    continue;
                }
                for (int j = 0; j < menuOprBeanList.size(); j++) {
                    PermisionsBean.MenuOprBean item = menuOprBeanList.get(j);
                    if (null == item) {
                        continue;
                    }
                    if (item.getId().equals("13")) {
                        LogUtils.printE("Permisition", "permision", "存在修改员工部门的权限");
                        return true;
                    }
                }
            }
        }
        return false;
    }

    //是否有修改职位的权限
    private boolean permisionIsEditDepartmentPosition() {
        if (mPersimissionBeans == null) {
            return false;
        }
        for (int i = 0; i < mPersimissionBeans.size(); i++) {
            PermisionsBean permisionsBean = mPersimissionBeans.get(i);
            if (permisionsBean == null) {
                continue;
            }

            if (permisionsBean.getMenuId().trim().equals("100") && permisionsBean.getFunctionId().trim().equals("2")) {
                List<PermisionsBean.MenuOprBean> menuOprBeanList = permisionsBean.getMenuOpr();
                if (menuOprBeanList == null) {
                    continue;
                }
                for (int j = 0; j < menuOprBeanList.size(); j++) {
                    PermisionsBean.MenuOprBean item = menuOprBeanList.get(j);
                    if (null == item) {
                        continue;
                    }
                    if (item.getId().equals("14")) {
                        LogUtils.printE("Permisition", "permision", "存在修改员工职位的权限");
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * One department/position row in the adapter. The ids are what save sends; the names are only
     * for display.
     */
    public static class ListVo {
        String office; // officeId
        String position; // positionId

        /**
         * Being transient, the names are skipped by serializers that honour the modifier, Gson by
         * default.
         */
        transient String departmentName;
        transient String positionName;
        //职务列表
        List<DepartmentMessageBean.PositionListBean> positionListBean;

        public ListVo() {
        }

        public ListVo(String office, String position) {
            this.office = office;
            this.position = position;
        }

        public ListVo(String officeId, String positionid, String departmentName, String positionName) {
            this.office = officeId;
            this.position = positionid;
            this.departmentName = departmentName;
            this.positionName = positionName;
        }


        public String getOffice() {
            return office;
        }

        public void setOffice(String office) {
            this.office = office;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getDepartmentName() {
            return departmentName;
        }

        public void setDepartmentName(String departmentName) {
            this.departmentName = departmentName;
        }

        public String getPositionName() {
            return positionName;
        }

        public void setPositionName(String positionName) {
            this.positionName = positionName;
        }

        public List<DepartmentMessageBean.PositionListBean> getPositionListBean() {
            return positionListBean;
        }

        public void setPositionListBean(List<DepartmentMessageBean.PositionListBean> positionListBean) {
            this.positionListBean = positionListBean;
        }
    }

    /**
     * Tapping the email row does nothing here.
     */
    @OnClick(R.id.rel_email)
    void relMail() {
        return;
    }

    //选择部门
    void addDepartmentAndJob(int position) {

        if (null == adapter) {
            return;
        }

        ListVo listVo = adapter.getItem(position);
        if (null != listVo) {
            String departmentId = listVo.getOffice();
            String departmentName = listVo.getDepartmentName();
            if (!TextUtils.isEmpty(departmentId) && !TextUtils.isEmpty(departmentName)) {
            }
        }

        Intent intent = new Intent();
        intent.putExtra("isSingle", true);
        intent.putExtra("tagDepartmentMessage", "");
        intent.putExtra("position", position);
        intent.putExtra("type", "2");
        intent.setClass(getBaseContext(), SwitchDepartmentByCompanyActivity.class);
        startActivityForResult(intent, ConfigUrl.RequestCode.SWITCH_DEPARTMENT_BY_COMPANY);
    }

    //切换职位
    void switchPosition(final int position) {
        ListVo listvo = adapter.getItem(position);
        // A row with no department asks the user to pick one first.
        if (null != listvo && TextUtils.isEmpty(listvo.getOffice())) {
            ToastUtils.showShort(this, "请先选择部门");
            return;
        }
        String officeId = null;
        if (null != listvo) {
            officeId = listvo.getOffice();
        }
        // No cache entry means that department's position request has not answered yet or has
        // failed.
        if (!positionListHashMap.containsKey(officeId)) {
            ToastUtils.showShort(this, "当前部门暂无职位信息");
            return;
        }
        if (listvo != null) {
            final List<DepartmentMessageBean.PositionListBean> list = positionListHashMap.get(listvo.getOffice());
            if (null != list && list.size() > 0) {
                positionBottomDialog = new PositionBottomDialog(this, list);
                positionBottomDialog.show();
                positionBottomDialog.setOnItemClickListener(new PositionBottomDialog.OnItemClickListener() {
                    @Override
                    public void itemClick(int poss) {
                        // The picker's index points into the same list it was built with.
                        DepartmentMessageBean.PositionListBean positionListBean = list.get(poss);
                        if (null != adapter) {
                            adapter.changeJob(position, positionListBean.getId(), positionListBean.getName());
                        }
                        positionBottomDialog.dismiss();
                    }
                });
            } else {
                ToastUtils.showShort(this, "当前部门暂无职位信息");
            }
        }
    }

    //删除相应的jobLayout
    void deleteJobLayout(int position) {
        // Removes the row without confirmation; if it is the first row, the next one becomes the
        // main assignment at save.
        isDel = true;
        adapter.remove(position);
    }

    private void back() {
        finish();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * 启动加载动画
     */
    @Override
    public void loadingViewStartAnimation() {

        // Starts only when not already showing, so overlapping requests do not restart it.
        if (mLoadingView != null && (!mLoadingView.isShowing())) {
            mLoadingView.startAnimation();
        }
    }

    /**
     * 停止加载动画
     */
    @Override
    public void loadingViewStopAnimation() {
        // Stops only when showing, so a second stop call is harmless.
        if (mLoadingView != null && mLoadingView.isShowing()) {
            mLoadingView.stopAnimation();
        }
    }


    @OnClick({R.id.ib_invisible_phone, R.id.rel_name, R.id.rel_phone, R.id.rel_email, R.id.rel_number})
    public void onViewClicked(View view) {
        // Of the handled views only the name row opens the input dialog; phone, email and number
        // taps do nothing here.
        switch (view.getId()) {
            case R.id.ll_close:
                finish();
                break;

            case R.id.ib_invisible_phone: {
                // Toggles the phone visibility state, which is saved only when the user presses
                // save.
                ib_invisible_phone.setSelected(!ib_invisible_phone.isSelected());
            }
            break;
            case R.id.rel_name:  //姓名
                showTipDialog(0);
                break;
            case R.id.rel_phone: //手机号码
                return;
            default:
                break;
        }
    }

    /**
     * Shows a one-button notice; the cancel button is hidden, and both buttons only dismiss.
     */
    private void showDelAlertDialog() {
        View asView = View.inflate(getBaseContext(), R.layout.alert_dialog_triple_buton_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(asView);
        final AlertDialog dialog = builder.create();
        dialog.show();
        TextView messageTv = asView.findViewById(R.id.alert_dialog_message);
        TextView cancelTv = asView.findViewById(R.id.alert_dialog_cancel);
        TextView confirmTv = asView.findViewById(R.id.alert_dialog_confirm);
        cancelTv.setVisibility(View.GONE);
        messageTv.setText("该成员所在部门已隐藏手机号并设置了可见范围,不允许单独修改员工手机号可见范围,请先到部门设置调整");
        confirmTv.setText("确定");

        cancelTv.setOnClickListener((View v) -> {
            dialog.dismiss();
        });

        confirmTv.setOnClickListener((View v) -> {
            dialog.dismiss();
        });
    }

    /**
     * 检查部门是否需要重新排班
     */
    private void checkHasSupportSchedu(String companyId, List<String> deptList, List<String> userIdList, HashMap<String, Object> paramsMap) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("companyId", companyId);
        params.put("deptIds", deptList);
        params.put("userIds", userIdList);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonFactory.getSingletonGson().toJson(params));
        Call<V2BaseResult<SchedulingResultBean>> callBack = RetrofitFactory.create(JJApiService.class).checkHasSupportSchedu(requestBody);
        callBack.enqueue(new BodyCallback<V2BaseResult<SchedulingResultBean>>() {
            @Override
            public void onStart(Call<V2BaseResult<SchedulingResultBean>> call) {
                loadingViewStartAnimation();
            }

            @Override
            public void onCompleted(Call<V2BaseResult<SchedulingResultBean>> call) {
                loadingViewStopAnimation();
            }

            @Override
            protected void onError(Call<V2BaseResult<SchedulingResultBean>> call, HttpError error) {
                Log.e(TAG, "---onError=" + error.fillInStackTrace());
                loadingViewStopAnimation();
                // A transport failure leaves the profile unsaved and shows a generic server error.
                ToastUtils.show(R.string.server_error);
            }

            @Override
            protected void onSuccess(Call<V2BaseResult<SchedulingResultBean>> call, V2BaseResult<SchedulingResultBean> body) {
                loadingViewStopAnimation();
                // A reply with success false shows the server's message and does not save; a null
                // body does nothing.
                if (body != null && body.success) {
                    Log.d(TAG, "---body:" + GsonFactory.getSingletonGson().toJson(body.body));
                    SchedulingResultBean resultBody = body.body;
                    // When the server asks for a dialog, the user has to confirm before the update
                    // is posted.
                    if (resultBody != null && resultBody.isDialog()) {
                        String message = resultBody.getMessage();
                        showAlertDialog(message, paramsMap);
                    } else {
                        updateEmpFromInputForWeb(paramsMap);
                    }
                } else if(body != null){
                    ToastUtils.show(body.msg);
                }
            }
        });
    }

    private void showAlertDialog(String message, HashMap<String, Object> paramsMap) {
        // An empty message sends the update without asking. Confirm sends
        // paramsMap, and cancel finishes without saving.
        if (TextUtils.isEmpty(message)) {
            updateEmpFromInputForWeb(paramsMap);
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                    updateEmpFromInputForWeb(paramsMap);
                })
                .setNegativeButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                })
                .create()
                .show();
    }
}

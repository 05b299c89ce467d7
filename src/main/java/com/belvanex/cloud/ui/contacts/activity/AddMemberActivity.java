/*
 * Provides the screen for adding one employee to the company: it collects identity, contact,
 * department, position, report person, employment terms and optional part-time department/position
 * pairs, checks them, and posts them to the server. Every server call goes through OkGoManager
 * with a request type offset by RANDOM_FLAG, and each reply comes back through onResponseEvent,
 * which matches that offset type. Position lists are fetched per department one request at a time,
 * kept in positionListHashMap and read by the main and part-time position pickers. When the screen
 * was opened from a join-application entry, a successful save is followed by a second call that
 * updates that application. Only after that call succeeds does the screen close or stay ready for
 * the next person.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.http.prop.ConfigUrl;
import com.belvanex.cloud.models.contacts.AddMemberBean;
import com.belvanex.cloud.models.contacts.DepartmentMessageBean;
import com.belvanex.cloud.models.contacts.InViteJoinListBean;
import com.belvanex.cloud.models.contacts.OfficePositionVo;
import com.belvanex.cloud.models.contacts.OfficeSetting;
import com.belvanex.cloud.models.contacts.ParTimeBean;
import com.belvanex.cloud.models.contacts.SwitchMessageBean;
import com.belvanex.cloud.models.contacts.tree.CompanyMessageBean;
import com.belvanex.cloud.models.mine.CommonListBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.contacts.adapter.PartTimeJobAdapter;
import com.belvanex.cloud.ui.contacts.dialog.PositionBottomDialog;
import com.belvanex.cloud.ui.contacts.view.MyRecycleView;
import com.belvanex.cloud.ui.workcloud.activity.WebH5Activity;
import com.belvanex.cloud.utils.CommonUtil;
import com.belvanex.cloud.utils.EmojiLimitFilter;
import com.belvanex.cloud.utils.GsonUtils;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.ToastUtils;
import com.belvanex.cloud.view.DialogHelper;
import com.belvanex.cloud.view.LoadingView;
import com.belvanex.cloud.view.custom.widget.CustomDatePicker;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class AddMemberActivity extends BaseActivity  {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_department_name)
    TextView tvDepartMentName;
    @BindView(R.id.tv_report_people)
    TextView tvReportPeople;
    @BindView(R.id.identificationnumber_et)
    EditText identificationnumber_et;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_number)
    EditText etNumber;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.recyclerView)
    MyRecycleView recyclerView;
    @BindView(R.id.worktype_tv)
    TextView worktype_tv;
    @BindView(R.id.tips_tv)
    TextView tips_tv;
    @BindView(R.id.worker_status_layout)
    LinearLayout worker_status_layout;
    @BindView(R.id.ll_add_part_time_job)
    LinearLayout llAddPartTimeJob;
    @BindView(R.id.ll_save_and_add)
    LinearLayout llSaveAndAdd;
    @BindView(R.id.ib_invisible_phone)
    ImageButton ibInvisiblePhone;
    @BindView(R.id.monthtry_layout)
    LinearLayout monthtry_layout;

    @BindView(R.id.monthtry_tv)
    TextView monthtry_tv;

    @BindView(R.id.entrydate_tv)
    TextView entrydate_tv;

    @BindView(R.id.worklocation_et)
    EditText worklocation_et;

    @BindView(R.id.worker_status_tv)
    TextView worker_status_tv;

    @BindView(R.id.identificationtype_tv)
    TextView identificationtype_tv;

    private PartTimeJobAdapter adapter;
    private DialogHelper.BottomDialog genderDialog;
    private TextView manSelectTv, womanSelectTv,nullSettingTv;

    private DialogHelper.BottomDialog workerStatusDialog;

    private DialogHelper.BottomListDialog identificationTypeDialog;

    private List<CommonListBean> identificationTypeList;

    private DialogHelper.BottomListDialog workTypeDialog;

    private DialogHelper.BottomListDialog monthTryDialog;

    private List<CommonListBean> monthTryList;

    private List<CommonListBean> workTypeList;

    private CustomDatePicker entryDateDialog;

    private DialogHelper.CenterTipsDialog centerTipsDialog;

    private List<CommonListBean> statusList;

    /**
     * Intent extra key under which a join-application entry is passed in; initDatas reads it to
     * prefill name and phone.
     */
    public static final String TRANS_DATA = "TRANS_DATA";

    /**
     * Part-time department/position entries shared with PartTimeJobAdapter; new entries go in at
     * index 0, and each adapter callback addresses an entry by its index in this list.
     */
    private List<ParTimeBean> parTimeBeanList = new ArrayList<>();
    /**
     * Cache of position lists keyed by department id, filled by findPositionListByOffice replies
     * and read by both the main and the part-time position pickers; a department missing here
     * counts as having no positions.
     */
    private HashMap<String, List<DepartmentMessageBean.PositionListBean>> positionListHashMap = new HashMap<>();
    private PositionBottomDialog positionBottomDialog;
    private LoadingView loadingView;
    private String officeId = "";
    private String mPositonId = "", mPositionName = "";//主职部门岗位的Id
    private String mReplyUserId = "";//汇报人
    private String deparentName = "";
    private String userPhone;
    private String userName;
    private String mOfficeId = "";//部门ID
    private String mDepartmentId = "";//当前请求职位列表的部门ID
    /**
     * True while a findPositionListByOffice request is in flight; only one such request runs at a
     * time so each reply can be stored under mDepartmentId.
     */
    private boolean isLoadingPositions = false;
    /**
     * Department ids whose position lists were asked for while a request was in flight, served
     * first-in first-out by requestNextDepartmentMessage.
     */
    private List<String> pendingDepartmentIds = new ArrayList<>();
    private String mSex = "";//性别
    private String mEmail = "";

    private String workType; //工作性质
    private String status; //职工状态

    private String identificationType; //证件类型
    private String identificationNumber; //证件号码

    private String entryDate; //入职日期
    private String monthTry; //试用期
    private String workLocation;//办公地址

    private String mHasInvisible = "0";//是否隐藏手机号0默认,1:隐藏
    private boolean isEditPhoneVisible = true;//手机号是否可编辑
    private boolean isQuitPage = false;//是否需要关闭当前页面
    private boolean isSelectPartTime = false;//是否选择了兼职部门

    /**
     * Join-application entry this screen was opened for, or null; while non-null, a successful
     * save also updates that application's status.
     */
    private InViteJoinListBean.CompanyInviteJoinListBean bean;
    /**
     * Random value from 0 to 999 added to every request type constant, so that onResponseEvent can
     * pick out the replies to requests made by this instance; with a flag of 417, each type this
     * screen sends and matches is its constant plus 417.
     */
    private int RANDOM_FLAG;

    //提交并添加下一位
    private boolean isSaveAndAdd = false;

    /**
     * Same checks and request as save, but the flag makes the success handler clear the form and
     * stay open instead of finishing.
     */
    @OnClick(R.id.ll_save_and_add)
    void saveAndAdd() {
        isSaveAndAdd = true;
        // startLoading disables both save controls until stopLoading runs on the add-member reply,
        // so a second tap cannot send a duplicate request.
        if (checkValues()) {
            startLoading();
            saveempFromMobile();
        }
    }

    @OnClick(R.id.tv_save)
    void save() {
        isSaveAndAdd = false;
        if(checkValues()){
            startLoading();
            saveempFromMobile();
        }
    }

    //---------------返回按钮
    @OnClick(R.id.ll_close)
    void finishCurrActivity(){
        finish();
    }
   //---------------增加兼职信息

    @OnClick(R.id.ll_add_part_time_job)
    void createPartTimeJob(){
        // Inserting at index 0 places the new entry at the bottom of the list, because the layout
        // manager from setAdapter lays items out in reverse.
        parTimeBeanList.add(0,new ParTimeBean());
        adapter.setParTimeBeans(parTimeBeanList);
    }

    //---------------性别选择

    @OnClick(R.id.tv_sex)
    void showSexSelectDialog() {
        showGenderDialog();
    }

    //部门点击
    @OnClick(R.id.tv_department_name)
    void selectDepartmentName() {
        // The flag tells onActivityResult that the next department result belongs to the main
        // department, not to a part-time entry.
        isSelectPartTime = false;
        Intent intent = new Intent();
        intent.putExtra("isSingle",true);
        // Main department picker uses type "2"; the part-time picker in initEvents sends an empty
        // type.
        intent.putExtra("type","2");
        intent.putExtra("tagDepartmentMessage","");
        intent.setClass(getBaseContext(),SwitchDepartmentByCompanyActivity.class);
        startActivityForResult(intent,ConfigUrl.RequestCode.SWITCH_DEPARTMENT_BY_COMPANY);
    }

    //---------------岗位选择

    @OnClick(R.id.tv_position)
    void selectPosition() {
        isSelectPartTime = false;
        // Looks up positions under mOfficeId, the current main department; if that department's
        // fetch has not returned yet or returned no list, the user only sees the toast.
        if(!positionListHashMap.containsKey(mOfficeId)) {
            ToastUtils.showShort(this, "当前部门暂无职位信息");
            return;
        }

        final List<DepartmentMessageBean.PositionListBean> list = positionListHashMap.get(mOfficeId);
        if(list == null || list.size() <= 0){
            ToastUtils.showShort(this, "当前部门暂无职位信息");
            return;
        }
        positionBottomDialog = new PositionBottomDialog(this, list);
        positionBottomDialog.show();

        // The picked position sets both the shown name and mPositonId/mPositionName;
        // saveempFromMobile sends the id, and initAddMemberBean sends the id and the name.
        positionBottomDialog.setOnItemClickListener(new PositionBottomDialog.OnItemClickListener() {
            @Override
            public void itemClick(int position) {
                tvPosition.setText(list.get(position).getName());
                mPositonId = list.get(position).getId();
                mPositionName = list.get(position).getName();
                positionBottomDialog.dismiss();
            }
        });
        if(!positionBottomDialog.isShowing()){
            ToastUtils.showShort(this, "当前部门暂无职位信息");
        }
    }

    @OnClick(R.id.ib_invisible_phone)
    void invisiblePhone() {
        // When the department setting locks phone visibility, the button is forced to unselected
        // and the reason is shown instead of changing mHasInvisible.
        if(!isEditPhoneVisible){
            ibInvisiblePhone.setSelected(false);
            showDelAlertDialog();
        }else{
            // Selected means the phone is shown; tapping a selected button hides it ("1"), and
            // tapping an unselected one shows it again ("0").
            if(ibInvisiblePhone.isSelected()){
                ibInvisiblePhone.setSelected(false);
                mHasInvisible = "1";
            } else {
                ibInvisiblePhone.setSelected(true);
                mHasInvisible = "0";
            }
        }
    }



    //证件类型
    @OnClick(R.id.identificationtype_layout)
    public void showIdentificationTypeDialog() {
        if (identificationTypeDialog != null && identificationTypeDialog.isShowing()) {
            return;
        }

        identificationTypeDialog.show();
    }

    //工作性质
    @OnClick(R.id.worktype_layout)
    public void showWorkerTypeDialog() {
        if (workTypeDialog != null && workTypeDialog.isShowing()) {
            return;
        }

        workTypeDialog.show();
    }

    //员工状态
    @OnClick(R.id.worker_status_layout)
    public void showWorkerStatusDialog() {
        if (workerStatusDialog != null && workerStatusDialog.isShowing()) {
            return;
        }

        workerStatusDialog.show();
    }

    //入职日期
    @OnClick(R.id.entrydate_layout)
    public void showEntryDateDialog() {
        // The current time is passed as the picker's initial value; the picker returns the date
        // part only (see initEntryDateDialog).
        String currentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        entryDateDialog.show(currentTime);
    }

    //试用期
    @OnClick(R.id.monthtry_layout)
    public void showMonthTryDialog() {
        if (monthTryDialog != null && monthTryDialog.isShowing()) {
            return;
        }

        monthTryDialog.show();
    }

    //提示
    @OnClick(R.id.tips_tv)
    public void showTips() {
        // Code "0" takes the single-button branch of showTipsDialog, with a confirm button only.
        showTipsDialog("0", "提示", "兼职、实习、劳务外包、退休返聘默认员工状态为正式，无试用期");
    }

    //汇报人
    @OnClick(R.id.tv_report_people)
    void reportPeople(){
        // Resets the flag so a result arriving in onActivityResult is not taken as a part-time
        // department.
        isSelectPartTime = false;
        Intent intent = new Intent();
        intent.putExtra("className","AddMemberActivity");
        intent.putExtra("isSingle",true);
        intent.putExtra("tagDepartmentMessage","");
        intent.putExtra("code_only",800);
        // The company id of the current company is passed as the starting department, so the
        // picker begins from the top of the organisation.
        intent.putExtra("parentDepartmentId",JJApp.getInstance().getCompanyMessageBean().getCompany().getId());

        intent.setClass(this,AddMemberByDepartmentActivity.class);
        startActivityForResult(intent,ConfigUrl.RequestCode.ORGANIZATION_MEMBER);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // The flag is set first, because initDatas and getPhoneStatues already send requests
        // tagged with it.
        RANDOM_FLAG = new Random().nextInt(1000);
        // The adapter must exist before initEvents registers its callbacks and before initDatas
        // calls getDepartmentMessage, which returns without a request while the adapter is null.
        setAdapter();
        initEvents();
        initDatas();
        getPhoneStatues();
    }



    /**
     * Reads the launch extras, prefills the form, builds the dialogs and starts the position fetch
     * for the preselected department; a passed join-application entry takes priority over the
     * plain userName/userPhone extras.
     */
    private void initDatas() {
        Intent intent = getIntent();
        if (intent != null) {
            officeId = intent.getStringExtra("officeId");//选中的部门id
            deparentName = intent.getStringExtra("deparentName");//选中的部门名称
            userPhone = intent.getStringExtra("userPhone");//选中的人手机号
            userName = intent.getStringExtra("userName");//选中的人名字
            //从入职申请列表传来的申请信息
            bean = (InViteJoinListBean.CompanyInviteJoinListBean) intent.getSerializableExtra(TRANS_DATA);
        }

        if (bean != null) {
            etName.setText(bean.getInviteUsername());
            etPhone.setText(bean.getInviteMobile());
        } else {
            etName.setText(userName);
            etPhone.setText(userPhone);
            if (!TextUtils.isEmpty(userName)) {
                // Puts the cursor after the prefilled text; skipped when the value is empty or
                // null so no selection past the end is set.
                etName.setSelection(userName.length());
            }
            if (!TextUtils.isEmpty(userPhone)) {
                etPhone.setSelection(userPhone.length());
            }
        }

        // Lists must be built before the dialogs, because each list dialog receives its list on
        // creation and its click handler indexes into it.
        initDialogDatas();
        initDialogs();

        tvDepartMentName.setText(deparentName);//部门名
        tvTitle.setText("添加员工");//标题
        tvSave.setVisibility(View.VISIBLE);
        tvSave.setText("保存");

        // The main department starts as the one passed in; officeId keeps the launch value, and
        // getPhoneStatues sends that value.
        mOfficeId = officeId;
        getDepartmentMessage(mOfficeId);//岗位选择信息
        // Starts in the "shown" state (mHasInvisible "0"); the office setting reply may later
        // change the button and lock it.
        ibInvisiblePhone.setSelected(true);
    }

    private void initEvents() {

        // Wires the part-time row actions: delete removes the entry at its index, selectPosition
        // opens the position picker for that entry, and selectDepartMent opens the department
        // picker.
        adapter.setIDelete(new PartTimeJobAdapter.IdeleteItem() {
            @Override
            public void delete(int position) {
                parTimeBeanList.remove(position);
                adapter.setParTimeBeans(parTimeBeanList);
            }

            @Override
            public void selectPosition(int position) {
                switchPosition(position);
            }

            @Override
            public void selectDepartMent(int position) {
                // Marks the coming activity result as belonging to a part-time entry; the row
                // index travels as the "position" extra and onActivityResult reads it back from
                // the result.
                isSelectPartTime = true;
                Intent intent = new Intent();
                intent.putExtra("isSingle",true);
                intent.putExtra("type","");
                intent.putExtra("tagDepartmentMessage","");
                intent.putExtra("position",position);
                intent.setClass(getBaseContext(),SwitchDepartmentByCompanyActivity.class);
                startActivityForResult(intent,ConfigUrl.RequestCode.SWITCH_DEPARTMENT_BY_COMPANY);
            }

            @Override
            public void selectReportUser(int position) {

            }
        });

        // Filters the name field through EmojiLimitFilter on every edit.
        etName.setFilters(new InputFilter[]{new EmojiLimitFilter(this)});
    }

    private void initDialogs() {
        initGenderDialoig();

        initWorkerStatusDialog();

        initIdentificationTypeDialog();

        initWorkTypeDialog();

        initmonthTryDialog();

        initEntryDateDialog();
    }

    /**
     * Builds the fixed option lists; each CommonListBean pairs the value sent to the server with
     * the text shown.
     */
    private void initDialogDatas() {
        identificationTypeList = new ArrayList<>();
        // Type value "1" is the only one with a length rule in checkValues (15 or 18 characters).
        identificationTypeList.add(new CommonListBean("1", "身份证"));
        identificationTypeList.add(new CommonListBean("2", "居住证"));
        identificationTypeList.add(new CommonListBean("3", "签证"));
        identificationTypeList.add(new CommonListBean("4", "护照"));
        identificationTypeList.add(new CommonListBean("5", "户口本"));
        identificationTypeList.add(new CommonListBean("6", "军人证"));
        identificationTypeList.add(new CommonListBean("7", "团员证"));
        identificationTypeList.add(new CommonListBean("8", "党员证"));
        identificationTypeList.add(new CommonListBean("9", "港澳通行证"));
        identificationTypeList.add(new CommonListBean("10", "台胞证"));
        identificationTypeList.add(new CommonListBean("11", "回乡证"));
        identificationTypeList.add(new CommonListBean("12", "其他"));

        workTypeList = new ArrayList<>();
        // For work types the value and the label are the same string, and setWorkStatusAndMonthTry
        // compares against these exact strings.
        workTypeList.add(new CommonListBean("全职", "全职"));
        workTypeList.add(new CommonListBean("兼职", "兼职"));
        workTypeList.add(new CommonListBean("实习", "实习"));
        workTypeList.add(new CommonListBean("退休返聘", "退休返聘"));
        workTypeList.add(new CommonListBean("劳务派遣", "劳务派遣"));
        workTypeList.add(new CommonListBean("劳务外包", "劳务外包"));
        workTypeList.add(new CommonListBean("其他", "其他"));

        monthTryList = new ArrayList<>();
        // Values are the number of trial months, "0" meaning no trial period;
        // setWorkStatusAndMonthTry writes "0" or "3" directly.
        monthTryList.add(new CommonListBean("0", "无试用期"));
        monthTryList.add(new CommonListBean("1", "1个月"));
        monthTryList.add(new CommonListBean("2", "2个月"));
        monthTryList.add(new CommonListBean("3", "3个月"));
        monthTryList.add(new CommonListBean("4", "4个月"));
        monthTryList.add(new CommonListBean("5", "5个月"));
        monthTryList.add(new CommonListBean("6", "6个月"));

        statusList = new ArrayList<>();
        // Status "1" is trial and "2" is formal; setWorkStatusAndMonthTry writes these same
        // values.
        statusList.add(new CommonListBean("1", "试用"));
        statusList.add(new CommonListBean("2", "正式"));
    }

    private void initGenderDialoig() {
        // The three ids are the clickable items of the bottom sheet; clicks on them reach the
        // listener below.
        genderDialog = new DialogHelper.BottomDialog(this, R.layout.dialog_bottom_gender, new int[]{R.id.man_select_tv, R.id.woman_select_tv,R.id.null_settings_tv});
        genderDialog.setOnBottomItemClickListener(new DialogHelper.BottomDialog.OnBottomItemClickListener() {
            @Override
            public void OnBottomItemClick(DialogHelper.BottomDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.man_select_tv:
                        // manSelectTv and the other two views are looked up in showGenderDialog
                        // after the dialog is shown, so this handler relies on that having run
                        // first.
                        String sex = manSelectTv.getText().toString();
                        tvSex.setText(sex);
                        // Server sex codes: "1" male, "2" female, empty for not set; checkValues
                        // rejects the empty value, so "not set" blocks saving.
                        mSex = "1";
                        break;

                    case R.id.null_settings_tv:
                        String nullSex = nullSettingTv.getText().toString();
                        tvSex.setText(nullSex);
                        mSex = "";
                        break;

                    case R.id.woman_select_tv:
                        String sexs = womanSelectTv.getText().toString();
                        tvSex.setText(sexs);
                        mSex = "2";
                        break;
                }

                dialog.dismiss();
            }
        });
    }


    private void initWorkerStatusDialog() {
        workerStatusDialog = new DialogHelper.BottomDialog(this, R.layout.dialog_bottom_worker_status, new int[]{R.id.tv_status_on_job, R.id.tv_status_probation});
        workerStatusDialog.setOnBottomItemClickListener(new DialogHelper.BottomDialog.OnBottomItemClickListener() {
            @Override
            public void OnBottomItemClick(DialogHelper.BottomDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.tv_status_on_job:
                        // The on-job item maps to statusList index 0 (value "1") and the probation
                        // item maps to index 1 (value "2"), going by the list order in
                        // initDialogDatas.
                        worker_status_tv.setText(statusList.get(0).getDesc());
                        status = statusList.get(0).getValue();
                        break;
                    case R.id.tv_status_probation:
                        worker_status_tv.setText(statusList.get(1).getDesc());
                        status = statusList.get(1).getValue();
                        break;
                }

                dialog.dismiss();
            }
        });
    }

    private void initIdentificationTypeDialog() {
        identificationTypeDialog = new DialogHelper.BottomListDialog(this);
        identificationTypeDialog.setDatas(identificationTypeList);
        identificationTypeDialog.setOnBottomItemClickListener(new DialogHelper.BottomListDialog.OnBottomItemClickListener() {
            @Override
            public void onListItemClick(Dialog dialog, int position) {
                identificationType = identificationTypeList.get(position).getValue();
                identificationtype_tv.setText(identificationTypeList.get(position).getDesc());

                dialog.dismiss();
            }
        });
    }

    private void initWorkTypeDialog() {
        workTypeDialog = new DialogHelper.BottomListDialog(this);
        workTypeDialog.setDatas(workTypeList);
        workTypeDialog.setOnBottomItemClickListener(new DialogHelper.BottomListDialog.OnBottomItemClickListener() {
            @Override
            public void onListItemClick(Dialog dialog, int position) {
                workType = workTypeList.get(position).getValue();
                worktype_tv.setText(workTypeList.get(position).getDesc());
                // Choosing a work type overwrites status and trial period with the defaults for
                // that type, even when the user had already chosen them.
                setWorkStatusAndMonthTry(workType);
                dialog.dismiss();
            }
        });
    }

    private void initmonthTryDialog() {
        monthTryDialog = new DialogHelper.BottomListDialog(this);
        monthTryDialog.setDatas(monthTryList);
        monthTryDialog.setOnBottomItemClickListener(new DialogHelper.BottomListDialog.OnBottomItemClickListener() {
            @Override
            public void onListItemClick(Dialog dialog, int position) {
                monthTry = monthTryList.get(position).getValue();
                monthtry_tv.setText(monthTryList.get(position).getDesc());
                dialog.dismiss();
            }
        });
    }

    private void initEntryDateDialog() {
        // The upper bound is the time at which the dialog is built; the lower bound is the fixed
        // string below, both in "yyyy-MM-dd HH:mm" form.
        String currentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());

        entryDateDialog = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // The picker returns "yyyy-MM-dd HH:mm"; only the part before the space is kept,
                // so entryDate is sent as a date without a time.
                entrydate_tv.setText(time.split(" ")[0]);
                entryDate = time.split(" ")[0];
            }
        }, "1950-01-01 00:00", currentTime);

        // Hides the hour and minute columns and turns off wrap-around scrolling in the picker.
        entryDateDialog.showSpecificTime(false);

        entryDateDialog.setIsLoop(false);
    }

    /**
     * Explains why the phone visibility cannot be changed here; the cancel button is hidden, so
     * only confirm closes it.
     */
    private void showDelAlertDialog() {
        View dialogView = View.inflate(getBaseContext(),R.layout.dialog_send_confirm,null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        final android.app.AlertDialog dialog = builder.create();
        dialog.show();

        TextView tvDialogMsg = dialogView.findViewById(R.id.tv_dialog_msg);
        TextView tvCancel = dialogView.findViewById(R.id.tv_cancel);
        TextView tvConfirm = dialogView.findViewById(R.id.tv_confirm);
        tvCancel.setVisibility(View.GONE);
        tvDialogMsg.setText("该成员所在部门已隐藏手机号并设置了可见范围,不允许单独修改员工手机号可见范围,请先到部门设置调整");
        tvConfirm.setText("确定");
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void showGenderDialog() {
        // The views are looked up after show(), since the dialog's content is available only once
        // it is displayed; the gender click handler reads these fields.
        genderDialog.show();
        manSelectTv = genderDialog.findViewById(R.id.man_select_tv);
        womanSelectTv = genderDialog.findViewById(R.id.woman_select_tv);
        nullSettingTv = genderDialog.findViewById(R.id.null_settings_tv);
    }

    //切换岗位
    void switchPosition(final int position) {
        // Any index at or beyond the list size is ignored, so a stale row index from the adapter
        // does nothing.
        if(parTimeBeanList == null || parTimeBeanList.size() <= position){
            return;
        }
        final ParTimeBean bean = parTimeBeanList.get(position);
        if(TextUtils.isEmpty(bean.getOffice())){
            ToastUtils.showShort(this, "请先选择部门");
            return;
        }

        // The part-time entry's department id is the cache key; it is present only after a
        // position reply for that department arrived with a non-null list.
        final String key = bean.getOffice();
        if(!positionListHashMap.containsKey(key)) {
            ToastUtils.showShort(this, "当前部门暂无职位信息");
            return;
        }


        final List<DepartmentMessageBean.PositionListBean> list = positionListHashMap.get(bean.getOffice());

        if(list == null || list.size() <= 0){
            ToastUtils.showShort(this, "当前部门暂无职位信息");
            return;
        }

        positionBottomDialog = new PositionBottomDialog(this,list);
        positionBottomDialog.show();
        // position is the part-time row index captured from the outer call, position2 is the index
        // within the position list shown in the dialog.
        positionBottomDialog.setOnItemClickListener(new PositionBottomDialog.OnItemClickListener() {
            @Override
            public void itemClick(int position2) {
                DepartmentMessageBean.PositionListBean positionListBean = list.get(position2);
                if(adapter != null){

                    changeJob(position,positionListBean.getId(),positionListBean.getName());
                }
                positionBottomDialog.dismiss();
            }
        });


    }
    /**
     * Writes the chosen position id and name into the part-time entry at the given index and
     * redraws the list; out-of-range indexes are ignored.
     */
    private void changeJob(int position, String id, String name) {
        if(parTimeBeanList == null || parTimeBeanList.size() <= position){
            return;
        }
        ParTimeBean bean = parTimeBeanList.get(position);
        bean.setPosition(id);
        bean.setDepartmengPosition(name);
        adapter.notifyDataSetChanged();
    }

    private void setAdapter() {
        // reverseLayout true makes index 0 the bottom row, matching the insert-at-front in
        // createPartTimeJob.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true));
        adapter = new PartTimeJobAdapter(parTimeBeanList, this);
        recyclerView.setAdapter(adapter);
    }


    /**
     * For 兼职, 实习, 劳务外包 and 退休返聘, status is fixed to formal ("2") and the trial period to none
     * ("0"), and both pickers are disabled. Any other type, including an empty one, re-enables
     * them and resets status to trial ("1") and the trial period to three months ("3"). Choosing
     * 实习 gives status "2", monthTry "0"; choosing 全职 gives "1" and "3".
     */
    private void setWorkStatusAndMonthTry(String workType) {
        if (!TextUtils.isEmpty(workType) && (workType.equals("兼职") || workType.equals("实习") || workType.equals("劳务外包")||workType.equals("退休返聘"))) {
            worker_status_layout.setEnabled(false);
            monthtry_layout.setEnabled(false);
            worker_status_tv.setText("正式");
            monthtry_tv.setText("无试用期");
            status = "2";
            monthTry = "0";
        } else {
            worker_status_layout.setEnabled(true);
            monthtry_layout.setEnabled(true);
            worker_status_tv.setText("试用");
            monthtry_tv.setText("3个月");
            status = "1";
            monthTry = "3";
        }
    }

    /**
     * Shows one tips dialog at a time; a call while one is showing is dropped. Code "4" gives a
     * cancel button and a re-entry button; any other code hides the cancel button and its divider,
     * leaving only confirm.
     */
    private void showTipsDialog(String code ,String title, String message) {
        if (centerTipsDialog != null && centerTipsDialog.isShowing()) {
            return;
        }

        centerTipsDialog = new DialogHelper.CenterTipsDialog(this, R.layout.dialog_add_member_tips,
                new int[]{R.id.close_tv, R.id.confirm_tv}, false);
        centerTipsDialog.show();

        TextView titleTv = centerTipsDialog.findViewById(R.id.dialog_title_tv);
        TextView messageTv = centerTipsDialog.findViewById(R.id.dialog_message_tv);
        TextView closeTv = centerTipsDialog.findViewById(R.id.close_tv);
        TextView confirmTv = centerTipsDialog.findViewById(R.id.confirm_tv);
        View view = centerTipsDialog.findViewById(R.id.view);

        titleTv.setText(title);
        messageTv.setText(message);
        if(code.equals("4")){
            closeTv.setText(getString(R.string.dialog_cancel));
            confirmTv.setText("重新入职");
            messageTv.setGravity(Gravity.LEFT);
        }else{
            closeTv.setText(getString(R.string.dialog_cancel));
            confirmTv.setText(getString(R.string.dialog_confirm));
            closeTv.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
            messageTv.setGravity(Gravity.CENTER);
        }

        centerTipsDialog.setOnCenterItemClickListener(new DialogHelper.CenterTipsDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(AlertDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.close_tv:
                        dialog.dismiss();
                        break;
                    case R.id.confirm_tv:
                        // For code "4", confirm packs the current form into addMemberBean and
                        // opens the web page in re-employment mode with it as an extra.
                        if(code.equals("4")){
                            initAddMemberBean();
                            Intent intent = new Intent(AddMemberActivity.this,WebH5Activity.class);
                            intent.putExtra("TAG","reemployment");
                            intent.putExtra("addmemberbean",addMemberBean);
                            startActivity(intent);
                        }
                        dialog.dismiss();
                        break;
                }
            }
        });
    }


    /**
     * Asks for the department's phone-hiding setting for the department passed in at launch; the
     * reply in onResponseEvent may lock the visibility button.
     */
    private void getPhoneStatues() {
        String companyId = "";
        // Company id falls back to an empty string when the personal info or its company is not
        // loaded.
        if (JJApp.getInstance().getPersonaInfoBean() != null &&   JJApp.getInstance().getPersonaInfoBean().getCompany() != null) {
            companyId = JJApp.getInstance().getPersonaInfoBean().getCompany().getId();
        }

        HashMap cons = new HashMap<>();
        cons.put("companyId", companyId);
        cons.put("officeId", officeId);
        // The session id is sent as a ";JSESSIONID=" path parameter on the URL, and the reply is
        // matched by the RANDOM_FLAG-offset type.
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.getOfficeSetting + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), getApplicationContext(), cons, RANDOM_FLAG + ConfigUrl.Type.getOfficeSetting);
    }

    /**
     * Requests one department's position list, or queues the id when a request is already running.
     * mDepartmentId records which department the in-flight request is for, so the reply is cached
     * under the right key. Selecting departments A then B quickly sends A, queues B, and sends B
     * after A's reply or failure.
     */
    private void getDepartmentMessage(String officeId) {
        if(adapter == null){
            return;
        }
        if(isLoadingPositions){
            pendingDepartmentIds.add(officeId);
            return;
        }
        isLoadingPositions = true;
        mDepartmentId = officeId;
        HashMap cons = new HashMap<>();
        cons.put("officeId", officeId);
        // Unlike getPhoneStatues, this reads the company id without a null check on the personal
        // info.
        cons.put("companyId", JJApp.getInstance().getPersonaInfoBean().getCompany().getId());
        cons.put("functionId", "2");
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.findPositionListByOffice + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), getApplicationContext(), cons, RANDOM_FLAG + ConfigUrl.Type.findPositionListByOffice);
    }

    /**
     * Called on every success and error reply of the position request; clears the busy flag and
     * sends the oldest queued id, if any.
     */
    private void requestNextDepartmentMessage() {
        isLoadingPositions = false;
        if(!pendingDepartmentIds.isEmpty()){
            getDepartmentMessage(pendingDepartmentIds.remove(0));
        }
    }

    //更改审核列表中信息的状态
    private void updateApplyMemberList(InViteJoinListBean.CompanyInviteJoinListBean bean) {
        String userId = "";
        if (JJApp.getInstance().getPersonaInfoBean() != null) {
            userId = JJApp.getInstance().getPersonaInfoBean().getId();
        }

        userId = JJApp.getInstance().getPersonaInfoBean().getId();
        HashMap cons = new HashMap<>();
        cons.put("id", bean.getId());//邀请表中Id
        cons.put("companyId", bean.getCompanyId());
        cons.put("handlerId", userId);
        cons.put("status", "0");

        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.deleteMemberList + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), AddMemberActivity.this, cons, RANDOM_FLAG + ConfigUrl.Type.deleteMemberList);
    }

    //新建成员
    private void saveempFromMobile() {

        HashMap cons = new HashMap<>();
        cons.put("mobile", etPhone.getText().toString().trim());
        cons.put("name", etName.getText().toString().trim());
        cons.put("sex", mSex);//"1" 男 "2"女
        cons.put("emial",etEmail.getText().toString());
        cons.put("no",etNumber.getText().toString().trim());
        cons.put("toCompanyId", JJApp.getInstance().getCompanyMessageBean().getCompany().getId());
        cons.put("toOfficeId", mOfficeId);
        cons.put("toPositionId", mPositonId);
        cons.put("replyUserId", mReplyUserId);//汇报人Id
        cons.put("hide", mHasInvisible);//是否隐藏手机号
        cons.put("handlerId", JJApp.getInstance().getPersonaInfoBean().getId());//创建人id
        // 0 is sent for the send-SMS option.
        cons.put("sendMsg", 0);//是否发送短信
        cons.put("identificationType", identificationType);//证件类型 身份证   或者  护照
        cons.put("identificationNumber", identificationNumber);//证件号码
        cons.put("workType", workType);//工作性质
        cons.put("status", status);//员工状态
        cons.put("entryDate", entryDate);//入职日期
        cons.put("monthTry", monthTry);//试用期
        cons.put("workLocation", worklocation_et.getText().toString());//办公地址

        // With part-time entries present, a main position id is required as well.
        if(parTimeBeanList.size()>0&&TextUtils.isEmpty(mPositonId)){
            ToastUtils.showShort(this,"主职请选择职位");
            return;
        }

        //兼职部门数据
        List<OfficePositionVo> officePositionVoList = new ArrayList<>();
        for(int i =0;i<parTimeBeanList.size();i++){
            ParTimeBean parTimeBean = parTimeBeanList.get(i);
            OfficePositionVo officePositionVo = new OfficePositionVo();
            OfficePositionVo.Office office =  new  OfficePositionVo.Office(parTimeBean.getOffice());
            OfficePositionVo.Position position = new  OfficePositionVo.Position(parTimeBean.getPosition());
            officePositionVo.setOffice(office);
            officePositionVo.setPosition(position);
            officePositionVoList.add(officePositionVo);
        }
        String jsonString = GsonUtils.parseOfficeListToJson(officePositionVoList)   ;
        cons.put("listVo", jsonString);

        // "/1" is appended to the path before the session parameter; the reply is matched as
        // addDeparentMemberFromMenual plus RANDOM_FLAG.
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.addDeparentMemberFromMenualNEW + "/1" + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), this, cons, RANDOM_FLAG + ConfigUrl.Type.addDeparentMemberFromMenual);
    }

    /**
     * Receives every ResponseEvent posted on the bus and handles only the four request types
     * tagged with this instance's RANDOM_FLAG; each type goes through onStart, onError or
     * onSuccess.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {
        if (event.type == RANDOM_FLAG + ConfigUrl.Type.findPositionListByOffice) {
            switch (event.status) {
                case ConfigUrl.Status.onStart://开始
                    break;

                case ConfigUrl.Status.onError://失败
                    ToastUtils.showShort(getApplicationContext(), getResources().getString(R.string.request_failed));
                    // A failed position request still releases the busy flag, so queued
                    // departments are fetched.
                    requestNextDepartmentMessage();
                    break;

                case ConfigUrl.Status.onSuccess://成功
                    if (event.success) {
                        DepartmentMessageBean departmentMessageBean = JsonUtils.jsonToObjectForFastJson(event.body, DepartmentMessageBean.class);
                        // A reply with a null list leaves the cache unchanged, so the pickers
                        // report no positions for that department.
                        if(departmentMessageBean.getPositionList() != null){
                            List<DepartmentMessageBean.PositionListBean> list = departmentMessageBean.getPositionList();
                            // Stored under mDepartmentId, not under a field of the reply; this is
                            // correct only because one request runs at a time.
                            positionListHashMap.put(mDepartmentId, list);//固定部门对应的职位信息
                        }
                    }
                    requestNextDepartmentMessage();
                    break;

            }
        }else if (event.type == RANDOM_FLAG + ConfigUrl.Type.addDeparentMemberFromMenual) {
            switch (event.status) {
                case ConfigUrl.Status.onStart:
                    break;

                case ConfigUrl.Status.onError:
                    stopLoading();
                    ToastUtils.showShort(this, getResources().getString(R.string.request_failed));
                    break;

                case ConfigUrl.Status.onSuccess:
                    stopLoading();
                    if (event.success) {
                        ToastUtils.showShort(this, event.msg);

                        // Save-and-add clears the form and stays; when an application entry exists
                        // it is also updated with isQuitPage false, and the deleteMemberList reply
                        // then sets bean to null so later saves do not update it again.
                        if (isSaveAndAdd) {
                            clearDatas();
                            if (bean != null) {
                                isQuitPage = false;
                                updateApplyMemberList(bean);
                            }
                        } else {
                            // With an application entry, finishing waits for the deleteMemberList
                            // reply; without one, the "ADD_MEMBER" string is posted on the bus and
                            // the screen closes at once.
                            if (bean != null) {
                                isQuitPage = true;
                                updateApplyMemberList(bean);
                            } else {
                                EventBus.getDefault().post("ADD_MEMBER");
                                finish();
                            }
                        }
                    } else {
                        // Error codes "1" to "5" get the tips dialog, and code "4" offers
                        // re-employment there; any other code is only a toast.
                        if(event.errorCode.equals("1")||event.errorCode.equals("2")||event.errorCode.equals("3")||event.errorCode.equals("4")||event.errorCode.equals("5")){
                            showTipsDialog(event.errorCode,"提示",event.msg);
                        }else{
                            ToastUtils.showShort(this, event.msg);
                        }
                    }
                    break;
            }
        } else if (event.type == RANDOM_FLAG + ConfigUrl.Type.deleteMemberList) {//更改审核列表状态
            switch (event.status) {
                case ConfigUrl.Status.onStart:
                    break;

                case ConfigUrl.Status.onError:
                    stopLoading();
                    ToastUtils.showShort(this, getResources().getString(R.string.request_failed));
                    break;

                case ConfigUrl.Status.onSuccess:
                    stopLoading();
                    if (event.success) {
                        // isQuitPage was set by the add-member reply: true finishes after posting
                        // "ADD_MEMBER", false keeps the screen open and drops the application
                        // entry.
                        if (isQuitPage) {//需要关闭当前页面
                            ToastUtils.showShort(this, event.msg);
                            EventBus.getDefault().post("ADD_MEMBER");
                            finish();
                        } else {
                            bean = null;
                        }
                    } else {
                        ToastUtils.showShort(this, event.msg);
                    }
                    break;
            }
        } else if (event.type == RANDOM_FLAG + ConfigUrl.Type.getOfficeSetting) {//获取部门隐藏手机号设置
            switch (event.status) {
                case ConfigUrl.Status.onStart:
                    loadingViewStartAnimation();
                    break;

                case ConfigUrl.Status.onError:
                    loadingViewStopAnimation();
                    ToastUtils.showShort(getApplicationContext(), getResources().getString(R.string.request_failed));
                    break;

                case ConfigUrl.Status.onSuccess:
                    loadingViewStopAnimation();
                    if (event.success) {
                        OfficeSetting officeSetting = JsonUtils.jsonToObjectForFastJson(event.body, OfficeSetting.class);
                        if (officeSetting != null && officeSetting.getOfficeSetting() != null) {
                            OfficeSetting.OfficeSettingBean officeSettingBean = officeSetting.getOfficeSetting();
                            // An empty hideUser leaves the state unchanged; "1" locks the button
                            // unselected, and any other value unlocks it and selects it.
                            if (!TextUtils.isEmpty(officeSettingBean.getHideUser())) {
                                if (officeSettingBean.getHideUser().trim().equals("1")) {
                                    isEditPhoneVisible = false;
                                    ibInvisiblePhone.setSelected(false);
                                } else {
                                    isEditPhoneVisible = true;
                                    ibInvisiblePhone.setSelected(true);
                                }
                            }

                        }
                    } else {
                        ToastUtils.showLong(getBaseContext(), event.msg);
                    }
                    break;
            }
        }
    }

    /**
     * Resets every field for the next person, including the main department, so a department must
     * be picked again. The position cache in positionListHashMap is kept. Status, trial period and
     * their enabled state return to the unpicked state.
     */
    private void clearDatas() {
        etName.setText("");
        etPhone.setText("");
        etEmail.setText("");
        etNumber.setText("");
        tvDepartMentName.setText("");
        mOfficeId = "";

        tvPosition.setText("");
        officeId = "";

        tvReportPeople.setText("");
        mReplyUserId = "";

        mSex = "";
        tvSex.setText("未设置");

        identificationType = "";
        identificationtype_tv.setText("请选择");
        identificationNumber = "";
        identificationnumber_et.setText("");

        workType = "";
        worktype_tv.setText("请选择");
        status = "";
        worker_status_tv.setText("请选择");
        worker_status_layout.setEnabled(true);

        entryDate = "";
        entrydate_tv.setText("请选择");
        monthTry = "";
        monthtry_tv.setText("请选择");
        monthtry_layout.setEnabled(true);

        workLocation = "";
        worklocation_et.setText("");
        //--------------------兼职信息
        parTimeBeanList.clear();
        // The list is cleared in place, the same instance the adapter holds, so a redraw is
        // enough.
        adapter.notifyDataSetChanged();
    }

    //-----------检查数据------------

    private boolean checkValues(){
        if(TextUtils.isEmpty(etName.getText().toString().trim())){
            ToastUtils.showShort(getBaseContext(), "请输入姓名!");
            return false;
        }

        if(TextUtils.isEmpty(etPhone.getText().toString().trim())){
            ToastUtils.showShort(getBaseContext(), "请输入手机号!");
            return false;
        }

        if(!TextUtils.isEmpty(etEmail.getText().toString().trim())){
            if(!CommonUtil.isValidEmail(etEmail.getText().toString().trim())){
                ToastUtils.showShort(getBaseContext(), "您输入的邮箱不正确!");
                return false;
            }
        }

        // The department is checked by its shown name; the selection code sets the name together
        // with mOfficeId.
        if(TextUtils.isEmpty(tvDepartMentName.getText().toString().trim())){
            ToastUtils.showShort(getBaseContext(), "请输入部门!");
            return false;
        }

        if(TextUtils.isEmpty(mSex)){
            ToastUtils.showShort(getBaseContext(), "请选择性别!");
            return false;
        }

        // The position is checked by its shown text; changing the main department clears that
        // text, forcing the position to be picked again.
        if(TextUtils.isEmpty(tvPosition.getText().toString())){
            ToastUtils.showShort(getBaseContext(), "请选择职位!");
            return false;
        }

        if (TextUtils.isEmpty(identificationType)) {
            ToastUtils.showShort(getBaseContext(), "请选择证件类型!");
            return false;
        }

        // The ID number is read here, so saveempFromMobile and initAddMemberBean send the value
        // present at the last check.
        identificationNumber = identificationnumber_et.getText().toString();
        if (TextUtils.isEmpty(identificationNumber)) {
            ToastUtils.showShort(getBaseContext(), "请输入证件号码!");
            return false;
        } else {
            // Only type "1" gets a length check: 15 or 18 characters pass, so a 17-character
            // number is rejected while a 17-character passport number is accepted.
            if (identificationType.equals("1")) {
                if(!(identificationNumber.length() == 15 || identificationNumber.length() == 18)){
                    ToastUtils.showShort(getBaseContext(), "请输入正确的身份证号码!");
                    return false;
                }
            }
        }

        if (TextUtils.isEmpty(workType)) {
            ToastUtils.showShort(getBaseContext(), "请选择工作性质!");
            return false;
        }

        if (TextUtils.isEmpty(status)) {
            ToastUtils.showShort(getBaseContext(), "请选择员工状态!");
            return false;
        }
        if (TextUtils.isEmpty(entryDate)) {
            ToastUtils.showShort(getBaseContext(), "请选择入职日期!");
            return false;
        }
        //检查兼职是否选择了部门和职位
        for(int i = 0;i<parTimeBeanList.size();i++){
            ParTimeBean parTimeBean = parTimeBeanList.get(i);
            if(TextUtils.isEmpty(parTimeBean.getOffice())){
                ToastUtils.showShort(this, "请选择兼职部门");
                return false;
            }
            if(TextUtils.isEmpty(parTimeBean.getPosition())){
                ToastUtils.showShort(this, "请选择兼职职位");
                return false;
            }
        }
        
    	return true;
    	
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_add_member;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }


    //部门信息回调
    public void changeDepartment(int positon,String id,String name){
        if(parTimeBeanList == null || parTimeBeanList.size() <= positon){
            return;
        }
        ParTimeBean bean = parTimeBeanList.get(positon);
        if(!TextUtils.isEmpty(bean.getOffice()) && !bean.getOffice().equals(id)){
            bean.setPosition("");
            bean.setDepartmengPosition("");
        }
        bean.setDepartmentName(name);
        bean.setOffice(id);
        adapter.notifyDataSetChanged();

    }

    private AddMemberBean addMemberBean;
    /**
     * Packs the form into addMemberBean for the re-employment page; it reads the same fields as
     * saveempFromMobile, plus the department and position names, but without the part-time pairs
     * and the report person.
     */
    private void initAddMemberBean(){
        addMemberBean = new AddMemberBean();
        addMemberBean.setMobile(etPhone.getText().toString().trim());
        addMemberBean.setName(etName.getText().toString().trim());
        addMemberBean.setSex(mSex);
        addMemberBean.setEmail(etEmail.getText().toString());
        addMemberBean.setNo(etNumber.getText().toString().trim());
        addMemberBean.setToOfficeId(mOfficeId);
        addMemberBean.setToOfficeName(tvDepartMentName.getText().toString());
        addMemberBean.setToPositionId(mPositonId);
        addMemberBean.setToPositionName(mPositionName);

        addMemberBean.setIdentificationType(identificationType);//证件类型 身份证   或者  护照
        addMemberBean.setIdentificationNumber(identificationNumber);//证件号码
        addMemberBean.setWorkType(workType);//工作性质
        addMemberBean.setStatus(status);//员工状态
        addMemberBean.setEntryDate(entryDate);//入职日期
        addMemberBean.setMonthTry(monthTry);//试用期
        addMemberBean.setWorkLocation(worklocation_et.getText().toString());//办公地址

     }

  //选择部门、汇报人回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // isSelectPartTime, set by whichever picker was opened last, decides whether a department
        // result goes to a part-time entry or to the main department.
        if(isSelectPartTime){
            if(requestCode == ConfigUrl.RequestCode.SWITCH_DEPARTMENT_BY_COMPANY && data != null){
                String type = data.getStringExtra("DEPARTMENT_TYPE");
                int position = data.getIntExtra("position",-1);
                // A missing row index (-1) means the result cannot be tied to a part-time entry,
                // so it is dropped.
                if(position < 0){
                    return;
                }
                // "company" and "department" results are handled the same way: the first selected
                // item becomes the entry's department and its positions are fetched.
                if(type.equals("company")){
                    List<SwitchMessageBean> addOfficeListBeanList = (List<SwitchMessageBean>) data.getSerializableExtra("addOfficeListBeanList");
                    if(addOfficeListBeanList.size() > 0) {
                        if(adapter != null){
                            changeDepartment(position,addOfficeListBeanList.get(0).getId(),addOfficeListBeanList.get(0).getName());
                        }
                        getDepartmentMessage(addOfficeListBeanList.get(0).getId());
                    }
                }else if(type.equals("department")){
                    List<SwitchMessageBean> addOfficeListBeanList = (List<SwitchMessageBean>) data.getSerializableExtra("addOfficeListBeanList");
                    if(addOfficeListBeanList.size() > 0){
                        if(adapter != null){
                            changeDepartment(position,addOfficeListBeanList.get(0).getId(),addOfficeListBeanList.get(0).getName());
                        }
                        getDepartmentMessage(addOfficeListBeanList.get(0).getId());
                    }
                }
            }
        }else{
            if(requestCode == ConfigUrl.RequestCode.SWITCH_DEPARTMENT_BY_COMPANY && data != null){
                String type = data.getStringExtra("DEPARTMENT_TYPE");
                int position = data.getIntExtra("position",-1);
                // For the main department, the first selected item replaces mOfficeId and the
                // name, the shown position is cleared and the new department's positions are
                // requested.
                if(type.equals("company")){
                    List<SwitchMessageBean> addOfficeListBeanList = (List<SwitchMessageBean>) data.getSerializableExtra("addOfficeListBeanList");
                    if(addOfficeListBeanList.size() > 0) {
                        tvDepartMentName.setText(addOfficeListBeanList.get(0).getName());
                        tvPosition.setText("");
                        mOfficeId = addOfficeListBeanList.get(0).getId();
                        getDepartmentMessage(addOfficeListBeanList.get(0).getId());
                    }
                }else if(type.equals("department")){
                    List<SwitchMessageBean> addOfficeListBeanList = (List<SwitchMessageBean>) data.getSerializableExtra("addOfficeListBeanList");
                    if(addOfficeListBeanList.size() > 0){
                        mOfficeId = addOfficeListBeanList.get(0).getId();
                        tvPosition.setText("");
                        tvDepartMentName.setText(addOfficeListBeanList.get(0).getName());
                        getDepartmentMessage(addOfficeListBeanList.get(0).getId());
                    }
                }
            }
            //汇报人
            if(requestCode == ConfigUrl.RequestCode.ORGANIZATION_MEMBER && data != null){
                // The chosen person comes back in a different extra depending on which picker
                // produced it; only the first person is used.
                String className = data.getStringExtra("className");
                if(className.equals("SwitchUnassignMemberActivity")){
                    List<CompanyMessageBean.UserListBean> userListBeans = (List<CompanyMessageBean.UserListBean>) data.getSerializableExtra("unassignMemberList");
                    tvReportPeople.setText(userListBeans.get(0).getName());
                    mReplyUserId = userListBeans.get(0).getId();
                }else if(className.equals("AddMemberByDepartmentActivity")){
                    List<SwitchMessageBean> userListBeans  = ( List<SwitchMessageBean>) data.getSerializableExtra("addDepartmentMemberList");
                    tvReportPeople.setText(userListBeans.get(0).getName());
                    mReplyUserId = userListBeans.get(0).getId();
                }
                //清除单个选人消息
                JJApp.getInstance().getAddMemberList().clear();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadingView != null) {
            loadingView = null;
        }

    }
    /**
     * 开始加载动画并禁用保存按钮
     */
    private void startLoading() {
        tvSave.setClickable(false);
        llSaveAndAdd.setClickable(false);
        if (loadingView == null) {
            loadingView = new LoadingView(this);
            loadingView.setAddMember(true);
            loadingView.setLogin(false);
        }
        if (!loadingView.isShowing()) {
            loadingView.startAnimation();
        }
    }
    /**
     * 停止加载动画并恢复保存按钮
     */
    private void stopLoading() {
        if (loadingView != null && loadingView.isShowing()) {
            loadingView.stopAnimation();
        }
        tvSave.setClickable(true);
        llSaveAndAdd.setClickable(true);
    }
}

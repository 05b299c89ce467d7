/*
 * Shows one level of an organization tree: a breadcrumb of the department path, the department's
 * members and its child departments, plus add and settings actions that server permissions switch
 * on. initData reads the department id and share state from the launching intent, builds the three
 * lists, then posts two requests: one for the department contents and one for the user's
 * permissions there. Each request is tagged with RANDOM_FLAG plus an offset, so the ResponseEvent
 * handler of this instance picks out only its own replies. Tapping a child department opens
 * another instance of this activity with the share state forwarded, so drilling down builds a
 * stack of these screens that string and TaskShareBean events close or reload together. Tapping a
 * member either sends pending content, a share or a visiting card to that member, or opens the
 * member's detail screen. A broadcast receiver re-requests permissions, and members are added page
 * by page as the scroll view reaches its bottom.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.http.prop.ConfigUrl;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.models.contacts.DepartmentMessageBean;
import com.belvanex.cloud.models.login.PermisionsBean;
import com.belvanex.cloud.models.message.CustomVisitingCardMessage;
import com.belvanex.cloud.models.share.TaskShareBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.contacts.adapter.DepartmentAdapter;
import com.belvanex.cloud.ui.contacts.adapter.DepartmentMemberAdapter;
import com.belvanex.cloud.ui.contacts.adapter.DepartmentNameAdapter;
import com.belvanex.cloud.ui.message.rongyun.RongMessageHelper;
import com.belvanex.cloud.ui.message.watermark.WaterMarkDrawable;
import com.belvanex.cloud.ui.share.ShareModel;
import com.belvanex.cloud.utils.BitmapUtils;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.LogUtils;
import com.belvanex.cloud.utils.PageUtil;
import com.belvanex.cloud.utils.SPUtils;
import com.belvanex.cloud.utils.ScreenUtils;
import com.belvanex.cloud.utils.ToastUtils;
import com.belvanex.cloud.view.LoadingView;
import com.belvanex.cloud.xxpermission.PermissionInterceptor;
import com.tencent.mars.xlog.Log;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.RichContentMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/*
组织架构：
 */
public class DepartmentActivity extends BaseActivity {
    private static final String TAG = "DepartmentActivity";

    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.iv_home)
    ImageView iv_home;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.myRecycleViewName)
    RecyclerView myRecycleViewName;//名字字段
    @BindView(R.id.myMemberRecycleView)
    RecyclerView myMemberRecycleView;//部门成员
    @BindView(R.id.myGroupRecycleView)
    RecyclerView myGroupRecycleView;//当前部门子部门
    @BindView(R.id.tv_settings)
    TextView tv_settings;
    @BindView(R.id.tvAddDepartment)
    TextView tvAddDepartment;
    @BindView(R.id.tvAddMember)
    TextView tvAddMember;
    @BindView(R.id.nestedSV)
    NestedScrollView nestedSV;
    @BindView(R.id.watermark_layout)
    RelativeLayout watermark_layout;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.iv_noData_member)
    ImageView iv_noData_member;
    @BindView(R.id.iv_noData_department)
    ImageView iv_noData_department;

    /**
     * Breadcrumb segments of the current department path, refilled from the '-' separated path
     * string on each load and shown in the horizontal name recycler.
     */
    private List<String> nameList;
    private DepartmentNameAdapter departmentNameAdapter;
    private DepartmentMemberAdapter departmentMemberAdapter;
    /**
     * Backing list of the member adapter; it grows one page at a time as the user scrolls, and
     * initAdapter replaces it with a new list whenever it runs again.
     */
    private List<DepartmentMessageBean.UserListBean> departmentMemberList;
    private List<DepartmentMessageBean.OfficeListBean> departmentBeanList;
    private DepartmentAdapter departmentAdapter;
    private String departmentId;
    private String departmentName;
    /**
     * Random value in 0..9999, chosen once per instance in initData; adding it to each request
     * type lets this screen ignore ResponseEvents meant for other DepartmentActivity instances
     * stacked below it, since each instance picks its own value.
     */
    private int RANDOM_FLAG;//加载成员和部门的RandamFLag
    private String grade;
    private Intent intent;
    /**
     * Set from each department response and passed to the settings screen; stays null until the
     * first load succeeds.
     */
    private DepartmentMessageBean.PrimaryPersonBean primaryPersonBean;//部门主要信息
    public LoadingView mLoadingView;

    private ShareModel shareModel;//分享类型
    /**
     * Read from the launching intent and forwarded unchanged to search and child screens; the
     * values SEND_TO_CONTACTS and isTaskShare change what a member tap and a rich share do.
     */
    private String mShareType = "";//分享类型
    private boolean isVisitingCard = false;//发送类型是否是名片类型
    /**
     * Guards registerReceiver and unregisterReceiver, so the permission receiver is registered at
     * most once and unregistered only if it was registered.
     */
    private boolean mReceiverTag = false;   //广播接受者标识
    /**
     * When true, the bottom bar with the add and settings buttons is shown; the value is passed on
     * to child department screens.
     */
    boolean showBottom;
    /**
     * When true, the department request asks the server to apply office hiding and sends no
     * function id; this flag is not forwarded to child screens.
     */
    private boolean isFromContact;

    @Override
    public int getLayoutId() {
        return R.layout.activity_showmembers;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @OnClick(R.id.iv_finish)
    void finishCurrentView() {
        finish();
    }

    @OnClick(R.id.iv_home)
    void backHome() {
        // Every DepartmentActivity that receives this string finishes, so posting it before
        // finishing unwinds the whole stack of nested department screens back to the organization
        // home.
        EventBus.getDefault().post("RETURN_ORG_HOME");
        finish();
    }

    /*添加成员*/
    @OnClick(R.id.tvAddMember)
    void addMember() {
        showPopupWindowFromView();
    }

    /**
     * Builds a centered popup with four ways to add a member to this department. Each option
     * launches its screen and then calls resetbgAlpha(1f), which both dismisses the popup and
     * restores the window dim, so no option dismisses the popup separately.
     */
    private void showPopupWindowFromView() {
        View view = LayoutInflater.from(this).inflate(R.layout.popup_add_member_ogrstruct, null);
        TextView tv_addMember = view.findViewById(R.id.tv_addMember);
        TextView tv_phoneAdd = view.findViewById(R.id.tv_phoneAdd);
        TextView tv_departmentAdd = view.findViewById(R.id.tv_departmentAdd);
        TextView tv_friendAdd = view.findViewById(R.id.tv_friendAdd);

        // Passing true makes the popup focusable, so it takes touches and the back key until
        // dismissed; it is sized to its content.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        // Closes the popup on taps outside it: ACTION_OUTSIDE is consumed, and any other event
        // whose coordinates fall outside the content view's size also dismisses. For a 300 px wide
        // content view, a touch at x = 320 dismisses, while x = 150 passes through. Returning
        // false lets in-bounds touches reach the option views.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                        resetbgAlpha(1f, popupWindow);
                    }
                    return true;
                }
                if (x >= 0 && x < popupWindow.getContentView().getWidth() && y >= 0 && y < popupWindow.getContentView().getHeight()) {
                } else {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                        resetbgAlpha(1f, popupWindow);
                    }
                }
                return false;
            }
        });

        tv_addMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // officeId and deparentName are the same extra keys that the phone and friend
                // options send for this department.
                Intent mIntent = new Intent();
                mIntent.putExtra("officeId", departmentId);
                mIntent.putExtra("deparentName", departmentName);
                mIntent.setClass(getBaseContext(), AddMemberActivity.class);
                startActivity(mIntent);
                resetbgAlpha(1f, popupWindow);
            }
        });

        tv_phoneAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests READ_CONTACTS first. The phone-contacts screen opens only when every
                // requested permission is granted; on a partial grant nothing happens and the
                // popup is left as it is.
                XXPermissions.with(DepartmentActivity.this)
                        .permission("android.permission.READ_CONTACTS")
                        .interceptor(new PermissionInterceptor(getResources().getString(R.string.permission_nopermisiton_phone)))
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                if (all) {
                                    Intent mIntent = new Intent();
                                    mIntent.putExtra("officeId", departmentId);
                                    mIntent.putExtra("deparentName", departmentName);
                                    mIntent.setClass(getBaseContext(), AddMemberFromPhoneActivity.class);
                                    startActivity(mIntent);
                                    resetbgAlpha(1f, popupWindow);
                                }
                            }
                        });
            }
        });

        tv_departmentAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The department id is also stored app-wide on JJApp. Any members left in the
                // app-wide add list from an earlier selection are cleared before the department
                // picker opens.
                JJApp.getInstance().setAddMemberDepartmentId(departmentId);
                Intent contactsIntent = new Intent();
                if (JJApp.getInstance().getAddMemberList() != null && JJApp.getInstance().getAddMemberList().size() > 0) {
                    JJApp.getInstance().getAddMemberList().clear();
                }
                contactsIntent.setClass(getBaseContext(), AddMemberByDepartmentActivity.class);
                contactsIntent.putExtra("parentDepartmentId", departmentId);
                contactsIntent.putExtra("className", "ManagerOrganizationUpdateActivity_orgstruct_add");
                contactsIntent.putExtra("requestCode", ConfigUrl.RequestCode.REQUEST_ADD_MEMBER_FROM_ORG_MANAGER);
                // Started for a result, but onActivityResult here only calls super, so this screen
                // does not use the returned data.
                startActivityForResult(contactsIntent, ConfigUrl.RequestCode.REQUEST_ADD_MEMBER_FROM_ORG_MANAGER);
                resetbgAlpha(1f, popupWindow);
            }
        });

        tv_friendAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Unlike the other options, this one sets the app-wide add-member department to
                // the company id, while the extras still carry this department's id and name.
                JJApp.getInstance().setAddMemberDepartmentId(JJApp.getInstance().getCompanyMessageBean().getCompany().getId());
                intent.putExtra("className", "Department_friend_add");
                intent.putExtra("parentDepartmentId", departmentId);
                intent.putExtra("officeId", departmentId);
                intent.putExtra("deparentName", departmentName);
                intent.setClass(getBaseContext(), AddGroupMemberActivity.class);
                startActivity(intent);
                resetbgAlpha(1f, popupWindow);
            }
        });

        // Must run before showAtLocation: resetbgAlpha dismisses a popup that is already showing,
        // so calling it afterwards would close the popup at once. At this point it only dims the
        // window to 0.6 alpha.
        resetbgAlpha(0.6f, popupWindow);
        popupWindow.setBackgroundDrawable(null);
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        // Registered after showing; any dismissal path, such as the back key, restores full alpha.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                resetbgAlpha(1f, popupWindow);
            }
        });
    }

    /**
     * 恢复之前设置的背景的阴影
     *
     * @param bgAlpha 透明度  0.0完全透明，1为完全不透明
     */
    public void resetbgAlpha(float bgAlpha, PopupWindow popupWindow) {
        // Dismisses the popup if it is showing, then sets the activity window's alpha and toggles
        // FLAG_DIM_BEHIND: exactly 1 clears the flag, and any other value such as 0.6 adds it.
        // Because of the dismiss, this is the single close-and-restore call for the popup.
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);
    }

    /*添加部门*/
    @OnClick(R.id.tvAddDepartment)
    void addDepartment() {
        intent = new Intent();
        // The company id comes from the personal info bean, whereas the permission request uses
        // the company message bean; the parent id, name and grade describe this department as the
        // parent of the new one.
        intent.putExtra("companyId", JJApp.getInstance().getPersonaInfoBean().getCompany().getId());
        intent.putExtra("parentDepartmentId", departmentId);  //父类部门Id
        intent.putExtra("parentDepartmentName", departmentName);
        intent.putExtra("grade", grade);
        intent.setClass(this, AddDepartmentActivity.class);
        startActivity(intent);
    }

    /*部门设置*/
    @OnClick(R.id.tv_settings)
    void settings() {
        // primaryPersonBean travels as a serializable extra and is null if the department response
        // has not arrived yet.
        Intent intent = new Intent();
        intent.putExtra("id", departmentId);
        intent.putExtra("className", "DepartmentActivity");
        intent.putExtra("departmentName", departmentName);
        Bundle bundle = new Bundle();
        bundle.putSerializable("primaryPersonBean", primaryPersonBean);
        intent.putExtras(bundle);
        intent.setClass(this, OrganizationSettingActivity.class);
        startActivity(intent);
    }


    @OnClick(R.id.et_search)
    void search() {
        // Forwards the share model, visiting-card flag and share type, so a member picked in
        // search can be sent the same content as from this list.
        Intent intent1 = new Intent(this, DepartmentMemberSearchActivity.class);
        intent1.putExtra("share_common_data", this.shareModel);//分享
        intent1.putExtra("type", "");
        intent1.putExtra("searchType", "user");//user 用户
        intent1.putExtra("isVisitingCard", isVisitingCard);
        intent1.putExtra("", this.mShareType);
        startActivity(intent1);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        title_tv.setText("组织架构");
        initWatermark();
        // RANDOM_FLAG is picked before either request is posted, because both requests tag their
        // responses with it.
        RANDOM_FLAG = new Random().nextInt(10000);
        intent = getIntent();
        showBottom = intent.getBooleanExtra("showBottom", false);
        departmentId = intent.getStringExtra("parentDepartmentId");
        departmentName = intent.getStringExtra("parentDepartmentName");
        grade = intent.getStringExtra("grade");
        this.shareModel = (ShareModel) intent.getSerializableExtra("share_common_data");
        // The share type is read under the same key that search and child screens write it with.
        this.mShareType = intent.getStringExtra("");
        isVisitingCard = intent.getBooleanExtra("isVisitingCard", false);
        isFromContact = intent.getBooleanExtra("isFromContact", false);
        // This only shows the bar; whether the add and settings buttons inside it appear is
        // decided later by permisionCtrol.
        if (showBottom) {
            ll_bottom.setVisibility(View.VISIBLE);
        } else {
            ll_bottom.setVisibility(View.GONE);
        }
        iv_home.setVisibility(View.VISIBLE);

        // The extras above must be read first because both requests send departmentId, and the
        // adapters must exist before a response can fill them.
        initLodingView();
        initAdapter();
        getDepartmentMessage();
        getPermissionOfficeMessage();
        regisPermissionChanged();

        //设置不可获取焦点并隐藏键盘
        et_search.setCursorVisible(false);
        // The search box only acts as a button: its click handler opens the search screen, so it
        // never takes input here.
        et_search.setFocusable(false);
        et_search.setFocusableInTouchMode(false);

    }

    private void initWatermark() {
        // Watermark on/off and its type come from shared preferences and default to off and type
        // 1. When on, a drawable generated with the logo color and a 14 sp size becomes the
        // overlay layout's background.
        boolean watermark = SPUtils.getInstance().getBoolean("key_contact_watermark_lb", false);
        int watermark_type = SPUtils.getInstance().getInt("key_contact_watermark_type", 1);
        if (watermark) {
            WaterMarkDrawable waterMarkDrawable = BitmapUtils.generateWaterMarkDrawable(watermark_type,
                    getResources().getColor(R.color.logo_watermark_color), ScreenUtils.sp2px(this, 14),
                    getResources().getColor(R.color.transparent_5));
            watermark_layout.setBackground(waterMarkDrawable);
            watermark_layout.setVisibility(View.VISIBLE);
        } else {
            watermark_layout.setVisibility(View.GONE);
        }
    }

    // 请求是否有组织权限--部门
    private void getPermissionOfficeMessage() {
        String companyId = "";
        // Falls back to an empty company id when the company bean or its company is missing.
        if (JJApp.getInstance().getCompanyMessageBean() != null && JJApp.getInstance().getCompanyMessageBean().getCompany() != null) {
            companyId = JJApp.getInstance().getCompanyMessageBean().getCompany().getId();
        }

        HashMap<String, Object> values = new HashMap<>();
        values.put("officeId", departmentId);
        values.put("userId", JJApp.getInstance().getPersonaInfoBean().getId());
        values.put("companyId", companyId);
        values.put("functionId", "2");
        // Tagged RANDOM_FLAG + 437; onResponseEvent matches this sum to route the reply to
        // permisionCtrol. The receiver below re-posts the same request whenever permissions
        // change.
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.getUserOfficePermisitions, getApplicationContext(), values, RANDOM_FLAG + 437);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 根据权限控制显示
     *
     * @param permisionsBeanList
     */
    private void permisionCtrol(List<PermisionsBean> permisionsBeanList) {
        // The three buttons are hidden first and shown again only as granted. Only entries with menu "100"
        // and function "2" count: operation 4 shows add department, 11 shows add member, and any
        // of 5 to 10 shows settings.
        tvAddDepartment.setVisibility(View.GONE);
        tvAddMember.setVisibility(View.GONE);
        tv_settings.setVisibility(View.GONE);
        // With a null list all three buttons stay hidden. The loops skip null entries and null
        // operation lists, and a match in any entry turns a button on, so duplicate grants are
        // harmless.
        if (permisionsBeanList == null) return;
        for (int i = 0; i < permisionsBeanList.size(); i++) {
            PermisionsBean permisionsBean = permisionsBeanList.get(i);
            if (permisionsBean != null && permisionsBean.getMenuId().trim().equals("100")) {
                if (permisionsBean.getFunctionId().trim().equals("2")) {
                    List<PermisionsBean.MenuOprBean> menuOptList = permisionsBean.getMenuOpr();
                    if (menuOptList != null) {
                        for (int j = 0; j < menuOptList.size(); j++) {
                            PermisionsBean.MenuOprBean operation = menuOptList.get(j);
                            if (operation != null) {
                                if (operation.getId().equals("4")) {  // 添加部门
                                    tvAddDepartment.setVisibility(View.VISIBLE);
                                }
                                if (operation.getId().equals("11")) {   // 添加成员
                                    tvAddMember.setVisibility(View.VISIBLE);
                                }
                                if (operation.getId().equals("6") || operation.getId().equals("5") || operation.getId().equals("8")  // 部门设置
                                        || operation.getId().equals("7") || operation.getId().equals("9") || operation.getId().equals("10")) {
                                    LogUtils.printE("Permisition", "permision", "存在设置权限");
                                    tv_settings.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private void initLodingView() {
        // Created once; later calls keep the existing LoadingView.
        if (mLoadingView == null) {
            mLoadingView = new LoadingView(this);
        }
    }

    private void initAdapter() {
        // Horizontal layout for the breadcrumb of department names.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        myRecycleViewName.setLayoutManager(linearLayoutManager);

        nameList = new ArrayList<>();
        // The adapters receive the same lists that this screen later clears and refills, and the
        // setter calls in setDepartmentMessage hand them those lists again to refresh.
        departmentNameAdapter = new DepartmentNameAdapter(this, nameList);
        myRecycleViewName.setAdapter(departmentNameAdapter);

        departmentMemberList = new ArrayList<>();
        departmentMemberAdapter = new DepartmentMemberAdapter(this, departmentMemberList);
        // The 100 px of extra layout space makes the manager lay out items beyond the visible
        // area. Nested scrolling is off so the outer NestedScrollView does the scrolling, and its
        // bottom detection drives paging.
        myMemberRecycleView.setLayoutManager(new LinearLayoutManager(this) {
            //重写getExtraLayoutSpace方法，指定高度
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 100;
            }
        });
        myMemberRecycleView.setNestedScrollingEnabled(false);
        myMemberRecycleView.setAdapter(departmentMemberAdapter);
        myMemberRecycleView.setHasFixedSize(true);

        // Member taps are resolved in a fixed priority: the share-to-contacts confirmation, then
        // pending RongMessageHelper content, then a share model, then a visiting card, and
        // otherwise the member detail screen. Only the first matching case runs.
        departmentMemberAdapter.setOnItemClickListener(new DepartmentMemberAdapter.OnItemClickListener() {
            @Override
            public void itemClick(int position) {
                // position indexes departmentMemberList, which holds only the pages loaded so far.
                String id = departmentMemberList.get(position).getId();
                String name = departmentMemberList.get(position).getName();
                // 分享给联系人
                if (!TextUtils.isEmpty(mShareType) && mShareType.trim().equals("SEND_TO_CONTACTS")) {
                    // Chat type 1 makes sendFileMsg send to a private conversation.
                    showAlertDialog(id, 1, name);
                } else if (RongMessageHelper.messageContent != null) {  //发送简单消息
                    RongMessageHelper.sendFileMessage(id, Conversation.ConversationType.PRIVATE, RongMessageHelper.messageContent, new IRongCallback.ISendMessageCallback() {
                        @Override
                        public void onAttached(Message message) {
                            LogUtils.printE(TAG, "ISendMessageCallback", "保存数据库成功");
                        }

                        @Override
                        public void onSuccess(Message message) {
                            LogUtils.printE(TAG, "ISendMessageCallback", "发送成功");
                            // Clearing the shared pending content stops later taps on any screen
                            // from sending it again; RESULT_OK is set before this screen finishes.
                            RongMessageHelper.messageContent = null;
                            ToastUtils.showShort(JJApp.getInstance(), "发送成功");
                            setResult(Activity.RESULT_OK);
                            finish();
                        }

                        @Override
                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                            LogUtils.printE(TAG, "ISendMessageCallback", "发送失败");
                        }
                    });
                } else if (shareModel != null) {
                    SendMessages(id);
                } else if (isVisitingCard) {
                    // The card describes the tapped member and is sent to the conversation stored
                    // on JJApp, not to the member.
                    sendVisitingCardMessage(departmentMemberList.get(position));
                } else {
                    Intent intent1 = new Intent();
                    intent1.putExtra("userId", id);
                    intent1.putExtra("userName", name);
                    intent1.putExtra("parentDepartmentId", departmentId);
                    intent1.setClass(DepartmentActivity.this, DepartmentMemberDetailActivity.class);
                    startActivity(intent1);
                }
            }
        });

        departmentBeanList = new ArrayList<>();
        departmentAdapter = new DepartmentAdapter(this, departmentBeanList);
        myGroupRecycleView.setLayoutManager(new LinearLayoutManager(this));
        myGroupRecycleView.setAdapter(departmentAdapter);
        // Each tap opens a new DepartmentActivity for the child department, which picks its own
        // RANDOM_FLAG and loads that department.
        departmentAdapter.setOnDepartmentItemClickListener(new DepartmentAdapter.OnDepartmentItemClickListener() {
            @Override
            public void departmentItemClick(int position) {
                Intent intent = new Intent();
                // The id, name, grade, showBottom, share model, visiting-card flag and share type go
                // to the child screen. isFromContact is not passed.
                intent.putExtra("parentDepartmentId", departmentBeanList.get(position).getId());  //部门id
                intent.putExtra("parentDepartmentName", departmentBeanList.get(position).getName());
                intent.putExtra("grade", departmentBeanList.get(position).getGrade());
                intent.putExtra("showBottom", showBottom);
                intent.putExtra("isVisitingCard", isVisitingCard);
                intent.putExtra("", mShareType);
                if (shareModel != null) {
                    intent.putExtra("share_common_data", shareModel);//分享
                }
                Bundle bundle = new Bundle();
                intent.putExtras(bundle);
                intent.setClass(DepartmentActivity.this, DepartmentActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * AlertDialog
     */
    private void showAlertDialog(String id, int chat_type, String name) {
        // Confirmation shown before pending content is shared with one member: cancel only
        // dismisses, while confirm dismisses and then sends.
        View view = View.inflate(getBaseContext(), R.layout.dialog_exitchatroom, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        dialog.show();

        TextView tv_message = view.findViewById(R.id.tv_message);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        tv_message.setText("是否分享给：" + name);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                sendFileMsg(id, chat_type);
            }
        });

    }

    /**
     * 发送消息
     */
    private void sendFileMsg(String id, int chat_type) {
        // chat_type 0 sends to a group conversation and any other value to a private one; this
        // screen always passes 1. On success the pending content is cleared and a SEND_TO_CONTACTS
        // TaskShareBean is posted, which also closes every DepartmentActivity that handles it,
        // then this screen finishes. On failure only a toast appears and the screen stays open.
        RongMessageHelper.sendFileMessage(id, chat_type == 0 ? Conversation.ConversationType.GROUP : Conversation.ConversationType.PRIVATE, RongMessageHelper.messageContent, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(io.rong.imlib.model.Message message) {

            }

            @Override
            public void onSuccess(io.rong.imlib.model.Message message) {
                RongMessageHelper.messageContent = null;
                ToastUtils.showShort(JJApp.getInstance(), "发送成功");
                TaskShareBean taskShareBean = new TaskShareBean();
                taskShareBean.setType("SEND_TO_CONTACTS");
                taskShareBean.setUserId(id);
                taskShareBean.setIsGroup("PRIVATE");
                EventBus.getDefault().post(taskShareBean);
                finish();
            }

            @Override
            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                LogUtils.printE("message", "ISendMessageCallback", "发送失败");
                ToastUtils.showShort(JJApp.getInstance(), "发送失败!");
            }
        });
    }

    /**
     * Builds a rich message from the share model's title, text, image and url and sends it
     * privately to the member. The screen posts an IS_TASK_SHARE event and finishes only when the
     * share type is isTaskShare; for other share types it stays open after the toast.
     */
    private void SendMessages(String id) {
        if (shareModel == null) {
            return;
        }
        String extra = "";
        RichContentMessage message = RichContentMessage.obtain(shareModel.getTitle(), shareModel.getText(), shareModel.getImageUrl());
        message.setUrl(shareModel.getUrl());
        // Extras are attached only when the share model carries a non-empty value.
        if (!TextUtils.isEmpty(shareModel.getExtras())) {
            extra = shareModel.getExtras();
            message.setExtra(extra);
        }
        Message myMessage = Message.obtain(id, Conversation.ConversationType.PRIVATE, message);
        RongIM.getInstance().sendMessage(myMessage, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {
                ToastUtils.showLong(getBaseContext(), "发送成功!");
                if (!TextUtils.isEmpty(mShareType) && mShareType.trim().equals("isTaskShare")) {//是否是分享文件给对方
                    TaskShareBean taskShareBean = new TaskShareBean();
                    taskShareBean.setType("IS_TASK_SHARE");
                    taskShareBean.setUserId(id);
                    taskShareBean.setIsGroup("PRIVATE");
                    EventBus.getDefault().post(taskShareBean);
                    finish();
                }

            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                ToastUtils.showLong(getBaseContext(), "发送失败!");
                // For task shares, a failure still posts the event, with an empty user id, and
                // still finishes the screen.
                if (!TextUtils.isEmpty(mShareType) && mShareType.trim().equals("isTaskShare")) {//是否是分享文件给对方
                    TaskShareBean taskShareBean = new TaskShareBean();
                    taskShareBean.setType("IS_TASK_SHARE");
                    taskShareBean.setUserId("");
                    taskShareBean.setIsGroup("PRIVATE");
                    EventBus.getDefault().post(taskShareBean);
                    finish();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(String action) {
        // DELETE_DEPARTMENT, RETURN_MAIN_PAGE and RETURN_ORG_HOME finish the screen. ADD_MEMBER
        // and DELETE_USER rebuild the adapters with fresh lists, reload, and return early.
        if (action.equals("DELETE_DEPARTMENT")) {
            finish();
        } else if (action.equals("ADD_MEMBER") || action.equals("DELETE_USER")) {
            initAdapter();
            getDepartmentMessage();
            return;
        } else if (action.equals("RETURN_MAIN_PAGE")) {
            finish();
        } else if (action.equals("RETURN_ORG_HOME")) {
            finish();
        }

        // This is also reached after the finish above, so DELETE_DEPARTMENT clears the lists and
        // reloads while the screen closes; LEAVE_JOB, ADD_CHILD_DEPARTMENT and
        // CHANGE_DEPARTMENT_MESSAGE reload in place.
        if (action.equals("LEAVE_JOB") || action.equals("DELETE_DEPARTMENT") || action.equals("ADD_CHILD_DEPARTMENT") || action.equals("CHANGE_DEPARTMENT_MESSAGE")) {
            if (nameList != null) {
                nameList.clear();
            }
            if (departmentMemberList != null) {
                departmentMemberList.clear();
            }
            if (departmentBeanList != null) {
                departmentBeanList.clear();
            }
            getDepartmentMessage();
        }
    }

    /**
     * 加载部门信息
     */
    private void getDepartmentMessage() {
        // The user id stays empty when no personal info bean is loaded.
        String userId = "";
        if (JJApp.getInstance().getPersonaInfoBean() != null) {
            userId = JJApp.getInstance().getPersonaInfoBean().getId();
        }
        HashMap<String, Object> values = new HashMap<>();
        values.put("id", departmentId);
        values.put("userId", userId);
        values.put("functionId", "2");
        // From the contacts entry, the request asks for office hiding to be applied and overwrites
        // functionId 2 with an empty value.
        if (isFromContact) {
            values.put("applyHideOffice", 1);
            values.put("functionId", "");
        }
        // Tagged RANDOM_FLAG + ConfigUrl.Type.getDepartmentMessage, so only this instance's
        // handler takes the reply.
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.getDepartmentMessage, getApplicationContext(), values, RANDOM_FLAG + ConfigUrl.Type.getDepartmentMessage);
    }

    /*
        二次封装的返回
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent responseEvent) {
        // Both branches show the loader on start and stop it on success or error. A reply with
        // success false is ignored for the department request but shown as a toast with its
        // message for the permission request. For RANDOM_FLAG 1234 the permission reply must
        // arrive with type 1671; events with other types are left untouched.
        if (responseEvent.type == RANDOM_FLAG + ConfigUrl.Type.getDepartmentMessage) {
            switch (responseEvent.status) {
                case ConfigUrl.Status.onStart:
                    loadingViewStartAnimation();
                    break;
                case ConfigUrl.Status.onSuccess:
                    loadingViewStopAnimation();
                    if (responseEvent.success) {
                        String body = responseEvent.body;
                        // A body that fails to parse yields null and leaves the screen unchanged.
                        DepartmentMessageBean departmentMessageBean = JsonUtils.jsonToObjectForFastJson(body, DepartmentMessageBean.class);
                        if (departmentMessageBean != null) {
                            setDepartmentMessage(departmentMessageBean);
                        }
                    }
                    break;
                case ConfigUrl.Status.onError:
                    loadingViewStopAnimation();
                    ToastUtils.showShort(getApplicationContext(), getResources().getString(R.string.request_error));
                    break;
            }
        } else if (responseEvent.type == RANDOM_FLAG + 437) {
            switch (responseEvent.status) {
                case ConfigUrl.Status.onStart:
                    loadingViewStartAnimation();
                    break;
                case ConfigUrl.Status.onSuccess:
                    loadingViewStopAnimation();
                    if (responseEvent.success) {
                        List<PermisionsBean> permisionsBeanList = JsonUtils.jsonToListForFastJson(responseEvent.body, PermisionsBean.class);
                        permisionCtrol(permisionsBeanList);
                    } else {
                        ToastUtils.showLong(getBaseContext(), responseEvent.msg);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    loadingViewStopAnimation();
                    ToastUtils.showShort(getApplicationContext(), getResources().getString(R.string.request_error));
                    break;
            }

        }
    }

    /**
     * Paging state for the member list: pageIndex is reset to 1 on each department load and
     * advanced by the scroll listener, and pageLimit is the page size passed to
     * PageUtil.startPage.
     */
    int pageIndex = 1;
    int pageLimit = 20;

    /**
     * 加载部门信息
     *
     * @param departmentMessageBean
     */
    private void setDepartmentMessage(DepartmentMessageBean departmentMessageBean) {
        //名字
        nameList.clear();
        // The path string is split on '-', so 'Head-Sales-East' becomes three breadcrumb entries;
        // the adapter receives the list only when the string is non-empty.
        String departmentNameStr = departmentMessageBean.getDeptNameStr();
        if (!TextUtils.isEmpty(departmentNameStr)) {
            String[] split = departmentNameStr.split("-");
            nameList.addAll(Arrays.asList(split));
            runOnUiThread(() -> departmentNameAdapter.setDepartmentNameList(nameList));
        }

        //主要人物
        primaryPersonBean = departmentMessageBean.getPrimaryPerson();

        //部门成员分页
        pageIndex = 1;
        // The first page replaces whatever was shown before, so a reload does not append to pages
        // from an earlier response.
        if (pageIndex == 1) departmentMemberList.clear();
        List<DepartmentMessageBean.UserListBean> memberList = departmentMessageBean.getUserList();
        // When no members come back, the emptied list is shown, and the recycler and the empty
        // image keep their current visibility.
        if (memberList != null && memberList.size() > 0) {
            List<DepartmentMessageBean.UserListBean> subList = PageUtil.startPage(memberList, pageIndex, pageLimit);
            if (subList != null && subList.size() > 0) {
                departmentMemberList.addAll(subList);
                Log.d(TAG, "---subList size:" + subList.size());
            }
            runOnUiThread(() -> {
                iv_noData_member.setVisibility(View.GONE);
                myMemberRecycleView.setVisibility(View.VISIBLE);
                departmentMemberAdapter.setDepartmentMemberList(departmentMemberList);
            });
        } else {
            departmentMemberAdapter.setDepartmentMemberList(departmentMemberList);
        }

        //部门
        departmentBeanList.clear();
        // Child departments are not paged, so all of them are shown at once; when none are
        // returned, the cleared list is shown and visibility is left as it is.
        List<DepartmentMessageBean.OfficeListBean> officeList = departmentMessageBean.getOfficeList();
        if (officeList != null && officeList.size() > 0) {
            departmentBeanList.addAll(officeList);
            runOnUiThread(() -> {
                iv_noData_department.setVisibility(View.GONE);
                myGroupRecycleView.setVisibility(View.VISIBLE);
                departmentAdapter.setDepartmentBeanList(departmentBeanList);
            });
        } else {
            departmentAdapter.setDepartmentBeanList(departmentBeanList);
        }
        //滑到底部时加载下一页成员
        nestedSV.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Fires when the scroll reaches the very bottom: for content 3000 px tall in a
                // 1200 px viewport, that is scrollY 1800. Each hit advances pageIndex and appends
                // that page from memberList, the list captured from this response. The listener is
                // replaced on every load, so paging always works on the latest response.
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    if (memberList != null && memberList.size() > 0) {
                        pageIndex++;
                        List<DepartmentMessageBean.UserListBean> subList = PageUtil.startPage(memberList, pageIndex, pageLimit);
                        if (subList != null && subList.size() > 0) {
                            departmentMemberList.addAll(subList);
                            Log.d(TAG, "---subList size:" + subList.size());
                        }
                        runOnUiThread(() -> {
                            iv_noData_member.setVisibility(View.GONE);
                            myMemberRecycleView.setVisibility(View.VISIBLE);
                            departmentMemberAdapter.setDepartmentMemberList(departmentMemberList);
                        });
                    }


                }

            }
        });

        // Returns to the top after each load, so a newly loaded department starts at its first
        // page.
        nestedSV.smoothScrollTo(0, 0);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        loadingViewStopAnimation();// 退出页面时，转圈按钮停止动画
        // Unregisters only if regisPermissionChanged registered the receiver, and clears the flag
        // so this happens once.
        if (permissionChanged != null && mReceiverTag) {
            mReceiverTag = false;
            unregisterReceiver(permissionChanged);  //注销广播权限改变接收者
        }
    }

    @Override
    public void loadingViewStartAnimation() {
        // Starts only when the loader is not already showing, so the start events of both requests
        // show one loader; stop likewise acts only on a showing loader.
        if (mLoadingView != null) {
            if (!mLoadingView.isShowing()) {
                mLoadingView.startAnimation();
            }
        }
    }

    @Override
    public void loadingViewStopAnimation() {
        if (mLoadingView != null) {
            if (mLoadingView.isShowing()) {
                mLoadingView.stopAnimation();
            }
        }
    }

    /*********************
     * 权限改变接收者
     ********************************/
    private final BroadcastReceiver permissionChanged = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.printE("PermisionChanged", "PermisionChanged", "PermisionChanged");
            getPermissionOfficeMessage();
        }
    };

    /*********************
     * 注册权限改变广播接收者
     ********************************/
    private void regisPermissionChanged() {  //广播
        // The flag makes repeat calls do nothing; onDestroy clears it again.
        if (!mReceiverTag) {
            mReceiverTag = true;        //注册广播
            IntentFilter localIntentFilter = new IntentFilter();
            localIntentFilter.addAction("permissionChanged");
            registerReceiver(permissionChanged, localIntentFilter);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(TaskShareBean taskShareBean) {
        //分享文件
        if (taskShareBean.getType().trim().equals("IS_TASK_SHARE")) {
            // Both IS_TASK_SHARE and SEND_TO_CONTACTS close this screen, so a share sent from any
            // screen in the stack closes every DepartmentActivity that receives the event.
            finish();
        } else if (taskShareBean.getType().equals("SEND_TO_CONTACTS")) {//分享给联系人
            finish();
        }
    }


    private void sendVisitingCardMessage(DepartmentMessageBean.UserListBean sendUserBean) {
        // The card carries the member's name with a suffix, plus the member's photo, mobile number
        // and id.
        CustomVisitingCardMessage customVisitingCardMessage = CustomVisitingCardMessage.obain(sendUserBean.getName() + "的名片",
                "", sendUserBean.getPhoto(), sendUserBean.getMobile(), sendUserBean.getId());
        RongMessageHelper.sendFileMessage(JJApp.getInstance().getTargetId(), JJApp.getInstance().getmConversation(), customVisitingCardMessage, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                LogUtils.printE(TAG, "ISendMessageCallback", "保存数据库成功");
            }

            @Override
            public void onSuccess(Message message) {
                LogUtils.printE(TAG, "ISendMessageCallback", "发送成功");
                ToastUtils.showShort(JJApp.getInstance(), "发送成功");
                // The isFinishing check avoids calling finish again on a screen that is already
                // closing.
                if (!isFinishing()) {
                    finish();
                }
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                LogUtils.printE(TAG, "ISendMessageCallback", "发送失败");
            }
        });
    }


}

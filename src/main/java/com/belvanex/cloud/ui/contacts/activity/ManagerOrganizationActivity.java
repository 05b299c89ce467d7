/*
 * Shows the signed-in user's company as a department tree with a list of the members directly
 * under it, and acts as the entry point for managing the organization or for picking a recipient.
 * The launching screen's "className" extra decides the mode. In browse mode, tapping a department
 * opens its own screen. In add-member modes, the tap leads into member selection, and chosen
 * members are handed back to the caller. Three requests run at start: company tree, top-level
 * members and the user's permissions. Their replies come back on EventBus as ResponseEvent
 * objects, told apart by their type tag. The permission reply only turns on the add-department,
 * add-member and settings buttons. EventBus strings and a "permissionChanged" broadcast trigger
 * fresh requests.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.Manifest;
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

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.belvanex.cloud.R;
import com.belvanex.cloud.R2;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.http.prop.ConfigUrl;
import com.belvanex.cloud.models.contacts.DepartmentMessageBean;
import com.belvanex.cloud.models.contacts.tree.CompanyMessageBean;
import com.belvanex.cloud.models.contacts.tree.Node;
import com.belvanex.cloud.models.contacts.tree.OfficeTreeBean;
import com.belvanex.cloud.models.login.PermisionsBean;
import com.belvanex.cloud.models.message.CustomVisitingCardMessage;
import com.belvanex.cloud.models.mine.PersonaInfoBean;
import com.belvanex.cloud.models.share.TaskShareBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.contacts.adapter.DepartmentMemberAdapter;
import com.belvanex.cloud.ui.contacts.adapter.tree.CompanyTreeViewAdapter;
import com.belvanex.cloud.ui.contacts.adapter.tree.TreeListViewAdapter;
import com.belvanex.cloud.ui.contacts.view.MyListView;
import com.belvanex.cloud.ui.message.rongyun.RongMessageHelper;
import com.belvanex.cloud.ui.message.watermark.WaterMarkDrawable;
import com.belvanex.cloud.ui.share.ShareModel;
import com.belvanex.cloud.utils.BitmapUtils;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.LogUtils;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class ManagerOrganizationActivity extends BaseActivity {
    /**
     * Created lazily in onResume; the start and stop helpers do nothing while it is still null.
     */
    public LoadingView mLoadingView;
    private static final String TAG = ManagerOrganizationActivity.class.getSimpleName();
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.tv_unassignedMemberCount)
    TextView tv_unassignedMemberCount;
    @BindView(R.id.mListView)
    MyListView mListView;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.myMemberRecycleView)
    RecyclerView myMemberRecycleView;

    @BindView(R.id.iv_noData)
    ImageView iv_noData;

    @BindView(R.id.iv_noData_member)
    ImageView iv_noData_member;
    @BindView(R.id.iv_home)
    ImageView iv_home;

    @BindView(R.id.tvAddDepartment)
    TextView tvAddDepartment;

    @BindView(R.id.tv_addMember)
    TextView tv_addMember;

    @BindView(R.id.tv_settings)
    TextView tv_settings;

    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;

    @BindView(R.id.rel_unassignedMember)
    RelativeLayout rel_unassignedMember;
    @BindView(R.id.manager_name)
    TextView manager_name;

    @BindView(R.id.scroll_sv)
    NestedScrollView scroll_sv;

    @BindView(R.id.watermark_layout)
    RelativeLayout watermark_layout;

    /**
     * Latest company reply, also stored app-wide; setCompanyMessage rebuilds the tree from it.
     */
    private CompanyMessageBean companyMessageBean;
    private List<CompanyMessageBean.OfficeTreeListBean> officeTreeListBeanList;
    private List<DepartmentMessageBean.UserListBean> departmentMemberList;
    private TreeListViewAdapter companyTreeViewAdapter;
    private DepartmentMemberAdapter departmentMemberAdapter;
    /**
     * Current group members, only filled when launched from AddGroupMemberActivity for a group
     * chat; forwarded on tree clicks.
     */
    private List<PersonaInfoBean> groupMemberList;

    private String parentDepartmentId;
    private String className;
    private String title;
    private String targetId;
    private String tagMemberMessage;
    private String companyId;
    /**
     * Company grade taken from the last company reply; passed on when adding a top-level
     * department.
     */
    private String grade;

    private boolean isVisitingCard;
    private boolean isGroupChat;
    /**
     * True in the add-member modes; tree clicks then open member selection instead of the
     * department screen.
     */
    private boolean isAddMember = false;
    /**
     * True when the caller is one of the H5/settings/department screens; the selection then comes
     * back through onActivityResult and is forwarded.
     */
    private boolean isH5AddMember = false;
    private boolean isSingle;
    /**
     * Set only for OrganizationStructureActivity; collapses the tree to its top level (expand
     * depth 0 instead of 10).
     */
    private boolean isInvisibleSubDatas = false;

    private DepartmentMessageBean.PrimaryPersonBean primaryPersonBean;
    private String chatType;
    /**
     * Shared by addDepartment and initData; the other launchers use local intents.
     */
    private Intent intent;
    private ShareModel shareModel;
    private String mShareType;
    /**
     * Request tag for permission replies, picked at random in initData so it never equals the
     * company-message tag.
     */
    private int mPermissionRandom = 0;

    /**
     * Fixed request tag that marks department-member replies in onResponseEvent.
     */
    private int RANDOM_FLAG = 4625;

    @OnClick({R2.id.rl_close})
    void finishCurrentView() {
        finish();
    }

    @OnClick({R2.id.iv_home})
    void backHome() {
        //返回首页
        EventBus.getDefault().post("RETURN_ORG_HOME");
        finish();
    }


    /**
     * Only two caller groups are handled; any other className makes this tap do nothing.
     */
    @OnClick({R2.id.rel_unassignedMember})
    void unassignedMember() {
        //未分配成员
        Intent intent = new Intent();
        intent.setClass(this, SwitchUnassignMemberActivity.class);
        if (className.equals("AddGroupMemberActivity")) {
            intent.putExtra("parentDepartmentId", parentDepartmentId);
            intent.putExtra("className", "AddGroupMemberActivity");
            // Group-member mode opens the unassigned list without expecting a result.
            startActivity(intent);
        } else if (className.equals("AddDepartmentActivity") || className.equals("OrganizationSettingActivity")) {
            intent.putExtra("className", "AddDepartmentActivity");
            // Expects a result, so the selection returns through onActivityResult and is forwarded
            // to this screen's caller.
            startActivityForResult(intent, ConfigUrl.RequestCode.ORGANIZATION_MEMBER);
        }
    }


    @OnClick({R2.id.tvAddDepartment})
    void addDepartment() {
        //添加部门;

        intent = new Intent();
        intent.putExtra("companyId", JJApp.getInstance().getPersonaInfoBean().getCompany().getId());
        // New departments made here are top-level: their parent is the company id itself.
        intent.putExtra("parentDepartmentId", companyId);

        intent.putExtra("parentDepartmentName", JJApp.getInstance().getCompanyMessageBean().getCompany().getName());
        intent.putExtra("grade", grade);
        intent.setClass(this, AddDepartmentActivity.class);
        startActivity(intent);


    }

    @OnClick({R2.id.tv_addMember})
    void addMember() {
        //添加成员

        showPopupWindowFromView();

    }

    @OnClick({R2.id.tv_settings})
    void settings() {
        //组织设置

        if (companyMessageBean != null) {
            Intent intent = new Intent();
            intent.putExtra("id", companyId);
            intent.putExtra("className", "ManagerOrganizationActivity");
            Bundle bundle = new Bundle();
            bundle.putSerializable("primaryPersonBean", primaryPersonBean);
            intent.putExtras(bundle);
            intent.setClass(this, OrganizationSettingActivity.class);
            startActivityForResult(intent, 200);

        } else {
            ToastUtils.showShort(this, "您还没有公司信息");
        }
    }

    /**
     * The search box is made non-focusable in initData, so a tap opens the search screen instead
     * of the keyboard; share data and mode go along with it.
     */
    @OnClick({R2.id.et_search})
    void search() {

        Intent intent = new Intent(this, DepartmentMemberSearchActivity.class);
        intent.putExtra("share_common_data", shareModel);
        intent.putExtra("type", "");
        intent.putExtra("searchType", "user");
        // Carries the share type under the same extra key that initData reads it from.
        intent.putExtra("", mShareType);
        intent.putExtra("isVisitingCard", isVisitingCard);
        startActivity(intent);
    }


    /**
     * Requests the members placed directly under the company. The id stays empty when no company
     * is loaded. The reply is tagged RANDOM_FLAG and handled by setDepartmentMessage.
     */
    private void getDepartmentMessage() {
        String id = "";
        if (JJApp.getInstance().getCompanyMessageBean().getCompany() != null) {
            id = JJApp.getInstance().getCompanyMessageBean().getCompany().getId();
        }
        Map<String, Object> map = new HashMap();
        map.put("id", id);
        map.put("userId", JJApp.getInstance().getPersonaInfoBean().getId());
        map.put("functionId", "2");
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.getDepartmentMessage, getApplicationContext(), map, RANDOM_FLAG);

    }

    /**
     * Requests the user's menu permissions for the company, which serves as both office and
     * company id. The reply is tagged with mPermissionRandom and passed to permisionCtrol. This
     * also runs again after each "permissionChanged" broadcast.
     */
    private void getPermissionOfficeMessage() {
        String id = "";
        if (JJApp.getInstance().getCompanyMessageBean().getCompany() != null) {
            id = JJApp.getInstance().getCompanyMessageBean().getCompany().getId();
        }
        Map<String, Object> map = new HashMap();
        map.put("officeId", id);
        map.put("userId", JJApp.getInstance().getPersonaInfoBean().getId());
        map.put("companyId", id);
        map.put("functionId", "2");
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.getUserOfficePermisitions, getApplicationContext(), map, mPermissionRandom);
    }

    /**
     * Builds a modal popup with four ways to add members: in-app form, phone contacts, pick by
     * department, or friends. It dims the screen behind it, and each choice launches its screen
     * and then restores the window.
     */
    private void showPopupWindowFromView() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.popup_add_organization, null);
        TextView organizeItemView = popupView.findViewById(R.id.tv_organization_items);
        TextView contactItemView = popupView.findViewById(R.id.tv_contact_items);
        TextView departmentItemView = popupView.findViewById(R.id.tv_department_items);
        TextView phoneItemView = popupView.findViewById(R.id.tv_phone_items);
        final PopupWindow window = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setOutsideTouchable(true);
        window.setTouchable(true);
        // Closes the popup on touches outside the window, or on touches whose local coordinates
        // fall outside the content view. Returning false lets the popup still handle the touch.
        window.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    if (window.isShowing()) {
                        window.dismiss();
                        resetbgAlpha(1.0f, window);
                    }
                } else if ((x < 0) || (x >= window.getContentView().getWidth()) || (y < 0) || (y >= window.getContentView().getHeight())) {
                    if (window.isShowing()) {
                        window.dismiss();
                        resetbgAlpha(1.0f, window);
                    }
                }
                return false;
            }
        });
        organizeItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("officeId", JJApp.getInstance().getCompanyMessageBean().getCompany().getId());
                intent.putExtra("deparentName", JJApp.getInstance().getCompanyMessageBean().getCompany().getName());
                intent.setClass(getBaseContext(), AddMemberActivity.class);
                startActivity(intent);
                resetbgAlpha(1.0f, window);
            }
        });
        contactItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs READ_CONTACTS; the contacts import screen opens only when every requested
                // permission was granted.
                XXPermissions.with(ManagerOrganizationActivity.this).permission(Manifest.permission.READ_CONTACTS).interceptor(new PermissionInterceptor(getResources().getString(R.string.permission_title))).request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        if (allGranted) {
                            Intent intent = new Intent();
                            intent.putExtra("officeId", JJApp.getInstance().getCompanyMessageBean().getCompany().getId());
                            intent.putExtra("deparentName", JJApp.getInstance().getCompanyMessageBean().getCompany().getName());
                            intent.setClass(getBaseContext(), AddMemberFromPhoneActivity.class);
                            startActivity(intent);
                            resetbgAlpha(1.0f, window);
                        }
                    }
                });
            }
        });
        departmentItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the company as the target department and clears any members picked
                // earlier in the shared add-member list, so old choices are not carried over.
                JJApp.getInstance().setAddMemberDepartmentId(JJApp.getInstance().getCompanyMessageBean().getCompany().getId());
                Intent intent = new Intent();
                if (JJApp.getInstance().getAddMemberList() != null && JJApp.getInstance().getAddMemberList().size() > 0) {
                    JJApp.getInstance().getAddMemberList().clear();
                }

                intent.setClass(getBaseContext(), AddMemberByDepartmentActivity.class);
                intent.putExtra("parentDepartmentId", JJApp.getInstance().getCompanyMessageBean().getCompany().getId());
                intent.putExtra("requestCode", ConfigUrl.RequestCode.REQUEST_ADD_MEMBER_FROM_ORG_MANAGER);
                // The request code is also put in the extras, so the picker can tell which flow
                // started it.
                startActivityForResult(intent, ConfigUrl.RequestCode.REQUEST_ADD_MEMBER_FROM_ORG_MANAGER);
                resetbgAlpha(1.0f, window);
            }
        });
        phoneItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                JJApp.getInstance().setAddMemberDepartmentId(JJApp.getInstance().getCompanyMessageBean().getCompany().getId());
                intent.putExtra("className", "ManagerOrganizationUpdateActivity_friend_add");
                intent.putExtra("parentDepartmentId", JJApp.getInstance().getCompanyMessageBean().getCompany().getId());
                intent.putExtra("officeId", JJApp.getInstance().getCompanyMessageBean().getCompany().getId());
                intent.putExtra("deparentName", JJApp.getInstance().getCompanyMessageBean().getCompany().getName());
                intent.setClass(getBaseContext(), AddGroupMemberActivity.class);
                startActivity(intent);
                resetbgAlpha(1.0f, window);
            }
        });
        // Called before the popup is shown, so only the dimming applies here; the dismiss branch
        // inside is skipped.
        resetbgAlpha(0.6f, window); //对背景设置透明度
        window.setBackgroundDrawable(null);
        window.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        // Any way of closing the popup, including the back key, restores full opacity and removes
        // the dim.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                resetbgAlpha(1.0f, window);
            }
        });
    }


    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void resetbgAlpha(float bgAlpha, PopupWindow popupWindow) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        if (bgAlpha == 1.0f) {

            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);
    }


    @Override
    public void initData(Bundle savedInstanceState) {

        // The permission tag must differ from the company-message tag, or permission replies would
        // be handled as company data; nextInt(1000) gives 0 to 999 and is rolled again on a clash.
        do {
            mPermissionRandom = new Random().nextInt(1000);
        } while (mPermissionRandom == ConfigUrl.Type.getCompanyMessage);
        title_tv.setText("组织架构");
        initWatermark();

        // Clears any selection left in the shared add-member list from an earlier flow.
        if (JJApp.getInstance().getAddMemberList() != null && JJApp.getInstance().getAddMemberList().size() > 0) {
            JJApp.getInstance().getAddMemberList().clear();
        }
        intent = getIntent();
        className = intent.getStringExtra("className");
        isSingle = intent.getBooleanExtra("isSingle", false);
        tagMemberMessage = intent.getStringExtra("tagMemberMessage");
        shareModel = (ShareModel) intent.getSerializableExtra("share_common_data");
        mShareType = intent.getStringExtra("");
        isVisitingCard = intent.getBooleanExtra("isVisitingCard", false);

        // The caller's class name picks the mode: browse with the bottom action bar, group-member
        // selection, or H5/settings-driven selection. Both selection modes hide the bar and show
        // the unassigned-members row.
        if (className.equals("OrganizationStructureActivity")) {
            ll_bottom.setVisibility(View.VISIBLE);
            isAddMember = false;
            isInvisibleSubDatas = true;
        } else if (className.equals("AddGroupMemberActivity")) {
            ll_bottom.setVisibility(View.GONE);

            //添加群成员
            isGroupChat = intent.getBooleanExtra("isGroupChat", false);
            if (isGroupChat) {
                //传递一个group成员的集合；
                groupMemberList = (List<PersonaInfoBean>) intent.getSerializableExtra("GroupMemberList");
                title = intent.getStringExtra("title");
                targetId = intent.getStringExtra("Target_Id");
                isGroupChat = intent.getBooleanExtra("isGroupChat", false);
                chatType = getIntent().getStringExtra("chatType");
            }

            isAddMember = true;
            isH5AddMember = false;
            parentDepartmentId = intent.getStringExtra("parentDepartmentId");
            rel_unassignedMember.setVisibility(View.VISIBLE);
        } else if (className.equals("webH5Activity") || className.equals("OrganizationSettingActivity") || className.equals("AddDepartmentActivity") || className.equals("AddMemberActivity")) {
            ll_bottom.setVisibility(View.GONE);
            isAddMember = true;
            isH5AddMember = true;
            rel_unassignedMember.setVisibility(View.VISIBLE);
        }
        // The adapter must exist before the department reply arrives, since setDepartmentMessage
        // fills its list. The cached company bean draws the tree at once, before the fresh copy
        // comes back.
        if (JJApp.getInstance().getCompanyMessageBean() != null) {
            companyId = JJApp.getInstance().getPersonaInfoBean().getCompany().getId();

            companyMessageBean = JJApp.getInstance().getCompanyMessageBean();
            initAdapter();
            setCompanyMessage();
            getDepartmentMessage();
            getCompanyMessage(companyId);
            getPermissionOfficeMessage();
            manager_name.setText(JJApp.getInstance().getCompanyMessageBean().getCompany().getName());
            iv_home.setVisibility(View.VISIBLE);

        } else {
            ToastUtils.showShort(this, "您还没有加入公司");
        }


        // The search field is locked against focus so it only works as a button.
        regisPermissionChanged();
        et_search.setCursorVisible(false);
        et_search.setFocusable(false);
        et_search.setFocusableInTouchMode(false);
    }

    /**
     * Reads two preferences; the watermark is off by default and its type defaults to 1.
     */
    private void initWatermark() {
        boolean boolean_lb = SPUtils.getInstance().getBoolean("key_contact_watermark_lb", false);
        int type = SPUtils.getInstance().getInt("key_contact_watermark_type", 1);
        if (boolean_lb) {
            WaterMarkDrawable waterMarkDrawable = BitmapUtils.generateWaterMarkDrawable(type, getResources().getColor(R.color.color_50), ScreenUtils.sp2px(this, 14), getResources().getColor(R.color.color_d4bf91));
            watermark_layout.setBackground(waterMarkDrawable);
            watermark_layout.setVisibility(View.VISIBLE);
        } else {
            watermark_layout.setVisibility(View.GONE);
        }
    }

    /**
     * mReceiverTag keeps the receiver from being registered twice, and lets onDestroy unregister
     * it only if it was registered.
     */
    private void regisPermissionChanged() {
        if (!mReceiverTag) {
            mReceiverTag = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction("permissionChanged");
            registerReceiver(permissionChanged, filter);
        }
    }

    /**
     * Whenever permissions change elsewhere, the permission request runs again so the action
     * buttons match the new rights.
     */
    private BroadcastReceiver permissionChanged = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.printE("PermisionChanged", "PermisionChanged", "PermisionChanged");
            if (JJApp.getInstance().getCompanyMessageBean() != null) {
                getPermissionOfficeMessage();
            }
        }
    };


    /**
     * Creates a fresh empty member list and adapter. ADD_MEMBER and DELETE_USER call this again
     * before a new fetch, which drops the old rows.
     */
    private void initAdapter() {
        departmentMemberList = new ArrayList<>();
        departmentMemberAdapter = new DepartmentMemberAdapter(this, departmentMemberList);
        myMemberRecycleView.setLayoutManager(new LinearLayoutManager(this));
        myMemberRecycleView.setNestedScrollingEnabled(false);
        myMemberRecycleView.setAdapter(departmentMemberAdapter);
        departmentMemberAdapter.setOnItemClickListener(new DepartmentMemberAdapter.OnItemClickListener() {
            @Override
            public void itemClick(int position) {
                String memberId = departmentMemberList.get(position).getId();
                String memberName = departmentMemberList.get(position).getName();

                // Order of checks on a member tap: share-to-contacts confirmation first, then a
                // pending file message, then shared rich content, then a visiting card. Only when
                // none applies does it open the member's details.
                if (!TextUtils.isEmpty(mShareType) && mShareType.trim().equals("SEND_TO_CONTACTS")) {

                    showAlertDialog(memberId, 1, memberName);
                } else {

                    // A pending message left in RongMessageHelper is sent privately to the tapped
                    // member; on success it is cleared and the screen finishes with RESULT_OK.
                    if (RongMessageHelper.messageContent != null) {
                        RongMessageHelper.sendFileMessage(memberId, Conversation.ConversationType.PRIVATE, RongMessageHelper.messageContent, new IRongCallback.ISendMessageCallback() {
                            @Override
                            public void onAttached(Message message) {
                                LogUtils.printE(TAG, "ISendMessageCallback", "保存数据库成功");
                            }

                            @Override
                            public void onSuccess(Message message) {
                                LogUtils.printE(TAG, "ISendMessageCallback", "发送成功");
                                RongMessageHelper.messageContent = null;
                                ToastUtils.showShort(JJApp.getInstance(), "发送成功");
                                setResult(Activity.RESULT_OK);
                                ManagerOrganizationActivity.this.finish();
                            }

                            @Override
                            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                LogUtils.printE(TAG, "ISendMessageCallback", "发送失败");
                            }
                        });

                    } else if (shareModel != null) {
                        SendMessages(memberId);
                    } else if (isVisitingCard) {
                        sendVisitingCardMessage(departmentMemberList.get(position));
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("userId", memberId);
                        intent.putExtra("userName", memberName);
                        intent.putExtra("parentDepartmentId", JJApp.getInstance().getCompanyMessageBean().getCompany().getId());
                        intent.setClass(getBaseContext(), DepartmentMemberDetailActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Asks for confirmation before sharing; targetType is passed on to sendFileMsg, where 0 means
     * group and any other value private.
     */
    private void showAlertDialog(String targetId, int targetType, String ToName) {
        View inflate = View.inflate(getBaseContext(), R.layout.custom_dailog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(ManagerOrganizationActivity.this);
        builder.setView(inflate);
        final AlertDialog dialog = builder.create();
        dialog.show();
        TextView tv_content = inflate.findViewById(R.id.tv_content);
        TextView tv_cancel = inflate.findViewById(R.id.tv_cancel);
        TextView tv_confirm = inflate.findViewById(R.id.tv_confirm);
        tv_content.setText("是否分享给:" + ToName);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                sendFileMsg(targetId, targetType);
            }
        });
    }


    /**
     * Sends the pending message content to the target. On success it clears that content and posts
     * a SEND_TO_CONTACTS TaskShareBean so other subscribers can close. This screen also gets that
     * event, which finishes it as well.
     */
    private void sendFileMsg(final String targetId, int targetType) {

        RongMessageHelper.sendFileMessage(targetId, targetType == 0 ? Conversation.ConversationType.GROUP : Conversation.ConversationType.PRIVATE, RongMessageHelper.messageContent, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {
                RongMessageHelper.messageContent = null;
                ToastUtils.showShort(JJApp.getInstance(), "发送成功");
                TaskShareBean taskShareBean = new TaskShareBean();
                taskShareBean.setType("SEND_TO_CONTACTS");
                taskShareBean.setUserId(targetId);
                taskShareBean.setIsGroup("PRIVATE");
                EventBus.getDefault().post(taskShareBean);
                ManagerOrganizationActivity.this.finish();
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                LogUtils.printE("message", "ISendMessageCallback", "发送失败");
                ToastUtils.showShort(JJApp.getInstance(), "发送失败!");
            }
        });
    }

    /**
     * Wraps the shared title, text and image into a rich-content message with the share URL, and
     * sends it privately to the tapped member; it finishes only on success.
     */
    private void SendMessages(String MessageTo) {
        if (shareModel == null) {
            return;
        }

        RichContentMessage richContentMessage = RichContentMessage.obtain(shareModel.getTitle(), shareModel.getText(), shareModel.getImageUrl());
        richContentMessage.setUrl(shareModel.getUrl());
        Message message = Message.obtain(MessageTo, Conversation.ConversationType.PRIVATE, richContentMessage);
        IRongCallback.ISendMessageCallback mSendMsgCallback = new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message attachedMessage) {

            }

            @Override
            public void onSuccess(Message sentMessage) {
                ToastUtils.showLong(getBaseContext(), "发送成功!");
                finish();
            }

            @Override
            public void onError(Message failedMessage, RongIMClient.ErrorCode errorCode) {
                ToastUtils.showLong(getBaseContext(), "发送失败!");
            }
        };
        RongIM.getInstance().sendMessage(message, null, null, mSendMsgCallback);
    }


    /**
     * Builds a card message for the tapped member and sends it to the conversation target kept
     * app-wide in JJApp, not to the member; isFinishing prevents a second finish.
     */
    private void sendVisitingCardMessage(DepartmentMessageBean.UserListBean userListBean) {

        CustomVisitingCardMessage content = CustomVisitingCardMessage.obain(userListBean.getName() + "的名片", "", userListBean.getPhoto(), userListBean.getMobile(), userListBean.getId());

        RongMessageHelper.sendFileMessage(JJApp.getInstance().getTargetId(), JJApp.getInstance().getmConversation(), content, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                LogUtils.printE(TAG, "ISendMessageCallback", "保存数据库成功");
            }

            @Override
            public void onSuccess(Message message) {
                LogUtils.printE(TAG, "ISendMessageCallback", "发送成功");
                ToastUtils.showShort(JJApp.getInstance(), "发送成功");
                if (!isFinishing()) {
                    ManagerOrganizationActivity.this.finish();
                }
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                LogUtils.printE(TAG, "ISendMessageCallback", "发送失败");
            }
        });
    }


    /**
     * Creates the loading view if it is missing, so request start and stop events can animate it
     * from then on.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initLodingView();
    }

    /**
     * Only entries with menu "100" and function "2" (ignoring spaces) are checked. In them,
     * operation "4" shows add-department, "11" shows add-member, and any of "5" to "10" shows
     * settings. For example, operations ["4","7"] show add-department and settings. Buttons are
     * only ever made visible here, never hidden again.
     */
    private void permisionCtrol(List<PermisionsBean> list) {
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            PermisionsBean permisionsBean = list.get(i);
            if (permisionsBean == null) {
                continue;
            }
            if (permisionsBean.getMenuId().trim().equals("100") && permisionsBean.getFunctionId().trim().equals("2")) {
                List<PermisionsBean.MenuOprBean> menuOpr = permisionsBean.getMenuOpr();

                if (menuOpr == null) {
                    continue;
                }
                for (int j = 0; j < menuOpr.size(); j++) {
                    PermisionsBean.MenuOprBean menuOprBean = menuOpr.get(j);
                    if (menuOprBean == null) {
                        continue;
                    }
                    if (menuOprBean.getId().equals("4")) {
                        tvAddDepartment.setVisibility(View.VISIBLE);
                    }
                    if (menuOprBean.getId().equals("11")) {
                        tv_addMember.setVisibility(View.VISIBLE);
                    }
                    if (menuOprBean.getId().equals("6") || menuOprBean.getId().equals("5") || menuOprBean.getId().equals("8")
                            || menuOprBean.getId().equals("7") || menuOprBean.getId().equals("9") || menuOprBean.getId().equals("10")) {
                        LogUtils.printE("Permisition", "permision", "存在设置权限");
                        tv_settings.setVisibility(View.VISIBLE);
                    }

                }
            }
        }

    }


    private void initLodingView() {
        if (mLoadingView == null) {
            mLoadingView = new LoadingView(this);
        }
    }

    /**
     * Clears the tag message, so tree clicks after the screen comes back send an empty value.
     */
    @Override
    protected void onPause() {
        super.onPause();
        tagMemberMessage = "";
    }


    /**
     * Company or department structure changes fetch the tree and members again. Member additions
     * or removals rebuild the adapter and fetch the members again. The two return strings close
     * the screen.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(String event) {
        if (event.equals("UPDATE_COMPANY_MESSAGE") || event.equals("DELETE_DEPARTMENT") || event.equals("ADD_CHILD_DEPARTMENT") || event.equals("CHANGE_DEPARTMENT_MESSAGE")) {
            getCompanyMessage(JJApp.getInstance().getPersonaInfoBean().getCompany().getId());
            getDepartmentMessage();

        } else if (event.equals("ADD_MEMBER") || event.equals("DELETE_USER")) {
            initAdapter();
            getDepartmentMessage();
        } else if (event.equals("RETURN_MAIN_PAGE")) {
            finish();
        } else if (event.equals("RETURN_ORG_HOME")) {
            finish();
        }
    }

    /**
     * Asks for the company tree for the given id. The session id is added to the URL path. The
     * user id stays empty when no person info is loaded. The reply is tagged getCompanyMessage.
     */
    private void getCompanyMessage(String ComPanyId) {
        String userId = "";
        if (JJApp.getInstance().getPersonaInfoBean() != null && JJApp.getInstance().getPersonaInfoBean().getId() != null) {
            userId = JJApp.getInstance().getPersonaInfoBean().getId();
        }
        Map<String, Object> map = new HashMap();
        map.put("companyId", ComPanyId);
        map.put("userId", userId);
        map.put("functionId", "2");
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.getCompanyMessage + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), getApplicationContext(), map, ConfigUrl.Type.getCompanyMessage);
    }


    // status: 1 = loading, 2 = finished, 3 = failed
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {
        // Replies are sorted by request tag: company tree, department members or permissions. Only
        // the last two drive the loading animation.
        if (event.type == ConfigUrl.Type.getCompanyMessage) {
            switch (event.status) {
                case ConfigUrl.Status.onStart:
                    break;
                case ConfigUrl.Status.onSuccess:
                    if (event.success) {
                        // The parsed bean replaces both this screen's copy and the app-wide one
                        // before the tree is redrawn.
                        companyMessageBean = JsonUtils.jsonToObjectForFastJson(event.body, CompanyMessageBean.class);
                        JJApp.getInstance().setCompanyMessageBean(companyMessageBean);
                        setCompanyMessage();

                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(getApplicationContext(), getResources().getString(R.string.request_error));
                    break;
            }
        } else if (event.type == RANDOM_FLAG) {
            DepartmentMessageBean departmentMessageBean = null;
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
                    ToastUtils.showShort(getApplicationContext(), getResources().getString(R.string.request_error));
                    break;
            }
        } else if (event.type == mPermissionRandom) {
            switch (event.status) {
                case ConfigUrl.Status.onStart:
                    loadingViewStartAnimation();
                    break;
                case ConfigUrl.Status.onSuccess:
                    loadingViewStopAnimation();
                    if (event.success) {
                        List<PermisionsBean> permisionsBeanList = JsonUtils.jsonToListForFastJson(event.body, PermisionsBean.class);
                        permisionCtrol(permisionsBeanList);
                    } else {
                        ToastUtils.showLong(getBaseContext(), event.msg);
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
     * Clears the list and refreshes the adapter first, so old members disappear even when the new
     * reply has none. The primary person is kept for the settings screen.
     */
    private void setDepartmentMessage(DepartmentMessageBean departmentMessageBean) {
        departmentMemberList.clear();
        departmentMemberAdapter.notifyDataSetChanged();
        List<DepartmentMessageBean.UserListBean> userList = departmentMessageBean.getUserList();

        if (userList != null && userList.size() > 0) {
            iv_noData_member.setVisibility(View.GONE);
            myMemberRecycleView.setVisibility(View.VISIBLE);
            departmentMemberList.addAll(userList);
            departmentMemberAdapter.setDepartmentMemberList(departmentMemberList);
            // Scrolls back to the top so the new member list starts in view.
            scroll_sv.scrollTo(0, 0);
        }

        primaryPersonBean = departmentMessageBean.getPrimaryPerson();

    }

    /**
     * Shows the unassigned-member count when the company reply has one, then rebuilds the
     * department tree from the flat office list.
     */
    private void setCompanyMessage() {


        if (companyMessageBean != null) {
            if (companyMessageBean.getNoOfficeUserCount() == null) {
                tv_unassignedMemberCount.setVisibility(View.GONE);
            } else {
                tv_unassignedMemberCount.setVisibility(View.VISIBLE);
                tv_unassignedMemberCount.setText("" + companyMessageBean.getNoOfficeUserCount());
            }
        } else {
            tv_unassignedMemberCount.setVisibility(View.GONE);
        }
        officeTreeListBeanList = companyMessageBean != null ? companyMessageBean.getOfficeTreeList() : null;
        if (officeTreeListBeanList != null && officeTreeListBeanList.size() > 0) {
            iv_noData.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            mListView.setVerticalScrollBarEnabled(false);
            // This fills the grade field; the loop below uses its own local grade per office.
            grade = companyMessageBean.getCompany().getGrade();
            List<OfficeTreeBean> oficeList = new ArrayList<>();
            int size = officeTreeListBeanList.size();
            for (int i = 0; i < size; i++) {
                // Each office grade must be an integer string. The tree level is grade minus one,
                // so grade 2 gives level 1.
                int grade = Integer.parseInt(officeTreeListBeanList.get(i).getGrade());
                String name = officeTreeListBeanList.get(i).getName();
                String officeId = officeTreeListBeanList.get(i).getId();
                String parentId = officeTreeListBeanList.get(i).getParentId();
                String userCount = officeTreeListBeanList.get(i).getUserCount() + "";
                int childDeptNum = officeTreeListBeanList.get(i).getChildDeptNum();
                int extendType = grade - 1;
                oficeList.add(new OfficeTreeBean(grade, extendType, name, officeId, parentId, userCount, childDeptNum));
            }
            // With extendLayer 10 the tree opens up to ten levels deep; 0 keeps only the top level
            // visible.
            int extendLayer = 10;
            if (isInvisibleSubDatas) {
                extendLayer = 0;
            }
            try {
                companyTreeViewAdapter = new CompanyTreeViewAdapter(mListView, getApplicationContext(), oficeList, extendLayer);
                mListView.setAdapter(companyTreeViewAdapter);
            } catch (Exception e) {
                e.printStackTrace();
            }

            companyTreeViewAdapter.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {
                @Override
                public void onClick(Node node, int position) {
                    // In add-member modes the tapped department opens the member picker with the
                    // group context. H5/settings callers wait for a result, which onActivityResult
                    // forwards; group-member mode does not.
                    if (isAddMember) {
                        Intent intent = new Intent();
                        intent.putExtra("isGroupChat", isGroupChat);//判断是否是群组操作
                        intent.putExtra("isSingle", isSingle);
                        intent.putExtra("tagMemberMessage", tagMemberMessage);
                        intent.putExtra("className", "ManagerOrganizationActivity");
                        Bundle bundle = new Bundle();
                        if (isGroupChat) {
                            bundle.putSerializable("GroupMemberList", (Serializable) groupMemberList);
                            intent.putExtras(bundle);
                            intent.putExtra("chatType", chatType);
                            intent.putExtra("Target_Id", targetId);
                            intent.putExtra("title", title);
                        }
                        intent.putExtra("showBottom", true);
                        intent.putExtra("parentDepartmentId", node.getOfficeId());
                        intent.setClass(ManagerOrganizationActivity.this, AddMemberByDepartmentActivity.class);//判断是否是H5跳转过来的
                        if (isH5AddMember) {
                            intent.putExtra("isH5View", true);
                            startActivityForResult(intent, ConfigUrl.RequestCode.ORGANIZATION_MEMBER);
                        } else {
                            intent.putExtra("isH5View", false);
                            startActivity(intent);
                        }
                    } else {

                        // In browse mode the department screen gets its id, name and grade,
                        // together with any share or visiting-card context, so member taps there
                        // act the same way as here.
                        Intent intent = new Intent();
                        intent.putExtra("showBottom", true);
                        intent.putExtra("parentDepartmentId", node.getOfficeId());
                        intent.putExtra("parentDepartmentName", node.getName());
                        intent.putExtra("grade", node.getGrade() + "");
                        intent.putExtra("share_common_data", shareModel);
                        intent.putExtra("", mShareType);
                        intent.putExtra("isVisitingCard", isVisitingCard);
                        intent.setClass(ManagerOrganizationActivity.this, DepartmentActivity.class);
                        startActivity(intent);
                    }
                }
            });

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only ORGANIZATION_MEMBER results with data are handled. The picked list, from the
        // unassigned or department picker, goes back to this screen's caller under result code
        // 706, and then the screen closes.
        if (requestCode == ConfigUrl.RequestCode.ORGANIZATION_MEMBER && data != null) {
            String className = data.getStringExtra("className");
            if (className.equals("SwitchUnassignMemberActivity")) {
                // The unassigned picker's "addUnssignMemberList" is renamed to
                // "unassignMemberList" for the caller; the department picker's list keeps its key.
                List list = (List) data.getSerializableExtra("addUnssignMemberList");
                Intent intent = new Intent();
                intent.putExtra("className", className);
                Bundle bundle = new Bundle();
                bundle.putSerializable("unassignMemberList", (Serializable) list);
                intent.putExtras(bundle);
                this.setResult(706, intent);
                finish();
            } else if (className.equals("AddMemberByDepartmentActivity")) {
                Log.e("onActivityResult", "managerOrgazationActivity");
                List list = (List) data.getSerializableExtra("addDepartmentMemberList");
                Intent intent = new Intent();
                intent.putExtra("className", className);
                Bundle bundle = new Bundle();
                bundle.putSerializable("addDepartmentMemberList", (Serializable) list);
                intent.putExtras(bundle);
                this.setResult(706, intent);
                finish();
            }
        }
    }

    /**
     * Declared here but set before any lifecycle callback runs, so regisPermissionChanged sees it
     * as false the first time.
     */
    private boolean mReceiverTag = false;   //广播接受者标识

    /**
     * Stops any running animation and unregisters the receiver only if it was registered, since
     * unregistering a receiver that is not registered throws.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        loadingViewStopAnimation();
        if (permissionChanged != null) {
            if (mReceiverTag) {         //判断广播是否注册
                mReceiverTag = false;   //Tag值复位
                unregisterReceiver(permissionChanged);  //注销监听
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_managerorganization;
    }


    /**
     * Needed for the three onResponseEvent subscribers to receive events.
     */
    @Override
    public boolean useEventBus() {
        return true;
    }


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
     * Both share types close this screen, including the SEND_TO_CONTACTS event that sendFileMsg
     * posts itself.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(TaskShareBean taskShareBean) {
        if (taskShareBean.getType().trim().equals("IS_TASK_SHARE")) {
            this.finish();
        } else if (taskShareBean.getType().equals("SEND_TO_CONTACTS")) {
            this.finish();
        }
    }
}

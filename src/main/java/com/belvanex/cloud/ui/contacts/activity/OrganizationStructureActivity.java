/*
 * Shows the signed-in user's team as an organization chart: company name and logo, total and
 * unassigned member counts, the company's direct members in a recycler view, and the department
 * tree in a list view. initData reads the stored permission JSON to decide which management
 * controls appear, then posts the company-info and logo requests through OkGoManager. Replies come
 * back on the EventBus as ResponseEvent and are routed by their type number to setCompanyMessage
 * or setLogo. The screen also works as a picker: when launched with share data or a visiting-card
 * flag, or while RongMessageHelper holds a pending message, tapping a member sends to that member
 * instead of opening their details, and tapping a department passes these extras on to
 * DepartmentActivity. String events posted elsewhere either refetch the company data or close the
 * screen.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.http.prop.ConfigUrl;
import com.bumptech.glide.Glide;
import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.models.contacts.CompanyLogoBean;
import com.belvanex.cloud.models.contacts.DepartmentMessageBean;
import com.belvanex.cloud.models.contacts.tree.CompanyMessageBean;
import com.belvanex.cloud.models.contacts.tree.Node;
import com.belvanex.cloud.models.contacts.tree.OfficeTreeBean;
import com.belvanex.cloud.models.login.PermisionsBean;
import com.belvanex.cloud.models.message.CustomVisitingCardMessage;
import com.belvanex.cloud.models.share.TaskShareBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.contacts.adapter.DepartmentMemberAdapter;
import com.belvanex.cloud.ui.contacts.adapter.tree.CompanyTreeViewAdapter;
import com.belvanex.cloud.ui.contacts.adapter.tree.TreeListViewAdapter;
import com.belvanex.cloud.ui.contacts.view.MyListView;
import com.belvanex.cloud.ui.contacts.view.MyRecycleView;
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
import com.belvanex.cloud.view.custom.widget.CircleImageView;
import com.sobot.chat.utils.ToastUtil;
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
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Random;

/**
 * @Description:  组织架构页面
 */
public class OrganizationStructureActivity extends BaseActivity {

    /**
     * Log tag used by the message-send callbacks below.
     */
    private static final String TAG = "OrganizationStructureActivity";

    @BindView(R.id.ivMore)
    ImageView ivMore;
    @BindView(R.id.tv_companyName)
    TextView tv_companyName;
    @BindView(R.id.iv_logo)
    CircleImageView iv_logo;
    @BindView(R.id.scrollViewLayout)
    ScrollView scrollView;
    @BindView(R.id.tv_memberCount)
    TextView tv_memberCount;
    @BindView(R.id.tv_unassignedMemberCount)
    TextView tv_unassignedMemberCount;

    @BindView(R.id.tv_organization_department)
    TextView tv_organization_department; //公司的部门名字

    @BindView(R.id.tv_organization_member)
    TextView tv_organization_member;//公司的直属成员

    @BindView(R.id.tv_manageOrganization)
    TextView tv_manageOrganization;

    @BindView(R.id.lv)
    MyListView mListView;
    @BindView(R.id.iv_noData)
    ImageView iv_noData;
    @BindView(R.id.myMember_recycle)
    MyRecycleView myMemberRecycleView;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.right_tv)
    TextView right_tv;

    @BindView(R.id.watermark_layout)
    RelativeLayout watermark_layout;

    /**
     * Department rows from the latest company reply; reassigned every time setCompanyMessage runs.
     */
    private List<CompanyMessageBean.OfficeTreeListBean> officeTreeListBeanList;
    /**
     * Held as the base TreeListViewAdapter type so the node-click listener can be attached; it is
     * created only when the department list is non-empty.
     */
    private TreeListViewAdapter companyTreeViewAdapter;
    /**
     * Its backing list is departmentMemberList, passed by reference. initAdapter always replaces
     * both together, so a click position indexes the same list the adapter shows.
     */
    private DepartmentMemberAdapter departmentMemberAdapter;
    private List<DepartmentMessageBean.UserListBean> departmentMemberList;
    /**
     * Starts as the app-wide cached copy. Each successful company reply replaces it and is also
     * written back to JJApp.
     */
    private CompanyMessageBean companyMessageBean;
    /**
     * Company id taken from the logo reply and passed to OrganazationManagerActivity as "logoId";
     * it stays empty until that reply arrives.
     */
    private String logoId = "";

    /**
     * Read from the launching intent. When true, tapping a direct member sends that member's card
     * instead of opening the member's details.
     */
    private boolean isVisitingCard = false;
    public LoadingView mLoadingView;
    /**
     * Set to true by permisionCtrol when a menu "100" / function "56" entry carries operation
     * "120" or "121". Nothing in this class sets it back to false.
     */
    private boolean isManager = false;


    /**
     * Content to forward, read from the "share_common_data" extra. When it is non-null, tapping a
     * member forwards it as a rich message.
     */
    private ShareModel shareModel;
    private String mShareType = "";
    /**
     * Random offset from 0 to 9999, chosen once per instance and added to the department request
     * type so this instance can recognise its own replies. For example, with flag 42 and base type
     * T, the request and its reply both carry 42 + T.
     */
    private int RANDOM_FLAG;


    /**
     * Order matters: permisionCtrol must run before isManager is read, and the cached company name
     * is shown while the fresh request is still in flight. Without personal info or a company,
     * only a toast is shown and no request is posted. Until mLoadingView is created, the loading
     * start and stop calls do nothing.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

        title_tv.setText("组织架构");
        // A new value on every launch, so separate instances of this screen do not share a
        // department reply type.
        RANDOM_FLAG = new Random().nextInt(10000);
        if (JJApp.getInstance().getPersonaInfoBean() != null && JJApp.getInstance().getPersonaInfoBean().getCompany() != null) {
            /**
             * 控制管理权限
             */
            permisionCtrol();
            boolean isAdminOrHr = JJApp.getInstance().getPersonaInfoBean().isAdminOrHr();
            // The More button is shown to users with the contact-settings permission or the
            // admin/HR flag. Everyone else loses access to the team settings entry.
            if (isManager || isAdminOrHr) {
                ivMore.setVisibility(View.VISIBLE);
            } else {
                ivMore.setVisibility(View.GONE);
            }

            // Nothing in this class makes right_tv visible again.
            right_tv.setVisibility(View.GONE);
            companyMessageBean = JJApp.getInstance().getCompanyMessageBean();
            if (companyMessageBean != null && companyMessageBean.getCompany() != null) {
                tv_companyName.setText(companyMessageBean.getCompany().getName());
            }
            // Fetches fresh company data; the reply is handled by the ResponseEvent subscriber.
            getCompanyMessage(JJApp.getInstance().getPersonaInfoBean().getCompany().getId());

            //获取团队logo
            getCompanyLogo();

        } else {
            ToastUtils.showShort(this, "请先加入或创建团队");
        }

        // The loading view is created only once, so later initData calls keep the same instance.
        if (mLoadingView == null) {
            mLoadingView = new LoadingView(this);
        }

        // The extras are read after the requests are posted. They are used only by click handlers,
        // which cannot run before initData returns.
        initTransData();


    }

    /**
     * @Description 获取传递过来的数据
     */
    private void initTransData() {

        Intent intent = getIntent();
        if (intent != null) {
            // Null when the screen was not opened to share something.
            shareModel = (ShareModel) intent.getSerializableExtra("share_common_data");
            mShareType = intent.getStringExtra("");
            // Defaults to false when the extra is absent.
            isVisitingCard = intent.getBooleanExtra("isVisitingCard", false);
        }
    }

    @OnClick(R.id.tv_manageOrganization)
    void manageOrganization() {
        // The permission is checked again on every tap because the stored permission JSON may have
        // changed since initData. When the permission is gone, the button is hidden and the user
        // is told.
        if (permisionManagerOrgCtrol() == false) {
            tv_manageOrganization.setVisibility(View.GONE);
            ToastUtils.showLong(getBaseContext(), "您已经没有了管理组织架构的权限了!");
            return;
        }

        if ((JJApp.getInstance().getPersonaInfoBean() != null) && (JJApp.getInstance().getPersonaInfoBean().getCompany() != null)) {
            Intent intent = new Intent();
            // The share extras are copied only when there is something to share, so a plain browse
            // launch passes just the class name and card flag.
            if (shareModel != null || !TextUtils.isEmpty(mShareType)) {
                intent.putExtra("share_common_data", shareModel);
                intent.putExtra("",mShareType);
            }
            intent.putExtra("className", "OrganizationStructureActivity");
            intent.putExtra("isVisitingCard", isVisitingCard);
            intent.setClass(this, ManagerOrganizationActivity.class);
            startActivity(intent);
        } else {
            // Falls back to the team-creation screen when the user has no company.
            ToastUtil.showToast(this, "请先加入或创建团队");
            startActivity(new Intent(this, CreateTeamActivity.class));
        }
    }

    @OnClick(R.id.unassignedMember_RL)
    void unassignedMember() {
        Intent intent = new Intent();
        intent.setClass(this, UnassignedMemberActivity.class);
        // Started for result. When this activity returns RESULT_OK, onActivityResult closes this
        // screen with RESULT_OK as well, so a completed pick travels back to the caller.
        startActivityForResult(intent,ConfigUrl.RequestCode.REQUEST_BACK);
    }


    /**
     * 退出该团队 or 设置
     */
    @OnClick(R.id.right_tv)
    void settings() {
        // permisionCtrolSetCompanyInfo rewrites right_tv's label itself ("设置" when the permission
        // is granted, "退出该团队" otherwise). The branch below then decides by reading that label
        // back.
        if (!permisionCtrolSetCompanyInfo()) {
            right_tv.setText("退出该团队");
        }
        String textStr = right_tv.getText().toString().trim();
        // The button's current label, not a flag, decides between quitting the team and opening
        // settings.
        if (textStr.equals("退出该团队")) {
            Intent intent = new Intent(this, DissolveCompanyActivity.class);
            intent.putExtra("DISSOLVE", "IS_QUIT_TEAM");
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, OrganazationManagerActivity.class);
            intent.putExtra("logoId", logoId);
            startActivity(intent);
        }
    }

    /**
     * 打开团队设置页面
     */
    @OnClick(R.id.ivMore)
    void more() {
        // Passes logoId as it stands; if the logo reply has not arrived yet, it is still empty.
        Intent intent = new Intent(this, OrganazationManagerActivity.class);
        intent.putExtra("logoId", logoId);
        startActivity(intent);
    }

    /**
     * Builds a drop-down menu anchored to v whose quit entries are always hidden. The settings
     * entry is visible only when isManager is true, because both isManager branches show it and
     * the admin/HR flag does not change the result. The window is dimmed to 0.6 before the popup
     * is shown, and every dismissal path restores alpha 1.
     */
    private void showPopupWindowFromView(final View v) {
        LayoutInflater inflater = LayoutInflater.from(this);
        // 设置要显示的布局
        View layout = inflater.inflate(R.layout.popwindow_main, null);
        TextView quit_team_tv = layout.findViewById(R.id.quit_team_tv);
        TextView free_quit_team_tv = layout.findViewById(R.id.free_quit_team_tv);
        TextView teamSettings_tv = layout.findViewById(R.id.teamSettings_tv);
        quit_team_tv.setText("退出团队");

        quit_team_tv.setVisibility(View.GONE);

        free_quit_team_tv.setVisibility(View.GONE);
        teamSettings_tv.setText("设置");

        // The last argument makes the popup focusable, which lets it receive outside touches.
        final PopupWindow popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return false;
            }
        });

        quit_team_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(OrganizationStructureActivity.this, DissolveCompanyActivity.class);
                intent.putExtra("DISSOLVE", "IS_QUIT_TEAM");
                startActivity(intent);
                popupWindow.dismiss();
                resetbgAlpha(1f, popupWindow);
            }
        });

        teamSettings_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(OrganizationStructureActivity.this, OrganazationManagerActivity.class);
                intent.putExtra("logoId", logoId);
                startActivity(intent);
                popupWindow.dismiss();
                resetbgAlpha(1f, popupWindow);
            }
        });

        // Defaults to false when personal info is missing.
        boolean isAdminOrHr = false;
        if (JJApp.getInstance().getPersonaInfoBean() != null) {
            isAdminOrHr = JJApp.getInstance().getPersonaInfoBean().isAdminOrHr();
        }


        if (isManager && isAdminOrHr) {
            teamSettings_tv.setVisibility(View.VISIBLE);
            quit_team_tv.setVisibility(View.GONE);

        } else if (isManager && !isAdminOrHr) {
            teamSettings_tv.setVisibility(View.VISIBLE);
            quit_team_tv.setVisibility(View.GONE);

        } else {
            teamSettings_tv.setVisibility(View.GONE);
            quit_team_tv.setVisibility(View.GONE);
        }

        // Replaces the earlier interceptor. It dismisses the popup on ACTION_OUTSIDE or on any
        // touch outside the content bounds, for example x = -5 or y equal to the content height.
        // Returning false lets the touch continue to its normal handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                // 如果超出popupwindow的外部界面则使其消失
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                        resetbgAlpha(1f, popupWindow);
                    }
                } else if (x < 0 || x >= popupWindow.getContentView().getWidth() || y < 0 || y >= popupWindow.getContentView().getHeight()) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                        resetbgAlpha(1f, popupWindow);
                    }
                }
                return false;
            }
        });
        // Called before the popup is shown, so the isShowing check inside is false and only the
        // dim is applied.
        resetbgAlpha(0.6f, popupWindow);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //关闭事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                resetbgAlpha(1f, popupWindow);
            }
        });
        // A horizontal offset of -140 px moves the popup left of the anchor's left edge; the
        // vertical offset is 0.
        showAsDropDown(popupWindow, v, -140, 0);

    }


    /**
     * Both branches make the same call, showing pw below v shifted by x and y pixels.
     */
    public void showAsDropDown(PopupWindow pw, View v, int x, int y) {
        //7.0以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            v.getGlobalVisibleRect(rect);
            pw.showAsDropDown(v, x, y);
        } else {
            pw.showAsDropDown(v, x, y);
        }
    }

    /**
     * Dismisses the popup first if it is still showing, then applies the window alpha. When
     * onDismiss calls back in, isShowing is already false, so the re-entry only resets the alpha.
     */
    public void resetbgAlpha(float bgAlpha, PopupWindow popupWindow) {

        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = bgAlpha;
        // An exact float comparison is enough here because every caller passes the literal 1f or
        // 0.6f. With 1f the dim flag is cleared; any other value adds FLAG_DIM_BEHIND.
        if (bgAlpha == 1f) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); //不设置透明度了
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); //设置透明度
        }
        getWindow().setAttributes(params);
    }


    /**
     * 退出当前视图
     */
    @OnClick(R.id.backLayout)
    void finishCurrentView() {
        finish();
    }



    /**
     * @Description 查看团队logo大图
     */
    @OnClick(R.id.iv_logo)
    void showLogoDetail() {
        // logoUrl stays null until setLogo has handled a logo reply.
        Intent intent = new Intent(this, PhotoViewShowActivity.class);
        intent.putExtra(PhotoViewShowActivity.IMGURL, logoUrl);
        startActivity(intent);
    }

    /**
     * 获取当前用户是否有这个权限
     */
    private void permisionCtrol() {
        // Parses the stored permission list on each call. A menu "100" entry with function "2"
        // shows the manage-organization button; a menu "100" entry with function "56" whose
        // operations include id "120" or "121" sets isManager. Both tests run on every entry and
        // neither stops the loop. This method only grants: it never hides the button or clears the
        // flag.
        String json = SPUtils.getInstance().getString("permisionJson", "");
        List<PermisionsBean> permisionList = JsonUtils.jsonToListForFastJson(json, PermisionsBean.class);
        if (permisionList != null) {

            for (int n = 0; n < permisionList.size(); n++) {
                PermisionsBean permisionsBean = permisionList.get(n);
                if (permisionsBean != null) {
                    // Menu and function ids are trimmed before comparing, but operation ids are
                    // compared as they are.
                    if (permisionsBean.getMenuId().trim().equals("100")) {
                        if (permisionsBean.getFunctionId().trim().equals("2")) {
                            tv_manageOrganization.setVisibility(View.VISIBLE);
                            Log.e("has", "Has manage organazation！");
                        }

                    }
                    if (permisionsBean.getMenuId().trim().equals("100")) {
                        if (permisionsBean.getFunctionId().trim().equals("56")) {
                            List<PermisionsBean.MenuOprBean> menuOpr = permisionsBean.getMenuOpr();
                            if (menuOpr != null) {
                                for (int a = 0; a < menuOpr.size(); a++) {
                                    PermisionsBean.MenuOprBean menuOprBean = menuOpr.get(a);
                                    if (menuOprBean != null) {
                                        if (menuOprBean.getId().equals("120") || menuOprBean.getId().equals("121")) {
                                            LogUtils.printE("permission", "permission_settings", "拥有通讯录设置功能的权限");
                                            isManager = true;

                                        }
                                    }

                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * @Description 个人在组织架构设置部门的权限
     */
    private boolean permisionCtrolSetCompanyInfo() {
        // Applies the same menu "100" / function "56" / operation "120"-or-"121" test as
        // permisionCtrol. As a side effect it sets right_tv's label, and it returns true on the
        // first match.
        String json = SPUtils.getInstance().getString("permisionJson", "");
        List<PermisionsBean> permisionList = JsonUtils.jsonToListForFastJson(json, PermisionsBean.class);

        if (permisionList != null) {
            for (int n = 0; n < permisionList.size(); n++) {
                PermisionsBean permisionsBean = permisionList.get(n);
                if (permisionsBean != null) {
                    if (permisionsBean.getMenuId().trim().equals("100")) {
                        if (permisionsBean.getFunctionId().trim().equals("56")) { //设置编辑功能权限
                            List<PermisionsBean.MenuOprBean> menuOpr = permisionsBean.getMenuOpr();
                            if (menuOpr != null) {
                                for (int a = 0; a < menuOpr.size(); a++) {
                                    PermisionsBean.MenuOprBean menuOprBean = menuOpr.get(a);
                                    if (menuOprBean != null) {
                                        if (menuOprBean.getId().equals("120") || menuOprBean.getId().equals("121")) {
                                            LogUtils.printE("permission", "permission_settings", "拥有通讯录设置功能的权限");
                                            right_tv.setText("设置");
                                            return true;
                                        }
                                    }

                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when the list is null or no entry matches; the label is switched to the quit
        // action.
        right_tv.setText("退出该团队");
        return false;
    }


    /**
     * 拥有管理组织架构的权限
     *
     * @return
     */
    private boolean permisionManagerOrgCtrol() {
        // Returns true at the first menu "100" entry with function "2" and shows the button again
        // on the way out. On false it leaves visibility alone; the caller hides the button.
        String json = SPUtils.getInstance().getString("permisionJson", "");
        List<PermisionsBean> permisionList = JsonUtils.jsonToListForFastJson(json, PermisionsBean.class);
        if (permisionList != null) {

            for (int n = 0; n < permisionList.size(); n++) {
                PermisionsBean permisionsBean = permisionList.get(n);
                if (permisionsBean != null) {
                    if (permisionsBean.getMenuId().trim().equals("100")) {
                        if (permisionsBean.getFunctionId().trim().equals("2")) {
                            tv_manageOrganization.setVisibility(View.VISIBLE);
                            return true;
                        }

                    }
                }
            }
        }
        return false;
    }

    /**
     * @Description 初始化此界面的watermark
     */
    private void initWatermark() {
        // Both preferences are read on each onResume, so a watermark setting changed on another
        // screen takes effect on return. The type defaults to 1.
        boolean isShowWaterMark = SPUtils.getInstance().getBoolean("key_contact_watermark_lb", false);
        int typeWM = SPUtils.getInstance().getInt("key_contact_watermark_type", 1);
        if (isShowWaterMark) {
            // A 14 sp text size is converted to pixels for the drawable.
            WaterMarkDrawable drawable = BitmapUtils.generateWaterMarkDrawable(typeWM, getResources().getColor(R.color.colorWatermark1),
                    ScreenUtils.sp2px(this, 14), getResources().getColor(R.color.colorWatermark2));
            watermark_layout.setBackground(drawable);
            watermark_layout.setVisibility(View.VISIBLE);
        } else {
            watermark_layout.setVisibility(View.GONE);
        }
    }

    /**
     * @description 获取公司的logo头像
     */
    public void getCompanyLogo() {

        // The company id comes from JJApp's cached company bean, not from personal info. Without a
        // cached company, no logo request is made.
        String companyId = "";
        if (JJApp.getInstance().getCompanyMessageBean() != null && JJApp.getInstance().getCompanyMessageBean().getCompany() != null) {
            companyId = JJApp.getInstance().getCompanyMessageBean().getCompany().getId();
        }
        if (TextUtils.isEmpty(companyId)) {
            return;
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("companyId", companyId);
        // The reply carries type getCompanyLogo and is handled in the ResponseEvent subscriber,
        // which calls setLogo.
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.getCompanyLogo, this, map, ConfigUrl.Type.getCompanyLogo);
    }

    private String logoUrl;
    /**
     * Set when a company reply's params contain a non-empty "functionId". The next onResume
     * consumes it with a single refetch.
     */
    private Boolean isReloadOfficeTree = false;

    @Override
    protected void onResume() {
        super.onResume();

        // Shows the name from companyMessageBean, which company replies may have replaced while
        // the screen was paused.
        if (companyMessageBean != null && companyMessageBean.getCompany() != null) {
            tv_companyName.setText(companyMessageBean.getCompany().getName());
        }

        if ((JJApp.getInstance().getPersonaInfoBean() != null) && (JJApp.getInstance().getPersonaInfoBean().getCompany() != null)) {
            if (isReloadOfficeTree) {
                getCompanyMessage(JJApp.getInstance().getPersonaInfoBean().getCompany().getId());
            }
            // Cleared whether or not a reload was issued, so each raised flag causes at most one
            // extra request.
            isReloadOfficeTree = false;
        }
        initWatermark();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored and the screen stays open.
        if (resultCode != RESULT_OK) {
            return;
        }
        // A RESULT_OK from either REQUEST_BACK child (unassigned members or a department) closes
        // this screen with RESULT_OK as well.
        if (requestCode == ConfigUrl.RequestCode.REQUEST_BACK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Posts the department request with the company id and the user id. It returns early without a
     * company id; the user id is sent as "" when there is no personal info.
     */
    private void getDepartmentMessage() {
        CompanyMessageBean companyMessageBean = JJApp.getInstance().getCompanyMessageBean();
        String id = "";
        if (companyMessageBean != null && JJApp.getInstance().getCompanyMessageBean().getCompany() != null) {
            id = JJApp.getInstance().getCompanyMessageBean().getCompany().getId();
        }
        if (TextUtils.isEmpty(id) == true) {
            return;
        }
        String userId = "";
        if (JJApp.getInstance().getPersonaInfoBean() != null) {
            userId = JJApp.getInstance().getPersonaInfoBean().getId();
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("id", id);
        map.put("userId", userId);
        // The type is offset by RANDOM_FLAG to match the comparison in the ResponseEvent
        // subscriber.
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.getDepartmentMessage, getApplicationContext(), map, RANDOM_FLAG + ConfigUrl.Type.getDepartmentMessage);

    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(String type) {
        // Any of these seven change events triggers a fresh company request, so the tree and
        // counts follow edits made on other screens. This path reads personal info and company
        // without null checks.
        if (type.equals("UPDATE_COMPANY_MESSAGE") || type.equals("DELETE_DEPARTMENT") || type.equals("LEAVE_JOB") || type.equals("ADD_CHILD_DEPARTMENT") ||
                type.equals("CHANGE_DEPARTMENT_MESSAGE") || type.equals("ADD_MEMBER") || type.equals("DELETE_USER")) {

            getCompanyMessage(JJApp.getInstance().getPersonaInfoBean().getCompany().getId());

        } else if (type.equals("RETURN_MAIN_PAGE")) {
            finish();
        }
    }

    private void getCompanyMessage(String companyId) {
        String id = "";
        if (JJApp.getInstance().getPersonaInfoBean() != null) {
            id = JJApp.getInstance().getPersonaInfoBean().getId();
        }
        // No user id means no request, so the loading view never starts for this call.
        if (TextUtils.isEmpty(id) == true) {
            return;
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("companyId", companyId);
        map.put("userId", id);
        // applyHideOffice is always sent as 1.
        map.put("applyHideOffice", 1);
        // The session id is appended to the URL path as ";JSESSIONID=…" instead of being sent as a
        // form field.
        String url = HttpRequestUrl.getCompanyMessage + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID();

        OkGoManager.INSTANCE.doPostV2(url, getApplicationContext(), map, ConfigUrl.Type.getCompanyMessage);
    }

    /**
     * 处理公司组织结构、部门成员和公司logo的请求结果
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {

        // Routes each event by type. For company and department requests, the loading view starts
        // on onStart and is stopped on every end path. Logo requests never touch it.
        if (event.type == ConfigUrl.Type.getCompanyMessage) {
            switch (event.status) {
                case ConfigUrl.Status.onStart: // 开始请求
                    loadingViewStartAnimation();
                    break;
                case ConfigUrl.Status.onSuccess: // 请求结束
                    if (event.success == true) {
                        // The parsed reply is stored locally and in JJApp, then rendered.
                        // setCompanyMessage stops the loading view itself, so this branch does
                        // not.
                        companyMessageBean = JsonUtils.jsonToObjectForFastJson(event.body, CompanyMessageBean.class);
                        JJApp.getInstance().setCompanyMessageBean(companyMessageBean);
                        setCompanyMessage();
                        // A reply whose request params carried a non-empty "functionId" marks the
                        // tree for one more reload on the next onResume.
                        if (event.params != null && event.params.isEmpty() == false) {
                            Object functionId = event.params.get("functionId");
                            if (Objects.nonNull(functionId) && !functionId.equals("")) {
                                isReloadOfficeTree = true;
                            }
                        }
                    } else {
                        // When success is false, the loading view is stopped and the old data
                        // stays on screen.
                        loadingViewStopAnimation();
                    }
                    break;
                case ConfigUrl.Status.onError: // 请求出错
                    loadingViewStopAnimation();
                    ToastUtils.showShort(getApplicationContext(), getResources().getString(R.string.generic_network_request_error));
                    break;
                default:
                    break;
            }
        } else if (event.type == RANDOM_FLAG + ConfigUrl.Type.getDepartmentMessage) {
            switch (event.status) {
                case ConfigUrl.Status.onStart:
                    loadingViewStartAnimation();
                    break;
                case ConfigUrl.Status.onSuccess:
                    loadingViewStopAnimation();
                    if (event.success == true) {
                        DepartmentMessageBean departmentMessageBean = JsonUtils.jsonToObjectForFastJson(event.body, DepartmentMessageBean.class);

                        // initAdapter replaces the member list and adapter with new, empty ones.
                        initAdapter();
                    }

                    break;
                case ConfigUrl.Status.onError:
                    loadingViewStopAnimation();
                    ToastUtils.showShort(getApplicationContext(), getResources().getString(R.string.generic_network_request_error));
                    break;
                default:
                    break;
            }
        } else if (event.type == ConfigUrl.Type.getCompanyLogo) {
            switch (event.status) {
                case ConfigUrl.Status.onSuccess:
                    if (event.success) {
                        // Checked because parsing a null body would leave nothing to render.
                        if (event.body != null) {
                            setLogo(JsonUtils.jsonToObjectForFastJson(event.body, CompanyLogoBean.class));
                        }
                    }

                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(getBaseContext(), getResources().getString(R.string.generic_network_request_error));
                    break;
            }
        }

    }

    /**
     * Glide loads the image only for a non-empty logo. Whenever the company is present, logoId,
     * logoUrl and the name are overwritten, so an empty logo also empties logoUrl. The name comes
     * from the bean itself, not from its company, and corporation status 2 adds the certified
     * icon.
     */
    private void setLogo(CompanyLogoBean bean) {
        if (bean != null) {
            if (bean.getCompany() != null) {
                String logo = bean.getCompany().getLogo();
                if (!TextUtils.isEmpty(logo)) {
                    Glide.with(this).load(logo).into(iv_logo);
                }
                logoId = bean.getCompany().getId();
                logoUrl = bean.getCompany().getLogo();
                tv_companyName.setText(bean.getName());
                if (bean.getCorporationStatus() == 2) { //2为已认证
                    setAuthIcon(tv_companyName);
                }
            }
        }
    }

    /**
     * Appends to the list created by initAdapter, so it must run after initAdapter. The recycler
     * is made visible only when there are members. For a null or empty list only the header is
     * hidden, and the recycler keeps whatever visibility it had.
     */
    private void setDepartmentMessage(List<DepartmentMessageBean.UserListBean> userList) {
        if (userList != null && userList.size() > 0) {
            tv_organization_member.setVisibility(View.VISIBLE);
            myMemberRecycleView.setVisibility(View.VISIBLE);

            // Adds to the adapter's own backing list and hands the same list back to the adapter
            // so it redraws.
            departmentMemberList.addAll(userList);
            departmentMemberAdapter.setDepartmentMemberList(departmentMemberList);

        } else {
            tv_organization_member.setVisibility(View.GONE);
        }
    }

    /**
     * Creates a new empty list and adapter on each call, dropping earlier members. Nested
     * scrolling is turned off so the list scrolls with the outer ScrollView. On a tap, the first
     * matching case wins: a share confirmation, a pending RongMessageHelper message, a share
     * forward, a visiting card, and otherwise the member detail page.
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
                String id = departmentMemberList.get(position).getId();
                String name = departmentMemberList.get(position).getName();

                // In contact-share mode the user confirms in a dialog before anything is sent.
                if (!TextUtils.isEmpty(mShareType)  && mShareType.trim().equals("SEND_TO_CONTACTS")){
                    showAlertDialog(id,1,name);
                    return;
                }

                // A pending message is sent privately to the tapped member. On success the static
                // content is cleared so later taps do not resend it, and RESULT_OK is returned to
                // the caller. On error the screen stays open.
                if (RongMessageHelper.messageContent != null) {
                    RongMessageHelper.sendFileMessage(id, Conversation.ConversationType.PRIVATE, RongMessageHelper.messageContent, new IRongCallback.ISendMessageCallback() {
                        @Override
                        public void onAttached(Message message) {
                            LogUtils.printE(TAG, "ISendMessageCallback", "保存数据库成功");
                        }

                        @Override
                        public void onSuccess(Message message) {
                            LogUtils.printE(TAG, "ISendMessageCallback", "发送成功");
                            RongMessageHelper.messageContent = null;
                            ToastUtils.showShort(JJApp.getInstance(), "发送成功");
                            setResult(RESULT_OK);
                            finish();
                        }

                        @Override
                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                            LogUtils.printE(TAG, "ISendMessageCallback", "发送失败");
                        }
                    });
                    return;
                }

                // Forwarding a share takes precedence over sending a visiting card.
                if (shareModel != null) {
                    SendMessages(id); //转发
                    return;
                }
                if (isVisitingCard) {
                    sendVisitingCardMessage(departmentMemberList.get(position));//发送名片
                    return;
                }


                Intent intent = new Intent();
                intent.putExtra("userId", id);
                intent.putExtra("userName", name);
                // Direct members sit under the company root, so the company id is passed as their
                // parent department.
                intent.putExtra("parentDepartmentId", JJApp.getInstance().getCompanyMessageBean().getCompany().getId());
                intent.setClass(getBaseContext(), DepartmentMemberDetailActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Shows a confirm dialog naming the recipient. The OK button always calls sendFileMsg with 1,
     * a private chat.
     */
    private void showAlertDialog(String targetId,int isGroup,String name) {
        View dialogView1 = View.inflate(getBaseContext(), R.layout.dialog_confirm, null);
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setView(dialogView1);
        final AlertDialog alertDialog = dialog.create();
        alertDialog.show();
        TextView message = dialogView1.findViewById(R.id.dialog_message_tv);
        TextView cancel = dialogView1.findViewById(R.id.dialog_cancel_tv);
        TextView OK = dialogView1.findViewById(R.id.dialog_OK_tv);

        message.setText("是否分享给:" + name);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        OK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                sendFileMsg(targetId,1);
            }
        });
    }

    /**
     * 0 selects a group conversation; any other value selects private. On success the pending
     * content is cleared, a SEND_TO_CONTACTS TaskShareBean is posted so subscribers can close, and
     * this screen finishes. On failure it stays open with a toast.
     */
    private void sendFileMsg(String targetId,int isGroup){
        RongMessageHelper.sendFileMessage(targetId, isGroup == 0 ? Conversation.ConversationType.GROUP : Conversation.ConversationType.PRIVATE
                , RongMessageHelper.messageContent
                , new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {

                    }

                    @Override
                    public void onSuccess(Message message) {
                        RongMessageHelper.messageContent = null;
                        ToastUtils.showShort(JJApp.getInstance(), "发送成功");
                        TaskShareBean bean = new TaskShareBean();
                        bean.setType("SEND_TO_CONTACTS");
                        bean.setUserId(targetId);
                        bean.setIsGroup("PRIVATE");
                        EventBus.getDefault().post(bean);
                        finish();
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        LogUtils.printE("message", "ISendMessageCallback", "发送失败");
                        ToastUtils.showShort(JJApp.getInstance(), "发送失败!");
                    }
                });
    }





    /**
     * 转发分享消息
     */
    private void SendMessages(String id) {

            // Builds a rich-content card from the share's title, text, image and URL, and sends it
            // as a private message to the member. Extras are attached only when non-empty.
            if (shareModel == null) {
                return;
            }
            RichContentMessage messageContent = RichContentMessage.obtain(shareModel.getTitle(), shareModel.getText(), shareModel.getImageUrl());
            messageContent.setUrl(shareModel.getUrl());
            if (!TextUtils.isEmpty(shareModel.getExtras())){
                messageContent.setExtra(shareModel.getExtras());
            }
            Message message = Message.obtain(id, Conversation.ConversationType.PRIVATE, messageContent);
            RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
                @Override
                public void onAttached(Message message) {
                }
                @Override
                public void onSuccess(Message message) {
                    ToastUtils.showLong(getBaseContext(), "发送成功!");

                    // A toast appears either way. Only in task-share mode does a reply event get
                    // posted and the screen close.
                    if (!TextUtils.isEmpty(mShareType)  && mShareType.trim().equals("isTaskShare") ) {
                        TaskShareBean bean = new TaskShareBean();
                        bean.setType("IS_TASK_SHARE");
                        bean.setUserId(id);
                        bean.setIsGroup("PRIVATE");
                        EventBus.getDefault().post(bean);
                        finish();

                    }
                }
                @Override
                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                    ToastUtils.showLong(getBaseContext(), "发送失败!");

                    if (!TextUtils.isEmpty(mShareType)  && mShareType.trim().equals("isTaskShare") ) {
                        TaskShareBean bean = new TaskShareBean();
                        bean.setType("IS_TASK_SHARE");
                        // After a failure the event carries an empty user id.
                        bean.setUserId("");
                        bean.setIsGroup("PRIVATE");
                        EventBus.getDefault().post(bean);
                        finish();

                    }
                }
            });
    }




    /**
     * Fills the header counts, resets the member adapter, adds the company's direct members, and
     * then builds the department tree. A null count hides its label instead of showing "null". The
     * loading view is stopped at the end on both branches.
     */
    private void setCompanyMessage() {
        if (companyMessageBean != null) {
            if (companyMessageBean.getCompany() != null) {
                if (companyMessageBean.getCompany().getUserCount() == null) {
                    tv_memberCount.setVisibility(View.GONE);
                } else {
                    tv_memberCount.setVisibility(View.VISIBLE);
                    tv_memberCount.setText("共" + companyMessageBean.getCompany().getUserCount() + "人");
                }
            }
            if (companyMessageBean.getNoOfficeUserCount() == null) {
                tv_unassignedMemberCount.setVisibility(View.GONE);
            } else {
                tv_unassignedMemberCount.setVisibility(View.VISIBLE);
                tv_unassignedMemberCount.setText("" + companyMessageBean.getNoOfficeUserCount());
            }

            // Must run before setDepartmentMessage, which appends to the list this creates.
            initAdapter();

            if (companyMessageBean.getCompany() != null) {
                setDepartmentMessage(companyMessageBean.getCompany().getUserList());

            }

            officeTreeListBeanList = companyMessageBean.getOfficeTreeList();
            // With no departments, the empty-state image replaces the department header.
            if (officeTreeListBeanList == null || officeTreeListBeanList.size() == 0) {
                iv_noData.setVisibility(View.VISIBLE);
                tv_organization_department.setVisibility(View.GONE);
            }

            if (officeTreeListBeanList != null && officeTreeListBeanList.size() > 0) {
                iv_noData.setVisibility(View.GONE);
                tv_organization_department.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.VISIBLE);

                mListView.setVerticalScrollBarEnabled(false);//不显示滚动条

                List<OfficeTreeBean> otb = new ArrayList<>();

                for (int i = 0; i < officeTreeListBeanList.size(); i++) {
                    // The grade must be numeric text; a non-numeric value throws out of this
                    // method before the tree adapter is built.
                    int grade = Integer.parseInt(officeTreeListBeanList.get(i).getGrade());
                    String name = officeTreeListBeanList.get(i).getName();
                    String id = officeTreeListBeanList.get(i).getId();
                    String pid = officeTreeListBeanList.get(i).getParentId();
                    String number = officeTreeListBeanList.get(i).getUserCount() + "";
                    int childDeptNum = officeTreeListBeanList.get(i).getChildDeptNum();
                    // The tree level is one less than the grade, so grade "2" becomes
                    // OfficeTreeBean(2, 1, …) and a grade-1 department sits at level 0.
                    OfficeTreeBean sb = new OfficeTreeBean(grade, grade - 1, name, id, pid, number, childDeptNum);
                    otb.add(sb);

                }

                try {
                    // The last argument, 10, is passed to the tree adapter as given.
                    companyTreeViewAdapter = new CompanyTreeViewAdapter<OfficeTreeBean>(mListView, getApplicationContext(), otb, 10);
                    mListView.setAdapter(companyTreeViewAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A node tap opens DepartmentActivity with the node's id, name and grade, and
                // passes on the share extras. isFromContact is set unless both a share type and a
                // share model are present; for example, a share model with an empty type still
                // counts as from-contact.
                companyTreeViewAdapter.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {
                    @Override
                    public void onClick(Node node, int position) {
                        Intent intent = new Intent();
                        intent.putExtra("showBottom", false);
                        intent.putExtra("parentDepartmentId", node.getOfficeId());
                        intent.putExtra("parentDepartmentName", node.getName());
                        intent.putExtra("grade", node.getGrade() + "");
                        if (shareModel != null || !TextUtils.isEmpty(mShareType)) {
                            intent.putExtra("share_common_data", shareModel);
                            intent.putExtra("",mShareType);
                        }
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isVisitingCard", isVisitingCard);
                        if (TextUtils.isEmpty(mShareType) || shareModel == null) {
                            bundle.putBoolean("isFromContact", true);
                        }
                        intent.putExtras(bundle);
                        intent.setClass(OrganizationStructureActivity.this, DepartmentActivity.class);
                        // REQUEST_BACK lets a completed pick inside the department close this
                        // screen too, through onActivityResult.
                        startActivityForResult(intent,ConfigUrl.RequestCode.REQUEST_BACK);

                    }
                });
            }
            loadingViewStopAnimation();
        } else {
            loadingViewStopAnimation();
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_organization;
    }


    @Override
    public void loadingViewStartAnimation() {
        // Starts only when not already showing, so the company and department onStart events do
        // not start the animation twice.
        if (mLoadingView != null && !mLoadingView.isShowing()) {
            mLoadingView.startAnimation();
        }
    }

    @Override
    public void loadingViewStopAnimation() {
        // Stops only when showing, so the repeated stop calls on end paths are harmless.
        if (mLoadingView != null && mLoadingView.isShowing()) {
            mLoadingView.stopAnimation();
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(TaskShareBean bean) {
        // Either share-completion type closes this screen, including events posted by this
        // screen's own send callbacks.
        if (bean.getType().trim().equals("IS_TASK_SHARE")){
            finish();
        }else if(bean.getType().equals("SEND_TO_CONTACTS")){
            finish();
        }
    }

    /**
     * 如果是发送名片则，点击成员，发送
     */
    private void sendVisitingCardMessage(DepartmentMessageBean.UserListBean userListBean) {


        // The card's title is the member's name followed by "的名片". The second field is empty, and
        // the photo, login name and id come from the tapped member.
        CustomVisitingCardMessage visitingCardMessage = CustomVisitingCardMessage.obain(userListBean.getName()+"的名片",
                "",userListBean.getPhoto(),userListBean.getLoginName(),userListBean.getId());

        // The card goes to the target and conversation type stored in JJApp, not to the tapped
        // member, who is only the card's subject.
        RongMessageHelper.sendFileMessage(JJApp.getInstance().getTargetId(), JJApp.getInstance().getmConversation(),
                visitingCardMessage, new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {
                        LogUtils.printE(TAG, "ISendMessageCallback", "保存数据库成功");

                    }

                    @Override
                    public void onSuccess(Message message) {
                        LogUtils.printE(TAG, "ISendMessageCallback", "发送成功");
                        ToastUtils.showShort(JJApp.getInstance(), "发送成功");
                        // Closes on success unless the screen is already finishing. An error is
                        // only logged, and the screen stays open.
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

/*
 * Shows one colleague's contact card and lets the viewer call them, chat, add or delete them as a
 * friend, view their work-circle posts and open management screens. Setup reads userId, userName
 * and parentDepartmentId from the intent and asks whether the person has work-circle posts. Each
 * resume posts a detail query, and a successful reply fills the views, replaces parentDepartmentId
 * and then requests the viewer's permissions for that office. Every network call goes through
 * OkGoManager with an id of RANDOM_FLAG plus a request type, and the replies arrive as
 * ResponseEvent on the event bus, where the main-thread handler routes them by that id. The
 * overflow popup reads the friend flag and the permission list that these replies fill in, so the
 * options it shows depend on which replies have already arrived.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.http.prop.ConfigUrl;
import com.bumptech.glide.Glide;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.models.contacts.DelFrriendResultBean;
import com.belvanex.cloud.models.login.PermisionsBean;
import com.belvanex.cloud.models.mine.PersonInfoBeanV2;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.colleague.activity.SimpleColleageCircleActivity;
import com.belvanex.cloud.ui.message.watermark.WaterMarkDrawable;
import com.belvanex.cloud.ui.mine.view.LayoutOfficeAndMain;
import com.belvanex.cloud.utils.AppUtils;
import com.belvanex.cloud.utils.BitmapUtils;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.LogUtils;
import com.belvanex.cloud.utils.SPUtils;
import com.belvanex.cloud.utils.ScreenUtils;
import com.belvanex.cloud.utils.ToastUtils;
import com.belvanex.cloud.view.LoadingView;
import com.belvanex.cloud.xxpermission.PermissionInterceptor;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class DepartmentMemberDetailActivity extends BaseActivity {
    @BindView(R.id.iv_headImage)
    ImageView iv_headImage;
    @BindView(R.id.tv_phoneNumber_1)
    TextView tv_phoneNumber;
    @BindView(R.id.tv_headName)
    TextView tv_headName;
    private static final String TAG = "DepartmentMemberDetailActivity";
    @BindView(R.id.tv_friendName)
    TextView tv_friendName;
    /**
     * Filled from the detail reply and null until then; both the add-friend request and the dialer
     * use it.
     */
    private String phoneNumber;
    private String userId;
    private String userName;
    @BindView(R.id.iv_mode)
    ImageView ivMode;
    @BindView(R.id.right_tv)
    TextView right_tv;
    /**
     * Filled by the office permission reply. It stays null until that reply arrives, and
     * permisionIsEdit treats null as no edit right.
     */
    private List<PermisionsBean> mPersimissionBeans;
    /**
     * Starts as the intent extra and is replaced by the member's own office id when the detail
     * reply arrives; it is sent as officeId in the permission request.
     */
    private String parentDepartmentId = "";
    @BindView(R.id.tv_companyName)
    TextView tv_companyName;
    @BindView(R.id.tv_departmentName)
    TextView tv_departmentName;
    @BindView(R.id.tv_positionName)
    TextView tv_positionName;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.rel_lookDynamic)
    RelativeLayout rel_lookDynamic;
    @BindView(R.id.watermark_layout)
    RelativeLayout watermark_layout;
    @BindView(R.id.tvEmail)
    TextView tvEmail;
    @BindView(R.id.tvNumber)
    TextView tvNumber;
    public LoadingView mLoadingView;
    /**
     * Set from the detail reply and cleared after a successful delete; it decides whether the
     * popup offers add or delete.
     */
    private boolean isFriend = false;
    /**
     * Chosen in initData in the range 0 to 9999 and added to each request type, so the handler
     * only acts on replies to this screen's own requests; for example, flag 42 with the permission
     * request gives type 479.
     */
    private int RANDOM_FLAG;
    private boolean isManager = false;
    /**
     * Holds the last non-null photo URL from the detail reply; before that reply it is empty, and
     * the photo viewer is opened with the empty string.
     */
    private String mHeadPhotoPath = "";
    @BindView(R.id.ll_office_and_main)
    LinearLayout llOfficeAndMain;

    /**
     * Opens the full-size photo viewer with the stored photo path.
     */
    @OnClick(R.id.iv_headImage)
    void showPhotoDetail() {
        Intent intent = new Intent(this, PhotoViewShowActivity.class);
        intent.putExtra(PhotoViewShowActivity.IMGURL, mHeadPhotoPath);
        startActivity(intent);
    }

    @OnClick(R.id.rel_department)
    void jumpToDepartMentDetail() {
        Intent intent = new Intent();
        intent.putExtra("showBottom",false);
        // When no department id is known, a toast is shown and DepartmentActivity still opens,
        // only without the id extra.
        if (!TextUtils.isEmpty(parentDepartmentId)) {
            intent.putExtra("parentDepartmentId", parentDepartmentId);
        } else {
            ToastUtils.showShort(getBaseContext(), "parentDepartmentId is null");
        }
        intent.setClass(this.getBaseContext(), DepartmentActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.back)
    void finishCurrentView() {
        this.finish();
    }

    /**
     * Passes only userId, while the popup's manage item also passes parentDepartmentId.
     */
    @OnClick(R.id.right_tv)
    void manage() {
        Intent intent = new Intent();
        intent.putExtra("userId", userId);
        intent.setClass(this, ManageActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.iv_mode)
    void moere() {
        showPopupWindowFromView(ivMode);
    }

    /**
     * Builds a new overflow menu each time it opens. Its items are chosen from isFriend and
     * permisionIsEdit at that moment, so a change in either while the menu is open shows only the
     * next time it opens.
     */
    private void showPopupWindowFromView(View anchorView) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.menu_popup, null);
        TextView tv_deleteFriend = contentView.findViewById(R.id.tv_deleteFriend);
        TextView tv_addFriends = contentView.findViewById(R.id.tv_addFriends);
        TextView tv_manageFriend = contentView.findViewById(R.id.tv_manageFriend);
        final PopupWindow window = new PopupWindow(contentView,
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        window.setTouchable(true);
        window.setTouchInterceptor(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // Each item acts first, then closes the popup and restores the full window alpha.
        tv_deleteFriend.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                delFriendMessage(userId);
                window.dismiss();
                resetbgAlpha(1.0f, window);
            }
        });
        tv_addFriends.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                toAddFriend();
                window.dismiss();
                resetbgAlpha(1.0f, window);
            }
        });
        tv_manageFriend.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("userId", userId);
                intent.putExtra("parentDepartmentId", parentDepartmentId);
                intent.setClass(getBaseContext(), ManageActivity.class);
                startActivity(intent);
                window.dismiss();
                resetbgAlpha(1.0f, window);
            }
        });
        // Exactly one of add and delete is shown, depending on the current friend flag.
        if (isFriend) {
            tv_deleteFriend.setVisibility(View.VISIBLE);
            tv_addFriends.setVisibility(View.GONE);
        } else {
            tv_addFriends.setVisibility(View.VISIBLE);
            tv_deleteFriend.setVisibility(View.GONE);
        }
        if (permisionIsEdit()) {
            tv_manageFriend.setVisibility(View.VISIBLE);
        } else {
            tv_manageFriend.setVisibility(View.GONE);
        }
        // This interceptor replaces the one set above. It dismisses the popup on an outside touch,
        // or when the touch point falls outside the content bounds; for example, with content 200
        // wide, a touch at x = 230 closes it. Returning false lets the popup go on handling the
        // event.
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
                } else {
                    if ((x < 0) || (x >= window.getContentView().getWidth()) || (y < 0)
                            || (y >= window.getContentView().getHeight())) {
                        if (window.isShowing()) {
                            window.dismiss();
                            resetbgAlpha(1.0f, window);
                        }
                    }
                }
                return false;
            }
        });
        // Dimming happens before the popup is shown. resetbgAlpha dismisses a popup that is
        // showing, so calling it after showAsDropDown would close the menu at once.
        resetbgAlpha(0.6f, window);
        window.setBackgroundDrawable(new BitmapDrawable());
        // Restores the alpha on every path that closes the popup. By then the popup is no longer
        // showing, so resetbgAlpha does not dismiss it a second time.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                resetbgAlpha(1.0f, window);
            }
        });
        // An x offset of -140 places the popup 140 pixels left of the anchor's left edge, directly
        // below it.
        showAsDropDown(window,anchorView, -140, 0);
    }

    /**
     * Asks for the viewer's own permissions, not the shown member's, in the member's office with
     * functionId 2. The reply, matched under RANDOM_FLAG + 437, fills mPersimissionBeans. It is
     * called only from the detail reply, after setUserMessage has replaced parentDepartmentId with
     * the member's office.
     */
    private void getPermissionOfficeMessage() {

        String companyId = "";
        if (JJApp.getInstance().getCompanyMessageBean().getCompany() != null) {
            companyId = JJApp.getInstance().getCompanyMessageBean().getCompany().getId();
        }
        // A null id from the intent becomes an empty string, so the map never holds null for
        // officeId.
        if (TextUtils.isEmpty(parentDepartmentId)) {
            parentDepartmentId = "";
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("officeId", parentDepartmentId);
        hashMap.put("userId", JJApp.getInstance().getPersonaInfoBean().getId());
        hashMap.put("companyId", companyId);
        hashMap.put("functionId", "2");
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.getUserOfficePermisitions, getApplicationContext(), hashMap, RANDOM_FLAG + 437);
    }

    /**
     * 查看当前是否有修改用户资料的权限---menuId-100，functionId-2
     */
    private boolean permisionIsEdit() {
        // Returns true only when an entry whose trimmed menuId is 100 and functionId is 2 has an
        // operation with id 12, 13, 14 or 163; the first match ends the scan. A null list, no
        // matching entry, or null operation lists all give false.
        if (mPersimissionBeans == null) {
            return false;
        } else {
            for (int i = 0; i < mPersimissionBeans.size(); i++) {
                PermisionsBean bean = mPersimissionBeans.get(i);
                if (bean != null) {
                    if (bean.getMenuId().trim().equals("100") && bean.getFunctionId().trim().equals("2")) {
                        List<PermisionsBean.MenuOprBean> opr = bean.getMenuOpr();
                        if (opr != null) {
                            for (int j = 0; j < opr.size(); j++) {
                                PermisionsBean.MenuOprBean operator = opr.get(j);
                                if (null != operator) {
                                    if (operator.getId().equals("12") || operator.getId().equals("13") || operator.getId().equals("14") || operator.getId().equals("163")) {
                                        //存在编辑资料的权限
                                        LogUtils.printE("Permisition", "permision", "存在编辑资料的权限");
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return false;
        }
    }

    /**
     * Changes the alpha of the activity's own window, not the popup's. It adds FLAG_DIM_BEHIND for
     * any value other than 1 and clears it for 1. It also dismisses the given popup if it is
     * showing, so passing a live popup closes it.
     */
    public void resetbgAlpha(float bgAlpha, PopupWindow window) {
        if (null != window && window.isShowing()) {
            window.dismiss();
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

    /**
     * Shows pw below anchor, moved by xOff and yOff pixels.
     */
    public static void showAsDropDown(PopupWindow pw, View anchor, int xOff, int yOff) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            pw.showAsDropDown(anchor, xOff, yOff);
        } else {
            pw.showAsDropDown(anchor, xOff, yOff);
        }
    }


    /**
     * Refuses to delete the viewer's own id when the trimmed ids match. Otherwise it posts both
     * ids with the session id added to the URL. The reply, under the delFriend type, clears
     * isFriend on success.
     */
    private void delFriendMessage(String friendsId) {
        String userInfoId = JJApp.getInstance().getPersonaInfoBean().getId();
        if (friendsId.trim().equals(userInfoId.trim())) {
            ToastUtils.showShort(this, "您不能删除自己!");
            return;
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("friendsId", friendsId);
        hashMap.put("userInfoId", userInfoId);
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.deleteFried + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), this, hashMap, RANDOM_FLAG + ConfigUrl.Type.delFriend);
    }

    /****
     * 查看朋友的工作圈动态
     */
    @OnClick(R.id.rel_lookDynamic)
    void lookDynamic() {
        Intent intent = new Intent(this, SimpleColleageCircleActivity.class);
        intent.putExtra("", userId);
        startActivity(intent);
    }

    @OnClick(R.id.rel_addFriend)
    void addFriend() {
        toAddFriend();
    }

    /**
     * Sends phoneNumber from the detail reply, so a request made before that reply carries null.
     * The reply only shows the server's message.
     */
    private void toAddFriend() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("mobile", phoneNumber);
        hashMap.put("requestStatus", 1);
        hashMap.put("userInfoId", JJApp.getInstance().getPersonaInfoBean().getId());
        hashMap.put("isAgree", "1");
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.requestFriends + "/1" + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), this, hashMap, RANDOM_FLAG + ConfigUrl.Type.requestFriends);
    }

    @OnClick(R.id.ll_sendMessage)
    void sendMessage() {
        // The self-chat check runs only when a login bean exists. It compares the shown userId
        // with the viewer's id.
        if (JJApp.getInstance().getLoginSuccessBean() != null && userId.equals(JJApp.getInstance().getPersonaInfoBean().getId())) {
            ToastUtils.showShort(this, "自己无法给自己发送消息");
            return;
        }
        // Uses userName, which the detail reply overwrites with the server's name.
        RongIM.getInstance().startPrivateChat(this, userId, userName);
    }

    @OnClick({R.id.ll_phoneNumber, R.id.btn_call_phone})
    void call2() {
        // Checks the displayed number, not phoneNumber. When the server hides the number the text
        // is empty, so dialing is blocked even though phoneNumber may hold a value.
        if (TextUtils.isEmpty(tv_phoneNumber.getText().toString())) {
            ToastUtils.showLong(getBaseContext(), "拨号失败，该手机号已被隐藏！");
            return;
        }
        XXPermissions.with(this).permission(Manifest.permission.CALL_PHONE).
                interceptor(new PermissionInterceptor(getResources().getString(R.string.permission_tips_phone))).
                request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // Dials only when every requested permission was granted; a partial grant
                        // does nothing here.
                        if (all) {
                            AppUtils.callDial(DepartmentMemberDetailActivity.this, phoneNumber);
                        }
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_departmentmemberdetail;
    }

    @Override
    public boolean useEventBus() {
        // Returning true registers this screen on the event bus, so both @Subscribe handlers
        // receive events.
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        title_tv.setText("联系人详情");
        // Must be set before the first request below, because every request id, and the match on
        // its reply, adds this flag.
        RANDOM_FLAG = new Random().nextInt(10000);
        initWatermark();
        if (JJApp.getInstance().getPersonaInfoBean() != null && JJApp.getInstance().getPersonaInfoBean().isAdminOrHr()) {
            isManager = true;
        } else {
            isManager = false;
        }
        ivMode.setVisibility(View.VISIBLE);
        // The extras are read before queryColleagueRelationship, which sends userId.
        Intent intent = getIntent();
        userId = intent.getStringExtra("userId");
        userName = intent.getStringExtra("userName");
        parentDepartmentId = intent.getStringExtra("parentDepartmentId");
        mLoadingView = new LoadingView(this);
        //查询当前朋友圈是否有此人的动态(是否是同事关系)
        queryColleagueRelationship();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches the detail on every resume, so the card reloads when the user comes back from
        // screens opened here. Its reply also triggers the permission request again.
        getUserMessage();
    }

    private void initWatermark() {
        // The watermark is off by default and uses type 1 when that preference is unset. The
        // generated drawable becomes the background of the overlay layout.
        boolean isShowWaterMark = SPUtils.getInstance().getBoolean("key_contact_watermark_lb", false);
        int type = SPUtils.getInstance().getInt("key_contact_watermark_type", 1);
        if (isShowWaterMark) {
            WaterMarkDrawable drawable = BitmapUtils.generateWaterMarkDrawable(type, getResources().getColor(R.color.color_gray), ScreenUtils.sp2px(this, 14),
                    getResources().getColor(R.color.black_transparent_20_percent));
            watermark_layout.setBackground(drawable);
            watermark_layout.setVisibility(View.VISIBLE);
        } else {
            watermark_layout.setVisibility(View.GONE);
        }
    }

    /**
     * 请求服务器--获取用户的信息
     */
    private void getUserMessage() {
        // A missing company or viewer record leaves its value as an empty string rather than
        // skipping the request. The reply is handled under the queryUserDetail type.
        String companyId = "";
        if (JJApp.getInstance().getCompanyMessageBean() != null) {
            if (JJApp.getInstance().getCompanyMessageBean().getCompany() != null) {
                companyId = JJApp.getInstance().getCompanyMessageBean().getCompany().getId();
            }
        }
        String userInfoId = "";
        if (JJApp.getInstance().getPersonaInfoBean() != null) {
            userInfoId = JJApp.getInstance().getPersonaInfoBean().getId();
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("userInfoId", userId);
        hashMap.put("companyId", companyId);
        hashMap.put("mobileShow", "show");
        hashMap.put("currentUserId", userInfoId);
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.query_user_detail + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), this, hashMap, RANDOM_FLAG + ConfigUrl.Type.queryUserDetail);
    }

    /**
     * 查询同事关系
     */
    private void queryColleagueRelationship() {
        // A reply with a non-empty body reveals the row that opens the person's work-circle posts.
        String companyId = "";
        if (JJApp.getInstance().getCompanyMessageBean() != null) {
            if (JJApp.getInstance().getCompanyMessageBean().getCompany() != null) {
                companyId = JJApp.getInstance().getCompanyMessageBean().getCompany().getId();
            }
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("companyId", companyId);
        hashMap.put("userInfoId", userId);
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.findFriendWorkcircle + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), this, hashMap, RANDOM_FLAG + ConfigUrl.Type.findFriendWorkcircle);
    }

    // status: 1 start, 2 finished, 3 error
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {
        // A success status with event.success false shows the server's message. Only a parsed,
        // non-null bean leads on, first to setUserMessage and then to the permission request, in
        // that order, so that officeId is the member's office.
        if (event.type == RANDOM_FLAG + ConfigUrl.Type.queryUserDetail) {
            switch (event.status) {
                case ConfigUrl.Status.onStart:
                    loadingViewStartAnimation();
                    break;
                case ConfigUrl.Status.onSuccess:
                    loadingViewStopAnimation();
                    if (event.success) {
                        PersonInfoBeanV2 messageBean = JsonUtils.jsonToObjectForFastJson(event.body, PersonInfoBeanV2.class);
                        if (null != messageBean) {
                            setUserMessage(messageBean);
                            getPermissionOfficeMessage();
                        }
                    } else {
                        ToastUtils.showShort(this, event.msg);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    loadingViewStopAnimation();
                    ToastUtils.showShort(this, getResources().getString(R.string.error));
                    break;
            }
        } else if (event.type == RANDOM_FLAG + ConfigUrl.Type.requestFriends) {
            switch (event.status) {
                case ConfigUrl.Status.onStart:
                    break;
                case ConfigUrl.Status.onSuccess:
                    ToastUtils.showShort(this, event.msg);
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(this, getResources().getString(R.string.error));
                    break;
            }
        } else if (event.type == RANDOM_FLAG + ConfigUrl.Type.delFriend) {
            switch (event.status) {
                case ConfigUrl.Status.onStart:
                    break;
                case ConfigUrl.Status.onSuccess:
                    if (event.success) {
                        DelFrriendResultBean resultBean = JsonUtils.jsonToObjectForFastJson(event.body, DelFrriendResultBean.class);
                        if (resultBean != null) {
                            ToastUtils.showShort(this.getBaseContext(), "删除好友成功!");
                        }
                        isFriend = false;
                    } else {
                        ToastUtils.showShort(this, event.msg);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(this, getResources().getString(R.string.error));
                    break;
            }
        } else if (event.type == RANDOM_FLAG + 437) {
            switch (event.status) {
                case ConfigUrl.Status.onStart:
                    loadingViewStartAnimation();
                    break;
                case ConfigUrl.Status.onSuccess:
                    loadingViewStopAnimation();
                    if (event.success) {
                        mPersimissionBeans = JsonUtils.jsonToListForFastJson(event.body, PermisionsBean.class);
                    } else {
                        ToastUtils.showLong(this.getBaseContext(), event.msg);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    loadingViewStopAnimation();
                    ToastUtils.showShort(getApplicationContext(), getResources().getString(R.string.error));
                    break;
            }
        } else if (event.type == RANDOM_FLAG + ConfigUrl.Type.findFriendWorkcircle) {
            switch (event.status) {
                case ConfigUrl.Status.onStart:
                    break;
                case ConfigUrl.Status.onSuccess:
                    if (event.success) {
                        if (!TextUtils.isEmpty(event.body)) {
                            rel_lookDynamic.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ToastUtils.showShort(this, event.msg);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(this, getResources().getString(R.string.error));
                    break;
            }
        }
    }

    private void setUserMessage(PersonInfoBeanV2 messageBean) {
        // A randomFlag of 100 marks the person as a friend; any other value clears the flag.
        if (messageBean.getRandomFlag() == 100) {
            isFriend = true;
        } else {
            isFriend = false;
        }
        // Replaces the department id, so both the department screen and the permission request use
        // the member's current office.
        if (messageBean.getOffice() != null) {
            parentDepartmentId = messageBean.getOffice().getId();
        }

        String photoPath = messageBean.getPhoto();
        if (null != photoPath) {
            mHeadPhotoPath = photoPath;
            Glide.with(this).load(photoPath).into(iv_headImage);
        }
        userName = messageBean.getName();
        tv_friendName.setText(userName);
        phoneNumber = messageBean.getMobile();
        // A mobileShow of "1" hides the number on screen, while phoneNumber still keeps the value.
        if (messageBean.getMobileShow().trim().equals("1")) {
            tv_phoneNumber.setText("");
        } else {
            tv_phoneNumber.setText(phoneNumber);
        }
        if (messageBean.getCompany() != null) {
            tv_companyName.setText(messageBean.getCompany().getName());
        }
        if (messageBean.getOffice() != null) {
            tv_departmentName.setText(messageBean.getOffice().getName());
        }
        if (messageBean.getPosition() != null) {
            tv_positionName.setText(messageBean.getPosition().getName());
        }
        // With no photo, the head text shows initials from the name. An 11-character name shows
        // its last four characters, for example "abcdefghijk" gives "hijk". Any other length shows
        // the last character, for example "Lee" gives "e".
        if (messageBean.getPhoto() != null) {
            Glide.with(this).load(messageBean.getPhoto()).into(iv_headImage);
        } else {
            if (userName.length()==11){
                tv_headName.setText(userName.substring(userName.length()-4,userName.length()));
            }else {
                tv_headName.setText(userName.substring(userName.length()-1,userName.length()));
            }
        }
        if (!TextUtils.isEmpty(messageBean.getEmail())) {
            tvEmail.setText(messageBean.getEmail());
        }
        if (!TextUtils.isEmpty(messageBean.getNo())) {
            tvNumber.setText(messageBean.getNo());
        }
        // Sex 2 gets the woman icon and sex 1 the man icon. Other values leave any earlier icon on
        // the name. setBounds is needed because setCompoundDrawables draws using the drawable's
        // own bounds.
        if (messageBean.getUserInfoDetail() != null) {
            if (messageBean.getUserInfoDetail().getSex() == 2) {
                Drawable drawable = getResources().getDrawable(R.drawable.icon_woman_v2);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                tv_friendName.setCompoundDrawablePadding(10);
                tv_friendName.setCompoundDrawables(null, null, drawable, null);
            } else if (messageBean.getUserInfoDetail().getSex() == 1) {
                Drawable drawable = getResources().getDrawable(R.drawable.icon_male_v2);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                tv_friendName.setCompoundDrawablePadding(10);
                tv_friendName.setCompoundDrawables(null, null, drawable, null);
            }
        }
        // Clearing first keeps repeated resumes from stacking duplicate office rows; each row is
        // built with its index.
        llOfficeAndMain.removeAllViews();
        List<PersonInfoBeanV2.MyOfficeAndMainBean> myOfficeAndMain = messageBean.getMyOfficeAndMain();
        if (myOfficeAndMain != null) {
            for (int i = 0; i < myOfficeAndMain.size(); i++) {
                llOfficeAndMain.addView(new LayoutOfficeAndMain(this, i, myOfficeAndMain.get(i)));
            }
        }
        //设置融云用户信息
        UserInfo info = null;
        // The chat cache gets the photo URL, or, when there is none, an android.resource URI for
        // the bundled placeholder image.
        if (!TextUtils.isEmpty(messageBean.getPhoto())) {
            info = new UserInfo(messageBean.getId(), messageBean.getName(), Uri.parse(messageBean.getPhoto()));
            RongIM.getInstance().refreshUserInfoCache(info);
        } else {
            //设置用户默认头像
            info = new UserInfo(messageBean.getId(), messageBean.getName(), Uri.parse("android.resource://" + getPackageName() + "/" + R.drawable.icon_user_header_holder));
            RongIM.getInstance().refreshUserInfoCache(info);
        }
        final UserInfo friendUserInfo = info;
        // The provider returns this one UserInfo only for this contact's id. The true flag lets
        // RongIM cache it, and the refresh below pushes it into the cache at once.
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {

            @Override
            public UserInfo getUserInfo(String userId) {
                if (friendUserInfo != null && friendUserInfo.getUserId() != null && friendUserInfo.getUserId().equals(userId)) {
                    return friendUserInfo;
                }
                return null;
            }

        }, true);
        RongIM.getInstance().refreshUserInfoCache(friendUserInfo);
    }

    @Override
    public void loadingViewStartAnimation() {
        // The guards keep a start from restarting an animation already showing and a stop from
        // acting on a hidden view; this matters because the detail and permission replies both
        // start and stop the same view.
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

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(String msg) {
        // Any other string posted on the bus is ignored; "DELETE_USER" closes this screen.
        if (msg.equals("DELETE_USER")) {
            this.finish();
        }
    }

}

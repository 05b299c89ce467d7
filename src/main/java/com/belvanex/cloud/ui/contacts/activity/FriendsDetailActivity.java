/*
 * Shows one contact's profile, reading the target id from the launching intent's "userId" extra.
 * On start it sets the watermark and the edit permission from stored preferences, then posts a
 * user-detail request and a colleague work-circle request through OkGoManager, each with the
 * session id appended to the URL. Results come back as ResponseEvent posts that onResponseEvent
 * sorts by request type. The detail result goes to setUserMessage, which fills the views and sets
 * isFriend, userName, phoneNumber and parentDepartmentId for the click handlers. The delete icon
 * opens a dimmed popup whose entries also depend on that response.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.Manifest;
import android.app.AlertDialog;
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
import android.view.ViewGroup;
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
import com.belvanex.cloud.xxpermission.PermissionInterceptor;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendsDetailActivity extends BaseActivity {

    private static final String TAG = "FriendsDetailActivity";
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.tv_friendName)
    TextView tv_friendName;
    @BindView(R.id.tv_phoneNumber)
    TextView tv_phoneNumber;
    @BindView(R.id.iv_headImage)
    ImageView iv_headImage;
    @BindView(R.id.tv_headName)
    TextView tv_headName;
    @BindView(R.id.tv_companyName)
    TextView tv_companyName;
    @BindView(R.id.tv_departmentName)
    TextView tv_departmentName;
    @BindView(R.id.tv_positionName)
    TextView tv_positionName;
    @BindView(R.id.iv_del_friend)
    ImageView ivDelFriend;
    @BindView(R.id.ll_office_and_main)
    LinearLayout llOfficeAndMain;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.rel_lookDynamic)
    RelativeLayout rel_lookDynamic;
    @BindView(R.id.watermark_layout)
    RelativeLayout watermark_layout;

    /**
     * Starts empty and is set from the office id in the detail response. It is passed to
     * DepartmentActivity and ManageActivity, and stays empty if the response has no office.
     */
    private CharSequence parentDepartmentId = ""; // 组织或者企业id
    /**
     * Key for every request here and the peer id for private chat; it comes from the launching
     * intent, not from the response.
     */
    private String userId;
    /**
     * Null until the detail response arrives; it is used as the chat title and to build the
     * head-image text.
     */
    private String userName;
    /**
     * Set only in setUserMessage, true when the detail's randomFlag equals 100; it decides whether
     * the popup offers delete or add.
     */
    private boolean isFriend = false; // 是否为好友 默认不是
    /**
     * Holds the full mobile number from the response even when the displayed number is hidden;
     * callPhone dials this value, and toAddFriend sends it.
     */
    private String phoneNumber;
    /**
     * Stays empty if the response carries no photo, so the photo viewer then receives an empty
     * URL.
     */
    private String mHeadPhotoPath = ""; // 头像
    /**
     * Set in initData from the logged-in user's isAdminOrHr flag.
     */
    private boolean isManager = false; // 是否有管理权限
    /**
     * Computed synchronously by requestPermision from the stored permission JSON before any popup
     * can be opened.
     */
    private boolean hasEditPermission; // 是否有编辑权限

    @Override
    public int getLayoutId() {
        return R.layout.activity_friends_detail_layout;
    }

    /**
     * Opens DepartmentActivity with showBottom false. When no department id has arrived it shows a
     * toast but still starts the activity, just without the id extra.
     */
    @OnClick(R.id.tv_company)
    void jumpToDepartMentDetail() {
        Intent intent = new Intent();
        intent.putExtra("showBottom", false);
        if (!TextUtils.isEmpty(parentDepartmentId)) {
            intent.putExtra("parentDepartmentId", parentDepartmentId);
        } else {
            ToastUtils.showShort(getBaseContext(), "parentDepartmentId is null");
        }
        intent.setClass(getBaseContext(), DepartmentActivity.class);
        startActivity(intent);
    }

    /**
     * Sends whatever photo URL setUserMessage stored; before the detail arrives this is the empty
     * string.
     */
    @OnClick(R.id.iv_headImage)
    void showPhotoDetail() {
        Intent intent2 = new Intent(this, PhotoViewShowActivity.class);
        intent2.putExtra(PhotoViewShowActivity.IMGURL, mHeadPhotoPath);
        startActivity(intent2);
    }

    @OnClick(R.id.iv_back)
    void finishCurrentView() {
        finish();
    }

    /**
     * Opens the colleague circle for this user; the row that triggers this is only made visible
     * once the work-circle query returns a non-empty body.
     */
    @OnClick(R.id.rel_lookDynamic)
    void lookDynamic() {
        Intent lookDynamic = new Intent(this, SimpleColleageCircleActivity.class);
        lookDynamic.putExtra("", userId);
        startActivity(lookDynamic);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The id must be read first because both requests below use it.
        userId = getIntent().getStringExtra("userId");
        ivDelFriend.setVisibility(View.VISIBLE);
        initWatermark();
        // Dereferences the logged-in user's bean directly, so it must already be set when this
        // screen opens.
        if (JJApp.getInstance().getPersonaInfoBean().isAdminOrHr()) {
            isManager = true;
        } else {
            isManager = false;
        }
        // Runs before the network calls; it reads only local preferences, so hasEditPermission is
        // settled immediately.
        requestPermision();
        // The detail and work-circle requests run independently, and their responses may arrive in
        // either order; each is handled by its own type branch.
        queryFriendMessage(userId);
        queryColleagueRelationship();
    }

    /**
     * Reads the watermark switch (default off) and style type (default 1) from preferences. When
     * on, it builds a drawable from that type, the primary color, a 14sp text size converted to
     * pixels and the white color, and sets it as the overlay background; otherwise the overlay is
     * hidden.
     */
    private void initWatermark() {
        boolean contact = SPUtils.getInstance().getBoolean("key_contact_watermark_lb", false);
        int type = SPUtils.getInstance().getInt("key_contact_watermark_type", 1);
        if (contact) {
            WaterMarkDrawable waterMarkDrawable = BitmapUtils.generateWaterMarkDrawable(
                    type, getResources().getColor(R.color.colorPrimary), ScreenUtils.sp2px(this, 14),
                    getResources().getColor(R.color.creator_white_color));
            watermark_layout.setBackground(waterMarkDrawable);
            watermark_layout.setVisibility(View.VISIBLE);
        } else
            watermark_layout.setVisibility(View.GONE);
    }

    @OnClick(R.id.iv_del_friend)
    void del_friend() {
        showPopupWindowFromView(ivDelFriend);
    }

    /**
     * Refuses to open a chat with yourself by comparing the target id with the logged-in id. If
     * the logged-in bean is null, the check is skipped and the chat opens.
     */
    @OnClick(R.id.tv_message)
    void sendMessage() {
        if (JJApp.getInstance().getPersonaInfoBean() != null
                && userId.equals(JJApp.getInstance().getPersonaInfoBean().getId())) {
            ToastUtils.showShort(this, "自己无法给自己发送消息");
            return;
        }
        // userName is the chat title and is still null if the detail response has not arrived yet.
        RongIM.getInstance().startPrivateChat(FriendsDetailActivity.this, userId, userName);
    }

    /**
     * The check uses the displayed text, not phoneNumber, so a number hidden by mobileShow refuses
     * the call even though phoneNumber holds it.
     */
    @OnClick({R.id.tv_call, R.id.tv_call_image})
    void callPhone() {
        if (TextUtils.isEmpty((tv_phoneNumber.getText().toString()))) {
            ToastUtils.showLong(getBaseContext(), "拨号失败，该手机号已被隐藏！");
            return;
        }
        // XXPermissions asks for CALL_PHONE, and the interceptor shows the explanation string from
        // resources before or during the request.
        XXPermissions.with(this)
                .permission(Manifest.permission.CALL_PHONE)
                .interceptor(new PermissionInterceptor(getResources().getString(R.string.get_call_phone_why)))
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // all is true only when every requested permission was granted; since only
                        // CALL_PHONE is requested, this means that one.
                        if (all) {
                            AppUtils.callDial(FriendsDetailActivity.this, phoneNumber);
                        }
                    }
                });
    }

    /**
     * 屏幕背景虚化 popupwindow
     * * @param view：popupwindow所依附的view
     */
    private void showPopupWindowFromView(View view) {
        // Inflated without a parent because the PopupWindow below supplies the window and uses
        // wrap-content sizing.
        View contentView = LayoutInflater.from(this).inflate(R.layout.popupwindow_add_colleage_layout, null);

        TextView tv_del_friend = contentView.findViewById(R.id.tv_del_friend);
        TextView tv_del_colleage = contentView.findViewById(R.id.tv_del_colleage);
        TextView tv_manage = contentView.findViewById(R.id.tv_manage);
        tv_del_friend.setVisibility(View.VISIBLE);
        if (hasEditPermission && !isFriend) {
            tv_manage.setVisibility(View.GONE);
        } else {
            tv_manage.setVisibility(View.GONE);
        }

        // The final true makes the popup focusable, so it takes input focus while shown.
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // The popup is dismissed before the confirm dialog opens, and it is passed along so the
        // dialog's buttons can restore the window alpha through resetbgAlpha.
        tv_del_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                showDelAlertDialog(popupWindow);
            }
        });
        // Shown only when isFriend is false; it sends a friend request through toAddFriend and
        // then closes the popup.
        tv_del_colleage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toAddFriend();
                popupWindow.dismiss();
            }
        });
        // Opens ManageActivity with the contact id and department id, then closes the popup.
        tv_manage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("userId", userId);
                intent.putExtra("parentDepartmentId", parentDepartmentId);
                intent.setClass(getBaseContext(), ManageActivity.class);
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
        // Runs after the listeners are set and decides which entry shows: exactly one of delete
        // and add, chosen by isFriend.
        if (isFriend) {
            tv_del_friend.setVisibility(View.VISIBLE);
            tv_del_colleage.setVisibility(View.GONE);
        } else {
            tv_del_friend.setVisibility(View.GONE);
            tv_del_colleage.setVisibility(View.VISIBLE);
        }

        // Closes the popup on ACTION_OUTSIDE, or when the touch falls outside the content bounds.
        // For content 200 by 120 pixels, a touch at x -5 or y 120 closes it, while x 199, y 119
        // does not. It returns false so the touch still goes on to normal handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int x = (int) event.getX();
                final int y = (int) event.getY();

                if ((event.getAction() == MotionEvent.ACTION_OUTSIDE)) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                        resetbgAlpha(1.0f, popupWindow);
                    }
                } else if (x < 0 || x >= popupWindow.getContentView().getWidth() ||
                        y < 0 || y >= popupWindow.getContentView().getHeight()) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                        resetbgAlpha(1.0f, popupWindow);
                    }
                }
                return false;
            }
        });
        // Dims the activity window to 0.6 alpha before showing; the popup is not showing yet, so
        // resetbgAlpha does not dismiss it here.
        resetbgAlpha(0.6f, popupWindow);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Restores full alpha however the popup is closed, whether by an outside touch, an entry
        // click or the back key.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                resetbgAlpha(1f, popupWindow);
            }
        });
        // Negative x offset shifts the popup 140 pixels left of the anchor's left edge, below the
        // delete icon.
        showAsDropDown(popupWindow, view, -140, 0);
    }

    /**
     * Builds a confirm dialog from a custom layout. The views are looked up on the inflated layout
     * after show(), which works because they belong to that layout object. Both buttons restore
     * the window alpha, and the popup is already closed, so resetbgAlpha only resets the window
     * attributes.
     */
    private void showDelAlertDialog(PopupWindow popupWindow) {
        View del_alert_dialog_layout = View.inflate(getBaseContext(), R.layout.del_alert_dialog_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(FriendsDetailActivity.this);
        builder.setView(del_alert_dialog_layout);
        final AlertDialog dialog = builder.create();
        dialog.show();

        TextView tv_content = del_alert_dialog_layout.findViewById(R.id.tv_content);
        TextView tv_cancle = del_alert_dialog_layout.findViewById(R.id.tv_cancle);
        TextView tv_confirm = del_alert_dialog_layout.findViewById(R.id.tv_confirm);
        tv_content.setText("是否确认删除该好友?");
        tv_confirm.setText("确定");
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                resetbgAlpha(1f, popupWindow);
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes at once; the server result arrives later as a delFriend event,
                // and only a success there finishes the screen.
                delFriendMessage(userId);
                resetbgAlpha(1f, popupWindow);
                dialog.dismiss();
            }
        });
    }

    /**
     * 显示
     */
    public static void showAsDropDown(PopupWindow mPopupWindow, View anchor, int xoff, int yoff) {
        // Both branches show the popup below the anchor, moved by xoff and yoff pixels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            mPopupWindow.showAsDropDown(anchor, xoff, yoff);
        } else {
            mPopupWindow.showAsDropDown(anchor, xoff, yoff);
        }
    }

    /**
     * 调整背景透明度的方法
     */
    public void resetbgAlpha(float alpha, PopupWindow popupWindow) {
        // Closes the popup first if it is still showing, so calling this from a touch or dialog
        // handler also closes the popup.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        // Exact float comparison: only 1 or 1.0f clears the dim flag; any other value, such as
        // 0.6f, adds FLAG_DIM_BEHIND with that alpha.
        if (alpha == 1) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // Changes to lp take effect only once they are written back with setAttributes.
        getWindow().setAttributes(lp);
    }

    private void toAddFriend() {
        // Sends the contact's mobile, requestStatus 1, the logged-in id and isAgree "1". It
        // depends on phoneNumber from the detail response, which is null before it arrives.
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", phoneNumber);
        params.put("requestStatus", 1);
        params.put("userInfoId", JJApp.getInstance().getPersonaInfoBean().getId());
        params.put("isAgree", "1");

        // The session id is appended as a ";JSESSIONID=" path parameter after the extra "/1"
        // segment, the same way the other requests here do it.
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.requestFriends + "/1;JSESSIONID=" + JJApp.getInstance().getJESSIONID(), this, params, ConfigUrl.Type.requestFriends);
    }

    /**
     * 删除好友接口 (好友id)
     */
    private void delFriendMessage(String userId) {
        // Compares trimmed ids so that stray whitespace cannot let a user delete themselves; both
        // ids must be non-null for trim to work.
        String userInfoId = JJApp.getInstance().getPersonaInfoBean().getId();
        if (userId.trim().equals(userInfoId.trim())) {
            ToastUtils.showShort(this, "您不能删除自己!");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("friendsId", userId);
        params.put("userInfoId", userInfoId);

        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.deleteFried + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), this, params, ConfigUrl.Type.delFriend);
    }

    /**
     * 查询好友信息
     *
     * @param userInfoId
     */
    private void queryFriendMessage(String userInfoId) {
        // companyId falls back to an empty string when no company is cached for the logged-in
        // user.
        String companyId = "";
        if (null != JJApp.getInstance().getCompanyMessageBean() && JJApp.getInstance().getCompanyMessageBean().getCompany() != null) {
            companyId = JJApp.getInstance().getCompanyMessageBean().getCompany().getId();
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("userInfoId", userInfoId);
        params.put("companyId", companyId);
        // currentUserId lets the server report this contact relative to the viewer; its randomFlag
        // drives isFriend.
        params.put("currentUserId", JJApp.getInstance().getPersonaInfoBean().getId());

        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.query_user_detail + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), this, params, ConfigUrl.Type.queryUserDetail);
    }

    /**
     * 目标用户的同事关系全部查出来
     */
    private void queryColleagueRelationship() { // 查询目标用户动态
        // Uses the same company fallback as queryFriendMessage but sends only the target id.
        String companyId = "";
        if (null != JJApp.getInstance().getCompanyMessageBean() && JJApp.getInstance().getCompanyMessageBean().getCompany() != null) {
            companyId = JJApp.getInstance().getCompanyMessageBean().getCompany().getId();
        }
        Map<String, Object> params = new HashMap();
        params.put("companyId", companyId);
        params.put("userInfoId", userId);

        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.findFriendWorkcircle + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), this, params, ConfigUrl.Type.findFriendWorkcircle);
    }

    /**
     * Delivered on the main thread, so views can be changed directly. Each request type passes
     * through onStart, onSuccess and onError, and only the detail request drives the loading
     * animation. An onSuccess with success false shows the server message.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(final ResponseEvent event) {
        if (event.type == ConfigUrl.Type.queryUserDetail) { // 个人信息详情
            switch (event.status) {
                case ConfigUrl.Status.onStart:
                    loadingViewStartAnimation();
                    break;
                case ConfigUrl.Status.onSuccess:
                    loadingViewStopAnimation();
                    if (event.success) {
                        // The body is parsed with fastjson; a null result leaves the screen
                        // unchanged without a toast.
                        PersonInfoBeanV2 personInfoBean = JsonUtils.jsonToObjectForFastJson(event.body, PersonInfoBeanV2.class);
                        if (personInfoBean != null) {
                            setUserMessage(personInfoBean);
                        }
                    } else {
                        ToastUtils.showShort(this, event.msg);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    loadingViewStopAnimation();
                    ToastUtils.showShort(this, getResources().getString(R.string.http_error_toast_message));
                    break;
            }
        } else if (event.type == ConfigUrl.Type.delFriend) {
            switch (event.status) {
                case ConfigUrl.Status.onStart:
                    break;
                case ConfigUrl.Status.onSuccess:
                    if (event.success) {
                        // The screen finishes only when the body parses to a non-null bean; an
                        // unparseable body leaves it open silently.
                        DelFrriendResultBean resultBean = JsonUtils.jsonToObjectForFastJson(event.body, DelFrriendResultBean.class);
                        if (resultBean != null) {
                            finish();
                        }
                    } else {
                        ToastUtils.showShort(this, event.msg);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(this, getResources().getString(R.string.http_error_toast_message));
                    break;
            }
        } else if (event.type == ConfigUrl.Type.requestFriends) {
            switch (event.status) {
                case ConfigUrl.Status.onStart:
                    break;
                case ConfigUrl.Status.onSuccess:
                    // The server message is shown whether or not event.success is set.
                    ToastUtils.showShort(this, event.msg);
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(this, getResources().getString(R.string.http_error_toast_message));
                    break;
            }
        } else if (event.type == ConfigUrl.Type.findFriendWorkcircle) { // 查询同事动态
            switch (event.status) {
                case ConfigUrl.Status.onStart:
                    break;
                case ConfigUrl.Status.onSuccess:
                    if (event.success) {
                        // Any non-empty body shows the work-circle row; its contents are not
                        // inspected.
                        if (!TextUtils.isEmpty(event.body)) {
                            rel_lookDynamic.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ToastUtils.showShort(this, event.msg);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(this, getResources().getString(R.string.http_error_toast_message));
                    break;
            }

        }
    }

    private void setUserMessage(PersonInfoBeanV2 personInfoBeanV2) {
        // For example, randomFlag 100 makes isFriend true, and any other value such as 0 makes it
        // false.
        if (personInfoBeanV2.getRandomFlag() == 100) {
            isFriend = true;
        } else {
            isFriend = false;
        }
        if (personInfoBeanV2.getOffice() != null) {
            parentDepartmentId = personInfoBeanV2.getOffice().getId(); // 公司部门
        }
        userName = personInfoBeanV2.getName();
        tv_friendName.setText(userName);
        title_tv.setText("联系人详情");
        phoneNumber = personInfoBeanV2.getMobile();
        // A mobileShow of "1", after trimming, blanks the visible number while phoneNumber keeps
        // it; getMobileShow must be non-null here.
        if (personInfoBeanV2.getMobileShow().trim().equals("1")) {
            tv_phoneNumber.setText("");
        } else {
            tv_phoneNumber.setText(phoneNumber);
        }
        // Email and number only overwrite the layout's text when non-empty, so missing values keep
        // the layout defaults.
        if (!TextUtils.isEmpty(personInfoBeanV2.getEmail())) {
            tvEmail.setText(personInfoBeanV2.getEmail());
        }
        if (!TextUtils.isEmpty(personInfoBeanV2.getNo())) {
            tvNumber.setText(personInfoBeanV2.getNo());
        }
        String photo = personInfoBeanV2.getPhoto();
        if (null != photo) {
            mHeadPhotoPath = photo;
            Glide.with(this).load(photo).into(iv_headImage);
        }
        if (personInfoBeanV2.getCompany()!=null){
            tv_companyName.setText(personInfoBeanV2.getCompany().getName());
        }
        if (personInfoBeanV2.getOffice()!=null){
            tv_departmentName.setText(personInfoBeanV2.getOffice().getName());
        }
        if (personInfoBeanV2.getPosition() != null) {
            tv_positionName.setText(personInfoBeanV2.getPosition().getName());
        }
        // Without a photo the head text shows part of the name: an 11-character name shows its
        // last 4 characters, and any other non-empty name shows its last one, so "Anna" gives "a".
        // userName must be non-null at this point.
        if (!TextUtils.isEmpty(personInfoBeanV2.getPhoto())) {
            Glide.with(this).load(personInfoBeanV2.getPhoto()).into(iv_headImage);
        } else if (userName.length() == 11) {
            tv_headName.setText(userName.substring(userName.length() - 4, userName.length()));
        } else if (!TextUtils.isEmpty(userName)) {
            tv_headName.setText(userName.substring(userName.length() - 1, userName.length()));
        }
        UserInfo friendUserInfo;
        if (personInfoBeanV2.getUserInfoDetail() != null) {
            // Sex 2 puts the male icon and 1 the femal icon to the right of the name with 10
            // pixels of padding; any other value adds no icon. setBounds is needed because
            // setCompoundDrawables uses the bounds exactly as given.
            if (personInfoBeanV2.getUserInfoDetail().getSex() == 2) {
                Drawable drawable = getResources().getDrawable(R.mipmap.male);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_friendName.setCompoundDrawablePadding(10);
                tv_friendName.setCompoundDrawables(null, null, drawable, null);
            } else if (personInfoBeanV2.getUserInfoDetail().getSex() == 1) {
                Drawable drawable = getResources().getDrawable(R.mipmap.femal);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_friendName.setCompoundDrawablePadding(10);
                tv_friendName.setCompoundDrawables(null, null, drawable, null);
            }
        }
        // Without a photo, the chat portrait points to the app's default_people image through an
        // android.resource URI built from the package name.
        if (!TextUtils.isEmpty(personInfoBeanV2.getPhoto())) {
            friendUserInfo = new UserInfo(personInfoBeanV2.getId(), personInfoBeanV2.getName(), Uri.parse(personInfoBeanV2.getPhoto()));
        } else {
            friendUserInfo = new UserInfo(personInfoBeanV2.getId(), personInfoBeanV2.getName(), Uri.parse("android.resource://" + getPackageName() + "/" + R.mipmap.default_people));
        }
        // Adds one LayoutOfficeAndMain row per entry, passing its index, to the end of
        // llOfficeAndMain.
        List<PersonInfoBeanV2.MyOfficeAndMainBean> myOfficeAndMainBeans = personInfoBeanV2.getMyOfficeAndMain();
        if (myOfficeAndMainBeans != null) {
            for (int i = 0; i < myOfficeAndMainBeans.size(); i++) {
                LayoutOfficeAndMain layoutOfficeAndMain = new LayoutOfficeAndMain(this, i, myOfficeAndMainBeans.get(i));
                llOfficeAndMain.addView(layoutOfficeAndMain);
            }
        }
        // The provider returns this contact only for its own id, and null for any other id.
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String userId) {
                return friendUserInfo.getUserId() != null && friendUserInfo.getUserId().equals(userId) ? friendUserInfo : null;
            }
        }, true);
        // Refreshing the cache lets open chat views show this contact's name and portrait without
        // waiting for the provider.
        RongIM.getInstance().refreshUserInfoCache(friendUserInfo);
    }

    /**
     * Returning true opts this screen into the event bus that delivers ResponseEvent to
     * onResponseEvent.
     */
    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * 判断是否有编辑资料权限
     */
    private void requestPermision() {
        // Reads the stored permission JSON, empty by default. If it parses to null, the method
        // returns and hasEditPermission keeps its current value, false unless set earlier.
        String permisionJson = SPUtils.getInstance().getString("permisionJson", "");
        List<PermisionsBean> permisionsBeans = JsonUtils.jsonToListForFastJson(permisionJson, PermisionsBean.class);
        if (permisionsBeans == null) return;
        for (int i = 0; i < permisionsBeans.size(); i++) {
            PermisionsBean permisionsBean = permisionsBeans.get(i);
            if (permisionsBean != null) {
                // Only entries whose trimmed menuId is "100" and functionId is "2" are checked;
                // getMenuId and getFunctionId must be non-null.
                if (permisionsBean.getMenuId().trim().equals("100") && permisionsBean.getFunctionId().trim().equals("2")) {
                    List<PermisionsBean.MenuOprBean> menuOpr = permisionsBean.getMenuOpr();
                    if (menuOpr != null) {
                        for (int j = 0; j < menuOpr.size(); j++) {
                            PermisionsBean.MenuOprBean menuOprBean = menuOpr.get(j);
                            if (menuOprBean != null) {
                                // The first operation whose id is one of "163", "12", "13" or "14"
                                // grants edit permission and returns at once, skipping the rest of
                                // the list.
                                if (menuOprBean.getId().equals("163") || menuOprBean.getId().equals("12")
                                        || menuOprBean.getId().equals("13") || menuOprBean.getId().equals("14")) {
                                    LogUtils.printE("permission", "编辑资料", "存在编辑资料的权限");
                                    hasEditPermission = true;
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when no entry matched, so an earlier true value from a previous call is
        // reset.
        hasEditPermission = false;
    }

}

/*
 * Shows the "add contacts" screen, which offers five ways out: adding by phone number, scanning a
 * QR code, picking from phone contacts, creating a team, or opening the user's own QR code. On
 * start, initData sets the title bar and sends a company-settings request. The QR path first asks
 * for storage and camera permissions, then starts the scanner and reads the scanned value back in
 * onActivityResult, which addFriend turns into a friend request. Network replies come back as
 * ResponseEvent posts on the main thread. onResponseEvent picks out the two request types this
 * screen sent by their ConfigUrl.Type tag.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.http.prop.ConfigUrl;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.models.contacts.CompanySettingBeans;
import com.belvanex.cloud.ui.CaptureNewActivity;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.ToastUtils;
import com.belvanex.cloud.xxpermission.PermissionInterceptor;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddContactsActivity extends BaseActivity {
    /**
     * Request code for the QR scanner launch; onActivityResult matches on this same value to find
     * the scan result.
     */
    private static final int RESULT_CODE = 0;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.right_tv)
    TextView right_tv;

    @BindView(R.id.tv_invite_college)
    TextView tv_invite_college;


    @OnClick(R.id.finish_tv)
    void finshCurrentView() {
        finish();
    }

    @OnClick(R.id.right_tv)
    void myQRCode() {
        Intent intent = new Intent(this, MyQRCodeActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.createTeam_btn)
    void createTeam() {
        Intent intent = new Intent(this, CreateTeamActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.phoneNumberAdd)
    void phoneNumberAdd() {
        Intent intent = new Intent();
        // Tells AddPhoneNumberActivity which screen opened it, as the plain class-name string
        // "AddContactsActivity".
        intent.putExtra("className", "AddContactsActivity");
        intent.setClass(this, AddPhoneNumberActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.QRCodeAdd)
    void QRCodeAdd() {
        // The scanner starts only from inside the permission callback, so the camera is never
        // opened before these three permissions are settled; the interceptor supplies the reason
        // text shown while asking.
        XXPermissions.with(this)
                // 申请多个权限
                .permission(
                        Permission.READ_EXTERNAL_STORAGE,
                        Permission.CAMERA,
                        Permission.WRITE_EXTERNAL_STORAGE)
                .interceptor(new PermissionInterceptor(getResources().getString(R.string.permission_contacts_reason)))
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // all is true only when every requested permission was granted; with a
                        // partial grant nothing happens and the scanner is not opened.
                        if (all) {
                            Intent intent = new Intent(AddContactsActivity.this, CaptureNewActivity.class);
                            // Started for a result so the decoded QR payload comes back through
                            // onActivityResult under RESULT_CODE.
                            startActivityForResult(intent, RESULT_CODE);
                        }
                    }
                });
    }

    @OnClick(R.id.phoneContactsAdd)
    void phoneContactsAdd() {
        //判断用户是否已经获取了读取联系人权限
        XXPermissions.with(this)
                .permission(Permission.READ_CONTACTS)
                .interceptor(new PermissionInterceptor(getResources().getString(R.string.permission_camera_scan_reason)))
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            Intent intent = new Intent();
                            // Same className marker as the phone-number path, read by
                            // AddPhoneContactsActivity to know its caller.
                            intent.putExtra("className", "AddContactsActivity");
                            intent.setClass(AddContactsActivity.this, AddPhoneContactsActivity.class);
                            startActivity(intent);
                        }
                    }
                });

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_add_contacts;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // right_tv is hidden by default in the shared title bar; here it is shown and, through its
        // click binding, opens MyQRCodeActivity.
        right_tv.setVisibility(View.VISIBLE);
        title_tv.setText("添加");
        right_tv.setText("我的二维码");
        // Fires the settings request once per screen creation; its reply is handled in
        // onResponseEvent under ConfigUrl.Type.getCompanySetting.
        getCompanySettings();
    }

    /**
     * 获取个别公司的添加好友的信息设置
     */
    private void getCompanySettings() {
        // Without a loaded company there is no companyId to send, so the request is skipped and no
        // getCompanySetting event will arrive.
        if (JJApp.getInstance().getCompanyMessageBean() == null || JJApp.getInstance().getCompanyMessageBean().getCompany() == null) return;
        Map<String, Object> addSettingMap = new HashMap<>();
        addSettingMap.put("companyId", JJApp.getInstance().getCompanyMessageBean().getCompany().getId());
        // The ConfigUrl.Type argument is the tag the response event carries back, which is how
        // onResponseEvent tells this reply apart.
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.getCompanySetting, getBaseContext(), addSettingMap, ConfigUrl.Type.getCompanySetting);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_CODE) {
            // A cancelled or empty scanner return carries no Intent or extras, so both are checked
            // before reading result_type.
            if (data == null) return;
            Bundle bundle = data.getExtras();
            if (bundle == null) return;
            // Bundle.getInt returns 0 for a missing key, so a result without result_type matches
            // neither branch and is ignored; 1 means a decoded string and 2 means decoding failed.
            if (bundle.getInt("result_type") == 1) {
                //扫描二维码加好友
                String userId = bundle.getString("result_string");
                addFriend(userId);
            } else if (bundle.getInt("result_type") == 2) {
                ToastUtils.showShort(AddContactsActivity.this, "解析二维码失败");
            }
        }
    }

    /**
     * 扫描二维码添加好友
     */
    private void addFriend(String userId) {
        // The scanned string is compared with the user's own mobile number; a match means the user
        // scanned their own code, so only a toast is shown and no request is sent.
        if (!userId.equals(JJApp.getInstance().getPersonaInfoBean().getMobile())) {
            Map<String, Object> map = new HashMap<>();
            // The scanned value is sent as the mobile field, with the requester identified by
            // userInfoId from the logged-in profile.
            map.put("mobile", userId);
            map.put("requestStatus", 1);
            map.put("userInfoId", JJApp.getInstance().getPersonaInfoBean().getId());
            map.put("isAgree", "1");
            // The session id is appended to the URL as a ";JSESSIONID=" path parameter after the
            // "/2" segment; the reply comes back tagged ConfigUrl.Type.requestFriends.
            OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.requestFriends + "/2;JSESSIONID=" + JJApp.getInstance().getJESSIONID(), this, map, ConfigUrl.Type.requestFriends);
        } else {
            ToastUtils.showShort(this, "无法添加自己为好友");
        }

    }


    @Override
    public boolean useEventBus() {
        // Returns true so this activity takes part in EventBus delivery; onResponseEvent relies on
        // receiving ResponseEvent posts.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {
        // Every ResponseEvent reaches this subscriber, so events are filtered by type; types this
        // screen did not send fall through untouched.
        if (event.type == ConfigUrl.Type.requestFriends) {

            switch (event.status) {
                case ConfigUrl.Status.onSuccess:
                    // On success the server's own message is shown as-is, whatever it says.
                    ToastUtils.showShort(this, event.msg);
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(this, AddContactsActivity.this.getResources().getString(R.string.request_failed));
                    break;
            }
        } else if (event.type == ConfigUrl.Type.getCompanySetting) {
            switch (event.status) {
                case ConfigUrl.Status.onSuccess:
                    // onSuccess only means the HTTP call completed; event.success carries the
                    // server's verdict, and when it is false the server message is shown instead.
                    if (event.success) {
                        if (event.body != null) {
                            CompanySettingBeans companySettingBeans = JsonUtils.jsonToObjectForFastJson(event.body, CompanySettingBeans.class);
                            if (companySettingBeans != null) {
                                companySettingBeans.getCompanySetting();
                            }
                        }
                    } else {
                        ToastUtils.showLong(getBaseContext(), event.msg);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(this, AddContactsActivity.this.getResources().getString(R.string.request_failed));
                    break;
            }
        }
    }
}

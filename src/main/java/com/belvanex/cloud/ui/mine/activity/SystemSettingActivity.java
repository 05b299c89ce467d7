/*
 * Runs the system settings screen: it shows the cache size, offers face verification, account,
 * privacy, notification, about, customer service, chat background and two web lists, and handles
 * logout. initData reads the cache size once and clears the cache automatically above 20 MB.
 * onResume refreshes faceStatus from the app's profile, and onViewClicked later uses that value to
 * choose which face screen to open. Logout works in two steps: onViewClicked posts the request,
 * and onResponseEvent handles the matching ResponseEvent on the main thread, where it tears down
 * chat sessions and returns to login.
 */
package com.belvanex.cloud.ui.mine.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.http.prop.ConfigUrl;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.TinyWebActivity;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.login.activity.LoginActivity;
import com.belvanex.cloud.ui.message.activity.ConversationBgActivity;
import com.belvanex.cloud.ui.message.rongyun.RongHelper;
import com.belvanex.cloud.ui.workcloud.activity.WebH5Activity;
import com.belvanex.cloud.utils.AppUtils;
import com.belvanex.cloud.utils.SystemUtils;
import com.belvanex.cloud.utils.ToastUtils;
import com.sobot.chat.SobotApi;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;

public class SystemSettingActivity extends BaseActivity{
    @BindView(R.id.rv_back)
    RelativeLayout backRv;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.tv_authenticate)
    TextView authenticate_tv;
    @BindView(R.id.llAccountNumberOrSecurity)
    LinearLayout accountNumberOrSecurityLl;
    @BindView(R.id.llPrivacy)
    LinearLayout privacyLl;
    @BindView(R.id.llNewMsgInform)
    LinearLayout newMsgInformLl;
    @BindView(R.id.tvClearCacheNum)
    TextView clearCacheNumTv;
    @BindView(R.id.llClearCache)
    LinearLayout clearCacheLl;
    @BindView(R.id.llAbout)
    LinearLayout aboutLl;
    /**
     * Face-verification state copied from the profile in onResume. It starts at 1, so with no
     * profile the label and the click target behave as in state 1.
     */
    private int faceStatus = 1;

    @Override
    public void initData(Bundle savedInstanceState) {
        titleTv.setText("系统设置");
        // If reading the size throws, the text falls back to "0K", so the "M" check below sees no
        // megabytes and nothing is cleared.
        String clearCache="";
        try {
            clearCache=SystemUtils.getTotalCacheSize(this);
        } catch (Exception e) {
            e.printStackTrace();
            clearCache="0K";
        }
        clearCacheNumTv.setText(clearCache);
        // 大于20兆自动清除
        if(clearCache.contains("M")){
            // The last character is dropped as the unit, so "25.3M" becomes "25.3". Because 25.3 >
            // 20, the cache is cleared and the label is reset without a new measurement.
            String clearCacheNumMByteStr = clearCache.substring(0, clearCache.length() - 1);
            if(Double.parseDouble(clearCacheNumMByteStr)>20){
                SystemUtils.clearAllCache(this);
                clearCacheNumTv.setText("0k");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Without a profile the previous faceStatus is kept. It is not reset to 1.
        if(JJApp.getInstance().getPersonaInfoBean()!=null){
            faceStatus = JJApp.getInstance().getPersonaInfoBean().getFaceStatus();
        }
        // Only states 1 and 2 change the label; any other value leaves the current text as it is.
        if(faceStatus ==1 ){
            authenticate_tv.setText(getString(R.string.authenticate));
        }else if(faceStatus ==2 ){
            authenticate_tv.setText(getString(R.string.change_authenticate));
        }
    }

    @OnClick({R.id.rv_back,R.id.ll_face_authenticate,R.id.llAccountNumberOrSecurity,R.id.llPrivacy, R.id.llNewMsgInform, R.id.llClearCache, R.id.llAbout,R.id.tvLogout,
    R.id.llCustomerService,R.id.tv_change_bg,R.id.tv_sdk_list,R.id.tv_information_list})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rv_back:
                finish();
                break;
            case R.id.ll_face_authenticate:
                // State 1 opens the password step. Every other state, not only 2, opens the
                // collected-result screen.
                if (faceStatus == 1) {
                    startActivity(new Intent(SystemSettingActivity.this, FacePasswordAuthActivity.class));
                } else {
                    startActivity(new Intent(SystemSettingActivity.this, FaceCollectResultActivity.class));
                }
                break;
            case R.id.llAccountNumberOrSecurity:
                startActivity(new Intent(SystemSettingActivity.this, AccountSeurityActivity.class));
                break;
            case R.id.llPrivacy:
                startActivity(new Intent(SystemSettingActivity.this, PrivacyActivity.class));
                break;
            case R.id.llNewMsgInform:
                AppUtils.openAppNotificationSettings(SystemSettingActivity.this);
                break;
            case R.id.llClearCache:
                // Clearing needs confirmation. The cancel button only closes the dialog.
                new AlertDialog.Builder(this).setMessage("确定要清除缓存吗?")
                        .setPositiveButton("清除", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    SystemUtils.clearAllCache(SystemSettingActivity.this);
                                    // A CookieSyncManager instance is created before CookieManager
                                    // is used, so WebView cookies are removed along with the file
                                    // cache.
                                    CookieSyncManager.createInstance(SystemSettingActivity.this);
                                    CookieManager.getInstance().removeAllCookie();
                                    // The size is measured again after clearing, so the label
                                    // shows what remains rather than a fixed zero.
                                    String clearCache=SystemUtils.getTotalCacheSize(SystemSettingActivity.this);
                                    clearCacheNumTv.setText(clearCache);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                dialog.dismiss();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).create().show();
                break;
            case R.id.llAbout:
                startActivity(new Intent(SystemSettingActivity.this, AboutActivity.class));
                break;
            case R.id.tvLogout:
                HashMap<String, Object> params = new HashMap<>();
                // With no profile there is no user id to send, so the tap does nothing and no
                // request or toast follows.
                if(JJApp.getInstance().getPersonaInfoBean()==null){
                    return;
                }
                params.put("userId", JJApp.getInstance().getPersonaInfoBean().getId());
                // The request is asynchronous. Its result comes back as a ResponseEvent of type
                // logout, handled in onResponseEvent.
                OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.logout, this, params, ConfigUrl.Type.logout);

                break;

            case R.id.llCustomerService:
                //增加人工服务
                startCustomerServer();
                break;
            case R.id.tv_change_bg:
                //修改会话背景
                Intent intent = new Intent(this,ConversationBgActivity.class);
                // The flag lets ConversationBgActivity tell that it was opened from settings.
                intent.putExtra("isFromSetting",true);
                startActivity(intent);
                break;
            case R.id.tv_sdk_list:
                //SDK列表
                TinyWebActivity.startAct(this,"sdk_list");
                break;
            case R.id.tv_information_list:
                //信息收集清单
                TinyWebActivity.startAct(this,"info_list");
                break;
        }
    }
    /**
     * Opens WebH5Activity on the profile's customer-service URL. It silently does nothing when no
     * profile is loaded.
     */
    private void startCustomerServer() {
        if(JJApp.getInstance().getPersonaInfoBean() != null){
            Intent intent = new Intent(this, WebH5Activity.class);
            intent.putExtra("url",JJApp.getInstance().getPersonaInfoBean().getContactCustomerServiceUrl());
            startActivity(intent);
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_system_setting;
    }

    /**
     * Runs on the main thread, so the toast and the activity changes below are made on the UI
     * thread even though the response arrives from the network.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {
        // Other response types on the bus are ignored; only the logout request from onViewClicked
        // is handled.
        if(event.type == ConfigUrl.Type.logout) {
            switch (event.status) {
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(this, getResources().getString(R.string.logout_failure));

                    break;


                case ConfigUrl.Status.onSuccess:
                    // The chat sessions are ended first. LoginActivity then starts with
                    // NEW_TASK|CLEAR_TASK, which empties the back stack so Back cannot return to a
                    // logged-in screen. finish closes this activity as well.
                    RongHelper.getInstance().logout();
                    SobotApi.exitSobotChat(getApplicationContext());
                    startActivity(new Intent(this,LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    finish();
                    break;
            }
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }
}

/*
 * Device-list screen that logs in to the platform server before showing the organization tree.
 * initData prepares the data adapter environment, registers message and push watchers, binds the
 * reconnect service and posts a config request. The reply to that request is matched by a random
 * per-instance tag and supplies the user name, welcome value, IP and port for login. A successful
 * login stores user data and swaps in OrganizationTreeFragment. A CMS close push asks the bound
 * service to reconnect, and onDestroy unbinds it and logs out.
 */
package com.belvanex.cloud.ui.ubtech.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.business.adapter.DataAdapterImpl;
import com.android.business.common.PushMessageCode;
import com.android.business.entity.EnvironmentInfo;
import com.android.business.entity.UserInfo;
import com.android.business.exception.BusinessException;
import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.http.prop.ConfigUrl;
import com.belvanex.cloud.models.ubtech.CommonInfo;
import com.belvanex.cloud.models.ubtech.NetworkBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.ubtech.MessageManager;
import com.belvanex.cloud.ui.ubtech.fragment.OrganizationTreeFragment;
import com.belvanex.cloud.ui.ubtech.network.AsyncBuilder;
import com.belvanex.cloud.ui.ubtech.push.DSSPush;
import com.belvanex.cloud.ui.ubtech.push.PushCallbackInterface;
import com.belvanex.cloud.ui.ubtech.push.ReconnectService;
import com.belvanex.cloud.ui.ubtech.utils.SPUtils;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.ToastUtils;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.Random;
import java.util.UUID;

public class OrganizationTreeActivity extends BaseActivity implements PushCallbackInterface {

    static {
        // Native libraries load in the listed order when the class is first initialized, before
        // initData calls into the adapter.
        try {
            System.loadLibrary("dslalien");
            System.loadLibrary("dsl");
            System.loadLibrary("DSSMobileSDK");
            System.loadLibrary("DPSStream");
            System.loadLibrary("PlatformSDK");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null until onServiceConnected runs, which happens after bindService has returned.
     */
    private ReconnectService mReconnectService;

    @BindView(R.id.title_tv)
    TextView title_tv;

    /**
     * Device id sent with every login attempt; it is set inside the login task.
     */
    private String mUuid;

    /**
     * Random tag added to the request type so this instance can pick out replies to its own config
     * request.
     */
    private int RANDOM_FLAG;

    private final long firstTime = 0;

    @OnClick(R.id.back_iv)
    public void back() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_organization_tree;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        title_tv.setText("设备列表");

        // nextInt(10000) gives 0 to 9999; with 37, the request and its matching events carry 37
        // plus ConfigUrl.Type.getAtrisConfig.
        RANDOM_FLAG = new Random().nextInt(10000);

        // createDataAdapter runs inside initEnvironment, so the adapter exists before
        // MessageManager registers its callbacks on it.
        initEnvironment();
        MessageManager.getInstance().init();


        DSSPush mDSS = new DSSPush();
        mDSS.init(this);
        mDSS.setPushWatcher(this);


        Intent intent = new Intent(OrganizationTreeActivity.this, ReconnectService.class);
        // BIND_AUTO_CREATE starts the service if needed; the connection arrives later, through
        // serviceConnection.
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);

        // Posted last; its response event drives the spinner and, if the config parses, the login.
        getNetworkInfo();
    }

    @Override
    public void callback(Context context, Intent intent, int code, String method, String content) {
        // Only the CMS close code triggers anything; every other push code is ignored.
        if (code == PushMessageCode.DPSDK_CMD_CMS_CLOSE.getValue()) {
            mReconnectService.reconnectServe();
        }
    }

    /**
     * 退出登录
     */
    @Override
    protected void onDestroy() {
        // Unbinds the connection made in initData, then logs out of the adapter; a
        // BusinessException from logout is only printed.
        super.onDestroy();
        this.unbindService(serviceConnection);
        try {
            DataAdapterImpl.getInstance().logout();
        } catch (BusinessException e) {
            e.printStackTrace();
        }
    }

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            ReconnectService.ReconnectBinder reconnectBinder = (ReconnectService.ReconnectBinder) service;
            mReconnectService = reconnectBinder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    private void initEnvironment() {

        try {
            // Picks the adapter implementation by class name; a failure is printed and setup
            // continues.
            DataAdapterImpl.getInstance().createDataAdapter("com.android.business.adapter.DataAdapteeImpl");
        } catch (BusinessException e) {
            e.printStackTrace();
        }

        // Must run before login, because the login task saves the uuid through SPUtils.
        SPUtils.init(getApplicationContext());

        EnvironmentInfo environmentInfo = new EnvironmentInfo();
        environmentInfo.setHttps(true);
        try {
            environmentInfo.setVersionName(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Two-letter language code of the current locale, such as "en".
        environmentInfo.setLanguage(getResources().getConfiguration().locale.getLanguage());
        environmentInfo.setApplication(getApplication());
        environmentInfo.setClientType("Android");

        try {
            DataAdapterImpl.getInstance().initEnvironmentInfo(environmentInfo);
            // CommonInfo gets the environment only if the adapter accepted it, since both calls
            // share one try.
            CommonInfo.getInstance().setEnvironmentInfo(environmentInfo);
        } catch (BusinessException e) {
            e.printStackTrace();
        }

    }

    private void getNetworkInfo() {
        // No body parameters are sent. The session id is appended to the URL as a ;JSESSIONID=
        // path parameter, and the tag RANDOM_FLAG plus the type lets onResonseEvent recognise the
        // reply.
        HashMap<String, String> params = new HashMap<>();
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.getAtrisConfig + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(),
                this, params, RANDOM_FLAG + ConfigUrl.Type.getAtrisConfig);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResonseEvent(ResponseEvent event) {
        // Events of any other type, including those carrying another instance's flag, are ignored.
        if (event.type == RANDOM_FLAG + ConfigUrl.Type.getAtrisConfig) {
            switch (event.status) {
                // onStart shows the spinner; every later branch stops it, either directly or
                // through login.
                case ConfigUrl.Status.onStart:
                    loadingViewStartAnimation();
                    break;
                case ConfigUrl.Status.onSuccess:
                    if (event.success) {
                        // A null bean stops the spinner without showing any message.
                        NetworkBean networkBean = JsonUtils.jsonToObjectForGson(event.body, NetworkBean.class);
                        if (networkBean != null) {
                            // The welcome value is passed in as the password.
                            login(networkBean.getUser(),
                                    networkBean.getWelcome(),
                                    networkBean.getIp(), networkBean.getPort());
                        } else {
                            loadingViewStopAnimation();
                        }
                    } else {
                        // The server reported a failure, so its own message is shown.
                        loadingViewStopAnimation();
                        ToastUtils.showShort(this, event.msg);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    loadingViewStopAnimation();
                    ToastUtils.showShort(this, getResources().getString(R.string.call_fail_plase_toast));
                    break;
            }
        }
    }

    /**
     * Validates in order: user name and password first, then IP; the port is not checked, so 0
     * passes. Example: user "a" with an empty password shows user_occurrence and never reaches the
     * IP check.
     */
    private void login(final String userName, final String password, final String ip, final int port) {
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            loadingViewStopAnimation();
            ToastUtils.showShort(this, getString(R.string.user_occurrence));
            return;
        }

        if (TextUtils.isEmpty(ip)) {
            loadingViewStopAnimation();
            ToastUtils.showShort(this, getString(R.string.common_server_ip_empty));
            return;
        }

        try {
            // A failure here is only printed; the task sets the server again right before logging
            // in.
            DataAdapterImpl.getInstance().initServer(ip, port);
        } catch (BusinessException e) {
            e.printStackTrace();
        }
        AsyncBuilder.createTask(new AsyncBuilder.BusinessTask<UserInfo>() {
            @Override
            public UserInfo doInBackground() throws Exception {
                // An empty mUuid means a first attempt: a fresh random UUID is kept in the field
                // and saved under "uuid", and later attempts from this instance reuse it.
                if (TextUtils.isEmpty(mUuid)) {
                    mUuid = UUID.randomUUID().toString();
                    SPUtils.saveString("uuid", mUuid);
                }
                DataAdapterImpl.getInstance().initServer(ip, port);
                return DataAdapterImpl.getInstance().login(userName, password, "1", mUuid, 2);
            }
        }).resultInMain(this, new AsyncBuilder.ResultListener<UserInfo>() {
            @Override
            public void onSuccess(UserInfo result) {
                CommonInfo.getInstance().setUserInfo(result);
                CommonInfo.getInstance().saveLoginData(ip, String.valueOf(port), userName, password);
                // Saved as an empty string when the attribute is missing or of another type.
                SPUtils.saveString("group_id", getGroupIdFromUserInfo(result));
                loadingViewStopAnimation();
                // replace drops any fragment already in container_fl, so a repeated login still
                // shows a single tree.
                getSupportFragmentManager().beginTransaction().replace(R.id.container_fl, new OrganizationTreeFragment()).commit();
            }

            @Override
            public void onError(BusinessException e) {
                loadingViewStopAnimation();
                ToastUtils.showShort(OrganizationTreeActivity.this, getString(R.string.common_server_login_fail));
            }
        });
    }

    /**
     * Returns a String attribute as is and a Long as its decimal text; for example, 42L gives
     * "42". Null, or any other type such as Integer, gives an empty string.
     */
    private String getGroupIdFromUserInfo(UserInfo userInfo) {
        Object obj = userInfo.getExtandAttributeValue("groupId");
        String result = "";
        if (obj instanceof String) {
            result = (String) obj;
        } else if (obj instanceof Long) {
            result = obj.toString();
        }
        return result;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

}

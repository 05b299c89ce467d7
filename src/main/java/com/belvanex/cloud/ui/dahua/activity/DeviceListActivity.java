/*
 * Lists camera channels from a cloud device platform and opens playback for a chosen one. On
 * start, initData attaches the adapter and runs a chain of three requests, each started only after
 * the previous reply is parsed: an access token, then a device-access token, both stored in JJApp,
 * then page 1 of the device list. Each device's channels are flattened into channelList for the
 * ListView, and the adapter calls back gotoPlay to open live view or a record list for a row. A
 * failed step shows a short toast and stops the chain.
 */
package com.belvanex.cloud.ui.dahua.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.legacy.v4.R;

import butterknife.BindView;

import com.google.gson.Gson;
import com.belvanex.cloud.models.dahua.AccessTokenResponse;
import com.belvanex.cloud.models.dahua.CameraTokenResponse;
import com.belvanex.cloud.models.dahua.DeviceListResponse;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.dahua.adapter.DeviceListAdapter;
import com.belvanex.cloud.ui.dahua.callback.GoToPlayCallback;
import com.belvanex.cloud.ui.dahua.presenter.BaseHandler;
import com.belvanex.cloud.ui.dahua.presenter.CloudMethod;
import com.belvanex.cloud.ui.dahua.presenter.CloudModuleProxy;
import com.belvanex.cloud.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description: 通道列表
 */
public class DeviceListActivity extends BaseActivity implements GoToPlayCallback {
    private final String TAG = "DeviceListActivity";
    /**
     * 以下字段皆来自开放平台的应用的参数
     */
    private final String client_id = "YOUR_CLIENT_ID";
    private final String client_secret = "YOUR_CLIENT_SECRET";
    @BindView(com.belvanex.cloud.R.id.lv_device)
    ListView lv_device;
    @BindView(R.id.left)
    ImageView left_img;
    private DeviceListAdapter adapter;
    /**
     * Filled in place by getDeviceList; being final, it stays the same list object that
     * initAdapter passes to the adapter.
     */
    private final List<DeviceListResponse.DataBean.PageDataBean.ChannelListBean> channelList = new ArrayList<>();

    @Override
    public void initData(Bundle savedInstanceState) {
        // The adapter must exist before getToken starts the chain, because the device-list reply
        // calls notifyDataSetChanged on it.
        initAdapter();
        getToken();
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        adapter = new DeviceListAdapter(channelList, this, this);
        lv_device.setAdapter(adapter);
        left_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 平台令牌
     */
    private void getToken() {
        // Requests a token with the client-credentials grant and scope "server", sending client_id
        // and client_secret as query parameters.
        String url = CloudMethod.getTokenUrl() + "?client_id=" + client_id + "&client_secret=" + client_secret + "&grant_type=client_credentials&scope=server";
        CloudModuleProxy.instance().getAccessToken("", url, new BaseHandler() {
            @Override
            public void handleBusiness(Message message) {
                // message.obj is taken as the raw JSON reply text; a null parse result or a blank
                // access_token ends the chain with a toast.
                Gson g = new Gson();
                try {
                    AccessTokenResponse accessTokenResponse = g.fromJson((String) message.obj, AccessTokenResponse.class);
                    if (accessTokenResponse == null) {
                        ToastUtils.showShort(DeviceListActivity.this, "bad_request");
                        return;
                    }
                    if (TextUtils.isEmpty(accessTokenResponse.getAccess_token())) {
                        ToastUtils.showShort(DeviceListActivity.this, "get_token_faild");
                        return;
                    }
                    // The token is stored with a "Bearer " prefix, so a value "abc" becomes
                    // "Bearer abc", and only then is the device-access token requested.
                    JJApp.setAccessToken("Bearer " + accessTokenResponse.getAccess_token());
                    getCameraToken();
                } catch (Exception e) {
                    ToastUtils.showShort(DeviceListActivity.this, "bad_request");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 得到设备接入平台令牌
     */
    private void getCameraToken() {
        CloudModuleProxy.instance().getCameraToken("", CloudMethod.getCameraToken(), new BaseHandler() {
            @Override
            public void handleBusiness(Message message) {
                try {
                    CameraTokenResponse cameraTokenResponse = new Gson().fromJson((String) message.obj, CameraTokenResponse.class);
                    if (cameraTokenResponse == null) {
                        ToastUtils.showShort(DeviceListActivity.this, "bad_request");
                        return;
                    }
                    if (cameraTokenResponse.getData() == null) {
                        ToastUtils.showShort(DeviceListActivity.this, "data_is_empty");
                        return;
                    }
                    // Only the token inside data is kept; getDeviceList then asks for the first
                    // page.
                    JJApp.setCameraToken(cameraTokenResponse.getData().getToken());
                    getDeviceList(1);
                } catch (Exception e) {
                    // On a parse error, the raw reply text itself is shown as the toast.
                    ToastUtils.showShort(DeviceListActivity.this, (String) message.obj);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 得到设备列表
     *
     * @param pageNum
     */
    private void getDeviceList(final int pageNum) {
        // The request body is JSON such as {"pageNum":1,"pageSize":20}, asking for 20 devices per
        // page.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNum", pageNum);
            jsonObject.put("pageSize", 20);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CloudModuleProxy.instance().getDeviceList(jsonObject.toString(), CloudMethod.getDeviceList(), new BaseHandler() {
            @Override
            public void handleBusiness(Message message) {
                try {
                    DeviceListResponse deviceListResponse = new Gson().fromJson((String) message.obj, DeviceListResponse.class);
                    if (deviceListResponse == null) {
                        ToastUtils.showShort(DeviceListActivity.this, "bad_request");
                        return;
                    }
                    if (deviceListResponse.getData() == null) {
                        ToastUtils.showShort(DeviceListActivity.this, "data_is_empty");
                        return;
                    }
                    List<DeviceListResponse.DataBean.PageDataBean> pageDataList = deviceListResponse.getData().getPageData();
                    // An empty page returns here, before the clear below, so a first page with no
                    // devices keeps whatever rows were already shown.
                    if (pageDataList == null || pageDataList.size() == 0) {
                        ToastUtils.showShort(DeviceListActivity.this, "data_is_empty");
                        return;
                    }
                    // Page 1 replaces the rows; later pages append to them.
                    if (pageNum == 1) {
                        channelList.clear();
                    }
                    // Each channel gets its parent device's id set on it, because rows are
                    // channels rather than devices and gotoPlay needs both ids; for example, two
                    // devices with 3 and 1 channels give 4 rows.
                    for (int i = 0; i < pageDataList.size(); i++) {
                        // A device whose channel list is null throws here and lands in the catch,
                        // which toasts the raw reply.
                        for (int j = 0; j < pageDataList.get(i).getChannelList().size(); j++) {
                            DeviceListResponse.DataBean.PageDataBean.ChannelListBean channel = pageDataList.get(i).getChannelList().get(j);
                            channel.setDeviceId(pageDataList.get(i).getDeviceId());
                            channelList.add(channel);
                        }
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    ToastUtils.showShort(DeviceListActivity.this, (String) message.obj);
                    e.printStackTrace();
                }
            }
        });
    }

    public static final String PLAYBACKINFO = "PLAYBACKINFO";
    public static final String STARTTIME = "STARTTIME";
    public static final String ENDTIME = "ENDTIME";
    public static final String CHANNELID = "CHANNELID";
    public static final String ISCLOUD = "ISCLOUD";
    public static final String DEVICEID = "DEVICEID";
    public static final String RECORDTYPE = "RECORDTYPE";
    public static final String RECORDID = "RECORDID";

    /**
     * Type codes that gotoPlay switches on; any other code opens nothing.
     */
    public static final int GOTO_LIVE = 0;
    public static final int GOTO_LOCAL = 1;
    public static final int GOTO_CLOUD = 2;

    @Override
    public void gotoPlay(int type, int position) {
        DeviceListResponse.DataBean.PageDataBean.ChannelListBean channelInfo = channelList.get(position);
        switch (type) {
            case GOTO_LIVE:
                /**
                 * 直播
                 */
                Intent liveIntent = new Intent(DeviceListActivity.this, PlayOnlineActivity.class);
                liveIntent.putExtra("channel_id", channelInfo.getChannelId());
                liveIntent.putExtra("device_id", channelInfo.getDeviceId());
                startActivity(liveIntent);
                break;
            case GOTO_LOCAL:
                /**
                 * 设备录像
                 */
                Intent localIntent = new Intent(DeviceListActivity.this, RecordListActivity.class);
                // Both record options open RecordListActivity and differ only in the "record_type"
                // extra, LOCAL or CLOUD.
                localIntent.putExtra("record_type", LOCAL);
                localIntent.putExtra("channel_id", channelInfo.getChannelId());
                localIntent.putExtra("device_id", channelInfo.getDeviceId());
                startActivity(localIntent);
                break;
            case GOTO_CLOUD:
                /**
                 * 云存录像
                 */
                Intent cloudIntent = new Intent(DeviceListActivity.this, RecordListActivity.class);
                cloudIntent.putExtra("record_type", CLOUD);
                cloudIntent.putExtra("channel_id", channelInfo.getChannelId());
                cloudIntent.putExtra("device_id", channelInfo.getDeviceId());
                startActivity(cloudIntent);
                break;
        }
    }

    /**
     * RECORD_TYPE holds the same key string as the literal "record_type" extra used in gotoPlay.
     */
    public static final String LOCAL = "local";
    public static final String CLOUD = "cloud";
    public static final String RECORD_TYPE = "record_type";

    @Override
    public int getLayoutId() {
        return com.belvanex.cloud.R.layout.activity_device_list;
    }
}

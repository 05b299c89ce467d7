/*
 * Shows the name of the Wi-Fi network the device is on. When the user taps it, the screen finishes
 * with result code 713 and a "mac_name" string. Both values are read once in initData.
 */
package com.belvanex.cloud.ui.workcloud.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.utils.AppUtils;

/**
 * @ClassContent:切换已连接wifi界面
 */

public class SwitchWifiActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.tv_wifiName)
    TextView tv_wifiName;
    /**
     * Both values are captured when the screen opens, so a network change while it is open is not
     * reflected in the result.
     */
    private String wifiMacAddress;
    private String wifiName;


    @Override
    public int getLayoutId() {
        return R.layout.activity_switch_wifi;
    }

    @OnClick(R.id.ll_back_view)
    void finishCurrentView() {
        finish();
    }

    @OnClick(R.id.ll_switch_wifi)
    void switchWifi() {
        // Example: address "aa:bb" and name "Office" give "aa:bb_Office". A null value appears as
        // the text "null".
        String wifiMessage = wifiMacAddress + "_" + wifiName;
        Intent intent = new Intent();
        intent.putExtra("wifiMessage", wifiMessage);
        // The caller must check for result code 713 to read wifiMessage.
        setResult(713, intent);
        finish();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        title_tv.setText("当前连接Wifi");

        wifiMacAddress = AppUtils.getIpAndMacAddress(getApplicationContext());
        wifiName = AppUtils.getWifiName(getApplicationContext());
        tv_wifiName.setText(wifiName);
    }
}

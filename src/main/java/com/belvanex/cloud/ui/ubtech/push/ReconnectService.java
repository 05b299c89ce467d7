/*
 * Exposes itself through a local binder, so a bound caller can invoke reconnectServe. That method
 * repeats the login on a background thread and stores the returned UserInfo in CommonInfo.
 */
package com.belvanex.cloud.ui.ubtech.push;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import com.android.business.adapter.DataAdapterImpl;
import com.android.business.entity.UserInfo;
import com.belvanex.cloud.models.ubtech.CommonInfo;
import com.belvanex.cloud.ui.ubtech.utils.SPUtils;
import com.tencent.mars.xlog.Log;

/**
 * Logs in to the DSS platform again with the stored server and account, and the password kept in
 * CommonInfo, after the platform closed the session.
 */
public class ReconnectService extends Service {
    private static final String TAG = "ReconnectService";
    private final ReconnectBinder mBinder = new ReconnectBinder();
    /**
     * Set while a reconnect thread runs; volatile so the calling thread sees the worker clear it.
     */
    private volatile boolean mReconnecting;

    public class ReconnectBinder extends Binder {
        public ReconnectService getService() {
            return ReconnectService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public void reconnectServe() {
        // A call made while a reconnect is running returns immediately instead of starting a
        // second login.
        if (mReconnecting) {
            return;
        }
        mReconnecting = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String ip = SPUtils.getString("ip", "");
                    String port = SPUtils.getString("port", "");
                    String userName = SPUtils.getString("username", "");
                    String password = CommonInfo.getInstance().getPassword();
                    // Without a stored ip, port or user name there is nothing to log in to; the
                    // finally block still clears the flag.
                    if (TextUtils.isEmpty(ip) || TextUtils.isEmpty(port) || TextUtils.isEmpty(userName)) {
                        return;
                    }
                    // A non-numeric port throws NumberFormatException here, which the catch below
                    // logs like any other login failure.
                    DataAdapterImpl.getInstance().initServer(ip, Integer.parseInt(port));
                    UserInfo userInfo = DataAdapterImpl.getInstance().login(userName, password, "1",
                            SPUtils.getString("uuid", ""), 2);
                    CommonInfo.getInstance().setUserInfo(userInfo);
                } catch (Exception e) {
                    Log.e(TAG, "reconnect failed: " + e);
                } finally {
                    // Cleared on every exit path so that a later call can try again.
                    mReconnecting = false;
                }
            }
        }, TAG).start();
    }
}

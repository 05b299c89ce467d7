/*
 * Logs each message and alarm notification from the data adapter at info level; getInstance gives
 * one shared instance, which init registers for both kinds of callback.
 */
package com.belvanex.cloud.ui.ubtech;

import com.android.business.adapter.DataAdapterImpl;
import com.android.business.callback.IMessageCallback;
import com.android.business.exception.BusinessException;
import com.tencent.mars.xlog.Log;

public class MessageManager implements IMessageCallback {

    /**
     * Holder class: the shared instance is built the first time getInstance reads this field, not
     * when MessageManager itself loads.
     */
    static class Instance {
        static MessageManager instance = new MessageManager();
    }


    public MessageManager() {
    }

    public static MessageManager getInstance() {
        return Instance.instance;
    }

    public void init() {
        try {
            DataAdapterImpl.getInstance().registerMessageCallback(this);
            DataAdapterImpl.getInstance().registerAlarmMessageCallback(this);
        } catch (BusinessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void callback(String message) {
        Log.i("120281", message);
    }
}

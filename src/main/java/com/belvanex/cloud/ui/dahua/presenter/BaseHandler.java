package com.belvanex.cloud.ui.dahua.presenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Receives a cloud reply on the main thread; message.obj is the response text.
 */
public abstract class BaseHandler extends Handler {

    public BaseHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        handleBusiness(msg);
    }

    public abstract void handleBusiness(Message message);
}

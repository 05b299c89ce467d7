/*
 * Common contract for push sources: init registers the source, setPushWatcher sets who receives
 * messages, and addMsg injects one. The id getters return source-specific identifiers and may
 * return null, as DSSPush does.
 */
package com.belvanex.cloud.ui.ubtech.push;

import android.content.Context;

import com.android.business.exception.BusinessException;

public interface PushInterface {
    enum PushType {
        eJPush, eDSSPush
    }

    boolean init(Context c) throws BusinessException;

    void setPushWatcher(PushCallbackInterface callbackInterface);

    String getPushType();

    String getRegistrationID(Context context) throws BusinessException;

    String getJpushTag(Context context) throws BusinessException;

    String getUUID(Context context) throws BusinessException;

    void addMsg(String content);
}

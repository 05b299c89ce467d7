/*
 * Receives each dispatched push message with its context, command code, method name and raw text.
 */
package com.belvanex.cloud.ui.ubtech.push;

import android.content.Context;
import android.content.Intent;

public interface PushCallbackInterface {
    void callback(Context context, Intent intent, int cmd, String method, String content);
}

/*
 * Reports whether a network connection is available by delegating to
 * NetWorkUtils.isNetworkAvalible with the given context.
 */
package com.belvanex.cloud.ui.face.util;

import android.content.Context;

import com.belvanex.cloud.utils.NetWorkUtils;

public final class NetworkUtil {
    private NetworkUtil() {
    }

    public static boolean isNetworkConnected(Context context) {
        return NetWorkUtils.isNetworkAvalible(context);
    }
}

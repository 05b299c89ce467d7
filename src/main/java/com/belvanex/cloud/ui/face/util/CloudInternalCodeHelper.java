package com.belvanex.cloud.ui.face.util;

import android.content.Context;

import com.belvanex.cloud.R;

/**
 * Turns the internal error code of the SenseTime cloud check into a message for the user.
 */
public final class CloudInternalCodeHelper {
    private CloudInternalCodeHelper() {
    }

    public static String getCloudInternalCodeMessage(Context context, int cloudInternalCode) {
        if (cloudInternalCode == 0 || cloudInternalCode == 1000) {
            return "";
        }
        return context.getString(R.string.cloud_internal_error, cloudInternalCode);
    }
}

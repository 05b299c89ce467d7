/*
 * Builds endpoint URLs by appending fixed paths to the shared host each time a getter is called.
 */
package com.belvanex.cloud.ui.dahua.presenter;

/**
 * Addresses of the Dahua cloud open platform.
 */
public class CloudMethod {
    /**
     * Not final, so reassigning it redirects every URL built after that, since each getter
     * concatenates afresh.
     */
    public static String host = "https://www.cloud-dahua.com/gateway";

    public static String getTokenUrl() {
        return host + "/auth/oauth/token";
    }

    public static String getCameraToken() {
        return host + "/membership/api/user/getCameraToken";
    }

    public static String getDeviceList() {
        return host + "/device/api/page";
    }

    public static String getCloudRecord() {
        return host + "/videobussiness/api/cloudRecordsQuery";
    }

    public static String getLocalRecord() {
        return host + "/videobussiness/api/localRecordsQuery";
    }
}

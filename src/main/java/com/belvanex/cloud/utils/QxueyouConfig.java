/*
 * Constants for opening another app: a deep-link URI prefix, plus that app's package name and the
 * class name of its launch activity.
 */
package com.belvanex.cloud.utils;

public class QxueyouConfig {
    public static final String SCHEME = "qxueyou";
    public static final String HOST = "www.qxueyou.com";
    public static final String PATH = "/learning";
    public static final String PARMAS_KEY = "openid";
    /**
     * Ends with the parameter key followed by "=", so callers append the parameter value directly.
     */
    public static final String DEEP_LINK_URI = SCHEME + "://" + HOST + PATH + "?" + PARMAS_KEY + "=";

    //青学优APP信息
    public static final String QXUEYOU_PACKAGE_NAME = "com.qxueyou.learning";
    public static final String QXUEYOU_ACTIVITY_PATH = QXUEYOU_PACKAGE_NAME + ".main.activity.SplashActivity";
}

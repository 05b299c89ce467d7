/*
 * Process-wide holder for the current UserInfo, EnvironmentInfo and login password, reached
 * through getInstance. saveLoginData copies the token from the user info into the environment
 * info, passes server address, port and login name to SPUtils, and keeps the password in a field.
 */
package com.belvanex.cloud.models.ubtech;

import com.android.business.entity.EnvironmentInfo;
import com.android.business.entity.UserInfo;
import com.belvanex.cloud.ui.ubtech.utils.SPUtils;

public class CommonInfo {
    private UserInfo mUserInfo;
    private EnvironmentInfo mEnvironmentInfo;
    private String mPassword;

    public static CommonInfo getInstance() {
        return Instance.instance;
    }

    public void setUserInfo(UserInfo userInfo) {
        mUserInfo = userInfo;
    }

    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    public void setEnvironmentInfo(EnvironmentInfo environmentInfo) {
        mEnvironmentInfo = environmentInfo;
    }

    public EnvironmentInfo getEnvironmentInfo() {
        return mEnvironmentInfo;
    }

    public String getPassword() {
        return mPassword;
    }


    /**
     * Holder idiom: the JVM builds the single shared instance when Instance is first used, which
     * happens on the first getInstance call.
     */
    static class Instance {
        static CommonInfo instance = new CommonInfo();
    }

    public void saveLoginData(String serverAddress, String port, String loginName, String password) {
        // setUserInfo and setEnvironmentInfo must both have run first, or these lines throw
        // NullPointerException; the cast fails if the token attribute is not a String.
        String token = (String) mUserInfo.getExtandAttributeValue("token");
        mEnvironmentInfo.setRestToken(token);

        SPUtils.saveString("ip", serverAddress);
        SPUtils.saveString("port", port);
        SPUtils.saveString("username", loginName);
        // The password stays in memory only, for ReconnectService.
        mPassword = password;
    }
}

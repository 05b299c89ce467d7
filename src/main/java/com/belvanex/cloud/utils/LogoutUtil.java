/*
 * Logs out by blanking the stored password, login bean and cached profile entries, then clearing
 * Configs.
 */
package com.belvanex.cloud.utils;

import com.belvanex.cloud.store.Configs;

public final class LogoutUtil {

    public static void logout(){
        // 清空用户缓存数据
        SPUtils.getInstance().clearUserData();
        SPUtils.getInstance().clearStaticData();
        Configs.clearAll();
    }

}

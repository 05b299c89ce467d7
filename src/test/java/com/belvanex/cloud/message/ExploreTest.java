package com.belvanex.cloud.message;

import org.junit.Test;

import io.rong.imkit.userInfoCache.RongUserInfoManager;

public class ExploreTest extends ChatBase {
    @Test
    public void a() throws Exception {
        System.out.println("A-START cache=" + RongUserInfoManager.getInstance().getUserInfoFromCache("u1") + " app=" + org.robolectric.RuntimeEnvironment.getApplication());
        mainScreen();
        System.out.println("A-AFTER cache=" + RongUserInfoManager.getInstance().getUserInfoFromCache("u1"));
        receive(PRIVATE, "u1", "u1", "x");
        waitFor("n", () -> received("/cloud/app/unregister/getWatermarkByCompanyId"));
        idle();
        System.out.println("A-END rows=" + rows(conversationList()) + " log=" + backend.log.stream().filter(l -> l.contains("userInfo")).map(l -> l.replaceAll(".*(userId=u.).*", "$1")).toList());
    }

    @Test
    public void b() throws Exception {
        a();
    }
}

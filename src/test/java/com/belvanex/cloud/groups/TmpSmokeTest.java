package com.belvanex.cloud.groups;

import android.content.Intent;
import org.junit.Test;

public class TmpSmokeTest extends AreaTest {
    @Test
    public void msgNotice() throws Exception {
        signedIn("13800000001");
        start(com.belvanex.cloud.ui.workcloud.activity.MsgNoticeListActivity.class, new Intent());
        waitFor("msgList", () -> received("/cloud/app/utils/sysNotify/msgList"));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
    }
    @Test
    public void questionnaire() throws Exception {
        signedIn("13800000001");
        start(com.belvanex.cloud.ui.message.activity.QuestionnaireListActivity.class, new Intent());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500));
        System.out.println("DBG " + backend.log);
    }
    @Test
    public void groupMember() throws Exception {
        signedIn("13800000001");
        start(com.belvanex.cloud.ui.message.activity.GroupMemberActivity.class, new Intent().putExtra("targetId", "grp1"));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
    }
    static org.robolectric.shadows.ShadowLooper shadowOf(android.os.Looper l) { return org.robolectric.Shadows.shadowOf(l); }
}

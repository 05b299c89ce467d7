package com.belvanex.cloud.workcloud;

import android.app.Activity;
import android.content.Intent;
import org.junit.Test;
import static org.robolectric.Shadows.shadowOf;

public class ProbeScreensTest extends WebAppTest {
    void tryOpen(String label, Runnable call) {
        try {
            call.run();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Intent next = shadowOf(web).getNextStartedActivity();
            if (next == null) { System.out.println("PROBE " + label + " -> nothing"); return; }
            Activity a = start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
            for (int i = 0; i < 20; i++) { shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(50); }
            System.out.println("PROBE " + label + " -> " + a.getClass().getSimpleName() + " OK");
        } catch (Throwable t) {
            System.out.println("PROBE " + label + " FAIL " + t);
            StackTraceElement[] st = t.getStackTrace();
            for (int i = 0; i < Math.min(6, st.length); i++) System.out.println("PROBE    " + st[i]);
        }
    }

    @Test
    public void probe() throws Exception {
        grantLocation();
        grant(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        openApp("2019061003", WebBridgeTest.PUNCH);
        waitFor("tok", () -> received("/cloud/app/office/getThreeOfficeList") || true);
        tryOpen("SWITCH_POSITION", () -> page.htmlTransferAndroidView("SWITCH_POSITION"));
        tryOpen("SWITCH_POSITION_BY_GROUP", () -> page.htmlTransferAndroidView1("SWITCH_POSITION_BY_GROUP", ""));
        tryOpen("SWITCH_POSITION_BY_GROUP_SINGLE", () -> page.htmlTransferAndroidView1("SWITCH_POSITION_BY_GROUP_SINGLE", ""));
        tryOpen("SWITCH_DEPARTMENT_BY_GROUP", () -> page.htmlTransferAndroidView("SWITCH_DEPARTMENT_BY_GROUP"));
        tryOpen("SWITCH_MEMBER_BY_GROUP", () -> page.htmlTransferAndroidView("SWITCH_MEMBER_BY_GROUP"));
        tryOpen("SELECT_PARTICIPANT", () -> page.htmlTransferAndroidView1("SELECT_PARTICIPANT", ""));
        tryOpen("COUNT_SWITCH_DEPARTMENT", () -> page.htmlTransferAndroidView("COUNT_SWITCH_DEPARTMENT"));
        tryOpen("PERMISSION_SWITCH_DEPARTMENT_BY_GROUP", () -> page.htmlTransferAndroidView1("PERMISSION_SWITCH_DEPARTMENT_BY_GROUP", "2019061003"));
        tryOpen("SHOW_QUESTION_MAP", () -> page.htmlTransferAndroidView("SHOW_QUESTION_MAP"));
        tryOpen("SHOW_DEPARTMENT_MEMBER_DETAIL", () -> page.htmlTransferAndroidView1("SHOW_DEPARTMENT_MEMBER_DETAIL", "u2"));
        tryOpen("TAKE_PHOTO", () -> page.htmlTransferAndroidView("TAKE_PHOTO"));
        tryOpen("SHOW_ALBUM", () -> page.htmlTransferAndroidView("SHOW_ALBUM"));
        tryOpen("SEND_TO_CONTACTS", () -> page.htmlTransferAndroidView1("SEND_TO_CONTACTS", "%7B%22fileName%22%3A%22a.txt%22%7D"));
        tryOpen("GO_CERTIFICATION", () -> page.htmlTransferAndroidView("GO_CERTIFICATION"));
        tryOpen("ATTENDANCE_FACE_CLOCK", () -> page.htmlTransferAndroidView("ATTENDANCE_FACE_CLOCK"));
        tryOpen("AUTHEN_UPLOAD_JUST", () -> page.htmlTransferAndroidView("AUTHEN_UPLOAD_JUST"));
        tryOpen("SKYDRIVE_DOWNLOAD", () -> page.htmlTransferAndroidView1("SKYDRIVE_DOWNLOAD", "https%3A%2F%2Ffiles.example%2Fa.txt"));
        tryOpen("CALL_PHONE", () -> page.htmlTransferAndroidView1("CALL_PHONE", "13800000002"));
        tryOpen("ENTRY_INVITATION", () -> page.htmlTransferAndroidView1("ENTRY_INVITATION", "%7B%22type%22%3A%22jijcloud%22%7D"));
        tryOpen("GET_DEVICE_INFO", () -> page.htmlTransferAndroidView("getDeviceTypegetDeviceTypeAndMacAddress"));
        tryOpen("SWITCH_CHOCK_TYPE", () -> page.htmlTransferAndroidView("SWITCH_CHOCK_TYPE"));
        tryOpen("EXIT_TO_LOGIN", () -> page.htmlTransferAndroidView("EXIT_TO_LOGIN"));
    }
}

package com.belvanex.cloud.workcloud;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.mine.activity.FaceCollectGuideActivity;
import com.belvanex.cloud.ui.workcloud.activity.OutsidePunchClockActivity;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Punching attendance outside the office (OutsidePunchClockActivity, opened by the attendance page). */
public class OutsidePunchTest extends WebAppTest {
    OutsidePunchClockActivity punch;

    void openPunch(String attendanceId) throws Exception {
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        openApp("2019061003", "webpage/mods/h5/page/attendance/punchClock.html");
        page.htmlTransferAndroidView2("OUTSIDE_PUNCH_CLOCK", attendanceId, "2024-12-02", "2019061003");
        Intent intent = shadowOf(web).getNextStartedActivity();
        punch = start(OutsidePunchClockActivity.class, intent);
        waitFor("attendance group", () -> received("/cloud/app/attendance/getAttendanceById"));
        waitFor("upload token", () -> received("/cloud/app/file/uptoken"));
        // AMap's client answers the screen, its location listener, with a fix.
        punch.onLocationChanged(FenceMapTest.fix(22.5350, 113.9450));
    }

    void takePhoto() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the picker's double-tap guard
        punch.findViewById(R.id.iv_takePhoto).performClick();
        Intent camera = shadowOf(punch).getNextStartedActivityForResult().intent;
        File photo = new File(punch.getCacheDir(), "site.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        List<LocalMedia> shot = new ArrayList<>(List.of(LocalMedia.generateLocalMedia(punch, photo.getAbsolutePath())));
        shadowOf(punch).receiveResult(camera, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(shot)));
        // Qiniu's SDK first resolves its own upload hosts (not reachable here), which can take a while.
        for (int i = 0; i < 300 && punch.findViewById(R.id.iv_takePhoto).getVisibility() != View.GONE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertEquals("photo uploaded", View.GONE, punch.findViewById(R.id.iv_takePhoto).getVisibility());
    }

    @Test
    public void punchWithPlaceAndPhotoIsSaved() throws Exception {
        openPunch("ag1");
        assertEquals("深圳市南山区科技园路1号", ((TextView) punch.findViewById(R.id.tv_myPosition)).getText().toString());
        punch.findViewById(R.id.rel_punchClock).performClick();
        assertEquals("外勤打卡需要拍照！", ShadowToast.getTextOfLatestToast());
        takePhoto();
        ((EditText) punch.findViewById(R.id.et_remark)).setText("拜访客户");
        punch.findViewById(R.id.rel_punchClock).performClick();
        waitFor("punch saved", punch::isFinishing);
        String sent = lastRequest("/cloud/app/chockIn/saveOutChockInInfo");
        assertTrue(sent, sent.contains("longitudeNum=113.945") && sent.contains("chockInDescribe=拜访客户") && sent.contains("standardDate=2024-12-02"));
        assertTrue(sent, sent.contains("chockInSitePicUrl=https://files.example/compress_") && sent.contains("isFace=N"));
        assertEquals("javascript:reloadHtml()", last("reloadHtml"));
    }

    @Test
    public void secondPunchOfTheDayTellsThePageToReplace() throws Exception {
        backend.insert("outChockIns", server.Backend.map("userId", "u1", "standardDate", "2024-12-02"));
        openPunch("ag1");
        takePhoto();
        punch.findViewById(R.id.rel_punchClock).performClick();
        waitFor("refused", punch::isFinishing);
        assertEquals("javascript:goReplace()", last("goReplace"));
    }

    @Test
    public void groupWithFaceCheckAsksForTheFaceFirst() throws Exception {
        backend.find("attendanceGroups", "id", "ag1").put("isOpenFace", "Y");
        openPunch("ag1");
        takePhoto();
        punch.findViewById(R.id.rel_punchClock).performClick();
        assertEquals(FaceCollectGuideActivity.class.getName(), shadowOf(punch).getNextStartedActivity().getComponent().getClassName());
        assertFalse(received("/cloud/app/chockIn/saveOutChockInInfo"));
    }
}

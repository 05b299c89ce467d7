/*
 * Exercises the outside punch screen, from the attendance page's call through saving.
 * punchWithPhoto is the shared setup: it grants permissions, opens the screen from the page's
 * OUTSIDE_PUNCH_CLOCK call, gives it a fix, and checks that a punch without a photo is refused. It
 * then returns a camera result with a real JPEG. Each test taps punch once and checks one of four
 * outcomes: a saved punch, a goReplace call for a second punch that day, the face guide, or a tip
 * for a user without a face. Tests change backend records before the setup runs, because the
 * screen loads the group and uptoken while it opens.
 */
package com.belvanex.cloud.workcloud;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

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
    /**
     * Screen opened by punchWithPhoto, which each test uses after the setup returns.
     */
    OutsidePunchClockActivity punch;

    /** Opens the punch screen from the page with a place fix and a photo taken and uploaded. */
    void punchWithPhoto() throws Exception {
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        openPunchApp();
        // The page passes ag1, the date 2024-12-02 and 2019061003; the date comes back as
        // standardDate in the saved punch.
        page.htmlTransferAndroidView2("OUTSIDE_PUNCH_CLOCK", "ag1", "2024-12-02", "2019061003");
        punch = start(OutsidePunchClockActivity.class, shadowOf(web).getNextStartedActivity());
        // The group fetched here carries the isOpenFace flag that the face tests set beforehand.
        waitFor("attendance group and upload token", () -> received("/cloud/app/attendance/getAttendanceById") && received("/cloud/app/file/uptoken"));
        punch.onLocationChanged(fix(22.535, 113.945)); // AMap's client answers the screen, its listener
        assertEquals("深圳市南山区科技园路1号", text(punch.getWindow().getDecorView(), R.id.tv_myPosition));
        tap(punch.findViewById(R.id.rel_punchClock));
        assertEquals("外勤打卡需要拍照！", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the picker's double-tap guard
        tap(punch.findViewById(R.id.iv_takePhoto));
        Intent camera = shadowOf(punch).getNextStartedActivityForResult().intent;
        File photo = new File(punch.getCacheDir(), "site.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 40×30 JPEG is written because the screen compresses the photo before
            // uploading it; the saved URL later starts with compress_.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        List<LocalMedia> shot = new ArrayList<>(List.of(LocalMedia.generateLocalMedia(punch, photo.getPath())));
        // The result is built with PictureSelector's own helper, which takes an ArrayList, so the
        // screen reads it as a normal picker result.
        shadowOf(punch).receiveResult(camera, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(shot)));
        // The take-photo button is hidden once the photo is in place, which ends the setup.
        awaitSlow(() -> punch.findViewById(R.id.iv_takePhoto).getVisibility() == View.GONE);
    }

    @Test
    public void punchWithPlaceAndPhotoIsSaved() throws Exception {
        punchWithPhoto();
        ((EditText) punch.findViewById(R.id.et_remark)).setText("拜访客户");
        tap(punch.findViewById(R.id.rel_punchClock));
        waitFor("punch saved", punch::isFinishing);
        String sent = lastRequest("/cloud/app/chockIn/saveOutChockInInfo");
        // The saved form must hold longitude 113.945 from the fix, the remark, the page's date,
        // the compressed photo's URL, and isFace=N.
        assertTrue(sent, sent.contains("longitudeNum=113.945") && sent.contains("chockInDescribe=拜访客户") && sent.contains("standardDate=2024-12-02")
                && sent.contains("chockInSitePicUrl=https://files.example/compress_") && sent.contains("isFace=N"));
        // After saving, the page is told to reload.
        assertNotNull(last("reloadHtml"));
    }

    @Test
    public void secondPunchOfTheDayTellsThePageToReplace() throws Exception {
        // An outside punch already exists for u1 on 2024-12-02, the date the page passes, so this
        // tap is the second punch of that day.
        backend.insert("outChockIns", server.Backend.map("userId", "u1", "standardDate", "2024-12-02"));
        punchWithPhoto();
        tap(punch.findViewById(R.id.rel_punchClock));
        waitFor("refused", punch::isFinishing);
        // The screen closes without saving, and the page gets goReplace instead.
        assertNotNull(last("goReplace"));
    }

    @Test
    public void groupWithFaceCheckAsksForTheFaceFirst() throws Exception {
        backend.find("attendanceGroups", "id", "ag1").put("isOpenFace", "Y");
        backend.find("users", "id", "u1").put("faceStatus", 2); // an enrolled face
        punchWithPhoto();
        tap(punch.findViewById(R.id.rel_punchClock));
        // With face check on and a face enrolled, the tap starts the face guide and sends nothing
        // to the save endpoint.
        assertEquals(FaceCollectGuideActivity.class.getName(), shadowOf(punch).getNextStartedActivity().getComponent().getClassName());
        assertFalse(received("/cloud/app/chockIn/saveOutChockInInfo"));
    }

    @Test
    public void groupWithFaceCheckStopsAUserWithoutAFace() throws Exception {
        backend.find("attendanceGroups", "id", "ag1").put("isOpenFace", "Y");
        punchWithPhoto(); // the seeded user has no face enrolled
        tap(punch.findViewById(R.id.rel_punchClock));
        android.app.Dialog tip = dialog();
        // The title is compared through getString, so the test follows the resource text.
        assertEquals(punch.getString(R.string.str_fragment_mine_text27), text(tip.getWindow().getDecorView(), R.id.tv_sign_title));
        // Cancelling only closes the tip; no punch is sent.
        tap(tip.findViewById(R.id.btn_dialog_cancel));
        assertFalse(tip.isShowing());
        assertFalse(received("/cloud/app/chockIn/saveOutChockInInfo"));
    }
}

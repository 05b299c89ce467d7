/*
 * Exercises the camera screens reached from work-cloud tiles: the cloud-camera device list with
 * its live and recorded playback, and the patrol platform's organization tree with login, presets
 * and day playback. patrolTree binds a ReconnectService set up by Robolectric before it opens the
 * tile, and patrolCamera expands the tree three levels down to a camera. Other tests cover the
 * time helpers of both players and the failures when a cloud client or a platform config is
 * missing or unreachable. Checks read both the views and the backend's request log and tables.
 */
package com.belvanex.cloud.video;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belvanex.cloud.R;
import com.belvanex.cloud.study.StudyBase;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.dahua.activity.DeviceListActivity;
import com.belvanex.cloud.ui.dahua.activity.PlayOnlineActivity;
import com.belvanex.cloud.ui.dahua.activity.RecordListActivity;
import com.belvanex.cloud.ui.dahua.utils.TimeDataHelper;
import com.belvanex.cloud.ui.ubtech.activity.OrganizationTreeActivity;
import com.belvanex.cloud.ui.ubtech.push.ReconnectService;
import com.belvanex.cloud.ui.ubtech.utils.TimeUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The work cloud's camera screens: cloud cameras (云监控) and the patrol platform (巡逻监控). */
public class VideoTest extends StudyBase {
    /**
     * Polls the latest toast text until it matches this one.
     */
    private void toast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The patrol-camera tree as its work-cloud tile (巡逻监控) opens it, its reconnect service bound. */
    private OrganizationTreeActivity patrolTree() throws Exception {
        // A bind to ReconnectService from the app is answered with the binder of the service set
        // up here.
        Application app = RuntimeEnvironment.getApplication();
        ReconnectService service = Robolectric.setupService(ReconnectService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ReconnectService.class), service.onBind(null));
        return (OrganizationTreeActivity) workCloudTile("巡逻监控");
    }

    /**
     * Waits until the tree's list exists and has exactly n rows; the count grows as nodes expand.
     */
    private RecyclerView treeRows(OrganizationTreeActivity tree, int n) {
        waitFor(n + " rows", () -> {
            RecyclerView rv = tree.findViewById(R.id.recycle_view);
            return rv != null && rv.getAdapter().getItemCount() == n;
        });
        return tree.findViewById(R.id.recycle_view);
    }

    /**
     * Tapping the root gives 3 rows; tapping row then gives 4, and its first child sits at row +
     * 1, so row 1 leads to the camera at 2.
     */
    private Activity patrolCamera(OrganizationTreeActivity tree, int row) throws Exception {
        tap(item(treeRows(tree, 1), 0));
        tap(item(treeRows(tree, 3), row));
        tap(item(treeRows(tree, 4), row + 1));
        return follow(tree);
    }

    @Test
    public void watchCloudCamerasLiveAndRecorded() throws Exception {
        DeviceListActivity devices = (DeviceListActivity) workCloudTile("云监控");
        ListView channels = devices.findViewById(R.id.lv_device);
        // Both the adapter count and the laid-out children must be three, since getChildAt reads
        // views, not data.
        waitFor("channels", () -> channels.getAdapter().getCount() == 3 && channels.getChildCount() == 3);
        View gate = channels.getChildAt(0);
        assertEquals("前台-大门", text(gate, R.id.tv_channel_name));
        // The token the app keeps is the one the backend issued for kind camera.
        assertEquals(backend.all("dahuaTokens", "kind", "camera").get(0).get("token"), JJApp.getCameraToken());

        tap(gate.findViewById(R.id.tv_channel_live));
        Activity live = follow(devices);
        assertEquals(PlayOnlineActivity.class, live.getClass());
        // The live player is given the channel's device id in its intent.
        assertEquals("6J0BD47PAZ1F6A1", live.getIntent().getStringExtra("device_id"));

        tap(gate.findViewById(R.id.tv_channel_cloud));
        RecordListActivity records = (RecordListActivity) follow(devices);
        ListView list = records.findViewById(R.id.lv_record);
        // Hour-long cloud segments from midnight on.
        waitFor("segments", () -> list.getChildCount() > 0);
        String first = (String) list.getAdapter().getItem(0);
        // The first segment starts at midnight today and ends within the same hour.
        assertTrue(first, first.startsWith(LocalDate.now() + " 00:00:00 ~ " + LocalDate.now() + " 00:"));
        tapItem(list, 0);
        Activity playback = follow(records);
        // The player's range is the segment's length: from 00:00:00 to its end time.
        java.time.LocalTime end = java.time.LocalTime.parse(first.substring(first.lastIndexOf(' ') + 1));
        // The bar's max is that time in seconds: 00:59:59 gives 3599.
        assertEquals(end.toSecondOfDay(), ((SeekBar) playback.findViewById(R.id.sb_video_play)).getMax());
    }

    @Test
    public void watchPatrolCameraWithPresetsAndPlayback() throws Exception {
        OrganizationTreeActivity tree = patrolTree();
        Activity live = patrolCamera(tree, 1);
        // The platform login goes out with the patrol user name.
        assertTrue(lastRequest("/dss/login").contains("userName=patrol"));
        // The platform password is not stored; a closed session logs in again with the one kept in memory.
        assertEquals("", com.belvanex.cloud.ui.ubtech.utils.SPUtils.getString("password", ""));
        // The callback is handed the platform's session-closed code, as a push from the platform
        // would be.
        tree.callback(tree, null, com.android.business.common.PushMessageCode.DPSDK_CMD_CMS_CLOSE.getValue(), null, null);
        // Two logins carrying the in-memory password and a token must appear: the first one and
        // the one after the close.
        waitFor("logged in again", () -> backend.log.stream().filter(l -> l.contains("/dss/login") && l.contains("Patr0l!2024") && l.contains("token")).count() == 2);
        // For this camera the PTZ control is shown.
        assertEquals(View.VISIBLE, live.findViewById(R.id.tv_ptz).getVisibility());

        tap(live.findViewById(R.id.tv_presetPosition));
        // The preset dialog is found by its tag presetPosition.
        DialogFragment presets = (DialogFragment) ((FragmentActivity) live).getSupportFragmentManager().findFragmentByTag("presetPosition");
        waitFor("presets", () -> ((RecyclerView) presets.getView().findViewById(R.id.rv_preset_position)).getAdapter() != null);
        RecyclerView points = presets.getView().findViewById(R.id.rv_preset_position);
        assertEquals(2, points.getAdapter().getItemCount());
        View carPark = item(points, 1);
        assertEquals("停车场", text(carPark, R.id.tv_preset_position_name));
        tap(carPark.findViewById(R.id.tv_preset_position_name));
        // Picking 停车场 moves the camera there and gives the success toast.
        toast("云台位置设置成功");

        tap(live.findViewById(R.id.tv_playback));
        FragmentActivity playback = (FragmentActivity) follow(live);
        tap(playback.findViewById(R.id.tv_date));
        // The date picker is the first fragment on the playback screen.
        DialogFragment calendar = (DialogFragment) playback.getSupportFragmentManager().getFragments().get(0);
        waitFor("month marked", () -> received("/dss/records"));
        RecyclerView days = calendar.getView().findViewById(R.id.rv_calendar_days);
        View today = null;
        // Each calendar cell is checked; the last one showing today's day number is kept.
        for (int i = 0; i < days.getAdapter().getItemCount(); i++) {
            View cell = days.findViewHolderForAdapterPosition(i).itemView;
            if (text(cell, R.id.tv_item_calendar_date).equals(String.valueOf(LocalDate.now().getDayOfMonth()))) today = cell;
        }
        View day = today;
        waitFor("recorded today", () -> day.findViewById(R.id.iv_item_calendar_date_had_record).getVisibility() == View.VISIBLE);
        // dayStart is local midnight in epoch seconds; asked, taken before the tap, is the least
        // that the recorded length can be.
        long dayStart = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond(), asked = System.currentTimeMillis() / 1000;
        tap(day);
        SeekBar progress = playback.findViewById(R.id.sb_progress);
        // The bar's range is the length of the day's recordings, which the platform gives up to the moment it is asked.
        waitFor("the day's recordings", () -> progress.getMax() >= asked - dayStart && progress.getMax() <= System.currentTimeMillis() / 1000 - dayStart);
        // The records request names the camera's channel code.
        assertTrue(lastRequest("/dss/records").contains("chnSncode=1000021$1$0$0"));
    }

    @Test
    public void timeHelpersOfThePlayers() {
        // 3725 s is 1 h 2 min 5 s, so 01:02:05; 90000 s is 25 h and shows as 25:00:00 with the
        // hours not wrapped; getTimeHM gives 01:02:00 with the seconds dropped.
        assertEquals(List.of("01:02:05", "25:00:00", "01:02:00"),
                List.of(TimeDataHelper.getTimeHMS(3725), TimeUtils.getTimeHMS(90000), TimeUtils.getTimeHM(3725)));
        assertEquals(TimeDataHelper.getTimeHM(3725), TimeUtils.getTimeHM(3725));
        Calendar day = Calendar.getInstance();
        long start = TimeUtils.getStartTimeByDay(day), end = TimeDataHelper.getEndTimeByDay(day);
        // 86,399,999 ms is one day less one millisecond: start and end are the first and last
        // millisecond of the same day.
        assertEquals(86_399_999, end - start);
        assertEquals(TimeDataHelper.getStartTimeByDay(day), start);
    }

    @Test
    public void revokedCloudClientGetsNoToken() throws Exception {
        // With no cloud client row the token request fails, so the app shows its toast and lists
        // no channels.
        backend.table("dahuaClients").clear();
        DeviceListActivity devices = (DeviceListActivity) workCloudTile("云监控");
        toast("get_token_faild");
        assertEquals(0, ((ListView) devices.findViewById(R.id.lv_device)).getAdapter().getCount());
    }

    @Test
    public void patrolPlatformMissingOrUnreachable() throws Exception {
        // A changed address in the config makes the platform login fail.
        backend.table("atrisConfigs").get(0).put("ip", "10.20.0.15");
        patrolTree();
        toast("服务器登录失败");
        // With no config row at all, the tile reports that none is set up.
        backend.table("atrisConfigs").clear();
        patrolTree();
        toast("该公司未配置巡更平台");
        // The loader shown while the platform's settings load closes with the answer.
        assertFalse(com.belvanex.cloud.ui.base.BaseActivity.mLoadingView.isShowing());
    }

    @Test
    public void ptzOnlyForPtzCamerasAndPlayingStreams() throws Exception {
        // The camera at row 2 hides its PTZ control; the one at row 1 shows it.
        Activity gate = patrolCamera(patrolTree(), 2);
        assertEquals(View.INVISIBLE, gate.findViewById(R.id.tv_ptz).getVisibility());
        Activity robot = patrolCamera(patrolTree(), 1);
        // The play component here never reaches a played stream, so the PTZ pad stays shut.
        tap(robot.findViewById(R.id.tv_ptz));
        assertFalse(robot.findViewById(R.id.tv_ptz).isSelected());
        assertEquals(View.GONE, robot.findViewById(R.id.nestedScrollView).getVisibility());
    }
}

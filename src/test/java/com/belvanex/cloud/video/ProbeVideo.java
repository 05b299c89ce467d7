package com.belvanex.cloud.video;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belvanex.cloud.AppTest;
import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.dahua.activity.DeviceListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

public class ProbeVideo extends AppTest {
    static void dump(View v, String ind) {
        System.out.println(ind + v.getClass().getSimpleName() + " id=" + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "-") + " vis=" + v.getVisibility() + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }
    void settle() throws Exception { for (int i = 0; i < 20; i++) { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)); Thread.sleep(30); } }

    @Test
    public void cloud() throws Exception {
        signedIn("13800000001");
        DeviceListActivity d = start(DeviceListActivity.class, new Intent());
        ListView lv = d.findViewById(R.id.lv_device);
        waitFor("channels", () -> lv.getAdapter().getCount() == 3);
        View row = lv.getAdapter().getView(0, null, lv);
        row.findViewById(R.id.tv_channel_live).performClick();
        Activity live = follow(d);
        settle();
        dump(live.getWindow().getDecorView(), "");
        row.findViewById(R.id.tv_channel_cloud).performClick();
        Activity rec = follow(d);
        ListView rl = rec.findViewById(R.id.lv_record);
        waitFor("records", () -> rl.getAdapter().getCount() > 0);
        System.out.println("RECS " + rl.getAdapter().getCount() + " " + rl.getAdapter().getItem(0));
        rl.performItemClick(null, 0, 0);
        Activity pb = follow(rec);
        settle();
        dump(pb.getWindow().getDecorView(), "");
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        for (String l : backend.log) System.out.println("LOG " + l);
    }
}

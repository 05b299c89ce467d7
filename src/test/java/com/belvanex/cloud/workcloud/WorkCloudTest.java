package com.belvanex.cloud.workcloud;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.belvanex.cloud.AppTest;
import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.MainActivity;
import com.belvanex.cloud.ui.workcloud.WorkCloudNewFragment;
import com.belvanex.cloud.ui.workcloud.activity.WebH5Activity;

import org.junit.Test;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class WorkCloudTest extends AppTest {
    private MainActivity main;

    public static class Spy {
        @de.greenrobot.event.Subscribe(threadMode = de.greenrobot.event.ThreadMode.MainThread)
        public void on(com.belvanex.cloud.http.ResponseEvent e) { System.out.println("EVT " + e.type + " " + e.status + " " + e.success + " " + e.url + " " + e.msg); }
    }

    static void dump(android.view.View v, String ind) {
        System.out.println("DUMP " + ind + v.getClass().getSimpleName() + " id=" + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "-") + " vis=" + v.getVisibility() + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : ""));
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), ind + "  ");
    }

    @org.junit.After
    public void dumpLog() { for (String l : backend.log) System.out.println("LOG " + l); }

    private Fragment workCloudTab() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        de.greenrobot.event.EventBus.getDefault().register(new Spy());
        signedIn("13800000001");
        main = start(MainActivity.class, new Intent());
        waitFor("profile refresh", () -> received("/cloud/app/office/getThreeOfficeList"));
        dump(main.findViewById(R.id.mBottomNavigationBar), "");
        waitFor("work cloud tab", () -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof WorkCloudNewFragment));
        return main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof WorkCloudNewFragment).findFirst().get();
    }

    @Test
    public void appGridOpensWebApp() throws Exception {
        Fragment tab = workCloudTab();
        waitFor("apps", () -> received("/cloud/app/serviceModel/userModelService"));
        waitFor("counters", () -> ((TextView) tab.getView().findViewById(R.id.num_un_read)).getText().length() > 0);
        RecyclerView list = tab.getView().findViewById(R.id.work_cloud_recyclerview);
        waitFor("groups shown", () -> list.getAdapter().getItemCount() == 2);
        System.out.println("COUNTS " + ((TextView) tab.getView().findViewById(R.id.num_pending_approval)).getText()
          + " " + ((TextView) tab.getView().findViewById(R.id.num_backlog)).getText() + " " + ((TextView) tab.getView().findViewById(R.id.num_un_read)).getText());
        list.measure(0, 0); list.layout(0, 0, 720, 2000);
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(0);
        GridView grid = h.itemView.findViewById(R.id.item_work_cloud_gridview);
        grid.performItemClick(null, 0, 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Activity web = follow(main);
        assertEquals(WebH5Activity.class, web.getClass());
        android.webkit.WebView wv = (android.webkit.WebView) ((android.view.ViewGroup) web.findViewById(R.id.fl_web_h5)).getChildAt(0);
        System.out.println("URL " + shadowOf(wv).getLastLoadedUrl());
    }
}

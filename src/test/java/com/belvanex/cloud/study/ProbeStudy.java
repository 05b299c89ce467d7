package com.belvanex.cloud.study;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belvanex.cloud.AppTest;
import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.MainActivity;
import com.belvanex.cloud.ui.studybar.fragment.StudyBarFragment;

import org.junit.Test;

import static org.robolectric.Shadows.shadowOf;

public class ProbeStudy extends AppTest {
    static void dump(View v, String ind) {
        System.out.println(ind + v.getClass().getSimpleName() + " id=" + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "-") + " vis=" + v.getVisibility() + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }
    void settle() throws Exception { for (int i = 0; i < 20; i++) { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)); Thread.sleep(30); } }

    @Test
    public void tab() throws Exception {
        signedIn("13800000001");
        MainActivity main = start(MainActivity.class, new Intent());
        waitFor("home", () -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof com.belvanex.cloud.ui.message.HomeFragment));
        ViewGroup tabs = main.findViewById(R.id.MainActivity_navigationBar).findViewById(R.id.bottom_navigation_bar_item_container);
        tabs.getChildAt(2).performClick();
        waitFor("study tab", () -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof StudyBarFragment));
        waitFor("list", () -> received("/cloudTraining/live/findAllList"));
        settle();
        Fragment f = main.getSupportFragmentManager().getFragments().stream().filter(x -> x instanceof StudyBarFragment).findFirst().get();
        dump(f.getView(), "");
        for (String l : backend.log) System.out.println("LOG " + l);
    }

    Fragment tabFrag(MainActivity main) throws Exception {
        waitFor("home", () -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof com.belvanex.cloud.ui.message.HomeFragment));
        ViewGroup tabs = main.findViewById(R.id.MainActivity_navigationBar).findViewById(R.id.bottom_navigation_bar_item_container);
        tabs.getChildAt(2).performClick();
        waitFor("study tab", () -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof StudyBarFragment));
        return main.getSupportFragmentManager().getFragments().stream().filter(x -> x instanceof StudyBarFragment).findFirst().get();
    }

    @Test
    public void live() throws Exception {
        signedIn("13800000001");
        com.belvanex.cloud.ui.JJApp.getInstance().setupVendor();
        MainActivity main = start(MainActivity.class, new Intent());
        Fragment f = tabFrag(main);
        androidx.recyclerview.widget.RecyclerView rv = f.getView().findViewById(R.id.study_live_recyclerview);
        waitFor("lives", () -> rv.getAdapter().getItemCount() > 0);
        rv.measure(0, 0); rv.layout(0, 0, 720, 2000);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        android.app.Activity live = follow(main);
        settle();
        androidx.viewpager.widget.ViewPager vp = live.findViewById(R.id.live_viewpager);
        vp.setCurrentItem(1);
        settle();
        vp.setCurrentItem(2);
        settle();
        vp.setCurrentItem(3);
        settle();
        dump(live.getWindow().getDecorView(), "");
        for (String l : backend.log) if (l.contains("Training")) System.out.println("LOG " + l);
        System.out.println("NEXT " + shadowOf(live).getNextStartedActivity());
    }
}

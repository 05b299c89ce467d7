package com.belvanex.cloud.study;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belvanex.cloud.AppTest;
import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.MainActivity;
import com.belvanex.cloud.ui.studybar.fragment.StudyBarFragment;
import com.belvanex.cloud.view.SwipeRecyclerView;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

public abstract class StudyBase extends AppTest {
    protected MainActivity main;

    /** The study tab (third of the four tabs) of a returning user, as the app starts it. */
    protected Fragment studyTab() throws Exception {
        signedIn("13800000001");
        // A returning user's start sets up the vendor SDKs (RTC engine) in JJApp.onCreate; this app was made before signedIn.
        JJApp.getInstance().setupVendor();
        main = start(MainActivity.class, new Intent());
        // The profile reply rebuilds the tab bar before it asks for the company tree.
        waitFor("profile applied", () -> received("/cloud/app/office/getThreeOfficeList"));
        idle(100);
        ViewGroup tabs = main.findViewById(R.id.MainActivity_navigationBar).findViewById(R.id.bottom_navigation_bar_item_container);
        tabs.getChildAt(2).performClick();
        waitFor("study tab", () -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof StudyBarFragment));
        return main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof StudyBarFragment).findFirst().get();
    }

    protected static RecyclerView list(View root, int id) {
        View v = root.findViewById(id);
        return v instanceof SwipeRecyclerView ? ((SwipeRecyclerView) v).getRecyclerView() : (RecyclerView) v;
    }

    protected void waitItems(RecyclerView rv, int n) {
        // Paged lists end in a footer row.
        waitFor(n + " items", () -> rv.getAdapter() != null
                && rv.getAdapter().getItemCount() - (rv.getAdapter() instanceof ConcatAdapter ? 1 : 0) == n);
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 720, 4000);
    }

    protected static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    protected View item(RecyclerView rv, int pos) {
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    protected void idle(long ms) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    protected Fragment page(FragmentActivity a, int pagerId, int index) {
        ViewPager vp = a.findViewById(pagerId);
        vp.setCurrentItem(index);
        idle(400);
        return (Fragment) vp.getAdapter().instantiateItem(vp, index);
    }
}

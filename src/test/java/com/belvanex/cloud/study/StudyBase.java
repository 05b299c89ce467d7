package com.belvanex.cloud.study;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belvanex.cloud.AppTest;
import com.belvanex.cloud.R;
import com.belvanex.cloud.models.workcloud.WorkCloudModeBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.MainActivity;
import com.belvanex.cloud.ui.studybar.activity.CourseDetailActivity;
import com.belvanex.cloud.ui.studybar.activity.StudyPlanDetailActivity;
import com.belvanex.cloud.ui.studybar.activity.StudyPlanListActivity;
import com.belvanex.cloud.ui.studybar.fragment.StudyBarFragment;
import com.belvanex.cloud.ui.workcloud.WorkCloudNewFragment;
import com.belvanex.cloud.view.SwipeRecyclerView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** The main screen of the admin 张明 as the app starts it, and the taps that lead from it to the study and video screens. */
public abstract class StudyBase extends AppTest {
    protected MainActivity main;

    /** The five-tab main screen of a returning user, once the start's profile refresh is in. */
    protected MainActivity mainScreen() throws Exception {
        signedIn("13800000001");
        // A returning user's start sets up the vendor SDKs (RTC engine) in JJApp.onCreate; this app was made before signedIn.
        JJApp.getInstance().setupVendor();
        main = start(MainActivity.class, new Intent());
        // The profile reply rebuilds the tab bar before it asks for the company tree.
        waitFor("profile applied", () -> received("/cloud/app/office/getThreeOfficeList"));
        // The profile reply rebuilds the tab bar: the start's requests settle before a tab is tapped.
        waitFor("the start's requests", () -> {
            int n = backend.log.size();
            idle(300);
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            return n == backend.log.size();
        });
        return main;
    }

    /** The study tab (学吧) of the main screen. */
    protected Fragment studyTab() throws Exception {
        mainScreen();
        tapTab(main, "学吧");
        waitFor("study tab", () -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof StudyBarFragment));
        return main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof StudyBarFragment).findFirst().get();
    }

    /** Taps the work-cloud tab's tile that shows this label (the main screen started first if need be) and returns the screen it opens. */
    protected Activity workCloudTile(String label) throws Exception {
        if (main == null) {
            mainScreen();
            tapTab(main, "工作云");
        }
        GridView[] grid = {null};
        int[] at = {-1};
        waitFor("tile " + label, () -> {
            Fragment cloud = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof WorkCloudNewFragment).findFirst().orElse(null);
            RecyclerView groups = cloud == null || cloud.getView() == null ? null : cloud.getView().findViewById(R.id.work_cloud_recyclerview);
            for (int g = 0; groups != null && groups.getAdapter() != null && g < groups.getAdapter().getItemCount(); g++) {
                // The groups are scrolled through as a user looks for the tile.
                groups.scrollToPosition(g);
                idle(50);
                RecyclerView.ViewHolder row = groups.findViewHolderForAdapterPosition(g);
                GridView tiles = row == null ? null : row.itemView.findViewById(R.id.item_work_cloud_gridview);
                for (int i = 0; tiles != null && tiles.getAdapter() != null && i < tiles.getAdapter().getCount(); i++) {
                    // A tile shows its service's remarks (WorkCloudModeAdapter).
                    if (label.equals(((WorkCloudModeBean.ServiceModelsBean.ServiceModelBean) tiles.getAdapter().getItem(i)).getRemarks())) {
                        grid[0] = tiles;
                        at[0] = i;
                        return true;
                    }
                }
            }
            return false;
        });
        tapItem(grid[0], at[0]);
        return follow(main);
    }

    /** The study plan list as its work-cloud tile opens it. */
    protected StudyPlanListActivity plans;

    /** Opens the open plan at this index of the study plan list and joins it. */
    protected StudyPlanDetailActivity joinStudyPlan(int index) throws Exception {
        plans = (StudyPlanListActivity) workCloudTile("学习计划");
        RecyclerView open = list(page(plans, R.id.training_plan_viewpager, 0).getView(), R.id.plan_recyclerview);
        waitItems(open, 2);
        tap(item(open, index));
        StudyPlanDetailActivity plan = (StudyPlanDetailActivity) follow(plans);
        join(plan);
        return plan;
    }

    /** Opens the course at this index of the study bar's course list and joins it. */
    protected CourseDetailActivity openCourse(int index) throws Exception {
        RecyclerView courses = list(studyTab().getView(), R.id.study_course_recyclerview);
        waitItems(courses, 3);
        tap(item(courses, index));
        CourseDetailActivity course = (CourseDetailActivity) follow(main);
        join(course);
        return course;
    }

    /** Taps 加入学习 once a course or plan shows its sign-up state, and waits until it is joined. */
    protected void join(Activity detail) {
        waitFor("sign-up state", () -> detail.findViewById(R.id.join_study_layout).getVisibility() == View.VISIBLE);
        tap(detail.findViewById(R.id.join_study_tv));
        waitFor("joined", () -> detail.findViewById(R.id.evaluate_iv).getVisibility() == View.VISIBLE);
    }

    /** The stages of a plan's catalogue page, once this many are listed. */
    protected RecyclerView planStages(FragmentActivity plan, int count) {
        RecyclerView stages = list(page(plan, R.id.course_viewpager, 1).getView(), R.id.plan_catalogue_recyclerview);
        idle(600);
        waitItems(stages, count);
        return stages;
    }

    protected static RecyclerView list(View root, int id) {
        View v = root.findViewById(id);
        return v instanceof SwipeRecyclerView ? ((SwipeRecyclerView) v).getRecyclerView() : (RecyclerView) v;
    }

    protected void waitItems(RecyclerView rv, int n) {
        // Paged lists end in a footer row.
        waitFor(n + " items", () -> rv.getAdapter() != null
                && rv.getAdapter().getItemCount() - (rv.getAdapter() instanceof ConcatAdapter ? 1 : 0) == n);
        idle(100);
    }

    protected static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    /** The row at this position, scrolled into view and laid out. */
    protected View item(RecyclerView rv, int pos) {
        rv.scrollToPosition(pos);
        waitFor("row " + pos, () -> {
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
            return h != null && !rv.isLayoutRequested() && !h.itemView.isLayoutRequested();
        });
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    protected void idle(long ms) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Taps the screen's tab (SmartTabLayout) at this index and returns the page it shows. */
    protected Fragment page(FragmentActivity a, int pagerId, int index) {
        ViewPager vp = a.findViewById(pagerId);
        tap(tabStrip((ViewGroup) vp.getParent()).getTabAt(index));
        // The pager slides to the page frame by frame; no frames are drawn here, so each frame's scroll step runs as drawing would run it.
        waitFor("page " + index, () -> {
            vp.computeScroll();
            return vp.getWidth() > 0 && vp.getScrollX() == index * vp.getWidth();
        });
        idle(400);
        return (Fragment) vp.getAdapter().instantiateItem(vp, index);
    }

    private static SmartTabLayout tabStrip(ViewGroup in) {
        for (int i = 0; i < in.getChildCount(); i++) if (in.getChildAt(i) instanceof SmartTabLayout) return (SmartTabLayout) in.getChildAt(i);
        if (in.getParent() instanceof ViewGroup) return tabStrip((ViewGroup) in.getParent());
        throw new AssertionError("no tab strip");
    }
}

/*
 * Shows three study-plan list pages in a swipeable ViewPager, with a SmartTabLayout strip above
 * it. initData runs setup in a fixed order. initFragments fills the parallel fragmentList and
 * titles lists. initAdapter hands fragmentList to the pager adapter and links the tab strip. Each
 * fragment then receives a finishStatus argument of 1, 2 or 3 that matches its tab position. The
 * inner adapter reads the activity's titles list directly, so both lists must stay the same length
 * and order.
 */
package com.belvanex.cloud.ui.studybar.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.base.BaseFragment;
import com.belvanex.cloud.ui.studybar.fragment.StudyPlanCompletedFragment;
import com.belvanex.cloud.ui.studybar.fragment.StudyPlanInCompleteFragment;
import com.belvanex.cloud.ui.studybar.fragment.StudyPlanOverdueFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

public class StudyPlanListActivity extends BaseActivity {

    private final static String TAG = StudyPlanListActivity.class.getSimpleName();
    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.training_plan_tablayout)
    SmartTabLayout training_plan_tablayout;
    @BindView(R.id.training_plan_viewpager)
    ViewPager study_plan_viewpager;


    private StudyPlanPagerAdapter studyPlanPagerAdapter;

    /**
     * Shared with the adapter by reference: index i here is page i, and titles holds that page's
     * tab label at the same index.
     */
    private List<BaseFragment> fragmentList = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private StudyPlanInCompleteFragment inCompleteFragment;
    private StudyPlanCompletedFragment completedFragment;
    private StudyPlanOverdueFragment overdueFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_training_plan_list;
    }




    /**
     * Bound through the ButterKnife binding class; it simply closes the screen.
     */
    @OnClick(R.id.back_rl)
    public void back() {
        finish();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        title_tv.setText("学习计划");
        initFragments();
        initAdapter();
        // initFragments has just assigned all three fragments, so each of these checks passes; the
        // status numbers 1, 2 and 3 follow the tab order of inCompleteFragment, completedFragment
        // and overdueFragment.
        if (inCompleteFragment != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("finishStatus", 1);

            inCompleteFragment.setArguments(bundle);
        }
        if (completedFragment != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("finishStatus", 2);

            completedFragment.setArguments(bundle);
        }
        if (overdueFragment != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("finishStatus", 3);

            overdueFragment.setArguments(bundle);
        }
    }

    private void initFragments() {
        inCompleteFragment = new StudyPlanInCompleteFragment();
        completedFragment = new StudyPlanCompletedFragment();
        overdueFragment = new StudyPlanOverdueFragment();

        fragmentList.add(inCompleteFragment);
        fragmentList.add(completedFragment);
        fragmentList.add(overdueFragment);

        titles.add("未完成");
        titles.add("已完成");
        titles.add("已逾期");
    }


    private void initAdapter() {
        studyPlanPagerAdapter = new StudyPlanPagerAdapter(getSupportFragmentManager(), StudyPlanListActivity.this, fragmentList);
        study_plan_viewpager.setAdapter(studyPlanPagerAdapter);
        // Keeps one page alive on each side of the current one, so with three tabs, showing the
        // middle page keeps all three in memory.
        study_plan_viewpager.setOffscreenPageLimit(1);
        study_plan_viewpager.setCurrentItem(0);
        // Must come after setAdapter, since the tab strip builds its tabs from the pager's adapter
        // and its page titles.
        training_plan_tablayout.setViewPager(study_plan_viewpager);
    }


    /**
     * Serves the pre-built fragments; FragmentPagerAdapter calls getItem only for positions whose
     * fragment its FragmentManager does not already hold.
     */
    class StudyPlanPagerAdapter extends FragmentPagerAdapter {
        private List<BaseFragment> fragments;
        private Context context;


        public StudyPlanPagerAdapter(FragmentManager fragmentManager, Context context, List<BaseFragment> fragments) {
            super(fragmentManager);
            this.context = context;
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return null == fragments ? 0 : fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Reads the outer activity's titles, so a position at or beyond titles.size() throws
            // IndexOutOfBoundsException.
            return titles.get(position);
        }
    }


}

/*
 * Lists training plans in three swipeable tabs, each a separate TrainingPlanListFragment that
 * differs only by the finishStatus argument it receives. initData sets the title, hides the bottom
 * line, builds the fragments and titles, and links the pager and tab strip. It then hands out
 * statuses 1, 2 and 3 in tab order. The screen inflates the same layout as StudyPlanListActivity,
 * and its inner adapter reads the activity's titles list, so fragments and titles must stay in
 * step.
 */
package com.belvanex.cloud.ui.studybar.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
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
import com.belvanex.cloud.ui.studybar.fragment.TrainingPlanListFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 培训计划列表页面
 */
public class TrainingPlanListActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView title_tv;
    /**
     * A divider in the shared layout; initData hides it on this screen.
     */
    @BindView(R.id.bottom_line)
    View bottom_line;
    @BindView(R.id.training_plan_tablayout)
    SmartTabLayout training_plan_tablayout;
    @BindView(R.id.training_plan_viewpager)
    ViewPager training_plan_viewpager;

    private TraningPlanPagerAdapter traningPlanPagerAdapter;
    /**
     * Three instances of one fragment class; only their finishStatus argument tells them apart.
     */
    private TrainingPlanListFragment notSignUpFragment;
    private TrainingPlanListFragment onGoingFragment;
    private TrainingPlanListFragment completedFragment;

    private final static String TAG = TrainingPlanListActivity.class.getSimpleName();
    private List<BaseFragment> fragmentList = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_training_plan_list;
    }


    @OnClick(R.id.back_rl)
    public void back() {
        finish();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        title_tv.setText("培训计划");
        bottom_line.setVisibility(View.GONE);
        initFragments();
        initAdapter();
        // Each fragment was just created in initFragments, so these checks pass. notSignUpFragment
        // gets 1, onGoingFragment 2 and completedFragment 3, matching the tab titles at the same
        // positions.
        if (notSignUpFragment != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("finishStatus", 1);

            notSignUpFragment.setArguments(bundle);
        }
        if (onGoingFragment != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("finishStatus", 2);

            onGoingFragment.setArguments(bundle);
        }
        if (completedFragment != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("finishStatus", 3);

            completedFragment.setArguments(bundle);
        }
    }

    private void initFragments() {
        notSignUpFragment = new TrainingPlanListFragment();
        onGoingFragment = new TrainingPlanListFragment();
        completedFragment = new TrainingPlanListFragment();

        fragmentList.add(notSignUpFragment);
        fragmentList.add(onGoingFragment);
        fragmentList.add(completedFragment);

        titles.add("未报名");
        titles.add("参与中");
        titles.add("已结束");
    }


    private void initAdapter() {
        traningPlanPagerAdapter = new TraningPlanPagerAdapter(getSupportFragmentManager(), TrainingPlanListActivity.this, fragmentList);
        training_plan_viewpager.setAdapter(traningPlanPagerAdapter);
        // One page is kept alive on each side, so all three lists stay loaded while the middle tab
        // shows.
        training_plan_viewpager.setOffscreenPageLimit(1);
        training_plan_viewpager.setCurrentItem(0);
        // Linked after setAdapter so the strip can read the adapter's page count and titles.
        training_plan_tablayout.setViewPager(training_plan_viewpager);
    }


    class TraningPlanPagerAdapter extends FragmentPagerAdapter {
        private List<BaseFragment> fragments;
        private Context context;


        public TraningPlanPagerAdapter(FragmentManager fragmentManager, Context context, List<BaseFragment> fragments) {
            super(fragmentManager);
            this.context = context;
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int i) {
            // Returns the pre-built instance; the FragmentManager asks for a position only when it
            // does not already hold that page's fragment.
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            // fragments is the activity's list, created non-null, so this returns its size, three
            // once initFragments has run.
            return null == fragments ? 0 : fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A position beyond titles throws IndexOutOfBoundsException, so every fragment added
            // needs a title added at the same index.
            return titles.get(position);
        }
    }

}

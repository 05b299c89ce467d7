/*
 * Shows three tabs of dynamics (my posts, my follows and department posts) as fragments in a
 * ViewPager under a SmartTabLayout strip. initData first fills fragmentList and titles in matching
 * order, then builds the pager adapter over them. The adapter returns fragments by position and
 * reads tab titles from the activity's titles list, so the two lists must stay the same length and
 * order.
 */
package com.belvanex.cloud.ui.colleague.activity;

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
import com.belvanex.cloud.ui.colleague.fragment.DepartmentDynamicFragment;
import com.belvanex.cloud.ui.colleague.fragment.MyDynamicFragment;
import com.belvanex.cloud.ui.colleague.fragment.MyFollowFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的动态页面
 */

public class MyDynamicActivity extends BaseActivity {

    private static final String TAG = "MyDynamicActivity";
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.my_dynamic_tablayout)
    SmartTabLayout my_dynamic_tablayout;
    @BindView(R.id.my_dynamic_viewpager)
    ViewPager my_dynamic_viewpager;

    private List<BaseFragment> fragmentList = new ArrayList<>();
    private MyDynamicFragment myDynamicFragment;
    private MyFollowFragment myFollowFragment;
    private DepartmentDynamicFragment departmentDynamicFragment;

    /**
     * Tab labels, indexed by the same positions as fragmentList.
     */
    private List<String> titles = new ArrayList<>();
    private MyDynamicPagerAdapter myDynamicPagerAdapter;

    @OnClick(R.id.titleBar_back)
    public void back() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_dynamic;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        title_tv.setText("动态");
        initFragments();
        initAdapter();
    }

    /**
     * 初始化Fragments
     * */
    private void initFragments() {
        myDynamicFragment = new MyDynamicFragment();
        myFollowFragment = new MyFollowFragment();
        departmentDynamicFragment=new DepartmentDynamicFragment();
        fragmentList.add(myDynamicFragment);
        fragmentList.add(myFollowFragment);
        fragmentList.add(departmentDynamicFragment);
        titles.add("我的动态");
        titles.add("我的关注");
        titles.add("部门动态");
    }

    /**
     * 初始化Adapter
     * */
    private void initAdapter() {
        myDynamicPagerAdapter = new MyDynamicPagerAdapter(getSupportFragmentManager(), this, fragmentList);
        // Keeps one page on each side alive, so with three tabs the middle page holds all three.
        my_dynamic_viewpager.setOffscreenPageLimit(1);//预加载
        my_dynamic_viewpager.setAdapter(myDynamicPagerAdapter);
        my_dynamic_viewpager.setCurrentItem(0);
        // Bound last, after the adapter and the first page are set, because the strip takes its
        // tabs from the pager's adapter.
        my_dynamic_tablayout.setViewPager(my_dynamic_viewpager);
    }

    /**
     * Not static, so getPageTitle can read the activity's titles list.
     */
    class MyDynamicPagerAdapter extends FragmentPagerAdapter {

        private Context context;//上下文
        private List<BaseFragment> fragments;//需要展示的fragment

        public MyDynamicPagerAdapter(FragmentManager fm, Context c, List<BaseFragment> fragments) {
            super(fm);
            context = c;
            this.fragments = fragments;

        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // A null list gives zero pages.
            return null == fragments ? 0 : fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

}

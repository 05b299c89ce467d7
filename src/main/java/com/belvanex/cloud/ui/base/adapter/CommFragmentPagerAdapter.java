/*
 * Feeds a ViewPager from a fragment list supplied by the caller, with optional tab titles taken by
 * position. A null fragment list gives zero pages.
 */
package com.belvanex.cloud.ui.base.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * @descri：ViewPager适配器
 */
public class CommFragmentPagerAdapter extends FragmentPagerAdapter{
    private List<Fragment> fragmentList;
    private List<String> tabs;

    public CommFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> tabs) {
        super(fm);
        this.fragmentList = fragmentList;
        this.tabs = tabs;
    }

    @Override
    public int getCount() {
        return null == fragmentList ? 0 : fragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the caller's fragment instance, so the list must not change order while the
        // pager uses it.
        return null == fragmentList ? null : fragmentList.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // A null or empty tabs list gives no titles; a tabs list shorter than the fragment list
        // throws IndexOutOfBoundsException at the later positions.
        if (null != tabs && tabs.size()!=0){
            return tabs.get(position);
        }
        else
            return null;
    }
}

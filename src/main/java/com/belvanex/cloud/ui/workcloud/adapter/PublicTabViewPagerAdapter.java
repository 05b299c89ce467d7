/*
 * Supplies a ViewPager with pages from a fragment list, each paired with the title at the same
 * index in a title list.
 */
package com.belvanex.cloud.ui.workcloud.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fragments with their tab titles, matched by index.
 */
public class PublicTabViewPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragments;
    private final List<String> mTitles;

    public PublicTabViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // The fragment manager may already hold a fragment for this position, in which case it is
        // reused without calling this method.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list gives zero pages.
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null title list, or one shorter than the page list, gives a null title for the
        // positions it does not cover.
        return mTitles != null && position < mTitles.size() ? mTitles.get(position) : null;
    }
}

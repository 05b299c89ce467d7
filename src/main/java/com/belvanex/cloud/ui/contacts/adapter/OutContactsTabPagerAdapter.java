/*
 * Feeds a FragmentPagerAdapter from a fixed list of fragments and a list of tab titles, one page
 * per fragment.
 */
package com.belvanex.cloud.ui.contacts.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class OutContactsTabPagerAdapter extends FragmentPagerAdapter {
    private FragmentManager mFragmentManager;
    private List<Fragment> mFragments;
    private List<String> mTitles;

    public OutContactsTabPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles wrap around when there are fewer titles than fragments: with five fragments and
        // three titles, page 4 shows title 1; an empty title list makes the modulo throw.
        return mTitles.get(position % mTitles.size());
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Fragments already nested in a parent fragment are not added by the pager; null is
        // returned for them.
        if (mFragments.get(position).getParentFragment() == null) {
            return super.instantiateItem(container, position);
        } else {
            return null;
        }
    }
}

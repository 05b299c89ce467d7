/*
 * Hosts three contact pages in a ViewPager with matching tabs. initData first builds the page
 * fragments into fragmentList. It then hands that same list to a FragmentAdapter on the child
 * fragment manager and links the TabLayout to the pager, so tab labels come from getPageTitle.
 * onResume recolours the status bar each time the fragment resumes.
 */
package com.belvanex.cloud.ui.contacts;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.base.BaseFragment;
import com.belvanex.cloud.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class ContactsNewFragment extends BaseFragment {
    private static String TAG = "ContactsNewFragment";
    @BindView(R.id.contact_tablayout)
    TabLayout contact_tablayout;
    @BindView(R.id.contact_viewpager)
    ViewPager contact_viewpager;
    private FragmentManager fragmentManager;
    private MyCompaniesFragment myCompaniesFragment;
    private MyFriendFragment myFriendFragment;
    private MyGroupsFragment myGroupsFragment;

    /**
     * Shared by reference with fragmentAdapter, so its order decides page order and must line up
     * with the adapter's title array.
     */
    private List<BaseFragment> fragmentList = new ArrayList<>();
    private FragmentAdapter fragmentAdapter;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Must run before the adapter is built, because the adapter reads this list's size through
        // getCount.
        initFragments();
        // The child manager is used because the pages are nested inside this fragment.
        fragmentManager = getChildFragmentManager();

        contact_tablayout.setTabMode(TabLayout.MODE_FIXED);
        fragmentAdapter = new FragmentAdapter(fragmentManager,fragmentList);
        contact_viewpager.setAdapter(fragmentAdapter);
        contact_tablayout.setupWithViewPager(contact_viewpager);
        contact_tablayout.setTabsFromPagerAdapter(fragmentAdapter);

    }

    private void initFragments(){
        myCompaniesFragment = new MyCompaniesFragment();
        myFriendFragment = new MyFriendFragment();
        myGroupsFragment = new MyGroupsFragment();
        // Clearing first keeps exactly three entries if initData runs again, instead of appending
        // a second set.
        fragmentList.clear();
        fragmentList.add(myCompaniesFragment);
        fragmentList.add(myFriendFragment);
        fragmentList.add(myGroupsFragment);

    }

    @Override
    public void onResume() {
        super.onResume();
        StatusBarUtil.setStatusBarColor(getActivity(), R.color.contacts_status_bar);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_contacts_new;
    }
    public class FragmentAdapter extends FragmentPagerAdapter {
        private List<BaseFragment> fragmentList;
        /**
         * getPageTitle indexes this array by position, so there must be at least as many titles as
         * list entries. With three pages, positions 0 to 2 map in order.
         */
        private String[] title = {"组织架构","我的好友","我的群聊"};
        public FragmentAdapter(FragmentManager fm, List<BaseFragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList==null? 0 : fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }
    }
}

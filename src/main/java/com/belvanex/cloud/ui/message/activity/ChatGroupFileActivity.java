/*
 * Screen with two swipeable pages, a file list and an image list, which are linked to a TabLayout.
 * initData builds the fragments, wraps them in the inner pager adapter with a matching title
 * array, attaches the adapter to the ViewPager and then links the tabs. The Intent extra "isFile"
 * picks the starting tab, and the back row finishes the activity.
 */
package com.belvanex.cloud.ui.message.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.message.fragment.GroupFileFragment;
import com.belvanex.cloud.ui.message.fragment.GroupImageFragment;

import java.util.ArrayList;
import java.util.List;

public class ChatGroupFileActivity extends BaseActivity {

    /**
     * These fields are filled by ChatGroupFileActivity_ViewBinding, so they are usable in initData
     * but become null after unbind.
     */
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.myTableLayout)
    TabLayout myTableLayout;
    @BindView(R.id.myViewPager)
    ViewPager myViewPager;


    @Override
    public int getLayoutId() {
        return R.layout.activity_group_file;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        title_tv.setText("群文件");
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new GroupFileFragment());
        fragmentList.add(new GroupImageFragment());
        // The titles follow the fragment order: index 0 belongs to GroupFileFragment and index 1
        // to GroupImageFragment.
        TitleFragmentPagerAdapter myPagerAdapter = new TitleFragmentPagerAdapter(getSupportFragmentManager(), fragmentList, new String[]{"文件","图片"});
        myViewPager.setAdapter(myPagerAdapter);

        // Must come after setAdapter, because setupWithViewPager builds its tabs from the
        // adapter's page count and titles.
        myTableLayout.setupWithViewPager(myViewPager);

        // A missing extra defaults to true and opens the file tab (index 0); only an explicit
        // false opens the image tab (index 1).
        if(getIntent().getBooleanExtra("isFile",true)){
            myTableLayout.getTabAt(0).select();
        }else{
            myTableLayout.getTabAt(1).select();
        }
    }

    @OnClick(R.id.ll_back)
    void finishCurrentView() {
        finish();
    }

    /**
     * Returns the fragments and titles it was given, with index i mapping to both
     * mFragmentList.get(i) and titles[i].
     */
    class TitleFragmentPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> mFragmentList;
        private String[] titles;

        public TitleFragmentPagerAdapter(FragmentManager fm, List<Fragment> mFragmentList, String[] titles) {
            super(fm);
            this.mFragmentList = mFragmentList;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public Fragment getItem(int i) {
            // An index at or past the list size falls back to the first fragment instead of
            // throwing.
            return i < mFragmentList.size() ? mFragmentList.get(i) : mFragmentList.get(0);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // When titles is null or empty, every page gets a null title.
            if (titles != null && titles.length > 0) {
                return titles[position];
            }
            return null;
        }
    }
}

/*
 * Pages through a list of image paths, one new PhotoViewFragment per page, each given its path
 * under the "imgPath" argument. The pager opens at the requested position. A one-based counter is
 * set once after opening and then updated on each page change.
 */
package com.belvanex.cloud.ui.colleague.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.colleague.fragment.PhotoViewFragment;

import java.util.ArrayList;

/**
 * Full-screen viewer for a post's images: one PhotoViewFragment per image, opened at the tapped
 * one, with an "n/total" indicator.
 */
public class PhotoViewActivity extends BaseActivity {
    private ArrayList<String> imgPaths;

    public static void start(Context context, ArrayList<String> imgPaths, int position) {
        Intent intent = new Intent(context, PhotoViewActivity.class);
        intent.putStringArrayListExtra("imgPaths", imgPaths);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_view;
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    protected boolean getImmersiveNotification() {
        return false;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        imgPaths = getIntent().getStringArrayListExtra("imgPaths");
        // A missing list becomes an empty one, so the adapter count and the counter text still
        // work with zero pages.
        if (imgPaths == null) {
            imgPaths = new ArrayList<>();
        }
        int position = getIntent().getIntExtra("position", 0);
        final TextView indexTv = findViewById(R.id.photo_view_index_tv);
        ViewPager viewPager = findViewById(R.id.photo_view_pager);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed. The state
        // adapter drops pages that move out of range and rebuilds them through getItem when they
        // come back.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int i) {
                PhotoViewFragment fragment = new PhotoViewFragment();
                Bundle bundle = new Bundle();
                bundle.putString("imgPath", imgPaths.get(i));
                fragment.setArguments(bundle);
                return fragment;
            }

            @Override
            public int getCount() {
                return imgPaths.size();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                indexTv.setText((i + 1) + "/" + imgPaths.size());
            }
        });
        // An out-of-range position, such as 5 for three images, is ignored and the pager stays on
        // the first page.
        if (position >= 0 && position < imgPaths.size()) {
            viewPager.setCurrentItem(position);
        }
        // The counter is set here directly because the listener is not guaranteed a call for the
        // first page shown. Position 2 of 4 shows "3/4", and an empty list shows nothing.
        indexTv.setText(imgPaths.isEmpty() ? "" : (viewPager.getCurrentItem() + 1) + "/" + imgPaths.size());
    }
}

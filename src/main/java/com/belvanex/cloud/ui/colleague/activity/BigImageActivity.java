/*
 * Pages through the images listed in the "imageList" extra, creating one PhotoView per page and
 * loading it with Glide. Tapping an image or the back button closes the screen. Each page
 * selection sets every page currently attached to the pager back to CENTER scale.
 */
package com.belvanex.cloud.ui.colleague.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.view.HackyViewPager;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * @descri：本地、网络多张图片查看页面
 */
public class BigImageActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.viewPager)
    HackyViewPager viewPager;

    /**
     * Read from the intent; the adapter needs it non-null because getCount uses its size.
     */
    private List<String> imageList;

    @OnClick({R.id.iv_back})
    void finishCurrentView() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_big_image;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        title_tv.setText("图片");
        imageList = (List<String>) getIntent().getSerializableExtra("imageList");
        /*查看指定图片*/
        viewPager.setAdapter(new MyAdapter());
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The loop runs to the list size, but getChildAt covers only pages the pager has
                // attached; other indexes return null and are skipped.
                for (int i = 0; i < imageList.size(); i++) {
                    View ch = viewPager.getChildAt(i);
                    if (ch == null) {
                        continue;
                    }
                    try {
                            /*隐藏图片默认最大化缩放*/
                        if (ch instanceof PhotoView) {
                            PhotoView pv = (PhotoView) ch;
                            // Each selection sets each attached page back to CENTER
                            // scale.
                            pv.setScaleType(ImageView.ScaleType.CENTER);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * ViewPager适配器
     */
    public class MyAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // One page per path in imageList.
            return imageList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its own PhotoView, as returned by instantiateItem.
            return view == object;
        }

        @NonNull
        @Override
        public View instantiateItem(@NonNull ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            // The view is added to the container before loading, so Glide fills a view that is
            // already attached.
            container.addView(photoView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            // Loading is tied to this activity, so requests stop with it.
            Glide.with(BigImageActivity.this).load(imageList.get(position)).into(photoView);
            // 点击图片退出当前Activity
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            return photoView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the PhotoView that instantiateItem added for this position.
            container.removeView((View) object);
        }
    }
}

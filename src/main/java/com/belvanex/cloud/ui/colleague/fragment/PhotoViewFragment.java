/*
 * Shows one image full screen, with a spinning loading image until a sized Glide request for the
 * path completes. The path is read from the fragment arguments in onAttach, and initData does
 * nothing when it is empty. Tapping the photo finishes the host activity. When the sized request
 * succeeds or fails, the spinner is stopped and hidden. On success the image is loaded again
 * straight into photoView.
 */
package com.belvanex.cloud.ui.colleague.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.base.BaseFragment;
import com.belvanex.cloud.utils.LogUtils;
import com.belvanex.cloud.utils.ScreenUtils;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 同事圈图片浏览Fragment
 */
public class PhotoViewFragment extends BaseFragment {
    private static final String TAG = "PhotoViewFragment";

    @BindView(R.id.photoView)
    PhotoView photoView;
    @BindView(R.id.ivLoading)
    ImageView ivLoading;

    private String imgPath;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_photo_view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        // The arguments must hold "imgPath" before the fragment attaches. If the key is missing,
        // imgPath stays null, and initData treats that the same as empty.
        imgPath = bundle.getString("imgPath");
        LogUtils.printE(TAG, "imgPath", imgPath);
    }

    @Override
    public void initData(Bundle saveInstanceState) {
        if (TextUtils.isEmpty(imgPath)) return;
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        });
        // A linear interpolator keeps the spin at a constant speed instead of easing at the start
        // and end of each cycle.
        Animation rotateAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.photo_load_anim);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        ivLoading.startAnimation(rotateAnimation);

        LogUtils.printE("PhotoView_path", "PhotoView_path", imgPath);

        // The request is sized to half the screen, for example 540 by 960 on a 1080 by 1920
        // display. The drawable it delivers is used only as the signal that loading has finished.
        Glide.with(PhotoViewFragment.this)
                .load(imgPath)
                .into(new SimpleTarget<Drawable>(ScreenUtils.getScreenWidth(getActivity()) / 2, ScreenUtils.getScreenHeight(getActivity()) / 2) {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        ivLoading.clearAnimation();
                        ivLoading.setVisibility(View.GONE);
                        Glide.with(PhotoViewFragment.this)
                                .load(imgPath)
                                .into(photoView);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // Loading failed, so the spinner is stopped and hidden as well.
                        ivLoading.clearAnimation();
                        ivLoading.setVisibility(View.GONE);
                    }
                });
        // This load into photoView starts at once, alongside the sized request above, instead of
        // waiting for it.
        Glide.with(this).load(imgPath).into(photoView);
    }


}

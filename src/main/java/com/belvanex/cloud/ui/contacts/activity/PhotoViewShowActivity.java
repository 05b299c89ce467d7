/*
 * Shows one image, loaded by Glide from a URL passed in the launching intent, in a zoomable
 * PhotoView with a blank title. The cancel view closes the screen.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.base.BaseActivity;

import uk.co.senab.photoview.PhotoView;

public class PhotoViewShowActivity extends BaseActivity {

    /**
     * Key of the intent extra holding the image URL; its value is only a key, not a URL.
     */
    public final static String IMGURL = "PhotoViewShowActivity";

    @BindView(R.id.photoView)
    PhotoView photoView;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @OnClick(R.id.cancle_tv)
    void back(){
        finish();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvTitle.setText("");
        Intent intent = getIntent();

        if (intent != null) {
           String url =  intent.getStringExtra(IMGURL);
           // A missing or empty URL leaves the PhotoView empty and shows no message.
           if(!TextUtils.isEmpty(url)){
               // Glide ties the load to this activity, so a request still in progress is dropped
               // when the activity is destroyed.
               Glide.with(this).load(url).into(photoView);
           }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_view_show;
    }
}

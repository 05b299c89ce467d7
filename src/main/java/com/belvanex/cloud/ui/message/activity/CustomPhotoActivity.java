/*
 * Shows a full-screen activity hosting a CustomPhotoFragment, passing it the Message parcelled
 * into the intent under "imageMessage". The fragment is added only when none is already in
 * R.id.fragment_custom, so a recreated activity reuses the restored one.
 */
package com.belvanex.cloud.ui.message.activity;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.message.fragment.CustomPhotoFragment;

import io.rong.imlib.model.Message;

public class CustomPhotoActivity extends BaseActivity {
    private Message imageMessage;
    private CustomPhotoFragment fragment;
    @Override
    public int getLayoutId() {
        return R.layout.activity_customphoto;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before content is added, so these run before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if(getIntent()!=null){
            // Stays null when the intent lacks this extra, and the null is handed to the fragment
            // unchanged.
            imageMessage = getIntent().getParcelableExtra("imageMessage");
        }

        if (getSupportFragmentManager().findFragmentById(R.id.fragment_custom) instanceof CustomPhotoFragment) {
            fragment = (CustomPhotoFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_custom);
            return;
        }
        fragment = new CustomPhotoFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("imageMessage",imageMessage);
        fragment.setArguments(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragment_custom,fragment);
        // Unlike commit, this does not throw once state is saved, though the add can then be lost.
        fragmentTransaction.commitAllowingStateLoss();

    }
}

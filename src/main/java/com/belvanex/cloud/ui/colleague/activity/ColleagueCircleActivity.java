/*
 * Hosts one ColleagueCircleFragment: initData creates it and places it in center_container of
 * activity_colleague_circle with replace, which removes any fragment already in that container.
 */
package com.belvanex.cloud.ui.colleague.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.colleague.ColleagueCircleFragment;

public class ColleagueCircleActivity extends BaseActivity {


    /**
     * Held here so the same instance can be handed to the transaction.
     */
    private Fragment fragment;

    @Override
    public void initData(Bundle savedInstanceState) {

        fragment = new ColleagueCircleFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.center_container, fragment).commit();

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_colleague_circle;
    }
}

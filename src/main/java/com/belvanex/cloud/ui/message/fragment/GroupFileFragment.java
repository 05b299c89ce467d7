/*
 * Supplies the group file layout to BaseFragment and loads no data when initialized, so only the
 * static layout appears.
 */
package com.belvanex.cloud.ui.message.fragment;

import android.os.Bundle;

import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.base.BaseFragment;

public class GroupFileFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_group_file;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }
}

/*
 * Shows the forward-to-friend layout and wires only the title back icon, which finishes the
 * activity.
 */
package com.belvanex.cloud.ui.message.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.base.BaseActivity;

public class ForwardMyFriendActivity extends BaseActivity {

    @BindView(R.id.titleTv)
    TextView titleTv;

    @OnClick({R.id.iv_common_title_back})
    public void onViewClicked() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forward_myfriend;
    }

    /**
     * Nothing is loaded here; titleTv is bound but keeps the layout's own text.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

    }

}

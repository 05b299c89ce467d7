/*
 * Picker screen that hosts ContactsFragment in card-selection mode by passing isSelectCard=true in
 * its arguments and placing it in the container view. Every exit goes through back(): the back
 * key, the back view, and an OK result with REQUEST_BACK. back() clears
 * RongMessageHelper.messageContent and then finishes.
 */
package com.belvanex.cloud.ui.message.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.R;
import com.belvanex.cloud.http.prop.ConfigUrl;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.contacts.ContactsFragment;
import com.belvanex.cloud.ui.message.rongyun.RongMessageHelper;

public class VisitingCardListActivity extends BaseActivity {
    private static final String TAG = "VisitingCardListActivity";
    private Fragment fragment;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @Override
    public int getLayoutId() {
        return R.layout.activity_select_friends;
    }

    @Override
    public void initData(Bundle SavedInstanceState) {
        titleTv.setText("选择");
        fragment = new ContactsFragment();
        //传递值
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSelectCard", true);
        fragment.setArguments(bundle);
        // replace swaps whatever is in the container for the fragment; commit schedules the
        // transaction rather than running it at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or failed results are ignored, so only an OK result with REQUEST_BACK closes
        // the screen.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == ConfigUrl.RequestCode.REQUEST_BACK) {
            back();
        }
    }
    @OnClick(R.id.back_tv)
    public void onViewClicked(View view) {
        // Only back_tv is bound to this method, so the switch has one case.
        switch (view.getId()) {
            case R.id.back_tv:
                back();
                break;
        }
    }

    private void back() {
        // Clears the static message content held by RongMessageHelper before closing, on every
        // exit path.
        RongMessageHelper.messageContent = null;
        finish();
    }

}

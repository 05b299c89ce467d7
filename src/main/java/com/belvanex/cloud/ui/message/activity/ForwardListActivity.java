/*
 * Shows a contacts fragment in forward mode under a "send to" title. The back key, the title back
 * icon and an OK result carrying REQUEST_BACK all go through back(). back() clears the message
 * content held statically on RongMessageHelper and then closes the screen.
 */
package com.belvanex.cloud.ui.message.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.R;
import com.belvanex.cloud.http.prop.ConfigUrl;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.contacts.ContactsFragment;
import com.belvanex.cloud.ui.message.rongyun.RongMessageHelper;

public class ForwardListActivity extends BaseActivity {

    private static final String TAG = "ForwardListActivity";

    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.fl_messageList)
    FrameLayout flMessageList;

    private Fragment fragment;

    @Override
    public void initData(Bundle savedInstanceState) {
        titleTv.setText("发送给");

        // The fragment gets isForward=true in its arguments. replace() puts it into fl_messageList
        // in place of any fragment already there.
        fragment = new ContactsFragment();
        Bundle bundle=new Bundle();
        bundle.putBoolean("isForward",true);
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_messageList, fragment).commit();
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
        // Results other than OK are ignored, so a cancelled child screen leaves this list open.
        if (resultCode != RESULT_OK) return;
        if (requestCode == ConfigUrl.RequestCode.REQUEST_BACK) {
            back();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forward_list;
    }

    @OnClick({R.id.iv_common_title_back})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_common_title_back) {
            back();
        }
    }
    /**
     * Clears RongMessageHelper.messageContent before finishing, so the pending content does not
     * stay set after this screen closes.
     */
    private void back(){
        RongMessageHelper.messageContent = null;
        finish();
    }
}

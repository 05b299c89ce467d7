/*
 * Shows two on/off settings stored as booleans in SPUtils under the keys is_allow_add_me and
 * is_add_me_verify. initData copies the stored values into the selected state of two image
 * buttons. Each click reads that selected state, writes the opposite value to storage and flips
 * the button, so the stored value and the button change together.
 */
package com.belvanex.cloud.ui.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.utils.SPUtils;

public class PrivacyActivity extends BaseActivity {

  @BindView(R.id.back_rl)
  RelativeLayout backRv;
  @BindView(R.id.title_tv)
  TextView titleTv;
  @BindView(R.id.right_tv)
  TextView rightTv;
  @BindView(R.id.allow_add_me_ib)
  ImageButton allowAddMeIb;
  @BindView(R.id.allow_add_me_to_friend_ll)
  LinearLayout allowAddMeToFriendLl;
  @BindView(R.id.add_me_verify_ib)
  ImageButton addMeVerifyIb;
  @BindView(R.id.add_me_to_friend_verify_ll)
  LinearLayout addMeToFriendVerifyLl;

  @Override
  public int getLayoutId() {
    return R.layout.activity_privacy;
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    titleTv.setText("隐私");

    // A key that has never been written reads as false, so its button starts unselected.
    boolean isAllow = SPUtils.getInstance().getBoolean("is_allow_add_me", false);
    boolean isVerify = SPUtils.getInstance().getBoolean("is_add_me_verify", false);

    // Same effect as setSelected(isAllow). The button's selected flag is what the click handler
    // later reads as the current setting.
    if (isAllow) {
      allowAddMeIb.setSelected(true);
    } else {
      allowAddMeIb.setSelected(false);
    }

    if (isVerify) {
      addMeVerifyIb.setSelected(true);
    } else {
      addMeVerifyIb.setSelected(false);
    }
  }

  /**
   * Only the two image buttons toggle a setting. Their LinearLayout rows are bound but not listed
   * here, so tapping elsewhere on a row does nothing.
   */
  @OnClick({R.id.back_rl, R.id.allow_add_me_ib, R.id.add_me_verify_ib})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.back_rl:
        finish();
        break;
      case R.id.allow_add_me_ib:
        // The current value comes from the button, not from storage. For example, a selected
        // button stores false and becomes unselected.
        if (allowAddMeIb.isSelected()) {
          SPUtils.getInstance().putBoolean("is_allow_add_me", false);
          allowAddMeIb.setSelected(false);
        } else {
          SPUtils.getInstance().putBoolean("is_allow_add_me", true);
          allowAddMeIb.setSelected(true);
        }
        break;
      case R.id.add_me_verify_ib:
        // Same toggle for the verify setting. An unselected button stores true and becomes
        // selected.
        if (addMeVerifyIb.isSelected()) {
          SPUtils.getInstance().putBoolean("is_add_me_verify", false);
          addMeVerifyIb.setSelected(false);
        } else {
          SPUtils.getInstance().putBoolean("is_add_me_verify", true);
          addMeVerifyIb.setSelected(true);
        }
        break;
    }
  }
}

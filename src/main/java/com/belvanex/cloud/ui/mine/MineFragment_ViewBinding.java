/*
 * Connects MineFragment to the views under a given root view and later releases them. The
 * constructor looks up each required view by id and fills the fragment's four bound fields. It
 * also attaches debouncing click listeners that call the fragment's handler methods. Each view
 * that received a listener is kept in a field so unbind can detach it. unbind can run once per
 * instance; a second call throws.
 */
package com.belvanex.cloud.ui.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;
import com.belvanex.cloud.view.circleimage.CircularImage;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which serves as the marker that bindings were already cleared.
   */
  private MineFragment target;

  /**
   * Views kept only so their click listeners can be removed in unbind.
   */
  private View view2131296999;

  private View view2131297609;

  private View view2131297613;

  private View view2131298810;

  private View view2131296690;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    target.userCoverPhoto = Utils.findRequiredViewAsType(source, R.id.user_cover_photo, "field 'userCoverPhoto'", CircularImage.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", TextView.class);
    target.userDescribeTv = Utils.findRequiredViewAsType(source, R.id.user_describe_tv, "field 'userDescribeTv'", TextView.class);
    // help_setting_ll is both a field and a click target, so it is looked up once, cast for the
    // field, and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.help_setting_ll, "field 'help_setting_ll' and method 'gotoHelpCenter'");
    target.help_setting_ll = Utils.castView(view, R.id.help_setting_ll, "field 'help_setting_ll'", LinearLayout.class);
    view2131296999 = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap on any bound
    // view starts only one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoHelpCenter();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_favorties, "method 'myFavortiesforClick'");
    view2131297609 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myFavortiesforClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.visiting_card, "method 'visitingCardClick'");
    view2131297613 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.visitingCardClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.system_setting, "method 'systemSettingClick'");
    view2131298810 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.systemSettingClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wechat, "method 'startCustomerServer'");
    view2131296690 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startCustomerServer();
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // Rejects a second unbind instead of silently repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views after its layout is torn down.
    target.userCoverPhoto = null;
    target.userNameTv = null;
    target.userDescribeTv = null;
    target.help_setting_ll = null;

    // Removing each listener drops the view's reference back to the fragment through the anonymous
    // listener classes.
    view2131296999.setOnClickListener(null);
    view2131296999 = null;
    view2131297609.setOnClickListener(null);
    view2131297609 = null;
    view2131297613.setOnClickListener(null);
    view2131297613 = null;
    view2131298810.setOnClickListener(null);
    view2131298810 = null;
    view2131296690.setOnClickListener(null);
    view2131296690 = null;
  }
}

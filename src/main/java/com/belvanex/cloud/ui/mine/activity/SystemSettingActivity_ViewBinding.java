/*
 * Connects SystemSettingActivity to its layout with ButterKnife. Nine views are looked up by id
 * and stored in the activity's fields, and twelve clickable views get a DebouncingOnClickListener
 * that forwards each tap to onViewClicked, which switches on the view id. Each clickable view is
 * also kept in a field of its own here, so unbind can detach its listener. unbind reverses the
 * binding: it nulls the activity's fields, removes every listener and refuses a second call.
 */
package com.belvanex.cloud.ui.mine.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class SystemSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, which uses this to detect a repeated unbind.
   */
  private SystemSettingActivity target;

  private View view2131296444;

  private View view2131296326;

  private View view2131297748;

  private View view2131297627;

  private View view2131296607;

  private View view2131296285;

  private View view2131296862;

  private View view2131299051;

  private View view2131296690;

  private View view2131296649;

  private View view2131298287;

  private View view2131297067;

  /**
   * Uses the window's decor view as the root, so every id must be present somewhere in the
   * activity's content.
   */
  public SystemSettingActivity_ViewBinding(SystemSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView throws when an id is missing, and castView throws when the view has a
   * different type. The text arguments are the field or method names quoted in those errors, so a
   * layout change fails here at bind time rather than later as a null.
   */
  public SystemSettingActivity_ViewBinding(final SystemSettingActivity target, View source) {
    this.target = target;

    View view;
    // Each clickable view follows the same steps: look it up, store it in the activity field if
    // one exists, keep it in a local field for unbind, and attach a debounced listener.
    view = Utils.findRequiredView(source, R.id.rv_back, "field 'backRv' and method 'onViewClicked'");
    target.backRv = Utils.castView(view, R.id.rv_back, "field 'backRv'", RelativeLayout.class);
    view2131296444 = view;
    // DebouncingOnClickListener drops taps that arrive before the previous one has been processed,
    // so a double tap does not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title, face label and cache-size text are display-only, so they are stored but get no
    // listener and no local field.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.authenticate_tv = Utils.findRequiredViewAsType(source, R.id.tv_authenticate, "field 'authenticate_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llAccountNumberOrSecurity, "field 'accountNumberOrSecurityLl' and method 'onViewClicked'");
    target.accountNumberOrSecurityLl = Utils.castView(view, R.id.llAccountNumberOrSecurity, "field 'accountNumberOrSecurityLl'", LinearLayout.class);
    view2131296326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llPrivacy, "field 'privacyLl' and method 'onViewClicked'");
    target.privacyLl = Utils.castView(view, R.id.llPrivacy, "field 'privacyLl'", LinearLayout.class);
    view2131297748 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llNewMsgInform, "field 'newMsgInformLl' and method 'onViewClicked'");
    target.newMsgInformLl = Utils.castView(view, R.id.llNewMsgInform, "field 'newMsgInformLl'", LinearLayout.class);
    view2131297627 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.clearCacheNumTv = Utils.findRequiredViewAsType(source, R.id.tvClearCacheNum, "field 'clearCacheNumTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llClearCache, "field 'clearCacheLl' and method 'onViewClicked'");
    target.clearCacheLl = Utils.castView(view, R.id.llClearCache, "field 'clearCacheLl'", LinearLayout.class);
    view2131296607 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llAbout, "field 'aboutLl' and method 'onViewClicked'");
    target.aboutLl = Utils.castView(view, R.id.llAbout, "field 'aboutLl'", LinearLayout.class);
    view2131296285 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_face_authenticate and the five views after it have no field in the activity. They are
    // only click sources, so each is kept just in a local field for unbind.
    view = Utils.findRequiredView(source, R.id.ll_face_authenticate, "method 'onViewClicked'");
    view2131296862 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLogout, "method 'onViewClicked'");
    view2131299051 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llCustomerService, "method 'onViewClicked'");
    view2131296690 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_bg, "method 'onViewClicked'");
    view2131296649 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sdk_list, "method 'onViewClicked'");
    view2131298287 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_information_list, "method 'onViewClicked'");
    view2131297067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SystemSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backRv = null;
    target.titleTv = null;
    target.authenticate_tv = null;
    target.accountNumberOrSecurityLl = null;
    target.privacyLl = null;
    target.newMsgInformLl = null;
    target.clearCacheNumTv = null;
    target.clearCacheLl = null;
    target.aboutLl = null;

    // The listeners are removed so the views no longer refer to the activity through the anonymous
    // listeners, and each local reference is then cleared.
    view2131296444.setOnClickListener(null);
    view2131296444 = null;
    view2131296326.setOnClickListener(null);
    view2131296326 = null;
    view2131297748.setOnClickListener(null);
    view2131297748 = null;
    view2131297627.setOnClickListener(null);
    view2131297627 = null;
    view2131296607.setOnClickListener(null);
    view2131296607 = null;
    view2131296285.setOnClickListener(null);
    view2131296285 = null;
    view2131296862.setOnClickListener(null);
    view2131296862 = null;
    view2131299051.setOnClickListener(null);
    view2131299051 = null;
    view2131296690.setOnClickListener(null);
    view2131296690 = null;
    view2131296649.setOnClickListener(null);
    view2131296649 = null;
    view2131298287.setOnClickListener(null);
    view2131298287 = null;
    view2131297067.setOnClickListener(null);
    view2131297067 = null;
  }
}

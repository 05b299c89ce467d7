/*
 * Connects SecurityVerifyLoginActivity to its layout. The constructor finds each required view by
 * id under the given root, stores it in the activity's field, and attaches click listeners that
 * forward to getIdentifyCode, commit and back. It keeps the clickable views so that unbind can
 * remove their listeners and clear the activity's fields; unbind may run only once.
 */
package com.belvanex.cloud.ui.login.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class SecurityVerifyLoginActivity_ViewBinding implements Unbinder {
  private SecurityVerifyLoginActivity target;

  private View view7f0900f8;

  private View view7f0900bc;

  private View view7f090ac5;

  public SecurityVerifyLoginActivity_ViewBinding(SecurityVerifyLoginActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public SecurityVerifyLoginActivity_ViewBinding(final SecurityVerifyLoginActivity target,
      View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.security_desc_tv = Utils.findRequiredViewAsType(source, R.id.security_desc_tv, "field 'security_desc_tv'", TextView.class);
    target.et_identifyCode = Utils.findRequiredViewAsType(source, R.id.et_identifyCode, "field 'et_identifyCode'", EditText.class);
    // findRequiredView throws if the id is absent; the description names the field and method for
    // that error message.
    view = Utils.findRequiredView(source, R.id.tv_getIdentifyCode, "field 'tv_getIdentifyCode' and method 'getIdentifyCode'");
    target.tv_getIdentifyCode = Utils.castView(view, R.id.tv_getIdentifyCode, "field 'tv_getIdentifyCode'", TextView.class);
    view7f090ac5 = view;
    // DebouncingOnClickListener lets one click through until the main thread has handled it, so a
    // rapid double tap calls the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getIdentifyCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btn_commit' and method 'commit'");
    target.btn_commit = Utils.castView(view, R.id.btn_commit, "field 'btn_commit'", TextView.class);
    view7f0900f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
    // The back image has no field, so only its listener and the saved view reference are kept.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'back'");
    view7f0900bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    SecurityVerifyLoginActivity target = this.target;
    // A second unbind fails at once because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.security_desc_tv = null;
    target.et_identifyCode = null;
    target.tv_getIdentifyCode = null;
    target.btn_commit = null;

    // Removing the listeners drops their references to the activity.
    view7f090ac5.setOnClickListener(null);
    view7f090ac5 = null;
    view7f0900f8.setOnClickListener(null);
    view7f0900f8 = null;
    view7f0900bc.setOnClickListener(null);
    view7f0900bc = null;
  }
}

/*
 * Connects an AuthenticationActivity to its layout. It finds the title text, the add-image icon
 * and three text inputs by id and stores them in the activity's fields. It also sends clicks on
 * the image icon, back and next to addImg, back and next. The three clickable views are kept in
 * fields so that unbind can detach their listeners. unbind may run only once per binding, because
 * a second call throws.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class AuthenticationActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null here means the bindings were already
   * released.
   */
  private AuthenticationActivity target;

  private View view2131297246;

  private View view2131296444;

  private View view2131296510;

  public AuthenticationActivity_ViewBinding(AuthenticationActivity target) {
    // Uses the window's decor view as the root for every id lookup, so the activity's content view
    // must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public AuthenticationActivity_ViewBinding(final AuthenticationActivity target, View source) {
    this.target = target;

    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    View view;
    // One lookup serves both the typed field and the click listener; a required lookup throws if
    // the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.iv_image_Add, "field 'iv_image_Add' and method 'addImg'");
    target.iv_image_Add = Utils.castView(view, R.id.iv_image_Add, "field 'iv_image_Add'", ImageView.class);
    view2131297246 = view;
    // The debouncing listener drops rapid repeated taps, so addImg is not started twice by one
    // quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addImg();
      }
    });
    target.et_company_name = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'et_company_name'", EditText.class);
    target.et_corporate_representative = Utils.findRequiredViewAsType(source, R.id.et_corporate_representative, "field 'et_corporate_representative'", EditText.class);
    target.et_company_code = Utils.findRequiredViewAsType(source, R.id.et_company_code, "field 'et_company_code'", EditText.class);
    // back and next are only click targets and are not stored on the activity, so this field is
    // the only reference unbind can use to clear the listener.
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view2131296444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "method 'next'");
    view2131296510 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
  }

  @Override
  public void unbind() {
    AuthenticationActivity target = this.target;
    // Reading and nulling target first makes a repeated unbind fail at once instead of clearing
    // fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.iv_image_Add = null;
    target.et_company_name = null;
    target.et_corporate_representative = null;
    target.et_company_code = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // released activity.
    view2131297246.setOnClickListener(null);
    view2131297246 = null;
    view2131296444.setOnClickListener(null);
    view2131296444 = null;
    view2131296510.setOnClickListener(null);
    view2131296510 = null;
  }
}

/*
 * Connects the annotated fields and click methods of AuthenticationNextActivity to views found in
 * a source view, by default the window's decor view. The four clickable views are kept in fields
 * so unbind can remove their listeners. unbind then nulls the activity's view fields, and it works
 * only once: a second call throws IllegalStateException. Clicks pass through
 * DebouncingOnClickListener, which forwards each one to the matching activity method.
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

public class AuthenticationNextActivity_ViewBinding implements Unbinder {
  private AuthenticationNextActivity target;

  private View view2131297246;

  private View view2131299014;

  private View view2131296444;

  private View view2131296520;

  public AuthenticationNextActivity_ViewBinding(AuthenticationNextActivity target) {
    // Uses the decor view as the source, so the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public AuthenticationNextActivity_ViewBinding(final AuthenticationNextActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup fails when the id is missing from the layout, and the quoted text names
    // the field or method in the error.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_image_Add, "field 'iv_image_Add' and method 'addImg'");
    target.iv_image_Add = Utils.castView(view, R.id.iv_image_Add, "field 'iv_image_Add'", ImageView.class);
    // The clickable view is kept so unbind can clear its listener later.
    view2131297246 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addImg();
      }
    });
    target.et_company_real_name = Utils.findRequiredViewAsType(source, R.id.et_company_real_name, "field 'et_company_real_name'", EditText.class);
    target.et_corporate_idcard = Utils.findRequiredViewAsType(source, R.id.et_corporate_idcard, "field 'et_corporate_idcard'", EditText.class);
    target.et_corporate_phone = Utils.findRequiredViewAsType(source, R.id.et_corporate_phone, "field 'et_corporate_phone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_getIdentifyCode, "field 'tv_getIdentifyCode' and method 'getPhoneCode'");
    target.tv_getIdentifyCode = Utils.castView(view, R.id.tv_getIdentifyCode, "field 'tv_getIdentifyCode'", TextView.class);
    view2131299014 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getPhoneCode();
      }
    });
    target.et_phone_code = Utils.findRequiredViewAsType(source, R.id.et_phone_code, "field 'et_phone_code'", EditText.class);
    // The back and upload views are wired only to methods, not stored on the activity.
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view2131296444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.upload, "method 'upload'");
    view2131296520 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.upload();
      }
    });
  }

  @Override
  public void unbind() {
    AuthenticationNextActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of writing to an already cleared
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.iv_image_Add = null;
    target.et_company_real_name = null;
    target.et_corporate_idcard = null;
    target.et_corporate_phone = null;
    target.tv_getIdentifyCode = null;
    target.et_phone_code = null;

    // Removing the listeners stops clicks after unbinding from reaching the activity methods.
    view2131297246.setOnClickListener(null);
    view2131297246 = null;
    view2131299014.setOnClickListener(null);
    view2131299014 = null;
    view2131296444.setOnClickListener(null);
    view2131296444 = null;
    view2131296520.setOnClickListener(null);
    view2131296520 = null;
  }
}

/*
 * Connects the bank-info screen's views to the activity's fields and routes clicks on the save and
 * back buttons to updateBankInfo and back. Each click goes through a debouncing listener. unbind
 * clears all seven view fields and both listeners, and throws if the bindings were already
 * cleared.
 */
package com.belvanex.cloud.ui.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class PersonBankInfoActivity_ViewBinding implements Unbinder {
  private PersonBankInfoActivity target;

  private View view2131298232;

  private View view2131296444;

  public PersonBankInfoActivity_ViewBinding(PersonBankInfoActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public PersonBankInfoActivity_ViewBinding(final PersonBankInfoActivity target, View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    // right_tv is both a bound field and the save-click target, so it is looked up once, cast to
    // TextView, and kept for removing its listener later.
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'right_tv' and method 'updateBankInfo'");
    target.right_tv = Utils.castView(view, R.id.right_tv, "field 'right_tv'", TextView.class);
    view2131298232 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateBankInfo();
      }
    });
    // back_rl is likewise both a bound field and the back-click target, so it is looked up once
    // and cast to RelativeLayout.
    view = Utils.findRequiredView(source, R.id.back_rl, "field 'back_rl' and method 'back'");
    target.back_rl = Utils.castView(view, R.id.back_rl, "field 'back_rl'", RelativeLayout.class);
    view2131296444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // Each required lookup throws, naming the field, if the layout lacks that id.
    target.tv_companyName = Utils.findRequiredViewAsType(source, R.id.tv_companyName, "field 'tv_companyName'", TextView.class);
    target.et_bank_no = Utils.findRequiredViewAsType(source, R.id.et_bank_no, "field 'et_bank_no'", EditText.class);
    target.et_bank_name = Utils.findRequiredViewAsType(source, R.id.et_bank_name, "field 'et_bank_name'", EditText.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
  }

  @Override
  public void unbind() {
    PersonBankInfoActivity target = this.target;
    // A second unbind call throws here instead of clearing the references again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.right_tv = null;
    target.back_rl = null;
    target.tv_companyName = null;
    target.et_bank_no = null;
    target.et_bank_name = null;
    target.tv_user_name = null;

    // Listeners are removed so the views no longer call into an activity whose fields have been
    // cleared.
    view2131298232.setOnClickListener(null);
    view2131298232 = null;
    view2131296444.setOnClickListener(null);
    view2131296444 = null;
  }
}

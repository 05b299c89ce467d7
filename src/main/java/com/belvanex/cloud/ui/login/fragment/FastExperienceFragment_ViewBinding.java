/*
 * Connects FastExperienceFragment to its inflated layout. The constructor looks up the phone field
 * and the experience button by id, assigns them to the fragment's fields, and routes button clicks
 * to onExperience. unbind reverses this by clearing the fields and the listener, and it may be
 * called only once.
 */
package com.belvanex.cloud.ui.login.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class FastExperienceFragment_ViewBinding implements Unbinder {
  private FastExperienceFragment target;

  private View tvFastExperienceView;

  public FastExperienceFragment_ViewBinding(final FastExperienceFragment target, View source) {
    this.target = target;

    View view;
    target.etFastPhone = Utils.findRequiredViewAsType(source, R.id.et_fast_phone, "field 'etFastPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_fast_experience, "field 'tvFastExperience' and method 'onExperience'");
    target.tvFastExperience = Utils.castView(view, R.id.tv_fast_experience, "field 'tvFastExperience'", TextView.class);
    // The button view is kept here so unbind can still remove its click listener after the
    // target's fields are nulled.
    tvFastExperienceView = view;
    // DebouncingOnClickListener drops rapid repeated clicks, which limits duplicate
    // quickExperience requests from one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onExperience();
      }
    });
  }

  @Override
  public void unbind() {
    FastExperienceFragment target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etFastPhone = null;
    target.tvFastExperience = null;

    tvFastExperienceView.setOnClickListener(null);
    tvFastExperienceView = null;
  }
}

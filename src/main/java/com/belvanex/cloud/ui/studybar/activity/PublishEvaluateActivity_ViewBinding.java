/*
 * Connects PublishEvaluateActivity's @BindView fields and @OnClick methods to its layout through
 * ButterKnife. The constructor finds each required view by id under the given root, casts it to
 * the field type and attaches DebouncingOnClickListener wrappers that call onEvaluate for right_tv
 * and back for back_rl. unbind undoes this once: it nulls the fields and removes both listeners,
 * and a second call throws IllegalStateException.
 */
package com.belvanex.cloud.ui.studybar.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class PublishEvaluateActivity_ViewBinding implements Unbinder {
  private PublishEvaluateActivity target;

  /**
   * Kept only so unbind can remove the right_tv listener; view2131296444 does the same for
   * back_rl.
   */
  private View view2131298232;

  private View view2131296444;

  public PublishEvaluateActivity_ViewBinding(PublishEvaluateActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public PublishEvaluateActivity_ViewBinding(final PublishEvaluateActivity target, View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    // right_tv is both a field and a click target, so it is found once, cast into the field, and
    // that same view gets the listener.
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'right_tv' and method 'onEvaluate'");
    target.right_tv = Utils.castView(view, R.id.right_tv, "field 'right_tv'", TextView.class);
    view2131298232 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEvaluate();
      }
    });
    target.classNameTv = Utils.findRequiredViewAsType(source, R.id.class_name_tv, "field 'classNameTv'", TextView.class);
    target.classLectureTv = Utils.findRequiredViewAsType(source, R.id.class_lecture_tv, "field 'classLectureTv'", TextView.class);
    target.evaluateEdit = Utils.findRequiredViewAsType(source, R.id.evaluate_edit, "field 'evaluateEdit'", EditText.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'countTv'", TextView.class);
    target.evaluateRatingBar = Utils.findRequiredViewAsType(source, R.id.evaluate_rating_bar, "field 'evaluateRatingBar'", RatingBar.class);
    target.evaluateDescTv = Utils.findRequiredViewAsType(source, R.id.evaluate_desc_tv, "field 'evaluateDescTv'", TextView.class);
    target.course_layout = Utils.findRequiredViewAsType(source, R.id.course_layout, "field 'course_layout'", LinearLayout.class);
    // back_rl has a click handler but no field, so it is only found, not cast.
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'back'");
    view2131296444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    PublishEvaluateActivity target = this.target;
    // target is cleared first, so any later unbind call fails here instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.right_tv = null;
    target.classNameTv = null;
    target.classLectureTv = null;
    target.evaluateEdit = null;
    target.countTv = null;
    target.evaluateRatingBar = null;
    target.evaluateDescTv = null;
    target.course_layout = null;

    // Removing the listeners stops the views from calling back into an activity that has been
    // unbound.
    view2131298232.setOnClickListener(null);
    view2131298232 = null;
    view2131296444.setOnClickListener(null);
    view2131296444 = null;
  }
}

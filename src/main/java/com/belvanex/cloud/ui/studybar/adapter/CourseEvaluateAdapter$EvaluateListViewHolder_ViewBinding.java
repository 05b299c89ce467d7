/*
 * Connects the review row holder's avatar, name, description, rating, date and content fields to
 * views in its item layout, and clears them again in unbind. The avatar must be a CircularImage
 * and the rating a RatingBar. A missing id, or a view of another class, makes the lookup throw
 * with the field name in the message.
 */
package com.belvanex.cloud.ui.studybar.adapter;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;
import com.belvanex.cloud.view.circleimage.CircularImage;

public class CourseEvaluateAdapter$EvaluateListViewHolder_ViewBinding implements Unbinder {
  private CourseEvaluateAdapter.EvaluateListViewHolder target;

  @UiThread
  public CourseEvaluateAdapter$EvaluateListViewHolder_ViewBinding(CourseEvaluateAdapter.EvaluateListViewHolder target,
      View source) {
    // Remembered so unbind knows which holder to clear; it is null after unbind.
    this.target = target;

    target.userPhoto = Utils.findRequiredViewAsType(source, R.id.user_photo, "field 'userPhoto'", CircularImage.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.evaluateDesc = Utils.findRequiredViewAsType(source, R.id.evaluate_desc, "field 'evaluateDesc'", TextView.class);
    target.evaluateRatingBar = Utils.findRequiredViewAsType(source, R.id.evaluate_ratingBar, "field 'evaluateRatingBar'", RatingBar.class);
    target.evaluateDate = Utils.findRequiredViewAsType(source, R.id.evaluate_date, "field 'evaluateDate'", TextView.class);
    target.evaluateContent = Utils.findRequiredViewAsType(source, R.id.evaluate_content, "field 'evaluateContent'", TextView.class);
  }

  @Override
  public void unbind() {
    CourseEvaluateAdapter.EvaluateListViewHolder target = this.target;
    // The first call nulls target, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userPhoto = null;
    target.userName = null;
    target.evaluateDesc = null;
    target.evaluateRatingBar = null;
    target.evaluateDate = null;
    target.evaluateContent = null;
  }
}

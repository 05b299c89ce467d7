/*
 * Fills the review summary holder's fields from its item view. The fields cover the viewer's own
 * rating row, a divider, the overall title and average, and a rating bar and a progress bar for
 * each star level from five down to one. Each lookup throws if the id is missing or the view has
 * the wrong class, with the field name in the message. A layout that lacks any of these views
 * therefore fails when the holder is built, not when it is first filled. unbind nulls every field
 * and may be called only once.
 */
package com.belvanex.cloud.ui.studybar.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class CourseEvaluateAdapter$EvaluateDetailViewHolder_ViewBinding implements Unbinder {
  private CourseEvaluateAdapter.EvaluateDetailViewHolder target;

  /**
   * source is the holder's item view, which ButterKnife.bind passes in from the holder's
   * constructor.
   */
  @UiThread
  public CourseEvaluateAdapter$EvaluateDetailViewHolder_ViewBinding(CourseEvaluateAdapter.EvaluateDetailViewHolder target,
      View source) {
    this.target = target;

    target.myEvaluateLayout = Utils.findRequiredViewAsType(source, R.id.my_evaluate_layout, "field 'myEvaluateLayout'", LinearLayout.class);
    target.myRatingBar = Utils.findRequiredViewAsType(source, R.id.my_rating_bar, "field 'myRatingBar'", RatingBar.class);
    target.myEvaluateValue = Utils.findRequiredViewAsType(source, R.id.my_evaluate_value, "field 'myEvaluateValue'", TextView.class);
    target.myEvaluateContent = Utils.findRequiredViewAsType(source, R.id.my_evaluate_content, "field 'myEvaluateContent'", TextView.class);
    // The divider is bound as a plain View because the adapter only changes its visibility.
    target.evaluate_line = Utils.findRequiredView(source, R.id.evaluate_line, "field 'evaluate_line'");
    target.allEvaluateTitle = Utils.findRequiredViewAsType(source, R.id.all_evaluate_title, "field 'allEvaluateTitle'", TextView.class);
    target.allEvaluateValue = Utils.findRequiredViewAsType(source, R.id.all_evaluate_value, "field 'allEvaluateValue'", TextView.class);
    target.allFiveStar = Utils.findRequiredViewAsType(source, R.id.all_five_star, "field 'allFiveStar'", RatingBar.class);
    target.allFourStar = Utils.findRequiredViewAsType(source, R.id.all_four_star, "field 'allFourStar'", RatingBar.class);
    target.allThreeStar = Utils.findRequiredViewAsType(source, R.id.all_three_star, "field 'allThreeStar'", RatingBar.class);
    target.allTwoStar = Utils.findRequiredViewAsType(source, R.id.all_two_star, "field 'allTwoStar'", RatingBar.class);
    target.allOneStar = Utils.findRequiredViewAsType(source, R.id.all_one_star, "field 'allOneStar'", RatingBar.class);
    // The progress bars follow the same five-to-one order as the rating bars above, one bar for
    // each star level.
    target.allFivePb = Utils.findRequiredViewAsType(source, R.id.all_five_pb, "field 'allFivePb'", ProgressBar.class);
    target.allFourPb = Utils.findRequiredViewAsType(source, R.id.all_four_pb, "field 'allFourPb'", ProgressBar.class);
    target.allThreePb = Utils.findRequiredViewAsType(source, R.id.all_three_pb, "field 'allThreePb'", ProgressBar.class);
    target.allTwoPb = Utils.findRequiredViewAsType(source, R.id.all_two_pb, "field 'allTwoPb'", ProgressBar.class);
    target.allOnePb = Utils.findRequiredViewAsType(source, R.id.all_one_pb, "field 'allOnePb'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    CourseEvaluateAdapter.EvaluateDetailViewHolder target = this.target;
    // A second call throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each view field so the holder no longer refers to the inflated layout.
    target.myEvaluateLayout = null;
    target.myRatingBar = null;
    target.myEvaluateValue = null;
    target.myEvaluateContent = null;
    target.evaluate_line = null;
    target.allEvaluateTitle = null;
    target.allEvaluateValue = null;
    target.allFiveStar = null;
    target.allFourStar = null;
    target.allThreeStar = null;
    target.allTwoStar = null;
    target.allOneStar = null;
    target.allFivePb = null;
    target.allFourPb = null;
    target.allThreePb = null;
    target.allTwoPb = null;
    target.allOnePb = null;
  }
}

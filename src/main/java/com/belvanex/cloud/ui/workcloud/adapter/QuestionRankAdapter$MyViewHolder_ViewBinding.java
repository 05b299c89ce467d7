/*
 * Attaches the level text and check box of a QuestionRankAdapter row holder to views found in the
 * row, and detaches them in unbind. Each lookup fails at once if its id is missing or the view has
 * another type.
 */
package com.belvanex.cloud.ui.workcloud.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class QuestionRankAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private QuestionRankAdapter.MyViewHolder target;

  public QuestionRankAdapter$MyViewHolder_ViewBinding(QuestionRankAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
    target.myGroup_check = Utils.findRequiredViewAsType(source, R.id.myGroup_check, "field 'myGroup_check'", CheckBox.class);
  }

  @Override
  public void unbind() {
    QuestionRankAdapter.MyViewHolder target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_level = null;
    target.myGroup_check = null;
  }
}

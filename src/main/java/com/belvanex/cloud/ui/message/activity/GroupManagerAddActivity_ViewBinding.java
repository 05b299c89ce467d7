/*
 * Binds GroupManagerAddActivity's views and clicks with ButterKnife. The constructor fills the
 * activity's five view fields and hooks the setManagers and back_rl views to the activity's
 * setManagers and back methods through debounced listeners. The two clicked views are held here
 * only so unbind can remove their listeners. unbind nulls everything it set and throws if called
 * again.
 */
package com.belvanex.cloud.ui.message.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

/**
 * @BindView、@OnClick注解来向View id添加绑定
 */
public class GroupManagerAddActivity_ViewBinding implements Unbinder {
  private GroupManagerAddActivity target;

  private View setManagersView;
  private View backView;

  public GroupManagerAddActivity_ViewBinding(GroupManagerAddActivity activity) {
    // The decor view is the lookup root, so ids are searched across the whole window.
    this(activity, activity.getWindow().getDecorView());
  }

  public GroupManagerAddActivity_ViewBinding(final GroupManagerAddActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType both finds and type-checks the view. It throws with the field
    // description if the id is missing or the view is of another class.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);

    target.right_tv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'right_tv'", TextView.class);

    target.searchMemberEdit = Utils.findRequiredViewAsType(source, R.id.searchMemberEdit, "field 'searchMemberEdit'", EditText.class);

    target.membersRecyclerView = Utils.findRequiredViewAsType(source, R.id.membersRecyclerView, "field 'membersRecyclerView'", RecyclerView.class);

    target.addCountTv = Utils.findRequiredViewAsType(source, R.id.addCountTv, "field 'addCountTv'", TextView.class);

    // setManagers has no field on the activity, so only its listener is bound.
    view = Utils.findRequiredView(source, R.id.setManagers, "method 'setManagers'");
    setManagersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setManagers();
      }
    });

    view = Utils.findRequiredView(source, R.id.back_rl, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    GroupManagerAddActivity target = this.target;
    // this.target doubles as the bound flag, so a second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.right_tv = null;
    target.searchMemberEdit = null;
    target.membersRecyclerView = null;
    target.addCountTv = null;

    setManagersView.setOnClickListener(null);
    setManagersView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}

/*
 * Binds GroupManagerListActivity's views and clicks with ButterKnife. It looks up four view fields
 * under a root view and attaches debounced listeners that call gotoAddManager for right_tv and
 * back for back_rl. The two clicked views are held here so unbind can remove their listeners.
 * unbind then nulls the activity's fields and throws on a second call.
 */
package com.belvanex.cloud.ui.message.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

/**
 * @BindView、@OnClick注解来向View id添加绑定
 */
public class GroupManagerListActivity_ViewBinding implements Unbinder {
  private GroupManagerListActivity target;

  private View rightTvView;
  private View backView;

  public GroupManagerListActivity_ViewBinding(GroupManagerListActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  public GroupManagerListActivity_ViewBinding(final GroupManagerListActivity target, View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);

    // right_tv is both a field and a click target, so it is found once, cast to TextView, stored
    // in the activity and kept in rightTvView.
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'right_tv' and method 'gotoAddManager'");
    target.right_tv = Utils.castView(view, R.id.right_tv, "field 'right_tv'", TextView.class);
    rightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoAddManager();
      }
    });

    target.managerRecyclerView = Utils.findRequiredViewAsType(source, R.id.managerRecyclerView, "field 'managerRecyclerView'", RecyclerView.class);

    target.noDataIv = Utils.findRequiredViewAsType(source, R.id.noDataIv, "field 'noDataIv'", ImageView.class);

    // back_rl is click-only here, as the activity has no field for it.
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
    GroupManagerListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.right_tv = null;
    target.managerRecyclerView = null;
    target.noDataIv = null;

    // Listeners are removed first, since each one holds the activity through target.
    rightTvView.setOnClickListener(null);
    rightTvView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}

/*
 * Connects OrgnazationMemberSearchActivity's annotated fields to views found by id under a root
 * view. It also attaches debounced click listeners that call confirmAdd and finishCurrentView.
 * unbind reverses this by nulling every field and detaching both listeners, and it may be called
 * only once.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class OrgnazationMemberSearchActivity_ViewBinding implements Unbinder {
  private OrgnazationMemberSearchActivity target;

  /**
   * The two clickable views are kept so that unbind can remove their listeners.
   */
  private View view7f090459;

  private View view7f0904f1;

  public OrgnazationMemberSearchActivity_ViewBinding(OrgnazationMemberSearchActivity target) {
    // With no root given, lookups start from the activity window's decor view, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public OrgnazationMemberSearchActivity_ViewBinding(final OrgnazationMemberSearchActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails at once if the id is missing or the view has a different type.
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.myMemberRecycleView = Utils.findRequiredViewAsType(source, R.id.my_member_recyclerview, "field 'myMemberRecycleView'", RecyclerView.class);
    target.iv_noData_member = Utils.findRequiredViewAsType(source, R.id.iv_noData_member, "field 'iv_noData_member'", ImageView.class);
    target.ll_switchAll = Utils.findRequiredViewAsType(source, R.id.ll_switchAll, "field 'll_switchAll'", LinearLayout.class);
    target.cb_switchAll = Utils.findRequiredViewAsType(source, R.id.cb_switchAll, "field 'cb_switchAll'", CheckBox.class);
    target.addMemberRecycleView = Utils.findRequiredViewAsType(source, R.id.addMember_recyclerview, "field 'addMemberRecycleView'", RecyclerView.class);
    // The same view is both stored in ll_confirmAdd and wired to confirmAdd, so it is looked up
    // once and then cast.
    view = Utils.findRequiredView(source, R.id.ll_confirmAdd, "field 'll_confirmAdd' and method 'confirmAdd'");
    target.ll_confirmAdd = Utils.castView(view, R.id.ll_confirmAdd, "field 'll_confirmAdd'", LinearLayout.class);
    view7f090459 = view;
    // The debouncing listener keeps rapid repeat taps from calling the target twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmAdd();
      }
    });
    target.tv_addMemberCount = Utils.findRequiredViewAsType(source, R.id.tv_addMemberCount, "field 'tv_addMemberCount'", TextView.class);
    target.search_member_bottom_layout = Utils.findRequiredViewAsType(source, R.id.search_member_bottom_layout, "field 'search_member_bottom_layout'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'finishCurrentView'");
    view7f0904f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishCurrentView();
      }
    });
  }

  @Override
  public void unbind() {
    OrgnazationMemberSearchActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_search = null;
    target.tvEmpty = null;
    target.myMemberRecycleView = null;
    target.iv_noData_member = null;
    target.ll_switchAll = null;
    target.cb_switchAll = null;
    target.addMemberRecycleView = null;
    target.ll_confirmAdd = null;
    target.tv_addMemberCount = null;
    target.search_member_bottom_layout = null;

    // Detaching the listeners releases their references to the activity.
    view7f090459.setOnClickListener(null);
    view7f090459 = null;
    view7f0904f1.setOnClickListener(null);
    view7f0904f1 = null;
  }
}

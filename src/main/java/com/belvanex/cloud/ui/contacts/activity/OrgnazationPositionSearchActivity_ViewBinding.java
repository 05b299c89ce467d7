/*
 * Connects the search activity to its layout. The constructor looks up each annotated view by id,
 * casts it into the activity's field and attaches debounced click handlers that call confirmAdd
 * and finishCurrentView. The two clickable views are also kept here so unbind can detach their
 * listeners and clear every field.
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

public class OrgnazationPositionSearchActivity_ViewBinding implements Unbinder {
  private OrgnazationPositionSearchActivity target;

  /**
   * Kept only so unbind can remove the confirm button's click listener.
   */
  private View view7f090459;

  /**
   * Kept only so unbind can remove the finish button's click listener.
   */
  private View view7f0904f1;

  public OrgnazationPositionSearchActivity_ViewBinding(OrgnazationPositionSearchActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public OrgnazationPositionSearchActivity_ViewBinding(final OrgnazationPositionSearchActivity target,
      View source) {
    this.target = target;

    View view;
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.myMemberRecycleView = Utils.findRequiredViewAsType(source, R.id.my_member_recycle_view, "field 'myMemberRecycleView'", RecyclerView.class);
    target.iv_noData_member = Utils.findRequiredViewAsType(source, R.id.iv_noData_member, "field 'iv_noData_member'", ImageView.class);
    target.ll_switchAll = Utils.findRequiredViewAsType(source, R.id.ll_switchAll, "field 'll_switchAll'", LinearLayout.class);
    target.cb_switchAll = Utils.findRequiredViewAsType(source, R.id.cb_switchAll, "field 'cb_switchAll'", CheckBox.class);
    target.addMemberRecycleView = Utils.findRequiredViewAsType(source, R.id.add_member_recycle_view, "field 'addMemberRecycleView'", RecyclerView.class);
    // This view is both a field and a click target, so it is looked up once untyped and then cast,
    // with a message naming both uses if the lookup fails.
    view = Utils.findRequiredView(source, R.id.ll_confirmAdd, "field 'll_confirmAdd' and method 'confirmAdd'");
    target.ll_confirmAdd = Utils.castView(view, R.id.ll_confirmAdd, "field 'll_confirmAdd'", LinearLayout.class);
    view7f090459 = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not call confirmAdd
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmAdd();
      }
    });
    target.tv_addMemberCount = Utils.findRequiredViewAsType(source, R.id.tv_addMemberCount, "field 'tv_addMemberCount'", TextView.class);
    target.search_member_bottom_layout = Utils.findRequiredViewAsType(source, R.id.search_member_bottom_layout, "field 'search_member_bottom_layout'", ViewGroup.class);
    // ll_finish has no field in the activity; it is looked up only to receive the
    // finishCurrentView handler.
    view = Utils.findRequiredView(source, R.id.ll_finish, "method 'finishCurrentView'");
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
    OrgnazationPositionSearchActivity target = this.target;
    // A second unbind fails fast instead of clearing fields again; target is nulled first so this
    // check catches the next call.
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

    view7f090459.setOnClickListener(null);
    view7f090459 = null;
    view7f0904f1.setOnClickListener(null);
    view7f0904f1 = null;
  }
}

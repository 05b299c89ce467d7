/*
 * Binds the search field, member list and no-data image of DepartmentMemberSearchActivity to its
 * fields, and makes a tap on finish_current_view call finishCurrentView. The two-argument
 * constructor fills the fields from the given root view. unbind undoes both and may run only once,
 * because a second call finds target null and throws.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class DepartmentMemberSearchActivity_ViewBinding implements Unbinder {
  private DepartmentMemberSearchActivity target;

  private View view2131297521;

  @UiThread
  public DepartmentMemberSearchActivity_ViewBinding(DepartmentMemberSearchActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set or
    // the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DepartmentMemberSearchActivity_ViewBinding(final DepartmentMemberSearchActivity target,
      View source) {
    this.target = target;

    View view;
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.member_recyclerview = Utils.findRequiredViewAsType(source, R.id.member_recyclerview, "field 'member_recyclerview'", RecyclerView.class);
    target.iv_noData_member = Utils.findRequiredViewAsType(source, R.id.iv_noData_member, "field 'iv_noData_member'", ImageView.class);
    // This is a required lookup, so a missing id throws with the quoted description instead of
    // returning null.
    view = Utils.findRequiredView(source, R.id.finish_current_view, "method 'finishCurrentView'");
    // Kept so that unbind can detach the click listener from the same view.
    view2131297521 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishCurrentView();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DepartmentMemberSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeat call fails the null check above.
    this.target = null;

    target.et_search = null;
    target.member_recyclerview = null;
    target.iv_noData_member = null;

    view2131297521.setOnClickListener(null);
    view2131297521 = null;
  }
}

/*
 * Connects ManagerOrganizationActivity to its layout. The constructor finds each required view
 * under a root view, assigns most of them to the activity's fields, and sets click listeners that
 * call activity methods such as addMember, settings, unassignedMember, addDepartment, backHome,
 * search and finishCurrentView. Views that get a listener are also kept in private view7f fields
 * so unbind can detach them. A missing id, or a view of the wrong class, makes the constructor
 * throw. unbind clears the activity's view fields and those listeners, and a second call throws
 * IllegalStateException.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.contacts.view.MyListView;

public class ManagerOrganizationActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which sets it to null and relies on that to reject a
   * second call.
   */
  private ManagerOrganizationActivity target;

  /**
   * One view7f field per view that got a listener; each is held only until unbind removes its
   * listener.
   */
  private View view7f090a69;

  private View view7f090b46;

  private View view7f0907a2;

  private View view7f090a67;

  private View view7f0903db;

  private View view7f090241;

  private View view7f0900bc;

  public ManagerOrganizationActivity_ViewBinding(ManagerOrganizationActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public ManagerOrganizationActivity_ViewBinding(final ManagerOrganizationActivity target,
      View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    // mListView must be a MyListView; the lookup throws if the layout holds another class under
    // that id.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", MyListView.class);
    target.iv_noData = Utils.findRequiredViewAsType(source, R.id.iv_noData, "field 'iv_noData'", ImageView.class);
    target.tv_unassignedMemberCount = Utils.findRequiredViewAsType(source, R.id.tv_unassignedMemberCount, "field 'tv_unassignedMemberCount'", TextView.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_addMember, "field 'tv_addMember' and method 'addMember'");
    target.tv_addMember = Utils.castView(view, R.id.tv_addMember, "field 'tv_addMember'", TextView.class);
    view7f090a69 = view;
    // Debounced: a click arriving before clicks are re-enabled after the previous one is ignored,
    // so a quick double tap calls addMember once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addMember();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_settings, "field 'tv_settings' and method 'settings'");
    target.tv_settings = Utils.castView(view, R.id.tv_settings, "field 'tv_settings'", TextView.class);
    view7f090b46 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.settings();
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_unassignedMember, "field 'rel_unassignedMember' and method 'unassignedMember'");
    target.rel_unassignedMember = Utils.castView(view, R.id.rel_unassignedMember, "field 'rel_unassignedMember'", RelativeLayout.class);
    view7f0907a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.unassignedMember();
      }
    });
    target.manager_name = Utils.findRequiredViewAsType(source, R.id.manager_name, "field 'manager_name'", TextView.class);
    target.myMemberRecycleView = Utils.findRequiredViewAsType(source, R.id.myMemberRecycleView, "field 'myMemberRecycleView'", RecyclerView.class);
    target.iv_noData_member = Utils.findRequiredViewAsType(source, R.id.iv_noData_member, "field 'iv_noData_member'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvAddDepartment, "field 'tvAddDepartment' and method 'addDepartment'");
    target.tvAddDepartment = Utils.castView(view, R.id.tvAddDepartment, "field 'tvAddDepartment'", TextView.class);
    view7f090a67 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addDepartment();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home, "field 'iv_home' and method 'backHome'");
    target.iv_home = Utils.castView(view, R.id.iv_home, "field 'iv_home'", ImageView.class);
    view7f0903db = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backHome();
      }
    });
    // Only et_search's click is bound here: tapping the field calls search, and typing into it
    // triggers nothing from this class.
    view = Utils.findRequiredView(source, R.id.et_search, "field 'et_search' and method 'search'");
    target.et_search = Utils.castView(view, R.id.et_search, "field 'et_search'", EditText.class);
    view7f090241 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.search();
      }
    });
    target.scroll_sv = Utils.findRequiredViewAsType(source, R.id.scroll_sv, "field 'scroll_sv'", NestedScrollView.class);
    target.watermark_layout = Utils.findRequiredViewAsType(source, R.id.watermark_layout, "field 'watermark_layout'", RelativeLayout.class);
    // back_layout has no activity field; view7f0900bc holds it only so its listener can be
    // removed.
    view = Utils.findRequiredView(source, R.id.back_layout, "method 'finishCurrentView'");
    view7f0900bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.finishCurrentView();
      }
    });
  }

  @Override
  public void unbind() {
    // Captures target locally, then nulls the field before clearing anything, so the check catches
    // any repeated call.
    ManagerOrganizationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field assigned in the constructor so the activity no longer references its
    // views after unbind.
    target.title_tv = null;
    target.mListView = null;
    target.iv_noData = null;
    target.tv_unassignedMemberCount = null;
    target.ll_bottom = null;
    target.tv_addMember = null;
    target.tv_settings = null;
    target.rel_unassignedMember = null;
    target.manager_name = null;
    target.myMemberRecycleView = null;
    target.iv_noData_member = null;
    target.tvAddDepartment = null;
    target.iv_home = null;
    target.et_search = null;
    target.scroll_sv = null;
    target.watermark_layout = null;

    // The anonymous listeners captured the final target, so removing each one cuts the view's link
    // to the activity before the view reference is dropped.
    view7f090a69.setOnClickListener(null);
    view7f090a69 = null;
    view7f090b46.setOnClickListener(null);
    view7f090b46 = null;
    view7f0907a2.setOnClickListener(null);
    view7f0907a2 = null;
    view7f090a67.setOnClickListener(null);
    view7f090a67 = null;
    view7f0903db.setOnClickListener(null);
    view7f0903db = null;
    view7f090241.setOnClickListener(null);
    view7f090241 = null;
    view7f0900bc.setOnClickListener(null);
    view7f0900bc = null;
  }
}

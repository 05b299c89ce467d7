/*
 * Connects an organization or department settings screen's layout to its
 * OrganizationSettingActivity. The constructor looks up each required view by resource id, stores
 * it in the activity's fields, and attaches debounced click listeners that call the activity's
 * handlers (save, delete, add position, switch manager, pick parent department, scope pickers, the
 * visibility toggles, and close). Every clickable view is also kept in a private field of this
 * object. The only later call is unbind(), which must come once, after which this object holds
 * nothing and the activity's view fields are null.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

/**
 * Each instance serves exactly one activity: create it once the layout is in place, keep it, and
 * call unbind() when the views are done with.
 */
public class OrganizationSettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; set in the constructor and cleared first thing in unbind(), so a
   * null here means unbind() has already run.
   */
  private OrganizationSettingActivity target;

  /**
   * This and the following View fields hold every view that got a click listener, so unbind() can
   * detach those listeners without looking the views up again.
   */
  private View view2131298232;

  private View view2131296705;

  private View view2131298150;

  private View view2131298148;

  private View view2131297032;

  private View view2131297030;

  private View view2131298211;

  private View view2131297386;

  private View view2131297031;

  private View view2131297376;

  private View view2131297029;

  private View view2131296444;

  /**
   * Searches the activity's whole window decor view, so the content view must already be set;
   * otherwise each required lookup below fails and throws.
   */
  public OrganizationSettingActivity_ViewBinding(OrganizationSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The order matters only in that each clickable view is found and stored before its listener is
   * attached. A missing id or a view of the wrong class makes the Utils lookup throw
   * IllegalStateException with the quoted description, so a layout change that drops or retypes a
   * view breaks construction rather than leaving a null field.
   */
  public OrganizationSettingActivity_ViewBinding(final OrganizationSettingActivity target,
      View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    // For views that need both a field and a click handler, the plain View is found first so the
    // same reference can be cast into the activity field, remembered for unbind(), and given its
    // listener.
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'right_tv' and method 'save'");
    target.right_tv = Utils.castView(view, R.id.right_tv, "field 'right_tv'", TextView.class);
    view2131298232 = view;
    // DebouncingOnClickListener drops further clicks that arrive while an earlier one is still
    // being dispatched, so a double tap on save runs save() once. Each anonymous listener captures
    // the final target, which is why unbind() has to remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    target.et_organizationName = Utils.findRequiredViewAsType(source, R.id.et_organizationName, "field 'et_organizationName'", EditText.class);
    target.tv_organizationManager = Utils.findRequiredViewAsType(source, R.id.tv_organizationManager, "field 'tv_organizationManager'", TextView.class);
    view = Utils.findRequiredView(source, R.id.delete_department, "field 'delete_department' and method 'deleteDepartment'");
    target.delete_department = Utils.castView(view, R.id.delete_department, "field 'delete_department'", Button.class);
    view2131296705 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteDepartment();
      }
    });
    target.myRecycleView = Utils.findRequiredViewAsType(source, R.id.myRecycleView, "field 'myRecycleView'", RecyclerView.class);
    target.iv_noData = Utils.findRequiredViewAsType(source, R.id.iv_noData, "field 'iv_noData'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rel_addPosition, "field 'rel_addPosition' and method 'addPosition'");
    target.rel_addPosition = Utils.castView(view, R.id.rel_addPosition, "field 'rel_addPosition'", RelativeLayout.class);
    view2131298150 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addPosition();
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_addDepartmentManager, "field 'rel_addDepartmentManager' and method 'switchDepartmentManager'");
    target.rel_addDepartmentManager = Utils.castView(view, R.id.rel_addDepartmentManager, "field 'rel_addDepartmentManager'", RelativeLayout.class);
    view2131298148 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchDepartmentManager();
      }
    });
    target.iv_addDepartmentManager_select = Utils.findRequiredViewAsType(source, R.id.iv_addDepartmentManager_select, "field 'iv_addDepartmentManager_select'", ImageView.class);
    target.iv_addPositionSelect = Utils.findRequiredViewAsType(source, R.id.iv_addPositionSelect, "field 'iv_addPositionSelect'", ImageView.class);
    // The four image-button toggles (phone, department, number, forbidden department) all route to
    // the same onViewClicked(View) and pass the clicked view, so the activity must tell them apart
    // by the view it receives, for example by its id.
    view = Utils.findRequiredView(source, R.id.ib_invisible_phone, "field 'ib_invisible_phone' and method 'onViewClicked'");
    target.ib_invisible_phone = Utils.castView(view, R.id.ib_invisible_phone, "field 'ib_invisible_phone'", ImageButton.class);
    view2131297032 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_invisible_department, "field 'ib_invisible_department' and method 'onViewClicked'");
    target.ib_invisible_department = Utils.castView(view, R.id.ib_invisible_department, "field 'ib_invisible_department'", ImageButton.class);
    view2131297030 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_invisible_department = Utils.findRequiredViewAsType(source, R.id.ll_invisible_department, "field 'll_invisible_department'", LinearLayout.class);
    target.tv_invisible_department_Desc = Utils.findRequiredViewAsType(source, R.id.tv_invisible_department_Desc, "field 'tv_invisible_department_Desc'", TextView.class);
    target.tv_switch_up_department = Utils.findRequiredViewAsType(source, R.id.tv_switch_up_department, "field 'tv_switch_up_department'", TextView.class);
    // The lookup uses the id et_department_short_name while the field is et_department_shortName;
    // renaming either one means changing both this line and unbind().
    target.et_department_shortName = Utils.findRequiredViewAsType(source, R.id.et_department_short_name, "field 'et_department_shortName'", EditText.class);
    target.et_department_code = Utils.findRequiredViewAsType(source, R.id.et_department_code, "field 'et_department_code'", EditText.class);
    target.et_department_sort_code = Utils.findRequiredViewAsType(source, R.id.et_department_sort_code, "field 'et_department_sort_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rel_upDepartment, "field 'rel_upDepartment' and method 'selectUpDepartment'");
    target.rel_upDepartment = Utils.castView(view, R.id.rel_upDepartment, "field 'rel_upDepartment'", RelativeLayout.class);
    view2131298211 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectUpDepartment();
      }
    });
    // These three rows are looked up as LinearLayout even though their field names start with
    // rel_, so the layout must declare them as LinearLayout or the type check throws.
    target.rel_department_shortName = Utils.findRequiredViewAsType(source, R.id.rel_department_short_name, "field 'rel_department_shortName'", LinearLayout.class);
    target.rel_department_code = Utils.findRequiredViewAsType(source, R.id.rel_department_code, "field 'rel_department_code'", LinearLayout.class);
    target.rel_department_sort_code = Utils.findRequiredViewAsType(source, R.id.rel_department_sort_code, "field 'rel_department_sort_code'", LinearLayout.class);
    target.tv_department_sort_code_desc = Utils.findRequiredViewAsType(source, R.id.tv_department_sort_code_desc, "field 'tv_department_sort_code_desc'", TextView.class);
    target.tv_invisible_phone_desc = Utils.findRequiredViewAsType(source, R.id.tv_invisible_phone_desc, "field 'tv_invisible_phone_desc'", TextView.class);
    target.ll_invisible_phones = Utils.findRequiredViewAsType(source, R.id.ll_invisible_phones, "field 'll_invisible_phones'", LinearLayout.class);
    // The scope rows are containers that are both stored in a field and made clickable, so tapping
    // anywhere in the row opens the matching scope screen.
    view = Utils.findRequiredView(source, R.id.ll_invisible_department_scope, "field 'll_invisible_department_scope' and method 'gotoDepartmentScope'");
    target.ll_invisible_department_scope = Utils.castView(view, R.id.ll_invisible_department_scope, "field 'll_invisible_department_scope'", LinearLayout.class);
    view2131297386 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoDepartmentScope();
      }
    });
    target.department_scope_tv = Utils.findRequiredViewAsType(source, R.id.department_scope_tv, "field 'department_scope_tv'", TextView.class);
    target.ll_invisible_number = Utils.findRequiredViewAsType(source, R.id.ll_invisible_number, "field 'll_invisible_number'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_invisible_number, "field 'ib_invisible_number' and method 'onViewClicked'");
    target.ib_invisible_number = Utils.castView(view, R.id.ib_invisible_number, "field 'ib_invisible_number'", ImageButton.class);
    view2131297031 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_department_number_scope, "field 'll_department_number_scope' and method 'gotoNumberScope'");
    target.ll_department_number_scope = Utils.castView(view, R.id.ll_department_number_scope, "field 'll_department_number_scope'", LinearLayout.class);
    view2131297376 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoNumberScope();
      }
    });
    target.department_number_scope_tv = Utils.findRequiredViewAsType(source, R.id.department_number_scope_tv, "field 'department_number_scope_tv'", TextView.class);
    target.tv_department_number_desc = Utils.findRequiredViewAsType(source, R.id.tv_department_number_desc, "field 'tv_department_number_desc'", TextView.class);
    target.ll_forbidden_department = Utils.findRequiredViewAsType(source, R.id.ll_forbidden_department, "field 'll_forbidden_department'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_forbidden_department, "field 'ib_forbidden_department' and method 'onViewClicked'");
    target.ib_forbidden_department = Utils.castView(view, R.id.ib_forbidden_department, "field 'ib_forbidden_department'", ImageButton.class);
    view2131297029 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_forbidden_department = Utils.findRequiredViewAsType(source, R.id.tv_forbidden_department, "field 'tv_forbidden_department'", TextView.class);
    // The close control is only given a listener and never stored in an activity field, so
    // unbind() clears its listener but has no activity field to null.
    view = Utils.findRequiredView(source, R.id.finish, "method 'finishCurrentView'");
    view2131296444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishCurrentView();
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy is taken so that this.target can be cleared before the fields are nulled; a
    // second call then finds null and fails at once.
    OrganizationSettingActivity target = this.target;
    // Calling unbind() twice is treated as an error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields means any later use of them fails with a
    // NullPointerException instead of touching views from a finished layout.
    target.title_tv = null;
    target.right_tv = null;
    target.et_organizationName = null;
    target.tv_organizationManager = null;
    target.delete_department = null;
    target.myRecycleView = null;
    target.iv_noData = null;
    target.rel_addPosition = null;
    target.rel_addDepartmentManager = null;
    target.iv_addDepartmentManager_select = null;
    target.iv_addPositionSelect = null;
    target.ib_invisible_phone = null;
    target.ib_invisible_department = null;
    target.ll_invisible_department = null;
    target.tv_invisible_department_Desc = null;
    target.tv_switch_up_department = null;
    target.et_department_shortName = null;
    target.et_department_code = null;
    target.et_department_sort_code = null;
    target.rel_upDepartment = null;
    target.rel_department_shortName = null;
    target.rel_department_code = null;
    target.rel_department_sort_code = null;
    target.tv_department_sort_code_desc = null;
    target.tv_invisible_phone_desc = null;
    target.ll_invisible_phones = null;
    target.ll_invisible_department_scope = null;
    target.department_scope_tv = null;
    target.ll_invisible_number = null;
    target.ib_invisible_number = null;
    target.ll_department_number_scope = null;
    target.department_number_scope_tv = null;
    target.tv_department_number_desc = null;
    target.ll_forbidden_department = null;
    target.ib_forbidden_department = null;
    target.tv_forbidden_department = null;

    // Each stored view has its listener removed before the reference is dropped, so no view keeps
    // the activity reachable through a captured listener.
    view2131298232.setOnClickListener(null);
    view2131298232 = null;
    view2131296705.setOnClickListener(null);
    view2131296705 = null;
    view2131298150.setOnClickListener(null);
    view2131298150 = null;
    view2131298148.setOnClickListener(null);
    view2131298148 = null;
    view2131297032.setOnClickListener(null);
    view2131297032 = null;
    view2131297030.setOnClickListener(null);
    view2131297030 = null;
    view2131298211.setOnClickListener(null);
    view2131298211 = null;
    view2131297386.setOnClickListener(null);
    view2131297386 = null;
    view2131297031.setOnClickListener(null);
    view2131297031 = null;
    view2131297376.setOnClickListener(null);
    view2131297376 = null;
    view2131297029.setOnClickListener(null);
    view2131297029 = null;
    view2131296444.setOnClickListener(null);
    view2131296444 = null;
  }
}

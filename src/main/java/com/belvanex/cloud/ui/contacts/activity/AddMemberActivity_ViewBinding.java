/*
 * Wires the add-member screen's views into an AddMemberActivity and routes their clicks to its
 * methods, then undoes all of it on request. The constructor looks up each required view under a
 * root view and assigns it to a field of the target. Fifteen of those views also get a debounced
 * click listener that calls one target method, and the binding keeps them in its own fields.
 * unbind() must run at most once, after construction. It nulls the target's view fields, detaches
 * those fifteen listeners, and drops the binding's own references.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.contacts.view.MyRecycleView;

public class AddMemberActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled first thing in unbind(); a null value here is what marks the
   * binding as already released.
   */
  private AddMemberActivity target;

  /**
   * This and the following fourteen view fields hold every view that received a click listener,
   * including those with no matching field on the target, so unbind() can reach them to detach the
   * listeners.
   */
  private View view2131297360;

  private View view2131298932;

  private View view2131298929;

  private View view2131298930;

  private View view2131298931;

  private View view2131297032;

  private View view2131298232;

  private View view2131297359;

  private View view2131299302;

  private View view2131297554;

  private View view2131298867;

  private View view2131296444;

  private View view2131297042;

  private View view2131299305;

  private View view2131296780;

  /**
   * Searches the activity's decor view, so setContentView must already have run; otherwise each
   * required lookup fails and the constructor throws.
   */
  public AddMemberActivity_ViewBinding(AddMemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup under source is required: a missing id throws IllegalStateException whose message
   * carries the quoted field or method description, so a layout without any of these ids fails
   * here rather than later with a null field.
   */
  public AddMemberActivity_ViewBinding(final AddMemberActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", MyRecycleView.class);
    // Views that need both a field and a listener are found untyped first and then cast. The
    // untyped reference is kept for the listener, and castView throws if the layout's view is not
    // a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_add_part_time_job, "field 'llAddPartTimeJob' and method 'createPartTimeJob'");
    target.llAddPartTimeJob = Utils.castView(view, R.id.ll_add_part_time_job, "field 'llAddPartTimeJob'", LinearLayout.class);
    view2131297360 = view;
    // DebouncingOnClickListener drops further clicks until it re-enables itself after this one is
    // handled, so a fast double tap calls createPartTimeJob() once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The anonymous listener captures the final target parameter, so every view given a
        // listener keeps the activity reachable until unbind() removes the listener.
        target.createPartTimeJob();
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_sex, "field 'tvSex' and method 'showSexSelectDialog'");
    target.tvSex = Utils.castView(view, R.id.tv_sex, "field 'tvSex'", TextView.class);
    view2131298932 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSexSelectDialog();
      }
    });
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    // The field etNumber is filled from the id et_numbers; the field name and the id differ here,
    // so a search by one name will not find the other.
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_numbers, "field 'etNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_department_name, "field 'tvDepartMentName' and method 'selectDepartmentName'");
    target.tvDepartMentName = Utils.castView(view, R.id.tv_department_name, "field 'tvDepartMentName'", TextView.class);
    view2131298929 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectDepartmentName();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_position, "field 'tvPosition' and method 'selectPosition'");
    target.tvPosition = Utils.castView(view, R.id.tv_position, "field 'tvPosition'", TextView.class);
    view2131298930 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPosition();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_report_people, "field 'tvReportPeople' and method 'reportPeople'");
    target.tvReportPeople = Utils.castView(view, R.id.tv_report_people, "field 'tvReportPeople'", TextView.class);
    view2131298931 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reportPeople();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_invisible_phone, "field 'ibInvisiblePhone' and method 'invisiblePhone'");
    target.ibInvisiblePhone = Utils.castView(view, R.id.ib_invisible_phone, "field 'ibInvisiblePhone'", ImageButton.class);
    view2131297032 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.invisiblePhone();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    // The view with id right_tv is exposed to the activity as tvSave, and tapping it calls save().
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'tvSave' and method 'save'");
    target.tvSave = Utils.castView(view, R.id.right_tv, "field 'tvSave'", TextView.class);
    view2131298232 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_save_and_add, "field 'llSaveAndAdd' and method 'saveAndAdd'");
    target.llSaveAndAdd = Utils.castView(view, R.id.ll_save_and_add, "field 'llSaveAndAdd'", LinearLayout.class);
    view2131297359 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveAndAdd();
      }
    });
    // These seven views only display or take input and get no listener; taps on the rows around
    // several of them are handled by the layouts bound below.
    target.identificationtype_tv = Utils.findRequiredViewAsType(source, R.id.identificationtype_tv, "field 'identificationtype_tv'", TextView.class);
    target.identificationnumber_et = Utils.findRequiredViewAsType(source, R.id.identificationnumber_et, "field 'identificationnumber_et'", EditText.class);
    target.worktype_tv = Utils.findRequiredViewAsType(source, R.id.worktype_tv, "field 'worktype_tv'", TextView.class);
    target.worker_status_tv = Utils.findRequiredViewAsType(source, R.id.worker_status_tv, "field 'worker_status_tv'", TextView.class);
    target.entrydate_tv = Utils.findRequiredViewAsType(source, R.id.entrydate_tv, "field 'entrydate_tv'", TextView.class);
    target.monthtry_tv = Utils.findRequiredViewAsType(source, R.id.monthtry_tv, "field 'monthtry_tv'", TextView.class);
    target.worklocation_et = Utils.findRequiredViewAsType(source, R.id.worklocation_et, "field 'worklocation_et'", EditText.class);
    view = Utils.findRequiredView(source, R.id.worker_status_layout, "field 'worker_status_layout' and method 'showWorkerStatusDialog'");
    target.worker_status_layout = Utils.castView(view, R.id.worker_status_layout, "field 'worker_status_layout'", LinearLayout.class);
    view2131299302 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showWorkerStatusDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.monthtry_layout, "field 'monthtry_layout' and method 'showMonthTryDialog'");
    target.monthtry_layout = Utils.castView(view, R.id.monthtry_layout, "field 'monthtry_layout'", LinearLayout.class);
    view2131297554 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMonthTryDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.tips_tv, "field 'tips_tv' and method 'showTips'");
    target.tips_tv = Utils.castView(view, R.id.tips_tv, "field 'tips_tv'", TextView.class);
    view2131298867 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showTips();
      }
    });
    // Bindings from here on are method-only: the target gets no field for these views, so this
    // binding's fields are the only references used to detach their listeners.
    view = Utils.findRequiredView(source, R.id.fail_back_iv, "method 'finishCurrActivity'");
    view2131296444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishCurrActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.identificationtype_layout, "method 'showIdentificationTypeDialog'");
    view2131297042 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showIdentificationTypeDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.worktype_layout, "method 'showWorkerTypeDialog'");
    view2131299305 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showWorkerTypeDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.entrydate_layout, "method 'showEntryDateDialog'");
    view2131296780 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showEntryDateDialog();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied into a local before the field is cleared, so the remaining steps can
    // still reach the activity's fields.
    AddMemberActivity target = this.target;
    // A second call, or a call after the target was cleared, throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields means any view access in the activity after unbind() throws
    // NullPointerException instead of touching a stale view.
    target.recyclerView = null;
    target.llAddPartTimeJob = null;
    target.etName = null;
    target.etPhone = null;
    target.tvSex = null;
    target.etEmail = null;
    target.etNumber = null;
    target.tvDepartMentName = null;
    target.tvPosition = null;
    target.tvReportPeople = null;
    target.ibInvisiblePhone = null;
    target.tvTitle = null;
    target.tvSave = null;
    target.llSaveAndAdd = null;
    target.identificationtype_tv = null;
    target.identificationnumber_et = null;
    target.worktype_tv = null;
    target.worker_status_tv = null;
    target.entrydate_tv = null;
    target.monthtry_tv = null;
    target.worklocation_et = null;
    target.worker_status_layout = null;
    target.monthtry_layout = null;
    target.tips_tv = null;

    // Listeners are removed before each reference is dropped because each listener holds the
    // activity; leaving them set would keep it reachable from any view that outlives it.
    view2131297360.setOnClickListener(null);
    view2131297360 = null;
    view2131298932.setOnClickListener(null);
    view2131298932 = null;
    view2131298929.setOnClickListener(null);
    view2131298929 = null;
    view2131298930.setOnClickListener(null);
    view2131298930 = null;
    view2131298931.setOnClickListener(null);
    view2131298931 = null;
    view2131297032.setOnClickListener(null);
    view2131297032 = null;
    view2131298232.setOnClickListener(null);
    view2131298232 = null;
    view2131297359.setOnClickListener(null);
    view2131297359 = null;
    view2131299302.setOnClickListener(null);
    view2131299302 = null;
    view2131297554.setOnClickListener(null);
    view2131297554 = null;
    view2131298867.setOnClickListener(null);
    view2131298867 = null;
    view2131296444.setOnClickListener(null);
    view2131296444 = null;
    view2131297042.setOnClickListener(null);
    view2131297042 = null;
    view2131299305.setOnClickListener(null);
    view2131299305 = null;
    view2131296780.setOnClickListener(null);
    view2131296780 = null;
  }
}

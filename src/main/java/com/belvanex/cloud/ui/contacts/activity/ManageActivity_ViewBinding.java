/*
 * Connects ManageActivity to its layout. The constructor finds each required view under a root
 * view, stores most of them in the activity's fields, and sets click listeners that call activity
 * methods such as save, leaveJob, deleteUser, setSex and onViewClicked. Each view that gets a
 * listener is also kept in a private view7f field so unbind can later remove that listener. The
 * constructor throws if the layout lacks one of these ids or holds the wrong class under it.
 * unbind clears the activity's view fields and all twelve listeners, and a second call throws
 * IllegalStateException.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class ManageActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null and uses that null to reject a repeated call.
   */
  private ManageActivity target;

  /**
   * Each view7f field holds one view that got a click listener; this class only stores it here and
   * clears it in unbind.
   */
  private View view7f0907b8;

  private View view7f090ae4;

  private View view7f090aa6;

  private View view7f090763;

  private View view7f090308;

  private View view7f0900bc;

  private View view7f090792;

  private View view7f090780;

  private View view7f090770;

  private View view7f090784;

  private View view7f09078a;

  private View view7f090787;

  /**
   * Searches from the window's decor view, so the activity's content must already be in the
   * window; otherwise the required lookups throw.
   */
  public ManageActivity_ViewBinding(ManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is absent under source or the view is not of the expected class;
   * the quoted text names the field or method in that exception message.
   */
  public ManageActivity_ViewBinding(final ManageActivity target, View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'right_tv' and method 'save'");
    target.right_tv = Utils.castView(view, R.id.right_tv, "field 'right_tv'", TextView.class);
    // Kept so unbind can detach the save listener.
    view7f0907b8 = view;
    // DebouncingOnClickListener ignores a click that arrives before clicks are re-enabled after
    // the previous one, so a quick double tap runs save once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.save();
      }
    });
    target.rvManagerJob = Utils.findRequiredViewAsType(source, R.id.rvManagerJob, "field 'rvManagerJob'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_leaveJob, "field 'tv_leaveJob' and method 'leaveJob'");
    target.tv_leaveJob = Utils.castView(view, R.id.tv_leaveJob, "field 'tv_leaveJob'", TextView.class);
    view7f090ae4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.leaveJob();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete_user, "field 'tv_delete_user' and method 'deleteUser'");
    target.tv_delete_user = Utils.castView(view, R.id.tv_delete_user, "field 'tv_delete_user'", TextView.class);
    view7f090aa6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteUser();
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_addDepartmentAndJob, "field 'rel_addDepartmentAndJob' and method 'addLayoutJob'");
    target.rel_addDepartmentAndJob = Utils.castView(view, R.id.rel_addDepartmentAndJob, "field 'rel_addDepartmentAndJob'", RelativeLayout.class);
    view7f090763 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addLayoutJob();
      }
    });
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    // ib_invisible_phone shares onViewClicked with rel_mail, rl_call, rl_shortMessage and
    // rl_calls, and the clicked view is passed in so the activity can tell which one fired.
    view = Utils.findRequiredView(source, R.id.ib_invisible_phone, "field 'ib_invisible_phone' and method 'onViewClicked'");
    target.ib_invisible_phone = Utils.castView(view, R.id.ib_invisible_phone, "field 'ib_invisible_phone'", ImageButton.class);
    view7f090308 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_email = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tv_email'", TextView.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.rl_invisible_phones = Utils.findRequiredViewAsType(source, R.id.rl_invisible_phones, "field 'rl_invisible_phones'", RelativeLayout.class);
    target.tv_invisible_phones = Utils.findRequiredViewAsType(source, R.id.tv_invisible_phones, "field 'tv_invisible_phones'", TextView.class);
    // bottom_manage_layout is only assigned, with no listener; the views bound after it are the
    // reverse case, with a listener but no activity field.
    target.bottom_manage_layout = Utils.findRequiredViewAsType(source, R.id.bottom_manage_layout, "field 'bottom_manage_layout'", LinearLayout.class);
    // back_layout gets no activity field; only view7f0900bc holds it, for listener removal.
    view = Utils.findRequiredView(source, R.id.back_layout, "method 'finishCurrentView'");
    view7f0900bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.finishCurrentView();
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_sex, "method 'setSex'");
    view7f090792 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setSex();
      }
    });
    // rel_mail runs two handlers per click: relMail first, then onViewClicked with the same view,
    // and swapping them changes which effects happen first.
    view = Utils.findRequiredView(source, R.id.rel_mail, "method 'relMail' and method 'onViewClicked'");
    view7f090780 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.relMail();
        target.onViewClicked(v);
      }
    });
    // rvEmployeeFile is looked up as a plain View and only given a click listener, so its actual
    // class is never checked.
    view = Utils.findRequiredView(source, R.id.rvEmployeeFile, "method 'gotoEmployeeFile'");
    view7f090770 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoEmployeeFile();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_call, "method 'onViewClicked'");
    view7f090784 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shortMessage, "method 'onViewClicked'");
    view7f09078a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_calls, "method 'onViewClicked'");
    view7f090787 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Reads target and nulls the field before anything else, so a second call fails with
   * IllegalStateException instead of dereferencing fields that are already cleared.
   */
  @Override
  public void unbind() {
    ManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each view field set in the constructor so the activity stops referencing its old views
    // after unbinding.
    target.title_tv = null;
    target.right_tv = null;
    target.rvManagerJob = null;
    target.tv_leaveJob = null;
    target.tv_delete_user = null;
    target.rel_addDepartmentAndJob = null;
    target.tv_name = null;
    target.tv_phone = null;
    target.ib_invisible_phone = null;
    target.tv_email = null;
    target.tv_number = null;
    target.tv_sex = null;
    target.rl_invisible_phones = null;
    target.tv_invisible_phones = null;
    target.bottom_manage_layout = null;

    // Each listener captured the final target in the constructor, so detaching it removes the
    // view's link to the activity before the view reference is dropped.
    view7f0907b8.setOnClickListener(null);
    view7f0907b8 = null;
    view7f090ae4.setOnClickListener(null);
    view7f090ae4 = null;
    view7f090aa6.setOnClickListener(null);
    view7f090aa6 = null;
    view7f090763.setOnClickListener(null);
    view7f090763 = null;
    view7f090308.setOnClickListener(null);
    view7f090308 = null;
    view7f0900bc.setOnClickListener(null);
    view7f0900bc = null;
    view7f090792.setOnClickListener(null);
    view7f090792 = null;
    view7f090780.setOnClickListener(null);
    view7f090780 = null;
    view7f090770.setOnClickListener(null);
    view7f090770 = null;
    view7f090784.setOnClickListener(null);
    view7f090784 = null;
    view7f09078a.setOnClickListener(null);
    view7f09078a = null;
    view7f090787.setOnClickListener(null);
    view7f090787 = null;
  }
}

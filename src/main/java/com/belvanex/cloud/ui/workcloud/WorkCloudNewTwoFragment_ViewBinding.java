/*
 * Binds the fragment's views and click handlers from its inflated layout, then undoes that
 * binding. The constructor looks up each required view by id and assigns the typed ones to the
 * fragment's fields. It also attaches debounced click listeners that call the fragment's
 * navigation methods, and keeps each clicked view in a private field. unbind uses those fields to
 * detach the listeners and nulls every reference it set. Call the constructor once per layout and
 * unbind at most once afterwards, because a second unbind throws.
 */
package com.belvanex.cloud.ui.workcloud;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class WorkCloudNewTwoFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so null here means the bindings are already gone.
   */
  private WorkCloudNewTwoFragment target;

  /**
   * This and the five similar fields keep the clickable views so unbind can remove their
   * listeners. Several of these views are never stored on the fragment.
   */
  private View view7f0900c1;

  private View view7f0903be;

  private View view7f09053b;

  private View view7f090547;

  private View view7f0903cc;

  private View view7f090564;

  public WorkCloudNewTwoFragment_ViewBinding(final WorkCloudNewTwoFragment target, View source) {
    this.target = target;

    View view;
    target.tv_companyName = Utils.findRequiredViewAsType(source, R.id.tv_companyName, "field 'tv_companyName'", TextView.class);
    // The change-company icon is both a field and a click target. It is fetched untyped first so
    // the same view can be cast for the field and kept for its listener. A missing id makes the
    // lookup throw, with the quoted description in the message.
    view = Utils.findRequiredView(source, R.id.iv_change_company, "field 'iv_change_company' and method 'showPopUpWindow'");
    target.iv_change_company = Utils.castView(view, R.id.iv_change_company, "field 'iv_change_company'", ImageView.class);
    view7f0903be = view;
    // The debouncing listener drops repeat clicks that arrive before its reset runs, so a quick
    // double tap does not open the popup twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPopUpWindow();
      }
    });
    target.myAttendanceNumTv = Utils.findRequiredViewAsType(source, R.id.myAttendance_num_tv, "field 'myAttendanceNumTv'", TextView.class);
    target.myExamineApproveNumTv = Utils.findRequiredViewAsType(source, R.id.myExamineApprove_num_tv, "field 'myExamineApproveNumTv'", TextView.class);
    target.backlogNumTv = Utils.findRequiredViewAsType(source, R.id.backlog_num_tv, "field 'backlogNumTv'", TextView.class);
    target.noReadNumTv = Utils.findRequiredViewAsType(source, R.id.noRead_num_tv, "field 'noReadNumTv'", TextView.class);
    target.iv_noData = Utils.findRequiredViewAsType(source, R.id.iv_noData, "field 'iv_noData'", ImageView.class);
    target.work_cloud_recyclerview = Utils.findRequiredViewAsType(source, R.id.work_cloud_recyclerview, "field 'work_cloud_recyclerview'", RecyclerView.class);
    // The row containers from here on are bound only for their clicks and are not assigned to the
    // fragment.
    view = Utils.findRequiredView(source, R.id.myAttendance_ll, "method 'gotoMyAttendance'");
    view7f09053b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoMyAttendance();
      }
    });
    view = Utils.findRequiredView(source, R.id.myExamineApprove_ll, "method 'gotoMyApproval'");
    view7f090547 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoMyApproval();
      }
    });
    view = Utils.findRequiredView(source, R.id.backlog_ll, "method 'gotoDoSomeThing'");
    view7f0900c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoDoSomeThing();
      }
    });
    view = Utils.findRequiredView(source, R.id.noRead_ll, "method 'gotoNoReadMessage'");
    view7f090564 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoNoReadMessage();
      }
    });
    view = Utils.findRequiredView(source, R.id.customer_server_ll, "method 'gotoCustomerServer'");
    view7f0903cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoCustomerServer();
      }
    });
  }

  @Override
  public void unbind() {
    WorkCloudNewTwoFragment target = this.target;
    // Taking and clearing target first turns a second unbind into an IllegalStateException instead
    // of repeated nulling.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_companyName = null;
    target.iv_change_company = null;
    target.myAttendanceNumTv = null;
    target.myExamineApproveNumTv = null;
    target.backlogNumTv = null;
    target.noReadNumTv = null;
    target.iv_noData = null;
    target.work_cloud_recyclerview = null;

    // Listeners are removed before the references are dropped, so the views can no longer call
    // back into a fragment that has been unbound.
    view7f0903be.setOnClickListener(null);
    view7f0903be = null;
    view7f09053b.setOnClickListener(null);
    view7f09053b = null;
    view7f090547.setOnClickListener(null);
    view7f090547 = null;
    view7f0900c1.setOnClickListener(null);
    view7f0900c1 = null;
    view7f090564.setOnClickListener(null);
    view7f090564 = null;
    view7f0903cc.setOnClickListener(null);
    view7f0903cc = null;
  }
}

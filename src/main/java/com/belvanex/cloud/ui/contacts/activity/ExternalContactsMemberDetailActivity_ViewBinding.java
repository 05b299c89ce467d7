/*
 * Binds the activity's annotated fields to views found under a root view and attaches click
 * listeners that forward to its handler methods. unbind later clears those fields and listeners,
 * and it can succeed only once. The constructor must run before any handler can fire, since the
 * listeners are attached there.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.donkingliang.labels.LabelsView;
import com.belvanex.cloud.R;
import com.belvanex.cloud.view.circleimage.CircularImage;

public class ExternalContactsMemberDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private ExternalContactsMemberDetailActivity target;

  /**
   * These fields keep each clicked view so that unbind can detach its listener later.
   */
  private View view2131298232;

  private View view2131296444;

  private View view2131298928;

  private View view2131297404;

  private View view2131297423;

  private View view2131297365;

  public ExternalContactsMemberDetailActivity_ViewBinding(
      ExternalContactsMemberDetailActivity target) {
    // Uses the window's decor view as the root, so ids are looked up across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public ExternalContactsMemberDetailActivity_ViewBinding(
      final ExternalContactsMemberDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type, and names
    // the field in the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_companyName, "field 'tvCompanyName'", TextView.class);
    target.tvNameDesc = Utils.findRequiredViewAsType(source, R.id.tv_nameTitle, "field 'tvNameDesc'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    target.tv_mail = Utils.findRequiredViewAsType(source, R.id.tv_mail, "field 'tv_mail'", TextView.class);
    target.tv_primary = Utils.findRequiredViewAsType(source, R.id.tv_primary, "field 'tv_primary'", TextView.class);
    target.tv_share_area = Utils.findRequiredViewAsType(source, R.id.tv_share_area, "field 'tv_share_area'", TextView.class);
    // tvEdit is both a field and a click target, so it is found once, cast to TextView, and also
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.tvEdit, "field 'tvEdit' and method 'edit'");
    target.tvEdit = Utils.castView(view, R.id.tvEdit, "field 'tvEdit'", TextView.class);
    view2131298232 = view;
    // The debouncing listener ignores further clicks briefly after one is handled, so a quick
    // double tap calls edit only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.edit();
      }
    });
    target.labelsView = Utils.findRequiredViewAsType(source, R.id.lv_values, "field 'labelsView'", LabelsView.class);
    target.tv_log_list = Utils.findRequiredViewAsType(source, R.id.tv_log_list, "field 'tv_log_list'", TextView.class);
    target.tv_Address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_Address'", TextView.class);
    target.iv_headImage = Utils.findRequiredViewAsType(source, R.id.iv_head_image, "field 'iv_headImage'", CircularImage.class);
    // The back button has no field, only a click handler, so only its view is kept.
    view = Utils.findRequiredView(source, R.id.tvBack, "method 'back'");
    view2131296444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_addFriend, "method 'addFriend'");
    view2131298928 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addFriend();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_office_rows, "method 'OfficeRows'");
    view2131297404 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OfficeRows();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_send_message, "method 'sendMessage'");
    view2131297423 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMessage();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_call, "method 'call'");
    view2131297365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.call();
      }
    });
  }

  @Override
  public void unbind() {
    ExternalContactsMemberDetailActivity target = this.target;
    // A second call throws here, because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the activity holding no views after unbinding.
    target.tvTitle = null;
    target.tvName = null;
    target.tvCompanyName = null;
    target.tvNameDesc = null;
    target.tvPhone = null;
    target.tvPosition = null;
    target.tv_mail = null;
    target.tv_primary = null;
    target.tv_share_area = null;
    target.tvEdit = null;
    target.labelsView = null;
    target.tv_log_list = null;
    target.tv_Address = null;
    target.iv_headImage = null;

    // Removing each listener drops the view's reference back to the activity through the anonymous
    // class.
    view2131298232.setOnClickListener(null);
    view2131298232 = null;
    view2131296444.setOnClickListener(null);
    view2131296444 = null;
    view2131298928.setOnClickListener(null);
    view2131298928 = null;
    view2131297404.setOnClickListener(null);
    view2131297404 = null;
    view2131297423.setOnClickListener(null);
    view2131297423 = null;
    view2131297365.setOnClickListener(null);
    view2131297365 = null;
  }
}

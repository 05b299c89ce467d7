/*
 * Binds a DepartmentMemberDetailActivity's fields and click handlers to views in its layout, and
 * later undoes that binding. The two-argument constructor finds each required view under the
 * source view and assigns typed views to the activity's fields. Where a view has a handler, it
 * attaches a debouncing click listener that calls a method on the activity, and keeps that view in
 * a field of this class. unbind clears the activity's view fields, detaches every stored listener
 * and drops those references. It works once only, because the first call nulls the target.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.belvanex.cloud.R;

public class DepartmentMemberDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by the first unbind call; a null value is how unbind detects
   * a second call.
   */
  private DepartmentMemberDetailActivity target;

  /**
   * The view fields hold only the views that received click listeners, so unbind can detach those
   * listeners; views bound only to activity fields are not kept here.
   */
  private View view2131298232;

  private View view2131297242;

  private View view2131296288;

  private View view2131298175;

  private View view2131298155;

  private View view2131296444;

  private View view2131298149;

  private View view2131297423;

  private View view2131297365;

  private View view2131296526;

  @UiThread
  public DepartmentMemberDetailActivity_ViewBinding(DepartmentMemberDetailActivity target) {
    // Searches the window's decor view, so every view in the activity's layout can be reached;
    // call it after the layout has been set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DepartmentMemberDetailActivity_ViewBinding(final DepartmentMemberDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    // A view that is both a field and a click target is looked up once with findRequiredView, then
    // cast for the field, so one reference serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'right_tv' and method 'manage'");
    target.right_tv = Utils.castView(view, R.id.right_tv, "field 'right_tv'", TextView.class);
    view2131298232 = view;
    // The debouncing listener suppresses a second click that follows the first too quickly, so a
    // double tap calls manage only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.manage();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_headImage, "field 'iv_headImage' and method 'showPhotoDetail'");
    target.iv_headImage = Utils.castView(view, R.id.iv_headImage, "field 'iv_headImage'", ImageView.class);
    view2131297242 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPhotoDetail();
      }
    });
    target.tv_headName = Utils.findRequiredViewAsType(source, R.id.tv_headName, "field 'tv_headName'", TextView.class);
    target.tv_friendName = Utils.findRequiredViewAsType(source, R.id.tv_friendName, "field 'tv_friendName'", TextView.class);
    target.tv_phoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phoneNumber, "field 'tv_phoneNumber'", TextView.class);
    target.tv_companyName = Utils.findRequiredViewAsType(source, R.id.tv_companyName, "field 'tv_companyName'", TextView.class);
    target.tv_departmentName = Utils.findRequiredViewAsType(source, R.id.tv_departmentName, "field 'tv_departmentName'", TextView.class);
    target.tv_positionName = Utils.findRequiredViewAsType(source, R.id.tv_positionName, "field 'tv_positionName'", TextView.class);
    target.llOfficeAndMain = Utils.findRequiredViewAsType(source, R.id.ll_office_and_main, "field 'llOfficeAndMain'", LinearLayout.class);
    // The lookup id and the field name differ here; the field ivMode is bound to iv_del_friend,
    // and its clicks call moere.
    view = Utils.findRequiredView(source, R.id.iv_del_friend, "field 'ivMode' and method 'moere'");
    target.ivMode = Utils.castView(view, R.id.iv_del_friend, "field 'ivMode'", ImageView.class);
    view2131296288 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moere();
      }
    });
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tvEmail, "field 'tvEmail'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rel_lookDynamic, "field 'rel_lookDynamic' and method 'lookDynamic'");
    target.rel_lookDynamic = Utils.castView(view, R.id.rel_lookDynamic, "field 'rel_lookDynamic'", RelativeLayout.class);
    view2131298175 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lookDynamic();
      }
    });
    target.watermark_layout = Utils.findRequiredViewAsType(source, R.id.watermark_layout, "field 'watermark_layout'", RelativeLayout.class);
    // rel_department has no field on the activity, only a handler; the local field exists solely
    // so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.rel_department, "method 'jumpToDepartMentDetail'");
    view2131298155 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpToDepartMentDetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'finishCurrentView'");
    view2131296444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishCurrentView();
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_addFriend, "method 'addFriend'");
    view2131298149 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addFriend();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sendMessage, "method 'sendMessage'");
    view2131297423 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMessage();
      }
    });
    // Both call buttons, btn_call2_2 and btn_call2, route to the same call2 method.
    view = Utils.findRequiredView(source, R.id.btn_call2_2, "method 'call2'");
    view2131297365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.call2();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_call2, "method 'call2'");
    view2131296526 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.call2();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DepartmentMemberDetailActivity target = this.target;
    // The target is read and then nulled before anything else, so any later unbind call throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields means it holds no views after unbinding; accessing them
    // afterwards yields null.
    target.title_tv = null;
    target.right_tv = null;
    target.iv_headImage = null;
    target.tv_headName = null;
    target.tv_friendName = null;
    target.tv_phoneNumber = null;
    target.tv_companyName = null;
    target.tv_departmentName = null;
    target.tv_positionName = null;
    target.llOfficeAndMain = null;
    target.ivMode = null;
    target.tvEmail = null;
    target.tvNumber = null;
    target.rel_lookDynamic = null;
    target.watermark_layout = null;

    // Each anonymous listener captures the final target, so removing the listeners stops the views
    // from keeping the activity reachable.
    view2131298232.setOnClickListener(null);
    view2131298232 = null;
    view2131297242.setOnClickListener(null);
    view2131297242 = null;
    view2131296288.setOnClickListener(null);
    view2131296288 = null;
    view2131298175.setOnClickListener(null);
    view2131298175 = null;
    view2131298155.setOnClickListener(null);
    view2131298155 = null;
    view2131296444.setOnClickListener(null);
    view2131296444 = null;
    view2131298149.setOnClickListener(null);
    view2131298149 = null;
    view2131297423.setOnClickListener(null);
    view2131297423 = null;
    view2131297365.setOnClickListener(null);
    view2131297365 = null;
    view2131296526.setOnClickListener(null);
    view2131296526 = null;
  }
}

/*
 * Wires a GroupManagerActivity to its layout with ButterKnife. The constructor looks up each
 * required view under a root view and stores it in the activity's fields. It also attaches
 * debounced click listeners that call the activity's back, gotoManagerList, gotoMemberList and
 * groupDismiss methods. Views that carry a listener are also kept in this object's own fields so
 * unbind can detach the listeners later. unbind clears every field it set and works once per
 * binding; a second call throws.
 */
package com.belvanex.cloud.ui.message.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

/**
 * @BindView、@OnClick注解来向View id添加绑定
 */
public class GroupManagerActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private GroupManagerActivity target;

  /**
   * The next four fields hold the views that were given click listeners. They are kept only so
   * unbind can remove those listeners and drop the references.
   */
  private View backView;
  private View setManagerView;
  private View changeManagerView;
  private View groupDismissView;

  public GroupManagerActivity_ViewBinding(GroupManagerActivity activity) {
    // Uses the window's decor view as the search root, so every bound id must exist somewhere in
    // the activity's whole view tree.
    this(activity, activity.getWindow().getDecorView());
  }

  public GroupManagerActivity_ViewBinding(final GroupManagerActivity target, View source) {
    this.target = target;

    View view;
    // back_rl  
    view = Utils.findRequiredView(source, R.id.back_rl, "field 'back_rl' and method 'back'");
    // castView checks the found view against RelativeLayout, and a view of another type raises an
    // error naming the field.
    target.back_rl = Utils.castView(view, R.id.back_rl, "field 'back_rl'", RelativeLayout.class);
    backView = view;
    // DebouncingOnClickListener drops taps that arrive before its posted re-enable runs, so a
    // quick double tap calls back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });

    // title_tv  
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);

    // setManagerLayout  
    view = Utils.findRequiredView(source, R.id.setManagerLayout, "field 'setManagerLayout' and method 'gotoManagerList'");
    target.setManagerLayout = Utils.castView(view, R.id.setManagerLayout, "field 'setManagerLayout'", RelativeLayout.class);
    setManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoManagerList();
      }
    });

    // managersCountTv  
    target.managersCountTv = Utils.findRequiredViewAsType(source, R.id.managersCountTv, "field 'managersCountTv'", TextView.class);

    // onlyAddmemberSwitch  
    target.onlyAddmemberSwitch = Utils.findRequiredViewAsType(source, R.id.onlyAddmemberSwitch, "field 'onlyAddmemberSwitch'", ImageButton.class);

    // onlyAgreeSwitch  
    target.onlyAgreeSwitch = Utils.findRequiredViewAsType(source, R.id.onlyAgreeSwitch, "field 'onlyAgreeSwitch'", ImageButton.class);

    // onlyChangeNameSwitch  
    target.onlyChangeNameSwitch = Utils.findRequiredViewAsType(source, R.id.onlyChangeNameSwitch, "field 'onlyChangeNameSwitch'", ImageButton.class);

    // onlyAtSwitch  
    target.onlyAtSwitch = Utils.findRequiredViewAsType(source, R.id.onlyAtSwitch, "field 'onlyAtSwitch'", ImageButton.class);

    // historySwitch  
    target.historySwitch = Utils.findRequiredViewAsType(source, R.id.historySwitch, "field 'historySwitch'", ImageButton.class);

    // safeModeSwitch  
    target.safeModeSwitch = Utils.findRequiredViewAsType(source, R.id.safeModeSwitch, "field 'safeModeSwitch'", ImageButton.class);

    // prohibitionSwitch  
    target.prohibitionSwitch = Utils.findRequiredViewAsType(source, R.id.prohibitionSwitch, "field 'prohibitionSwitch'", ImageButton.class);

    // changeManagerLayout  
    view = Utils.findRequiredView(source, R.id.changeManagerLayout, "field 'changeManagerLayout' and method 'gotoMemberList'");
    target.changeManagerLayout = Utils.castView(view, R.id.changeManagerLayout, "field 'changeManagerLayout'", RelativeLayout.class);
    changeManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoMemberList();
      }
    });

    // groupDismiss is bound only as a click handler, with no activity field, so only its listener
    // and groupDismissView need clearing later.
    view = Utils.findRequiredView(source, R.id.groupDismiss, "method 'groupDismiss'");
    groupDismissView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.groupDismiss();
      }
    });
  }

  @Override
  public void unbind() {
    GroupManagerActivity target = this.target;
    // Reading and nulling target first makes unbind single-use: a second call sees null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_rl = null;
    target.title_tv = null;
    target.setManagerLayout = null;
    target.managersCountTv = null;
    target.onlyAddmemberSwitch = null;
    target.onlyAgreeSwitch = null;
    target.onlyChangeNameSwitch = null;
    target.onlyAtSwitch = null;
    target.historySwitch = null;
    target.safeModeSwitch = null;
    target.prohibitionSwitch = null;
    target.changeManagerLayout = null;

    // Listeners are removed before the view references are dropped, because each anonymous
    // listener holds the activity through target.
    backView.setOnClickListener(null);
    backView = null;
    setManagerView.setOnClickListener(null);
    setManagerView = null;
    changeManagerView.setOnClickListener(null);
    changeManagerView = null;
    groupDismissView.setOnClickListener(null);
    groupDismissView = null;
  }
}

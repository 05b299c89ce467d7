/*
 * Connects ShareCommonActivity to its layout. The constructor looks up four views and assigns them
 * to the activity's fields. It then attaches click listeners to five more views, which forward to
 * back, organizationalStruct, externalContacts, myGroup and newFriend. The clickable views are
 * kept in fields so unbind can detach their listeners and drop every reference. After unbind, this
 * binding cannot be used again.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;
import com.belvanex.cloud.view.custom.widget.CircleImageView;

public class ShareCommonActivity_ViewBinding implements Unbinder {
  private ShareCommonActivity target;

  private View view7f0900bc;

  private View view7f090788;

  private View view7f090771;

  private View view7f090782;

  private View view7f0907c2;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set
   * before this constructor runs.
   */
  public ShareCommonActivity_ViewBinding(ShareCommonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws, naming the field or method from its description string, when the id is
   * missing under source; so every listed view must exist in the layout.
   */
  public ShareCommonActivity_ViewBinding(final ShareCommonActivity target, View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", CircleImageView.class);
    target.tv_companyName = Utils.findRequiredViewAsType(source, R.id.tv_companyName, "field 'tv_companyName'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view7f0900bc = view;
    // The debouncing listener collapses clicks that arrive in quick succession into a single call
    // on the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.organizationalStruct, "method 'organizationalStruct'");
    view7f090788 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.organizationalStruct();
      }
    });
    view = Utils.findRequiredView(source, R.id.externalContacts, "method 'externalContacts'");
    view7f090771 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.externalContacts();
      }
    });
    view = Utils.findRequiredView(source, R.id.myGroup, "method 'myGroup'");
    view7f090782 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.myGroup();
      }
    });
    view = Utils.findRequiredView(source, R.id.newFriend, "method 'newFriend'");
    view7f0907c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.newFriend();
      }
    });
  }

  @Override
  public void unbind() {
    ShareCommonActivity target = this.target;
    // A second call throws, because the first call already cleared target; callers must unbind
    // once only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.iv_logo = null;
    target.tv_companyName = null;
    target.recyclerView = null;

    // Each listener is removed before its view reference is dropped, so the views no longer hold
    // anonymous listeners that capture the activity.
    view7f0900bc.setOnClickListener(null);
    view7f0900bc = null;
    view7f090788.setOnClickListener(null);
    view7f090788 = null;
    view7f090771.setOnClickListener(null);
    view7f090771 = null;
    view7f090782.setOnClickListener(null);
    view7f090782 = null;
    view7f0907c2.setOnClickListener(null);
    view7f0907c2 = null;
  }
}

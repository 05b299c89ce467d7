/*
 * Binds the five view fields and three click handlers of GroupChatQrcodeActivity, and releases
 * them on unbind. The constructor looks up each required view by id and type and assigns it
 * straight into the activity's package-visible fields. It then attaches debouncing listeners for
 * save, share and back. unbind nulls those fields and removes the listeners, and may run only
 * once.
 */
package com.belvanex.cloud.ui.message.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;
import com.belvanex.cloud.view.circleimage.CircularImage;

public class GroupChatQrcodeActivity_ViewBinding implements Unbinder {
  private GroupChatQrcodeActivity target;

  private View view2131296987;

  private View view2131296988;

  private View view2131296444;

  public GroupChatQrcodeActivity_ViewBinding(GroupChatQrcodeActivity target) {
    // Searches from the decor view, so the activity's layout must already be inflated for the
    // lookups below to succeed.
    this(target, target.getWindow().getDecorView());
  }

  public GroupChatQrcodeActivity_ViewBinding(final GroupChatQrcodeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another class; for
    // example, group_qrcode_head must be a CircularImage.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.group_qrcode_name = Utils.findRequiredViewAsType(source, R.id.group_qrcode_name, "field 'group_qrcode_name'", TextView.class);
    target.group_qrcode_head = Utils.findRequiredViewAsType(source, R.id.group_qrcode_head, "field 'group_qrcode_head'", CircularImage.class);
    target.group_qrcode_image = Utils.findRequiredViewAsType(source, R.id.group_qrcode_image, "field 'group_qrcode_image'", ImageView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.save_qrcode, "method 'saveQrcode'");
    view2131296987 = view;
    // The debouncing listener ignores rapid repeat clicks until it re-enables itself, so a quick
    // double tap does not save or share twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveQrcode();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qrcode, "method 'shareQrcode'");
    view2131296988 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareQrcode();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view2131296444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied into a local before the field is cleared, so its view fields can still
    // be nulled below.
    GroupChatQrcodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields drops the activity's references to views from the old layout.
    target.title_tv = null;
    target.group_qrcode_name = null;
    target.group_qrcode_head = null;
    target.group_qrcode_image = null;
    target.bottomLayout = null;

    view2131296987.setOnClickListener(null);
    view2131296987 = null;
    view2131296988.setOnClickListener(null);
    view2131296988 = null;
    view2131296444.setOnClickListener(null);
    view2131296444 = null;
  }
}

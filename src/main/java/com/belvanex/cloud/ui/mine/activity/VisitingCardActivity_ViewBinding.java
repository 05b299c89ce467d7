/*
 * Connects VisitingCardActivity to its layout with ButterKnife. It stores eight views in the
 * activity's fields, routes tv_right taps to share() and rv_back taps to finishCurrentView(), and
 * keeps those two clickable views so unbind can remove their listeners. unbind nulls the fields
 * and detaches both listeners, and it throws if called twice.
 */
package com.belvanex.cloud.ui.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;
import com.belvanex.cloud.view.circleimage.CircularImage;

public class VisitingCardActivity_ViewBinding implements Unbinder {
  private VisitingCardActivity target;

  private View view2131298232;

  private View view2131296444;

  public VisitingCardActivity_ViewBinding(VisitingCardActivity target) {
    // The decor view is the lookup root, so every id below must be present in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public VisitingCardActivity_ViewBinding(final VisitingCardActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    // tv_right is both stored as rightTv and given a debounced listener that calls share(), so it
    // still triggers sharing if it is made visible.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'rightTv' and method 'share'");
    target.rightTv = Utils.castView(view, R.id.tv_right, "field 'rightTv'", TextView.class);
    view2131298232 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    // The profile views are display-only: they are bound by type, which throws when the id is
    // missing or the view has a different class.
    target.userCoverPhoto = Utils.findRequiredViewAsType(source, R.id.iv_user_cover_photo, "field 'userCoverPhoto'", CircularImage.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'userNameTv'", TextView.class);
    target.userPostTv = Utils.findRequiredViewAsType(source, R.id.tv_user_post, "field 'userPostTv'", TextView.class);
    target.userCompanyTv = Utils.findRequiredViewAsType(source, R.id.tv_user_company, "field 'userCompanyTv'", TextView.class);
    target.meilTv = Utils.findRequiredViewAsType(source, R.id.tv_mail, "field 'meilTv'", TextView.class);
    target.mobileTv = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'mobileTv'", TextView.class);
    target.userQRCodeIv = Utils.findRequiredViewAsType(source, R.id.iv_user_QRcode, "field 'userQRCodeIv'", ImageView.class);
    // rv_back has no field in the activity; it is only a click source, so it is kept just in a
    // local field for unbind.
    view = Utils.findRequiredView(source, R.id.rv_back, "method 'finishCurrentView'");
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
    VisitingCardActivity target = this.target;
    // A second unbind fails fast, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.rightTv = null;
    target.userCoverPhoto = null;
    target.userNameTv = null;
    target.userPostTv = null;
    target.userCompanyTv = null;
    target.meilTv = null;
    target.mobileTv = null;
    target.userQRCodeIv = null;

    // Listeners are detached before the references are cleared, so the views no longer hold the
    // activity through them.
    view2131298232.setOnClickListener(null);
    view2131298232 = null;
    view2131296444.setOnClickListener(null);
    view2131296444 = null;
  }
}

/*
 * Connects FriendsDetailActivity's views to its fields and click handlers by looking each view up
 * by resource id inside a source view. A missing view or a view of the wrong type makes the lookup
 * throw. The constructor fills the activity's fields and keeps every clicked view in a private
 * field, so that unbind can later remove the same listeners. Eight views get listeners, and the
 * two call buttons both lead to callPhone. Binding must happen before unbind, and unbind works
 * only once: it clears the fields and listeners, and a second call throws.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.belvanex.cloud.R;

public class FriendsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as proof that the bindings were
   * already cleared.
   */
  private FriendsDetailActivity target;

  /**
   * Each of these view fields holds one view that received a click listener, eight in all, kept
   * only so unbind can remove that listener again.
   */
  private View view2131297242;

  private View view2131296288;

  private View view2131298175;

  private View view2131298155;

  private View view2131296444;

  private View view2131297423;

  private View view2131297212;

  private View view2131297365;

  /**
   * Binds against the window's decor view, so the activity's content must already be set or the
   * required lookups throw.
   */
  public FriendsDetailActivity_ViewBinding(FriendsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each description string names the field or method that needs the view, so a failed lookup or
   * cast reports which binding broke.
   */
  public FriendsDetailActivity_ViewBinding(final FriendsDetailActivity target, View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    // The head image is both a field and a click target, so it is found once as a plain View, cast
    // for the field, and that same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.iv_headImage, "field 'iv_headImage' and method 'showPhotoDetail'");
    target.iv_headImage = Utils.castView(view, R.id.iv_headImage, "field 'iv_headImage'", ImageView.class);
    view2131297242 = view;
    // DebouncingOnClickListener merges rapid repeat clicks, so a double tap does not call
    // showPhotoDetail twice.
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
    view = Utils.findRequiredView(source, R.id.iv_del_friend, "field 'ivDelFriend' and method 'del_friend'");
    target.ivDelFriend = Utils.castView(view, R.id.iv_del_friend, "field 'ivDelFriend'", ImageView.class);
    view2131296288 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.del_friend();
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
    // The department row is only a click target with no field on the activity, so just the stored
    // view reference keeps it reachable for unbind.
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
    view = Utils.findRequiredView(source, R.id.ll_sendMessage, "method 'sendMessage'");
    view2131297423 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMessage();
      }
    });
    // btn_callPhone and btn_call2_2 both call callPhone, so either button starts the same action.
    view = Utils.findRequiredView(source, R.id.btn_callPhone, "method 'callPhone'");
    view2131297212 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_call2_2, "method 'callPhone'");
    view2131297365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callPhone();
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target into a local and clears this.target first, so any later unbind call hits the
    // null check and throws instead of clearing twice.
    FriendsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields so it no longer points at views after unbinding.
    target.title_tv = null;
    target.iv_headImage = null;
    target.tv_headName = null;
    target.tv_friendName = null;
    target.tv_phoneNumber = null;
    target.tv_companyName = null;
    target.tv_departmentName = null;
    target.tv_positionName = null;
    target.llOfficeAndMain = null;
    target.ivDelFriend = null;
    target.tvEmail = null;
    target.tvNumber = null;
    target.rel_lookDynamic = null;
    target.watermark_layout = null;

    // Each listener is removed before its reference is dropped, because the listeners capture the
    // activity and would otherwise keep it reachable from the views.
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
    view2131297423.setOnClickListener(null);
    view2131297423 = null;
    view2131297212.setOnClickListener(null);
    view2131297212 = null;
    view2131297365.setOnClickListener(null);
    view2131297365 = null;
  }
}

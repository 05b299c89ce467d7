/*
 * Wires up MsgSettingActivity's eleven view fields and five click targets. back_rv and the four
 * switch buttons all call the same onViewClicked and pass the clicked view, whose id picks the
 * case. The title, the right-hand text and the four row layouts are only looked up. Each clicked
 * view is kept in a field here so that unbind can remove its listener; unbind also nulls the
 * activity's fields, after which this binding cannot be used again.
 */
package com.belvanex.cloud.ui.mine.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class MsgSettingActivity_ViewBinding implements Unbinder {
  private MsgSettingActivity target;

  private View view2131296444;

  private View view2131296290;

  private View view2131299263;

  private View view2131298330;

  private View view2131297634;

  public MsgSettingActivity_ViewBinding(MsgSettingActivity target) {
    // The decor view as root makes the lookups cover the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public MsgSettingActivity_ViewBinding(final MsgSettingActivity target, View source) {
    this.target = target;

    View view;
    // One lookup fills the field and serves as the click target. castView throws with a message
    // naming backRv if the view is not a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.back_rv, "field 'backRv' and method 'onViewClicked'");
    target.backRv = Utils.castView(view, R.id.back_rv, "field 'backRv'", RelativeLayout.class);
    view2131296444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view, whose id onViewClicked switches on.
        target.onViewClicked(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // rightTv is bound as a field only, with no click handler.
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.accept_new_msg_inform_ib, "field 'acceptNewMsgInformIb' and method 'onViewClicked'");
    target.acceptNewMsgInformIb = Utils.castView(view, R.id.accept_new_msg_inform_ib, "field 'acceptNewMsgInformIb'", ImageButton.class);
    view2131296290 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Row layouts are fields only; no listener is attached to them.
    target.acceptNewMsgInformLl = Utils.findRequiredViewAsType(source, R.id.accept_new_msg_inform_ll, "field 'acceptNewMsgInformLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.voice_setting_ib, "field 'voiceSettingIb' and method 'onViewClicked'");
    target.voiceSettingIb = Utils.castView(view, R.id.voice_setting_ib, "field 'voiceSettingIb'", ImageButton.class);
    view2131299263 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.voiceSettingLl = Utils.findRequiredViewAsType(source, R.id.voice_setting_ll, "field 'voiceSettingLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.shake_setting_ib, "field 'shakeSettingIb' and method 'onViewClicked'");
    target.shakeSettingIb = Utils.castView(view, R.id.shake_setting_ib, "field 'shakeSettingIb'", ImageButton.class);
    view2131298330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.shakeSettingLl = Utils.findRequiredViewAsType(source, R.id.shake_setting_ll, "field 'shakeSettingLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.no_disturbing_model_ib, "field 'noDisturbingModelIb' and method 'onViewClicked'");
    target.noDisturbingModelIb = Utils.castView(view, R.id.no_disturbing_model_ib, "field 'noDisturbingModelIb'", ImageButton.class);
    view2131297634 = view;
    // Debouncing collapses rapid repeat taps, so a double tap does not toggle twice and land back
    // where it started.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.noDisturbingModelLl = Utils.findRequiredViewAsType(source, R.id.no_disturbing_model_ll, "field 'noDisturbingModelLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MsgSettingActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backRv = null;
    target.titleTv = null;
    target.rightTv = null;
    target.acceptNewMsgInformIb = null;
    target.acceptNewMsgInformLl = null;
    target.voiceSettingIb = null;
    target.voiceSettingLl = null;
    target.shakeSettingIb = null;
    target.shakeSettingLl = null;
    target.noDisturbingModelIb = null;
    target.noDisturbingModelLl = null;

    // Each of the five kept views has its listener removed, which ends the anonymous listeners'
    // hold on the activity.
    view2131296444.setOnClickListener(null);
    view2131296444 = null;
    view2131296290.setOnClickListener(null);
    view2131296290 = null;
    view2131299263.setOnClickListener(null);
    view2131299263 = null;
    view2131298330.setOnClickListener(null);
    view2131298330 = null;
    view2131297634.setOnClickListener(null);
    view2131297634 = null;
  }
}

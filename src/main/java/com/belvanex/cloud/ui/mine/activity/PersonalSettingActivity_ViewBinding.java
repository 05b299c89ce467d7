/*
 * Connects a PersonalSettingActivity to the views in its layout. The constructor looks up each
 * view by resource id under a root view, casts it to the field's widget type and stores it in the
 * activity. For the ten clickable views it also installs a debouncing listener that sends every
 * click to the activity's single onViewClicked handler. unbind undoes this once: it nulls every
 * activity field and detaches each listener. A second call to unbind throws.
 */
package com.belvanex.cloud.ui.mine.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;
import com.belvanex.cloud.view.circleimage.CircularImage;

/**
 * Keeps the activity and each view that received a listener, so unbind can later detach those
 * listeners.
 */
public class PersonalSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value marks this binder as already
   * unbound, and unbind uses that to reject a second call.
   */
  private PersonalSettingActivity target;

  /**
   * Each kept view field below holds one clickable view so its listener can be removed in unbind.
   * Display-only views are not kept here.
   */
  private View view2131296444;

  private View view2131298232;

  private View view2131299209;

  private View view2131299214;

  private View view2131299212;

  private View view2131296917;

  private View view2131299205;

  private View view2131297021;

  private View view2131296475;

  private View view2131296764;

  public PersonalSettingActivity_ViewBinding(PersonalSettingActivity target) {
    // Uses the window's decor view as the search root, so the whole activity layout is searched.
    // The content view therefore has to be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each clickable block runs in the same order: look the view up as required, cast it to the
   * field's type, keep it, then attach the listener. findRequiredView throws with the given
   * description when the id is absent, so a missing view fails here rather than later as a null
   * field.
   */
  public PersonalSettingActivity_ViewBinding(final PersonalSettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_rl, "field 'backRl' and method 'onViewClicked'");
    target.backRl = Utils.castView(view, R.id.back_rl, "field 'backRl'", RelativeLayout.class);
    view2131296444 = view;
    // DebouncingOnClickListener ignores further clicks on debounced views until a task posted to
    // the main thread re-enables them, so a quick double tap reaches the handler once. Every
    // listener here calls the same onViewClicked, which has to tell the rows apart by the clicked
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views use findRequiredViewAsType, which does the lookup and the cast in one
    // call and attaches no listener.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'rightTv' and method 'onViewClicked'");
    target.rightTv = Utils.castView(view, R.id.right_tv, "field 'rightTv'", TextView.class);
    view2131298232 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_cover_photo, "field 'userCoverPhoto' and method 'onViewClicked'");
    target.userCoverPhoto = Utils.castView(view, R.id.user_cover_photo, "field 'userCoverPhoto'", CircularImage.class);
    view2131299209 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_nickname_tv, "field 'userNicknameTv' and method 'onViewClicked'");
    target.userNicknameTv = Utils.castView(view, R.id.user_nickname_tv, "field 'userNicknameTv'", TextView.class);
    view2131299214 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // userNameTv only shows the value, while its row userNameLl takes the click. The same
    // text-plus-row pairing repeats for gender, birthday, home location, brief introduction and
    // mail box.
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_name_ll, "field 'userNameLl' and method 'onViewClicked'");
    target.userNameLl = Utils.castView(view, R.id.user_name_ll, "field 'userNameLl'", LinearLayout.class);
    view2131299212 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.genderNameTv = Utils.findRequiredViewAsType(source, R.id.gender_name_tv, "field 'genderNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.gender_ll, "field 'genderLl' and method 'onViewClicked'");
    target.genderLl = Utils.castView(view, R.id.gender_ll, "field 'genderLl'", LinearLayout.class);
    view2131296917 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.userBirthdayTv = Utils.findRequiredViewAsType(source, R.id.user_birthday_tv, "field 'userBirthdayTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_birthday_ll, "field 'userBirthdayLl' and method 'onViewClicked'");
    target.userBirthdayLl = Utils.castView(view, R.id.user_birthday_ll, "field 'userBirthdayLl'", LinearLayout.class);
    view2131299205 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.homeLocationTv = Utils.findRequiredViewAsType(source, R.id.home_location_tv, "field 'homeLocationTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.home_location_ll, "field 'homeLocationLl' and method 'onViewClicked'");
    target.homeLocationLl = Utils.castView(view, R.id.home_location_ll, "field 'homeLocationLl'", RelativeLayout.class);
    view2131297021 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.briefIntroductionTv = Utils.findRequiredViewAsType(source, R.id.brief_introduction_tv, "field 'briefIntroductionTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.brief_introduction_ll, "field 'briefIntroductionLl' and method 'onViewClicked'");
    target.briefIntroductionLl = Utils.castView(view, R.id.brief_introduction_ll, "field 'briefIntroductionLl'", RelativeLayout.class);
    view2131296475 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The phone number text gets no clickable row in this binding, unlike the mail box that
    // follows it.
    target.cellPhoneNumberTv = Utils.findRequiredViewAsType(source, R.id.cell_phone_number_tv, "field 'cellPhoneNumberTv'", TextView.class);
    target.mailBoxTv = Utils.findRequiredViewAsType(source, R.id.mail_box_tv, "field 'mailBoxTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mail_box_ll, "field 'mailBoxLl' and method 'onViewClicked'");
    target.mailBoxLl = Utils.castView(view, R.id.mail_box_ll, "field 'mailBoxLl'", RelativeLayout.class);
    view2131296764 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last three text views are display-only: no listener is attached and no view field is
    // kept for them.
    target.tv_companyName = Utils.findRequiredViewAsType(source, R.id.tv_companyName, "field 'tv_companyName'", TextView.class);
    target.tv_bank_no = Utils.findRequiredViewAsType(source, R.id.tv_bank_no, "field 'tv_bank_no'", TextView.class);
    target.tv_bank_name = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tv_bank_name'", TextView.class);
  }

  @Override
  public void unbind() {
    PersonalSettingActivity target = this.target;
    // The first call nulled target, so any later call ends here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backRl = null;
    target.titleTv = null;
    target.rightTv = null;
    target.userCoverPhoto = null;
    target.userNicknameTv = null;
    target.userNameTv = null;
    target.userNameLl = null;
    target.genderNameTv = null;
    target.genderLl = null;
    target.userBirthdayTv = null;
    target.userBirthdayLl = null;
    target.homeLocationTv = null;
    target.homeLocationLl = null;
    target.briefIntroductionTv = null;
    target.briefIntroductionLl = null;
    target.cellPhoneNumberTv = null;
    target.mailBoxTv = null;
    target.mailBoxLl = null;
    target.tv_companyName = null;
    target.tv_bank_no = null;
    target.tv_bank_name = null;

    // Removing the listener matters as well as nulling the field, because the view otherwise keeps
    // holding a listener that refers to the activity.
    view2131296444.setOnClickListener(null);
    view2131296444 = null;
    view2131298232.setOnClickListener(null);
    view2131298232 = null;
    view2131299209.setOnClickListener(null);
    view2131299209 = null;
    view2131299214.setOnClickListener(null);
    view2131299214 = null;
    view2131299212.setOnClickListener(null);
    view2131299212 = null;
    view2131296917.setOnClickListener(null);
    view2131296917 = null;
    view2131299205.setOnClickListener(null);
    view2131299205 = null;
    view2131297021.setOnClickListener(null);
    view2131297021 = null;
    view2131296475.setOnClickListener(null);
    view2131296475 = null;
    view2131296764.setOnClickListener(null);
    view2131296764 = null;
  }
}

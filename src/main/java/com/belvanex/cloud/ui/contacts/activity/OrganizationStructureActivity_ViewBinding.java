/*
 * Connects the organization structure screen's layout to its OrganizationStructureActivity. The
 * constructor finds each required view by id, fills the activity's fields, and sets debounced
 * click listeners that call settings, manage organization, more, logo detail, unassigned members
 * and close. unbind() then reverses this: it nulls the fields and detaches the six listeners. It
 * may be called only once.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.contacts.view.MyListView;
import com.belvanex.cloud.ui.contacts.view.MyRecycleView;
import com.belvanex.cloud.view.custom.widget.CircleImageView;

/**
 * One instance per activity; it must outlive the bound views until unbind() runs.
 */
public class OrganizationStructureActivity_ViewBinding implements Unbinder {
  private OrganizationStructureActivity target;

  /**
   * Kept only so unbind() can reach the six clickable views; two of them (close and the
   * unassigned-member row) have no activity field of their own.
   */
  private View view2131298232;

  private View view2131299055;

  private View view2131296288;

  private View view2131297259;

  private View view2131296444;

  private View view2131298210;

  /**
   * Uses the window's decor view as the search root, so it must be constructed after the
   * activity's content view is set.
   */
  public OrganizationStructureActivity_ViewBinding(OrganizationStructureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id or a view of an unexpected class makes the lookup throw IllegalStateException
   * naming the quoted field or method.
   */
  public OrganizationStructureActivity_ViewBinding(final OrganizationStructureActivity target,
      View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'right_tv' and method 'settings'");
    target.right_tv = Utils.castView(view, R.id.right_tv, "field 'right_tv'", TextView.class);
    view2131298232 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settings();
      }
    });
    target.tv_companyName = Utils.findRequiredViewAsType(source, R.id.tv_companyName, "field 'tv_companyName'", TextView.class);
    target.tv_memberCount = Utils.findRequiredViewAsType(source, R.id.tv_memberCount, "field 'tv_memberCount'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", MyListView.class);
    target.iv_noData = Utils.findRequiredViewAsType(source, R.id.iv_noData, "field 'iv_noData'", ImageView.class);
    target.tv_unassignedMemberCount = Utils.findRequiredViewAsType(source, R.id.tv_unassignedMemberCount, "field 'tv_unassignedMemberCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_manageOrganization, "field 'tv_manageOrganization' and method 'manageOrganization'");
    target.tv_manageOrganization = Utils.castView(view, R.id.tv_manageOrganization, "field 'tv_manageOrganization'", TextView.class);
    view2131299055 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.manageOrganization();
      }
    });
    // The id iv_more is stored in the field ivMore; lookup goes by the id, so the two names differ
    // on purpose and both must change together.
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'more'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    view2131296288 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.more();
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.myMemberRecycleView = Utils.findRequiredViewAsType(source, R.id.myMemberRecycleView, "field 'myMemberRecycleView'", MyRecycleView.class);
    // The logo is checked against the project's CircleImageView class, so replacing it in the
    // layout with a plain ImageView would fail here.
    view = Utils.findRequiredView(source, R.id.iv_logo, "field 'iv_logo' and method 'showLogoDetail'");
    target.iv_logo = Utils.castView(view, R.id.iv_logo, "field 'iv_logo'", CircleImageView.class);
    view2131297259 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showLogoDetail();
      }
    });
    target.tv_organization_member = Utils.findRequiredViewAsType(source, R.id.tv_organization_member, "field 'tv_organization_member'", TextView.class);
    target.tv_organization_department = Utils.findRequiredViewAsType(source, R.id.tv_organization_department, "field 'tv_organization_department'", TextView.class);
    target.watermark_layout = Utils.findRequiredViewAsType(source, R.id.watermark_layout, "field 'watermark_layout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.finish, "method 'finishCurrentView'");
    view2131296444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishCurrentView();
      }
    });
    // Only a listener is set on this row; the activity reads the unassigned count through
    // tv_unassignedMemberCount, not through this view.
    view = Utils.findRequiredView(source, R.id.rel_unassignedMember, "method 'unassignedMember'");
    view2131298210 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.unassignedMember();
      }
    });
  }

  @Override
  public void unbind() {
    OrganizationStructureActivity target = this.target;
    // Guards against a second unbind(); this.target is cleared right after, so the second call
    // always throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.right_tv = null;
    target.tv_companyName = null;
    target.tv_memberCount = null;
    target.mListView = null;
    target.iv_noData = null;
    target.tv_unassignedMemberCount = null;
    target.tv_manageOrganization = null;
    target.ivMore = null;
    target.scrollView = null;
    target.myMemberRecycleView = null;
    target.iv_logo = null;
    target.tv_organization_member = null;
    target.tv_organization_department = null;
    target.watermark_layout = null;

    // Removing the listeners ends the views' reference to the anonymous listeners, and through
    // them to the activity.
    view2131298232.setOnClickListener(null);
    view2131298232 = null;
    view2131299055.setOnClickListener(null);
    view2131299055 = null;
    view2131296288.setOnClickListener(null);
    view2131296288 = null;
    view2131297259.setOnClickListener(null);
    view2131297259 = null;
    view2131296444.setOnClickListener(null);
    view2131296444 = null;
    view2131298210.setOnClickListener(null);
    view2131298210 = null;
  }
}

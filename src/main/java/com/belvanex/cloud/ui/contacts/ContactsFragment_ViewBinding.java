/*
 * Wires a ContactsFragment to the views of an inflated layout. The constructor looks up each
 * required view in source by id, stores it in the matching fragment field, and attaches debounced
 * click listeners that call the fragment's handler methods. Views that carry a listener are also
 * kept in the view-prefixed fields so that unbind can detach them later. unbind nulls all fifteen
 * fields it set and removes all seven listeners it attached, and a second call throws.
 */
package com.belvanex.cloud.ui.contacts;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;
import com.belvanex.cloud.view.LetterView;

public class ContactsFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private ContactsFragment target;

  /**
   * Holds the et_search view only so unbind can remove its click listener. Each view-prefixed
   * field below follows the same pattern for its own view.
   */
  private View view2131296833;

  private View view2131297403;

  private View view2131297407;

  private View view2131297379;

  private View view2131297399;

  private View view2131297201;

  private View view2131297220;

  /**
   * Lookups throw if an id is absent from source, and casts throw if the view has a different
   * type. The quoted description names the field or method in that error.
   */
  public ContactsFragment_ViewBinding(final ContactsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView returns a plain View because this id serves both a field and a click
    // method. castView then narrows it to EditText for the field.
    view = Utils.findRequiredView(source, R.id.et_search, "field 'et_search' and method 'search'");
    target.et_search = Utils.castView(view, R.id.et_search, "field 'et_search'", EditText.class);
    view2131296833 = view;
    // The debouncing listener ignores a click that arrives before the previous debounced click has
    // been released. The anonymous class captures the final target, which is why unbind must clear
    // it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
    // The layout must define a RecyclerView with this id.
    target.myRecycleView = Utils.findRequiredViewAsType(source, R.id.myRecycleView, "field 'myRecycleView'", RecyclerView.class);
    target.mLetterView = Utils.findRequiredViewAsType(source, R.id.letterview, "field 'mLetterView'", LetterView.class);
    target.iv_noData = Utils.findRequiredViewAsType(source, R.id.iv_noData, "field 'iv_noData'", ImageView.class);
    target.tv_companyName = Utils.findRequiredViewAsType(source, R.id.tv_companyName, "field 'tv_companyName'", TextView.class);
    // The field name llTileContact differs from the id ll_title_contact, and the lookup uses the
    // id.
    target.llTileContact = Utils.findRequiredViewAsType(source, R.id.ll_title_contact, "field 'llTileContact'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_newFriend, "field 'llNewFriend' and method 'newFriend'");
    target.llNewFriend = Utils.castView(view, R.id.ll_newFriend, "field 'llNewFriend'", LinearLayout.class);
    view2131297403 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.newFriend();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_organizationalStruct, "field 'll_organizationalStruct' and method 'organizationalStruct'");
    // Bound as a RelativeLayout, unlike the LinearLayout rows beside it. The layout element and
    // the fragment field type must change together.
    target.ll_organizationalStruct = Utils.castView(view, R.id.ll_organizationalStruct, "field 'll_organizationalStruct'", RelativeLayout.class);
    view2131297407 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.organizationalStruct();
      }
    });
    target.iv_company_logo = Utils.findRequiredViewAsType(source, R.id.iv_company_logo, "field 'iv_company_logo'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.sv_root, "field 'scrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.ll_externalContacts, "field 'll_externalContacts' and method 'externalContacts'");
    target.ll_externalContacts = Utils.castView(view, R.id.ll_externalContacts, "field 'll_externalContacts'", LinearLayout.class);
    view2131297379 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.externalContacts();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_myGroup, "field 'll_myGroup' and method 'myGroup'");
    target.ll_myGroup = Utils.castView(view, R.id.ll_myGroup, "field 'll_myGroup'", LinearLayout.class);
    view2131297399 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myGroup();
      }
    });
    target.iv_company_auth = Utils.findRequiredViewAsType(source, R.id.iv_company_auth, "field 'iv_company_auth'", ImageView.class);
    target.tv_colleague_num = Utils.findRequiredViewAsType(source, R.id.tv_colleague_num, "field 'tv_colleague_num'", TextView.class);
    target.watermark_layout = Utils.findRequiredViewAsType(source, R.id.watermark_layout, "field 'watermark_layout'", RelativeLayout.class);
    // These two ids are bound only to click methods, so no fragment field is set. The view is kept
    // solely for unbind.
    view = Utils.findRequiredView(source, R.id.iv_company_group, "method 'addContacts'");
    view2131297201 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addContacts();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_colleagues, "method 'gotoColleague'");
    view2131297220 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoColleague();
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local and nulling the field first makes a second unbind fail at the null
    // check.
    ContactsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the view hierarchy be collected while the fragment
    // instance lives on.
    target.et_search = null;
    target.myRecycleView = null;
    target.mLetterView = null;
    target.iv_noData = null;
    target.tv_companyName = null;
    target.llTileContact = null;
    target.llNewFriend = null;
    target.ll_organizationalStruct = null;
    target.iv_company_logo = null;
    target.scrollView = null;
    target.ll_externalContacts = null;
    target.ll_myGroup = null;
    target.iv_company_auth = null;
    target.tv_colleague_num = null;
    target.watermark_layout = null;

    // Removing each listener breaks the view-to-fragment reference held by the anonymous
    // listeners. The stored view itself is then released.
    view2131296833.setOnClickListener(null);
    view2131296833 = null;
    view2131297403.setOnClickListener(null);
    view2131297403 = null;
    view2131297407.setOnClickListener(null);
    view2131297407 = null;
    view2131297379.setOnClickListener(null);
    view2131297379 = null;
    view2131297399.setOnClickListener(null);
    view2131297399 = null;
    view2131297201.setOnClickListener(null);
    view2131297201 = null;
    view2131297220.setOnClickListener(null);
    view2131297220 = null;
  }
}

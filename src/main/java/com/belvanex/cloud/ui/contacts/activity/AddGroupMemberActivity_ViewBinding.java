/*
 * Connects AddGroupMemberActivity's layout to its fields and click methods. Some views are both a
 * field and a click target: et_search, ll_phoneContacts, ll_organizationalStruct,
 * ll_externalContacts and ll_myGroups. For each of these, one lookup is cast into the field and
 * also gets the listener. Back and finish views get listeners only. Each of the seven clickable
 * views is kept in its own field so unbind can detach its listener. unbind nulls all fourteen view
 * fields, then drops those listeners.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class AddGroupMemberActivity_ViewBinding implements Unbinder {
    private AddGroupMemberActivity target;

    private View view7f090241;
    private View view7f090480;
    private View view7f09047f;
    private View view7f090463;
    private View view7f090478;
    private View view7f0900bc;
    private View view7f090459;

    /**
     * Uses the window's decor view as the search root, so the whole activity layout is searched.
     */
    public AddGroupMemberActivity_ViewBinding(AddGroupMemberActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AddGroupMemberActivity_ViewBinding(final AddGroupMemberActivity target, View source) {
        this.target = target;

        View view;
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title_tv'", TextView.class);
        // One required lookup feeds both the field cast and the listener, so the EditText stored
        // in et_search is the view that calls search. That call happens on a click, not as text is
        // typed.
        view = Utils.findRequiredView(source, R.id.et_search, "field 'et_search' and method 'search'");
        target.et_search = Utils.castView(view, R.id.et_search, "field 'et_search'", EditText.class);
        view7f090241 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.search();
            }
        });
        // The phone-contacts row is both kept as a field and routed to phoneContacts when tapped.
        view = Utils.findRequiredView(source, R.id.ll_phoneContacts, "field 'll_phoneContacts' and method 'phoneContacts'");
        target.ll_phoneContacts = Utils.castView(view, R.id.ll_phoneContacts, "field 'll_phoneContacts'", LinearLayout.class);
        view7f090480 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.phoneContacts();
            }
        });
        // These views are bound as fields only and get no listener, so they need nothing detached
        // in unbind.
        target.myFriendRecycleView = Utils.findRequiredViewAsType(source, R.id.myFriendRecycleView, "field 'myFriendRecycleView'", RecyclerView.class);
        target.addMemberRecycleView = Utils.findRequiredViewAsType(source, R.id.addMemberRecycleView, "field 'addMemberRecycleView'", RecyclerView.class);
        target.tv_addMemberCount = Utils.findRequiredViewAsType(source, R.id.tv_addMemberCount, "field 'tv_addMemberCount'", TextView.class);
        target.iv_noData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'iv_noData'", ImageView.class);
        // The organization row is stored and also calls organizationalStruct when tapped.
        view = Utils.findRequiredView(source, R.id.ll_organizationalStruct, "field 'll_organizationalStruct' and method 'organizationalStruct'");
        target.ll_organizationalStruct = Utils.castView(view, R.id.ll_organizationalStruct, "field 'll_organizationalStruct'", LinearLayout.class);
        view7f09047f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.organizationalStruct();
            }
        });
        // This field is cast to RelativeLayout. If the layout declares another view class for this
        // id, the cast fails at bind time.
        target.ll_friend_list = Utils.findRequiredViewAsType(source, R.id.ll_friend_list, "field 'll_friend_list'", RelativeLayout.class);
        target.tv_friend_list = Utils.findRequiredViewAsType(source, R.id.tv_friend_list, "field 'tv_friend_list'", TextView.class);
        // The external-contacts row is stored and also routes taps to externalContacts.
        view = Utils.findRequiredView(source, R.id.ll_externalContacts, "field 'll_externalContacts' and method 'externalContacts'");
        target.ll_externalContacts = Utils.castView(view, R.id.ll_externalContacts, "field 'll_externalContacts'", LinearLayout.class);
        view7f090463 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.externalContacts();
            }
        });
        // The my-groups row is stored and also routes taps to gotoMyGroups.
        view = Utils.findRequiredView(source, R.id.ll_myGroups, "field 'll_myGroups' and method 'gotoMyGroups'");
        target.ll_myGroups = Utils.castView(view, R.id.ll_myGroups, "field 'll_myGroups'", LinearLayout.class);
        view7f090478 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoMyGroups();
            }
        });
        target.forward_desc = Utils.findRequiredViewAsType(source, R.id.forward_desc, "field 'forward_desc'", TextView.class);
        // The field search_layout is filled from the view whose id is ll_search; the field name
        // and the id differ.
        target.search_layout = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'search_layout'", RelativeLayout.class);
        // back_img has no field of its own; only the listener is kept, and it calls
        // finishCurrentView.
        view = Utils.findRequiredView(source, R.id.back_img, "method 'finishCurrentView'");
        view7f0900bc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finishCurrentView();
            }
        });
        // finish_txt is likewise listener-only and routes taps to confirmAdd.
        view = Utils.findRequiredView(source, R.id.finish_txt, "method 'confirmAdd'");
        view7f090459 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.confirmAdd();
            }
        });
    }

    /**
     * The target is captured and then cleared before any field is touched, so a second call fails
     * at the null check.
     */
    @Override
    public void unbind() {
        AddGroupMemberActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_tv = null;
        target.et_search = null;
        target.ll_phoneContacts = null;
        target.myFriendRecycleView = null;
        target.addMemberRecycleView = null;
        target.tv_addMemberCount = null;
        target.iv_noData = null;
        target.ll_organizationalStruct = null;
        target.ll_friend_list = null;
        target.tv_friend_list = null;
        target.ll_externalContacts = null;
        target.ll_myGroups = null;
        target.forward_desc = null;
        target.search_layout = null;

        // The listeners are removed from the held views so they no longer reach the target after
        // unbinding.
        view7f090241.setOnClickListener(null);
        view7f090241 = null;
        view7f090480.setOnClickListener(null);
        view7f090480 = null;
        view7f09047f.setOnClickListener(null);
        view7f09047f = null;
        view7f090463.setOnClickListener(null);
        view7f090463 = null;
        view7f090478.setOnClickListener(null);
        view7f090478 = null;
        view7f0900bc.setOnClickListener(null);
        view7f0900bc = null;
        view7f090459.setOnClickListener(null);
        view7f090459 = null;
    }
}

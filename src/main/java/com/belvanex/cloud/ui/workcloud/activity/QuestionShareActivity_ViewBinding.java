/*
 * Wires a QuestionShareActivity to its layout: it looks up each view by id in a source view,
 * stores it in the activity's fields, and gives the clickable rows listeners that forward to the
 * activity's handler methods. The views that got listeners are also kept here, because unbind must
 * reach them to remove those listeners after the activity's fields are cleared. The object is good
 * for one bind and one unbind; a second unbind throws. Binding has to happen after the layout is
 * in place, because each lookup here is required and fails when its id is absent.
 */
package com.belvanex.cloud.ui.workcloud.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

/**
 * Binds QuestionShareActivity's views and click handlers, as the other committed binders do.
 */
public class QuestionShareActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity, set by the constructor and set to null by unbind; the null marks the
     * bindings as cleared.
     */
    private QuestionShareActivity target;

    /**
     * The back button has no field on the activity, so this reference is the only way unbind can
     * reach it to remove its listener.
     */
    private View view_back_iv;
    private View view_rel_switchDepartment;
    private View view_rel_switchMember;
    private View view_rel_switchGroups;
    private View view_rel_switchPosition;
    private View view_rel_switchGender;
    private View view_rel_switchPlace;
    private View view_rel_switchExternal;
    private View view_rel_switchRank;
    /**
     * Every view_ field is set only when a listener is attached, and unbind clears each listener
     * through these references.
     */
    private View view_question_share_confirm;

    public QuestionShareActivity_ViewBinding(QuestionShareActivity target) {
        // The window's decor view is used as the source so that every id in the window can be
        // found; setContentView must already have run, or the first required lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    public QuestionShareActivity_ViewBinding(final QuestionShareActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws IllegalStateException when the id is missing or the view is
        // of another type, and the quoted text only names the field in that message. The lookups
        // run in order, so the fields assigned before a failing one keep their values.
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        target.tv_switch_department_count = Utils.findRequiredViewAsType(source, R.id.tv_switch_department_count, "field 'tv_switch_department_count'", TextView.class);
        target.tv_switch_member_count = Utils.findRequiredViewAsType(source, R.id.tv_switch_member_count, "field 'tv_switch_member_count'", TextView.class);
        target.tv_switch_position_count = Utils.findRequiredViewAsType(source, R.id.tv_switch_position_count, "field 'tv_switch_position_count'", TextView.class);
        target.tv_switch_rank_count = Utils.findRequiredViewAsType(source, R.id.tv_switch_rank_count, "field 'tv_switch_rank_count'", TextView.class);
        target.tv_switch_gender_count = Utils.findRequiredViewAsType(source, R.id.tv_switch_gender_count, "field 'tv_switch_gender_count'", TextView.class);
        target.tv_switch_place_count = Utils.findRequiredViewAsType(source, R.id.tv_switch_place_count, "field 'tv_switch_place_count'", TextView.class);
        target.tv_switch_groups_count = Utils.findRequiredViewAsType(source, R.id.tv_switch_groups_count, "field 'tv_switch_groups_count'", TextView.class);
        target.tv_switch_external_count = Utils.findRequiredViewAsType(source, R.id.tv_switch_external_count, "field 'tv_switch_external_count'", TextView.class);
        // The divider lines are bound as plain View, since only their generic View behaviour, such
        // as visibility, is available through these fields.
        target.switchRank_line = Utils.findRequiredViewAsType(source, R.id.switchRank_line, "field 'switchRank_line'", View.class);
        target.switchGender_line = Utils.findRequiredViewAsType(source, R.id.switchGender_line, "field 'switchGender_line'", View.class);
        target.switchPlace_line = Utils.findRequiredViewAsType(source, R.id.switchPlace_line, "field 'switchPlace_line'", View.class);
        target.switchGroups_line = Utils.findRequiredViewAsType(source, R.id.switchGroups_line, "field 'switchGroups_line'", View.class);
        target.switchExternal_line = Utils.findRequiredViewAsType(source, R.id.switchExternal_line, "field 'switchExternal_line'", View.class);
        // The back button is looked up only to attach its listener; the description names just the
        // method, because no field is set.
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'finishCurrentView'");
        view_back_iv = view;
        // The debouncing listener drops a second click that arrives before the first one's
        // re-enable is posted to the main thread, and this holds across all the debounced views,
        // so two rows tapped at once call only one handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finishCurrentView();
            }
        });
        // This row is both stored in a field and given a listener; castView checks that the view
        // is a RelativeLayout and throws otherwise.
        view = Utils.findRequiredView(source, R.id.rel_switchDepartment, "field 'rel_switchDepartment' and method 'switchDepartment'");
        target.rel_switchDepartment = Utils.castView(view, R.id.rel_switchDepartment, "field 'rel_switchDepartment'", RelativeLayout.class);
        view_rel_switchDepartment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.switchDepartment();
            }
        });
        // Member row: stored in rel_switchMember, and clicks forward to switchMember.
        view = Utils.findRequiredView(source, R.id.rel_switchMember, "field 'rel_switchMember' and method 'switchMember'");
        target.rel_switchMember = Utils.castView(view, R.id.rel_switchMember, "field 'rel_switchMember'", RelativeLayout.class);
        view_rel_switchMember = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.switchMember();
            }
        });
        // The groups row is bound before the position row; the order of binding only affects which
        // fields are already set when a later lookup throws.
        view = Utils.findRequiredView(source, R.id.rel_switchGroups, "field 'rel_switchGroups' and method 'switchGroups'");
        target.rel_switchGroups = Utils.castView(view, R.id.rel_switchGroups, "field 'rel_switchGroups'", RelativeLayout.class);
        view_rel_switchGroups = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.switchGroups();
            }
        });
        view = Utils.findRequiredView(source, R.id.rel_switchPosition, "field 'rel_switchPosition' and method 'switchPosition'");
        target.rel_switchPosition = Utils.castView(view, R.id.rel_switchPosition, "field 'rel_switchPosition'", RelativeLayout.class);
        view_rel_switchPosition = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.switchPosition();
            }
        });
        // Gender row: stored in rel_switchGender, and clicks forward to switchGender.
        view = Utils.findRequiredView(source, R.id.rel_switchGender, "field 'rel_switchGender' and method 'switchGender'");
        target.rel_switchGender = Utils.castView(view, R.id.rel_switchGender, "field 'rel_switchGender'", RelativeLayout.class);
        view_rel_switchGender = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.switchGender();
            }
        });
        // The place row forwards its clicks to switchNativePlace, so the handler's name does not
        // match the field's name.
        view = Utils.findRequiredView(source, R.id.rel_switchPlace, "field 'rel_switchPlace' and method 'switchNativePlace'");
        target.rel_switchPlace = Utils.castView(view, R.id.rel_switchPlace, "field 'rel_switchPlace'", RelativeLayout.class);
        view_rel_switchPlace = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.switchNativePlace();
            }
        });
        // External row: stored in rel_switchExternal, and clicks forward to switchExternal.
        view = Utils.findRequiredView(source, R.id.rel_switchExternal, "field 'rel_switchExternal' and method 'switchExternal'");
        target.rel_switchExternal = Utils.castView(view, R.id.rel_switchExternal, "field 'rel_switchExternal'", RelativeLayout.class);
        view_rel_switchExternal = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.switchExternal();
            }
        });
        // Rank row: stored in rel_switchRank, and clicks forward to switchRank.
        view = Utils.findRequiredView(source, R.id.rel_switchRank, "field 'rel_switchRank' and method 'switchRank'");
        target.rel_switchRank = Utils.castView(view, R.id.rel_switchRank, "field 'rel_switchRank'", RelativeLayout.class);
        view_rel_switchRank = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.switchRank();
            }
        });
        // The confirm button is kept as a TextView field and its clicks go to comfirmAdd, spelled
        // as the activity declares it.
        view = Utils.findRequiredView(source, R.id.question_share_confirm, "field 'question_share_confirm' and method 'comfirmAdd'");
        target.question_share_confirm = Utils.castView(view, R.id.question_share_confirm, "field 'question_share_confirm'", TextView.class);
        view_question_share_confirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.comfirmAdd();
            }
        });
    }

    @Override
    public void unbind() {
        QuestionShareActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing anything twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so the binding no longer refers to the activity
        // even if a later line fails.
        this.target = null;

        // Clearing these fields keeps the activity from holding on to views of a layout that has
        // been torn down; the order they are cleared in does not matter.
        target.title_tv = null;
        target.rel_switchDepartment = null;
        target.rel_switchMember = null;
        target.rel_switchGender = null;
        target.rel_switchGroups = null;
        target.rel_switchExternal = null;
        target.rel_switchPlace = null;
        target.rel_switchRank = null;
        target.rel_switchPosition = null;
        target.tv_switch_department_count = null;
        target.tv_switch_member_count = null;
        target.tv_switch_position_count = null;
        target.tv_switch_rank_count = null;
        target.tv_switch_gender_count = null;
        target.tv_switch_place_count = null;
        target.tv_switch_groups_count = null;
        target.tv_switch_external_count = null;
        target.question_share_confirm = null;
        target.switchRank_line = null;
        target.switchGender_line = null;
        target.switchPlace_line = null;
        target.switchGroups_line = null;
        target.switchExternal_line = null;

        // Each anonymous listener captures target, so removing it from its view stops the view
        // from keeping the activity reachable.
        view_back_iv.setOnClickListener(null);
        view_back_iv = null;
        view_rel_switchDepartment.setOnClickListener(null);
        view_rel_switchDepartment = null;
        view_rel_switchMember.setOnClickListener(null);
        view_rel_switchMember = null;
        view_rel_switchGroups.setOnClickListener(null);
        view_rel_switchGroups = null;
        view_rel_switchPosition.setOnClickListener(null);
        view_rel_switchPosition = null;
        view_rel_switchGender.setOnClickListener(null);
        view_rel_switchGender = null;
        view_rel_switchPlace.setOnClickListener(null);
        view_rel_switchPlace = null;
        view_rel_switchExternal.setOnClickListener(null);
        view_rel_switchExternal = null;
        view_rel_switchRank.setOnClickListener(null);
        view_rel_switchRank = null;
        view_question_share_confirm.setOnClickListener(null);
        view_question_share_confirm = null;
    }
}

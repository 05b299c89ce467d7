/*
 * Connects the fields and click handlers of AddPositionByDepartmentActivity to its layout and
 * releases them in unbind. The constructor resolves each view by id: the title bar texts, the
 * name, member, group and added-member lists, the empty-state images, the counters, the select-all
 * row and checkbox, the unassigned-member row and the search box. Four views get debouncing click
 * listeners: the unassigned-member row calls unassignedMember, the search box calls search, the
 * back icon calls finishCurrentView and the view with id mTv_reset calls confirmAdd. unbind nulls
 * every field, detaches those four listeners and can run only once.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.view.View;
import android.widget.CheckBox;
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

public class AddPositionByDepartmentActivity_ViewBinding implements Unbinder {
    private AddPositionByDepartmentActivity target;

    /**
     * There is one field per view with a click handler, kept only so unbind can remove the
     * listener.
     */
    private View view7f0907a2;
    private View view7f090241;
    private View view7f0900bc;
    private View view7f090459;

    public AddPositionByDepartmentActivity_ViewBinding(AddPositionByDepartmentActivity target) {
        // Searches from the window's decor view, so the activity's content must be set before this
        // constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public AddPositionByDepartmentActivity_ViewBinding(final AddPositionByDepartmentActivity target, View source) {
        this.target = target;

        View view;
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        target.right_tv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'right_tv'", TextView.class);
        // Field names and ids differ here: id myRecycleView_name fills myRecycleViewName, and the
        // member and group lists follow the same pattern.
        target.myRecycleViewName = Utils.findRequiredViewAsType(source, R.id.myRecycleView_name, "field 'myRecycleViewName'", RecyclerView.class);
        target.myMemberRecycleView = Utils.findRequiredViewAsType(source, R.id.myRecycleView_member, "field 'myMemberRecycleView'", RecyclerView.class);
        // Every lookup is required: a missing id or a view of another class throws at bind time,
        // with the quoted field name in the message.
        target.iv_noData_member = Utils.findRequiredViewAsType(source, R.id.iv_noData_member, "field 'iv_noData_member'", ImageView.class);
        target.myGroupRecycleView = Utils.findRequiredViewAsType(source, R.id.myRecycleView_group, "field 'myGroupRecycleView'", RecyclerView.class);
        target.ll_bottom_addMember = Utils.findRequiredViewAsType(source, R.id.ll_bottom_addMember, "field 'll_bottom_addMember'", LinearLayout.class);
        target.iv_noData_department = Utils.findRequiredViewAsType(source, R.id.iv_noData_department, "field 'iv_noData_department'", ImageView.class);
        target.addMemberRecycleView = Utils.findRequiredViewAsType(source, R.id.addMemberRecycleView, "field 'addMemberRecycleView'", RecyclerView.class);
        target.tv_addMemberCount = Utils.findRequiredViewAsType(source, R.id.tv_addMemberCount, "field 'tv_addMemberCount'", TextView.class);
        target.ll_switchAll = Utils.findRequiredViewAsType(source, R.id.ll_switchAll, "field 'll_switchAll'", LinearLayout.class);
        target.cb_switchAll = Utils.findRequiredViewAsType(source, R.id.cb_switchAll, "field 'cb_switchAll'", CheckBox.class);
        target.tv_unassignedMemberCount = Utils.findRequiredViewAsType(source, R.id.tv_unassignedMemberCount, "field 'tv_unassignedMemberCount'", TextView.class);
        // A single lookup both stores the unassigned-member row in a field and gives it a click
        // handler.
        view = Utils.findRequiredView(source, R.id.rel_unassignedMember, "field 'rel_unassignedMember' and method 'unassignedMember'");
        target.rel_unassignedMember = Utils.castView(view, R.id.rel_unassignedMember, "field 'rel_unassignedMember'", RelativeLayout.class);
        view7f0907a2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.unassignedMember();
            }
        });
        // search runs when the edit text is clicked, not as text is typed, because the listener is
        // set on the view itself.
        view = Utils.findRequiredView(source, R.id.et_search, "field 'et_search' and method 'search'");
        target.et_search = Utils.castView(view, R.id.et_search, "field 'et_search'", EditText.class);
        view7f090241 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.search();
            }
        });
        // The back icon has no field, only a click handler.
        view = Utils.findRequiredView(source, R.id.left_iv, "method 'finishCurrentView'");
        view7f0900bc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finishCurrentView();
            }
        });
        // The view with id mTv_reset triggers confirmAdd, so the id does not describe the action.
        view = Utils.findRequiredView(source, R.id.mTv_reset, "method 'confirmAdd'");
        view7f090459 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.confirmAdd();
            }
        });
    }

    @Override
    public void unbind() {
        AddPositionByDepartmentActivity target = this.target;
        // Guards against a second unbind, which throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the view hierarchy from the activity once the bindings are
        // cleared.
        target.title_tv = null;
        target.right_tv = null;
        target.myRecycleViewName = null;
        target.myMemberRecycleView = null;
        target.iv_noData_member = null;
        target.myGroupRecycleView = null;
        target.ll_bottom_addMember = null;
        target.iv_noData_department = null;
        target.addMemberRecycleView = null;
        target.tv_addMemberCount = null;
        target.ll_switchAll = null;
        target.cb_switchAll = null;
        target.tv_unassignedMemberCount = null;
        target.rel_unassignedMember = null;
        target.et_search = null;

        // Each listener is removed before its stored view is released, so the views stop calling
        // into the activity.
        view7f0907a2.setOnClickListener(null);
        view7f0907a2 = null;
        view7f090241.setOnClickListener(null);
        view7f090241 = null;
        view7f0900bc.setOnClickListener(null);
        view7f0900bc = null;
        view7f090459.setOnClickListener(null);
        view7f090459 = null;
    }
}

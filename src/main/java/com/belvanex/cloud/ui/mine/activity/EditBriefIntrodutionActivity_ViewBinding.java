/*
 * Binds an EditBriefIntrodutionActivity to its layout. The constructor finds the views by id under
 * a root view, writes them into the activity's fields, and routes clicks on back_rv and right_tv
 * to the single onViewClicked method, which tells them apart by the clicked view's id. The two
 * clickable views are kept here so unbind can remove their listeners. unbind nulls all five
 * activity fields and throws IllegalStateException if called a second time.
 */
package com.belvanex.cloud.ui.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class EditBriefIntrodutionActivity_ViewBinding implements Unbinder {
    private EditBriefIntrodutionActivity target;

    private View view2131296444;

    private View view2131298232;

    public EditBriefIntrodutionActivity_ViewBinding(EditBriefIntrodutionActivity target) {
        // The decor view is the root for every lookup, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    public EditBriefIntrodutionActivity_ViewBinding(final EditBriefIntrodutionActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.back_rv, "field 'backRv' and method 'onViewClicked'");
        target.backRv = Utils.castView(view, R.id.back_rv, "field 'backRv'", RelativeLayout.class);
        view2131296444 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view on so onViewClicked can switch on its id; right_tv below
                // does the same.
                target.onViewClicked(p0);
            }
        });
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
        // The edit box and counter are plain fields with no listener here; the text watcher is
        // added later by the activity itself.
        target.problemDescriptionEt = Utils.findRequiredViewAsType(source, R.id.problemDescription_et, "field 'problemDescriptionEt'", EditText.class);
        target.countTv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'countTv'", TextView.class);
    }

    @Override
    public void unbind() {
        EditBriefIntrodutionActivity target = this.target;
        // A null target means unbind already ran, so the view fields are not cleared twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backRv = null;
        target.titleTv = null;
        target.rightTv = null;
        target.problemDescriptionEt = null;
        target.countTv = null;

        view2131296444.setOnClickListener(null);
        view2131296444 = null;
        view2131298232.setOnClickListener(null);
        view2131298232 = null;
    }
}

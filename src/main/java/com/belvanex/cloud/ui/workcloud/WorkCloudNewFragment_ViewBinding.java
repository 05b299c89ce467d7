/*
 * Connects a WorkCloudNewFragment to its inflated layout. The constructor looks up each required
 * view and stores eleven of them on the fragment's fields. It also attaches debounced click
 * listeners that call the fragment's showPopUpWindow, myApproval, doSomeThing, noReadMessage and
 * customerServer methods. The clicked views are kept in this object's own fields so that unbind
 * can detach their listeners. unbind may run only once; it nulls the fragment's view fields and
 * removes every listener.
 */
package com.belvanex.cloud.ui.workcloud;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;
import com.belvanex.cloud.view.NoticeView;

public class WorkCloudNewFragment_ViewBinding implements Unbinder {
    private WorkCloudNewFragment target;

    /**
     * These views carry click listeners; the myApproval, backlogLayout, noReadMessage and
     * customerServer views are held only here, not on the fragment, so unbind can still reach
     * them.
     */
    private View companyNameView;
    private View myApprovalView;
    private View doSomeThingView;
    private View noReadMessageView;
    private View customerServerView;

    public WorkCloudNewFragment_ViewBinding(final WorkCloudNewFragment target, View source) {
        this.target = target;

        // A required lookup throws if the id is missing from the layout or the view has a
        // different type, so a mismatched layout fails at bind time.
        target.rel_work_cloud = Utils.findRequiredViewAsType(source, R.id.rel_work_cloud, "field 'rel_work_cloud'", RelativeLayout.class);
        View view;
        // tv_companyName is both a field and a click target, so it is found once as a plain View,
        // then cast for the field and reused for the listener.
        view = Utils.findRequiredView(source, R.id.tv_companyName, "field 'tv_companyName' and method 'showPopUpWindow'");
        target.tv_companyName = Utils.castView(view, R.id.tv_companyName, "field 'tv_companyName'", TextView.class);
        companyNameView = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on a later
        // main-thread pass, so a fast double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showPopUpWindow();
            }
        });
        target.iv_company_row = Utils.findRequiredViewAsType(source, R.id.iv_company_row, "field 'iv_company_row'", ImageView.class);
        target.myExamineApproveNumTv = Utils.findRequiredViewAsType(source, R.id.myExamineApproveNumTv, "field 'myExamineApproveNumTv'", TextView.class);
        target.backlogNumTv = Utils.findRequiredViewAsType(source, R.id.backlogNumTv, "field 'backlogNumTv'", TextView.class);
        target.noReadNumTv = Utils.findRequiredViewAsType(source, R.id.noReadNumTv, "field 'noReadNumTv'", TextView.class);
        target.iv_noData = Utils.findRequiredViewAsType(source, R.id.iv_noData, "field 'iv_noData'", ImageView.class);
        target.work_cloud_recyclerview = Utils.findRequiredViewAsType(source, R.id.work_cloud_recyclerview, "field 'work_cloud_recyclerview'", RecyclerView.class);
        target.work_cloud_notice_layout = Utils.findRequiredViewAsType(source, R.id.work_cloud_notice_layout, "field 'work_cloud_notice_layout'", LinearLayout.class);
        target.noticeView = Utils.findRequiredViewAsType(source, R.id.noticeView, "field 'noticeView'", NoticeView.class);
        target.watermark_layout = Utils.findRequiredViewAsType(source, R.id.watermark_layout, "field 'watermark_layout'", RelativeLayout.class);
        // Only the listener is needed, so this view is kept in myApprovalView and not assigned to
        // the fragment.
        view = Utils.findRequiredView(source, R.id.myApproval, "method 'myApproval'");
        myApprovalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myApproval();
            }
        });
        view = Utils.findRequiredView(source, R.id.backlogLayout, "method 'doSomeThing'");
        doSomeThingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doSomeThing();
            }
        });
        view = Utils.findRequiredView(source, R.id.noReadMessage, "method 'noReadMessage'");
        noReadMessageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.noReadMessage();
            }
        });
        view = Utils.findRequiredView(source, R.id.customerServer, "method 'customerServer'");
        customerServerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.customerServer();
            }
        });
    }

    @Override
    public void unbind() {
        WorkCloudNewFragment target = this.target;
        // Clearing target first makes any second unbind throw instead of working on fields that
        // are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields drops the fragment's references to the layout's views.
        target.rel_work_cloud = null;
        target.tv_companyName = null;
        target.iv_company_row = null;
        target.myExamineApproveNumTv = null;
        target.backlogNumTv = null;
        target.noReadNumTv = null;
        target.iv_noData = null;
        target.work_cloud_recyclerview = null;
        target.work_cloud_notice_layout = null;
        target.noticeView = null;
        target.watermark_layout = null;

        // Removing each listener drops the anonymous classes that hold the final target reference,
        // and then the stored views are released.
        companyNameView.setOnClickListener(null);
        companyNameView = null;
        myApprovalView.setOnClickListener(null);
        myApprovalView = null;
        doSomeThingView.setOnClickListener(null);
        doSomeThingView = null;
        noReadMessageView.setOnClickListener(null);
        noReadMessageView = null;
        customerServerView.setOnClickListener(null);
        customerServerView = null;
    }
}

/*
 * Displays one office-and-position line for a contact, built from an OfficePositionVoBean; the
 * index given to the constructor decides whether the part-time label shows.
 */
package com.belvanex.cloud.ui.contacts.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvanex.cloud.R;
import com.belvanex.cloud.models.contacts.SearchResultBean;

public class ViewPartTimeJob extends LinearLayout {

    private TextView tvJobName;
    private TextView tvPartTimeJod;

    /**
     * officePosition must not be null, since initData calls getOffice on it directly.
     */
    public ViewPartTimeJob(Context context, SearchResultBean.OfficePositionVoBean officePosition, int index) {
        super(context);
        initView(context);
        initData(context, officePosition, index);
    }

    public ViewPartTimeJob(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewPartTimeJob(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.layout_part_time_job, this);
        tvJobName = findViewById(R.id.tv_job_name);
        tvPartTimeJod = findViewById(R.id.tv_part_time_job);
    }

    private void initData(Context context,  SearchResultBean.OfficePositionVoBean officePosition, int position){
        // Office and position names join as "office - position", e.g. "Sales - Manager". A missing
        // office gives " - Manager", a missing position gives just "Sales", and if both are
        // missing the text is empty.
        String jobStr = "";
        SearchResultBean.OfficePositionVoBean.OfficeBean officeBean = officePosition.getOffice();
        if(officeBean != null && !TextUtils.isEmpty(officeBean.getName())){
            jobStr += officeBean.getName();
        }
        SearchResultBean.OfficePositionVoBean.PositionBean positionBean = officePosition.getPosition();
        if(positionBean != null && !TextUtils.isEmpty(positionBean.getName())){
            jobStr += " - " + positionBean.getName();
        }

        tvJobName.setText(jobStr);
        // Index 0 hides the part-time label with GONE, freeing its space; other indexes show it.
        if(position == 0){
            tvPartTimeJod.setVisibility(GONE);
        }else{
            tvPartTimeJod.setVisibility(VISIBLE);
        }
    }




}

/*
 * Renders one position entry (department and job) in an editable list of positions and reports
 * taps back through OnLayoutClickListener with the entry's index. initView inflates the layout and
 * finds the child views, and setLayotView fills the texts and wires the delete, department and job
 * taps. The listener can be attached before or after that, because each tap reads the field when
 * it fires.
 */
package com.belvanex.cloud.ui.contacts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvanex.cloud.R;

public class LayoutJob extends LinearLayout {

    private TextView tvLayoutHead;
    private TextView tvLayoutDel;
    private TextView tvDepartmentName;
    private TextView tvJobName;
    private RelativeLayout rlSwitchDepartment;
    private RelativeLayout rlSwitchPosition;

    /**
     * Read at click time, so a null listener simply makes taps do nothing.
     */
    public OnLayoutClickListener layoutClickListener;

    /**
     * Every callback carries the index given to setLayotView, so the host can tell which entry was
     * tapped.
     */
    public interface OnLayoutClickListener{
        void onDelete(View view, int index);
        void onClickDepartment(View view, int index);
        void onClickJob(View view, int index);
    }

    public LayoutJob(Context context, int index, String departmentName, String jobName, OnLayoutClickListener listener) {
        super(context);
        initView(context);
        setLayotView(index, departmentName, jobName);
        setOnLayoutClickListener(listener);
    }

    /**
     * Built from XML, the child views exist but taps stay unwired until setLayotView is called.
     */
    public LayoutJob(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LayoutJob(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.layout_job, this);
        tvLayoutHead = findViewById(R.id.tv_layout_head);
        tvLayoutDel = findViewById(R.id.tv_layout_del);
        tvDepartmentName = findViewById(R.id.tv_department_name);
        tvJobName = findViewById(R.id.tv_job_name);
        rlSwitchDepartment = findViewById(R.id.rl_switch_department);
        rlSwitchPosition = findViewById(R.id.rl_switch_position);
    }

    /**
     * Index 0 is the main post: its header reads "主职" and the delete button is INVISIBLE, which
     * keeps its space. Any other index shows "兼职" plus the number with delete visible; for
     * example, index 2 gives "兼职2".
     */
    public void setLayotView(final int index, String departmentName, String jobName){
        if(index == 0){
            tvLayoutHead.setText("主职");
            tvLayoutDel.setVisibility(INVISIBLE);
        }else{
            tvLayoutHead.setText("兼职"+index);
            tvLayoutDel.setVisibility(VISIBLE);
        }
        // A null name leaves whatever text the view already shows.
        if(departmentName != null){
            tvDepartmentName.setText(departmentName);
        }
        if(jobName != null){
            tvJobName.setText(jobName);
        }
        // Each call replaces the three click listeners, so calling again with a new index rebinds
        // them to that index.
        tvLayoutDel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(layoutClickListener != null){
                    layoutClickListener.onDelete(v, index);
                }
            }
        });
        rlSwitchDepartment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(layoutClickListener != null){
                    layoutClickListener.onClickDepartment(v, index);
                }
            }
        });
        rlSwitchPosition.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(layoutClickListener != null){
                    layoutClickListener.onClickJob(v, index);
                }
            }
        });
    }

    public void setTvDepartmentName(String name){
        tvDepartmentName.setText(name);
    }

    public void setTvJobName(String name){
        tvJobName.setText(name);
    }

    public void setOnLayoutClickListener(OnLayoutClickListener listener){
        this.layoutClickListener = listener;
    }

}

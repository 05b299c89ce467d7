/*
 * Shows part-time job entries (department, position, report person) in a RecyclerView and forwards
 * row taps by adapter position to a single IdeleteItem callback. The adapter shares the caller's
 * list by reference. setParTimeBeans swaps the list and changeDepartment edits one entry; both
 * then redraw every row with notifyDataSetChanged. Taps do nothing until setIDelete has supplied a
 * callback.
 */
package com.belvanex.cloud.ui.contacts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvanex.cloud.R;
import com.belvanex.cloud.models.contacts.ParTimeBean;

import java.util.ArrayList;
import java.util.List;

public class PartTimeJobAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor replaces this empty list, so passing null there leaves the field null.
     * getItemCount and changeDepartment allow for that.
     */
    private List<ParTimeBean> parTimeBeans = new ArrayList<>();


    private Context mContext;
    IdeleteItem ideleteItem;

    /**
     * Keeps the caller's list itself. Later edits by the caller appear once the adapter is
     * notified.
     */
    public PartTimeJobAdapter(List<ParTimeBean> parTimeBeans, Context mContext) {
        this.parTimeBeans = parTimeBeans;
        this.mContext = mContext;
    }

    public void setParTimeBeans(List<ParTimeBean> parTimeBeans) {
        this.parTimeBeans = parTimeBeans;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_part_time, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // position is captured at bind time. Every click listener below reports that value, and
        // the adapter's own changes rebind all rows through notifyDataSetChanged.
        final ParTimeBean bean = parTimeBeans.get(position);
        final MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.tvDepartmentName.setText(bean.getDepartmentName());
        myViewHolder.tvJobName.setText(bean.getDepartmengPosition());
        myViewHolder.tvReportPeople.setText(bean.getReportPeople());
        // The report-person row is hidden on every bind, although its click listener is still
        // attached below.
        myViewHolder.rel_report_user.setVisibility(View.GONE);
        //这个rel_report_user显示上级分管人

        myViewHolder.tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each listener checks for a callback, so rows can be shown and tapped before
                // setIDelete is called.
                if (ideleteItem != null) {
                    ideleteItem.delete(position);
                }
            }
        });

        myViewHolder.rel_report_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ideleteItem != null) {
                    ideleteItem.selectReportUser(position);
                }
            }
        });

        myViewHolder.rel_switchDepartment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ideleteItem != null) {
                    ideleteItem.selectDepartMent(position);
                }
            }
        });
        myViewHolder.rel_switchPosition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ideleteItem != null) {
                    ideleteItem.selectPosition(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of throwing.
        if (parTimeBeans == null) {
            return 0;
        } else {
            return parTimeBeans.size();
        }
    }

    /**
     * Updates the department name and office of one entry in place, then redraws all rows. A
     * position at or past the end is ignored. For example, with 2 entries, position 2 returns with
     * no change.
     */
    public void changeDepartment(int position, String office, String departmentName) {
        if (parTimeBeans == null || parTimeBeans.size() <= position) {
            return;
        }
        ParTimeBean parTimeBean = parTimeBeans.get(position);
        parTimeBean.setDepartmentName(departmentName);
        parTimeBean.setOffice(office);
        notifyDataSetChanged();
    }

    public void setIDelete(IdeleteItem ideleteItem) {
        this.ideleteItem = ideleteItem;
    }


    /**
     * ButterKnife.bind fills the annotated fields from the inflated item_part_time row, so each id
     * must exist in that layout.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_del)
        TextView tvDel;
        @BindView(R.id.tv_department_name)
        TextView tvDepartmentName;
        @BindView(R.id.tv_job_name)
        TextView tvJobName;
        @BindView(R.id.tv_report_people)
        TextView tvReportPeople;
        @BindView(R.id.rel_switch_department)
        RelativeLayout rel_switchDepartment;
        @BindView(R.id.rel_switch_position)
        RelativeLayout rel_switchPosition;
        @BindView(R.id.rel_report_user)
        RelativeLayout rel_report_user;///上级分管人

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Every callback receives the adapter position of the tapped row. Callers look the entry up in
     * their own list.
     */
    public interface IdeleteItem {
        void delete(int position);

        void selectDepartMent(int position);

        void selectPosition(int position);

        void selectReportUser(int position);
    }
}

/*
 * Shows department name strings one per row. The first row gets a highlight color and larger text,
 * and each row except the last shows the tv_more view. The list can be replaced through
 * setDepartmentNameList, which redraws every row.
 */
package com.belvanex.cloud.ui.contacts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvanex.cloud.R;

import java.util.List;

public class DepartmentNameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = DepartmentNameAdapter.class.getSimpleName();
    private final Context mContext;
    /**
     * Must not be null: getItemCount and onBindViewHolder call size() on it without a check.
     */
    private List<String> departmentNameList;


    public DepartmentNameAdapter(Context context,List<String> departmentNameList) {
        this.mContext = context;
        this.departmentNameList = departmentNameList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_department_name, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        if (position == 0) {
            myViewHolder.tv_department_name.setTextColor(mContext.getResources().getColor(R.color.department_name_current));
            // setTextSize(float) takes scaled pixels, so this is 15sp.
            myViewHolder.tv_department_name.setTextSize(15);
        }

        // With three names, positions 0 and 1 show tv_more and position 2 hides it. A single name
        // hides it on its only row.
        if (position == departmentNameList.size() - 1) {
            myViewHolder.tv_more.setVisibility(View.GONE);
        } else {
            myViewHolder.tv_more.setVisibility(View.VISIBLE);
        }

        myViewHolder.tv_department_name.setText(departmentNameList.get(position));
    }


    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is reused only at the position it was
        // first bound to. The styling applied at position 0 therefore stays with that one holder.
        return position;
    }

    @Override
    public int getItemCount() {
        return departmentNameList.size();
    }

    public void setDepartmentNameList(List<String> departmentNameList) {
        this.departmentNameList = departmentNameList;
        notifyDataSetChanged();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_department_name)
        TextView tv_department_name;
        @BindView(R.id.tv_more)
        TextView tv_more;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

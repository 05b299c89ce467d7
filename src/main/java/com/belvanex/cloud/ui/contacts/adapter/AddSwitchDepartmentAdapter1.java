/*
 * Lists switch entries by name, one single-TextView row per SwitchMessageBean. The list is held by
 * reference and replaced as a whole through setOfficeBeanList, which redraws every row.
 */
package com.belvanex.cloud.ui.contacts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvanex.cloud.R;
import com.belvanex.cloud.models.contacts.SwitchMessageBean;

import java.util.List;

public class AddSwitchDepartmentAdapter1 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private static final String TAG = AddSwitchDepartmentAdapter1.class.getSimpleName();
    /**
     * Must be non-null from construction on, since getItemCount and binding read it directly.
     */
    private List<SwitchMessageBean> officeBeanList;

    public AddSwitchDepartmentAdapter1(Context context,  List<SwitchMessageBean> officeBeanList) {
        this.mContext = context;
        this.officeBeanList = officeBeanList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_addswitchdepartment, parent, false);
        return new MyViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AddSwitchDepartmentAdapter1.MyViewHolder myViewHolder = (AddSwitchDepartmentAdapter1.MyViewHolder) holder;
        // The row shows only getName; a null name leaves the TextView empty.
        myViewHolder.tv_departmentName.setText(officeBeanList.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return officeBeanList.size();
    }

    public void setOfficeBeanList(List<SwitchMessageBean> officeBeanList) {
        this.officeBeanList = officeBeanList;
        notifyDataSetChanged();
    }

    /**
     * Returning the position gives each row its own view type, so a holder is reused only for the
     * same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_departmentName)
        TextView tv_departmentName;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

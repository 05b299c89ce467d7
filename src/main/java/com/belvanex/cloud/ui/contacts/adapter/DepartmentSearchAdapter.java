/*
 * Lists offices by name, each with a check box, and pre-checks those whose id is already in the
 * app-wide JJApp add-office list. onBindViewHolder reads the office at the position and compares
 * its id against every SwitchMessageBean in that shared list. Only then does it attach the change
 * listener, which reports user toggles through two optional listeners. The adapter only reads the
 * shared list and never changes it. The office list is swapped through setDepartmentBeanList,
 * which redraws every row.
 */
package com.belvanex.cloud.ui.contacts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvanex.cloud.R;
import com.belvanex.cloud.models.contacts.DepartmentMessageBean;
import com.belvanex.cloud.models.contacts.SwitchMessageBean;
import com.belvanex.cloud.ui.JJApp;

import java.util.List;

public class DepartmentSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = DepartmentSearchAdapter.class.getSimpleName();
    private Context mContext;
    /**
     * May be null; getItemCount then reports no rows.
     */
    private List<DepartmentMessageBean.OfficeListBean> departmentBeanList;
    private OnItemCheckListener onItemCheckListener;
    private OnItemUnCheckListener onItemUnCheckListener;

    public DepartmentSearchAdapter(Context context, List<DepartmentMessageBean.OfficeListBean> departmentBeanList) {
        this.mContext = context;
        this.departmentBeanList = departmentBeanList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with mContext rather than the parent's context makes the row take mContext's
        // theme.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_department_search, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;

        myViewHolder.item_office_name.setText(departmentBeanList.get(position).getName());

        // pre-check departments that are already in the app-wide selection
        myViewHolder.item_check_box.setOnCheckedChangeListener(null);
        // Starting from false matters for recycled holders, which may still be checked from the
        // row they showed before.
        myViewHolder.item_check_box.setChecked(false);
        // The loop does not stop at the first match, so duplicate ids just set true again. Each
        // comparison calls equals on the office id, so that id must not be null.
        for (SwitchMessageBean switchMessageBean : JJApp.getInstance().getAddOfficeList()) {
            if (departmentBeanList.get(position).getId().equals(switchMessageBean.getId())) {
                myViewHolder.item_check_box.setChecked(true);
            }
        }

        // The listener is cleared before and attached after the pre-check, so the pre-check
        // reports nothing. Only later toggles reach the listeners.
        myViewHolder.item_check_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    if (onItemCheckListener != null) {
                        // The check box is passed along too; if a listener changes its state, this
                        // same change listener fires again.
                        onItemCheckListener.itemCheck(position, myViewHolder.item_check_box);
                    }
                } else {
                    if (onItemUnCheckListener != null) {
                        onItemUnCheckListener.itemUnCheck(position);
                    }
                }
            }
        });

    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so holders are reused only for
        // the same position.
        return position;
    }

    @Override
    public int getItemCount() {
        return departmentBeanList == null ? 0 : departmentBeanList.size();
    }

    /**
     * Declared as a non-static inner class, so each holder keeps a reference to its adapter.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_check_box)
        CheckBox item_check_box;
        @BindView(R.id.item_office_name)
        TextView item_office_name;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setDepartmentBeanList(List<DepartmentMessageBean.OfficeListBean> departmentBeanList) {
        this.departmentBeanList = departmentBeanList;
        notifyDataSetChanged();
    }

    public interface OnItemCheckListener {
        /**
         * Called with the row position and its check box when the user checks a row.
         */
        void itemCheck(int position, CheckBox checkBox);
    }

    public void setOnItemCheckListener(OnItemCheckListener onItemCheckListener) {
        this.onItemCheckListener = onItemCheckListener;
    }

    public void setOnItemUnCheckListener(OnItemUnCheckListener onItemUnCheckListener) {
        this.onItemUnCheckListener = onItemUnCheckListener;
    }

    public interface OnItemUnCheckListener {
        /**
         * Called with the row position when a row becomes unchecked.
         */
        void itemUnCheck(int position);
    }
}

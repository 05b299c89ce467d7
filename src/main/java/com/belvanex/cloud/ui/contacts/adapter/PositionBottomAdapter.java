/*
 * Shows position names in a RecyclerView and reports the tapped row's adapter position to an
 * OnItemClickListener. The list is held by reference. setPositionListBeans swaps it and redraws
 * every row.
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
import com.belvanex.cloud.models.contacts.DepartmentMessageBean;

import java.util.List;

public class PositionBottomAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * getItemCount reads this list without a null check, so it must be non-null before the
     * RecyclerView queries the adapter.
     */
    private List<DepartmentMessageBean.PositionListBean> positionListBeans;
    private OnItemClickListener mOnItemClickListener;


    public PositionBottomAdapter(Context context, List<DepartmentMessageBean.PositionListBean> positionListBeans) {
        this.context = context;
        this.positionListBeans = positionListBeans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_position_bottom, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myViewHolder=(MyViewHolder)holder;
        // The listener sits on the text view only, so taps on the rest of the row are not
        // reported.
        myViewHolder.tv_switch_child.setText(positionListBeans.get(position).getName());
        myViewHolder.tv_switch_child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener!=null){
                    mOnItemClickListener.onItemClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return positionListBeans.size();
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setPositionListBeans(List<DepartmentMessageBean.PositionListBean> positionListBeans) {
        this.positionListBeans=positionListBeans;
        notifyDataSetChanged();
    }

    /**
     * Each position is its own view type, so a holder is only reused for the same position. For
     * example, rows 0 and 1 never share a holder. onCreateViewHolder ignores the type and inflates
     * the same layout for all of them.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public  interface OnItemClickListener{
        public void onItemClick(int position);
    }
    class MyViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_switch_department_child)
        TextView tv_switch_child;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }
}

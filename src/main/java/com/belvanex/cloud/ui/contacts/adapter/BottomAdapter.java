/*
 * Lists a fixed array of strings, one text row per entry, and reports taps through an optional
 * OnItemClickListener as the tapped row's index into that array. The caller supplies the array at
 * construction and may register the listener at any time, since it is read when the tap happens
 * rather than when the row is bound.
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

public class BottomAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Row count and texts come straight from this array, so it must not be null.
     */
    private String[] childs;
    private OnItemClickListener mOnItemClickListener;

    public BottomAdapter(Context context, String[] childs) {
        this.context = context;
        this.childs = childs;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.releation_item_view, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.tv_switch_child.setText(childs[position]);
        // A new listener replaces the one from any earlier bind, so a recycled row reports its
        // current position.
        myViewHolder.tv_switch_child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null){
                    mOnItemClickListener.onItemClick(position);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return childs.length;
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so a holder is reused only for the same position;
        // onCreateViewHolder ignores the type and inflates the same layout.
        return position;
    }

   public interface OnItemClickListener{
        void onItemClick(int position);
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_switch_child)
        TextView tv_switch_child;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

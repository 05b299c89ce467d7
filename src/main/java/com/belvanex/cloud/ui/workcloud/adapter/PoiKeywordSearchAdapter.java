/*
 * Backs a RecyclerView of places, one row per bean with its title and detailed address. The
 * activity passes in its own list and later calls setPoiAddressBean with that same list after
 * refilling it, which triggers a full redraw. A row click reports the row's current adapter
 * position to the single registered listener, which then looks the bean up in the shared list.
 */
package com.belvanex.cloud.ui.workcloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvanex.cloud.R;
import com.belvanex.cloud.models.workcloud.PoiAddressBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Places found by an AMap search: name and detailed address per row.
 */
public class PoiKeywordSearchAdapter extends RecyclerView.Adapter<PoiKeywordSearchAdapter.MyViewHolder> {
    private final Context mContext;
    private List<PoiAddressBean> mList;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void itemClick(int position);
    }

    public PoiKeywordSearchAdapter(Context context, List<PoiAddressBean> list) {
        mContext = context;
        // A null list becomes an empty one, so getItemCount never meets null.
        mList = list == null ? new ArrayList<>() : list;
    }

    public void setPoiAddressBean(List<PoiAddressBean> list) {
        // The reference is stored rather than copied, so this adapter and the caller see the same
        // list.
        mList = list == null ? new ArrayList<>() : list;
        // Every row is redrawn, because the change to the list is not described item by item.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_poi_keyword, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        PoiAddressBean bean = mList.get(position);
        holder.tv_title.setText(bean.getTitle());
        holder.tv_address.setText(bean.getDetailAddress());
        // The listener is set again on every bind and reads the position when clicked, so a reused
        // row reports the item it shows at that moment.
        holder.itemView.setOnClickListener(v -> {
            // Clicks made before any listener is registered are ignored.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.itemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        final TextView tv_title;
        final TextView tv_address;

        MyViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_poi_title);
            tv_address = itemView.findViewById(R.id.tv_poi_address);
        }
    }
}

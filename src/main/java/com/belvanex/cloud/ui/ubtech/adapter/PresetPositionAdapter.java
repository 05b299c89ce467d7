/*
 * Lists PTZ preset points by name in a RecyclerView and hands the tapped preset object to a
 * listener. The list is kept by reference, so the caller owns its contents and must refresh the
 * adapter after changing it.
 */
package com.belvanex.cloud.ui.ubtech.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.business.entity.PtzPrePointInfo;
import com.belvanex.cloud.R;

import java.util.List;

public class PresetPositionAdapter extends RecyclerView.Adapter<PresetPositionAdapter.PresetPositionViewHolder> {
    private Context mContext;
    private List<PtzPrePointInfo> prePointInfos;
    private OnItemClickListener onItemClickListener;

    public PresetPositionAdapter(Context mContext, List<PtzPrePointInfo> prePointInfos) {
        this.mContext = mContext;
        this.prePointInfos = prePointInfos;
    }

    @NonNull
    @Override
    public PresetPositionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching lets RecyclerView add the row itself
        // while the row keeps the parent's layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_preset_position, parent, false);
        return new PresetPositionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PresetPositionViewHolder holder, final int position) {
        holder.tv_preset_position_name.setText(prePointInfos.get(position).getName());
        // Only the name text is clickable, not the whole row; the listener receives the clicked
        // view and the preset at this position.
        holder.tv_preset_position_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(v, prePointInfos.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return prePointInfos == null ? 0 : prePointInfos.size();
    }

    static class PresetPositionViewHolder extends RecyclerView.ViewHolder {
        TextView tv_preset_position_name;

        PresetPositionViewHolder(View view) {
            super(view);
            tv_preset_position_name = view.findViewById(R.id.tv_preset_position_name);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Callback that receives the tapped view and the full preset record rather than just its
     * index.
     */
    public interface OnItemClickListener {

        void onItemClick(View v, PtzPrePointInfo info);
    }
}

/*
 * Displays up to nine picked images, each with a delete button. Glide loads each image from the
 * string at that position. A tap on delete is only reported through OnRemoveImageListener, and the
 * adapter does not change its own list. The listener's owner must update the list and call
 * setImageList to redraw.
 */
package com.belvanex.cloud.ui.colleague.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belvanex.cloud.R;

import java.util.List;

public class SelectImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<String> imageList;
    private OnRemoveImageListener onRemoveImageListener;

    public SelectImageAdapter(Context mContext, List<String> imageList) {
        this.mContext = mContext;
        this.imageList = imageList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_image, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder mHolder = (MyViewHolder) holder;

        Glide.with(mContext)
                .load(imageList.get(position))
                .into(mHolder.iv_image);
        // The position is captured at bind time, so it stays accurate only while every list change
        // goes through setImageList, whose full refresh rebinds all rows.
        mHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRemoveImageListener != null) {
                    onRemoveImageListener.removeImage(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Caps the count at nine, so with 12 paths only the first 9 show. imageList must not be
        // null here.
        return imageList.size() < 9 ? imageList.size() : 9;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
        notifyDataSetChanged();
    }

    public void setOnRemoveImageListener(OnRemoveImageListener onRemoveImageListener) {
        this.onRemoveImageListener = onRemoveImageListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView never reuses a holder from one
        // position at another.
        return position;
    }

    public interface OnRemoveImageListener {
        void removeImage(int position);
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_image)
        ImageView iv_image;
        @BindView(R.id.iv_delete)
        ImageView iv_delete;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

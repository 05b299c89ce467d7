/*
 * Shows a list of image sources in a RecyclerView, one row each, loading every entry with Glide
 * and hiding the row's delete icon. A tap on an image hands the whole list and the tapped position
 * to an optional listener; if none is set, taps do nothing. The list is kept by reference, so
 * callers must notify the adapter after changing it.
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

public class ColleagueCircleImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<String> imageList;


    public ColleagueCircleImageAdapter(Context context, List<String> imageList) {
        this.mContext = context;
        this.imageList = imageList;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_colleague_circle_image, parent, false);
        return new MyViewHolder(inflate);
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position, so a holder is reused only for the same position;
        // onCreateViewHolder ignores the type.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.iv_delete.setVisibility(View.GONE);
        // Glide.with(mContext) ties the request to that context's lifecycle, and loading into a
        // reused ImageView replaces any earlier request on it.
        Glide.with(mContext).load(imageList.get(position)).into(myViewHolder.iv_image);
        myViewHolder.iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onShowImageListener != null){
                    // Hands over the adapter's own list, not a copy, together with the bind-time
                    // position.
                    onShowImageListener.showImage(imageList,position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return imageList.size();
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

    //显示图片的监听器
    private OnShowImageListener onShowImageListener;
    public interface OnShowImageListener{
        void showImage(List<String> imageList, int position);
    }
    public void setOnShowImageListener(OnShowImageListener onShowImageListener){
        this.onShowImageListener = onShowImageListener;
    }

}

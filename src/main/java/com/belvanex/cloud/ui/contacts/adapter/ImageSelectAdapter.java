/*
 * Shows a list of image URLs in a RecyclerView, loading each into its row with Glide. Each row
 * hides its delete icon and reports a tap on the image through the iImgSelect callback, passing
 * the whole URL list and the row's position. setmImgUrls replaces the list and redraws every row.
 */
package com.belvanex.cloud.ui.contacts.adapter;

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

public class ImageSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<String> mImgUrls;
    private Context mContext;
    /**
     * Optional tap callback; when it is null, taps on images do nothing.
     */
    iImgSelect iImgSelect;

    public ImageSelectAdapter(List<String> mImgUrls, Context mContext) {
        this.mContext = mContext;
        this.mImgUrls = mImgUrls;
    }

    /**
     * The new list replaces the old reference and every row is rebound; null is accepted and shows
     * no rows.
     */
    public void setmImgUrls(List<String> mImgUrls) {
        this.mImgUrls = mImgUrls;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_image_select, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) viewHolder;
        String imgUrl = mImgUrls.get(position);
        Glide.with(mContext).load(imgUrl).into(myViewHolder.iv_image);
        // INVISIBLE keeps the icon's layout space while hiding it on every bound row.
        myViewHolder.iv_delete.setVisibility(View.INVISIBLE);
        myViewHolder.iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iImgSelect != null) {
                    // position is captured when the row is bound, and the current mImgUrls is passed.
                    iImgSelect.Select(mImgUrls, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the adapter can exist before any URLs are set.
        if (mImgUrls == null)
            return 0;
        return mImgUrls.size();
    }

    public void setiImgSelect(ImageSelectAdapter.iImgSelect iImgSelect) {
        this.iImgSelect = iImgSelect;
    }

    public interface iImgSelect {
        void Select(List<String> imgUrls, int position);
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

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

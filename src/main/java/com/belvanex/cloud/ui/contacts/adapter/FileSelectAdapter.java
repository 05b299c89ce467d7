/*
 * Lists files as rows of name text and an image. The delete icon is always hidden. A tap on the
 * image passes the full URL list and the row position to an optional iImgSelect callback.
 */
package com.belvanex.cloud.ui.contacts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvanex.cloud.R;

import java.util.List;

public class FileSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * The row count comes from this list, and names are read by the same index, so mNames must
     * have at least as many entries.
     */
    private List<String> mImgUrls;
    private List<String> mNames;

    public FileSelectAdapter(List<String> mImgUrls, List<String> mNames, Context mContext) {
        this.mContext = mContext;
        this.mImgUrls = mImgUrls;
        this.mNames = mNames;
    }

    /**
     * Replaces both lists together so their indices keep matching, then redraws every row.
     */
    public void setDatas(List<String> mImgUrls, List<String> mNames) {
        this.mImgUrls = mImgUrls;
        this.mNames = mNames;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file_select, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder mMyholder = (MyViewHolder) holder;
        // Set on every bind, so a recycled row never shows the delete icon.
        mMyholder.iv_delete.setVisibility(View.INVISIBLE);
        mMyholder.tv_name.setText(mNames.get(position));

        mMyholder.iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iImgSelect != null) {
                    // The whole list is handed over with the index, so the receiver gets the
                    // tapped item together with all the others. For example, tapping row 1 of
                    // three passes all three URLs and 1.
                    iImgSelect.Select(mImgUrls, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null URL list means no rows, even if names are present.
        if (this.mImgUrls == null) {
            return 0;
        }
        return this.mImgUrls.size();
    }

    /**
     * May stay null, in which case image taps do nothing.
     */
    iImgSelect iImgSelect;

    public void setiImgSelect(FileSelectAdapter.iImgSelect iImgSelect) {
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
        @BindView(R.id.tv_name)
        TextView tv_name;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}

/*
 * Shows FileInfo rows with name, formatted size, time and a cover image. For paths ending in .jpg
 * or .png the cover is the file itself; otherwise it is an icon that FileUtil picks from the path.
 * Tapping a row's edit area hands that FileInfo to the IFileDelete set via setiFileDelete.
 * notiFiDataChanged swaps the whole list and redraws every row.
 */
package com.belvanex.cloud.ui.workcloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belvanex.cloud.R;
import com.belvanex.cloud.models.workcloud.FileInfo;
import com.belvanex.cloud.ui.workcloud.utils.FileUtil;

import java.util.List;

public class FileCheckRecycleAdapter extends RecyclerView.Adapter<FileCheckRecycleAdapter.ViewHolder> {
    private List<FileInfo> data;
    private Context mContext;

    public FileCheckRecycleAdapter(Context context, List<FileInfo> list) {
        super();
        this.mContext = context;
        this.data = list;
    }

    /**
     * Replaces the list reference with no diffing; a null list shows nothing.
     */
    public void notiFiDataChanged(List<FileInfo> dataList) {
        this.data = dataList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.file_check_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final FileInfo fileInfo = data.get(position);
        holder.tv_content.setText(fileInfo.getFileName());
        holder.tv_size.setText(FileUtil.FormetFileSize(fileInfo.getFileSize()));
        holder.tv_time.setText(fileInfo.getTime());

        // The listener captures this row's FileInfo, so it is set again on each bind; a recycled
        // holder would otherwise report the file of the row it showed before.
        holder.iv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iFileDelete != null) {
                    iFileDelete.deleteFile(fileInfo);
                }
            }
        });

        boolean isImageType = false;//是否为图片

        // The test is case-sensitive: "a.jpg" loads the image itself, while "a.JPG" or "a.jpeg"
        // gets a type icon. Every path must be non-null here.
        if (fileInfo.getFilePath().endsWith(".jpg") || fileInfo.getFilePath().endsWith(".png")) {
            isImageType = true;
        }

        if (isImageType) {
            Glide.with(mContext).load(data.get(position).getFilePath()).into(holder.iv_cover);
        } else {
            // The icon id from FileUtil is handed to Glide as the model to load into the cover.
            Glide.with(mContext).load(FileUtil.getFileTypeImageId(mContext, data.get(position).getFilePath())).into(holder.iv_cover);
        }
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both yield zero rows.
        if (data == null) {
            return 0;
        } else {
            return data.size();
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlMain;
        TextView tv_content, tv_size, tv_time;
        ImageView iv_cover;
        LinearLayout iv_edit;

        public ViewHolder(View itemView) {
            super(itemView);
            rlMain = itemView.findViewById(R.id.rlMain);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_size = itemView.findViewById(R.id.tv_size);
            tv_time = itemView.findViewById(R.id.tv_time);
            iv_cover = itemView.findViewById(R.id.iv_cover);
            iv_edit = itemView.findViewById(R.id.iv_edit);
        }
    }

    /**
     * Null until set; edit taps are ignored until then.
     */
    IFileDelete iFileDelete;

    public void setiFileDelete(IFileDelete iFileDelete) {
        this.iFileDelete = iFileDelete;
    }

    public interface IFileDelete {
        void deleteFile(FileInfo fileInfo);
    }
}

/*
 * Shows FileInfo rows, each with a checkbox whose state lives in a caller-supplied map from
 * position to Boolean, so the state survives view recycling and the caller can read it. Checking
 * or unchecking a box writes the map and reports to an ICbClickChanged listener, with a key string
 * built from path and position plus the FileInfo. The cover is the file itself when isPhoto was
 * set at construction, or else an icon that FileUtil picks from the path. The list is never
 * replaced, so the caller keeps the map in step with it.
 */
package com.belvanex.cloud.ui.workcloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belvanex.cloud.R;
import com.belvanex.cloud.models.workcloud.FileInfo;
import com.belvanex.cloud.ui.workcloud.utils.FileUtil;

import java.util.HashMap;
import java.util.List;

public class FolderDataRecycleAdapter extends RecyclerView.Adapter<FolderDataRecycleAdapter.ViewHolder> {
    private Context mContext;
    private List<FileInfo> data;
    private boolean isPhoto;
    /**
     * Shared with the caller and written by this adapter whenever a box changes, so both sides see
     * the same check states.
     */
    private HashMap<Integer, Boolean> mCheckStates;

    public FolderDataRecycleAdapter(Context context, List<FileInfo> list, boolean isPhotoType, HashMap<Integer, Boolean> mCheckStates) {
        super();
        this.mContext = context;
        this.data = list;
        this.isPhoto = isPhotoType;
        this.mCheckStates = mCheckStates;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.folder_data_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final FileInfo fileInfo = data.get(position);

        holder.tv_content.setText(fileInfo.getFileName());
        holder.tv_size.setText(FileUtil.FormetFileSize(fileInfo.getFileSize()));
        holder.tv_time.setText(fileInfo.getTime());

        // The listener reads the position back from this tag to pick the map key, so each bind
        // must set the tag before the listener is attached.
        holder.cb_box.setTag(position);

        /**
         * 状态保存，这里使用一个Map存储
         */

        // The box is set while no listener is attached, so binding a recycled row sends no
        // select or unSelect. mCheckStates must hold an entry for every position, because a
        // missing key unboxes null and throws.
        holder.cb_box.setOnCheckedChangeListener(null);
        holder.cb_box.setChecked(mCheckStates.get(position));

        holder.cb_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The tag is always an Integer set on bind, so this unboxing cast holds.
                int tagPosition = (int) buttonView.getTag();
                if (isChecked) {
                    mCheckStates.put(tagPosition, true);
                    if (iCbClickChanged != null) {
                        // For path "/a/b.jpg" at position 3 the key is "/a/b.jpg__pos:3";
                        // unchecking gives "/a/b.jpg__un_pos:3", so select and unSelect keys for
                        // one row differ.
                        iCbClickChanged.select(fileInfo.getFilePath() + "__pos:" + position, fileInfo);
                    }

                } else {
                    mCheckStates.put(tagPosition, false);
                    if (iCbClickChanged != null) {
                        iCbClickChanged.unSelect(fileInfo.getFilePath() + "__un_pos:" + position, fileInfo);
                    }
                }
            }
        });



        // isPhoto applies to every row alike, unlike the per-file extension check in
        // FileCheckRecycleAdapter.
        if (isPhoto) {
            Glide.with(mContext).load(data.get(position).getFilePath()).into(holder.iv_cover);
        } else {
            Glide.with(mContext).load(FileUtil.getFileTypeImageId(mContext, data.get(position).getFilePath())).into(holder.iv_cover);
        }

    }

    @Override
    public int getItemCount() {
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
        CheckBox cb_box;

        public ViewHolder(View itemView) {
            super(itemView);
            rlMain = itemView.findViewById(R.id.rlMain);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_size = itemView.findViewById(R.id.tv_size);
            tv_time = itemView.findViewById(R.id.tv_time);
            iv_cover = itemView.findViewById(R.id.iv_cover);
            cb_box = itemView.findViewById(R.id.cb_box);
        }
    }

    /**
     * When null, box changes still update mCheckStates but report to no one.
     */
    public ICbClickChanged iCbClickChanged;

    public void setICbClickChanged(ICbClickChanged iCbClickChanged) {
        this.iCbClickChanged = iCbClickChanged;
    }

    /**
     * Receives the key string and the FileInfo for each check or uncheck made by the user.
     */
    public interface ICbClickChanged {
        void select(String filePath,FileInfo fileInfo);

        void unSelect(String filePath,FileInfo fileInfo);
    }
}

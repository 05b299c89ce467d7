package com.belvanex.cloud.ui.colleague.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belvanex.cloud.R;

import java.io.File;
import java.util.List;

/**
 * Describe: 本地图片列表的适配器
 */
public class LocalImageAdapter extends BaseAdapter {

    private Context mContext;

    private List<String> imagePathList;

    /**
     * Count text shown on each selected image, by position. Rows are recycled, so each bind shows
     * its own image's selection again.
     */
    private final SparseArray<CharSequence> selectedCounts = new SparseArray<>();

    public LocalImageAdapter(Context context, List<String> imagePathList) {
        this.mContext = context;
        this.imagePathList = imagePathList;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return imagePathList.size();
    }

    @Override
    public Object getItem(int position) {
        return imagePathList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder mViewHolder;
        // A new row is inflated only when no recycled view is given. Its holder is kept in the
        // view's tag for reuse.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_local_image, null);
            mViewHolder = new ViewHolder(convertView);
            // The holder's fields are assigned here by findViewById.
            mViewHolder.iv_picture = convertView.findViewById(R.id.iv_picture);
            mViewHolder.tv_selectCount = convertView.findViewById(R.id.tv_selectCount);
            mViewHolder.iv_selectBackground = convertView.findViewById(R.id.iv_selectBackground);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        // Entries are treated as local file paths, not URLs.
        File file = new File(imagePathList.get(position));

        Glide.with(mContext).load(file).into(mViewHolder.iv_picture);
        CharSequence selectedCount = selectedCounts.get(position);
        mViewHolder.iv_selectBackground.setBackgroundResource(selectedCount != null ? R.mipmap.ic_image_checked : R.mipmap.ic_image_unchecked);
        mViewHolder.tv_selectCount.setVisibility(selectedCount != null ? View.VISIBLE : View.GONE);
        mViewHolder.tv_selectCount.setText(selectedCount);
        // A new listener is set on every getView call; whether the image is selected is read from
        // selectedCounts, so it holds across rebinds such as a scroll or notifyDataSetChanged.
        mViewHolder.iv_picture.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //selectedCounts中没有该位置 代表当前item为未选中
                if(selectedCounts.get(position) != null){
                    selectedCounts.remove(position);
                    if(onImageItemDeleteListener != null){
                        // The listener gets the row's count text and background view and must
                        // update them itself. This adapter writes them only when it binds a row.
                        onImageItemDeleteListener.itemDelete(mViewHolder.tv_selectCount,mViewHolder.iv_selectBackground,position);
                    }
                }else {
                    if(onImageItemSelectListener != null){
                        onImageItemSelectListener.itemSelect(mViewHolder.tv_selectCount,mViewHolder.iv_selectBackground,position);
                        // A select the listener turns down (over the limit) leaves the count hidden.
                        if (mViewHolder.tv_selectCount.getVisibility() == View.VISIBLE) {
                            selectedCounts.put(position, mViewHolder.tv_selectCount.getText());
                        }
                    }
                }
            }
        });

        return convertView;
    }

    public class ViewHolder{
        @BindView(R.id.iv_picture)
        ImageView iv_picture;
        @BindView(R.id.tv_selectCount)
        TextView tv_selectCount;
        @BindView(R.id.iv_selectBackground)
        ImageView iv_selectBackground;

        public ViewHolder(View view){
            ButterKnife.bind(view);
        }

    }


    //刷新数据
    public void setImagePathList(List<String> imagePathList){
        // Replaces the list reference rather than copying it. The redraw rebinds every row; the
        // selections stay by position.
        this.imagePathList = imagePathList;
        notifyDataSetChanged();
    }

    /**
     *  Describe:  图片点击选择事件的监听器
     */
    private OnImageItemSelectListener onImageItemSelectListener;
    /**
     *  Describe:  选择图片
     */
    public interface OnImageItemSelectListener{
        void itemSelect(TextView textView, ImageView imageView, int position);
    }
    public void setOnImageItemClickListener(OnImageItemSelectListener onImageItemSelectListener){
        this.onImageItemSelectListener = onImageItemSelectListener;
    }

    /**
     *  Describe:  图片点击取消的监听器
     */
    public interface OnImageItemDeleteListener{
        void itemDelete(TextView textView, ImageView imageView, int position);
    }
    private OnImageItemDeleteListener onImageItemDeleteListener;
    public void setOnImageItemDeleteListener(OnImageItemDeleteListener onImageItemDeleteListener){
        this.onImageItemDeleteListener = onImageItemDeleteListener;
    }

    /**
     * Pairs an image path with its index in the list.
     */
    public static class LocalImagaData {
        //图片路径
        private String imgPath;
        //在数组中的位置
        private int index;

        public LocalImagaData(){

        }

        public LocalImagaData(String imgPath, int index) {
            this.imgPath = imgPath;
            this.index = index;
        }

        public String getImgPath() {
            return imgPath;
        }

        public void setImgPath(String imgPath) {
            this.imgPath = imgPath;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }
}

/*
 * Holds picked media for a grid of up to nine images, followed by an optional add button. The add
 * button is a LocalMedia with no path, kept as the last item and tracked by isShowAddImgView.
 * addImageList, removeImg and setShowAddImgView keep that single trailing placeholder in step with
 * the image count, and getLocalMediaDate returns the images without it. Clicks on add, delete and
 * image are registered as child clicks for the owner's listener.
 */
package com.belvanex.cloud.ui.colleague.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.belvanex.cloud.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class SelectImageAdapterV2 extends BaseQuickAdapter<LocalMedia,BaseViewHolder> {

    private boolean isShowAddImgView = false;

    public SelectImageAdapterV2() {
        super(null);
      setMultiTypeDelegate(new MultiTypeDelegate<LocalMedia>() {
          @Override
          protected int getItemType(LocalMedia localMedia) {
              if (TextUtils.isEmpty(localMedia.getPath())){
                  // an item without a path is the "add picture" placeholder
                  return 0;
              }
              return 1;
          }
      });
      getMultiTypeDelegate().registerItemType(0, R.layout.item_select_image_add)
                .registerItemType(1, R.layout.item_select_image_v2);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalMedia item) {
        switch (helper.getItemViewType()) {
            case 0:
                helper.addOnClickListener(R.id.iv_addPic);
                break;
            case 1:
                Glide.with(mContext)
                        .load(item.getPath())
                        .into((ImageView) helper.getView(R.id.iv_image));
                helper.addOnClickListener(R.id.iv_delete);
                helper.addOnClickListener(R.id.iv_image);
            default:
                break;
        }
    }

    public void addImageList(List<LocalMedia> imageList){
        // Reset first because setNewData discards the old list along with any old placeholder, so
        // the flag must match the new list before a placeholder is appended.
        isShowAddImgView = false;
        setNewData(imageList);
        // With 3 images the data becomes 3 images plus the placeholder. With 9 or more, no
        // placeholder is added.
        if (imageList.size() < 9){
            setShowAddImgView(true);
        }else {
            setShowAddImgView(false);
        }
    }
    public void removeImg(int index){
        remove(index);
        // After removing one image from a full list of nine, the add button comes back, giving 8
        // images plus the placeholder.
        if (!isShowAddImgView())
            setShowAddImgView(true);
    }
    public boolean isShowAddImgView() {
        return isShowAddImgView;
    }

    public void setShowAddImgView(boolean showAddImgView) {
        // Hiding removes the last item, which must be the placeholder. Showing appends one
        // unconditionally, so true is meant only when none is present, as removeImg checks.
        if (isShowAddImgView && !showAddImgView){
            remove(getData().size() - 1);
        }else if (showAddImgView){
            addData(new LocalMedia());
        }
        isShowAddImgView = showAddImgView;
    }


    public List<LocalMedia> getLocalMediaDate(){
        List<LocalMedia> list = getData();
        List<LocalMedia> localMediaList = new ArrayList<>();
        for (int i = 0;i < list.size();i++){
            if (!TextUtils.isEmpty(list.get(i).getPath())){
                localMediaList.add(list.get(i));
            }
        }
        return localMediaList;
    }
}

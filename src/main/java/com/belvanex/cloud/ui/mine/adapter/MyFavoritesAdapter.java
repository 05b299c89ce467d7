/*
 * Renders each FavoriteBean as one row of the item_my_favorites layout, using a ViewHolder whose
 * view fields ButterKnife fills when it is constructed. convert first picks a display name. It
 * then shows either the avatar image or a short text badge cut from that name, and fills in the
 * content text or image according to fileType. Last, it registers clicks on the more icon and the
 * content image. mContext comes from the base adapter and is handed to Glide.
 */
package com.belvanex.cloud.ui.mine.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvanex.cloud.R;
import com.belvanex.cloud.models.mine.FavoriteBean;

public class MyFavoritesAdapter extends BaseQuickAdapter<FavoriteBean, MyFavoritesAdapter.ViewHolder> {

    public MyFavoritesAdapter() {
        // The base adapter inflates this layout for every row.
        super(R.layout.item_my_favorites);
    }

    @Override
    protected void convert(ViewHolder viewHolder, FavoriteBean favoriteBean) {
        String name = favoriteBean.getReplyUser();
        // When the reply user name is null or empty, the reply user id is shown instead.
        if (TextUtils.isEmpty(name)) name = favoriteBean.getReplyUserId();
        viewHolder.tvItemMyFavoritesName.setText(name);
        viewHolder.tvItemMyFavoritesTime.setText(favoriteBean.getCreateDate());
        String avatar = favoriteBean.getReplyAvatar();
        if (TextUtils.isEmpty(avatar)) {
            viewHolder.tvItemMyFavoritesHead.setVisibility(View.VISIBLE);
            // Names of 11 or more characters show their last four in the badge, so "abcdefghijk"
            // gives "hijk". Shorter names show only their last character, so "Anna" gives "a".
            if (name.length() >= 11) {
                String string = name.substring(name.length() - 4, name.length());
                viewHolder.tvItemMyFavoritesHead.setText(string);
            } else {
                // Math.max keeps the start index at 0 for an empty name, so substring returns ""
                // instead of throwing.
                String string = name.substring(Math.max(name.length() - 1, 0), name.length());
                viewHolder.tvItemMyFavoritesHead.setText(string);
            }
        } else {
            // With an avatar URL the text badge is hidden and Glide loads the URL into the head
            // image.
            viewHolder.tvItemMyFavoritesHead.setVisibility(View.GONE);
            Glide.with(mContext).load(avatar).into(viewHolder.ivItemMyFavoritesHead);
        }
        // fileType "1" shows fileContent as text. "2" loads fileContent as an image, and "4" loads
        // getLocationUrl as an image. Any other value hides both views.
        String type = favoriteBean.getFileType();
        // Every branch sets the visibility of both the image and the text view, so a recycled row
        // never keeps the previous item's state.
        if ("1".equals(type)) {
            viewHolder.ivItemMyFavoritesImg.setVisibility(View.GONE);
            viewHolder.tvItemMyFavoritesTxt.setVisibility(View.VISIBLE);
            viewHolder.tvItemMyFavoritesTxt.setText(favoriteBean.getFileContent());
        } else if ("2".equals(type)) {
            viewHolder.ivItemMyFavoritesImg.setVisibility(View.VISIBLE);
            viewHolder.tvItemMyFavoritesTxt.setVisibility(View.GONE);
            Glide.with(mContext).load(favoriteBean.getFileContent()).into(viewHolder.ivItemMyFavoritesImg);
        } else if ("4".equals(type)) {
            viewHolder.ivItemMyFavoritesImg.setVisibility(View.VISIBLE);
            viewHolder.tvItemMyFavoritesTxt.setVisibility(View.GONE);
            Glide.with(mContext).load(favoriteBean.getLocationUrl()).into(viewHolder.ivItemMyFavoritesImg);
        } else {
            viewHolder.ivItemMyFavoritesImg.setVisibility(View.GONE);
            viewHolder.tvItemMyFavoritesTxt.setVisibility(View.GONE);
        }
        // These are registered again on every bind. Clicks on the two ids reach the base adapter's
        // child-click listener, not the row click listener.
        viewHolder.addOnClickListener(R.id.iv_item_my_favorites_more);
        viewHolder.addOnClickListener(R.id.iv_item_my_favorites_img);
    }

    /**
     * ButterKnife.bind in the constructor fills each annotated field from the view with its id.
     */
    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_item_my_favorites_head)
        ImageView ivItemMyFavoritesHead;
        @BindView(R.id.tv_item_my_favorites_head)
        TextView tvItemMyFavoritesHead;
        @BindView(R.id.rl_item_my_favorites_head)
        RelativeLayout rlItemMyFavoritesHead;
        @BindView(R.id.iv_item_my_favorites_more)
        ImageView ivItemMyFavoritesMore;
        @BindView(R.id.tv_item_my_favorites_name)
        TextView tvItemMyFavoritesName;
        @BindView(R.id.tv_item_my_favorites_time)
        TextView tvItemMyFavoritesTime;
        @BindView(R.id.iv_item_my_favorites_img)
        ImageView ivItemMyFavoritesImg;
        @BindView(R.id.tv_item_my_favorites_txt)
        TextView tvItemMyFavoritesTxt;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}

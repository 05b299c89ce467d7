/*
 * Looks up the eight child views of one favorites row by resource id and stores each in the
 * matching field of MyFavoritesAdapter.ViewHolder, then clears those fields again in unbind. The
 * constructor fills the holder, so its fields can be read only after construction. unbind may run
 * only once, and afterwards every view field of the holder is null.
 */
package com.belvanex.cloud.ui.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class MyFavoritesAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being bound. unbind sets it to null, which is how a second unbind call is
     * detected.
     */
    private MyFavoritesAdapter.ViewHolder target;

    public MyFavoritesAdapter$ViewHolder_ViewBinding(MyFavoritesAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if source lacks the id or the view has
        // another type, so the row layout must contain all eight ids.
        target.ivItemMyFavoritesHead = Utils.findRequiredViewAsType(source, R.id.iv_item_my_favorites_head, "field 'ivItemMyFavoritesHead'", ImageView.class);
        target.tvItemMyFavoritesHead = Utils.findRequiredViewAsType(source, R.id.tv_item_my_favorites_head, "field 'tvItemMyFavoritesHead'", TextView.class);
        target.rlItemMyFavoritesHead = Utils.findRequiredViewAsType(source, R.id.rl_item_my_favorites_head, "field 'rlItemMyFavoritesHead'", RelativeLayout.class);
        target.ivItemMyFavoritesMore = Utils.findRequiredViewAsType(source, R.id.iv_item_my_favorites_more, "field 'ivItemMyFavoritesMore'", ImageView.class);
        target.tvItemMyFavoritesName = Utils.findRequiredViewAsType(source, R.id.tv_item_my_favorites_name, "field 'tvItemMyFavoritesName'", TextView.class);
        target.tvItemMyFavoritesTime = Utils.findRequiredViewAsType(source, R.id.tv_item_my_favorites_time, "field 'tvItemMyFavoritesTime'", TextView.class);
        target.ivItemMyFavoritesImg = Utils.findRequiredViewAsType(source, R.id.iv_item_my_favorites_img, "field 'ivItemMyFavoritesImg'", ImageView.class);
        target.tvItemMyFavoritesTxt = Utils.findRequiredViewAsType(source, R.id.tv_item_my_favorites_txt, "field 'tvItemMyFavoritesTxt'", TextView.class);
    }

    @Override
    public void unbind() {
        MyFavoritesAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields means a repeated unbind throws at the check above
        // instead of running the work again.
        this.target = null;

        // Dropping the references keeps these views from staying reachable through the holder.
        target.ivItemMyFavoritesHead = null;
        target.tvItemMyFavoritesHead = null;
        target.rlItemMyFavoritesHead = null;
        target.ivItemMyFavoritesMore = null;
        target.tvItemMyFavoritesName = null;
        target.tvItemMyFavoritesTime = null;
        target.ivItemMyFavoritesImg = null;
        target.tvItemMyFavoritesTxt = null;
    }
}

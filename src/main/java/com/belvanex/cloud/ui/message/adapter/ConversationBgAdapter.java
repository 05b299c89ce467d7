/*
 * Binds a list of background items to a grid: each cell loads the item's source image with Glide
 * and shows the check mark from the item's own isSelected flag, so the selection lives in the data
 * and not in the adapter.
 */
package com.belvanex.cloud.ui.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.belvanex.cloud.R;
import com.belvanex.cloud.models.message.CustomConversationBgBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of recommended chat backgrounds; the selected one carries a check mark.
 */
public class ConversationBgAdapter extends BaseAdapter {
    private final Context context;
    private List<CustomConversationBgBean.CustomConversationBgItem> datas = new ArrayList<>();

    public ConversationBgAdapter(Context context) {
        this.context = context;
    }

    public void setDatas(List<CustomConversationBgBean.CustomConversationBgItem> datas) {
        // A null list becomes empty so getCount and getView never see null; a non-null list is
        // kept as given, not copied, so changes to its items show after the next
        // notifyDataSetChanged.
        this.datas = datas == null ? new ArrayList<>() : datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_conversation_bg, parent, false);
        }
        CustomConversationBgBean.CustomConversationBgItem item = datas.get(position);
        Glide.with(context).load(item.getSourceUrl()).into((ImageView) convertView.findViewById(R.id.conversation_bg_iv));
        // Visibility is set on every bind because a recycled view may still show the previous
        // item's mark.
        convertView.findViewById(R.id.conversation_bg_selected_tv).setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
        return convertView;
    }
}

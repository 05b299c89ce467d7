/*
 * Feeds an AdapterView with image thumbnails from Rong messages, using the convertView reuse
 * pattern. A new cell is inflated once and its views are cached in a ViewHolder stored in the
 * view's tag. setMessages copies a list in and redraws, and setEdit stores the mode flag and
 * redraws.
 */
package com.belvanex.cloud.ui.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.belvanex.cloud.R;

import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

import java.util.ArrayList;
import java.util.List;

public class GroupHistoryImageAdapter extends BaseAdapter {
    public static final String TAG = "GroupHistoryImageAdapter";
    private Context context;
    private List<Message> messages;

    private boolean isEdit = false;

    public GroupHistoryImageAdapter(Context context) {
        this.context = context;
        this.messages = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a fresh cell is inflated; a recycled convertView already carries its holder in the
        // tag.
        if (convertView == null) {
            //引入视图
            ViewHolder holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group_history_image, null);
            holder.imageView = convertView.findViewById(R.id.image_iv);
            holder.checkBox = convertView.findViewById(R.id.select_cb);
            convertView.setTag(holder);
        }

        // This works for both paths because every cell this adapter creates has its holder tag
        // set.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // ImageMessage content loads its thumbnail URI as a bitmap. Any other content clears the
        // view, so a recycled cell does not keep the previous thumbnail.
        if (messages.get(position).getContent() instanceof ImageMessage) {
            Glide.with(context).asBitmap()
                    .load(((ImageMessage) messages.get(position).getContent()).getThumUri())
                    .into(holder.imageView);
        } else {
            Glide.with(context).clear(holder.imageView);
        }

        if (isEdit) {
            holder.checkBox.setVisibility(View.GONE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        return convertView;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }

    /**
     * Copies the given list, so the adapter's own list stays separate from the caller's.
     */
    public void setMessages(List<Message> messages) {
        this.messages.clear();
        this.messages.addAll(messages);
        notifyDataSetChanged();
    }

    class ViewHolder {
        ImageView imageView;
        CheckBox checkBox;
    }

    public interface onItemCheckListener {
        void itemCheck(int position, boolean isCheck);
    }
}

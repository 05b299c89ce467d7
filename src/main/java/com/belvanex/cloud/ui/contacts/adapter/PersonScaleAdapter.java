/*
 * Lists plain strings in an AdapterView, one TextView row each, and passes the tapped row's string
 * to an IPersonnelScale listener. Rows are recycled, and each row's ViewHolder is kept in the
 * view's tag.
 */
package com.belvanex.cloud.ui.contacts.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvanex.cloud.R;

import java.util.List;

public class PersonScaleAdapter extends BaseAdapter {
    private List<String> contents;
    private Context mContext;
    public IPersonnelScale iPersonnelScale;

    public PersonScaleAdapter(Context mContext, List<String> contents) {
        this.contents = contents;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {

        if (contents == null) {
            return 0;
        }
        return contents.size();
    }

    /**
     * getItem returns null and getItemId returns 0 for every row. The tapped string is only
     * available through the listener.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // When no view is recycled, inflate one and tag it with its holder. Otherwise reuse the
        // tagged holder, so every row view's tag must be a ViewHolder.
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(mContext, R.layout.item_person_scale, null);
            holder.tvContent = view.findViewById(R.id.tv_content);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        String contentItem = contents.get(position);
        holder.tvContent.setText(contentItem);
        // The listener is reset on each bind, so a recycled view reports the string at its new
        // position. The string is read from contents when the tap happens.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iPersonnelScale != null) {
                    iPersonnelScale.select(contents.get(position));
                }
            }
        });
        return view;
    }

    public static class ViewHolder {
        TextView tvContent;
    }

    public interface IPersonnelScale {
        void select(String content);
    }

    public void setiPersonnelScale(PersonScaleAdapter.IPersonnelScale iPersonnelScale) {
        this.iPersonnelScale = iPersonnelScale;
    }
}

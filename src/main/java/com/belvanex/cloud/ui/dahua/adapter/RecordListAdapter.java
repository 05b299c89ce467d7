/*
 * Shows each string of a list as one plain text row, in list order, using the platform's
 * single-line item layout.
 */
package com.belvanex.cloud.ui.dahua.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Lists the time ranges of a channel's recordings.
 */
public class RecordListAdapter extends BaseAdapter {
    private final List<String> mList;
    private final Context mContext;

    public RecordListAdapter(List<String> list, Context context) {
        mList = list;
        mContext = context;
    }

    @Override
    public int getCount() {
        // A null list yields no rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when no row is offered for reuse.
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(mList.get(position));
        // The cast holds because the root of simple_list_item_1 is itself a TextView, and the
        // string is shown unchanged.
        return convertView;
    }
}

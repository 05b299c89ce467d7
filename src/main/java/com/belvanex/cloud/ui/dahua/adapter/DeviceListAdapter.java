/*
 * Binds a channel list to ListView rows and turns taps on each row's three buttons into
 * GoToPlayCallback.gotoPlay calls with a DeviceListActivity mode constant and the row position.
 * The list is held by reference, so the callback resolves a position against that same list.
 */
package com.belvanex.cloud.ui.dahua.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvanex.cloud.R;
import com.belvanex.cloud.models.dahua.DeviceListResponse;
import com.belvanex.cloud.ui.dahua.activity.DeviceListActivity;
import com.belvanex.cloud.ui.dahua.callback.GoToPlayCallback;

import java.util.List;

/**
 * One row per channel with its name and buttons for live view, device records and cloud records.
 */
public class DeviceListAdapter extends BaseAdapter {
    private final List<DeviceListResponse.DataBean.PageDataBean.ChannelListBean> mList;
    private final Context mContext;
    private final GoToPlayCallback mCallback;

    public DeviceListAdapter(List<DeviceListResponse.DataBean.PageDataBean.ChannelListBean> list, Context context, GoToPlayCallback callback) {
        mList = list;
        mContext = context;
        mCallback = callback;
    }

    @Override
    public int getCount() {
        // A null list shows as empty instead of failing.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when there is none to recycle.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dahua_channel, parent, false);
        }
        DeviceListResponse.DataBean.PageDataBean.ChannelListBean channel = mList.get(position);
        TextView name = convertView.findViewById(R.id.tv_channel_name);
        String channelName = channel.getChannelName();
        // Blank or null names fall back to device id and channel id joined by a dash, so device D1
        // with channel 2 shows as D1-2.
        name.setText(TextUtils.isEmpty(channelName) ? channel.getDeviceId() + "-" + channel.getChannelId() : channelName);
        // Listeners are set again on every bind, so a recycled row never reports the position it
        // showed before.
        convertView.findViewById(R.id.tv_channel_live).setOnClickListener(v -> mCallback.gotoPlay(DeviceListActivity.GOTO_LIVE, position));
        convertView.findViewById(R.id.tv_channel_local).setOnClickListener(v -> mCallback.gotoPlay(DeviceListActivity.GOTO_LOCAL, position));
        convertView.findViewById(R.id.tv_channel_cloud).setOnClickListener(v -> mCallback.gotoPlay(DeviceListActivity.GOTO_CLOUD, position));
        return convertView;
    }
}

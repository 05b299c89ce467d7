/*
 * Lists recorded past sessions as rows with a thumbnail, a video name and a duration. Tapping a
 * row posts a LiveEvent carrying that row's video URL on the default EventBus, so any registered
 * subscriber receives it. The adapter owns its list and fills it only through setPeriodItemBeans,
 * which copies the entries in and rebinds all rows.
 */
package com.belvanex.cloud.ui.studybar.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belvanex.cloud.R;
import com.belvanex.cloud.models.studybar.LiveEvent;
import com.belvanex.cloud.models.studybar.PastPeriodItemBean;
import com.belvanex.cloud.view.custom.widget.RoundRectImageView;
import com.tencent.mars.xlog.Log;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PastPeriodAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list is created once and never replaced, so the caller's list is never shared and later
     * changes to it do not show up.
     */
    private final List<PastPeriodItemBean> periodItemBeans;
    private final Context context;

    private final String TAG = "PastPeriodAdapter";

    public PastPeriodAdapter(Context context) {
        this.context = context;
        periodItemBeans = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_past_period, parent, false);
        return new PastPeriodViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof PastPeriodViewHolder) {
            ((PastPeriodViewHolder) holder).initData(periodItemBeans.get(position));

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String videoUrl = periodItemBeans.get(position).getVideoUrl();
                    // Before posting, the URL is written to the xlog log under this adapter's tag.
                    Log.d(TAG, "videoUrl=" + videoUrl);
                    //视频url
                    EventBus.getDefault().post(new LiveEvent(videoUrl));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return periodItemBeans == null ? 0 : periodItemBeans.size();
    }

    /**
     * The list is cleared before addAll, so a null argument throws after the old rows are already
     * gone from the list.
     */
    public void setPeriodItemBeans(List<PastPeriodItemBean> pastPeriodItemBeans) {
        this.periodItemBeans.clear();
        this.periodItemBeans.addAll(pastPeriodItemBeans);
        notifyDataSetChanged();
    }

    class PastPeriodViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.past_icon) RoundRectImageView pastIcon;
        @BindView(R.id.past_name_tv) TextView pastNameTv;
        @BindView(R.id.past_duration_tv) TextView pastDurationTv;

        public PastPeriodViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        public void initData(PastPeriodItemBean bean){
            // An empty thumbnail URL clears the icon instead of loading.
            if (!TextUtils.isEmpty(bean.getThumbnailUrl()))
                Glide.with(context).load(bean.getThumbnailUrl()).into(pastIcon);
            else
                Glide.with(context).clear(pastIcon);
            pastNameTv.setText(bean.getVideoName());
            // The duration string is placed after a fixed Chinese "duration" label. For example,
            // "45:00" is shown right after that label.
            pastDurationTv.setText(String.format("时长：%s", bean.getVideoDuration()));
        }
    }
}

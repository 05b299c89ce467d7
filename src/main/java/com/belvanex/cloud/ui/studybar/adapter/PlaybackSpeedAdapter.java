/*
 * Shows the playback speed choices, colouring the selected one blue and the rest white, and passes
 * the tapped bean to an ItemClickListener. The adapter owns its list, which setSpeedBeans refills
 * by copying and then rebinding every row. Nothing here changes isSelected, so the highlight moves
 * only when new beans are set.
 */
package com.belvanex.cloud.ui.studybar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvanex.cloud.R;
import com.belvanex.cloud.models.studybar.PlaybackSpeedBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频播放速度选择 适配器
 */

public class PlaybackSpeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<PlaybackSpeedBean> speedBeans;
    /**
     * The listener can be null. Taps are then ignored.
     */
    private ItemClickListener listener;

    private static final String TAG = "PlaybackSpeedAdapter";

    public PlaybackSpeedAdapter(Context context,ItemClickListener mListener) {
        this.context = context;
        speedBeans = new ArrayList<>();
        listener = mListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_playback_speed, parent, false);
        return new SpeedViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof SpeedViewHolder) {
            ((SpeedViewHolder) holder).initData(speedBeans.get(position));

            // The click reads the bean at the captured position from the current list when the tap
            // happens.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(speedBeans.get(position));
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return speedBeans == null ? 0 : speedBeans.size();
    }



    /**
     * A null argument throws from addAll after the list has already been cleared.
     */
    public void setSpeedBeans(List<PlaybackSpeedBean> playbackSpeedBeans) {
        this.speedBeans.clear();
        this.speedBeans.addAll(playbackSpeedBeans);
        notifyDataSetChanged();
    }

    class SpeedViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.play_speed_tv) TextView play_speed_tv;

        public SpeedViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        /**
         * Each bind sets a colour in both cases, so a recycled row never keeps another row's
         * highlight.
         */
        public void initData(PlaybackSpeedBean bean){

            play_speed_tv.setText(bean.getSpeedName());
            if (bean.isSelected()) {
                play_speed_tv.setTextColor(context.getResources().getColor(R.color.blue_highlight));
            } else {
                play_speed_tv.setTextColor(context.getResources().getColor(R.color.white));
            }
        }
    }

    /**
     * The listener receives the bean itself, so the caller can read its speed and selection and
     * then pass updated beans back through setSpeedBeans.
     */
    public interface ItemClickListener{
        void onItemClick(PlaybackSpeedBean bean);
    }
}

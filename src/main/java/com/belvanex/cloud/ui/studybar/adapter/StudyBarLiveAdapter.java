/*
 * Lists live streams built from LiveItemBean items and opens LiveActivity for a tapped one. Both
 * fields are final: the list is created once, and setLiveBeans replaces its contents and redraws
 * every row. Each holder loads the cover with Glide, chooses a status badge from the numeric
 * status, and fills in the title, lecturer and start date text.
 */
package com.belvanex.cloud.ui.studybar.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belvanex.cloud.R;
import com.belvanex.cloud.models.studybar.LiveItemBean;
import com.belvanex.cloud.ui.studybar.activity.LiveActivity;
import com.belvanex.cloud.view.custom.widget.RoundRectImageView;

import java.util.ArrayList;
import java.util.List;

public class StudyBarLiveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<LiveItemBean> liveBeans;

    public StudyBarLiveAdapter(Context context) {
        this.context = context;
        this.liveBeans = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_live_list, parent, false);
        return new StudyBarLiveViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof StudyBarLiveViewHolder) {
            ((StudyBarLiveViewHolder) holder).initData(liveBeans.get(position));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, LiveActivity.class);
                    // Both channelName and liveId carry the same getId() value, and liveBgUrl
                    // carries the files value that the row also uses for its cover.
                    intent.putExtra("channelName",liveBeans.get(position).getId());
                    intent.putExtra("liveId",liveBeans.get(position).getId());
                    intent.putExtra("liveBgUrl",liveBeans.get(position).getFiles());
                    context.startActivity(intent);
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return liveBeans == null ? 0 : liveBeans.size();
    }

    public void setLiveBeans(List<LiveItemBean> list) {
        // The argument must be non-null; its items are copied, and the caller keeps ownership of
        // its own list.
        liveBeans.clear();
        liveBeans.addAll(list);
        notifyDataSetChanged();
    }

    class StudyBarLiveViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.live_icon)
        RoundRectImageView liveIcon;
        @BindView(R.id.status_tv)
        ImageView statusTv;
        @BindView(R.id.item_live_name_tv)
        TextView nameTv;
        @BindView(R.id.item_live_lecturer_tv)
        TextView lecturerTv;
        @BindView(R.id.item_live_status_two_tv)
        TextView statusTwoTv;
        @BindView(R.id.item_live_date_tv)
        TextView dateTv;

        public StudyBarLiveViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void initData(LiveItemBean bean) {
            // A load is started on every bind, so a recycled row's previous image is replaced by
            // this row's request.
            Glide.with(context).load(bean.getFiles()).into(liveIcon);
            // Statuses 1 to 5 each map to their own badge image; any other value, 0 included,
            // falls back to the status 1 badge.
            if (bean.getStatus() == 1) {
                statusTv.setBackgroundResource(R.mipmap.live_status_1);
            } else if (bean.getStatus() == 2) {
                statusTv.setBackgroundResource(R.mipmap.live_status_2);
            } else if (bean.getStatus() == 3) {
                statusTv.setBackgroundResource(R.mipmap.live_status_3);
            } else if (bean.getStatus() == 4) {
                statusTv.setBackgroundResource(R.mipmap.live_status_4);
            } else if (bean.getStatus() == 5) {
                statusTv.setBackgroundResource(R.mipmap.live_status_5);
            } else {
                statusTv.setBackgroundResource(R.mipmap.live_status_1);
            }
            // These texts are set on every bind, so a recycled row never keeps an earlier row's
            // title, lecturer or date.
            nameTv.setText(bean.getTitle());
            lecturerTv.setText(bean.getLecturer());
            dateTv.setText(bean.getStartDate());
        }
    }
}

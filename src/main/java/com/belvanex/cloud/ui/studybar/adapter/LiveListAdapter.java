/*
 * Lists live sessions as rows showing a thumbnail, a status icon, a title, a lecturer and a start
 * date. Tapping a row opens LiveActivity. onBindViewHolder fills the holder through initData and
 * sets the click listener that builds the launch intent from the bean at that position. The list
 * can be swapped through setDatas, which makes every visible row bind again.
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

import java.util.List;

public class LiveListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<LiveItemBean> liveDatas;

    public LiveListAdapter(Context context,List<LiveItemBean> liveDatas) {
        this.context = context;
        this.liveDatas = liveDatas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // LayoutInflater.from works with any Context, unlike an inflater taken from an Activity.
        View view = LayoutInflater.from(context).inflate(R.layout.item_live_list,parent,false);
        return new LiveListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The adapter is typed on the base ViewHolder, so the cast is guarded even though
        // onCreateViewHolder only makes LiveListViewHolder.
        if(holder instanceof LiveListViewHolder){
            ((LiveListViewHolder)holder).initData(liveDatas.get(position));
            // Each bind replaces the listener of a recycled row. The click looks up the bean with
            // the position captured at bind time, in whatever list liveDatas refers to when the
            // click happens.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context,LiveActivity.class);
                    // channelName and liveId both carry the same id value.
                    intent.putExtra("channelName",liveDatas.get(position).getId());
                    intent.putExtra("liveId",liveDatas.get(position).getId());
                    // The files value also serves as the thumbnail URL in initData.
                    intent.putExtra("liveBgUrl",liveDatas.get(position).getFiles());
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list, for example one passed to setDatas, gives zero rows instead of throwing.
        return liveDatas == null ? 0 : liveDatas.size();
    }

    /**
     * The adapter stores the new reference rather than a copy, and notifyDataSetChanged rebinds
     * every row.
     */
    public void setDatas(List<LiveItemBean> liveDatas){
        this.liveDatas = liveDatas;
        notifyDataSetChanged();
    }

    class LiveListViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.list_icon) RoundRectImageView listIcon;
        @BindView(R.id.status_tv) ImageView statusTv;
        @BindView(R.id.name_tv) TextView nameTv;
        @BindView(R.id.lecturer_tv) TextView lecturerTv;
        @BindView(R.id.status_two_tv) TextView statusTwoTv;
        @BindView(R.id.date_tv) TextView dateTv;

        public LiveListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        public void initData(LiveItemBean bean){

            Glide.with(context).load(bean.getFiles()).into(listIcon);

            // Statuses 1 to 5 each pick their matching icon, and any other value falls back to the
            // status 1 icon. For example, 0 or 7 shows live_status_1.
            if(bean.getStatus()==1){
                statusTv.setBackgroundResource(R.mipmap.live_status_1);
            }else if(bean.getStatus()==2){
                statusTv.setBackgroundResource(R.mipmap.live_status_2);
            }else if(bean.getStatus()==3){
                statusTv.setBackgroundResource(R.mipmap.live_status_3);
            }else if(bean.getStatus()==4){
                statusTv.setBackgroundResource(R.mipmap.live_status_4);
            }else if(bean.getStatus()==5){
                statusTv.setBackgroundResource(R.mipmap.live_status_5);
            }else{
                statusTv.setBackgroundResource(R.mipmap.live_status_1);
            }

            nameTv.setText(bean.getTitle());
            lecturerTv.setText(bean.getLecturer());
            dateTv.setText(bean.getStartDate());
        }
    }
}

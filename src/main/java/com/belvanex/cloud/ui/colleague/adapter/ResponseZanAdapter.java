/*
 * Lists the likes, one row per LikeListBean, using the same row flow as the comment list. Each
 * holder inflates item_response_zan, and each bind copies the liker's photo, name, date and
 * content into the row. Tapping the text or time opens ResponseZanDetailActivity for that work
 * circle. The backing list is kept by reference and swapped wholesale by setResponseList.
 */
package com.belvanex.cloud.ui.colleague.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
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
import com.belvanex.cloud.models.colleague.ResponseZanNewListBean;
import com.belvanex.cloud.ui.colleague.activity.ResponseZanDetailActivity;

import java.util.List;

public class ResponseZanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ResponseZanNewListBean.LikeListBean> mResponseBeanList;
    private Context mContext;

    /**
     * Any previous list is dropped and all rows rebind. Null leaves zero rows.
     */
    public void setResponseList(List<ResponseZanNewListBean.LikeListBean> responseListBeans) {
        this.mResponseBeanList = responseListBeans;
        notifyDataSetChanged();
    }

    public ResponseZanAdapter(List<ResponseZanNewListBean.LikeListBean> mResponseBeanList, Context mContext) {
        this.mContext = mContext;
        this.mResponseBeanList = mResponseBeanList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_response_zan, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder mHolder = (MyViewHolder) holder;
        // Captured as final so both listeners refer to this row's bean. They are replaced on every
        // bind, which keeps recycled rows pointing at their current item.
        final ResponseZanNewListBean.LikeListBean responseBean = mResponseBeanList.get(position);
        Glide.with(mContext)
                .load(responseBean.getPhoto())
                .into(mHolder.ivHeadImg);
        mHolder.tvContent.setText(responseBean.getContent());
        // Unlike the comment list, the title is the liker's name alone, with no suffix.
        mHolder.tvTitle.setText(responseBean.getUserName());
        mHolder.tvTime.setText(responseBean.getUpdateDate());
        mHolder.tvMore.setVisibility(View.GONE);
        // Cleared first because a recycled holder may still carry the previous row's initials.
        mHolder.tvHeadName.setText("");
        // When the bean has no photo, the liker's name yields the tag shown over the avatar.
        // Length 11 keeps the last four characters, so 13900001111 gives 1111. Any other non-empty
        // length keeps only the last, so xy gives y. An empty or null name leaves the tag blank.
        if (responseBean.getPhoto() == null) {
            String idcard = responseBean.getUserName();
            if (!TextUtils.isEmpty(idcard)) {
                mHolder.tvHeadName.setText(idcard);
                if (idcard.length() == 11) {
                    mHolder.tvHeadName.setText(idcard.substring(idcard.length() - 4, idcard.length()));
                } else {
                    mHolder.tvHeadName.setText(idcard.substring(idcard.length() - 1, idcard.length()));
                }
            }
        }

        mHolder.tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToResponseDetail(responseBean.getWorkcircleId());
            }
        });
        mHolder.tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToResponseDetail(responseBean.getWorkcircleId());
            }
        });
    }

    private void jumpToResponseDetail(String workCircleId) {
        Intent intent = new Intent(mContext, ResponseZanDetailActivity.class);
        intent.putExtra("", workCircleId);
        mContext.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // Returning 0 for a null list lets the RecyclerView lay out before data is set.
        if (mResponseBeanList == null) {
            return 0;
        }
        return mResponseBeanList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_headImg)
        ImageView ivHeadImg;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_more)
        TextView tvMore;
        @BindView(R.id.tv_head_name)
        TextView tvHeadName;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}

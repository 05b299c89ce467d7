/*
 * Shows a list of message items. Each row has an update time, a title and a body passed through
 * CommonUtil.stringtohtml, an optional cover image loaded with Glide, and a detail area that
 * appears only when the item has an ad URL. Every row uses one layout and one holder, whose views
 * ButterKnife binds. Tapping the detail area passes that row's bean to the registered
 * itemClicklistener. The listener can be set at any time, because it is read only when a click
 * happens.
 */
package com.belvanex.cloud.ui.message.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belvanex.cloud.R;
import com.belvanex.cloud.models.message.JijitabloidBean;
import com.belvanex.cloud.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class JijitabloidAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private List<JijitabloidBean.JijitabloidDataBean> mDatas = new ArrayList<>();

    private Context context;

    public JijitabloidAdapter(Context context, List<JijitabloidBean.JijitabloidDataBean> mDatas) {

        this.context = context;

        inflater = LayoutInflater.from(context);
        // The caller's list is kept by reference and replaces the empty default list; a null list
        // is allowed and shows no rows.
        this.mDatas = mDatas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = inflater.inflate(R.layout.jijitabloid_list_layout, viewGroup, false);

        return new JijimiViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        if (viewHolder instanceof JijimiViewHolder) {

            ((JijimiViewHolder) viewHolder).initData(mDatas.get(i));

        }

    }

    @Override
    public int getItemCount() {

        return mDatas == null ? 0 : mDatas.size();
    }

    private itemClicklistener itemClicklistener;

    /**
     * Replaces the reference without copying it and redraws every row.
     */
    public void setDatas(List<JijitabloidBean.JijitabloidDataBean> list) {

        mDatas = list;
        notifyDataSetChanged();

    }


    public interface itemClicklistener {

        void itemClick(JijitabloidBean.JijitabloidDataBean dataBean);
    }

    public void setItemClicklistener(itemClicklistener itemClicklistener) {

        this.itemClicklistener = itemClicklistener;
    }

    class JijimiViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.time_tv)
        TextView timeTv;
        @BindView(R.id.title_tv)
        TextView titleTv;
        @BindView(R.id.cover_iv)
        ImageView coverIv;
        @BindView(R.id.content_tv)
        TextView contentTv;
        @BindView(R.id.detail_latout)
        RelativeLayout detailLatout;




        public JijimiViewHolder(View view) {

            super(view);
            // ButterKnife.bind fills the @BindView fields through
            // JijitabloidAdapter$JijimiViewHolder_ViewBinding.
            ButterKnife.bind(this, view);

        }

        public void initData(final JijitabloidBean.JijitabloidDataBean bean) {

            timeTv.setText(bean.getUpdateDate());
            titleTv.setText((CommonUtil.stringtohtml(bean.getTitle())));


            // Visibility is set in both branches because holders are recycled; otherwise a row
            // without an image or ad URL would keep the views a previous row had shown.
            if (!TextUtils.isEmpty(bean.getImageUrl())) {

                coverIv.setVisibility(View.VISIBLE);
                Glide.with(itemView).load(bean.getImageUrl()).into(coverIv);
            } else {

                coverIv.setVisibility(View.GONE);

            }
            if (TextUtils.isEmpty(bean.getAdUrl())) {
                detailLatout.setVisibility(View.GONE);

            } else {

                detailLatout.setVisibility(View.VISIBLE);

            }

            contentTv.setText(CommonUtil.stringtohtml(bean.getContents()));

            // A new listener is set on each bind, so a recycled holder reports the bean it
            // currently shows.
            detailLatout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (itemClicklistener != null) {

                        itemClicklistener.itemClick(bean);
                    }
                }
            });

        }


    }
}

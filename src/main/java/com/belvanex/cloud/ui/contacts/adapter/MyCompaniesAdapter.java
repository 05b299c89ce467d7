/*
 * Shows the user's companies, one row per MyCompanyListBean with the company name and a logo view.
 * The adapter keeps the list it was built with, and setCompaniesBeans refills that same list
 * object, so the caller's list changes along with it. Each bind hands the bean at that position to
 * the holder's initData.
 */
package com.belvanex.cloud.ui.contacts.adapter;

import android.content.Context;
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
import com.belvanex.cloud.models.workcloud.MyCompanyListBean;

import java.util.List;

/**
 * 我的企业
 */

public class MyCompaniesAdapter extends RecyclerView.Adapter {

    private Context context;

    private List<MyCompanyListBean> companyBeans;


    public MyCompaniesAdapter(Context context, List<MyCompanyListBean> companyBeans) {
        this.context = context;
        this.companyBeans = companyBeans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_companies, parent, false);
        return new MyGroupsHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // MyGroupsHolder is the only holder type onCreateViewHolder creates, so this check passes
        // for every holder it made.
        if (holder instanceof MyGroupsHolder) {
            MyGroupsHolder groupsHolder = (MyGroupsHolder) holder;
            groupsHolder.initData(companyBeans.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return companyBeans == null ? 0: companyBeans.size();
    }

    public void setCompaniesBeans(List<MyCompanyListBean> companyBeans) {
        // Do not pass the adapter's own list here: clear would empty it before addAll copies
        // anything, leaving no rows.
        this.companyBeans.clear();
        this.companyBeans.addAll(companyBeans);
        notifyDataSetChanged();
    }

    public class MyGroupsHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_companyName)
        TextView tv_companyName;

        @BindView(R.id.iv_logo)
        ImageView logoImageView;

        public MyGroupsHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        public void initData(MyCompanyListBean myCompanyListBean) {
            // Reads the name through getMyCompany, so each bean must carry a company object.
            tv_companyName.setText(myCompanyListBean.getMyCompany().getName());
            // Glide ties the request to the adapter's context and replaces any earlier load into
            // the same view.
            Glide.with(context)
                    .load("")
                    .into(logoImageView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }
}

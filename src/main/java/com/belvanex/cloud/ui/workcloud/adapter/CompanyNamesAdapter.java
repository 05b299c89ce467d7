/*
 * Lists companies in a RecyclerView and marks the one whose id equals the id given at construction
 * with a visible select image and the primary color. A row tap passes that row's bean to the
 * ICompanyNames listener set through setiCompanyNames; without a listener, taps do nothing. Rows
 * whose company or name is null are shown blank, unclickable and unmarked. The list is held by
 * reference and never replaced, so a caller that changes it must notify the adapter.
 */
package com.belvanex.cloud.ui.workcloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvanex.cloud.R;
import com.belvanex.cloud.models.workcloud.MyCompanyListBean;

import java.util.List;

public class CompanyNamesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private final List<MyCompanyListBean> myCompanyListBeanList;
    private final String currCompanyId;

    public void setiCompanyNames(ICompanyNames iCompanyNames) {
        this.iCompanyNames = iCompanyNames;
    }

    /**
     * Null until set; the click listener checks it at tap time, so setting it after binding still
     * takes effect.
     */
    public ICompanyNames iCompanyNames;

    public CompanyNamesAdapter(Context context, List<MyCompanyListBean> myCompanyListBeanList, String currCompanyId) {
        this.mContext = context;
        this.myCompanyListBeanList = myCompanyListBeanList;
        this.currCompanyId = currCompanyId;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.company_names_adapter, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(inflate);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;

        MyCompanyListBean bean = myCompanyListBeanList.get(position);
        // Every view property that the normal path sets is reset here too, because the holder may
        // be recycled from a row that had a name, a listener and the select mark.
        if (bean.getMyCompany() == null || bean.getMyCompany().getName() == null) {
            myViewHolder.tvNames.setText("");
            myViewHolder.itemView.setOnClickListener(null);
            myViewHolder.iv_company_select.setVisibility(View.GONE);
            myViewHolder.tvNames.setTextColor(mContext.getResources().getColor(R.color.color_333));
            return;
        }
        myViewHolder.tvNames.setText(bean.getMyCompany().getName());
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iCompanyNames != null) {
                    iCompanyNames.showSelectedItem(bean);
                }
            }
        });
        // Each shown company needs a non-null id, since equals is called on it. If currCompanyId
        // is null, no row is marked.
        if (bean.getMyCompany().getId().equals(currCompanyId)) {
            myViewHolder.iv_company_select.setVisibility(View.VISIBLE);

            myViewHolder.tvNames.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));

        } else {
            myViewHolder.iv_company_select.setVisibility(View.GONE);
            myViewHolder.tvNames.setTextColor(mContext.getResources().getColor(R.color.color_333));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is ever bound.
        if (myCompanyListBeanList == null) {
            return 0;
        }
        return myCompanyListBeanList.size();
    }

    /**
     * Callback that receives the bean of the tapped row.
     */
    public interface ICompanyNames {
        void showSelectedItem(MyCompanyListBean bean);
    }

    /**
     * ButterKnife.bind fills the two fields through the matching ViewBinding class, so the layout
     * must contain both ids.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvNames)
        TextView tvNames;

        @BindView(R.id.iv_company_select)
        ImageView iv_company_select;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}

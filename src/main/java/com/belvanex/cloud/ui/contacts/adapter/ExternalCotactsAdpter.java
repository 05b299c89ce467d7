/*
 * Shows external contacts as rows of name, company, principal, avatar and comma-separated tags.
 * Tapping a row does one of two things depending on isShareQuestion. When it is false, the tap
 * opens the member detail screen with the row id, the tab type and the no-edit flag. When it is
 * true, the tap hands the id to an IShareQuestion callback. setData swaps the list and redraws
 * every row.
 */
package com.belvanex.cloud.ui.contacts.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.donkingliang.labels.LabelsView;
import com.belvanex.cloud.R;
import com.belvanex.cloud.models.contacts.external.OutFriendsList;
import com.belvanex.cloud.ui.contacts.activity.ExternalContactsMemberDetailActivity;
import com.belvanex.cloud.view.circleimage.CircularImage;

import java.util.ArrayList;
import java.util.List;

public class ExternalCotactsAdpter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<OutFriendsList.ListBean> mOutFriendsList;
    /**
     * Passed unchanged to the detail screen as the "tabType" extra.
     */
    private String tabType;

    public ExternalCotactsAdpter(Context mContext, List<OutFriendsList.ListBean> mOutFriendsList, String tabType) {
        this.mContext = mContext;
        this.mOutFriendsList = mOutFriendsList;
        this.tabType = tabType;
    }

    public boolean isShareQuestion() {
        return isShareQuestion;
    }

    public void setShareQuestion(boolean shareQuestion) {
        isShareQuestion = shareQuestion;
    }

    /**
     * Sent to the detail screen as "TRANS_EXTERNAL_IS_NO_EDIT_PERMISSION"; it is read when a row
     * is tapped, not when it is bound.
     */
    private boolean isNoEditAndDelPermission = false;
    /**
     * Chooses a row tap's action. It is read inside the click listener, so changing it takes
     * effect on the next tap without a rebind.
     */
    private boolean isShareQuestion = false;

    public void setNoEditAndDelPermission(boolean noEditAndDelPermission) {
        isNoEditAndDelPermission = noEditAndDelPermission;
    }


    public void setData(List<OutFriendsList.ListBean> mOutFriendsList) {
        this.mOutFriendsList = mOutFriendsList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_external_contacts_member_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ExternalCotactsAdpter.MyViewHolder mMyholder = (ExternalCotactsAdpter.MyViewHolder) holder;
        final OutFriendsList.ListBean bean = mOutFriendsList.get(position);
        mMyholder.tvName.setText(bean.getName());
        mMyholder.tvCompany.setText(bean.getCompanyName());
        mMyholder.tvPrimaryMan.setText(bean.getPrincipalName());
        // An empty or null avatar URL loads the bundled default image instead, so a recycled row
        // never keeps the previous row's picture.
        if (!TextUtils.isEmpty(bean.getHeadSculpture())) {
            Glide.with(mContext).load(bean.getHeadSculpture()).into(mMyholder.ivHead);
        } else {
            Glide.with(mContext).load(R.mipmap.jiji_cloud_more_default).into(mMyholder.ivHead);
        }
        mMyholder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In share mode, a tap with no callback set does nothing.
                if (!isShareQuestion) {
                    startExternalDetialActivity(bean.getId(), tabType);
                } else {
                    if (iShareQuestionInter != null) {
                        iShareQuestionInter.share(bean.getId());
                    }
                }
            }
        });
        // The tags are split on commas; for example "vip,partner" shows two labels, "vip" and
        // "partner". The result of split is never null and holds at least one element, so
        // setLabels always runs.
        String[] tagNames = bean.getTagNames().split(",");
        List<String> tags = new ArrayList<>();
        if (tagNames != null && tagNames.length > 0) {
            for (String s : tagNames) {
                tags.add(s);
            }
            mMyholder.labelsView.setLabels(tags);
        }
    }

    /**
     * Builds the intent from this adapter's context, then starts the detail screen.
     */
    private void startExternalDetialActivity(String id, String tabType) {
        Intent mIntent = new Intent(mContext, ExternalContactsMemberDetailActivity.class);
        mIntent.putExtra("TRANS_EXTERNAL_ID", id);
        mIntent.putExtra("TRANS_EXTERNAL_IS_NO_EDIT_PERMISSION", isNoEditAndDelPermission);
        mIntent.putExtra("tabType", tabType);
        mContext.startActivity(mIntent);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        if (this.mOutFriendsList == null) {
            return 0;
        }
        return this.mOutFriendsList.size();
    }

    /**
     * Called only in share mode, with the tapped row's id.
     */
    public IShareQuestion iShareQuestionInter;

    public void setiShareQuestion(IShareQuestion iShareQuestion) {
        this.iShareQuestionInter = iShareQuestion;
    }

    public interface IShareQuestion {
        void share(String id);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvCompany)
        TextView tvCompany;
        @BindView(R.id.tvPrimaryMan)
        TextView tvPrimaryMan;
        @BindView(R.id.labels)
        LabelsView labelsView;
        @BindView(R.id.ivHead)
        CircularImage ivHead;


        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

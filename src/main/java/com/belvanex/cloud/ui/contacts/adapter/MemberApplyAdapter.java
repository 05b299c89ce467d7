/*
 * Lists requests from users to join a company; each row shows the requester, the company and the
 * reason, plus either an accept button or a status text. onBindViewHolder reads one bean per
 * position from the list given to the constructor or to setData. Accept taps and long presses go
 * to the IMemberDelete listener, while a plain tap opens ApplyMemberDetailActivity with the bean.
 * The listener is optional: with none set, accept and long press do nothing.
 */
package com.belvanex.cloud.ui.contacts.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belvanex.cloud.R;
import com.belvanex.cloud.models.contacts.InViteJoinListBean;
import com.belvanex.cloud.ui.contacts.activity.ApplyMemberDetailActivity;
import com.belvanex.cloud.view.custom.widget.CircleImageView;

import java.util.List;

/**
 * 公司成员申请加入
 */
public class MemberApplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final static String TAG = "MemberApplyAdapter";
    private List<InViteJoinListBean.CompanyInviteJoinListBean> mCompanyInviteJoinList;
    private Context mContext;
    /**
     * Receives agree and delete for a row's bean; it can be set through setiMemberDelete or
     * assigned directly, since it is public.
     */
    public IMemberDelete iMemberDelete;

    public void setData(List<InViteJoinListBean.CompanyInviteJoinListBean> companyInviteJoinList) {
        this.mCompanyInviteJoinList = companyInviteJoinList;
        // Replaces the list reference and redraws every row; a null list shows no rows because
        // getItemCount returns 0.
        notifyDataSetChanged();
    }

    public MemberApplyAdapter(Context context, List<InViteJoinListBean.CompanyInviteJoinListBean> companyInviteJoinList) {
        this.mContext = context;
        this.mCompanyInviteJoinList = companyInviteJoinList;
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type inflates the same item_new_friend layout, so the per-position types from
        // getItemViewType all produce identical holders.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_friend, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder holders = (MyViewHolder) holder;

        final InViteJoinListBean.CompanyInviteJoinListBean bean = mCompanyInviteJoinList.get(position);
        // A null bean leaves the row's texts and image as they were, yet the listeners below are
        // still set and then pass null to the callbacks or the detail screen.
        if(bean!=null){
            holders.tv_name.setText(bean.getInviteUsername());
            holders.tv_remark.setText("申请加入:"+bean.getCompanyName());
            holders.tv_apply_reason.setText("申请理由:"+bean.getInviteReason());
            // Status 0 shows the status text in place of the button and 1 shows the accept button;
            // any other status keeps whatever visibility the reused holder had.
            if(bean.getStatus().equals("0"))
            {
                holders.btn_accept.setVisibility(View.GONE);
                holders.tv_acceptStatus.setVisibility(View.VISIBLE);

            }else if(bean.getStatus().equals("1"))
            {
                holders.btn_accept.setVisibility(View.VISIBLE);
                holders.tv_acceptStatus.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(bean.getInviteUserPhoto())){

                Glide.with(mContext)
                        .load(bean.getInviteUserPhoto())
                        .into( holders.iv_headImage);

            } else {
                // Clearing the request drops any photo a reused holder still shows.
                Glide.with(mContext).clear(holders.iv_headImage);
            }
        }
        holders.btn_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(iMemberDelete!=null){
                    iMemberDelete.agree(bean);
                }
            }
        });

        holders.ll_item_new_friend.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(iMemberDelete!=null){
                    iMemberDelete.delete(bean);
                }
                // Returning true consumes the long press, so releasing it does not also fire the
                // click listener below.
                return true;
            }
        });
        holders.ll_item_new_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startMemberApplyDetailActivity(bean);

            }
        });

    }

    /**
     * 跳转申请好友详情
     */
    private void startMemberApplyDetailActivity(InViteJoinListBean.CompanyInviteJoinListBean bean){
        Intent intent = new Intent(mContext, ApplyMemberDetailActivity.class);
        // The detail screen receives the bean under the key trans_data.
        intent.putExtra("trans_data",bean);
        mContext.startActivity(intent);
    }


    @Override
    public int getItemCount() {
        return mCompanyInviteJoinList==null?0:mCompanyInviteJoinList.size();
    }
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_head_image)
        CircleImageView iv_headImage;

        @BindView(R.id.tv_head_name)
        TextView tv_headName;

        @BindView(R.id.tv_name)
        TextView tv_name;

        @BindView(R.id.tv_remark)
        TextView tv_remark;

        @BindView(R.id.tv_apply_reason)
        TextView tv_apply_reason;

        @BindView(R.id.tv_acceptStatus)
        TextView tv_acceptStatus;

        @BindView(R.id.btn_accept)
        Button btn_accept;
        @BindView(R.id.ll_item_new_friend)
        LinearLayout ll_item_new_friend;

        public MyViewHolder(View itemView) {
            super(itemView);
            //ButterKnife依赖注入
            ButterKnife.bind(this, itemView);

        }
    }
    public void setiMemberDelete(IMemberDelete iMemberDelete){
        this.iMemberDelete = iMemberDelete;
    }
    public interface IMemberDelete{
        /**
         * Callbacks for the two row actions: agree fires from the accept button and delete from a
         * long press on the row.
         */
        void delete(com.belvanex.cloud.models.contacts.InViteJoinListBean.CompanyInviteJoinListBean data);
        void agree(com.belvanex.cloud.models.contacts.InViteJoinListBean.CompanyInviteJoinListBean data);
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each row its own view type, so RecyclerView only reuses a
        // holder for the same position.
        return position;
    }
}

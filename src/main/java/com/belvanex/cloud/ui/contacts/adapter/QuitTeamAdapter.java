/*
 * Shows requests to leave an organization (member name, organization, reason, remarks, avatar,
 * status) in a RecyclerView. Save, unsave and long-press delete are forwarded with the row's bean
 * to an IMemberDelete listener. The status string picks the row's look: "0" and "1" show a fixed
 * label and hide both buttons, and any other non-empty value shows the buttons. deltheData merges
 * one changed bean into the list by trimmed id, and setData swaps the whole list. Both redraw
 * every row.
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
import com.belvanex.cloud.models.contacts.QuitTeanBean;
import com.belvanex.cloud.ui.contacts.activity.ApplyMemberDetailActivity;
import com.belvanex.cloud.view.custom.widget.CircleImageView;

import java.util.List;

public class QuitTeamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "QuitTeamAdapter";
    /**
     * Held by reference. deltheData removes or replaces entries in place, so the caller's list
     * changes too.
     */
    private List<QuitTeanBean.CompanyInviteLeaveListBean> companyInviteLeaveList;
    private Context mContext;
    public IMemberDelete iMemberDelete;

    public QuitTeamAdapter(Context context, List<QuitTeanBean.CompanyInviteLeaveListBean> companyInviteLeaveList) {
        this.mContext = context;
        this.companyInviteLeaveList = companyInviteLeaveList;
    }

    /**
     * Trace: with list [A id "7", B id "9"] and an incoming bean with id " 9 " and status "3", the
     * trimmed ids match at i=1 and B is removed, leaving [A]. With any other status, B is swapped
     * for the incoming bean at the same index. An id that matches nothing leaves the list
     * unchanged. Only the first match is handled because of the break.
     */
    public void deltheData(QuitTeanBean.CompanyInviteLeaveListBean companyInviteLeaveListBean) {
       //如果列表中有就要更新列表的状态
        if (companyInviteLeaveList==null||companyInviteLeaveList.size()==0){
            //1.当前列表为空的时候
            return ;
        }
        // A null bean is ignored before its status or id is read.
        if (companyInviteLeaveListBean==null){
            return;
        }
        //2.当前列表里有的时候
       if (companyInviteLeaveListBean.getStatus().trim().equals("3")){
           //删除

           for (int i=0;i<companyInviteLeaveList.size();i++){
               if (companyInviteLeaveList.get(i).getId().trim().equals(companyInviteLeaveListBean.getId().trim())){
                   //说明存在就删除
                   companyInviteLeaveList.remove(i);
                   break;
               }
           }

       }else {
           //更新本地数据
           for (int i=0;i<companyInviteLeaveList.size();i++){
               if (companyInviteLeaveList.get(i).getId().trim().equals(companyInviteLeaveListBean.getId().trim())){
                   //说明存在就替换
                   companyInviteLeaveList.remove(i);
                   // Removing and then adding at the same index keeps the entry's place in the
                   // list order.
                   companyInviteLeaveList.add(i,companyInviteLeaveListBean);
                   break;
               }
           }
       }
       // The redraw runs even when no id matched.
       notifyDataSetChanged();
    }

    public void setData(List<QuitTeanBean.CompanyInviteLeaveListBean> companyInviteLeaveList) {
        this.companyInviteLeaveList = companyInviteLeaveList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quit_team, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        final QuitTeanBean.CompanyInviteLeaveListBean bean = companyInviteLeaveList.get(position);
        // Each text is set only when its value is non-empty. Empty values leave the view's current
        // text as it is.
        if (bean != null) {
            if (!TextUtils.isEmpty(bean.getInviteUsername())) {
                myViewHolder.tv_name.setText(bean.getInviteUsername());
            }
            if (!TextUtils.isEmpty(bean.getCompanyName())) {
                myViewHolder.tv_remark.setText("退出组织:"+bean.getCompanyName());
            }
            if (!TextUtils.isEmpty(bean.getInviteReason())) {
                myViewHolder.tv_quit_reason.setText("退出理由:"+bean.getInviteReason());
            }
            if (!TextUtils.isEmpty(bean.getRemarks())) {
                myViewHolder.tv_supplement.setText(bean.getRemarks());
            }
            if (!TextUtils.isEmpty(bean.getInviteUserPhoto())) {
                Glide.with(mContext).load(bean.getInviteUserPhoto()).into(myViewHolder.iv_headImage);
            } else {
                // Clearing the request stops any pending load into this recycled image view when
                // the new row has no avatar.
                Glide.with(mContext).clear(myViewHolder.iv_headImage);
            }
            // Status "0" shows the saved label and "1" shows the not-saved label. Any other value,
            // for example "3", shows the save and cancel buttons and hides the label. An empty
            // status leaves visibility unchanged.
            if (!TextUtils.isEmpty(bean.getStatus())) {
                //状态 0 已保存 1 不保存 3 删除
                if (bean.getStatus().trim().equals("0")){
                    //已保存
                    myViewHolder.tv_has_save.setVisibility(View.VISIBLE);
                    myViewHolder.tv_has_save.setText("已保存");
                    myViewHolder.btn_save_cancle.setVisibility(View.GONE);
                    myViewHolder.btn_save.setVisibility(View.GONE);
                }else if (bean.getStatus().trim().equals("1")){
//                    不保存
                    myViewHolder.tv_has_save.setVisibility(View.VISIBLE);
                    myViewHolder.tv_has_save.setText("不保存");
                    myViewHolder.btn_save_cancle.setVisibility(View.GONE);
                    myViewHolder.btn_save.setVisibility(View.GONE);
                }else {
                    myViewHolder.tv_has_save.setVisibility(View.GONE);
                    myViewHolder.btn_save_cancle.setVisibility(View.VISIBLE);
                    myViewHolder.btn_save.setVisibility(View.VISIBLE);
                }
            }

        }
        // The listeners capture the bean bound here, so they pass the object itself rather than a
        // position.
        myViewHolder.btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//                保存
                if (iMemberDelete!=null){
                    iMemberDelete.save(bean);
                }
            }
        });
        myViewHolder.btn_save_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iMemberDelete!=null){
                    iMemberDelete.unSave(bean);
                }
            }
        });

        //长按删除
        myViewHolder.ll_item_new_friend.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (iMemberDelete!=null){
                    iMemberDelete.delete(bean);
                }
                // Returning false leaves the long press unconsumed, so the view system may go on
                // handling it.
                return false;
            }
        });
    }

    private void startMemberApplyDetailActivity() {
        Intent intent = new Intent(mContext, ApplyMemberDetailActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows.
        if (companyInviteLeaveList == null) {
            return 0;
        } else {
            return companyInviteLeaveList.size();
        }
    }

    /**
     * Using the position as the view type gives each row its own type, so holders are reused only
     * for the same position. All types inflate item_quit_team.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_headImage)
        CircleImageView iv_headImage;
        @BindView(R.id.tv_head_name)
        TextView tv_headName;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_remark)
        TextView tv_remark;

        @BindView(R.id.tv_quit_reason)
        TextView tv_quit_reason;

        @BindView(R.id.tv_supplement)
        TextView tv_supplement;
        @BindView(R.id.btn_save)
        Button btn_save;
        @BindView(R.id.btn_save_cancle)
        Button btn_save_cancle;

        @BindView(R.id.tv_has_save)
        TextView tv_has_save;

        @BindView(R.id.ll_item_new_friend)
        LinearLayout ll_item_new_friend;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    public void setiMemberDelete(IMemberDelete iMemberDelete) {
        this.iMemberDelete = iMemberDelete;
    }

    /**
     * Each callback receives the row's bean, which may be null if the list holds a null entry.
     */
    public interface IMemberDelete {
        public void delete(QuitTeanBean.CompanyInviteLeaveListBean companyInviteLeaveListBean);

        public void save(QuitTeanBean.CompanyInviteLeaveListBean companyInviteLeaveListBean);

        public void unSave(QuitTeanBean.CompanyInviteLeaveListBean companyInviteLeaveListBean);
    }
}

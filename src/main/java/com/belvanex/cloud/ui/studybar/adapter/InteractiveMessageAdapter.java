/*
 * Shows chat messages in a RecyclerView, where every row comes from one layout that holds a left
 * block for other people and a right block for the user. onBindViewHolder hands the bean at the
 * given position to the holder's initData. initData fills only the block for the sender's side and
 * hides the other block. The adapter keeps the caller's list by reference and never changes it or
 * calls a notify method, so the caller has to notify after changing that list.
 */
package com.belvanex.cloud.ui.studybar.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belvanex.cloud.R;
import com.belvanex.cloud.models.studybar.MessageBean;
import com.belvanex.cloud.view.circleimage.CircularImage;

import java.util.List;

public class InteractiveMessageAdapter extends RecyclerView.Adapter<InteractiveMessageAdapter.MsgViewHolder> {

    private List<MessageBean> messageBeanList;
    private LayoutInflater inflater;
    private Context context;

    public InteractiveMessageAdapter(Context context,List<MessageBean> messageBeanList) {
        this.context = context;
        // The context is cast to Activity, so a Context that is not an Activity throws a
        // ClassCastException here.
        inflater = ((Activity)context).getLayoutInflater();
        this.messageBeanList = messageBeanList;
    }

    @Override
    public MsgViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view  = inflater.inflate(R.layout.item_interactive_message,parent,false);
        return new MsgViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MsgViewHolder holder, int position) {
        holder.initData(messageBeanList.get(position));
    }

    @Override
    public int getItemCount() {
        // The list is used without a null check, so a null list throws a NullPointerException
        // here.
        return messageBeanList.size();
    }

    /**
     * The class is an inner class, not a static one, so initData can reach the adapter's context
     * for Glide.
     */
    class MsgViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.iv_self) CircularImage selfIv;
        @BindView(R.id.iv_other) CircularImage otherIv;
        @BindView(R.id.tv_self_msg) TextView selfMsgTv;
        @BindView(R.id.tv_self_name) TextView selfNameTv;
        @BindView(R.id.tv_other_msg) TextView otherMsgTv;
        @BindView(R.id.tv_other_name) TextView otherNameTv;
        @BindView(R.id.layout_left) RelativeLayout layoutLeft;
        @BindView(R.id.layout_right) RelativeLayout layoutRight;

        MsgViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        /**
         * Every branch either loads or clears its avatar, and every call sets both visibilities,
         * so a recycled holder never shows the previous row's image or side. The hidden block
         * keeps its old texts, but they are not shown.
         */
        public void initData(MessageBean bean){
            if(bean.isBeSelf()){
                selfMsgTv.setText(bean.getMessage());
                selfNameTv.setText(bean.getName());
                // An empty or null photo clears the image instead of loading.
                if(!TextUtils.isEmpty(bean.getPhoto())){
                    Glide.with(context).load(bean.getPhoto()).into(selfIv);
                }else{
                    Glide.with(context).clear(selfIv);
                }
            }else{
                otherMsgTv.setText(bean.getMessage());
                otherNameTv.setText(bean.getName());
                if(!TextUtils.isEmpty(bean.getPhoto())){
                    Glide.with(context).load(bean.getPhoto()).into(otherIv);
                }else{
                    Glide.with(context).clear(otherIv);
                }
            }

            // For example, isBeSelf true shows layoutRight and sets layoutLeft to GONE. GONE takes
            // no space, so the visible block sets the row's height.
            layoutRight.setVisibility(bean.isBeSelf()?View.VISIBLE:View.GONE);
            layoutLeft.setVisibility(bean.isBeSelf()?View.GONE:View.VISIBLE);
        }
    }
}

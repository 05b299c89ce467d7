/*
 * Shows a post's comments in a RecyclerView, one row per entry of the caller's list, which the
 * adapter keeps by reference. Each bind writes a single coloured line into tv_userOne, built by
 * setSpannelString: "author 回复 target：content" for replies and "author：content" otherwise. Taps
 * and long presses on a row go to optional listeners with the bind-time position, and a long press
 * also passes the raw comment text. If no listener is set, a tap does nothing and a long press is
 * still consumed.
 */
package com.belvanex.cloud.ui.colleague.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvanex.cloud.R;
import com.belvanex.cloud.models.colleague.ColleagueCircleBean;
import com.belvanex.cloud.utils.CommonUtil;

import java.util.List;

public class ColleagueCircleCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    /**
     * Kept by reference, not copied: the count and every bind read the caller's list, so changes
     * need a notify call before they appear.
     */
    private final List<ColleagueCircleBean.WorkCircleCommentsListBean> workCircleCommentsListBeans;

    public ColleagueCircleCommentAdapter(Context context, List<ColleagueCircleBean.WorkCircleCommentsListBean> workCircleCommentsListBeans) {
        this.mContext = context;
        this.workCircleCommentsListBeans = workCircleCommentsListBeans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_colleague_circle_comment, parent, false);
        return new MyViewHolder(inflate);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView reuses a holder only for the same
        // position; onCreateViewHolder ignores the type and inflates one layout for all rows.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        //被回复用户名不为空则显示为回复
        if(!TextUtils.isEmpty(workCircleCommentsListBeans.get(position).getReplyuserName())){
            // Reply case: '：' is appended to the replied name, which keeps nameTwo non-empty and
            // selects the reply branch of setSpannelString.
            setSpannelString(myViewHolder.tv_userOne,workCircleCommentsListBeans.get(position).getCreateByName(),workCircleCommentsListBeans.get(position).getReplyuserName()+"：",CommonUtil.stringtohtml(workCircleCommentsListBeans.get(position).getContent()));
        }else {
            // Plain case: the colon goes after the author name and nameTwo is empty. In both cases
            // only tv_userOne receives text.
            setSpannelString(myViewHolder.tv_userOne,workCircleCommentsListBeans.get(position).getCreateByName()+"：","",CommonUtil.stringtohtml(workCircleCommentsListBeans.get(position).getContent()));
        }
        myViewHolder.ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onReplayCommentListener != null){
                    // Passes the position captured when this row was bound.
                    onReplayCommentListener.replayComment(position);
                }
            }
        });

        // The long-press listener gets this raw content, not the stringtohtml result shown in the
        // row.
        String content = workCircleCommentsListBeans.get(position).getContent();
        myViewHolder.ll_main.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onCommentLongPressListener != null) {
                    onCommentLongPressListener.onCommitlongPress(position, v, content);
                }
                // Returning true marks the long press as handled, so the row's click does not also
                // fire, even with no listener set.
                return true;
            }
        });
    }

    /**
     * 设置spannable string
     * @param tv 需要显示的textview
     * @param nameOne 评论者姓名
     * @param nameTwo 被回复者姓名
     * @param content 评论内容
     */

    private void setSpannelString(TextView tv,String nameOne,String nameTwo,String content){

        // A null author becomes empty, so trim and length cannot fail; in the reply branch the
        // author span is then empty.
        if (TextUtils.isEmpty(nameOne)) nameOne = "";
        nameOne = nameOne.trim();
        if(!TextUtils.isEmpty(nameTwo)){
            content = content.trim();
            // ' 回复 ' is four characters, which is where the +4 offsets below come from. Example:
            // 'Li', 'Wang：' and 'ok' give 'Li 回复 Wang：ok', 13 characters: blue 0 to 2, grey 2 to
            // 6, blue 6 to 11, grey 10 to 13.
            String searchText = nameOne.trim() + " 回复 " + nameTwo.trim()+  content.trim();
            SpannableString span = new SpannableString(searchText);
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#2A82DC")), 0, nameOne.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), nameOne.length(), nameOne.length() + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#2A82DC")), nameOne.length() + 4, span.length() - content.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // Starts one character before the content, so this grey span also covers the '：' that
            // ends the replied name, overlapping the blue span before it.
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), span.length() - content.length() -1, span.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tv.setText(span);
        }else {
            String searchText = nameOne.trim() + content;
            SpannableString span = new SpannableString(searchText);
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#2A82DC")), 0, nameOne.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // Starts at nameOne.length() - 1, so nameOne must be non-empty here; the only caller
            // appends '：', and this grey span covers it. Example: 'Li：' and 'hi' give blue 0 to 3
            // and grey 2 to 5.
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), nameOne.length() -1, span.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tv.setText(span);
        }

    }

    @Override
    public int getItemCount() {
        return workCircleCommentsListBeans.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ll_main)
        LinearLayout ll_main;
        @BindView(R.id.tv_userOne)
        TextView tv_userOne;
        @BindView(R.id.tv_replay)
        TextView tv_replay;
        @BindView(R.id.tv_userTwo)
        TextView tv_userTwo;
        @BindView(R.id.tv_content)
        TextView tv_content;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Fills the five annotated fields through the generated binding class.
            ButterKnife.bind(this, itemView);
        }
    }

    //用于回复评论的监听事件
    private OnReplayCommentListener onReplayCommentListener;

    /**
     * 用于评论回复的监听接口
     */
    public interface OnReplayCommentListener{
        void replayComment(int position);
    }

    public void setOnReplayCommentListener(OnReplayCommentListener onReplayCommentListener){
        this.onReplayCommentListener = onReplayCommentListener;
    }


    private OnDeleteCommentListener onDeleteCommentListener;
    public interface OnDeleteCommentListener{
        void deleteComment(int position);
    }
    public void setOnDeleteCommentListener(OnDeleteCommentListener onDeleteCommentListener){
        this.onDeleteCommentListener = onDeleteCommentListener;
    }

    private OnCommentLongPressListener onCommentLongPressListener;
    public interface OnCommentLongPressListener{
        void onCommitlongPress(int position, View view, String content);
    }
    public void setOnCommentLongPressListener(OnCommentLongPressListener onCommentLongPressListener){
        this.onCommentLongPressListener = onCommentLongPressListener;
    }
}

/*
 * Binds a list of colleague-circle posts into RecyclerView rows: the author's avatar or name
 * initials, the time, text that folds past five lines, a location, an image grid or a video
 * thumbnail, likes and comments. The adapter draws these itself but hands data actions to
 * listeners set from outside: deleting, liking, commenting, showing more comments, playing a
 * video, and filling the image grid and the comment list. Folding state is kept per post id in
 * mTextStateList, so it survives rebinding and list replacement; addColleagueCircleBeanList seeds
 * unknown states and resetTextState clears them. A per-row popup built by showExpandWindow offers
 * like and comment, plus delete for the author or for users with the permission flag.
 */
package com.belvanex.cloud.ui.colleague.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belvanex.cloud.R;
import com.belvanex.cloud.models.colleague.ColleagueCircleBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.contacts.activity.FriendsDetailActivity;
import com.belvanex.cloud.utils.ScreenUtils;
import com.belvanex.cloud.view.circleimage.CircularImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SimpleColleagueCircleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = SimpleColleagueCircleAdapter.class.getSimpleName();
    private List<ColleagueCircleBean> colleagueCircleBeanList;
    private OnShowPublishImageListener onShowPublishImageListener;
    private  OnPlayVideoListener onPlayVideoListener;
    private OnUpVoteClickListener onUpVoteClickListener;
    private OnDeleteItemListener onDeleteItemListener;
    private OnCommentListener onCommentListener;
    private OnSendCommentListener onSendCommentListener;
    private OnLookMoreListener onLookMoreListener;
    /**
     * Only the latest popup is kept. showExpandWindow is the only place that creates one, and it
     * dismisses a showing popup first, so at most one is open at a time.
     */
    private PopupWindow mMorePopupWindow;
    private final Context mContext;
    private final int MAX_LINE_COUNT = 5;  // 最大显示行数
    private final int STATE_UNKNOW = -1;  // 未知状态
    private final int STATE_NOT_OVERFLOW = 1;  // 文本行数没有超出最大显示行
    private final int STATE_COLLAPSED = 2;  // 文本行数超出了，处于折叠状态
    private final int STATE_EXPANDED = 3;  // 文本行数超出了，处于展开状态
    /**
     * Keyed by post id, and a missing id reads as STATE_UNKNOW. Values are written during binding,
     * in the pre-draw measurement and by tv_text_expand clicks.
     */
    private final HashMap<String, Integer> mTextStateList;
    /**
     * Set through setColleaguePermission, it lets the user delete posts written by others. It is
     * read at bind time and when a popup opens, so a change reaches rows only after they are
     * rebound.
     */
    private boolean hasDelPermission;

    public SimpleColleagueCircleAdapter(Context mContext, List<ColleagueCircleBean> colleagueCircleBeanList) {
        this.mContext = mContext;
        this.colleagueCircleBeanList = colleagueCircleBeanList;
        mTextStateList = new HashMap<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type inflates the same row layout; viewType is not used here.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_colleague_circle, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;

            // 头像，默认为null，然后设成文字
            ColleagueCircleBean colleagueCircleBean = colleagueCircleBeanList.get(position);
            String headName = "";
            if (colleagueCircleBean != null && colleagueCircleBean.getCreateBy() != null){
                headName = colleagueCircleBeanList.get(position).getCreateBy().getName();
            }

            if (!TextUtils.isEmpty(headName)) {
                myViewHolder.tv_name.setText(headName);
                // An 11-character name shows its last 4 characters in the avatar text, and any
                // other non-empty name shows its last character. An empty name leaves tv_name and
                // tv_headName with whatever they showed before.
                if (headName.length() == 11) {  // 以防是手机号
                    myViewHolder.tv_headName.setText(headName.substring(headName.length() - 4));
                } else {
                    myViewHolder.tv_headName.setText(headName.substring(headName.length() - 1));
                }
            }

            // 删除项 只有是自己发的同事圈 或有权限的人才能删除
            String createById = "";
            if (colleagueCircleBean != null && colleagueCircleBean.getCreateBy() != null){
                createById = colleagueCircleBean.getCreateBy().getId();
            }
            // Delete is offered when the signed-in user's id equals the creator id or the
            // permission flag is set; with no creator, createById stays empty. The app's personal
            // info and its id must be non-null here, otherwise this line throws.
            if (JJApp.getInstance().getPersonaInfoBean().getId().equals(createById) ||hasDelPermission){
                myViewHolder.ll_delete.setVisibility(View.VISIBLE);
                myViewHolder.ll_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onDeleteItemListener != null){
                            // The callback receives the position captured at bind time.
                            onDeleteItemListener.delete(position);
                        }
                    }
                });
            }else {
                myViewHolder.ll_delete.setVisibility(View.GONE);
            }


            // 头像
            String headUrl = "";
            if (colleagueCircleBean != null && colleagueCircleBean.getCreateBy() != null){
                headUrl = colleagueCircleBean.getCreateBy().getPhoto();
            }
            // With no photo, tv_headName is shown with the text set above and no image is loaded.
            if (!TextUtils.isEmpty(headUrl)) {  // 头像不为空，设置头像
                myViewHolder.tv_headName.setVisibility(View.GONE);
                Glide.with(mContext).load(colleagueCircleBeanList.get(position).getCreateBy().getPhoto()).into(myViewHolder.iv_headImage);
            } else {
                myViewHolder.tv_headName.setVisibility(View.VISIBLE);
                // Clearing cancels any earlier request on this image view, so a previous author's
                // photo is not left showing behind the initials.
                Glide.with(mContext).clear(myViewHolder.iv_headImage);
            }
            // Copied to an effectively final local so the click listener can capture it.
            String finalCreateById = createById;
            myViewHolder.iv_headImage.setOnClickListener(new View.OnClickListener() {  // 头像的点击事件
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("userId", finalCreateById);  // 传参，userId:发布人id(查询对方个人资料用)
                    intent.setClass(mContext, FriendsDetailActivity.class);  // 跳到对方明细(个人)界面
                    // NEW_TASK lets the start work when mContext is not an Activity context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            });

            // 处理时间
            ColleagueCircleBean colleagueCircleBean1 = colleagueCircleBeanList.get(position);
            myViewHolder.tv_time.setText(colleagueCircleBean1.getCreateDate());


            // 设置文本，超过5行，显示全文和点击事件
            // An id with no entry yet (list given to the constructor, or states just reset) is
            // still unknown.
            int state = mTextStateList.containsKey(colleagueCircleBean1.getId()) ? mTextStateList.get(colleagueCircleBean1.getId()) : STATE_UNKNOW;  // 取出状态
            if(!TextUtils.isEmpty(colleagueCircleBean1.getContent())){
                myViewHolder.tv_text.setVisibility(View.VISIBLE);
                if (state == STATE_UNKNOW) {  // 第一次进判断行数
                    // The full text is laid out first with no line limit. The one-shot pre-draw
                    // listener then reads the real line count and either folds to five lines and
                    // stores COLLAPSED, or stores NOT_OVERFLOW. Example: content laid out in 8
                    // lines is cut to 5 and the expand label is shown.
                    myViewHolder.tv_text.getViewTreeObserver().addOnPreDrawListener(
                            new ViewTreeObserver.OnPreDrawListener() {
                                @Override
                                public boolean onPreDraw() {
                                    // Removing the listener first keeps the measurement to a
                                    // single pass; returning true lets the frame go on drawing.
                                    myViewHolder.tv_text.getViewTreeObserver().removeOnPreDrawListener(this);
                                    // 获取内容的行数（只有onPreDraw才能获取到行数）
                                    int lineCount = myViewHolder.tv_text.getLineCount();
                                    if (lineCount > MAX_LINE_COUNT) {  // 如果文本行数超过5，设置超出部分省略，并且底部显示 查看全文 三个字，反之隐藏
                                        myViewHolder.tv_text.setMaxLines(MAX_LINE_COUNT);
                                        myViewHolder.tv_text_expand.setVisibility(View.VISIBLE);
                                        myViewHolder.tv_text_expand.setText("查看全文");
                                        mTextStateList.put(colleagueCircleBean1.getId(), STATE_COLLAPSED);
                                    } else {
                                        myViewHolder.tv_text_expand.setVisibility(View.GONE);
                                        mTextStateList.put(colleagueCircleBean1.getId(), STATE_NOT_OVERFLOW);
                                    }
                                    return true;
                                }
                            });
                    // The limit must be unlimited before setText so the count measures the whole
                    // text, not a limit left from an earlier bind.
                    myViewHolder.tv_text.setMaxLines(Integer.MAX_VALUE);
                    myViewHolder.tv_text.setText(colleagueCircleBean1.getContent());  // 设置文本
                }
                else {  // 非第一次进该方法都进这里
                    switch (state) {
                        case STATE_NOT_OVERFLOW:  // 文本行数没超出5行，隐藏底部
                            myViewHolder.tv_text_expand.setVisibility(View.GONE);
                            break;
                        case STATE_COLLAPSED:  // 文本行数超出5行，处于折叠状态，末尾显示 查看全文
                            myViewHolder.tv_text.setMaxLines(MAX_LINE_COUNT);
                            myViewHolder.tv_text_expand.setVisibility(View.VISIBLE);
                            myViewHolder.tv_text_expand.setText("查看全文");
                            break;
                        case STATE_EXPANDED:  // 文本行数超出5行，处于展开状态，末尾显示 收起
                            myViewHolder.tv_text.setMaxLines(Integer.MAX_VALUE);
                            myViewHolder.tv_text_expand.setVisibility(View.VISIBLE);
                            myViewHolder.tv_text_expand.setText("收起");
                            break;
                    }
                    myViewHolder.tv_text.setText(colleagueCircleBean1.getContent());  // 设置文本
                }
            }else {
                myViewHolder.tv_text.setVisibility(View.GONE);
                myViewHolder.tv_text_expand.setVisibility(View.GONE);
                // A post with empty content is stored as not overflowing, so later binds skip
                // measurement.
                mTextStateList.put(colleagueCircleBean1.getId(), STATE_NOT_OVERFLOW);
            }

            // The click reads the state when it happens, so it still works after the measurement
            // finishes. While the state is unknown or NOT_OVERFLOW, a click does nothing.
            myViewHolder.tv_text_expand.setOnClickListener(new View.OnClickListener() {  // 文本的点击事件
                @Override
                public void onClick(View v) {
                    int state = mTextStateList.containsKey(colleagueCircleBean1.getId()) ? mTextStateList.get(colleagueCircleBean1.getId()) : STATE_UNKNOW;  // 取出状态
                    if (state == STATE_COLLAPSED) {  // 如果是折叠状态，展开
                        myViewHolder.tv_text.setMaxLines(Integer.MAX_VALUE);
                        myViewHolder.tv_text_expand.setText("收起");
                        mTextStateList.put(colleagueCircleBean1.getId(), STATE_EXPANDED);
                    } else if (state == STATE_EXPANDED) {  // 如果是展开状态，折叠（5行）
                        myViewHolder.tv_text.setMaxLines(MAX_LINE_COUNT);
                        myViewHolder.tv_text_expand.setText("查看全文");
                        mTextStateList.put(colleagueCircleBean1.getId(), STATE_COLLAPSED);
                    }
                }
            });


            // 处理地址
            if (!TextUtils.isEmpty(colleagueCircleBeanList.get(position).getArea())){  // 为null，隐藏地址控件
                myViewHolder.ll_position.setVisibility(View.VISIBLE);
                String area = colleagueCircleBeanList.get(position).getArea();
                myViewHolder.tv_positionMessage.setText(area);
            }else {
                myViewHolder.ll_position.setVisibility(View.GONE);
            }

            // 处理图片，视频。。。
            List<ColleagueCircleBean.WorkCircleFilesListBean> urlLists = colleagueCircleBeanList.get(position).getWorkCircleFilesList();
            // Example: with 12 attachments, indexes 0 to 8 are copied, giving 9, because the break
            // runs after the add at index 8.
            List<ColleagueCircleBean.WorkCircleFilesListBean> urlLists_max9 = new ArrayList<>();  // 显示在宫格图中的最多9张图片集合
            if (urlLists != null) {  // 用于取出urlLists出前九张图片，传给宫格图片显示
                for (int i = 0; i < urlLists.size(); i++) {
                    urlLists_max9.add(i, urlLists.get(i));
                    if (i >= 8) {
                        break;
                    }
                }
            }
            // Both media areas start hidden, so a post with no attachments shows neither.
            myViewHolder.myRecycleView.setVisibility(View.GONE);
            myViewHolder.rel_video.setVisibility(View.GONE);
            // Each attachment overwrites the visibility, so the last one's type decides which area
            // shows. The grid callback runs only when the last item is an image, and it then
            // receives the whole capped list, including any videos. Types other than 1 and 2
            // change nothing, and a null type throws.
            for (int i = 0; i < urlLists_max9.size(); i++) {
                if (urlLists_max9.get(i).getFileType().equals("1")){  // 是图片
                    myViewHolder.myRecycleView.setVisibility(View.VISIBLE);
                    myViewHolder.rel_video.setVisibility(View.GONE);
                    if (i == urlLists_max9.size() - 1){  // 展示配图
                        if (onShowPublishImageListener != null){
                            onShowPublishImageListener.showImage(position,urlLists_max9,myViewHolder.myRecycleView);
                        }
                    }
                }else if (urlLists_max9.get(i).getFileType().equals("2")){  // 是视频
                    myViewHolder.myRecycleView.setVisibility(View.GONE);
                    myViewHolder.rel_video.setVisibility(View.VISIBLE);
                    String url = urlLists_max9.get(i).getFileUrl();  // 视频的url
                    // The video URL with a fixed query suffix appended is loaded as the thumbnail
                    // image.
                    String appendURL = url + "?vframe/jpg/offset/0.025";
                    Glide.with(mContext).load(appendURL).into(myViewHolder.iv_videoThumbnail);
                    // 点击视频缩略图跳到视频播放界面
                    myViewHolder.iv_startPlay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onPlayVideoListener != null){
                                onPlayVideoListener.playVideo(url);
                            }
                        }
                    });
                }
            }


            // 处理点赞
            if (colleagueCircleBeanList.get(position).getLikeFlag().equals("0")){
                myViewHolder.iv_upvote.setBackgroundResource(R.mipmap.ic_upvote_off);
            }else if (colleagueCircleBeanList.get(position).getLikeFlag().equals("1")){
                myViewHolder.iv_upvote.setBackgroundResource(R.mipmap.ic_upvote_on);
            }

            myViewHolder.ll_upvote.setOnClickListener(new View.OnClickListener() {  // 不管点赞还是取消点赞监听事件都一样
                @Override
                public void onClick(View v) {
                    if (onUpVoteClickListener != null){  // 调跟新点赞接口，方法体重进行ui操作
                        // The callback receives this row's icon and like views so it can update
                        // them itself.
                        onUpVoteClickListener.upVote(position,myViewHolder.iv_upvote,myViewHolder.tv_upVoteMember,myViewHolder.ll_upVoteDetail);
                    }
                }
            });

            List<ColleagueCircleBean.LikeListBean> likeList = colleagueCircleBeanList.get(position).getLikeList();  // 点赞详情集合
            if (likeList != null && likeList.size() > 0){  // 设置点赞控件，（有得话才会显示点赞控件）
                myViewHolder.ll_upVoteDetail.setVisibility(View.VISIBLE);
                String spanString = null;  // 处理spanableString
                StringBuilder upMembers = new StringBuilder();
                int count = 0;
                if (likeList.size() > 0){  // 点赞详情控件显示
                    myViewHolder.ll_upVoteDetail.setVisibility(View.VISIBLE);
                    for (int i = 0;i < likeList.size();i++){  // 遍历点赞详情集合，拼接成成员
                        if (likeList.get(i).getStatus() == 1){  // 1代表点赞了
                            // Each liker with status 1 adds their name and a full-width comma, so
                            // two likers give both names followed by 共2人点赞.
                            upMembers.append(likeList.get(i).getUserName()).append("，");
                            count++;  // 点赞数+1
                        }
                    }
                }
                spanString = upMembers.append("共").append(count).append("人点赞").toString();  // 拼接

                // A non-empty list in which no entry has status 1 still hides the like panel.
                if (count <= 0){  // 没有人点赞隐藏点赞控件
                    myViewHolder.ll_upVoteDetail.setVisibility(View.GONE);
                }else {
                    SpannableString spannableString = new SpannableString(spanString);
                    // The span colours the trailing 共N人点赞 black: 5 chars when N has one digit, 6
                    // for two, 7 for three. The branch is chosen from count, and at 1000
                    // or more no span is set.
                    if(count<10){
                        spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), spanString.length() - 5, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }else if (count>=10 && count<100){
                        spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), spanString.length() - 6, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }else if(count>=100&& count<1000){
                        spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), spanString.length() - 7, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    myViewHolder.tv_upVoteMember.setText(spannableString);
                }
            }else {  // 没点赞，隐藏点赞控件
                myViewHolder.ll_upVoteDetail.setVisibility(View.GONE);
            }

            // 处理评论
            List<ColleagueCircleBean.WorkCircleCommentsListBean> commentsList = colleagueCircleBeanList.get(position).getWorkCircleCommentsList();
            // When there are comments, filling the list is left to onCommentListener, and
            // tv_lookMore's visibility is not changed here.
            if (commentsList != null && commentsList.size() > 0){
                myViewHolder.commentRecyclerView.setVisibility(View.VISIBLE);
                if (onCommentListener != null){
                    onCommentListener.showComment(position,myViewHolder.commentRecyclerView);
                }

            } else {  // 没有评论数据，隐藏评论列表，查看全部控件
                myViewHolder.commentRecyclerView.setVisibility(View.GONE);
                myViewHolder.tv_lookMore.setVisibility(View.GONE);
            }

            // 评论点击事件
            myViewHolder.ll_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onSendCommentListener != null) {
                        onSendCommentListener.sendComment(position);
                    }
                }
            });

            // 查看全部评论点击事件
            myViewHolder.tv_lookMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onLookMoreListener != null){
                        onLookMoreListener.lookMore(position);
                    }
                }
            });

            // 展开按钮的点击事件
            myViewHolder.iv_more_expanded.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the popup anchored on this row's expand button, using the bound
                    // position and holder.
                    showExpandWindow(position,myViewHolder);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return colleagueCircleBeanList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position returns its own view type, so RecyclerView reuses a holder only for the
        // same position.
        return position;
    }

    // 展开控件弹窗
    private void showExpandWindow(int position,MyViewHolder myViewHolder) {
        if (mMorePopupWindow != null && mMorePopupWindow.isShowing()) {  // 弹窗不为空，并且为显示状
            mMorePopupWindow.dismiss();  // 隐藏弹窗
        }
        // A fresh popup view is inflated on every call, so the listeners below refer to this
        // position and holder.
        View popView = LayoutInflater.from(mContext).inflate(R.layout.pop_colleague_more, null, false);
        LinearLayout ll_upVote = popView.findViewById(R.id.ll_upVote);
        LinearLayout ll_sendComment = popView.findViewById(R.id.ll_sendComment);
        LinearLayout ll_deleteItem = popView.findViewById(R.id.ll_deleteItem);
        ImageView iv_upVote = popView.findViewById(R.id.iv_upVote);
        View line = popView.findViewById(R.id.line);

        ColleagueCircleBean colleagueCircleBean = colleagueCircleBeanList.get(position);  // 更换展开控件中的点赞图标
        if (colleagueCircleBean.getLikeFlag().equals("0")) {
            iv_upVote.setBackgroundResource(R.mipmap.ic_pop_like);
        } else if (colleagueCircleBean.getLikeFlag().equals("1")) {
            iv_upVote.setBackgroundResource(R.mipmap.ic_pop_liked);
        }

        // 点赞事件
        ll_upVote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onUpVoteClickListener != null){
                    onUpVoteClickListener.upVote(position,myViewHolder.iv_upvote,myViewHolder.tv_upVoteMember,myViewHolder.ll_upVoteDetail);
                    // Dismissal happens only when a listener is set, so with none the popup stays
                    // open.
                    mMorePopupWindow.dismiss();  // 隐藏弹窗
                }
            }
        });

        // 评论点击事件
        ll_sendComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSendCommentListener != null){
                    onSendCommentListener.sendComment(position);
                    mMorePopupWindow.dismiss();  // 隐藏弹窗
                }
            }
        });

       // 删除项 只有是自己发的同事圈或有权限的人才能删除
        String createById = "";
        if (colleagueCircleBean != null && colleagueCircleBean.getCreateBy() != null){
            createById = colleagueCircleBean.getCreateBy().getId();
        }
        // Same delete rule as in onBindViewHolder; the divider line is shown or hidden together
        // with the delete entry.
        if (JJApp.getInstance().getPersonaInfoBean().getId().equals(createById) ||hasDelPermission){
            ll_deleteItem.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            ll_deleteItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onDeleteItemListener != null){
                        onDeleteItemListener.delete(position);
                        mMorePopupWindow.dismiss();  // 隐藏弹窗
                    }
                }
            });
        }else {
            ll_deleteItem.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }


        // 点赞控件，设置预览窗口，弹窗显示的位置
        mMorePopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置背景
        mMorePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置点击外部可取消窗口
        mMorePopupWindow.setOutsideTouchable(true);
        mMorePopupWindow.setTouchable(true);

        // measure(0, 0) measures both dimensions as unspecified, which gives the content's natural
        // size before the popup is shown.
        popView.measure(0, 0);  // 提前测量弹窗宽高，然后才能获取弹窗宽高
        int popWidth = popView.getMeasuredWidth();
        int popHeight = popView.getMeasuredHeight();
        // The anchor height is 0 if the button has not been laid out yet.
        int showViewHigh = myViewHolder.iv_more_expanded.getHeight();

        // 弹窗显示在展开按钮左侧（间隔10dp），并与按钮垂直居中对齐
        mMorePopupWindow.showAsDropDown(myViewHolder.iv_more_expanded, -(ScreenUtils.dp2px(mContext,10) + popWidth), -(popHeight + showViewHigh) / 2);
        // 将图片修改成展开后的图片
        myViewHolder.iv_more_expanded.setBackgroundResource(R.mipmap.ic_more_expanded);

        // 监听弹窗消失
        mMorePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override  // 弹窗隐藏要调的方法
            public void onDismiss() {
                //收回时，将图片也换回来
                myViewHolder.iv_more_expanded.setBackgroundResource(R.mipmap.ic_more_collapsed);
            }
        });
    }

    public void addColleagueCircleBeanList(List<ColleagueCircleBean> colleagueCircleBeans){
        // Replaces the list reference rather than appending to it. States already stored for ids
        // that are present are kept, so a folded or expanded post stays that way after a refresh.
        colleagueCircleBeanList = colleagueCircleBeans;

        // 刚开始全部初始为 未知状态，即-1 ，绑定时再判断显示多少行
        if (colleagueCircleBeans != null && colleagueCircleBeans.size() > 0) {
            for (ColleagueCircleBean colleagueCircleBean : colleagueCircleBeanList) {  // 遍历获取每条数据中的id，设置状态为-1 ，（-1为未知状态，所有进来的文本都要进入判断）
                if (!mTextStateList.containsKey(colleagueCircleBean.getId())) {
                    mTextStateList.put(colleagueCircleBean.getId(), STATE_UNKNOW);
                }
            }
        }
        // Rebinds every row, which reads the new list and the seeded states.
        notifyDataSetChanged();
    }

    /**
     * Clears all states. A row bound before its id gets a new entry is measured again.
     */
    public void resetTextState(){
        if (mTextStateList != null){
            mTextStateList.clear();
        }
    }



    public  void setOnShowPublishImageListener(OnShowPublishImageListener onShowPublishImageListener){
        this.onShowPublishImageListener = onShowPublishImageListener;
    }

    /**
     * Receives at most nine attachments and the row's grid to fill.
     */
    public interface OnShowPublishImageListener {
        void showImage(int position, List<ColleagueCircleBean.WorkCircleFilesListBean> urlLists_max9, RecyclerView myRecyclerView);
    }

    public void setOnPlayVideoListener(OnPlayVideoListener onPlayVideoListener){
        this.onPlayVideoListener = onPlayVideoListener;
    }

    public interface OnPlayVideoListener{
        void playVideo(String url);
    }

    public void setOnUpVoteClickListener(OnUpVoteClickListener onUpVoteClickListener){
        this.onUpVoteClickListener = onUpVoteClickListener;
    }

    /**
     * Called both from the row's like button and from the popup, with the same row views.
     */
    public interface OnUpVoteClickListener{
        void upVote(int position, ImageView iv_upVote, TextView tv_upVoteMember,LinearLayout ll_upVoteDetail);
    }

    public void setOnDeleteItemListener(OnDeleteItemListener onDeleteItemListener){
        this.onDeleteItemListener = onDeleteItemListener;
    }

    public interface OnDeleteItemListener{
        void delete(int position);
    }

    public void setOnCommentListener(OnCommentListener onCommentListener){
        this.onCommentListener = onCommentListener;
    }

    /**
     * Called only for posts that have at least one comment.
     */
    public interface OnCommentListener {
        void showComment(int position , RecyclerView commentRecyclerView);
    }

    public void setOnSendCommentListener(OnSendCommentListener onSendCommentListener){
        this.onSendCommentListener = onSendCommentListener;
    }

    public interface OnSendCommentListener{
        void sendComment(int position);
    }

    public void setOnLookMoreListener(OnLookMoreListener onLookMoreListener){
        this.onLookMoreListener = onLookMoreListener;
    }

    public interface OnLookMoreListener{
        void lookMore(int position );
    }

    public void setColleaguePermission(boolean hasDelPermission){
        this.hasDelPermission = hasDelPermission;
    }


    /**
     * ButterKnife injects the views in the constructor through the generated binding. The fields
     * are package-private so that binding can write them.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_headImage)
        CircularImage iv_headImage;
        @BindView(R.id.tv_headName)
        TextView tv_headName;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_text)
        TextView tv_text;
        @BindView(R.id.myRecycleView)
        RecyclerView myRecycleView;
        @BindView(R.id.rel_video)
        RelativeLayout rel_video;
        @BindView(R.id.iv_videoThumbnail)
        ImageView iv_videoThumbnail;
        @BindView(R.id.iv_startPlay)
        ImageView iv_startPlay;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.ll_position)
        LinearLayout ll_position;
        @BindView(R.id.tv_positionMessage)
        TextView tv_positionMessage;
        @BindView(R.id.ll_upVoteDetail)
        LinearLayout ll_upVoteDetail;
        @BindView(R.id.tv_upVoteMember)
        TextView tv_upVoteMember;
        @BindView(R.id.commentRecyclerView)
        RecyclerView commentRecyclerView;
        @BindView(R.id.tv_lookMore)
        TextView tv_lookMore;
        @BindView(R.id.iv_more_expanded)
        ImageView iv_more_expanded;
        @BindView(R.id.tv_text_expand)
        TextView tv_text_expand;
        @BindView(R.id.ll_upvote)
        LinearLayout ll_upvote;
        @BindView(R.id.ll_comment)
        LinearLayout ll_comment;
        @BindView(R.id.ll_delete)
        LinearLayout ll_delete;
        @BindView(R.id.iv_upvote)
        ImageView iv_upvote;


        public MyViewHolder( View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}

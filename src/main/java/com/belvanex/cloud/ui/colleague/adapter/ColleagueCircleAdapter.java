/*
 * Adapts a list of colleague-circle posts to a RecyclerView, with one item_colleague_circle row
 * per post. onBindViewHolder fills a row from the post at its position: author name and avatar,
 * text with a five-line fold, location, up to nine attached files, likes and comments. It wires
 * clicks to optional listener interfaces, most of which receive that position. Each post's fold
 * state lives in mTextStateList, keyed by post id, so it survives holder reuse;
 * addColleagueCircleBeanList seeds it and resetTextState clears it. showExpandWindow opens one
 * popup at a time whose like, comment and delete actions call the same listeners as the row.
 */
package com.belvanex.cloud.ui.colleague.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.belvanex.cloud.ui.colleague.activity.SimpleColleageCircleActivity;
import com.belvanex.cloud.utils.ClickUtils;
import com.belvanex.cloud.utils.ScreenUtils;
import com.belvanex.cloud.view.circleimage.CircularImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ColleagueCircleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "ColleagueCircleAdapter";
    private final Context mContext;
    private final int MAX_LINE_COUNT = 5;// 最大显示行数
    private final int STATE_UNKNOW = -1;// 未知状态
    private final int STATE_NOT_OVERFLOW = 1;// 文本行数未超过最大显示行, 隐藏"查看全文", 全部显示
    private final int STATE_COLLAPSED = 2;// 文本收缩折叠状态, 显示"查看全文", 此时最大显示行
    private final int STATE_EXPANDED = 3;// 文本展开状态, 显示"收起", 此时全部显示
    /**
     * The popup opened by showExpandWindow. It is replaced on each call after any shown one is
     * dismissed, and its actions dismiss it through this field.
     */
    private PopupWindow mMorePopupWindow;
    /**
     * Read by position on each bind and each popup open; addColleagueCircleBeanList swaps this
     * reference rather than copying into it.
     */
    private List<ColleagueCircleBean> colleagueCircleBeanList;
    //标志是否有删除权限
    private boolean hasDelPermission;
    // 每条帖子文本的展开状态, 以帖子id为键
    private final HashMap<String, Integer> mTextStateList;
    /**
     * Optional callbacks, each null until its setter runs. The adapter only reports events through
     * them and never edits the list itself.
     */
    private OnShowPublishImageListener onShowPublishImageListener;
    private OnPlayVideoListener onPlayVideoListener;
    private OnUpVoteClickListener onUpVoteClickListener;
    private OnDeleteItemListener onDeleteItemListener;
    private OnCommentListener onCommentListener;
    private OnSendCommentListener onSendCommentListener;
    private OnLookMoreListener onLookMoreListener;
    private OnCopyListener onCopyListener;

    /**
     * The list is kept by reference, not copied. Post ids reach mTextStateList only through
     * addColleagueCircleBeanList or a bind; an id without an entry is bound as unknown.
     */
    public ColleagueCircleAdapter(Context context, List<ColleagueCircleBean> colleagueCircleBeanList) {
        this.mContext = context;
        this.colleagueCircleBeanList = colleagueCircleBeanList;
        mTextStateList = new HashMap<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored because each row uses the same layout; attachToRoot false leaves
        // adding the view to RecyclerView.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_colleague_circle, parent, false);
        return new MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only creates MyViewHolder, so this check always passes for holders
        // from this adapter.
        if(holder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            ColleagueCircleBean colleagueCircleBean = colleagueCircleBeanList.get(position);
            String name = "";
            if (colleagueCircleBean != null && colleagueCircleBean.getCreateBy() != null) {
                name = colleagueCircleBeanList.get(position).getCreateBy().getName();
            }
            if (!TextUtils.isEmpty(name)) {
                myViewHolder.tv_name.setText(name);
                // An 11-character name shows its last 4 characters in tv_headName, and any other
                // name shows its last one; a 5-character name gives 1 character. The empty check
                // above keeps substring from getting index -1.
                if (name.length() == 11) {
                    myViewHolder.tv_headName.setText(name.substring(name.length() - 4));
                } else {
                    myViewHolder.tv_headName.setText(name.substring(name.length() - 1));
                }
            }

            // createId stays empty when the post or its author is missing. It is compared below
            // with the id of the profile held by JJApp.
            String createId = "";
            if (colleagueCircleBean != null && colleagueCircleBean.getCreateBy() != null) {
                createId = colleagueCircleBean.getCreateBy().getId();
            }

            //如果是发帖人
            if (JJApp.getInstance().getPersonaInfoBean().getId().equals(createId)) {
                myViewHolder.tv_follow.setVisibility(View.GONE);
            } else {
                myViewHolder.tv_follow.setVisibility(View.GONE);
            }

            //如果有删除权限或者是发帖人可以删除圈子
            if (JJApp.getInstance().getPersonaInfoBean().getId().equals(createId) || hasDelPermission) {
                myViewHolder.ll_delete.setVisibility(View.VISIBLE);
                myViewHolder.ll_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onDeleteItemListener != null) {
                            onDeleteItemListener.delete(position);
                        }
                    }
                });
            } else {
                myViewHolder.ll_delete.setVisibility(View.GONE);
            }

            // With an author photo the avatar loads from it, and without one a fixed fallback
            // image loads. Both branches hide the initials text.
            String headImageUrl = "";
            if (colleagueCircleBean != null && colleagueCircleBean.getCreateBy() != null) {
                headImageUrl = colleagueCircleBean.getCreateBy().getPhoto();
            }
            if (!TextUtils.isEmpty(headImageUrl)) {
                myViewHolder.tv_headName.setVisibility(View.GONE);
                Glide.with(mContext).load(colleagueCircleBeanList.get(position).getCreateBy().getPhoto()).into(myViewHolder.iv_headImage);
            } else {
                myViewHolder.tv_headName.setVisibility(View.GONE);
                Glide.with(mContext).load("https://files.example/nil9.png").into(myViewHolder.iv_headImage);
            }
            // The same item as colleagueCircleBean; the click listeners below capture it, so they
            // act on this post even after the row is rebound elsewhere.
            ColleagueCircleBean circleBean = colleagueCircleBeanList.get(position);
            myViewHolder.iv_headImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String id = "";
                    if (circleBean.getCreateBy() != null) {
                        id = circleBean.getCreateBy().getId();
                    }

                    // Opens SimpleColleageCircleActivity with the author id as an extra. The id
                    // stays empty when the post has no author.
                    Intent intent = new Intent(mContext, SimpleColleageCircleActivity.class);
                    intent.putExtra("", id);
                    mContext.startActivity(intent);
                }
            });
            myViewHolder.tv_time.setText(circleBean.getCreateDate());
            // An id with no entry yet (list given to the constructor, or states just reset) is
            // still unknown.
            int state = mTextStateList.containsKey(circleBean.getId()) ? mTextStateList.get(circleBean.getId()) : STATE_UNKNOW;
            if (!TextUtils.isEmpty(circleBean.getContent())) {
                myViewHolder.tv_text.setVisibility(View.VISIBLE);
                if (state == STATE_UNKNOW) {// 第一次获取到文本, 还未显示, 获取到行数,判断
                    // The line count is only known after layout, so a one-shot pre-draw listener
                    // measures it. The text is set with no line limit right after this
                    // registration. On the next pre-draw the listener folds to MAX_LINE_COUNT if
                    // the text runs longer and stores the result for later binds: 8 lines gives
                    // STATE_COLLAPSED with 查看全文 shown, and 3 lines gives STATE_NOT_OVERFLOW.
                    myViewHolder.tv_text.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            // Removed first, since pre-draw fires before every frame and the
                            // measurement should run once.
                            myViewHolder.tv_text.getViewTreeObserver().removeOnPreDrawListener(this);// 移除视图监听器
                            if (myViewHolder.tv_text.getLineCount() > MAX_LINE_COUNT) {//行数超过最大显示行
                                ((MyViewHolder)holder).tv_text.setMaxLines(MAX_LINE_COUNT);
                                ((MyViewHolder)holder).tv_text_expand.setVisibility(View.VISIBLE);
                                ((MyViewHolder)holder).tv_text_expand.setText("查看全文");
                                mTextStateList.put(circleBean.getId(), STATE_COLLAPSED);//保持收缩状态，待点击全文，展开
                            } else {//行数未超过最大显示行
                                ((MyViewHolder)holder).tv_text_expand.setVisibility(View.GONE);//隐藏全文
                                mTextStateList.put(circleBean.getId(), STATE_NOT_OVERFLOW);
                            }
                            // Returning true lets this frame draw with the limits just set.
                            return true;
                        }
                    });
                    // No limit while unmeasured, so the full text is laid out before the fold
                    // decision.
                    myViewHolder.tv_text.setMaxLines(Integer.MAX_VALUE);
                    myViewHolder.tv_text.setText(circleBean.getContent());
                } else {//非第一次从新回收复用,则直接根据当前状态判读
                    // A measured post replays its stored fold right away, without waiting for
                    // layout.
                    switch (state) {
                        case STATE_NOT_OVERFLOW:// 文本行数未超过最大显示行, 隐藏"查看全文", 全部显示
                            myViewHolder.tv_text_expand.setVisibility(View.GONE);
                            break;
                        case STATE_COLLAPSED:// 文本收缩折叠状态, 显示"查看全文", 此时最大显示行
                            myViewHolder.tv_text.setMaxLines(MAX_LINE_COUNT);
                            myViewHolder.tv_text_expand.setVisibility(View.VISIBLE);
                            myViewHolder.tv_text_expand.setText("查看全文");
                            break;
                        case STATE_EXPANDED:// 文本展开状态, 显示"收起", 此时全部显示
                            myViewHolder.tv_text.setMaxLines(Integer.MAX_VALUE);
                            myViewHolder.tv_text_expand.setVisibility(View.VISIBLE);
                            myViewHolder.tv_text_expand.setText("收起");
                            break;
                        default:
                            break;
                    }
                    myViewHolder.tv_text.setText(circleBean.getContent());
                }

                // A long press passes the shown text and the pressed view to onCopyListener.
                // Returning false leaves the event unconsumed.
                myViewHolder.tv_text.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        onCopyListener.copyText(myViewHolder.tv_text.getText().toString(), view);
                        return false;
                    }
                });
            } else {
                // A post without text is stored as not overflowing, so it leaves the unknown
                // state.
                myViewHolder.tv_text.setVisibility(View.GONE);
                myViewHolder.tv_text_expand.setVisibility(View.GONE);
                mTextStateList.put(circleBean.getId(), STATE_NOT_OVERFLOW);
            }

            // Reads the live state for this post id at click time, not the state seen at bind.
            // Collapsed and expanded swap; not overflowing and unknown ignore the click.
            myViewHolder.tv_text_expand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int state = mTextStateList.containsKey(circleBean.getId()) ? mTextStateList.get(circleBean.getId()) : STATE_UNKNOW;
                    if (state == STATE_COLLAPSED) {
                        myViewHolder.tv_text.setMaxLines(Integer.MAX_VALUE);
                        myViewHolder.tv_text_expand.setText("收起");
                        mTextStateList.put(circleBean.getId(), STATE_EXPANDED);
                    } else if (state == STATE_EXPANDED) {
                        myViewHolder.tv_text.setMaxLines(MAX_LINE_COUNT);
                        myViewHolder.tv_text_expand.setText("查看全文");
                        mTextStateList.put(circleBean.getId(), STATE_COLLAPSED);
                    }
                }
            });

        // TextUtils.isEmpty treats null and "" alike, so both hide the location row.
        if (!TextUtils.isEmpty(colleagueCircleBeanList.get(position).getArea())) {
            myViewHolder.ll_position.setVisibility(View.VISIBLE);
            myViewHolder.tv_positionMessage.setText(colleagueCircleBeanList.get(position).getArea());
        } else {
            myViewHolder.ll_position.setVisibility(View.GONE);
        }

        //按照文件类型进行分类--------------------------------*****************
        List<ColleagueCircleBean.WorkCircleFilesListBean> list_data = colleagueCircleBeanList.get(position).getWorkCircleFilesList();
        // 每个帖子最多展示9个文件
        List<ColleagueCircleBean.WorkCircleFilesListBean> temp_filesList = new ArrayList<>();
        // Copies at most nine files because the break runs after index 8 is added; a 12-file post
        // keeps files 0 to 8. A null list leaves the copy empty.
        if(list_data != null) {
            for(int i = 0; i < list_data.size(); i++) {
                temp_filesList.add(i, list_data.get(i));
                if(i >= 8) {
                    break;
                }
            }
        }

        String imageFileType = "1";
        /**
         * 说明有图片展示，展示图片recycleView为可见，或者是视频图片为可见
         * 传递当前索引值，对图片指定索引的数据进行展示
         */
        myViewHolder.myRecycleView.setVisibility(View.GONE);
        myViewHolder.rel_video.setVisibility(View.GONE);
        for(int i=0; i< temp_filesList.size(); i++) {
            if(temp_filesList.get(i).getFileType().equals(imageFileType)) {
                myViewHolder.myRecycleView.setVisibility(View.VISIBLE);
                myViewHolder.rel_video.setVisibility(View.GONE);
                //最后一个图片展示完成进行调用--------------
                if(i == temp_filesList.size() - 1) {
                    if(onShowPublishImageListener != null) {
                        onShowPublishImageListener.showImage(position, temp_filesList, myViewHolder.myRecycleView);
                    }
                }
            } else if(temp_filesList.get(i).getFileType().equals("2")) {
                myViewHolder.myRecycleView.setVisibility(View.GONE);
                myViewHolder.rel_video.setVisibility(View.VISIBLE);
                final String videoUrl = temp_filesList.get(i).getFileUrl();
                // The thumbnail URL is the file URL with a fixed query suffix appended.
                String thumbUrl = videoUrl + "?vframe/jpg/offset/0.025";
                Glide.with(mContext).load(thumbUrl).into(myViewHolder.iv_videoThumbnail);
                // With several type "2" files, each pass replaces this listener, so the last
                // file's URL is the one played.
                myViewHolder.iv_startPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(onPlayVideoListener != null) {
                            onPlayVideoListener.playVideo(videoUrl);
                        }
                    }
                });
            }
        }
        //点赞
        //1代表点赞   0代表取消点赞
        if(colleagueCircleBeanList.get(position).getLikeFlag().equals("0")) {
            myViewHolder.iv_upvote.setBackgroundResource(R.mipmap.ic_upvote_off);
        } else if(colleagueCircleBeanList.get(position).getLikeFlag().equals("1")) {
            myViewHolder.iv_upvote.setBackgroundResource(R.mipmap.ic_upvote_on);
        }
        myViewHolder.ll_upvote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click is dropped when ClickUtils.isCustomClickable returns true for this id
                // and 1000.
                if(ClickUtils.isCustomClickable(R.id.ll_upvote, 1000)) {
                    return;
                }
                if(onUpVoteClickListener != null) {
                    // The listener gets this row's icon, member text and detail row so it can
                    // redraw the like state in place.
                    onUpVoteClickListener.upVote(position, myViewHolder.iv_upvote, myViewHolder.tv_upVoteMember, myViewHolder.ll_upVoteDetail);
                }
            }
        });
        final List<ColleagueCircleBean.LikeListBean> likeListBeanList = colleagueCircleBeanList.get(position).getLikeList();

        // Only likes with status 1 count; each one adds its user name and a full-width comma, and
        // 共N人点赞 ends the text. Three likes of which two have status 1 give "A，B，共2人点赞". If none
        // has status 1, the row hides.
        if(likeListBeanList != null && likeListBeanList.size() > 0) {
            myViewHolder.ll_upVoteDetail.setVisibility(View.VISIBLE);
            StringBuilder stringBuilder = new StringBuilder();
            int likeNum = 0;

            if(likeListBeanList.size() > 0) {
                myViewHolder.ll_upVoteDetail.setVisibility(View.VISIBLE);
                for(int i = 0; i < likeListBeanList.size(); i++) {
                    if(likeListBeanList.get(i).getStatus() == 1) {
                        stringBuilder.append(likeListBeanList.get(i).getUserName());
                        stringBuilder.append("，");
                        likeNum ++;
                    }
                }
            }
            String stringBuffer = stringBuilder.append("共").append(likeNum).append("人点赞").toString();

            if(likeNum <= 0) {
                myViewHolder.ll_upVoteDetail.setVisibility(View.GONE);
            } else {
                // For "A，B，共2人点赞", the length is 9, so the black span runs from index 4 to 9 and
                // covers 共2人点赞.
                SpannableString spannableString = new SpannableString(stringBuffer);
                // The black span covers the trailing "共N人点赞", which is 4 characters plus the
                // digits of N. That is 5 for N below 10, 6 below 100 and 7 below 1000. The bands
                // use likeNum. At 1000 or more, the length is 4 plus the digits of likeNum.
                if(likeNum < 10) {
                    spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), stringBuffer.length() - 5,
                            stringBuffer.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if(likeNum >= 10 && likeNum < 100) {
                    spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), stringBuffer.length() - 6,
                            stringBuffer.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if(likeNum >= 100 && likeNum < 1000) {
                    spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), stringBuffer.length() - 7,
                            stringBuffer.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), stringBuffer.length() - 4 - String.valueOf(likeNum).length(),
                            stringBuffer.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                myViewHolder.tv_upVoteMember.setText(spannableString);
            }
        } else {
            myViewHolder.ll_upVoteDetail.setVisibility(View.GONE);
        }
        List<ColleagueCircleBean.WorkCircleCommentsListBean> commentsListBeans = colleagueCircleBeanList.get(position).getWorkCircleCommentsList();

        // With comments, the list is shown and onCommentListener fills it; without, both the list
        // and tv_lookMore hide.
        if(commentsListBeans != null && commentsListBeans.size() > 0) {
            myViewHolder.commentRecyclerView.setVisibility(View.VISIBLE);
            if(onCommentListener != null) {
                onCommentListener.showComment(position, myViewHolder.commentRecyclerView);
            }
        } else {
            myViewHolder.commentRecyclerView.setVisibility(View.GONE);
            myViewHolder.tv_lookMore.setVisibility(View.GONE);
        }
        // The comment and look-more clicks report the position passed to this bind.
        myViewHolder.ll_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onSendCommentListener != null) {
                    onSendCommentListener.sendComment(position);
                }
            }
        });

        myViewHolder.tv_lookMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onLookMoreListener != null) {
                    onLookMoreListener.lookMore(position);
                }
            }
        });

        // Opens the popup anchored on this row's more icon.
        myViewHolder.iv_more_expanded.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showExpandWindow(position, myViewHolder);
            }
        });

        }
    }
    /**
     * Read during binds and popup opens, so a change reaches rows as they are next bound and the
     * next popup.
     */
    public void setColleaguePermission(boolean hasPermission) {
        hasDelPermission = hasPermission;
    }

    @Override
    public int getItemCount() {
        return colleagueCircleBeanList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView only rebinds a holder at the
        // position it was created for.
        return position;
    }

    /**
     * The fields keep package access because the binding class in this package assigns them
     * directly.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.riv_colleague_circle_item_headImage)
        CircularImage iv_headImage;
        @BindView(R.id.tv_colleague_circle_item_headName)
        TextView tv_headName;
        @BindView(R.id.tv_colleague_circle_item_name)
        TextView tv_name;
        @BindView(R.id.tv_colleague_circle_item_text)
        TextView tv_text;
        @BindView(R.id.rv_colleague_circle_item_multipleImage_recycleView)
        RecyclerView myRecycleView;
        @BindView(R.id.rel_colleague_circle_item_video)
        RelativeLayout rel_video;
        @BindView(R.id.iv_colleague_circle_item_videoThumbnail)
        ImageView iv_videoThumbnail;
        @BindView(R.id.iv_colleague_circle_item_startPlay)
        ImageView iv_startPlay;
        @BindView(R.id.tv_colleague_circle_item_time)
        TextView tv_time;
        @BindView(R.id.ll_fragment_colleague_circle_item_position)
        LinearLayout ll_position;
        @BindView(R.id.tv_message_colleague_circle_item_positionMessage)
        TextView tv_positionMessage;
        @BindView(R.id.ll_item_colleague_circle_item_upVoteDetail)
        LinearLayout ll_upVoteDetail;
        @BindView(R.id.tv_item_colleague_circle_item_upVoteMember)
        TextView tv_upVoteMember;
        @BindView(R.id.rv_item_colleague_circle_item_commentRecycleView)
        RecyclerView commentRecyclerView;
        @BindView(R.id.tv_item_colleague_circle_item_commentLookMore)
        TextView tv_lookMore;
        @BindView(R.id.tv_item_colleague_circle_item_more_expanded)
        ImageView iv_more_expanded;
        @BindView(R.id.tv_item_colleague_circle_item_text_expand)
        TextView tv_text_expand;

        @BindView(R.id.ll_upvote)
        LinearLayout ll_upvote;
        @BindView(R.id.ll_comment)
        LinearLayout ll_comment;
        @BindView(R.id.ll_delete)
        LinearLayout ll_delete;
        @BindView(R.id.iv_upvote)
        ImageView iv_upvote;
        @BindView(R.id.tv_follow)
        TextView tv_follow;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);//用ButterKnife绑定数据
            ButterKnife.bind(this, itemView);
        }
    }

    private void showExpandWindow(int position, MyViewHolder myViewHolder) {
        // Only one popup is kept: a shown one is dismissed before the new one is built.
        if(mMorePopupWindow != null && mMorePopupWindow.isShowing()) {
            mMorePopupWindow.dismiss();
        }
        // Inflated without a parent because the popup gives the view its own window.
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_colleague_more, null, false);
        LinearLayout ll_like_expanded = view.findViewById(R.id.ll_like_expanded);
        LinearLayout ll_comment_expanded = view.findViewById(R.id.ll_comment_expanded);
        LinearLayout ll_delete_expanded = view.findViewById(R.id.ll_delete_expanded);

        final ImageView iv_like_icon_expanded = view.findViewById(R.id.iv_like_icon_expanded);
        View view_show = view.findViewById(R.id.view_show);

        final ColleagueCircleBean colleagueCircleBean = colleagueCircleBeanList.get(position);
        //更改点赞的icon的状态-----去选中状态
        //1代表选中状态    0代表未选中状态
        if(colleagueCircleBean.getLikeFlag().equals("0")) {
            iv_like_icon_expanded.setBackgroundResource(R.mipmap.ic_pop_like);
        } else if(colleagueCircleBean.getLikeFlag().equals("1")) {
            iv_like_icon_expanded.setBackgroundResource(R.mipmap.ic_pop_liked);
        }

        // Each action calls its listener and then dismisses the popup; with no listener set, the
        // popup stays open.
        ll_like_expanded.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onUpVoteClickListener != null) {
                    onUpVoteClickListener.upVote(position, myViewHolder.iv_upvote, myViewHolder.tv_upVoteMember, myViewHolder.ll_upVoteDetail);
                    mMorePopupWindow.dismiss();
                }
            }
        });

        ll_comment_expanded.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onSendCommentListener != null) {
                    onSendCommentListener.sendComment(position);
                    mMorePopupWindow.dismiss();
                }
            }
        });
        String crateId = "";
        if (colleagueCircleBean != null && colleagueCircleBean.getCreateBy() != null) {
            crateId = colleagueCircleBean.getCreateBy().getId();
        }
        // Same delete rule as the row button; view_show is shown and hidden with the delete entry.
        if (JJApp.getInstance().getPersonaInfoBean().getId().equals(crateId) || hasDelPermission) {
            ll_delete_expanded.setVisibility(View.VISIBLE);
            view_show.setVisibility(View.VISIBLE);
            ll_delete_expanded.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onDeleteItemListener != null) {
                        onDeleteItemListener.delete(position);
                        mMorePopupWindow.dismiss();
                    }
                }
            });
        } else {
            ll_delete_expanded.setVisibility(View.GONE);
            view_show.setVisibility(View.GONE);
        }
        mMorePopupWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // With a background set, setOutsideTouchable(true) lets a touch outside the popup dismiss
        // it.
        mMorePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mMorePopupWindow.setOutsideTouchable(true);
        mMorePopupWindow.setTouchable(true);
        // Measured unconstrained because the popup is not laid out yet; its natural size is used
        // to place it.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int measuredWidth = view.getMeasuredWidth();
        int measuredHeight = view.getMeasuredHeight();
        int height = myViewHolder.iv_more_expanded.getHeight();
        // showAsDropDown offsets from the anchor's bottom-left corner. A y offset of -(popup
        // height + icon height)/2 centres the popup on the icon, and an x offset of -(width +
        // 10dp) ends it 10dp left of the icon. For a 300×120 px popup, a 40 px icon and 10dp = 30
        // px, this gives x -330 and y -80.
        int resultHeight = -(measuredHeight + height) / 2;
        int resultWidth = -(measuredWidth + ScreenUtils.dp2px(mContext, 10));
        mMorePopupWindow.showAsDropDown(myViewHolder.iv_more_expanded, resultWidth, resultHeight);
        //弹出popwindow，设置背景
        myViewHolder.iv_more_expanded.setBackgroundResource(R.mipmap.ic_more_expanded);
        //popwindow消失，恢复背景
        mMorePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                myViewHolder.iv_more_expanded.setBackgroundResource(R.mipmap.ic_more_collapsed);
            }
        });
    }

    /**
     * Replaces the held list rather than appending to it. New ids get STATE_UNKNOW while known ids
     * keep their fold, so reloading does not unfold posts. A null or empty list skips the seeding,
     * and notifyDataSetChanged rebinds the shown rows.
     */
    public void addColleagueCircleBeanList(List<ColleagueCircleBean> colleagueCircleBeans) {
        colleagueCircleBeanList = colleagueCircleBeans;
        if (colleagueCircleBeans != null && colleagueCircleBeans.size() > 0) {
            for (ColleagueCircleBean bean : colleagueCircleBeanList) {
                if (!mTextStateList.containsKey(bean.getId())) {
                    mTextStateList.put(bean.getId(), STATE_UNKNOW);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Forgets every post's state. A row bound before its id gets a new entry is measured again.
     */
    public void resetTextState() {
        if(mTextStateList != null) {
            mTextStateList.clear();
        }
    }
    //展示图片文件
    public interface OnShowPublishImageListener{
        /**
         * Called from a bind with at most nine files when the last one is type "1"; the receiver
         * fills recyclerView.
         */
        void showImage(int position, List<ColleagueCircleBean.WorkCircleFilesListBean> list_data, RecyclerView recyclerView);
    }

    public void setOnShowPublishImageListener(OnShowPublishImageListener onShowPublishImageListener) {
        this.onShowPublishImageListener = onShowPublishImageListener;
    }
    //播放视频
    public interface OnPlayVideoListener{
        /**
         * Receives the URL of the file whose play icon was tapped.
         */
        void playVideo(String videoUrl);
    }

    public void setOnPlayVideoListener(OnPlayVideoListener onPlayVideoListener) {
        this.onPlayVideoListener = onPlayVideoListener;
    }

    //点赞---listener
    public interface OnUpVoteClickListener{
        /**
         * Called from the row's like button and the popup, both with the same row views.
         */
        void upVote(int position, ImageView imageView, TextView tv_upVoteMember, LinearLayout ll_upVoteDetail);
    }
    public void setOnUpVoteClickListener(OnUpVoteClickListener onUpVoteClickListener) {
        this.onUpVoteClickListener = onUpVoteClickListener;
    }

    //删除文章
    public interface  OnDeleteItemListener{
        /**
         * Called from the row's delete button and the popup's delete entry, with the bound
         * position.
         */
        void delete(int position);
    }
    public void setOnDeleteItemListener(OnDeleteItemListener onDeleteItemListener) {
        this.onDeleteItemListener = onDeleteItemListener;
    }

    //查看评论
    public interface OnCommentListener{
        /**
         * Called on each bind of a post that has comments, so it may run again for the same row.
         */
        void showComment(int position, RecyclerView commentRecyclerView);
    }
    public void setOnCommentListener(OnCommentListener onCommentListener) {
        this.onCommentListener = onCommentListener;
    }

    //发送评论
    public interface OnSendCommentListener{
        /**
         * Called from the row's comment button and the popup's comment entry.
         */
        void sendComment(int position);
    }
    public void setOnSendCommentListener(OnSendCommentListener onSendCommentListener) {
        this.onSendCommentListener = onSendCommentListener;
    }

    //点击查看更多
    public interface OnLookMoreListener{
        /**
         * Called from tv_lookMore with the bound position.
         */
        void lookMore(int position);
    }
    public void setOnLookMoreListener(OnLookMoreListener onLookMoreListener) {
        this.onLookMoreListener = onLookMoreListener;
    }

    // 长按接口回调
    public interface OnCopyListener{
        /** 长按回调 */
        void copyText(String text, View view);
    }
    /**
     * The copy callback is called on each long press of a post's text.
     */
    public void setOnCopyListener(OnCopyListener onCopyListener){
        this.onCopyListener = onCopyListener;
    }
}

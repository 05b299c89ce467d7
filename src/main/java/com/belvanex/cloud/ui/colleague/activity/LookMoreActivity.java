/*
 * Shows one colleague-circle post in full (author, text, place, images or a video thumbnail, likes
 * and comments) and lets the user comment on it or reply to a comment. initData reads the post
 * from the launching intent and fills the screen through setColleagueMessage, which hands images
 * to setImages and comments to setComment. Two fields, commentWorkCircleId and replyUserId, hold
 * the reply target: they start as the post and its author, and tapping reply on a comment switches
 * the user. send posts them with the typed text, and the outcome arrives later as a ResponseEvent
 * handled by onResponseEvent.
 */
package com.belvanex.cloud.ui.colleague.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.http.prop.ConfigUrl;
import com.bumptech.glide.Glide;
import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.models.colleague.ColleagueCircleBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.colleague.adapter.ColleagueCircleCommentAdapter;
import com.belvanex.cloud.ui.colleague.adapter.ColleagueCircleImageAdapter;
import com.belvanex.cloud.ui.colleague.manager.RecycleViewManager;
import com.belvanex.cloud.utils.LogUtils;
import com.belvanex.cloud.utils.ToastUtils;
import com.belvanex.cloud.view.circleimage.CircularImage;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查看单条点赞信息和评论页面
 */

public class LookMoreActivity extends BaseActivity {

    private static final String TAG = LookMoreActivity.class.getSimpleName();

    @BindView(R.id.title_tv)
    TextView title_tv;

    /**
     * The post on screen, read from the launching intent in initData; every later method reads it,
     * so none of them works before initData has run.
     */
    private ColleagueCircleBean colleagueCircleBean;
    /**
     * Attachments of the post; each entry's file type, "1" or "2", picks the image grid or the
     * video block.
     */
    private List<ColleagueCircleBean.WorkCircleFilesListBean> workcircleBeanList;
    private ColleagueCircleImageAdapter colleagueCircleImageAdapter;
    /**
     * URLs given to the image adapter and to the photo viewer; setImages clears and refills this
     * one list rather than making a new one.
     */
    private List<String> imagePathList;
    private ColleagueCircleCommentAdapter colleagueCircleCommentAdapter;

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
    RelativeLayout rel_video;//视频的布局
    @BindView(R.id.iv_videoThumbnail)
    ImageView iv_videoThumbnail;//视频缩略图
    @BindView(R.id.iv_startPlay)
    ImageView iv_startPlay;//开始播放视频
    @BindView(R.id.tv_time)
    TextView tv_time;

    @BindView(R.id.ll_position)
    LinearLayout ll_position;
    @BindView(R.id.tv_positionMessage)
    TextView tv_positionMessage;

    @BindView(R.id.iv_comment)
    ImageView iv_comment;
    @BindView(R.id.tv_commentCount)
    TextView tv_commentCount;

    @BindView(R.id.iv_upVote)
    ImageView iv_upVote;
    @BindView(R.id.tv_upVoteCount)
    TextView tv_upVoteCount;
    @BindView(R.id.ll_upVoteDetail)
    LinearLayout ll_upVoteDetail;
    @BindView(R.id.tv_upVoteMember)
    TextView tv_upVoteMember;

    @BindView(R.id.commentRecyclerView)
    RecyclerView commentRecyclerView;

    @BindView(R.id.tv_replayName)
    TextView tv_replayName;//回复：
    @BindView(R.id.et_commentContent)
    EditText et_commentContent;
    /**
     * Set to the post's id in initData and again on every comment reply, so it always names this
     * post.
     */
    private String commentWorkCircleId;//回复动态的ID
    /**
     * User being replied to; starts as the post's author and switches to the tapped comment's
     * author.
     */
    private String replyUserId;//回复回复人的ID
    /**
     * Created on the first play tap and reused after that; each tap overwrites its videoUrl extra
     * and target class.
     */
    private Intent intent;


    @OnClick(R.id.titleBar_back)
    void finishCurrentView() {
        finish();
    }

    /**
     * Sends the URL of file index 0 to VideoPlayActivity as the "videoUrl" extra; the play button
     * sits inside rel_video, which setColleagueMessage shows for a file of type "2".
     */
    @OnClick(R.id.iv_startPlay)
    void startPlay() {//开始播放视频
        if (intent == null) {
            intent = new Intent();
        }

        intent.putExtra("videoUrl", colleagueCircleBean.getWorkCircleFilesList().get(0).getFileUrl());
        intent.setClass(LookMoreActivity.this, VideoPlayActivity.class);
        startActivity(intent);
    }


    /**
     * Posts the trimmed text as a comment on commentWorkCircleId, addressed to replyUserId, with
     * the current user's id from JJApp; blank or all-space input stops at a toast. The session id
     * is added to the URL as a ";JSESSIONID=" path parameter. Nothing is returned here: the result
     * comes back as a saveWorkCircle ResponseEvent.
     */
    @OnClick(R.id.tv_send)
    void send() {
        String comment = et_commentContent.getText().toString().trim();
        if (TextUtils.isEmpty(comment)) {
            ToastUtils.showShort(LookMoreActivity.this, "评论为空");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("workcircleId", commentWorkCircleId);
        params.put("content", comment);
        params.put("userId", JJApp.getInstance().getPersonaInfoBean().getId());
        params.put("replyUserId", replyUserId);
        // 607：保存评论请求
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.saveWorkCircle + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), LookMoreActivity.this, params, ConfigUrl.Type.saveWorkCircle);
    }


    /**
     * Answers true because onResponseEvent is how this screen learns how a send ended.
     */
    @Override
    public boolean useEventBus() {
        return true;
    }


    /**
     * The launching intent must carry the post as a Serializable extra named
     * "colleagueCircleBean". The reply label and both reply-target fields default to the post's
     * author, so a send made without tapping a comment replies to the author.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        title_tv.setText("回复");
        colleagueCircleBean = (ColleagueCircleBean) getIntent().getExtras().getSerializable("colleagueCircleBean");
        tv_replayName.setText("回复 @" + colleagueCircleBean.getCreateBy().getName() + "：");
        commentWorkCircleId = colleagueCircleBean.getId();
        replyUserId = colleagueCircleBean.getCreateBy().getId();

        setColleagueMessage();
    }

    /**
     * Copies the post into the views in a fixed order: author, time, text, place, attachments,
     * likes, comments. An empty text or place leaves its view as laid out, while an empty comment
     * list is hidden explicitly.
     */
    private void setColleagueMessage() {
        String name = colleagueCircleBean.getCreateBy().getName();
        if (!TextUtils.isEmpty(name)) {
            tv_name.setText(name);
            // Avatar fallback text: an 11-character name shows its last four characters, and any
            // other non-empty name only its last one, so "Li Na" gives "a".
            if (name.length() == 11) {//11位的手机号的最后4位
                tv_headName.setText(name.substring(name.length() - 4, name.length()));
            } else {
                tv_headName.setText(name.substring(name.length() - 1, name.length()));
            }
        }
        // A photo URL takes priority over the text fallback: the initials view is hidden and Glide
        // loads the photo into the round image.
        if (!TextUtils.isEmpty(colleagueCircleBean.getCreateBy().getPhoto())) {
            tv_headName.setVisibility(View.GONE);
            Glide.with(LookMoreActivity.this).load(colleagueCircleBean.getCreateBy().getPhoto()).into(iv_headImage);
        }

        tv_time.setText(colleagueCircleBean.getCreateDate());

        if (!TextUtils.isEmpty(colleagueCircleBean.getContent())) {
            tv_text.setText(colleagueCircleBean.getContent());
        }

        if (!TextUtils.isEmpty(colleagueCircleBean.getArea())) {
            ll_position.setVisibility(View.VISIBLE);
            tv_positionMessage.setText(colleagueCircleBean.getArea());
        }

        // Each recognised entry sets the visibility of both the grid and the video block, so with
        // mixed types the last recognised entry decides which one shows; other types change
        // nothing.
        workcircleBeanList = colleagueCircleBean.getWorkCircleFilesList();
        if (workcircleBeanList != null) {
            for (int i = 0; i < workcircleBeanList.size(); i++) {
                if (workcircleBeanList.get(i).getFileType().equals("1")) {//表示 图片
                    myRecycleView.setVisibility(View.VISIBLE);
                    rel_video.setVisibility(View.GONE);
                    setImages();
                } else if (workcircleBeanList.get(i).getFileType().equals("2")) {//表示 视频
                    myRecycleView.setVisibility(View.GONE);
                    rel_video.setVisibility(View.VISIBLE);
                    String url = workcircleBeanList.get(i).getFileUrl() + "?vframe/jpg/offset/0.025";
                    Glide.with(LookMoreActivity.this).load(url).into(iv_videoThumbnail);
                }
            }
        }

        if (colleagueCircleBean.getLikeFlag().equals("0")) {//0 表示没有点赞
            iv_upVote.setBackgroundResource(R.drawable.upvote);
        } else if (colleagueCircleBean.getLikeFlag().equals("1")) {//1 表示已经点赞
            iv_upVote.setBackgroundResource(R.drawable.upvoteblue);
        }
        List<ColleagueCircleBean.LikeListBean> likeListBeen = colleagueCircleBean.getLikeList();
        if (likeListBeen != null && likeListBeen.size() > 0) {
            ll_upVoteDetail.setVisibility(View.VISIBLE);
            // Builds the names joined by full-width commas, with the count after the last one; for
            // likers A, B, C the text is "A，B，C，共3人点赞".
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < likeListBeen.size(); i++) {
                if (i == (likeListBeen.size() - 1)) {
                    stringBuilder.append(likeListBeen.get(i).getUserName());
                    stringBuilder.append("，共");
                    stringBuilder.append(likeListBeen.size());
                    stringBuilder.append("人点赞");
                } else {
                    stringBuilder.append(likeListBeen.get(i).getUserName());
                    stringBuilder.append("，");
                }
            }
            String likeMembers = stringBuilder.toString();
            SpannableString spannableString = new SpannableString(likeMembers);
            // Colours the count suffix black. The suffix is 共 + digits + 人点赞, that is four
            // characters plus the digits, so 5 for 1–9 likers, 6 for 10–99 and 7 for 100–999. In
            // "A，B，C，共3人点赞" (length 11) the span covers indexes 6 to 11. A list of 1000 or more
            // gets no span.
            if (likeListBeen.size() < 10) {
                spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), likeMembers.length() - 5, likeMembers.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (likeListBeen.size() >= 10 && likeListBeen.size() < 100) {
                spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), likeMembers.length() - 6, likeMembers.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (likeListBeen.size() >= 100 && likeListBeen.size() < 1000) {
                spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), likeMembers.length() - 7, likeMembers.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            tv_upVoteMember.setText(spannableString);
        }

        List<ColleagueCircleBean.WorkCircleCommentsListBean> workCircleCommentsListBeans = colleagueCircleBean.getWorkCircleCommentsList();
        if (workCircleCommentsListBeans != null && workCircleCommentsListBeans.size() > 0) {
            commentRecyclerView.setVisibility(View.VISIBLE);
            setComment(workCircleCommentsListBeans);
        } else {
            commentRecyclerView.setVisibility(View.GONE);
        }
    }


    /**
     * 设置工作圈图片
     **/
    private void setImages() {

        // Takes every file's URL in list order, whatever its type. The adapter is built only on
        // the first call, while the layout manager is made fresh on every call.
        List<ColleagueCircleBean.WorkCircleFilesListBean> workCircleFilesListBeans = colleagueCircleBean.getWorkCircleFilesList();
        if (imagePathList == null) {
            imagePathList = new ArrayList<>();
        }
        // Cleared instead of replaced, so the object passed to the adapter on the first call is
        // the one refilled here.
        imagePathList.clear();
        for (int i = 0; i < workCircleFilesListBeans.size(); i++) {
            imagePathList.add(workCircleFilesListBeans.get(i).getFileUrl());
        }
        if (colleagueCircleImageAdapter == null) {
            colleagueCircleImageAdapter = new ColleagueCircleImageAdapter(LookMoreActivity.this, imagePathList);
        }
        RecycleViewManager manager = new RecycleViewManager();
        // Auto-measure lets the RecyclerView size itself to wrap its rows.
        manager.setAutoMeasureEnabled(true);
        myRecycleView.setLayoutManager(manager);
        myRecycleView.setAdapter(colleagueCircleImageAdapter);
        colleagueCircleImageAdapter.setOnShowImageListener(new ColleagueCircleImageAdapter.OnShowImageListener() {
            @Override
            public void showImage(List<String> imageUrls, int currentItem) {
                // Opens the viewer with imagePathList and the tapped index and ignores the
                // imageUrls argument; the raw ArrayList cast works because imagePathList was
                // created as an ArrayList.
                PhotoViewActivity.start(LookMoreActivity.this, (ArrayList) imagePathList, currentItem);
            }
        });
    }


    /**
     * 设置工作圈评论
     **/
    private void setComment(List<ColleagueCircleBean.WorkCircleCommentsListBean> workCircleCommentsListBeans) {
        LogUtils.printE(TAG, "setComment", "workCircleCommentsListBeans: " + workCircleCommentsListBeans.size());
        // A new adapter is built on every call. Tapping reply on a comment redirects the send box
        // to that comment's author.
        LinearLayoutManager layoutManager = new LinearLayoutManager(LookMoreActivity.this);
        commentRecyclerView.setLayoutManager(layoutManager);
        colleagueCircleCommentAdapter = new ColleagueCircleCommentAdapter(LookMoreActivity.this, workCircleCommentsListBeans);
        commentRecyclerView.setAdapter(colleagueCircleCommentAdapter);
        colleagueCircleCommentAdapter.setOnReplayCommentListener(new ColleagueCircleCommentAdapter.OnReplayCommentListener() {
            @Override
            public void replayComment(int position) {
                // The keyboard is raised first, then the target is switched; position is looked up
                // in the same list the adapter was built from.
                showSoftInput();
                // Reset to the post's id each time, so a reply still belongs to this post; only
                // the replied-to user and the label change.
                commentWorkCircleId = colleagueCircleBean.getId();//工作圈动态id
                replyUserId = workCircleCommentsListBeans.get(position).getCreateById();//被回复人Id
                tv_replayName.setText("回复 @" + workCircleCommentsListBeans.get(position).getCreateByName());
            }
        });
    }

    /**
     * 显示键盘
     */
    private void showSoftInput() {
        // The focusable flags are set first because requestFocus does nothing on a view that
        // cannot take focus.
        et_commentContent.setFocusable(true);
        et_commentContent.setFocusableInTouchMode(true);
        et_commentContent.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(et_commentContent, 0);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_look_more;
    }


    /**
     * Runs on the main thread, so views can be changed directly. Only saveWorkCircle events are
     * handled, and statuses other than error and success are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {
        if (event.type == ConfigUrl.Type.saveWorkCircle) {
            switch (event.status) {
                case ConfigUrl.Status.onError://请求失败
                    ToastUtils.showShort(LookMoreActivity.this, getResources().getString(R.string.network_error));
                    break;
                // The server message is shown whether or not the save succeeded; the input is
                // cleared only when event.success is true, and the reply target stays as it was.
                case ConfigUrl.Status.onSuccess://请求完成
                    ToastUtils.showShort(LookMoreActivity.this, event.msg);
                    if (event.success) {
                        et_commentContent.setText("");
                    }
                    break;
            }
        }
    }

}

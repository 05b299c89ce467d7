/*
 * Shows one colleague-circle post, chosen by a work-circle id passed in the launching intent,
 * together with its likes and comments, and lets the user like it, comment on it, reply to a
 * comment, delete the post or their own comment, view its images or video, and publish a new post.
 * Each server call is a doPostV2 tagged with a ConfigUrl.Type, and its answer comes back as a
 * ResponseEvent to onResponseEvent, which branches on that type. Adapter callbacks store the row,
 * comment and reply target they act on in fields before posting. The matching event branch reads
 * those fields to patch the in-memory list, so they must still describe the same row when the
 * reply arrives. A successful publish returns through onActivityResult and reloads the detail via
 * updateList.
 */
package com.belvanex.cloud.ui.colleague.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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

import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.http.prop.ConfigUrl;
import com.belvanex.cloud.models.colleague.ColleagueCircleBean;
import com.belvanex.cloud.models.colleague.SingleCommentBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.colleague.adapter.ColleagueCircleCommentAdapter;
import com.belvanex.cloud.ui.colleague.adapter.ColleagueCircleImageAdapter;
import com.belvanex.cloud.ui.colleague.adapter.SimpleColleagueCircleAdapter;
import com.belvanex.cloud.ui.colleague.manager.RecycleViewManager;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.StatusBarUtil;
import com.belvanex.cloud.utils.ToastUtils;
import com.belvanex.cloud.view.SwipeRecyclerView;
import com.belvanex.cloud.view.footerView.SimpleFooterView;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <p>description:查看指定朋友圈点赞和评论详情*/
public class ResponseZanDetailActivity extends BaseActivity {

    private static final String TAG = ResponseZanDetailActivity.class.getSimpleName();
    @BindView(R.id.swipeRecyclerView)
    SwipeRecyclerView mSwipeRecyclerView;
    @BindView(R.id.iv_noData)
    ImageView iv_noData;
    private LinearLayoutManager linearLayoutManager;
    private SimpleFooterView mSimpleFootView;
    private SimpleColleagueCircleAdapter colleagueCircleAdapter;
    private int pageIndex, pageSize = 5;
    /**
     * replayOther chooses between a reply to an existing comment (true) and a plain comment on the
     * post (false). It drives the prompt text in showSoftInput and whether refreshCommentData
     * copies the reply target into the new local comment.
     */
    private boolean isPullRefresh, replayOther = false;
    /**
     * Backing list shared with the adapter. It is created only in initAdapter, so it stays null
     * when there is no company info, and updateList's null check depends on that.
     */
    private List<ColleagueCircleBean> colleagueCircleBeanList;
    /**
     * The like list of the row last tapped for liking, captured in the upVote callback. The zan
     * reply branch adds to or removes from this same list object, so it must still belong to
     * upVotePosition's row when the reply arrives.
     */
    private List<ColleagueCircleBean.LikeListBean> upVoteList;
    private List<ColleagueCircleBean.WorkCircleCommentsListBean> workCircleCommentsList;
    /**
     * Row indexes stored by the adapter callbacks and read later by the like, comment and delete
     * reply branches. Each one is only valid while the list keeps the same order between the tap
     * and the reply.
     */
    private int upVotePosition, commentPosition, deletePosition;
    private ColleagueCircleCommentAdapter colleagueCircleCommentAdapter;
    /**
     * deleteCommentWorkCircleId holds the chosen comment's own id (from getId()), not a post id.
     * replayCommentWorkCircleId is the post id sent as workcircleId. replayUserName and
     * replyUserId name the comment author being answered.
     */
    private String deleteCommentWorkCircleId, replayCommentWorkCircleId, replayUserName, replyUserId;
    @BindView(R.id.ll_comment)
    LinearLayout ll_comment;
    @BindView(R.id.et_commentContent)
    EditText et_commentContent;
    @BindView(R.id.tv_replayName)
    TextView tv_replayName;
    /**
     * Kept after sending so refreshCommentData can build the local copy of the comment once the
     * save reply confirms it.
     */
    private String commentContent;
    /**
     * One Intent reused for every video play; each play overwrites the videoUrl extra and the
     * target class before starting.
     */
    private Intent intent;
    @BindView(R.id.tv_name)
    TextView tv_name;
    /**
     * Extra key under which the launching intent carries the post id that initData reads.
     */
    public static final String TRANS_WORKCIRCLE_ID = "";
    /**
     * Makes the loading animation play only on the first onStart of a detail request; updateList
     * sets it back to true so a reload shows the animation again.
     */
    private boolean isFirst =true;
    @BindView(R.id.rel_noReadFlag)
    RelativeLayout rel_noReadFlag;
    @BindView(R.id.tv_noReadFlagCount)
    TextView tv_noReadFlagCount;
    /**
     * Post id read in initData and kept so updateList reloads the same post after a publish.
     */
    private String mWorkCircleIds = "";

    /**发布新的朋友圈*/
    @OnClick(R.id.tv_commentMe)
    void edit() {
        // Publishing is only offered when company info is present; otherwise a "no company info"
        // toast is shown and nothing starts.
        if (JJApp.getInstance().getCompanyMessageBean() != null) {
            Intent intent = new Intent();
            intent.setClass(this, PublishColleagueCircleActivity.class);
            // This request code must match the one checked in onActivityResult.
            startActivityForResult(intent, ConfigUrl.RequestCode.PUBLISH_COLLEAGUE_CIRCLE);
        } else {
            ToastUtils.showShort(this, "暂无公司信息");
        }

    }


    /**发表评论*/
    @OnClick(R.id.tv_sendComment)
    void sendComment() {
        // The text is trimmed, so input made only of whitespace counts as empty and shows the
        // "comment is empty" toast without a request.
        commentContent = et_commentContent.getText().toString().trim();
        if (TextUtils.isEmpty(commentContent)) {
            ToastUtils.showShort(this, "评论为空");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // The post id and reply target come from whichever comment callback opened the panel: the
        // plain-comment callback for the post itself, or the reply callback for an existing
        // comment.
        params.put("workcircleId", replayCommentWorkCircleId);
        params.put("content", commentContent);
        params.put("userId", JJApp.getInstance().getPersonaInfoBean().getId());
        // Cleared by the plain-comment callback and set to the answered comment's author for
        // replies.
        params.put("replyUserId", replyUserId);
        // The session id is appended to the URL as a JSESSIONID path parameter. The result is
        // handled in the saveWorkCircle branch of onResponseEvent, which closes the panel and adds
        // the comment locally.
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.saveWorkCircle + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), this, params, ConfigUrl.Type.saveWorkCircle);
    }


    /**取消评论*/
    @OnClick(R.id.tv_cancel)
    void cancel() {
        // Only closes and clears the panel. The reply-target fields stay as they were until the
        // next comment callback overwrites them.
        ll_comment.setVisibility(View.GONE);
        et_commentContent.setText("");
        tv_replayName.setText("回复");
        // Hides the keyboard using the decor view's window token, so it works whichever view in
        // the window holds focus.
        InputMethodManager imm = (InputMethodManager) getApplication().getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    /**返回*/
    @OnClick(R.id.iv_Back)
    void responseOrZan() {
        finish();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarColor(this, R.color.colleague_tip_bg);
        String name = JJApp.getInstance().getPersonaInfoBean().getName();
        // Builds the text avatar: an 11-character name shows its last 4 characters (for example
        // "ABCDEFGHIJK" gives "HIJK"), and any other length shows only the last character. The
        // name must be non-empty, or substring throws.
        if (name.length() == 11) {
            tv_name.setText(name.substring(name.length() - 4, name.length()));
        } else {
            tv_name.setText(name.substring(name.length() - 1, name.length()));
        }
        // When the user has a photo, the text avatar is hidden.
        if (JJApp.getInstance().getPersonaInfoBean().getPhoto() != null) {
            tv_name.setVisibility(View.GONE);
        }
        // Without company info nothing is wired: the adapter and list are not created and no
        // detail request is made.
        if (JJApp.getInstance().getCompanyMessageBean() != null) {
            initAdapter();
            // Read after initAdapter so that the reply to the request below finds the list and
            // adapter ready.
            mWorkCircleIds = getIntent().getStringExtra(TRANS_WORKCIRCLE_ID);
            getZanResponseDetail(mWorkCircleIds);
        } else {
            ToastUtils.showShort(this, "暂无公司信息");
        }
    }

    /**
     * Called after a successful publish (request 718). It resets paging and the first-load flag,
     * empties the backing list and requests the detail again. It returns early if the views are not bound or there is
     * no company info.
     */
    public void updateList() {
        if (mSwipeRecyclerView == null || JJApp.getInstance().getCompanyMessageBean() == null) {
            return;
        }
        isFirst = true;
        pageIndex = 1;
        if (colleagueCircleBeanList != null) {
            colleagueCircleBeanList.clear();
            // Notifies the adapter right away so the cleared rows disappear before the new detail
            // arrives.
            colleagueCircleAdapter.notifyDataSetChanged();
        }
        getZanResponseDetail(mWorkCircleIds);
    }

    /**
     * Posts the current user id and the post id. The reply comes back as a getSimpleAllZanResponse
     * event holding a single post, not a page of posts.
     */
    private void getZanResponseDetail(String allWorkCircleId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", JJApp.getInstance().getPersonaInfoBean().getId());
        params.put("workCircleId", allWorkCircleId);
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.getSimpleAllZanResponse + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), JJApp.getContext(), params, ConfigUrl.Type.getSimpleAllZanResponse);
    }

    private void initAdapter() {
        // The footer is where onNoMore shows its "all loaded" text.
        mSimpleFootView = new SimpleFooterView(getBaseContext());
        mSwipeRecyclerView.getSwipeRefreshLayout()
                .setColorSchemeColors(getResources().getColor(R.color.circle_bg_color));
        linearLayoutManager = new LinearLayoutManager(getBaseContext());
        mSwipeRecyclerView.getRecyclerView().setLayoutManager(linearLayoutManager);
        mSwipeRecyclerView.setRefreshEnable(true);
        mSwipeRecyclerView.setFooterView(mSimpleFootView);
        colleagueCircleBeanList = new ArrayList<>();
        colleagueCircleAdapter = new SimpleColleagueCircleAdapter(JJApp.getContext(), colleagueCircleBeanList);
        mSwipeRecyclerView.setAdapter(colleagueCircleAdapter);
        // The detail holds a single post, so pull-to-refresh only stops the spinner and shows "all
        // loaded" without reloading, and load-more does nothing.
        mSwipeRecyclerView.setOnLoadListener(new SwipeRecyclerView.OnLoadListener() {
            @Override
            public void onRefresh() {

                mSwipeRecyclerView.setRefreshing(false);
                mSwipeRecyclerView.onNoMore("已经全部加载完毕");
            }

            @Override
            public void onLoadMore() {
            }
        });


        // Called as a row binds its images. It turns the file beans into a URL list, puts a nested
        // image adapter into the row's own RecyclerView, and opens PhotoViewActivity at the tapped
        // index.
        colleagueCircleAdapter.setOnShowPublishImageListener(new SimpleColleagueCircleAdapter.OnShowPublishImageListener() {
            @Override
            public void showImage(final int position, final List<ColleagueCircleBean.WorkCircleFilesListBean> imageList, RecyclerView recycleview_image) {
                final List<String> imagePathList = new ArrayList<>();
                for (int i = 0; i < imageList.size(); i++) {
                    imagePathList.add(imageList.get(i).getFileUrl());
                }
                ColleagueCircleImageAdapter colleagueCircleImageAdapter = new ColleagueCircleImageAdapter(JJApp.getContext(), imagePathList);
                RecycleViewManager recycleViewManager = new RecycleViewManager();
                recycleViewManager.setAutoMeasureEnabled(true);
                recycleview_image.setLayoutManager(recycleViewManager);
                recycleview_image.setAdapter(colleagueCircleImageAdapter);
                colleagueCircleImageAdapter.setOnShowImageListener(new ColleagueCircleImageAdapter.OnShowImageListener() {
                    @Override
                    public void showImage(List<String> imageUrls, int imagePosition) {
                        // Uses the captured imagePathList rather than the callback's imageUrls.
                        // The cast holds because that list was created as an ArrayList.
                        PhotoViewActivity.start(ResponseZanDetailActivity.this, (ArrayList<String>) imagePathList, imagePosition);
                    }
                });
            }
        });

        colleagueCircleAdapter.setOnPlayVideoListener(new SimpleColleagueCircleAdapter.OnPlayVideoListener() {
            @Override
            public void playVideo(String url) {
                // Created lazily on the first play and then reused, so a later play only replaces
                // the extras.
                if (intent == null) {
                    intent = new Intent();
                }
                intent.putExtra("videoUrl", url);
                intent.setClass(JJApp.getContext(), VideoPlayActivity.class);
                startActivity(intent);
            }
        });

        colleagueCircleAdapter.setOnUpVoteClickListener(new SimpleColleagueCircleAdapter.OnUpVoteClickListener() {
            @Override
            public void upVote(int position, ImageView pragiseIcon, TextView upVoteName, LinearLayout ll_forwardorSchool) {
                // Stores the row's like list and index for the zan reply. The server reply, not
                // this tap, decides whether the like is added or removed.
                upVoteList = colleagueCircleBeanList.get(position).getLikeList();
                upVotePosition = position;
                // A null like list is replaced by a fresh list that is not yet attached to the
                // bean; refreshUpVodeData attaches it via setLikeList once the like succeeds.
                if (upVoteList == null) {
                    upVoteList = new ArrayList<>();
                }
                HashMap<String, String> params = new HashMap<>();
                params.put("workcircleId", colleagueCircleBeanList.get(position).getId());
                params.put("userId", JJApp.getInstance().getPersonaInfoBean().getId());
                OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.zan + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), JJApp.getContext(), params, ConfigUrl.Type.zan);
            }
        });

        colleagueCircleAdapter.setOnDeleteItemListener(new SimpleColleagueCircleAdapter.OnDeleteItemListener() {
            @Override
            public void delete(final int position) {
                // Stored before the dialog so that the deleteAll reply knows which row to drop.
                // The request itself uses the captured position.
                deletePosition = position;
                new AlertDialog.Builder(ResponseZanDetailActivity.this).setMessage("确定要删除该条朋友圈吗?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("ids", colleagueCircleBeanList.get(position).getId());
                        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.deleteAll + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), JJApp.getContext(), params, ConfigUrl.Type.deleteAll);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).create().show();

            }
        });

        colleagueCircleAdapter.setOnCommentListener(new SimpleColleagueCircleAdapter.OnCommentListener() {
            @Override
            public void showComment(final int position, RecyclerView recycleview_comment) {
                // Binds the row's comments into its nested RecyclerView. The
                // colleagueCircleCommentAdapter field is replaced each time a row binds, so it
                // only ever refers to the adapter of the row bound last.
                List<ColleagueCircleBean.WorkCircleCommentsListBean> commentsList = colleagueCircleBeanList.get(position).getWorkCircleCommentsList();
                recycleview_comment.setLayoutManager(new LinearLayoutManager(JJApp.getContext()));
                colleagueCircleCommentAdapter = new ColleagueCircleCommentAdapter(JJApp.getContext(), commentsList);
                recycleview_comment.setAdapter(colleagueCircleCommentAdapter);
                colleagueCircleCommentAdapter.setOnReplayCommentListener(new ColleagueCircleCommentAdapter.OnReplayCommentListener() {
                    @Override
                    public void replayComment(int index) {
                        // Reply target: the post id is taken from the comment's workcircleId, and
                        // the addressee from the comment's author id and name. replayOther makes
                        // the prompt read "reply @name".
                        commentPosition = position;
                        workCircleCommentsList = colleagueCircleBeanList.get(position).getWorkCircleCommentsList();
                        replayOther = true;
                        replayCommentWorkCircleId = workCircleCommentsList.get(index).getWorkcircleId();
                        replyUserId = workCircleCommentsList.get(index).getCreateById();
                        replayUserName = workCircleCommentsList.get(index).getCreateByName();
                        showSoftInput();
                    }
                });
                colleagueCircleCommentAdapter.setOnDeleteCommentListener(new ColleagueCircleCommentAdapter.OnDeleteCommentListener() {
                    @Override
                    public void deleteComment(int index) {
                        // Fields are stored on every tap, but the confirm dialog and request only
                        // happen when the comment's author is the current user. On any other
                        // comment the tap has no visible effect.
                        workCircleCommentsList = colleagueCircleBeanList.get(position).getWorkCircleCommentsList();
                        commentPosition = position;
                        deleteCommentWorkCircleId = workCircleCommentsList.get(index).getId();
                        // Captured as a final local so the dialog's click handler sends this
                        // comment's id even if the field changes before the user confirms.
                        final String commentId = workCircleCommentsList.get(index).getId();
                        String createBy = workCircleCommentsList.get(index).getCreateById();
                        if (createBy.equals(JJApp.getInstance().getPersonaInfoBean().getId())) {
                            new AlertDialog.Builder(ResponseZanDetailActivity.this).setMessage("确定要删除该评论吗?").setPositiveButton("删除", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    HashMap<String, String> params = new HashMap<>();
                                    params.put("commentId", commentId);
                                    OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.delWorkCircle + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), JJApp.getContext(), params, ConfigUrl.Type.delWorkCircle);
                                    dialogInterface.dismiss();
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.cancel();
                                }
                            }).create().show();

                        }
                    }
                });

            }

        });

        colleagueCircleAdapter.setOnSendCommentListener(new SimpleColleagueCircleAdapter.OnSendCommentListener() {

            @Override
            public void sendComment(int position) {
                // Plain comment on the post: the post id is the row's own id, and the reply user
                // is cleared so the server treats it as a top-level comment.
                commentPosition = position;
                replayOther = false;
                replayCommentWorkCircleId = colleagueCircleBeanList.get(position).getId();
                replyUserId = "";
                showSoftInput();
            }
        });
        colleagueCircleAdapter.setOnLookMoreListener(new SimpleColleagueCircleAdapter.OnLookMoreListener() {
            @Override
            public void lookMore(int position) {

                // Passes the whole post bean as a Serializable extra, so LookMoreActivity gets it
                // without making its own request.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("colleagueCircleBean", colleagueCircleBeanList.get(position));
                intent.putExtras(bundle);
                intent.setClass(JJApp.getContext(), LookMoreActivity.class);
                startActivity(intent);
            }
        });
    }


    private void showSoftInput() {
        ll_comment.setVisibility(View.VISIBLE);
        if (replayOther) {
            tv_replayName.setText("回复 @" + replayUserName + "：");
        } else {
            tv_replayName.setText("回复：");
        }
        // The field is made focusable and focused before showSoftInput, because the input method
        // only opens for a view that holds focus.
        et_commentContent.setFocusable(true);
        et_commentContent.setFocusableInTouchMode(true);
        et_commentContent.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(et_commentContent, 0);
    }

    /**请求状态：1 开始，2 成功，3 失败，5 无数据*/
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent responseEvent) {
        // This activity requests the detail with 616; the feed's 602 list replies are not its own.
        // Status values follow the note above: 1 start, 2 success, 3 failure, 5 no data.
        if (responseEvent.type == ConfigUrl.Type.getSimpleAllZanResponse) {
            // Status values follow the note on this method. Only the detail request reacts to
            // onStart, and only once per load, as set by isFirst.
            switch (responseEvent.status) {
                case ConfigUrl.Status.onStart:
                    if (isFirst){
                        loadingViewStartAnimation();
                        isFirst = false;
                    }

                    break;
                case ConfigUrl.Status.onSuccess:
                    // Every successful detail reply stops the animation, the load-more footer and
                    // the refresh spinner before the body is looked at, whether or not the server
                    // reports success.
                    loadingViewStopAnimation();
                    mSwipeRecyclerView.stopLoadingMore();
                    mSwipeRecyclerView.setRefreshing(false);
                    if (responseEvent.success) {

                        // The reply body is one post. It is parsed and wrapped in a one-item list
                        // so that it goes through the same append path as a list of posts.
                        ColleagueCircleBean colleagueCircleBean =JsonUtils.jsonToObjectForFastJson(responseEvent.body, ColleagueCircleBean.class);
                        List<ColleagueCircleBean> colleagueCircleBeans = new ArrayList<>();
                        colleagueCircleBeans.add(colleagueCircleBean);
                        // There is never a second page for a single post, so the footer is set to
                        // "all loaded" at once.
                        mSwipeRecyclerView.onNoMore("已经全部加载完毕");
                            if (isPullRefresh) {
                                colleagueCircleBeanList.clear();
                            }
                            if (colleagueCircleBeans.size() > 0) {
                                colleagueCircleBeanList.addAll(colleagueCircleBeans);
                                setColleagueCircleList(colleagueCircleBeanList);
                            }
                    } else {
                        ToastUtils.showShort(JJApp.getContext(), responseEvent.msg);
                    }
                    break;
                // onFinish stops the animation whatever the outcome, covering replies that skip
                // the success branch.
                case ConfigUrl.Status.onFinish:
                    loadingViewStopAnimation();
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(JJApp.getContext(), getResources().getString(R.string.net_exception));
                    loadingViewStopAnimation();
                    break;
            }
        } else if (responseEvent.type == ConfigUrl.Type.deleteAll) {

            switch (responseEvent.status) {
                case ConfigUrl.Status.onSuccess:
                    ToastUtils.showShort(JJApp.getContext(), responseEvent.msg);
                    if (responseEvent.success) {
                        // Removes the row stored at deletePosition, which is only right if no
                        // other change to the list moved rows between the tap and the reply.
                        colleagueCircleBeanList.remove(deletePosition);
                        colleagueCircleAdapter.notifyDataSetChanged();
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(JJApp.getContext(), getResources().getString(R.string.net_exception));
                    break;
            }
        } else if (responseEvent.type == ConfigUrl.Type.zan) {
            switch (responseEvent.status) {
                case ConfigUrl.Status.onSuccess:
                    ToastUtils.showShort(JJApp.getContext(), responseEvent.msg);
                    if (responseEvent.success) {
                        // The same zan endpoint both likes and unlikes, and only the returned
                        // message tells them apart: "like succeeded" adds the user locally,
                        // "unlike succeeded" removes them. Any other message leaves the row
                        // unchanged after the toast.
                        if (responseEvent.msg.equals("点赞成功")) {
                            refreshUpVodeData();
                        } else if (responseEvent.msg.equals("取消点赞成功")) {
                            refreshCancelUpvoteData();
                        }
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(JJApp.getContext(), getResources().getString(R.string.net_exception));
                    break;
            }
        } else if (responseEvent.type == ConfigUrl.Type.saveWorkCircle) {
            switch (responseEvent.status) {
                case ConfigUrl.Status.onSuccess:
                    if (responseEvent.success) {
                        // On success the panel is closed and the keyboard hidden before the new
                        // comment is added. If the body cannot be parsed into a SingleCommentBean,
                        // the panel still closes but no local comment is added.
                        SingleCommentBean singleCommentBean = JsonUtils.jsonToObjectForFastJson(responseEvent.body, SingleCommentBean.class);
                        ll_comment.setVisibility(View.GONE);
                        et_commentContent.setText("");
                        tv_replayName.setText("回复");
                        InputMethodManager imm = (InputMethodManager) JJApp.getContext().getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                        if (singleCommentBean != null) {
                            refreshCommentData(singleCommentBean.getId());
                        }
                    } else {
                        ToastUtils.showShort(JJApp.getContext(), responseEvent.msg);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(JJApp.getContext(), getResources().getString(R.string.net_exception));
                    break;
            }
        } else if (responseEvent.type == ConfigUrl.Type.delWorkCircle) {
            switch (responseEvent.status) {
                case ConfigUrl.Status.onSuccess:
                    if (responseEvent.success) {
                        // The comment is removed from the local list only after the server
                        // confirms, using deleteCommentWorkCircleId and commentPosition from the
                        // delete callback.
                        refreshRemoveCommentData();
                    } else {
                        ToastUtils.showShort(JJApp.getContext(), responseEvent.msg);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(JJApp.getContext(), getResources().getString(R.string.net_exception));
                    break;
            }
        }
    }

    /**
     * With a non-empty list, the recycler is shown and the list is handed to the adapter's
     * addColleagueCircleBeanList.
     */
    private void setColleagueCircleList(List<ColleagueCircleBean> colleagueCircleBeans) {
        if (colleagueCircleBeans.size() > 0) {
            mSwipeRecyclerView.setVisibility(View.VISIBLE);
            colleagueCircleAdapter.addColleagueCircleBeanList(colleagueCircleBeans);
        } else {
            iv_noData.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a local like entry for the current user with status 1 and adds it to the list
     * captured at tap time. It attaches that list to the row and sets likeFlag to "1", then
     * redraws only that row with the bean as the payload.
     */
    private void refreshUpVodeData() {
        ColleagueCircleBean.LikeListBean likeListBean = new ColleagueCircleBean.LikeListBean();
        likeListBean.setUserId(JJApp.getInstance().getPersonaInfoBean().getId());
        likeListBean.setUserName(JJApp.getInstance().getPersonaInfoBean().getName());
        likeListBean.setStatus(1);
        upVoteList.add(likeListBean);
        ColleagueCircleBean colleagueCircleBean = colleagueCircleBeanList.get(upVotePosition);
        colleagueCircleBean.setLikeList(upVoteList);
        colleagueCircleBean.setLikeFlag("1");
        colleagueCircleAdapter.notifyItemChanged(upVotePosition, colleagueCircleBean);


    }
    /**
     * Removes every entry whose user id matches the current user from the captured like list, sets
     * likeFlag to "0" and redraws only that row.
     */
    private void refreshCancelUpvoteData() {
        if (upVoteList != null && upVoteList.size() > 0) {
            for (int i = 0; i < upVoteList.size(); i++) {
                if (upVoteList.get(i).getUserId().equals(JJApp.getInstance().getPersonaInfoBean().getId())) {
                    upVoteList.remove(i);
                }
            }
        }
        ColleagueCircleBean colleagueCircleBean = colleagueCircleBeanList.get(upVotePosition);
        colleagueCircleBean.setLikeList(upVoteList);
        colleagueCircleBean.setLikeFlag("0");
        colleagueCircleAdapter.notifyItemChanged(upVotePosition, colleagueCircleBean);
    }
    /**更新评论数据*/
    private void refreshCommentData(String commentId) {
        // Builds the confirmed comment locally from the server-assigned id, the stored
        // commentContent and the current user, so the row updates without reloading the detail.
        ColleagueCircleBean colleagueCircleBean = colleagueCircleBeanList.get(commentPosition);
        if (colleagueCircleBean.getWorkCircleCommentsList() == null) {
            workCircleCommentsList = new ArrayList<>();
        } else {
            workCircleCommentsList = colleagueCircleBean.getWorkCircleCommentsList();
        }
        ColleagueCircleBean.WorkCircleCommentsListBean workCircleCommentsListBean = new ColleagueCircleBean.WorkCircleCommentsListBean();
        workCircleCommentsListBean.setWorkcircleId(colleagueCircleBean.getId());
        workCircleCommentsListBean.setContent(commentContent);
        workCircleCommentsListBean.setId(commentId);
        workCircleCommentsListBean.setCreateById(JJApp.getInstance().getPersonaInfoBean().getId());
        workCircleCommentsListBean.setCreateByName(JJApp.getInstance().getPersonaInfoBean().getName());
        // Reply fields are copied only for replies; plain comments leave them unset on the new
        // bean.
        if (replayOther) {
            workCircleCommentsListBean.setReplyUserId(replyUserId);
            workCircleCommentsListBean.setReplyuserName(replayUserName);
        }
        // When the row had no comment list, the new list is attached via
        // setWorkCircleCommentsList, so the comment added here is kept.
        workCircleCommentsList.add(workCircleCommentsListBean);
        colleagueCircleBean.setWorkCircleCommentsList(workCircleCommentsList);
        colleagueCircleAdapter.notifyItemChanged(commentPosition, colleagueCircleBean);
    }


    private void refreshRemoveCommentData() {
        // Works on the row's live comment list and matches the comment by the id stored in
        // deleteCommentWorkCircleId when delete was tapped.
        List<ColleagueCircleBean.WorkCircleCommentsListBean> removeCommentsList = colleagueCircleBeanList.get(commentPosition).getWorkCircleCommentsList();
        if (removeCommentsList != null && removeCommentsList.size() > 0) {
            for (int i = 0; i < removeCommentsList.size(); i++) {
                if (removeCommentsList.get(i).getId().equals(deleteCommentWorkCircleId)) {
                    removeCommentsList.remove(i);
                }
            }
        }
        ColleagueCircleBean removeCommentColleagueBean = colleagueCircleBeanList.get(commentPosition);
        removeCommentColleagueBean.setWorkCircleCommentsList(removeCommentsList);
        colleagueCircleAdapter.notifyItemChanged(commentPosition, removeCommentColleagueBean);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, including a cancelled publish, leaves the list as it
        // is.
        if (resultCode != RESULT_OK) {
            return;
        }
        // A publish that returns RESULT_OK reloads this post's detail through updateList.
        if (requestCode == ConfigUrl.RequestCode.PUBLISH_COLLEAGUE_CIRCLE) {
            updateList();
        }
    }

    @Override
    public boolean useEventBus() {
        // Returns true, because every server reply on this screen is handled in the @Subscribe
        // method onResponseEvent.
        return true;
    }

    @Override
    public int getLayoutId() {
        // This layout must contain every view id bound with @BindView and @OnClick above.
        return R.layout.activity_response_zan_detail;
    }

    @OnClick(R.id.rel_noReadFlag)
    void myMessage() {
    }

}

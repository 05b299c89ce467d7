/*
 * Shows a paged, pull-to-refresh list of posts from the people the current user follows, and lets
 * the user like posts, add or reply to comments, copy text, and delete posts and comments. Every
 * request goes out through OkGoManager tagged with RANDOM_FLAG plus a type code, and the
 * ResponseEvent handler branches on that tag and on the request status. Gesture handlers store a
 * list position or a reply target in fields, and the matching response handler later reads them
 * back, so each kind of action expects one request in flight at a time. After a local change it
 * posts a PublishBeanEvent marked with from 2, ignores events carrying that mark, and applies
 * other screens' events to the post with the same id. Comment text the user leaves unsent is kept
 * as drafts in shared preferences, keyed by post id, reply target and the user's mobile number.
 */
package com.belvanex.cloud.ui.colleague.fragment;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.http.prop.ConfigUrl;
import com.belvanex.cloud.models.colleague.ColleagueCircleBean;
import com.belvanex.cloud.models.colleague.CommentSaveBean;
import com.belvanex.cloud.models.colleague.PublishBeanEvent;
import com.belvanex.cloud.models.colleague.SingleCommentBean;
import com.belvanex.cloud.models.login.PermisionsBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseFragment;
import com.belvanex.cloud.ui.colleague.activity.LookMoreActivity;
import com.belvanex.cloud.ui.colleague.activity.PhotoViewActivity;
import com.belvanex.cloud.ui.colleague.activity.VideoPlayActivity;
import com.belvanex.cloud.ui.colleague.adapter.ColleagueCircleAdapter;
import com.belvanex.cloud.ui.colleague.adapter.ColleagueCircleCommentAdapter;
import com.belvanex.cloud.ui.colleague.adapter.ColleagueCircleImageAdapter;
import com.belvanex.cloud.ui.colleague.manager.RecycleViewManager;
import com.belvanex.cloud.utils.EmojiFilter;
import com.belvanex.cloud.utils.GsonUtils;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.LogUtils;
import com.belvanex.cloud.utils.SPUtils;
import com.belvanex.cloud.utils.StatusBarUtil;
import com.belvanex.cloud.utils.TimeUtils;
import com.belvanex.cloud.utils.ToastUtils;
import com.belvanex.cloud.view.SwipeRecyclerView;
import com.belvanex.cloud.view.footerView.SimpleFooterView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Plugs into BaseFragment through three overrides: the layout id, an opt-in to EventBus delivery,
 * and initData, which runs the setup.
 */
public class MyFollowFragment extends BaseFragment {
    private static final String TAG = "MyFollowFragment";
    @BindView(R.id.my_follow_recyclerview)
    SwipeRecyclerView my_follow_recyclerview;
    private SimpleFooterView mSimpleFootView;
    EditText et_commentContents;
    private String commentContent;
    PopupWindow window;
    private int pageIndex;
    /**
     * Each list request asks the server for five posts. onLoadMore raises pageIndex by one, and a
     * failed load lowers it again.
     */
    private int pageSize = 5;
    @BindView(R.id.iv_noData) ImageView iv_noData;
    /**
     * Set only when page 1 is requested and sent as currentDate with every later page. All pages
     * of one browsing pass therefore share the timestamp taken on the first load, and only a
     * refresh moves it.
     */
    private String sysTime;
    /**
     * Index of the post awaiting a delete confirmation. The deleteAll success branch reads the
     * post id at this index and then removes that row.
     */
    private int deletePosition;
    private int upVotePosition;
    /**
     * Index of the post whose comments are being added or deleted. refreshCommentData and
     * refreshRemoveCommentData read it when the server replies.
     */
    private int commentPosition;
    /**
     * Id sent as workcircleId when a comment is saved. It is also the first part of the draft key
     * used by the draft cache methods.
     */
    private String replayCommentWorkCircleId;
    private String replayUserName;
    /**
     * True while the open input box replies to another user's comment, false for a plain comment.
     * It controls the hint text and whether reply fields go on the locally built comment.
     */
    private boolean replayOther = false;
    private String replyUserId;
    /**
     * Holds the id of the comment chosen for deletion, despite the name. refreshRemoveCommentData
     * matches comments against it after the server confirms.
     */
    private String deleteCommentWorkCircleId;
    private ColleagueCircleAdapter colleagueCircleAdapter;
    private List<ColleagueCircleBean> colleagueCircleBeanList;
    private Intent intent;
    private boolean hasDelPermission;
    /**
     * Lets only the first onStart of a list load show the loading animation. Load-more requests
     * after it run without the overlay.
     */
    private boolean isFirst = true;
    /**
     * A number from 0 to 9999, added to each request type code this fragment sends. Responses to
     * requests from another screen or fragment instance then carry a different tag and are not
     * handled here. For example, with a flag of 4321 the list response is expected as 4321 plus
     * the list type code.
     */
    private int RANDOM_FLAG;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Index of the post named by the last PublishBeanEvent from another screen, or -1 when no post
     * here has that id. The findZan and queryWorkCircle branches apply their results to this row
     * and drop them on -1.
     */
    private int refreshPosition = -1;
    /**
     * Read only by the findZan branch: 1 marks the post as liked, and any other value marks it not
     * liked.
     */
    private int refreshVoteStatus = -1;
    private List<ColleagueCircleBean.WorkCircleCommentsListBean> workCircleCommentsList;
    private List<ColleagueCircleBean.LikeListBean> upVoteList;
    private ColleagueCircleCommentAdapter colleagueCircleCommentAdapter;
    /**
     * Tells the list response handler whether the last load was a pull-to-refresh or a load-more.
     * A refresh clears the list before adding results and never rolls back pageIndex on failure.
     */
    private boolean isPullRefresh;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_follow;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The permission check must run before initAdapter, because initAdapter hands
        // hasDelPermission to the new adapter.
        StatusBarUtil.setStatusBarColor(getActivity(), R.color.white);
        permisionColleageManage();

        RANDOM_FLAG = new Random().nextInt(10000);

        // Without company info the list is never built and nothing is requested, so the screen
        // shows only the toast.
        if (JJApp.getInstance().getCompanyMessageBean() == null) {
            ToastUtils.showShort(getActivity(), "暂无公司信息");
        } else {
            initAdapter();
            getMyFollow();
        }
    }

    private void getMyFollow() {
        // Stops before loading when the view binding has not happened or the personal info is
        // missing, since getMyFollowList reads the current user's id from it without a check.
        if (null == my_follow_recyclerview || JJApp.getInstance().getPersonaInfoBean() == null) {
            return;
        }
        // Starts a fresh first-page load: the loading overlay shows again, pageIndex returns to 1,
        // and the posts already held are cleared.
        isFirst = true;
        //第一页
        pageIndex = 1;
        if (colleagueCircleBeanList != null) {
            colleagueCircleBeanList.clear();
        }
        getMyFollowList(pageIndex, pageSize);
    }

    private void getMyFollowList(int pageIndex, int pageSize) {
        // Sends the current user's id as both userId and currentUser, together with the page
        // window and the anchor time.
        HashMap map = new HashMap();
        map.put("userId",
                JJApp.getInstance().getPersonaInfoBean().getId());
        map.put("pageIndex", pageIndex);
        map.put("pageSize", pageSize);
        map.put("currentUser", JJApp.getInstance().getPersonaInfoBean().getId());
        // Page 1 records a new timestamp. Pages 2, 3 and later reuse it, so an offset such as page
        // 3 of size 5 stays relative to the same moment.
        if (pageIndex == 1) {
            sysTime = TimeUtils.timeStamp2Date();
        }
        map.put("currentDate", sysTime);
        // The session id is appended to the URL as a ;JSESSIONID= path parameter. The tag on the
        // last argument is what the response branch below compares against.
        OkGoManager.INSTANCE.doPost(HttpRequestUrl.getSimpleFriendList + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), getContext(), map, RANDOM_FLAG + ConfigUrl.Type.getSimpleFriendList);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {
        // Handles the posts-list load, used both for the first page and for every later page.
        if (event.type == RANDOM_FLAG + ConfigUrl.Type.getSimpleFriendList) {  //简易版，获取好友的圈子列表
            switch (event.status) {
                case ConfigUrl.Status.onStart:   // 正在请求网络
                    if (isFirst) {
                        loadingViewStartAnimation();
                        isFirst = false;
                    }
                    break;
                case ConfigUrl.Status.onError:  // 请求网络失败
                    ToastUtils.showShort(getContext(), getResources().getString(R.string.error_network));
                    loadingViewStopAnimation();
                    my_follow_recyclerview.stopLoadingMore();
                    // onLoadMore already raised pageIndex before sending, so a failed load steps
                    // it back and the next scroll asks for the same page. For example, a failed
                    // page 3 leaves pageIndex at 2, and the next load-more requests 3 again.
                    if (!isPullRefresh && pageIndex > 1) {
                        pageIndex--;
                    }
                    break;
                case ConfigUrl.Status.onSuccess: // 请求网络完成，且有返回值
                    loadingViewStopAnimation();
                    my_follow_recyclerview.stopLoadingMore();
                    my_follow_recyclerview.setRefreshing(false);
                    if (event.success) {
                        List<ColleagueCircleBean> colleagueCircleBeanListNew = JsonUtils.jsonToListForFastJson(event.body, ColleagueCircleBean.class);
                        // An empty or unparsable page switches the footer to its no-more state.
                        // Execution then continues, so a refresh that returns nothing still
                        // reaches setMyDynamiList and shows the placeholder.
                        if (null == colleagueCircleBeanListNew || colleagueCircleBeanListNew.size() == 0) {
                            my_follow_recyclerview.onNoMore("已经全部加载完毕");
                        }
                        if (isPullRefresh) {
                            colleagueCircleBeanList.clear();
                        }
                        if (colleagueCircleBeanListNew != null && colleagueCircleBeanListNew.size() > 0) {
                            colleagueCircleBeanList.addAll(colleagueCircleBeanListNew);
                        }
                        // Passes the whole accumulated list, not just the new page, to the view
                        // update.
                        setMyDynamiList(colleagueCircleBeanList);
                    } else {
                        if (!isPullRefresh && pageIndex > 1) {
                            pageIndex--;
                        }
                        ToastUtils.showShort(this.getContext(), event.msg);
                    }
                    break;
                case ConfigUrl.Status.onFinish:   // 请求结束
                    loadingViewStopAnimation();
                    break;
                default:
                    break;
            }
        } else if (event.type == RANDOM_FLAG + ConfigUrl.Type.deleteAll) {     // 删除动态,删除他人的动态
            switch (event.status) {
                case ConfigUrl.Status.onStart:   // 正在请求网络
                    break;
                case ConfigUrl.Status.onError:  // 请求网络失败
                    ToastUtils.showShort(this.getContext(), getResources().getString(R.string.error_network));
                    break;
                case ConfigUrl.Status.onSuccess: // 请求网络完成，且有返回值
                    ToastUtils.showShort(this.getContext(), event.msg);
                    if (event.success) {
                        //刷新上级的动态数据
                        PublishBeanEvent eventBean = new PublishBeanEvent();
                        eventBean.setType("delWorkcCircle");
                        eventBean.setFrom(2);
                        // The id is read before the row is removed, because the broadcast has to
                        // name the post that is being deleted.
                        eventBean.setId(colleagueCircleBeanList.get(deletePosition).getId());
                        EventBus.getDefault().post(eventBean);

                        // Removes the row confirmed in the delete dialog and redraws the whole
                        // list, since every position after it shifts.
                        colleagueCircleBeanList.remove(deletePosition);
                        colleagueCircleAdapter.notifyDataSetChanged();
                    }
                    break;
                case ConfigUrl.Status.onFinish:   // 请求结束
                    break;
                default:
                    break;
            }
        } else if (event.type == RANDOM_FLAG + ConfigUrl.Type.zan) {  //点赞，取消点赞
            switch (event.status) {
                case ConfigUrl.Status.onStart:   // 正在请求网络
                    loadingViewStartAnimation();
                    break;
                case ConfigUrl.Status.onError:  // 请求网络失败
                    loadingViewStopAnimation();
                    ToastUtils.showShort(this.getContext(), getResources().getString(R.string.error_network));
                    break;
                case ConfigUrl.Status.onSuccess: // 请求网络完成，且有返回值
                    loadingViewStopAnimation();
                    if (event.success) {
                        for (int i = 0; i < colleagueCircleBeanList.size(); i++) {
                            if (colleagueCircleBeanList.get(i).getId().equals(event.params.get("workcircleId"))) upVotePosition = i;
                        }
                        // The same zan request both likes and unlikes. The server's reply message
                        // tells which one happened: the like-succeeded text adds the user's like
                        // and the unlike-succeeded text removes it. Any other message changes
                        // nothing.
                        if (event.msg.equals("点赞成功")) {
                            refreshUpVodeData(upVotePosition);//点赞成功
                        } else if (event.msg.equals("取消点赞成功")) {//取消点赞成功
                            refreshCancelUpvoteData(upVotePosition);
                        }
                    }
                    break;
                case ConfigUrl.Status.onFinish:   // 请求结束
                    loadingViewStopAnimation();
                    break;
                default:
                    break;
            }
        } else if (event.type == RANDOM_FLAG + ConfigUrl.Type.saveWorkCircle) {  //保存评论
            switch (event.status) {
                case ConfigUrl.Status.onStart:   // 正在请求网络
                    loadingViewStartAnimation();
                    break;
                case ConfigUrl.Status.onError:  // 请求网络失败
                    loadingViewStopAnimation();
                    ToastUtils.showShort(this.getContext(), getResources().getString(R.string.error_network));
                    break;
                case ConfigUrl.Status.onSuccess: // 请求网络完成，且有返回值
                    loadingViewStopAnimation();
                    if (event.success) {
                        // The server returns the saved comment, and its id becomes the id of the
                        // comment built locally in refreshCommentData.
                        SingleCommentBean commentBean = JsonUtils.jsonToObjectForFastJson(event.body, SingleCommentBean.class);

                        if (window.isShowing()) {
                            // Passing false hides the keyboard without saving the text as a draft,
                            // because the comment has already been stored on the server.
                            closeInputSoft(false);
                            window.dismiss();

                        }

                        if (commentBean != null) {
                            refreshCommentData(commentBean.getId());
                        }

                        // Removes the stored draft only after the server accepts the comment. If
                        // the save fails, any earlier draft for this target stays stored.
                        clearCachJsonData();  //清除本地存储评论

                        // Posts a plain string event to EventBus for any subscriber that listens
                        // for new comments.
                        EventBus.getDefault().post("COMMENT_MESSAGE");
                    } else {
                        ToastUtils.showShort(this.getContext(), event.msg);
                    }
                    break;
                case ConfigUrl.Status.onFinish:   // 请求结束
                    loadingViewStopAnimation();
                    break;
                default:
                    break;
            }
        } else if (event.type == RANDOM_FLAG + ConfigUrl.Type.delWorkCircle) {
            switch (event.status) {
                case ConfigUrl.Status.onStart:   // 正在请求网络
                    loadingViewStartAnimation();
                    break;
                case ConfigUrl.Status.onError:  // 请求网络失败
                    loadingViewStopAnimation();
                    ToastUtils.showShort(this.getContext(), getResources().getString(R.string.error_network));
                    break;
                case ConfigUrl.Status.onSuccess: // 请求网络完成，且有返回值
                    loadingViewStopAnimation();
                    if (event.success) {
                        // Removes the comment locally after the server confirms the delete, so the
                        // list changes only on success.
                        refreshRemoveCommentData();  //移除评论
                    } else {
                        ToastUtils.showShort(this.getContext(), event.msg);
                    }
                    break;
                default:
                    break;
            }
        } else if (event.type == ConfigUrl.Type.findZan) {
            switch (event.status) {
                case ConfigUrl.Status.onStart:   // 正在请求网络
                    break;
                case ConfigUrl.Status.onError:  // 请求网络失败
                    ToastUtils.showShort(this.getContext(), getResources().getString(R.string.error_network));
                    break;
                case ConfigUrl.Status.onSuccess: // 请求网络完成，且有返回值
                    if (event.success) {
                        List<ColleagueCircleBean.LikeListBean> likeListBeans = JsonUtils.jsonToListForFastJson(event.body, ColleagueCircleBean.LikeListBean.class);
                        // The list is parsed first, but it is used only when the last
                        // PublishBeanEvent matched a post on this screen.
                        if (refreshPosition == -1) {
                            return;
                        }
                        ColleagueCircleBean colleagueCircleBean = colleagueCircleBeanList.get(refreshPosition); //同事圈点赞
                        colleagueCircleBean.setLikeList(likeListBeans);
                        // With refreshVoteStatus still at its initial -1, this branch always marks
                        // the post as not liked.
                        if (refreshVoteStatus == 1) {
                            colleagueCircleBean.setLikeFlag("1");
                        } else {
                            colleagueCircleBean.setLikeFlag("0");
                        }
                        colleagueCircleAdapter.notifyItemChanged(refreshPosition, colleagueCircleBean);
                    } else {
                        ToastUtils.showShort(this.getContext(), event.msg);
                    }
                    break;
            }
        } else if (event.type == ConfigUrl.Type.queryWorkCircle) {
            switch (event.status) {
                case ConfigUrl.Status.onStart:   // 正在请求网络
                    break;
                case ConfigUrl.Status.onError:  // 请求网络失败
                    ToastUtils.showShort(this.getContext(), getResources().getString(R.string.error_network));
                    break;
                case ConfigUrl.Status.onSuccess: // 请求网络完成，且有返回值
                    if (event.success) {
                        List<ColleagueCircleBean.WorkCircleCommentsListBean> workCircleCommentsListBeans = JsonUtils.jsonToListForFastJson(event.body, ColleagueCircleBean.WorkCircleCommentsListBean.class);
                        // Returns without applying the comments when no post here matched the last
                        // broadcast id.
                        if (refreshPosition == -1) {
                            return;
                        }
                        ColleagueCircleBean colleagueCircleBean = colleagueCircleBeanList.get(refreshPosition); //同事圈评论
                        colleagueCircleBean.setWorkCircleCommentsList(workCircleCommentsListBeans);
                        colleagueCircleAdapter.notifyItemChanged(refreshPosition, colleagueCircleBean);
                    } else {
                        ToastUtils.showShort(this.getContext(), event.msg);
                    }
                    break;
            }
        }
    }

    private void setMyDynamiList(List<ColleagueCircleBean> colleagueCircleBeanListNew) {
        // A non-empty list shows the rows and hides the no-data image. An empty list hides the
        // whole recycler, footer included, and shows the image.
        if (colleagueCircleBeanListNew.size() > 0) {
            iv_noData.setVisibility(View.GONE);
            my_follow_recyclerview.setVisibility(View.VISIBLE);
            colleagueCircleAdapter.addColleagueCircleBeanList(colleagueCircleBeanListNew);
        } else {
            iv_noData.setVisibility(View.VISIBLE);
            my_follow_recyclerview.setVisibility(View.GONE);
        }
    }

    /**
     * Runs at startup and again on every pull-to-refresh. Each run builds a new backing list and a
     * new adapter and registers all the item callbacks again, so a refresh starts from an empty
     * state.
     */
    private void initAdapter() {
        mSimpleFootView = new SimpleFooterView(getContext());
        my_follow_recyclerview.getSwipeRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.refresh_scheme));
        linearLayoutManager = new LinearLayoutManager(getContext());
        my_follow_recyclerview.getRecyclerView().setLayoutManager(linearLayoutManager);
        my_follow_recyclerview.setRefreshEnable(true);
        my_follow_recyclerview.setFooterView(mSimpleFootView);
        // Empties the old list before the field is replaced, so the previous adapter, which still
        // holds it, has no rows.
        if (colleagueCircleBeanList != null) {
            colleagueCircleBeanList.clear();
        }
        colleagueCircleBeanList = new ArrayList<>();
        colleagueCircleAdapter = new ColleagueCircleAdapter(getContext(), colleagueCircleBeanList);
        // Gives the adapter the delete-others permission, which initData has already computed.
        colleagueCircleAdapter.setColleaguePermission(hasDelPermission);
        my_follow_recyclerview.setAdapter(colleagueCircleAdapter);
        my_follow_recyclerview.setOnLoadListener(new SwipeRecyclerView.OnLoadListener() {
            @Override
            public void onRefresh() {
                LogUtils.printE(TAG, "onRefresh", "刷新最新同事圈");
                // Sets isPullRefresh first, so the success branch clears the list and the failure
                // branch leaves pageIndex alone.
                isPullRefresh = true;
                pageIndex = 1;
                initAdapter();
                // Closes the swipe spinner at once. isFirst then lets the request's onStart show
                // the loading overlay in its place.
                my_follow_recyclerview.setRefreshing(false);
                isFirst = true;
                getMyFollowList(1, pageSize);
                if (colleagueCircleAdapter != null) {
                    colleagueCircleAdapter.resetTextState();
                }
            }

            @Override
            public void onLoadMore() {
                LogUtils.printE(TAG, "onLoadMore", "加载更多同事圈");
                // Marks a load-more, so the next response appends its page and a failure rolls
                // pageIndex back.
                isPullRefresh = false;
                pageIndex++;
                getMyFollowList(pageIndex, pageSize);
            }
        });

        //查看更多附件展开
        colleagueCircleAdapter.setOnShowPublishImageListener(new ColleagueCircleAdapter.OnShowPublishImageListener() {
            @Override
            public void showImage(int position, List<ColleagueCircleBean.WorkCircleFilesListBean> publishImageList, RecyclerView rv_image) {
                // Collects the file URLs of the post's attachments in order. The tapped index from
                // the image adapter then points into the same list.
                List<String> imagePathList = new ArrayList<>();
                for (int i = 0; i < publishImageList.size(); i++) {
                    imagePathList.add(publishImageList.get(i).getFileUrl());
                }
                ColleagueCircleImageAdapter imageAdapter = new ColleagueCircleImageAdapter(getContext(), imagePathList);
                final RecycleViewManager manager = new RecycleViewManager();
                manager.setAutoMeasureEnabled(true);
                rv_image.setLayoutManager(manager);
                rv_image.setAdapter(imageAdapter);

                imageAdapter.setOnShowImageListener(new ColleagueCircleImageAdapter.OnShowImageListener() {
                    @Override
                    public void showImage(List<String> imageList, int position) {
                        // Opens the viewer with every image URL of the post and starts at the one
                        // that was tapped.
                        PhotoViewActivity.start(getActivity(), (ArrayList<String>) imagePathList, position);
                    }
                });
            }
        });

        //播放视频
        colleagueCircleAdapter.setOnPlayVideoListener(new ColleagueCircleAdapter.OnPlayVideoListener() {
            @Override
            public void playVideo(String videoUrl) {
                // One intent is reused for every video. Its videoUrl extra is overwritten before
                // each start, so no earlier URL carries over.
                if (intent == null) {
                    intent = new Intent();
                }
                intent.putExtra("videoUrl", videoUrl);
                intent.setClass(getContext(), VideoPlayActivity.class);
                startActivity(intent);
            }
        });

        //点赞
        colleagueCircleAdapter.setOnUpVoteClickListener(new ColleagueCircleAdapter.OnUpVoteClickListener() {
            @Override
            public void upVote(int position, ImageView iv_vote, TextView tv_vote, LinearLayout ll_vote) {
                // The 605 response finds its post again by the workcircleId it was sent with.
                upVotePosition = position;
                HashMap map = new HashMap();
                // Sends the post id and the current user. The server decides whether this toggles
                // the like on or off.
                map.put("workcircleId", colleagueCircleBeanList.get(position).getId());
                map.put("userId", JJApp.getInstance().getPersonaInfoBean().getId());
                OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.zan + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), getContext(), map, RANDOM_FLAG + ConfigUrl.Type.zan);
            }
        });

        //删除动态
        colleagueCircleAdapter.setOnDeleteItemListener(new ColleagueCircleAdapter.OnDeleteItemListener() {
            @Override
            public void delete(int position) {
                // The position is stored before the dialog is shown, because the response handler
                // removes the row at deletePosition when the server confirms.
                deletePosition = position;
                new AlertDialog.Builder(getContext())
                        .setMessage("确定要删除该条朋友圈吗?")//设置显示的内容
                        .setPositiveButton("确定", new
                                DialogInterface.OnClickListener() {//添加确定按钮
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        //确定按钮的响应事件
                                        HashMap map = new HashMap();
                                        // The post id is sent under the key ids, here a single id.
                                        map.put("ids", colleagueCircleBeanList.get(position).getId());
                                        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.deleteAll + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), getContext(), map, RANDOM_FLAG + ConfigUrl.Type.deleteAll);

                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //响应事件
                        dialog.cancel();
                    }
                }).create().show();
            }
        });

        //评论列表
        colleagueCircleAdapter.setOnCommentListener(new ColleagueCircleAdapter.OnCommentListener() {
            @Override
            public void showComment(int position, RecyclerView rv_comment) {
                // Called each time a post's comments are bound. A new comment adapter is made for
                // that post's list, and the field keeps only the most recently bound one.
                List<ColleagueCircleBean.WorkCircleCommentsListBean> commentsList = colleagueCircleBeanList.get(position).getWorkCircleCommentsList();
                rv_comment.setLayoutManager(new LinearLayoutManager(getContext()));
                colleagueCircleCommentAdapter = new ColleagueCircleCommentAdapter(getContext(), commentsList);
                rv_comment.setAdapter(colleagueCircleCommentAdapter);
                colleagueCircleCommentAdapter.setOnReplayCommentListener(new ColleagueCircleCommentAdapter.OnReplayCommentListener() {
                    @Override
                    public void replayComment(int cPosition) {
                        // Records the post, the comment's post id, the comment author as reply
                        // target and the author's name for the hint, then opens the input box in
                        // reply mode.
                        commentPosition = position;
                        workCircleCommentsList = colleagueCircleBeanList.get(position).getWorkCircleCommentsList();
                        replayOther = true; //回复评论
                        replayCommentWorkCircleId = workCircleCommentsList.get(cPosition).getWorkcircleId();
                        replyUserId = workCircleCommentsList.get(cPosition).getCreateById();
                        replayUserName = workCircleCommentsList.get(cPosition).getCreateByName();
                        showSoftInput();
                    }
                });
                colleagueCircleCommentAdapter.setOnCommentLongPressListener(new ColleagueCircleCommentAdapter.OnCommentLongPressListener() {
                    @Override
                    public void onCommitlongPress(int cPosition, View view, String content) {
                        workCircleCommentsList = colleagueCircleBeanList.get(position).getWorkCircleCommentsList();
                        commentPosition = position;
                        // The id is saved in a field for the delete response handler and copied
                        // into a local variable for the request.
                        deleteCommentWorkCircleId = workCircleCommentsList.get(cPosition).getId();
                        String commentId = workCircleCommentsList.get(cPosition).getId();
                        boolean isOwnComment = workCircleCommentsList.get(cPosition).getCreateById().equals(JJApp.getInstance().getPersonaInfoBean().getId());
                        // The delete entry appears for the user's own comments, and for anyone's
                        // comments when the delete-others permission is held. Copy is always
                        // offered.
                        boolean isShowDelete = isOwnComment || hasDelPermission;//如果是自己的评论可删除，或者拥有删除他人评论权限可删除
                        PopupMenu popupMenu = new PopupMenu(context, view);
                        popupMenu.getMenuInflater().inflate(R.menu.comment_menu, popupMenu.getMenu());//获取布局文件
                        popupMenu.getMenu().findItem(R.id.delete_comment).setVisible(isShowDelete);
                        popupMenu.show();
                        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem menuItem) {
                                if (R.id.copy_comment == menuItem.getItemId()) {
                                    // Empty text is not put on the clipboard.
                                    if (!TextUtils.isEmpty(content)) {
                                        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                        cmb.setPrimaryClip(ClipData.newPlainText(null, content));
                                    }
                                } else if (R.id.delete_comment == menuItem.getItemId()) {
                                    new AlertDialog.Builder(getContext())
                                            .setMessage("确定要删除该评论吗?")//设置显示的内容
                                            .setPositiveButton("删除", new
                                                    DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            //确定按钮的响应事件
                                                            HashMap map = new HashMap();
                                                            // The confirm button sends only the comment id. The
                                                            // list changes later, in the delWorkCircle success
                                                            // branch.
                                                            map.put("commentId", commentId);
                                                            OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.delWorkCircle + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), getContext(), map, RANDOM_FLAG + ConfigUrl.Type.delWorkCircle);
                                                            dialog.dismiss();
                                                        }
                                                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            //响应事件
                                            dialog.cancel();
                                        }
                                    }).create().show();
                                }
                                return true;
                            }
                        });
                        popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() { //关闭事件
                            @Override
                            public void onDismiss(PopupMenu menu) {

                            }
                        });
                    }
                });

                colleagueCircleCommentAdapter.setOnDeleteCommentListener(new ColleagueCircleCommentAdapter.OnDeleteCommentListener() {
                    @Override
                    public void deleteComment(int cPosition) {
                        // Same permission rule as the long-press menu. When neither condition
                        // holds, the tap does nothing and shows no dialog.
                        workCircleCommentsList = colleagueCircleBeanList.get(position).getWorkCircleCommentsList();
                        commentPosition = position;
                        deleteCommentWorkCircleId = workCircleCommentsList.get(cPosition).getId();
                        String commentId = workCircleCommentsList.get(cPosition).getId();
                        boolean isOwnComment = workCircleCommentsList.get(cPosition).getCreateById().equals(JJApp.getInstance().getPersonaInfoBean().getId());
                        //如果是自己的评论可删除，或者拥有删除他人评论权限可删除
                        if (isOwnComment || hasDelPermission) {
                            new AlertDialog.Builder(getContext())
                                    .setMessage("确定要删除该评论吗?")//设置显示的内容
                                    .setPositiveButton("删除", new
                                            DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    //确定按钮的响应事件
                                                    HashMap map = new HashMap();
                                                    map.put("commentId", commentId);
                                                    OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.delWorkCircle + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), getContext(), map, RANDOM_FLAG + ConfigUrl.Type.delWorkCircle);
                                                    dialog.dismiss();
                                                }
                                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //响应事件
                                    dialog.cancel();
                                }
                            }).create().show();
                        }
                    }
                });
            }
        });

        colleagueCircleAdapter.setOnSendCommentListener(new ColleagueCircleAdapter.OnSendCommentListener() {
            @Override
            public void sendComment(int position) {
                // A top-level comment on the post: reply mode is off and the reply target is
                // reset, so the previous reply target carries over neither into this comment nor
                // into its draft key.
                commentPosition = position;
                replayOther = false;
                replayCommentWorkCircleId = colleagueCircleBeanList.get(position).getId();
                replyUserId = "";
                showSoftInput();
            }
        });

        colleagueCircleAdapter.setOnLookMoreListener(new ColleagueCircleAdapter.OnLookMoreListener() {
            @Override
            public void lookMore(int position) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The whole post object is passed to the detail screen as a Serializable extra.
                bundle.putSerializable("colleagueCircleBean", colleagueCircleBeanList.get(position));
                intent.putExtras(bundle);
                intent.setClass(getContext(), LookMoreActivity.class);
                startActivity(intent);
            }
        });
        colleagueCircleAdapter.setOnCopyListener(new ColleagueCircleAdapter.OnCopyListener() {
            @Override
            public void copyText(final String text, View view) {
                LogUtils.printE("fff", "tete", "copy");
                // Uses the same menu as comments, with delete hidden, so only copy is offered for
                // post text.
                PopupMenu popupMenu = new PopupMenu(context, view);
                popupMenu.getMenuInflater().inflate(R.menu.comment_menu, popupMenu.getMenu());//获取布局文件
                popupMenu.getMenu().findItem(R.id.delete_comment).setVisible(false);
                popupMenu.show();
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        if (R.id.copy_comment == menuItem.getItemId()) {
                            if (!TextUtils.isEmpty(text)) {
                                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                cmb.setPrimaryClip(ClipData.newPlainText(null, text));
                            }
                        }
                        return true;
                    }
                });
                popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() { //关闭事件
                    @Override
                    public void onDismiss(PopupMenu menu) {

                    }
                });
            }
        });
    }

    private void permisionColleageManage() {
        // Reads the permission list saved in preferences. Missing or unparsable JSON makes the
        // parser return null, and the method stops before changing hasDelPermission.
        String permisionJson = SPUtils.getInstance().getString("permisionJson", "");
        List<PermisionsBean> permisionList = JsonUtils.jsonToListForFastJson(permisionJson, PermisionsBean.class);
        if (permisionList == null) return;
        for (int i = 0; i < permisionList.size(); i++) {
            PermisionsBean permis = permisionList.get(i);
            // Looks for the entry that matches both the menu id and the function id, and then for
            // the operation id inside it. The first match sets the flag and returns.
            if (permis != null && permis.getMenuId().trim().equals("107")) {  //107:同事圈
                if (permis.getFunctionId().trim().equals("60")) {  //同事圈权限
                    List<PermisionsBean.MenuOprBean> menuOpr = permis.getMenuOpr();
                    if (menuOpr != null) {
                        for (int j = 0; j < menuOpr.size(); j++) {
                            PermisionsBean.MenuOprBean bean = menuOpr.get(j);
                            if (bean != null && bean.getId().equals("132")) {  //132:删除他人帖子和单条评论
                                LogUtils.printE("permission", "permission_同事圈", "存在删除他人帖子和单条评论的权限");
                                hasDelPermission = true;
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when no matching operation was found in the parsed list.
        hasDelPermission = false;
    }


    /**
     * Adds the current user's like to the post. The like list may be null, so a new empty list
     * takes its place. If an entry for this user with status 1 already exists, nothing changes and
     * nothing is broadcast. For example, a list holding only user A's like becomes A plus the
     * current user, and the flag becomes "1".
     */
    private void refreshUpVodeData(int position) {
        upVoteList = colleagueCircleBeanList.get(position).getLikeList();
        if (upVoteList == null) {
            upVoteList = new ArrayList<>();
        }
        boolean hasUpVote = false;
        for (ColleagueCircleBean.LikeListBean bean : upVoteList) {
            if (bean.getUserId().equals(JJApp.getInstance().getPersonaInfoBean().getId()) && bean.getStatus() == 1) {
                hasUpVote = true;
            }
        }
        if (!hasUpVote) {
            ColleagueCircleBean.LikeListBean bean = new ColleagueCircleBean.LikeListBean();
            bean.setUserId(JJApp.getInstance().getPersonaInfoBean().getId());
            bean.setUserName(JJApp.getInstance().getPersonaInfoBean().getName());
            bean.setStatus(1);

            upVoteList.add(bean);

            ColleagueCircleBean colleagueCircleBean = colleagueCircleBeanList.get(position);
            colleagueCircleBean.setLikeList(upVoteList);
            colleagueCircleBean.setLikeFlag("1");
            // Redraws only this row and passes the bean as the payload.
            colleagueCircleAdapter.notifyItemChanged(position, colleagueCircleBean);

            //通知更新数据
            PublishBeanEvent eventBean = new PublishBeanEvent();
            eventBean.setType("refreshUpVote");
            eventBean.setId(colleagueCircleBean.getId());
            eventBean.setStatus(1);
            // Marked as from 2 so this fragment's own PublishBeanEvent handler ignores the echo,
            // while other screens update the same post.
            eventBean.setFrom(2);
            eventBean.setLikeListBeans(upVoteList);
            EventBus.getDefault().post(eventBean);
        }
    }

    /**
     * Removes every like entry by the current user, whatever its status. A null or empty list is
     * left as it is. The flag is set to "0" and the change is broadcast either way.
     */
    private void refreshCancelUpvoteData(int position) {
        upVoteList = colleagueCircleBeanList.get(position).getLikeList();
        if (upVoteList != null && upVoteList.size() > 0) {
            for (Iterator<ColleagueCircleBean.LikeListBean> iterator = upVoteList.iterator(); iterator.hasNext(); ) {
                ColleagueCircleBean.LikeListBean bean = iterator.next();
                if (bean.getUserId().equals(JJApp.getInstance().getPersonaInfoBean().getId())) {
                    iterator.remove();
                }
            }
        }

        ColleagueCircleBean colleagueCircleBean = colleagueCircleBeanList.get(position);
        colleagueCircleBean.setLikeList(upVoteList);
        colleagueCircleBean.setLikeFlag("0");
        colleagueCircleAdapter.notifyItemChanged(position, colleagueCircleBean);

        //通知更新数据
        PublishBeanEvent eventBean = new PublishBeanEvent();
        eventBean.setType("refreshUpVote");
        eventBean.setId(colleagueCircleBean.getId());
        eventBean.setStatus(0);
        eventBean.setFrom(2);
        eventBean.setLikeListBeans(upVoteList);
        EventBus.getDefault().post(eventBean);
    }

    /**
     * The argument becomes the new comment's id. The comment is added to the post at
     * commentPosition, using the text captured at submit time. A post with no comment list gets a
     * new one.
     */
    private void refreshCommentData(String workcircleId) {
        ColleagueCircleBean colleagueCircleBean = colleagueCircleBeanList.get(commentPosition);
        if (colleagueCircleBean.getWorkCircleCommentsList() == null) {
            workCircleCommentsList = new ArrayList<>();
        } else {
            workCircleCommentsList = colleagueCircleBean.getWorkCircleCommentsList();
        }
        ColleagueCircleBean.WorkCircleCommentsListBean workCircleCommentsListBean = new ColleagueCircleBean.WorkCircleCommentsListBean();
        workCircleCommentsListBean.setWorkcircleId(colleagueCircleBean.getId());
        workCircleCommentsListBean.setContent(commentContent);
        workCircleCommentsListBean.setId(workcircleId);
        workCircleCommentsListBean.setCreateById(JJApp.getInstance().getPersonaInfoBean().getId());
        workCircleCommentsListBean.setCreateByName(JJApp.getInstance().getPersonaInfoBean().getName());
        // Reply fields are set only in reply mode, so a top-level comment carries no reply target.
        if (replayOther) {
            workCircleCommentsListBean.setReplyUserId(replyUserId);
            workCircleCommentsListBean.setReplyuserName(replayUserName);
        }
        workCircleCommentsList.add(workCircleCommentsListBean);
        colleagueCircleBean.setWorkCircleCommentsList(workCircleCommentsList);
        colleagueCircleAdapter.notifyItemChanged(commentPosition, colleagueCircleBean);

        //通知更新数据
        PublishBeanEvent eventBean = new PublishBeanEvent();
        // Broadcasts the post's full comment list, so other screens replace their copy instead of
        // merging.
        eventBean.setType("refreshCommend");
        eventBean.setFrom(2);
        eventBean.setId(colleagueCircleBean.getId());
        eventBean.setCommentsListBeans(workCircleCommentsList);
        EventBus.getDefault().post(eventBean);
    }

    private void refreshRemoveCommentData() {
        // Works on the live comment list of the post at commentPosition, removing the comment
        // whose id matches the one chosen for deletion. A null or empty list is passed through
        // unchanged.
        List<ColleagueCircleBean.WorkCircleCommentsListBean> workCircleCommentsList = colleagueCircleBeanList.get(commentPosition).getWorkCircleCommentsList();
        if (workCircleCommentsList != null && workCircleCommentsList.size() > 0) {
            for (int i = 0; i < workCircleCommentsList.size(); i++) {
                if (workCircleCommentsList.get(i).getId().equals(deleteCommentWorkCircleId)) {
                    workCircleCommentsList.remove(i);
                }
            }
        }

        ColleagueCircleBean colleagueCircleBean = colleagueCircleBeanList.get(commentPosition);
        colleagueCircleBean.setWorkCircleCommentsList(workCircleCommentsList);
        colleagueCircleAdapter.notifyItemChanged(commentPosition, colleagueCircleBean);

        //通知更新数据
        PublishBeanEvent eventBean = new PublishBeanEvent();
        eventBean.setType("refreshCommend");
        eventBean.setFrom(2);
        eventBean.setId(colleagueCircleBean.getId());
        eventBean.setCommentsListBeans(workCircleCommentsList);
        EventBus.getDefault().post(eventBean);
    }

    private void showSoftInput() {
        showPopupWindowFromView();
    }


    /**
     * Posting the request with a zero delay runs it after the current message, once the popup
     * window has been attached, so the keyboard has a focused window to open against.
     */
    private void showSoft(final EditText edittext) {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) edittext.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(edittext, 0);
            }

        }, 0);// 设置时间，频现时间瞬间体验更连贯

    }

    /**
     * Builds and shows the bottom input box for the current comment or reply target. Emoji are
     * blocked through an input filter, and a saved draft is restored when one matches the post id,
     * the reply target and the user's mobile number.
     */
    private void showPopupWindowFromView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_comment_window, null);
        et_commentContents = view.findViewById(R.id.et_commentContents);
        TextView tv_commentHint = view.findViewById(R.id.tv_commentHint);
        TextView tv_commentSubmit = view.findViewById(R.id.tv_commentSubmit);
        EmojiFilter emojiFilter = new EmojiFilter();
        InputFilter[] filters = {emojiFilter};
        et_commentContents.setFilters(filters);

        String commentJson = SPUtils.getInstance().getString("key_comment_message", "");
        List<CommentSaveBean> commentList = new ArrayList<>();
        if (!TextUtils.isEmpty(commentJson)) {  //本地存储评论缓存数据
            commentList = JsonUtils.jsonToListForFastJson(commentJson, CommentSaveBean.class);
            for (int i = 0; i < commentList.size(); i++) {
                CommentSaveBean bean = commentList.get(i);
                String beanReplayUserId = bean.getReplyUserId();
                // When several stored drafts match, each match overwrites the text, so the last
                // one wins.
                if (bean.getReplayCommentWorkCircleId().equals(replayCommentWorkCircleId)
                        && replyUserId.equals(beanReplayUserId)
                        && bean.getPhoneNumber().trim().equals(JJApp.getInstance().getPersonaInfoBean().getMobile().trim())) {
                    et_commentContents.setText(bean.getCommentContents());
                }
            }
        }

        // The last argument makes the popup focusable, which the EditText needs in order to take
        // keyboard input.
        window = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        //设置点击外部不消失
        window.setOutsideTouchable(false);
        window.setTouchInterceptor(new View.OnTouchListener() {
            //拦截点击事件，当点击软键盘其他区域时 ，将软键盘隐藏
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches outside the content are caught either as ACTION_OUTSIDE or as
                // coordinates beyond the content bounds. For example, with content 1080 by 300, a
                // touch at y = -20 or y = 300 counts as outside. Either case saves the draft and
                // closes the box.
                int x = (int) event.getX();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    if (window.isShowing()) {
                        closeInputSoft(true);
                        window.dismiss();
                    }
                } else if (x < 0 || x >= window.getContentView().getWidth() ||
                        y < 0 || y >= window.getContentView().getHeight()){
                    if (window.isShowing()) {
                        closeInputSoft(true);
                        window.dismiss();
                    }
                }
                // Returns false so the popup still receives and handles the touch normally.
                return false;
            }
        });
        if (replayOther) {
            tv_commentHint.setText("回复 @" + replayUserName + "：");
        } else {
            tv_commentHint.setText("评论：");
        }
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        tv_commentSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed and kept in a field, because refreshCommentData builds the
                // local comment from it after the server replies.
                commentContent = et_commentContents.getText().toString().trim();
                if (TextUtils.isEmpty(commentContent)) {
                    ToastUtils.showShort(getContext(), "评论为空");
                    return;
                }
                // The box closes before the request is sent. Passing false means the text is not
                // saved as a draft here.
                if (window.isShowing()) {
                    closeInputSoft(false);
                    window.dismiss();
                }

                HashMap map = new HashMap();
                map.put("workcircleId", replayCommentWorkCircleId);
                map.put("content", commentContent);
                map.put("userId", JJApp.getInstance().getPersonaInfoBean().getId());
                // Sent for top-level comments too, with whatever value sendComment left in the
                // field.
                map.put("replyUserId", replyUserId);
                OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.saveWorkCircle + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), getContext(), map, RANDOM_FLAG + ConfigUrl.Type.saveWorkCircle);
            }
        });

        window.setBackgroundDrawable(new BitmapDrawable());
        // Anchors the box to the bottom of the activity window.
        window.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        showSoft(et_commentContents);
    }

    /**
     * Hides the keyboard for the input box. When needCache is true it saves the trimmed text as a
     * draft: a draft with the same post id, reply target and mobile number is updated in place,
     * even with empty text, and written back. Otherwise a new draft is appended only when the text
     * is not empty.
     */
    public void closeInputSoft(boolean needCache) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_commentContents.getWindowToken(), 0);
        if (needCache) {  //需要缓存再次显示输入框
            String commentJson = SPUtils.getInstance().getString("key_comment_message", "");
            List<CommentSaveBean> commentList = new ArrayList<>();
            // When no draft has been stored yet, the parsing step is skipped and the new draft
            // starts a fresh list.
            if (!TextUtils.isEmpty(commentJson)) {
                commentList = JsonUtils.jsonToListForFastJson(commentJson, CommentSaveBean.class);
                for (int i = 0; i < commentList.size(); i++) {
                    CommentSaveBean bean = commentList.get(i);
                    String beanReplayUserId = bean.getReplyUserId();
                    if (bean.getReplayCommentWorkCircleId().equals(replayCommentWorkCircleId)
                            && replyUserId.equals(beanReplayUserId)
                            && bean.getPhoneNumber().trim().equals(JJApp.getInstance().getPersonaInfoBean().getMobile().trim())) {
                        bean.setCommentContents(et_commentContents.getText().toString().trim());
                        bean.setReplayCommentWorkCircleId(replayCommentWorkCircleId);
                        bean.setReplyUserId(replyUserId);
                        bean.setPhoneNumber(JJApp.getInstance().getPersonaInfoBean().getMobile());
                        String mmj = GsonUtils.parseCommentListToJson(commentList);
                        SPUtils.getInstance().putString("key_comment_message", mmj);
                        return;
                    }
                }
                CommentSaveBean bean = new CommentSaveBean();
                if (!TextUtils.isEmpty(et_commentContents.getText().toString().trim())) {
                    bean.setCommentContents(et_commentContents.getText().toString().trim());
                    bean.setReplayCommentWorkCircleId(replayCommentWorkCircleId);
                    bean.setReplyUserId(replyUserId);
                    bean.setPhoneNumber(JJApp.getInstance().getPersonaInfoBean().getMobile());
                    commentList.add(bean);
                    String mmj = GsonUtils.parseCommentListToJson(commentList);
                    SPUtils.getInstance().putString("key_comment_message", mmj);
                }
            } else {
                CommentSaveBean bean = new CommentSaveBean();
                if (!TextUtils.isEmpty(et_commentContents.getText().toString().trim())) {
                    bean.setCommentContents(et_commentContents.getText().toString().trim());
                    bean.setReplayCommentWorkCircleId(replayCommentWorkCircleId);
                    bean.setReplyUserId(replyUserId);
                    bean.setPhoneNumber(JJApp.getInstance().getPersonaInfoBean().getMobile());
                    commentList.add(bean);
                    String mmj = GsonUtils.parseCommentListToJson(commentList);
                    SPUtils.getInstance().putString("key_comment_message", mmj);
                }
            }
        }

    }

    /**
     * Applies changes made on other screens to a post with the same id. Events marked as from 2
     * come from this fragment's own broadcasts and are dropped, so an update does not loop back.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(PublishBeanEvent event) {
        if (event.getFrom() == 2) {
            return;
        }
        if (event.getType().trim().equals("refreshCommend")||event.getType().trim().equals("refreshUpVote")||event.getType().trim().equals("delWorkcCircle")) {
            if (colleagueCircleBeanList == null) {
                return;
            }
            String id = event.getId();
            int positionPublic = -1;
            // Takes the first post whose id matches. The result, including -1, is saved in
            // refreshPosition, so later findZan and queryWorkCircle responses land on this row or
            // are dropped.
            for (int i = 0; i < colleagueCircleBeanList.size(); i++) {
                if (id.equals(colleagueCircleBeanList.get(i).getId())) {
                    positionPublic = i;
                    break;
                }
            }

            refreshPosition = positionPublic;

            if (positionPublic == -1) {
                return;
            }

            if (event.getType().trim().equals("refreshCommend")) {  //刷新评论列表
                ColleagueCircleBean colleagueCircleBean = colleagueCircleBeanList.get(positionPublic);
                // Replaces the post's comment list with the one carried by the event and redraws
                // only that row.
                colleagueCircleBean.setWorkCircleCommentsList(event.getCommentsListBeans());
                colleagueCircleAdapter.notifyItemChanged(positionPublic, colleagueCircleBean);
            } else if (event.getType().trim().equals("refreshUpVote")) {  //刷新点赞列表

                ColleagueCircleBean colleagueCircleBean = colleagueCircleBeanList.get(positionPublic);
                colleagueCircleBean.setLikeList(event.getLikeListBeans());
                if (event.getStatus() == 1) {
                    colleagueCircleBean.setLikeFlag("1");
                } else {
                    colleagueCircleBean.setLikeFlag("0");
                }
                colleagueCircleAdapter.notifyItemChanged(positionPublic, colleagueCircleBean);
            } else if (event.getType().trim().equals("delWorkcCircle")) {  //删除同事圈
                // A post deleted on another screen is removed here, and the whole list is redrawn
                // because the positions after it shift.
                colleagueCircleBeanList.remove(positionPublic);
                colleagueCircleAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Removes the first stored draft that matches the current post id, reply target and mobile
     * number, writes the list back and stops. When nothing matches, the stored data is left as it
     * was.
     */
    private void clearCachJsonData() {  //清除本地缓存的评论
        String commentJson = SPUtils.getInstance().getString("key_comment_message", "");
        if (!TextUtils.isEmpty(commentJson)) {  //本地存储评论缓存数据
            List<CommentSaveBean> commentList = JsonUtils.jsonToListForFastJson(commentJson, CommentSaveBean.class);
            for (int i = 0; i < commentList.size(); i++) {
                CommentSaveBean bean = commentList.get(i);
                String beanReplayUserId = bean.getReplyUserId();
                if (bean.getReplayCommentWorkCircleId().equals(replayCommentWorkCircleId)
                        && replyUserId.equals(beanReplayUserId)
                        && bean.getPhoneNumber().trim().equals(JJApp.getInstance().getPersonaInfoBean().getMobile().trim())) {
                    commentList.remove(i);
                    String mmj = GsonUtils.parseCommentListToJson(commentList);
                    SPUtils.getInstance().putString("key_comment_message", mmj);
                    return;
                }
            }
        }
    }

}

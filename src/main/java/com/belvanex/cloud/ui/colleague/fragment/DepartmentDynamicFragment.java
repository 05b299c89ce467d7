/*
 * Shows a paged, pull-to-refresh feed of colleague-circle posts for the current user and handles
 * liking, commenting, replying, copying and deleting on it. Each network call goes through
 * OkGoManager with a request type offset by RANDOM_FLAG, and the results come back on the main
 * thread to onResponseEvent(ResponseEvent), which branches on that type and then on the request
 * status. Every change is applied in place to colleagueCircleBeanList, redrawn through the
 * adapter, and re-posted as a PublishBeanEvent with from set to 3 so that other subscribers can
 * mirror it; incoming PublishBeanEvents are matched to rows by post id. Several handlers share
 * position and id fields (upVotePosition, deletePosition, commentPosition,
 * replayCommentWorkCircleId, replyUserId), so each user action must set them before its response
 * arrives. Unsent comment text is kept as a JSON list through SPUtils under key_comment_message,
 * keyed by post id, reply target and the user's mobile number.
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
 * 部门同事圈
 */
public class DepartmentDynamicFragment extends BaseFragment {
    /**
     * Bound list view that holds the posts. getDepartmentDynamic checks it for null before the
     * first request, and the response handlers use it to stop the refresh and load-more
     * indicators.
     */
    @BindView(R.id.my_department_dynamic_recyclerview)
    SwipeRecyclerView my_department_dynamic_recyclerview;
    @BindView(R.id.iv_noData)
    ImageView iv_noData;
    /**
     * Footer shown by the list while loading more; initAdapter creates a new one on every call,
     * including each pull-to-refresh.
     */
    private SimpleFooterView mSimpleFootView;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Random value in 0..9999 that is added to every request type this fragment sends, so
     * responses can be told apart from those of other screens on the same EventBus. For example,
     * with a flag of 4321 the list response is the event whose type equals 4321 plus
     * ConfigUrl.Type.getSimpleFriendList. The findZan and queryWorkCircle branches compare against
     * the plain type without this offset.
     */
    private int RANDOM_FLAG;
    /**
     * True after a pull-to-refresh and false after a load-more. A successful response clears the
     * list only when it is true, and a failed one rolls pageIndex back only when it is false.
     */
    private boolean isPullRefresh;//判断是下拉刷新还是加载更多
    /**
     * 1-based page number. onLoadMore increments it before sending, and a failure decrements it
     * again, so the next load-more asks for the same page.
     */
    private int pageIndex; // 页码
    /**
     * Number of posts requested per page.
     */
    private int pageSize = 5;//默认五条数据
    /**
     * Timestamp taken when page 1 is requested and sent as currentDate with that page and every
     * later one, so all pages of one listing share the same cut-off time.
     */
    private String sysTime;

    /**
     * Backing list shared with the adapter; initAdapter creates it. All position fields below are
     * indices into it, so they stay valid only until the list is rebuilt or an item is removed.
     */
    private List<ColleagueCircleBean> colleagueCircleBeanList;
    /**
     * Adapter for the post rows; it is replaced on every call to initAdapter, and row updates go
     * through notifyItemChanged with the changed bean as payload.
     */
    private ColleagueCircleAdapter colleagueCircleAdapter;
    //点赞信息===
    private List<ColleagueCircleBean.LikeListBean> upVoteList;
    /**
     * Index of the post being liked. The tap sets it, and a successful zan response recomputes it
     * from the response's workcircleId.
     */
    private int upVotePosition;
    /**
     * Intent reused for every video play; each play overwrites its videoUrl extra before starting
     * VideoPlayActivity.
     */
    private Intent intent;
    //删除动态和删除评论===
    private int deletePosition;
    /**
     * Id of the comment chosen for deletion; refreshRemoveCommentData removes every comment with
     * this id once the server confirms.
     */
    private String deleteCommentWorkCircleId;//删除评论id
    //添加评论====
    private boolean replayOther = false;
    /**
     * Holds only the comment adapter most recently bound by showComment; each post row gets its
     * own instance.
     */
    private ColleagueCircleCommentAdapter colleagueCircleCommentAdapter;
    /**
     * Comment list of the post last touched through a reply, long-press, delete or
     * refreshCommentData call.
     */
    private List<ColleagueCircleBean.WorkCircleCommentsListBean> workCircleCommentsList;
    /**
     * Post id sent as workcircleId when saving a comment; together with replyUserId and the user's
     * mobile number it is also the key for comment drafts.
     */
    private String replayCommentWorkCircleId;
    /**
     * Index of the post a comment is being added to or removed from; it is read when the save or
     * delete response arrives.
     */
    private int commentPosition;
    /**
     * User id of the reply target, or an empty string for a top-level comment. It is never null
     * after a comment action, because the draft lookups call equals on it.
     */
    private String replyUserId;
    /**
     * Display name of the reply target, shown in the popup tip and stored on the local comment
     * when replayOther is true.
     */
    private String replayUserName;
    /**
     * Trimmed comment text captured on send. It is reused when the server confirms, to build the
     * local comment without fetching the list again.
     */
    private String commentContent;
    /**
     * 底部弹出的Popup
     */
    PopupWindow window;
    /**
     * Input field of the current popup. It is re-pointed each time the popup is built, and
     * closeInputSoft reads its text for drafts.
     */
    EditText et_commentContents;
    //同事圈权限判断
    private boolean hasDelPermission;

    /**
     * Lets only the first onStart of a fresh load show the loading animation, so load-more pages
     * run without it.
     */
    private boolean isFirst = true;
    private final static String TAG = "DepartmentDynamicFragment";
    //刷新position
    private int refreshPosition = - 1;
    //点赞请求刷新
    private int refreshVoteStatus = - 1;//0取消点赞，1点赞
    /**
     * The permission check has to run before initAdapter so that hasDelPermission is set when it
     * is passed to the adapter, and RANDOM_FLAG has to be drawn before any request uses it.
     * Without company info no adapter is built and nothing is fetched.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarColor(getActivity(), R.color.colorBackGround);
        permisionColleageManage();
        RANDOM_FLAG = new Random().nextInt(10000);
        if (JJApp.getInstance().getCompanyMessageBean() != null) {
            initAdapter();
            getDepartmentDynamic();
        } else {
            ToastUtils.showShort(getActivity(), "暂无公司信息");
        }
    }

    /**
     * @describe:获取个人同事圈列表
     */
    private void getDepartmentDynamic() {
        // The request reads the user id from the personal info, so both the bound view and that
        // info must be present; otherwise nothing is loaded.
        if (my_department_dynamic_recyclerview != null && JJApp.getInstance().getPersonaInfoBean() != null) {
            isFirst = true;
            pageIndex = 1;
            // The list is null on the first call, because initAdapter has not created it yet,
            // hence the null check.
            if (colleagueCircleBeanList != null) {
                colleagueCircleBeanList.clear();
            }
            getDepartmentDynamicList(pageIndex, pageSize);
        }
    }

    /**
     * 个人恩同事圈列表
     *
     * @param pageIndex
     * @param pageSize
     */
    private void getDepartmentDynamicList(int pageIndex, int pageSize) {
        // userId and currentUser both carry the signed-in user's id; the page number and size come
        // from the caller.
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", JJApp.getInstance().getPersonaInfoBean().getId());
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        params.put("currentUser", JJApp.getInstance().getPersonaInfoBean().getId());
        if (pageIndex == 1) {
            //第一页时记录请求时间，后续分页沿用
            sysTime = TimeUtils.timeStamp2Date();
        }
        // currentDate is always sent; for pages after the first it is the value captured when page
        // 1 was requested.
        params.put("currentDate", sysTime);
        // The session id is appended to the URL as a ;JSESSIONID= path parameter. The event type
        // is offset by RANDOM_FLAG so that the response is routed back to the first branch of
        // onResponseEvent.
        OkGoManager.INSTANCE.doPost(HttpRequestUrl.getSimpleFriendList + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), getContext(), params, RANDOM_FLAG + ConfigUrl.Type.getSimpleFriendList);
    }

    /**
     * Runs on the main thread for every ResponseEvent. Each branch matches one request type;
     * within a branch the status decides between starting or stopping the loading animation,
     * applying data, and showing the server message or the generic service error.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {
        // Feed page response. onSuccess applies the page, onError rolls back paging, and
        // onStart/onFinish drive the loading animation.
        if (event.type == RANDOM_FLAG + ConfigUrl.Type.getSimpleFriendList) {
            //个人首页上对应的部门的同事圈数据
            switch (event.status) {
                case ConfigUrl.Status.onStart:
                    // Only the first onStart after getDepartmentDynamic or a pull-to-refresh shows
                    // the animation; the flag is then cleared until the next fresh load.
                    if (isFirst) {
                        loadingViewStartAnimation();
                        isFirst = false;
                    }
                    break;
                // Both the load-more and refresh indicators are stopped whether or not the server
                // reports success.
                case ConfigUrl.Status.onSuccess:
                    loadingViewStopAnimation();
                    my_department_dynamic_recyclerview.stopLoadingMore();  // 停止加载更多操作
                    my_department_dynamic_recyclerview.setRefreshing(false); // 停止刷新操作
                    if (event.success) {
                        List<ColleagueCircleBean> colleagueCircleBeans = JsonUtils.jsonToListForFastJson(event.body, ColleagueCircleBean.class);
                        // An empty or unparsable page tells the list there is nothing more to
                        // load. For example, if page 3 comes back with 0 posts, the footer shows
                        // the end message and the list keeps its earlier items.
                        if (colleagueCircleBeans == null || colleagueCircleBeans.size() == 0) {
                            my_department_dynamic_recyclerview.onNoMore("已经全部加载完毕");
                        }
                        // On a refresh the old rows are cleared before the new page is added; on a
                        // load-more the new posts are appended after the existing ones.
                        if (isPullRefresh) { //下拉刷新
                            colleagueCircleBeanList.clear();
                        }
                        if (colleagueCircleBeans != null && colleagueCircleBeans.size() > 0) {
                            colleagueCircleBeanList.addAll(colleagueCircleBeans);
                        }
                        // The whole accumulated list is handed over, not just the new page.
                        setMyDynamiList(colleagueCircleBeanList);
                    } else {
                        // Undo the increment made by onLoadMore. For example, a failed request for
                        // page 3 sets pageIndex back to 2, and the next load-more asks for page 3
                        // again. Page 1 and refreshes are left alone.
                        if (! isPullRefresh && pageIndex > 1) {
                            pageIndex --;
                        }
                        ToastUtils.showShort(getContext(), event.msg);
                    }
                    break;
                // Same rollback as a failed success response; only the load-more indicator is
                // stopped here before the error toast.
                case ConfigUrl.Status.onError:
                    my_department_dynamic_recyclerview.stopLoadingMore();
                    if (! isPullRefresh && pageIndex > 1) {
                        pageIndex --;
                    }
                    ToastUtils.showShort(getContext(), getResources().getString(R.string.service_error_main));
                    loadingViewStopAnimation();
                    break;
                // Stops the animation at the end of every request, whatever the outcome.
                case ConfigUrl.Status.onFinish:
                    loadingViewStopAnimation();
                    break;
            }
        } else if (event.type == RANDOM_FLAG + ConfigUrl.Type.deleteAll) {
            //删除动态
            switch (event.status) {
                // The server message is shown both on success and on failure.
                case ConfigUrl.Status.onSuccess:
                    ToastUtils.showShort(getContext(), event.msg);
                    if (event.success) {
                        // The event is built and posted before the row is removed, because the
                        // post id is read through deletePosition while that item is still in the
                        // list.
                        PublishBeanEvent publishBeanEvent = new PublishBeanEvent();
                        publishBeanEvent.setType("delWorkcCircle");
                        publishBeanEvent.setFrom(3);
                        publishBeanEvent.setId(colleagueCircleBeanList.get(deletePosition).getId());
                        EventBus.getDefault().post(publishBeanEvent);//通知列表页面删除成功
                        // Removing the item shifts every later index, so the whole list is redrawn
                        // rather than one row.
                        colleagueCircleBeanList.remove(deletePosition);
                        colleagueCircleAdapter.notifyDataSetChanged();
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(getContext(), getResources().getString(R.string.service_error_main));
                    break;
            }
        } else if (event.type == RANDOM_FLAG + ConfigUrl.Type.zan) {
            //点赞
            switch (event.status) {
                // Like and unlike requests show the loading animation while they run.
                case ConfigUrl.Status.onStart:
                    loadingViewStartAnimation();
                    break;
                case ConfigUrl.Status.onSuccess:
                    loadingViewStopAnimation();
                    if (event.success) {
                        // Recompute the row from the workcircleId sent with the request, so the
                        // right post is updated even if the list changed after the tap. If no id
                        // matches, the index stays at the tapped position, and if several match,
                        // the last one wins.
                        for (int i = 0; i < colleagueCircleBeanList.size(); i++) {
                            if (colleagueCircleBeanList.get(i).getId().equals(event.params.get("workcircleId"))) upVotePosition = i;
                        }
                        // The same request both likes and unlikes; the outcome is read from the
                        // server's message text, and any other message changes nothing.
                        if (event.msg.equals("点赞成功")) {
                            refreshUpVodeData(upVotePosition);
                        } else if (event.msg.equals("取消点赞成功")) {
                            refreshCancelUpvoteData(upVotePosition);
                        }
                    }
                    break;
                case ConfigUrl.Status.onError:
                    loadingViewStopAnimation();
                    ToastUtils.showShort(getContext(), getResources().getString(R.string.service_error_main));
                    break;
                case ConfigUrl.Status.onFinish:
                    loadingViewStopAnimation();
                    break;
            }
        } else if (event.type == RANDOM_FLAG + ConfigUrl.Type.saveWorkCircle) {
            //评论
            switch (event.status) {
                // Comment save request: the animation runs for its duration.
                case ConfigUrl.Status.onStart:
                    loadingViewStartAnimation();
                    break;
                case ConfigUrl.Status.onSuccess:
                    loadingViewStopAnimation();
                    // On success, the new comment's id is parsed, the popup is closed without
                    // saving a draft, the comment is added locally, the draft for this target is
                    // removed, and the string COMMENT_MESSAGE is posted on EventBus for other
                    // subscribers.
                    if (event.success) {
                        SingleCommentBean singleCommentBean = JsonUtils.jsonToObjectForFastJson(event.body, SingleCommentBean.class);
                        // The popup is normally already dismissed when Send is tapped; this closes
                        // it if it has been reopened in the meantime.
                        if (window.isShowing()) {
                            closeInputSoft(false);
                            window.dismiss();
                        }
                        // The local comment is only added when the response body parses; the draft
                        // is cleared either way.
                        if (singleCommentBean != null) {
                            refreshCommentData(singleCommentBean.getId());
                        }
                        clearCachJsonData();
                        EventBus.getDefault().post("COMMENT_MESSAGE");
                    } else {
                        ToastUtils.showShort(getContext(), event.msg);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    loadingViewStopAnimation();
                    ToastUtils.showShort(getContext(), getResources().getString(R.string.service_error_main));
                    break;
                case ConfigUrl.Status.onFinish:
                    loadingViewStopAnimation();
                    break;
            }
        } else if (event.type == RANDOM_FLAG + ConfigUrl.Type.delWorkCircle) {
            //删除单条评论
            switch (event.status) {
                // Single-comment delete: the animation runs for its duration.
                case ConfigUrl.Status.onStart:
                    loadingViewStartAnimation();
                    break;
                case ConfigUrl.Status.onSuccess:
                    loadingViewStopAnimation();
                    // Removal uses commentPosition and deleteCommentWorkCircleId, which were set
                    // when the long-press menu or delete callback opened.
                    if (event.success) {
                        refreshRemoveCommentData();
                    } else {
                        ToastUtils.showShort(getContext(), event.msg);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    loadingViewStopAnimation();
                    ToastUtils.showShort(getContext(), getResources().getString(R.string.service_error_main));
                    break;
            }
        } else if (event.type == ConfigUrl.Type.findZan) {
            //通知局部更新点赞信息
            switch (event.status) {
                // Like-list refresh. The type carries no RANDOM_FLAG offset, so any request posted
                // with the plain findZan type lands here. The list is applied at refreshPosition
                // from the last PublishBeanEvent match, and -1 means no matching row, so nothing
                // changes.
                case ConfigUrl.Status.onSuccess:
                    if (event.success) {
                        List<ColleagueCircleBean.LikeListBean> likeListBeans = JsonUtils.jsonToListForFastJson(event.body, ColleagueCircleBean.LikeListBean.class);
                        // The body is parsed first, but nothing is applied when the last
                        // PublishBeanEvent matched no post.
                        if (refreshPosition == - 1) return;
                        ColleagueCircleBean colleagueCircleBean = colleagueCircleBeanList.get(refreshPosition);
                        colleagueCircleBean.setLikeList(likeListBeans);
                        if (refreshVoteStatus == 1) {
                            colleagueCircleBean.setLikeFlag("1");
                        } else {
                            colleagueCircleBean.setLikeFlag("0");
                        }
                        colleagueCircleAdapter.notifyItemChanged(refreshPosition, colleagueCircleBean);

                    } else {
                        ToastUtils.showShort(getContext(), event.msg);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(getContext(), getResources().getString(R.string.service_error_main));
                    break;
            }

        } else if (event.type == ConfigUrl.Type.queryWorkCircle) {
            //通知局部刷新评论信息
            switch (event.status) {
                // Comment-list refresh, matched without the RANDOM_FLAG offset like findZan. It
                // replaces the whole comment list of the row at refreshPosition.
                case ConfigUrl.Status.onSuccess:
                    if (event.success) {
                        List<ColleagueCircleBean.WorkCircleCommentsListBean> workCircleCommentsListBeans = JsonUtils.jsonToListForFastJson(event.body, ColleagueCircleBean.WorkCircleCommentsListBean.class);
                        if (refreshPosition == - 1) return;
                        ColleagueCircleBean colleagueCircleBean = colleagueCircleBeanList.get(refreshPosition);
                        colleagueCircleBean.setWorkCircleCommentsList(workCircleCommentsListBeans);
                        colleagueCircleAdapter.notifyItemChanged(refreshPosition, colleagueCircleBean);
                    } else {
                        ToastUtils.showShort(getContext(), event.msg);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(getContext(), getResources().getString(R.string.service_error_main));
                    break;
            }
        }
    }


    /**
     * 列表数据展示
     *
     * @param list
     */
    private void setMyDynamiList(List<ColleagueCircleBean> list) {
        // A non-empty list hides the no-data image, shows the list and passes the list to the
        // adapter; an empty one hides the list and shows the image instead.
        if (list.size() > 0) {
            iv_noData.setVisibility(View.GONE);
            my_department_dynamic_recyclerview.setVisibility(View.VISIBLE);
            colleagueCircleAdapter.addColleagueCircleBeanList(list);
        } else {
            iv_noData.setVisibility(View.VISIBLE);
            my_department_dynamic_recyclerview.setVisibility(View.GONE);
        }
    }

    /**
     * Adater适配器
     */
    private void initAdapter() {
        // Called from initData and from each pull-to-refresh. Each call builds a new footer,
        // layout manager, backing list and adapter, and registers every listener again on the new
        // adapter.
        mSimpleFootView = new SimpleFooterView(getContext());
        my_department_dynamic_recyclerview.getSwipeRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        linearLayoutManager = new LinearLayoutManager(getContext());
        my_department_dynamic_recyclerview.getRecyclerView().setLayoutManager(linearLayoutManager);

        my_department_dynamic_recyclerview.setRefreshEnable(true);
        my_department_dynamic_recyclerview.setFooterView(mSimpleFootView);
        // The previous list is emptied, and then the field is pointed at a fresh list on which the
        // new adapter is built.
        if (colleagueCircleBeanList != null) {
            colleagueCircleBeanList.clear();
        }
        colleagueCircleBeanList = new ArrayList<>();
        colleagueCircleAdapter = new ColleagueCircleAdapter(getContext(), colleagueCircleBeanList);
        // hasDelPermission is known at this point only because initData calls
        // permisionColleageManage first.
        colleagueCircleAdapter.setColleaguePermission(hasDelPermission);
        my_department_dynamic_recyclerview.setAdapter(colleagueCircleAdapter);

        //设置监听==========
        my_department_dynamic_recyclerview.setOnLoadListener(new SwipeRecyclerView.OnLoadListener() {
            @Override
            public void onRefresh() {
                LogUtils.printE(TAG, "onRefresh", "刷新最新同事圈");
                isPullRefresh = true;
                pageIndex = 1;
                initAdapter();
                my_department_dynamic_recyclerview.setRefreshing(false);
                isFirst = true;
                getDepartmentDynamicList(1, pageSize);
                if (colleagueCircleAdapter != null) {
                    colleagueCircleAdapter.resetTextState();
                }
            }

            @Override
            public void onLoadMore() {
                LogUtils.printE(TAG, "onLoadMore", "加载更多同事圈");
                isPullRefresh = false;
                pageIndex ++;
                getDepartmentDynamicList(pageIndex, pageSize);
            }
        });

        // For a row with attached files, the file URLs are bound into that row's grid. Tapping an
        // image opens PhotoViewActivity with all the row's URLs and the tapped index; the cast
        // works because imgUrlList was built as an ArrayList.
        colleagueCircleAdapter.setOnShowPublishImageListener(new ColleagueCircleAdapter.OnShowPublishImageListener() {
            @Override
            public void showImage(int position, List<ColleagueCircleBean.WorkCircleFilesListBean> workCircleFilesListBeans, RecyclerView recyclerView) {
                List<String> imgUrlList = new ArrayList<>();
                for (int i = 0; i < workCircleFilesListBeans.size(); i++) {
                    imgUrlList.add(workCircleFilesListBeans.get(i).getFileUrl());
                }
                ColleagueCircleImageAdapter colleagueCircleImageAdapter = new ColleagueCircleImageAdapter(getContext(), imgUrlList);
                RecycleViewManager gridLayoutManager = new RecycleViewManager();
                gridLayoutManager.setAutoMeasureEnabled(true);
                recyclerView.setLayoutManager(gridLayoutManager);
                recyclerView.setAdapter(colleagueCircleImageAdapter);
                colleagueCircleImageAdapter.setOnShowImageListener(new ColleagueCircleImageAdapter.OnShowImageListener() {
                    @Override
                    public void showImage(List<String> colleagueCircleImageList, int imagePosition) {
                        PhotoViewActivity.start(getActivity(), (ArrayList<String>) imgUrlList, imagePosition);
                    }
                });

            }
        });
        // Opens VideoPlayActivity with the clicked URL through the shared intent field.
        colleagueCircleAdapter.setOnPlayVideoListener(new ColleagueCircleAdapter.OnPlayVideoListener() {
            @Override
            public void playVideo(String videoUrl) {
                //播放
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
            // Sends the post id and the user id. Whether this liked or unliked the post is read
            // later from the response message, where the row index is recomputed from
            // workcircleId.
            @Override
            public void upVote(int postion, ImageView imageView, TextView tv_zan_count, LinearLayout upVoteLayout) {
                upVotePosition = postion;
                HashMap<String, Object> params = new HashMap<>();
                params.put("workcircleId", colleagueCircleBeanList.get(postion).getId());
                params.put("userId", JJApp.getInstance().getPersonaInfoBean().getId());
                OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.zan + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), getContext(), params, RANDOM_FLAG + ConfigUrl.Type.zan);
            }
        });
//删除动态
        colleagueCircleAdapter.setOnDeleteItemListener(new ColleagueCircleAdapter.OnDeleteItemListener() {
            // The position is stored for the success handler, and the post id is read from the
            // same position when the user confirms. Cancel only closes the dialog.
            @Override
            public void delete(int position) {
                deletePosition = position;
                new AlertDialog.Builder(getContext())
                        .setMessage("确定要删除该条朋友圈吗?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //删除接口
                                HashMap<String, Object> params = new HashMap<>();
                                params.put("ids", colleagueCircleBeanList.get(position).getId());
                                OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.deleteAll + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), getContext(), params, RANDOM_FLAG + ConfigUrl.Type.deleteAll);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).create().show();
            }
        });

//评论
        colleagueCircleAdapter.setOnCommentListener(new ColleagueCircleAdapter.OnCommentListener() {
            // Called when a row binds its comment list. A fresh comment adapter is created per
            // row, and its reply, long-press and delete callbacks capture that row's position.
            @Override
            public void showComment(int position, RecyclerView commentRecyclerview) {
                List<ColleagueCircleBean.WorkCircleCommentsListBean> workCircleCommentsListBeans = colleagueCircleBeanList.get(position).getWorkCircleCommentsList();
                commentRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
                colleagueCircleCommentAdapter = new ColleagueCircleCommentAdapter(getContext(), workCircleCommentsListBeans);
                commentRecyclerview.setAdapter(colleagueCircleCommentAdapter);
                colleagueCircleCommentAdapter.setOnReplayCommentListener(new ColleagueCircleCommentAdapter.OnReplayCommentListener() {
                    @Override
                    public void replayComment(int commentIndex) {
                        commentPosition = position;
                        workCircleCommentsList = colleagueCircleBeanList.get(position).getWorkCircleCommentsList();
                        replayOther = true;
                        replayCommentWorkCircleId = workCircleCommentsList.get(commentIndex).getWorkcircleId();
                        replyUserId = workCircleCommentsList.get(commentIndex).getCreateById();
                        replayUserName = workCircleCommentsList.get(commentIndex).getCreateByName();
                        showSoftInput();
                    }
                });
                colleagueCircleCommentAdapter.setOnCommentLongPressListener(new ColleagueCircleCommentAdapter.OnCommentLongPressListener() {
                    @Override
                    public void onCommitlongPress(int commentIndex, View layout, String copyText) {
                        workCircleCommentsList = colleagueCircleBeanList.get(position).getWorkCircleCommentsList();
                        commentPosition = position;
                        deleteCommentWorkCircleId = workCircleCommentsList.get(commentIndex).getId();
                        String commentId = workCircleCommentsList.get(commentIndex).getId();
                        boolean deleteIsVisible = workCircleCommentsList.get(commentIndex).getCreateById().equals(JJApp.getInstance().getPersonaInfoBean().getId()) || hasDelPermission;
                        PopupMenu popup = new PopupMenu(context, layout);
                        MenuInflater inflater = popup.getMenuInflater();
                        inflater.inflate(R.menu.comment_menu, popup.getMenu());
                        popup.getMenu().findItem(R.id.comment_memu2).setVisible(deleteIsVisible);
                        popup.show();
                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                // Copies the comment text to the clipboard as plain text; empty
                                // text is skipped. The listener returns true for every item.
                                if (R.id.comment_memu1 == item.getItemId()) {
                                    if (!TextUtils.isEmpty(copyText)) {
                                        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                        cmb.setPrimaryClip(ClipData.newPlainText(null, copyText));
                                    }
                                } else if (R.id.comment_memu2 == item.getItemId()) {
                                    //删除接口
                                    new AlertDialog.Builder(getContext())
                                            .setMessage("确定要删除该评论吗?")
                                            .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    //删除评论接口
                                                    HashMap<String, Object> params = new HashMap<>();
                                                    params.put("commentId", commentId);
                                                    // The response is handled by the delWorkCircle
                                                    // branch, which removes the comment from the row
                                                    // locally once the server confirms.
                                                    OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.delWorkCircle + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), getContext(), params, RANDOM_FLAG + ConfigUrl.Type.delWorkCircle);
                                                    dialog.dismiss();
                                                }
                                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                        }
                                    }).create().show();
                                }
                                return true;
                            }
                        });
                        popup.setOnDismissListener(new PopupMenu.OnDismissListener() {
                            @Override
                            public void onDismiss(PopupMenu menu) {

                            }
                        });

                    }
                });
                // Same author-or-permission rule as the long-press menu; when it does not hold,
                // the tap does nothing.
                colleagueCircleCommentAdapter.setOnDeleteCommentListener(new ColleagueCircleCommentAdapter.OnDeleteCommentListener() {
                    @Override
                    public void deleteComment(int commentIndex) {
                        workCircleCommentsList = colleagueCircleBeanList.get(position).getWorkCircleCommentsList();
                        commentPosition = position;
                        deleteCommentWorkCircleId = workCircleCommentsList.get(commentIndex).getId();
                        String commentId = workCircleCommentsList.get(commentIndex).getId();
                        if (workCircleCommentsList.get(commentIndex).getCreateById().equals(JJApp.getInstance().getPersonaInfoBean().getId()) || hasDelPermission) {
                            //删除接口
                            new AlertDialog.Builder(getContext())
                                    .setMessage("确定要删除该评论吗?")
                                    .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            //删除评论接口
                                            HashMap<String, Object> params = new HashMap<>();
                                            params.put("commentId", commentId);
                                            OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.delWorkCircle + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), getContext(), params, RANDOM_FLAG + ConfigUrl.Type.delWorkCircle);
                                            dialog.dismiss();
                                        }
                                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            }).create().show();
                        }
                    }
                });
            }
        });

        //评论
        colleagueCircleAdapter.setOnSendCommentListener(new ColleagueCircleAdapter.OnSendCommentListener() {
            // Top-level comment on the post at this position. replyUserId is set to an empty
            // string, not null, because the draft lookups call equals on it and it is sent as the
            // replyUserId parameter.
            @Override
            public void sendComment(int commentPosition) {
                // The parameter has the same name as the field, so the field has to be qualified.
                DepartmentDynamicFragment.this.commentPosition = commentPosition;
                replayOther = false;
                replayCommentWorkCircleId = colleagueCircleBeanList.get(commentPosition).getId();
                replyUserId = "";
                showSoftInput();
            }
        });

        //查看更多
        colleagueCircleAdapter.setOnLookMoreListener(new ColleagueCircleAdapter.OnLookMoreListener() {
            // Passes the whole post bean to LookMoreActivity as a Serializable under
            // colleagueCircleBean; a local intent is used here, not the shared field.
            @Override
            public void lookMore(int position) {
                //查看更多
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("colleagueCircleBean", colleagueCircleBeanList.get(position));
                intent.putExtras(bundle);
                intent.setClass(getContext(), LookMoreActivity.class);
                startActivity(intent);
            }
        });

        //点击复制
        colleagueCircleAdapter.setOnCopyListener(new ColleagueCircleAdapter.OnCopyListener() {
            // Copy-only menu for post text: it uses the comment menu with its delete item hidden.
            @Override
            public void copyText(String text, View layout) {
                LogUtils.printE("fff", "tete", "copy");
                PopupMenu popup = new PopupMenu(context, layout);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.comment_menu, popup.getMenu());
                popup.getMenu().findItem(R.id.comment_memu2).setVisible(false);
                popup.show();
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        if (R.id.comment_memu1 == item.getItemId()) {
                            if (!TextUtils.isEmpty(text)) {
                                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                cmb.setPrimaryClip(ClipData.newPlainText(null, text));
                            }
                        }
                        return true;
                    }
                });
                popup.setOnDismissListener(new PopupMenu.OnDismissListener() {
                    @Override
                    public void onDismiss(PopupMenu menu) {

                    }
                });

            }
        });
    }


    /**
     * 权限判断
     */
    private void permisionColleageManage() {
        // Reads the stored permission list and looks for an entry whose trimmed menu id and
        // function id equal the fixed strings 107 and 60, then for an operation with id 132 under
        // it. A match sets hasDelPermission to true and returns at once. Null entries or operation
        // lists are skipped, and a null list returns leaving the field unchanged.
        String permisionJson = SPUtils.getInstance().getString("permisionJson", "");
        List<PermisionsBean> permisionsBeans = JsonUtils.jsonToListForFastJson(permisionJson, PermisionsBean.class);
        if (permisionsBeans == null) return;
        for (int i = 0; i < permisionsBeans.size(); i++) {
            PermisionsBean permisionsBean = permisionsBeans.get(i);
            if (permisionsBean == null)
                continue;
            if (permisionsBean.getMenuId().trim().equals("107") && permisionsBean.getFunctionId().trim().equals("60")) {
                List<PermisionsBean.MenuOprBean> menuOprBeans = permisionsBean.getMenuOpr();
                if (menuOprBeans == null)
                    continue;
                for (int j = 0; j < menuOprBeans.size(); j++) {
                    PermisionsBean.MenuOprBean menuOprBean = menuOprBeans.get(j);
                    if (menuOprBean == null)
                        continue;
                    if (menuOprBean.getId().equals("132")) {
                        LogUtils.printE("permission", "permission_同事圈", "存在删除他人帖子和单条评论的权限");
                        hasDelPermission = true;
                        return;
                    }
                }
            }
        }
        // Reached only when no entry and operation matched.
        hasDelPermission = false;
    }

    @Override
    public int getLayoutId() {
        // Layout inflated for this fragment.
        return R.layout.fragment_colleague;
    }


    /**
     * 保存点赞用户信息
     *
     * @param position
     */
    private void refreshUpVodeData(int position) {
        // Adds the signed-in user to the post's like list if they do not already have an entry
        // with status 1. For example, likes [A with status 1] and current user B become [A, B with
        // status 1], with likeFlag set to "1". The row is redrawn and a refreshUpVote event with
        // status 1 is broadcast. If the user is already present, nothing changes and nothing is
        // posted.
        upVoteList = colleagueCircleBeanList.get(position).getLikeList();
        if (upVoteList == null) {
            upVoteList = new ArrayList<>();
        }
        boolean isUpVote = false;
        for (ColleagueCircleBean.LikeListBean likeListBean : upVoteList) {
            if (likeListBean.getUserId().equals(JJApp.getInstance().getPersonaInfoBean().getId()) && likeListBean.getStatus() == 1) {
                isUpVote = true;
            }
        }
        if (! isUpVote) {
            ColleagueCircleBean.LikeListBean likeListBean = new ColleagueCircleBean.LikeListBean();
            likeListBean.setUserId(JJApp.getInstance().getPersonaInfoBean().getId());
            likeListBean.setUserName(JJApp.getInstance().getPersonaInfoBean().getName());
            likeListBean.setStatus(1);
            upVoteList.add(likeListBean);
            //更新
            ColleagueCircleBean colleagueCircleBean = colleagueCircleBeanList.get(position);
            colleagueCircleBean.setLikeList(upVoteList);
            colleagueCircleBean.setLikeFlag("1");//表示点赞成功
            colleagueCircleAdapter.notifyItemChanged(position, colleagueCircleBean);
            PublishBeanEvent publishBeanEvent = new PublishBeanEvent();
            publishBeanEvent.setType("refreshUpVote");
            publishBeanEvent.setId(colleagueCircleBean.getId());
            publishBeanEvent.setStatus(1);
            publishBeanEvent.setFrom(3);
            publishBeanEvent.setLikeListBeans(upVoteList);
            EventBus.getDefault().post(publishBeanEvent);
        }

    }

    /**
     * 取消删除用户点赞信息
     *
     * @param position
     */

    private void refreshCancelUpvoteData(int position) {
        // Removes every like entry by the signed-in user, whatever its status, using the iterator
        // so the list can shrink during the loop. likeFlag is then set to "0", the row is redrawn
        // and a refreshUpVote event with status 0 is broadcast, even when the list was null or
        // empty.
        upVoteList = colleagueCircleBeanList.get(position).getLikeList();
        if (upVoteList != null && upVoteList.size() > 0) {
            //刷新用户点赞信息
            for (Iterator<ColleagueCircleBean.LikeListBean> it = upVoteList.iterator(); it.hasNext(); ) {
                ColleagueCircleBean.LikeListBean likeBean = it.next();
                if (likeBean.getUserId().equals(JJApp.getInstance().getPersonaInfoBean().getId())) {
                    it.remove();
                }
            }
        }
        //更新
        ColleagueCircleBean colleagueCircleBean = colleagueCircleBeanList.get(position);
        colleagueCircleBean.setLikeList(upVoteList);
        colleagueCircleBean.setLikeFlag("0");//表示取消点赞标记
        colleagueCircleAdapter.notifyItemChanged(position, colleagueCircleBean);
        PublishBeanEvent publishBeanEvent = new PublishBeanEvent();
        publishBeanEvent.setType("refreshUpVote");
        publishBeanEvent.setId(colleagueCircleBean.getId());
        publishBeanEvent.setStatus(0);
        publishBeanEvent.setFrom(3);
        publishBeanEvent.setLikeListBeans(upVoteList);
        EventBus.getDefault().post(publishBeanEvent);
    }

    /**
     * 更新列表评论
     */
    private void refreshCommentData(String commentId) {
        //评论成功后刷新评论
        ColleagueCircleBean colleagueCircleBean = colleagueCircleBeanList.get(commentPosition);
        // The new comment is built locally from commentContent, captured on send, and the id
        // returned by the server, rather than by fetching the comments again. A post with no
        // comment list gets a new one.
        if (colleagueCircleBean.getWorkCircleCommentsList() == null) {
            workCircleCommentsList = new ArrayList<>();
        } else {
            workCircleCommentsList = colleagueCircleBean.getWorkCircleCommentsList();
        }
        ColleagueCircleBean.WorkCircleCommentsListBean workCircleCommentsListBean = new ColleagueCircleBean.WorkCircleCommentsListBean();
        workCircleCommentsListBean.setWorkcircleId(colleagueCircleBean.getId());
        workCircleCommentsListBean.setContent(commentContent);//评论内容
        workCircleCommentsListBean.setId(commentId);
        workCircleCommentsListBean.setCreateById(JJApp.getInstance().getPersonaInfoBean().getId());
        workCircleCommentsListBean.setCreateByName(JJApp.getInstance().getPersonaInfoBean().getName());
        // Reply target fields are set only for replies, so a top-level comment carries no reply
        // user.
        if (replayOther) {
            workCircleCommentsListBean.setReplyUserId(replyUserId);
            workCircleCommentsListBean.setReplyuserName(replayUserName);
        }
        // The new comment goes to the end of the list; the row is then redrawn and the list is
        // broadcast as refreshCommend so other screens show the same comments.
        workCircleCommentsList.add(workCircleCommentsListBean);
        colleagueCircleBean.setWorkCircleCommentsList(workCircleCommentsList);
        colleagueCircleAdapter.notifyItemChanged(commentPosition, colleagueCircleBean);
        PublishBeanEvent publishBeanEvent = new PublishBeanEvent();
        publishBeanEvent.setType("refreshCommend");
        publishBeanEvent.setFrom(3);
        publishBeanEvent.setId(colleagueCircleBean.getId());
        publishBeanEvent.setCommentsListBeans(workCircleCommentsList);
        EventBus.getDefault().post(publishBeanEvent);
    }

    /**
     * Removes the comment whose id matches deleteCommentWorkCircleId from the post at
     * commentPosition, then redraws the row and broadcasts the remaining comments as
     * refreshCommend.
     */
    private void refreshRemoveCommentData() {
        List<ColleagueCircleBean.WorkCircleCommentsListBean> workCircleCommentsListBeans = colleagueCircleBeanList.get(commentPosition).getWorkCircleCommentsList();
        if (workCircleCommentsListBeans != null && workCircleCommentsListBeans.size() > 0) {
            for (int i = 0; i < workCircleCommentsListBeans.size(); i++) {
                if (workCircleCommentsListBeans.get(i).getId().equals(deleteCommentWorkCircleId)) {
                    workCircleCommentsListBeans.remove(i);
                }
            }
        }
        ColleagueCircleBean colleagueCircleBean = colleagueCircleBeanList.get(commentPosition);
        colleagueCircleBean.setWorkCircleCommentsList(workCircleCommentsListBeans);
        colleagueCircleAdapter.notifyItemChanged(commentPosition, colleagueCircleBean);
        PublishBeanEvent publishBeanEvent = new PublishBeanEvent();
        publishBeanEvent.setType("refreshCommend");
        publishBeanEvent.setFrom(3);
        publishBeanEvent.setId(colleagueCircleBean.getId());
        publishBeanEvent.setCommentsListBeans(workCircleCommentsListBeans);
        EventBus.getDefault().post(publishBeanEvent);
    }


    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * 显示评论输入框
     */
    private void showSoftInput() {
        // Callers set commentPosition, replayOther, replayCommentWorkCircleId and replyUserId
        // before calling, because the popup reads them for its tip and the draft lookup.
        showPopupWindowFromView();
    }

    /**
     * 显示键盘
     */
    private void showSoft(final EditText editText) {
        // The Handler belongs to the calling thread's looper. The zero-delay post makes the
        // keyboard request run after the current pass that shows the popup, not during it.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, 0);
            }
        }, 0);

    }

    /**
     * 底部弹出PopupWindow
     * 注意尺寸适配
     */
    private void showPopupWindowFromView() {
        // The popup's views are inflated again on every call, and et_commentContents is re-pointed
        // at the new input.
        final View popView = LayoutInflater.from(getContext()).inflate(R.layout.commit_popup_input, null);
        et_commentContents = popView.findViewById(R.id.et_commentContents);
        TextView tv_tip = popView.findViewById(R.id.tv_tip);
        TextView tv_send_comments = popView.findViewById(R.id.tv_send_comments);
        // 屏蔽表情
        et_commentContents.setFilters(new InputFilter[]{new EmojiFilter()});

        // Restores a saved draft whose post id, reply target id and trimmed mobile number all
        // match the current target. For example, a draft saved for post P with reply user "" is
        // shown again when the user opens a top-level comment on P. If several entries match, the
        // last one fills the field.
        String saveMapJson = SPUtils.getInstance().getString("key_comment_message", "");
        List<CommentSaveBean> commentSaveBeans = new ArrayList<CommentSaveBean>();

        if (! TextUtils.isEmpty(saveMapJson)) {
            commentSaveBeans = JsonUtils.jsonToListForFastJson(saveMapJson, CommentSaveBean.class);
            for (int i = 0; i < commentSaveBeans.size(); i++) {
                CommentSaveBean commentSaveBean = commentSaveBeans.get(i);
                String cacheReplayUserId = commentSaveBean.getReplyUserId();
                if (commentSaveBean.getReplayCommentWorkCircleId().equals(replayCommentWorkCircleId) && replyUserId.equals(cacheReplayUserId) && commentSaveBean.getPhoneNumber().trim().equals(JJApp.getInstance().getPersonaInfoBean().getMobile().trim())) {
                    String commentContetnt = commentSaveBean.getCommentContents();
                    et_commentContents.setText(commentContetnt);
                }
            }
        }


        // PopupWindow的宽度
        int popWindowWidth = ViewGroup.LayoutParams.MATCH_PARENT;

        // PopupWindow的高度
        int popWindowHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

        // 通过View对象，宽高来构造PopWindow
        window = new PopupWindow(popView, popWindowWidth, popWindowHeight, true);

        // 点击外部不隐藏
        window.setOutsideTouchable(false);

        // A touch reported as ACTION_OUTSIDE, or one whose coordinates fall outside the content
        // view (for example x = -5), saves the typed text as a draft and dismisses the popup.
        // Returning false lets the touch carry on as normal.
        window.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    if (window.isShowing()) {
                        closeInputSoft(true);
                        window.dismiss();
                    }
                } else if (x < 0 || x >= window.getContentView().getWidth() || y < 0 || y >= window.getContentView().getHeight()) {
                    if (window.isShowing()) {
                        closeInputSoft(true);
                        window.dismiss();
                    }
                }
                return false;
            }
        });


        // Replies show the target's name in the tip; top-level comments show a plain label.
        if (replayOther) {
            tv_tip.setText("回复 @" + replayUserName + "：");
        } else {
            tv_tip.setText("评论：");
        }

        // 防止虚拟软键盘遮住输入框
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // setSoftInputMode replaces the previous mode, so ADJUST_RESIZE is the one in effect after
        // these two calls.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 发送评论
        tv_send_comments.setOnClickListener(new View.OnClickListener() {
            // Trimmed empty text only shows a toast and leaves the popup open. Otherwise the popup
            // closes without saving a draft and the comment is posted. A previously saved draft is
            // removed only when the server confirms the save.
            @Override
            public void onClick(View v) {
                //评论信息
                commentContent = et_commentContents.getText().toString().trim();
                if (TextUtils.isEmpty(commentContent)) {
                    ToastUtils.showShort(getContext(), "评论为空");
                    return;
                }
                if (window.isShowing()) {
                    closeInputSoft(false);
                    window.dismiss();
                }
                //发送评论
                HashMap<String, Object> params = new HashMap<>();
                params.put("workcircleId", replayCommentWorkCircleId);
                params.put("content", commentContent);
                params.put("userId", JJApp.getInstance().getPersonaInfoBean().getId());
                params.put("replyUserId", replyUserId);
                OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.saveWorkCircle + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), getContext(), params, RANDOM_FLAG + ConfigUrl.Type.saveWorkCircle);
            }
        });


        // A background is set before showing. The popup is then anchored to the bottom of the
        // activity's decor view, and the keyboard is requested for its input.
        window.setBackgroundDrawable(new BitmapDrawable());
        // 显示PopupWindow
        window.showAtLocation(getActivity().getWindow().getDecorView(),
                Gravity.BOTTOM, 0, 0);
        showSoft(et_commentContents);
    }


    /**
     * 隐藏弹出SoftInput 并且保存评论文字
     */
    public void closeInputSoft(boolean saveContentMessage) {
        // Always hides the keyboard. When saving, a draft matching the current post, reply target
        // and mobile number is overwritten in place, even with empty text. Otherwise a new entry
        // is appended only if the text is non-empty. The whole list is then written back as JSON.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_commentContents.getWindowToken(), 0);
        if (! saveContentMessage)
            return;

        String saveMapJson = SPUtils.getInstance().getString("key_comment_message", "");
        List<CommentSaveBean> commentSaveBeans = new ArrayList<CommentSaveBean>();

        if (! TextUtils.isEmpty(saveMapJson)) {
            commentSaveBeans = JsonUtils.jsonToListForFastJson(saveMapJson, CommentSaveBean.class);
            for (int i = 0; i < commentSaveBeans.size(); i++) {
                CommentSaveBean commentSaveBean = commentSaveBeans.get(i);
                String cacheReplayUserId = commentSaveBean.getReplyUserId();
                if (commentSaveBean.getReplayCommentWorkCircleId().equals(replayCommentWorkCircleId) && replyUserId.equals(cacheReplayUserId) && commentSaveBean.getPhoneNumber().trim().equals(JJApp.getInstance().getPersonaInfoBean().getMobile().trim())) {
                    commentSaveBean.setCommentContents(et_commentContents.getText().toString().trim());
                    commentSaveBean.setReplayCommentWorkCircleId(replayCommentWorkCircleId);
                    commentSaveBean.setReplyUserId(replyUserId);
                    commentSaveBean.setPhoneNumber(JJApp.getInstance().getPersonaInfoBean().getMobile());
                    String cacheJsonString = GsonUtils.parseCommentListToJson(commentSaveBeans);
                    SPUtils.getInstance().putString("key_comment_message", cacheJsonString);
                    return;
                }
            }
            // No stored draft matched, so non-empty text is appended as a new entry next to the
            // existing ones.
            CommentSaveBean commentSaveBean = new CommentSaveBean();
            if (! TextUtils.isEmpty(et_commentContents.getText().toString().trim())) {
                commentSaveBean.setCommentContents(et_commentContents.getText().toString().trim());
                commentSaveBean.setReplayCommentWorkCircleId(replayCommentWorkCircleId);
                commentSaveBean.setReplyUserId(replyUserId);
                commentSaveBean.setPhoneNumber(JJApp.getInstance().getPersonaInfoBean().getMobile());
                commentSaveBeans.add(commentSaveBean);
                String cacheJsonString = GsonUtils.parseCommentListToJson(commentSaveBeans);
                SPUtils.getInstance().putString("key_comment_message", cacheJsonString);

            }

        } else {  //首次
            // Nothing stored yet, so the list starts with this single draft, again only for
            // non-empty text.
            CommentSaveBean commentSaveBean = new CommentSaveBean();
            if (! TextUtils.isEmpty(et_commentContents.getText().toString().trim())) {
                commentSaveBean.setCommentContents(et_commentContents.getText().toString().trim());
                commentSaveBean.setReplayCommentWorkCircleId(replayCommentWorkCircleId);
                commentSaveBean.setReplyUserId(replyUserId);
                commentSaveBean.setPhoneNumber(JJApp.getInstance().getPersonaInfoBean().getMobile());
                commentSaveBeans.add(commentSaveBean);
                String cacheJsonString = GsonUtils.parseCommentListToJson(commentSaveBeans);
                SPUtils.getInstance().putString("key_comment_message", cacheJsonString);

            }

        }

    }

    /**
     * Mirrors comment, like and delete changes posted by other screens, and those posted by this
     * fragment itself. Events with from equal to 2 are ignored, and so is anything that arrives
     * before initAdapter has created the list.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(PublishBeanEvent publishBeanEvent) {
        if (publishBeanEvent.getFrom() == 2 || colleagueCircleBeanList == null)
            return;
        if (publishBeanEvent.getType().trim().equals("refreshCommend") || publishBeanEvent.getType().trim().equals("refreshUpVote") || publishBeanEvent.getType().trim().equals("delWorkcCircle")) {
            String id = publishBeanEvent.getId();
            // The local index is copied to the field so the findZan and queryWorkCircle branches
            // can use it later. It is reset to -1 when no post has the event's id, and the event
            // is then dropped.
            int refreshPosition = - 1;
            for (int i = 0; i < colleagueCircleBeanList.size(); i++) {
                // The first post with the event's id wins; the event's id must be non-null, since
                // equals is called on it.
                if (id.equals(colleagueCircleBeanList.get(i).getId())) {
                    refreshPosition = i;
                    break;
                }
            }
            this.refreshPosition = refreshPosition;
            if (refreshPosition == - 1)
                return;
            if (publishBeanEvent.getType().trim().equals("refreshCommend")) {
                //评论局部刷新
                ColleagueCircleBean colleagueCircleBean = colleagueCircleBeanList.get(refreshPosition);
                List<ColleagueCircleBean.WorkCircleCommentsListBean> wCCLBean = publishBeanEvent.getCommentsListBeans();
                // The comment list from the event replaces the row's list entirely.
                colleagueCircleBean.setWorkCircleCommentsList(wCCLBean);
                colleagueCircleAdapter.notifyItemChanged(refreshPosition, colleagueCircleBean);
            } else if (publishBeanEvent.getType().trim().equals("refreshUpVote")) {
                //点赞局部刷新
                ColleagueCircleBean colleagueCircleBean = colleagueCircleBeanList.get(refreshPosition);
                // The like list and flag come from the event: status 1 sets likeFlag to "1", and
                // any other status sets "0".
                colleagueCircleBean.setLikeList(publishBeanEvent.getLikeListBeans());
                if (publishBeanEvent.getStatus() == 1) {
                    colleagueCircleBean.setLikeFlag("1");
                } else {
                    colleagueCircleBean.setLikeFlag("0");
                }
                colleagueCircleAdapter.notifyItemChanged(refreshPosition, colleagueCircleBean);
            } else if (publishBeanEvent.getType().trim().equals("delWorkcCircle")) {
                // Removing shifts the later rows, so the whole list is redrawn.
                colleagueCircleBeanList.remove(refreshPosition);
                colleagueCircleAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * 清除缓存数据
     */
    private void clearCachJsonData() {
        // Removes the first stored draft for the current post, reply target and mobile number,
        // writes the list back and stops. When nothing is stored or nothing matches, the storage
        // is left unchanged.
        String saveMapJson = SPUtils.getInstance().getString("key_comment_message", "");
        if (! TextUtils.isEmpty(saveMapJson)) {
            List<CommentSaveBean> commentSaveBeans = JsonUtils.jsonToListForFastJson(saveMapJson, CommentSaveBean.class);
            for (int i = 0; i < commentSaveBeans.size(); i++) {
                CommentSaveBean commentSaveBean = commentSaveBeans.get(i);
                String cacheReplayUserId = commentSaveBean.getReplyUserId();
                if (commentSaveBean.getReplayCommentWorkCircleId().equals(replayCommentWorkCircleId) && replyUserId.equals(cacheReplayUserId) && commentSaveBean.getPhoneNumber().trim().equals(JJApp.getInstance().getPersonaInfoBean().getMobile().trim())) {
                    commentSaveBeans.remove(i);
                    String cacheJsonString = GsonUtils.parseCommentListToJson(commentSaveBeans);
                    SPUtils.getInstance().putString("key_comment_message", cacheJsonString);
                    return;
                }
            }

        }
    }
}

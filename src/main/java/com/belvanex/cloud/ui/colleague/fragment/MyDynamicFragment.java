/*
 * Shows the signed-in user's own work-circle posts in a paged list with pull-to-refresh, and
 * handles likes, comments, replies, comment deletion and post deletion on those posts. Each
 * request this fragment sends through OkGoManager is tagged with a per-instance random offset, and
 * its result comes back as a ResponseEvent on the main thread in onResponseEvent, which updates
 * colleagueCircleBeanList and notifies the adapter. Adapter callbacks record the post and comment
 * the user acted on in fields such as commentPosition, deletePosition and the reply fields, and
 * the response handlers read those fields later, so they must be set before each request. Local
 * changes are broadcast as PublishBeanEvent marked from=1, and events from other senders update
 * matching posts by id. Unsent comment text is kept as drafts under one SPUtils JSON key, matched
 * by post id, reply target and phone number.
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
import java.util.Map;
import java.util.Random;

public class MyDynamicFragment extends BaseFragment{
    /**
     * Used only as the log tag when a pull-to-refresh or load-more starts.
     */
    private static final String TAG = MyDynamicFragment.class.getSimpleName();
    @BindView(R.id.my_dynamic_recyclerview)
    SwipeRecyclerView my_dynamic_recyclerview;
    @BindView(R.id.iv_noData)
    ImageView iv_noData;
    private ColleagueCircleAdapter colleagueCircleAdapter;
    private ColleagueCircleCommentAdapter colleagueCircleCommentAdapter;
    /**
     * One-based page number for the list request; onRefresh and getMyDynamic reset it to 1,
     * onLoadMore increments it, and a failed load-more steps it back down.
     */
    private int pageIndex;
    /**
     * Number of posts asked for per page. It is sent with every request and never changes, so page
     * n covers posts (n-1)*5+1 to n*5 of the server's ordering.
     */
    private int pageSize = 5;
    /**
     * True while the current request comes from a pull-to-refresh. It tells the success handler to
     * clear the list first and tells the error paths not to roll back pageIndex.
     */
    private boolean isPullRefresh;
    private SimpleFooterView mSimpleFootView;
    private List<ColleagueCircleBean> colleagueCircleBeanList;
    private List<ColleagueCircleBean.WorkCircleCommentsListBean> workCircleCommentsList;
    private List<ColleagueCircleBean.LikeListBean> upVoteList;
    /**
     * Row of the post last liked or unliked. The click sets it, and the zan success handler sets
     * it again from the echoed workcircleId before it updates the row.
     */
    private int upVotePosition;
    /**
     * Row of the post whose comments are being added to or deleted from. Every comment callback
     * sets it, and refreshCommentData and refreshRemoveCommentData read it when the server
     * answers.
     */
    private int commentPosition;
    /**
     * True when the open comment window answers an existing comment, false for a top-level
     * comment. It chooses the header text and whether the new local comment gets a reply target.
     */
    private boolean replayOther = false;
    /**
     * Id of the user being answered, or "" for a top-level comment. It is sent as replyUserId and
     * is part of the draft key, and the draft code calls equals on it, so it must be non-null
     * before the comment window opens.
     */
    private String replyUserId;
    private String replayUserName;
    /**
     * Post id the pending comment belongs to. It is sent as workcircleId and is the first part of
     * the draft key.
     */
    private String replayCommentWorkCircleId;
    /**
     * The comment input popup. showPopupWindowFromView replaces it each time, and the
     * saveWorkCircle success handler checks it, so a comment must have been opened before that
     * response arrives.
     */
    PopupWindow window;
    /**
     * Trimmed text of the last comment sent. refreshCommentData copies it into the locally added
     * comment once the server confirms the save.
     */
    private String commentContent;
    /**
     * Row of the post the user asked to delete. The deleteAll success handler reads it to build
     * the broadcast and to remove the row.
     */
    private int deletePosition;
    /**
     * Makes only the first onStart of a list load show the loading animation. getMyDynamic and
     * onRefresh set it back to true.
     */
    private boolean isFirst = true;
    /**
     * Id of the comment chosen for deletion. refreshRemoveCommentData removes comments with this
     * id after the server confirms.
     */
    private String deleteCommentWorkCircleId;
    /**
     * Row matched by the last PublishBeanEvent from another sender, or -1 when nothing matched.
     * The findZan and queryWorkCircle handlers write into this row and do nothing while it is -1.
     */
    private int refreshPosition = -1;
    /**
     * Scratch result of the findZan handler: 1 when the current user has a like with status 1 in
     * the returned list, otherwise -1.
     */
    private int refreshVoteStatus = -1;
    /**
     * Set only when page 1 is requested and then reused for later pages, so every page of one load
     * sends the same currentDate.
     */
    private String sysTime;//当前日期
    /**
     * One Intent reused for every video launch; each launch overwrites its videoUrl extra and
     * target class.
     */
    private Intent intent;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Result of permisionColleageManage. It lets the user delete comments written by others and is
     * passed to the adapter.
     */
    private boolean hasDelPermission;
    /**
     * Input field of the current comment popup. closeInputSoft reads its text and window token, so
     * it is valid only after a popup has been built.
     */
    EditText et_commentContents;
    /**
     * Random value in 0..9999 added to each ConfigUrl.Type constant this fragment sends. Other
     * instances that send the same request type get different tags, so each sees only its own
     * responses. For example, with 4321 the list request is tagged 4321 +
     * Type.getSimpleFriendList.
     */
    private int RANDOM_FLAG;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_dynamic;
    }

    /**
     * The permission must be read before initAdapter, which hands hasDelPermission to the adapter.
     * The list is built and loaded only when company info exists; otherwise a toast appears and no
     * adapter is set up.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarColor(getActivity(), R.color.colleague_backgroud_color);
        permisionColleageManage();
        // Drawn once per fragment instance. Every request tag and every response comparison below
        // depends on this value staying the same.
        RANDOM_FLAG = new Random().nextInt(10000);
        if (JJApp.getInstance().getCompanyMessageBean()!=null){
            initAdapter();
            getMyDynamic();
        }else {
            ToastUtils.showShort(getActivity(),"暂无公司信息");
        }
    }
    /**
     * Starts a fresh load from page 1. It does nothing if the list view is not bound or there is
     * no personal info, because getMyDynamicList reads the user id from that info.
     */
    private void getMyDynamic(){
        if (my_dynamic_recyclerview!=null&&JJApp.getInstance().getPersonaInfoBean()!=null){
            isFirst = true;
            pageIndex = 1;
            if (colleagueCircleBeanList!=null) {
                colleagueCircleBeanList.clear();
            }
            getMyDynamicList(pageIndex, pageSize);
        }
    }
    /**
     * Posts one page request. The same user id is sent as both userId and currentUser, and the
     * response comes back through onResponseEvent under the tag RANDOM_FLAG +
     * Type.getSimpleFriendList.
     */
    private void getMyDynamicList(int pageIndex, int pageSize){
        Map<String,Object> params = new HashMap<>();
        params.put("userId",JJApp.getInstance().getPersonaInfoBean().getId());
        params.put("pageIndex",pageIndex);
        params.put("pageSize",pageSize);
        params.put("currentUser",JJApp.getInstance().getPersonaInfoBean().getId());
        // Only page 1 takes a new timestamp. Later pages reuse sysTime, so paging stays anchored
        // to the moment the first page was asked for.
        if(pageIndex==1){
            sysTime = TimeUtils.timeStamp2Date();
        }
        params.put("currentDate",sysTime);
        // The session id is added to the URL as a ;JSESSIONID= path parameter instead of being
        // sent as a cookie.
        OkGoManager.INSTANCE.doPost(HttpRequestUrl.getSimpleFriendList+";JSESSIONID="+JJApp.getInstance().getJESSIONID(),getContext(),params,RANDOM_FLAG+ConfigUrl.Type.getSimpleFriendList);
    }
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {
        // Page loads. onStart shows the spinner only for the first request, onError and a failed
        // onSuccess roll back a load-more page, and a successful body is appended or replaces the
        // list.
        if (event.type==RANDOM_FLAG+ConfigUrl.Type.getSimpleFriendList){
            switch (event.status){
                case ConfigUrl.Status.onStart:
                    if (isFirst) {
                        loadingViewStartAnimation();
                        isFirst = false;
                    }
                    break;
                case ConfigUrl.Status.onError:
                    my_dynamic_recyclerview.stopLoadingMore();
                    // Undoes the increment from onLoadMore so the next scroll asks for the same
                    // page again. For example, if page 3 fails, pageIndex goes back to 2 and the
                    // next load-more requests 3. A refresh is not rolled back because it is always
                    // page 1.
                    if (!isPullRefresh && pageIndex > 1) {
                        pageIndex--;
                    }
                    ToastUtils.showShort(getContext(),getResources().getString(R.string.XIN_WANG_YI_CHANG));
                    loadingViewStopAnimation();
                    break;
                case ConfigUrl.Status.onSuccess:
                    loadingViewStopAnimation();
                    my_dynamic_recyclerview.stopLoadingMore();
                    my_dynamic_recyclerview.setRefreshing(false);
                    if (event.success) {
                        List<ColleagueCircleBean> colleagueCircleBeans = JsonUtils.jsonToListForFastJson(event.body,ColleagueCircleBean.class);
                        // An empty or unparsable page marks the list as fully loaded. The code
                        // still goes on, so a refresh that returns nothing clears the list and
                        // shows the empty image.
                        if(colleagueCircleBeans==null||colleagueCircleBeans.size()==0){
                            my_dynamic_recyclerview.onNoMore("已经全部加载完毕");
                        }
                        // On refresh, the old rows are dropped before the new page is added, so
                        // the list shows only page 1.
                        if (isPullRefresh){
                            colleagueCircleBeanList.clear();
                        }
                        if (colleagueCircleBeans!=null&&colleagueCircleBeans.size()>0) {
                            colleagueCircleBeanList.addAll(colleagueCircleBeans);
                        }
                        // Always passes the whole accumulated list, not just the new page.
                        setMyDynamiList(colleagueCircleBeanList);
                    }else {
                        if (!isPullRefresh && pageIndex > 1) {
                            pageIndex--;
                        }
                        ToastUtils.showShort(getContext(), event.msg);
                    }
                    break;
                case ConfigUrl.Status.onFinish:
                    loadingViewStopAnimation();
                    break;
            }
        }else if (event.type==RANDOM_FLAG+ConfigUrl.Type.deleteAll){
            switch (event.status){
                case ConfigUrl.Status.onStart:
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(getContext(),getResources().getString(R.string.XIN_WANG_YI_CHANG));
                    break;
                case ConfigUrl.Status.onSuccess:
                    ToastUtils.showShort(getContext(), event.msg);
                    if (event.success){
                        PublishBeanEvent publishBeanEvent = new PublishBeanEvent();
                        publishBeanEvent.setType("delWorkcCircle");
                        // The from=1 mark makes this fragment's own PublishBeanEvent handler
                        // ignore the broadcast. Other subscribers still receive it.
                        publishBeanEvent.setFrom(1);//标记该事件分发是自己分发的
                        publishBeanEvent.setId(colleagueCircleBeanList.get(deletePosition).getId());
                        EventBus.getDefault().post(publishBeanEvent);
                        colleagueCircleBeanList.remove(deletePosition);
                        colleagueCircleAdapter.notifyDataSetChanged();
                    }
                    break;
            }

        }else if (event.type==RANDOM_FLAG+ConfigUrl.Type.zan){
            switch (event.status){
                case ConfigUrl.Status.onStart:
                    loadingViewStartAnimation();
                    break;
                case ConfigUrl.Status.onError:
                    loadingViewStopAnimation();
                    ToastUtils.showShort(getContext(),getResources().getString(R.string.XIN_WANG_YI_CHANG));
                    break;
                case ConfigUrl.Status.onSuccess:
                    loadingViewStopAnimation();
                    if (event.success){
                        for (int i = 0; i < colleagueCircleBeanList.size(); i++) {
                            // Finds the row again by the workcircleId echoed back in the request
                            // params, since rows may have moved since the click. If several rows
                            // match, the last one wins. If none match, the row recorded at click
                            // time is kept.
                            if (colleagueCircleBeanList.get(i).getId().equals(event.params.get("workcircleId"))) upVotePosition = i;
                        }
                        // Any other success message leaves the row unchanged.
                        if (event.msg.equals("点赞成功")) {
                            refreshUpVodeData(upVotePosition);
                        }else if (event.msg.equals("取消点赞成功")) {
                            refreshCancelUpvoteData(upVotePosition);
                        }
                    }
                    break;
                case ConfigUrl.Status.onFinish:
                    loadingViewStopAnimation();
                    break;

            }
        }else if (event.type==RANDOM_FLAG+ConfigUrl.Type.saveWorkCircle){
            switch (event.status){
                case ConfigUrl.Status.onStart:
                    loadingViewStartAnimation();
                    break;
                case ConfigUrl.Status.onError:
                    loadingViewStopAnimation();
                    ToastUtils.showShort(getContext(),getResources().getString(R.string.XIN_WANG_YI_CHANG));
                    break;
                case ConfigUrl.Status.onSuccess:
                    loadingViewStopAnimation();
                    if (event.success){
                        SingleCommentBean bean = JsonUtils.jsonToObjectForFastJson(event.body,SingleCommentBean.class);
                        // The publish button usually has dismissed the window already. This check
                        // covers a window that is still showing when the response arrives.
                        if (window.isShowing()){
                            closeInputSoft(false);//不需要缓存数据
                            window.dismiss();
                        }
                        if (bean!=null) {
                            refreshCommentData(bean.getId());
                        }
                        //由于评论成功，清除缓存的评论数据
                        clearCachJsonData();
                        // Posted as a bare String, so only subscribers that take a String receive
                        // it.
                        EventBus.getDefault().post("COMMENT_MESSAGE");

                    }else {
                        ToastUtils.showShort(getContext(), event.msg);
                    }
                    break;
                case ConfigUrl.Status.onFinish:
                    loadingViewStopAnimation();
                    break;
            }

        }else if (event.type==RANDOM_FLAG+ConfigUrl.Type.delWorkCircle){
            switch (event.status){
                case ConfigUrl.Status.onStart:
                    loadingViewStartAnimation();
                    break;
                case ConfigUrl.Status.onError:
                    loadingViewStopAnimation();
                    ToastUtils.showShort(getContext(),getResources().getString(R.string.XIN_WANG_YI_CHANG));
                    break;
                case ConfigUrl.Status.onSuccess:
                    loadingViewStopAnimation();
                    if (event.success){
                        refreshRemoveCommentData();
                    }else {
                        ToastUtils.showShort(getContext(), event.msg);
                    }
                    break;
            }
        }else if (event.type==ConfigUrl.Type.findZan){
            switch (event.status){
                case ConfigUrl.Status.onStart:
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(getContext(),getResources().getString(R.string.XIN_WANG_YI_CHANG));
                    break;
                case ConfigUrl.Status.onSuccess:
                    if (event.success){
                        List<ColleagueCircleBean.LikeListBean> likeListBeans = JsonUtils.jsonToListForFastJson(event.body,ColleagueCircleBean.LikeListBean.class);
                        //刷新数据
                        if (refreshPosition==-1){
                            // Returning here also skips the toast and status handling, which is
                            // harmless because this is the last step of the handler.
                            return;
                        }
                        ColleagueCircleBean colleagueCircleBean = colleagueCircleBeanList.get(refreshPosition);
                        colleagueCircleBean.setLikeList(likeListBeans);
                        // refreshVoteStatus is 1 when the current user has an active like in the
                        // returned list, and -1 otherwise.
                        refreshVoteStatus = -1;
                        if (likeListBeans!=null){
                            for (ColleagueCircleBean.LikeListBean likeListBean : likeListBeans) {
                                if (JJApp.getInstance().getPersonaInfoBean().getId().equals(likeListBean.getUserId())&&likeListBean.getStatus()==1){
                                    refreshVoteStatus = 1;
                                }
                            }
                        }
                        if (refreshVoteStatus==1){
                            colleagueCircleBean.setLikeFlag("1");//添加标记位表示当前用户已经点赞
                        }else {
                            colleagueCircleBean.setLikeFlag("0");
                        }
                        colleagueCircleAdapter.notifyItemChanged(refreshPosition,colleagueCircleBean);
                    }else {
                        ToastUtils.showShort(getContext(), event.msg);
                    }
                    break;
            }
        }else if (event.type==ConfigUrl.Type.queryWorkCircle){
            switch (event.status){
                case ConfigUrl.Status.onStart:
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(getContext(),getResources().getString(R.string.XIN_WANG_YI_CHANG));
                    break;
                case ConfigUrl.Status.onSuccess:
                    if (event.success){
                        List<ColleagueCircleBean.WorkCircleCommentsListBean> commentsListBeans = JsonUtils.jsonToListForFastJson(event.body, ColleagueCircleBean.WorkCircleCommentsListBean.class);
                        //刷新数据
                        if (refreshPosition==-1){
                            return;
                        }
                        ColleagueCircleBean colleagueCircleBean = colleagueCircleBeanList.get(refreshPosition);
                        colleagueCircleBean.setWorkCircleCommentsList(commentsListBeans);
                        colleagueCircleAdapter.notifyItemChanged(refreshPosition,colleagueCircleBean);
                    }else {
                        ToastUtils.showShort(getContext(), event.msg);
                    }
                    break;
            }
        }
    }
    /**
     * Shows the list or the empty image depending on whether any posts are loaded. The parameter
     * hides the field of the same name, but callers pass that field.
     */
    private void setMyDynamiList(List<ColleagueCircleBean> colleagueCircleBeanList){
        if (colleagueCircleBeanList.size()>0){
            iv_noData.setVisibility(View.GONE);
            my_dynamic_recyclerview.setVisibility(View.VISIBLE);
            colleagueCircleAdapter.addColleagueCircleBeanList(colleagueCircleBeanList);
        }else {
            iv_noData.setVisibility(View.VISIBLE);
            my_dynamic_recyclerview.setVisibility(View.GONE);
        }
    }
    /**
     * Builds the list, the adapter and every adapter callback. onRefresh calls it again, which
     * replaces the list object and the adapter, so any code that kept the old list no longer sees
     * the rows shown.
     */
    private void initAdapter() {
        mSimpleFootView = new SimpleFooterView(getContext());
        my_dynamic_recyclerview.getSwipeRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        linearLayoutManager = new LinearLayoutManager(getContext());
        my_dynamic_recyclerview.getRecyclerView().setLayoutManager(linearLayoutManager);
        my_dynamic_recyclerview.setRefreshEnable(true);
        my_dynamic_recyclerview.setFooterView(mSimpleFootView);
        // Empties the previous list before it is replaced, so an adapter that still holds the old
        // list sees no rows.
        if (colleagueCircleBeanList!=null){
            colleagueCircleBeanList.clear();
        }
        colleagueCircleBeanList = new ArrayList<>();
        colleagueCircleAdapter = new ColleagueCircleAdapter(getContext(),colleagueCircleBeanList);
        // Must come after permisionColleageManage, which initData calls first.
        colleagueCircleAdapter.setColleaguePermission(hasDelPermission);
        my_dynamic_recyclerview.setAdapter(colleagueCircleAdapter);
        my_dynamic_recyclerview.setOnLoadListener(new SwipeRecyclerView.OnLoadListener() {
            @Override
            public void onRefresh() {
                LogUtils.printE(TAG,"onRefresh","刷新最新同事圈");
                isPullRefresh = true;
                pageIndex = 1;
                initAdapter();
                my_dynamic_recyclerview.setRefreshing(false);
                isFirst = true;
                getMyDynamicList(pageIndex,pageSize);
                if (colleagueCircleAdapter!=null){
                    colleagueCircleAdapter.resetTextState();
                }

            }

            @Override
            public void onLoadMore() {
                LogUtils.printE(TAG,"onLoadMore","加载更多同事圈");
                isPullRefresh = false;
                pageIndex++;
                getMyDynamicList(pageIndex,pageSize);
            }
        });
        colleagueCircleAdapter.setOnShowPublishImageListener(new ColleagueCircleAdapter.OnShowPublishImageListener() {
            @Override
            public void showImage(int position, List<ColleagueCircleBean.WorkCircleFilesListBean> workCircleFilesListBeans, RecyclerView grid_images) {
                List<String> imagesPath = new ArrayList<>();
                for (int i = 0; i <workCircleFilesListBeans.size() ; i++) {
                    imagesPath.add(workCircleFilesListBeans.get(i).getFileUrl());
                }
                ColleagueCircleImageAdapter colleagueCircleImageAdapter = new ColleagueCircleImageAdapter(getContext(), imagesPath);
                RecycleViewManager recycleViewManager = new RecycleViewManager();
                recycleViewManager.setAutoMeasureEnabled(true);
                grid_images.setLayoutManager(recycleViewManager);
                grid_images.setAdapter(colleagueCircleImageAdapter);
                colleagueCircleImageAdapter.setOnShowImageListener(new ColleagueCircleImageAdapter.OnShowImageListener() {
                    @Override
                    public void showImage(List<String> imagesPathTem, int position) {
                        // Passes the URL list built above, so the viewer gets every image of the
                        // post.
                        PhotoViewActivity.start(getActivity(),(ArrayList) imagesPath,position);
                    }
                });
            }
        });
        colleagueCircleAdapter.setOnPlayVideoListener(new ColleagueCircleAdapter.OnPlayVideoListener() {
            @Override
            public void playVideo(String videoUrl) {
                if (intent==null){
                    intent = new Intent();
                }
                intent.putExtra("videoUrl",videoUrl);
                intent.setClass(getContext(),VideoPlayActivity.class);
                startActivity(intent);
            }
        });
        colleagueCircleAdapter.setOnUpVoteClickListener(new ColleagueCircleAdapter.OnUpVoteClickListener() {



            @Override
            public void upVote(int position, ImageView image_upVote, TextView text_upVote, LinearLayout linear_upVote) {
                upVotePosition = position;
                Map<String,Object> params = new HashMap<>();
                params.put("workcircleId",colleagueCircleBeanList.get(position).getId());
                params.put("userId", JJApp.getInstance().getPersonaInfoBean().getId());
                OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.zan+";JSESSIONID="+JJApp.getInstance().getJESSIONID(),getContext(),params,RANDOM_FLAG+ConfigUrl.Type.zan);
            }
        });
        colleagueCircleAdapter.setOnDeleteItemListener(new ColleagueCircleAdapter.OnDeleteItemListener() {
            @Override
            public void delete(int position) {
                deletePosition = position;
                //同事圈删除弹窗
                new AlertDialog.Builder(getContext()).setMessage("确定要删除该条朋友圈吗?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Map<String,Object> params = new HashMap<>();
                                params.put("ids",colleagueCircleBeanList.get(position).getId());
                                OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.deleteAll+";JSESSIONID="+JJApp.getInstance().getJESSIONID(),getContext(),params,RANDOM_FLAG+ConfigUrl.Type.deleteAll);
                            }
                        }).setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        }).create()// 创建对话框
                        .show();// 显示对话框
            }
        });
        colleagueCircleAdapter.setOnCommentListener(new ColleagueCircleAdapter.OnCommentListener() {
            @Override
            public void showComment(int position, RecyclerView recyclerView) {
                List<ColleagueCircleBean.WorkCircleCommentsListBean> workCircleCommentsListBeans = colleagueCircleBeanList.get(position).getWorkCircleCommentsList();
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                colleagueCircleCommentAdapter = new ColleagueCircleCommentAdapter(getContext(),workCircleCommentsListBeans);
                recyclerView.setAdapter(colleagueCircleCommentAdapter);
                colleagueCircleCommentAdapter.setOnReplayCommentListener(new ColleagueCircleCommentAdapter.OnReplayCommentListener() {
                    @Override
                    public void replayComment(int position_comment) {
                        commentPosition = position;//记录position用于刷新数据
                        workCircleCommentsList = colleagueCircleBeanList.get(position).getWorkCircleCommentsList();
                        replayOther = true;
                        replayCommentWorkCircleId = workCircleCommentsList.get(position_comment).getWorkcircleId();
                        replyUserId = workCircleCommentsList.get(position_comment).getCreateById();
                        replayUserName = workCircleCommentsList.get(position_comment).getCreateByName();
                        showSoftInput();
                    }
                });
                colleagueCircleCommentAdapter.setOnCommentLongPressListener(new ColleagueCircleCommentAdapter.OnCommentLongPressListener() {
                    @Override
                    public void onCommitlongPress(int position_comment,View view,String content) {
                        workCircleCommentsList = colleagueCircleBeanList.get(position).getWorkCircleCommentsList();
                        commentPosition = position;//记录position用于刷新数据
                        deleteCommentWorkCircleId = workCircleCommentsList.get(position_comment).getId();
                        String workCommentId = workCircleCommentsList.get(position_comment).getId();
                        boolean isMineComment = workCircleCommentsList.get(position_comment).getCreateById().equals(JJApp.getInstance().getPersonaInfoBean().getId())||hasDelPermission;
                        PopupMenu popupMenu = new PopupMenu(context,view);
                        popupMenu.getMenuInflater().inflate(R.menu.menu_share_and_delete_comment,popupMenu.getMenu());
                        popupMenu.getMenu().findItem(R.id.delete_comment).setVisible(isMineComment);//根据是否可删除该评论显示或者隐藏删除
                        popupMenu.show();
                        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem menuItem) {
                                // The my_collection menu item copies the comment text to the
                                // clipboard. Empty text is not copied.
                                if(R.id.my_collection==menuItem.getItemId()){
                                    if (!TextUtils.isEmpty(content)){
                                        ClipboardManager clipboard =  (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                        clipboard.setPrimaryClip(ClipData.newPlainText(null,content));
                                    }
                                }else if(R.id.delete_comment==menuItem.getItemId()){
                                    new AlertDialog.Builder(getContext()).setMessage("确定要删除该评论吗?")
                                            .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Map<String,Object> params = new HashMap<>();
                                                    params.put("commentId",workCommentId);
                                                    OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.delWorkCircle + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), getContext(), params, RANDOM_FLAG + ConfigUrl.Type.delWorkCircle);
                                                    dialog.dismiss();
                                                }
                                            }).setNegativeButton("取消",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.cancel();
                                                }
                                            }).create()// 创建对话框
                                            .show();// 显示对话框
                                }
                                return true;
                            }
                        });
                        popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
                            @Override
                            public void onDismiss(PopupMenu menu) {

                            }
                        });
                    }
                });
                colleagueCircleCommentAdapter.setOnDeleteCommentListener(new ColleagueCircleCommentAdapter.OnDeleteCommentListener() {
                    @Override
                    public void deleteComment(int position_comment) {
                        workCircleCommentsList = colleagueCircleBeanList.get(position).getWorkCircleCommentsList();
                        commentPosition = position;//记录position用于刷新数据
                        deleteCommentWorkCircleId = workCircleCommentsList.get(position_comment).getId();
                        String workCommentId = workCircleCommentsList.get(position_comment).getId();
                        boolean isMineComment = workCircleCommentsList.get(position_comment).getCreateById().equals(JJApp.getInstance().getPersonaInfoBean().getId());
                        if (isMineComment||hasDelPermission) {
                            new AlertDialog.Builder(getContext()).setMessage("确定要删除该评论吗?")
                                    .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            Map<String, Object> params = new HashMap<>();
                                            params.put("commentId", workCommentId);
                                            OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.delWorkCircle + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), getContext(), params, RANDOM_FLAG + ConfigUrl.Type.delWorkCircle);
                                            dialog.dismiss();
                                        }
                                    }).setNegativeButton("取消",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                        }
                                    }).create()// 创建对话框
                                    .show();// 显示对话框
                        }
                    }
                });
            }
        });
        colleagueCircleAdapter.setOnSendCommentListener(new ColleagueCircleAdapter.OnSendCommentListener() {
            @Override
            public void sendComment(int position) {
                commentPosition = position;//记录position用于刷新数据
                replayOther = false;
                replayCommentWorkCircleId = colleagueCircleBeanList.get(position).getId();
                replyUserId = "";//回复对象的id
                showSoftInput();
            }
        });
        colleagueCircleAdapter.setOnLookMoreListener(new ColleagueCircleAdapter.OnLookMoreListener() {
            @Override
            public void lookMore(int position) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("colleagueCircleBean",colleagueCircleBeanList.get(position));
                intent.putExtras(bundle);
                intent.setClass(getContext(), LookMoreActivity.class);
                startActivity(intent);
            }
        });
        colleagueCircleAdapter.setOnCopyListener(new ColleagueCircleAdapter.OnCopyListener() {
            @Override
            public void copyText(String text,View view) {
                LogUtils.printE("fff","tete","copy");
                PopupMenu popupMenu = new PopupMenu(context,view);
                popupMenu.getMenuInflater().inflate(R.menu.menu_share_and_delete_comment,popupMenu.getMenu());
                popupMenu.getMenu().findItem(R.id.delete_comment).setVisible(false);
                popupMenu.show();
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        if(R.id.my_collection==menuItem.getItemId()){
                            if (!TextUtils.isEmpty(text)){
                                ClipboardManager clipboard =  (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                clipboard.setPrimaryClip(ClipData.newPlainText(null,text));
                            }
                        }
                        return true;
                    }
                });
                popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
                    @Override
                    public void onDismiss(PopupMenu menu) {

                    }
                });
            }
        });
    }

    /**
     * 读取同事圈删除权限
     */
    private void permisionColleageManage() {
        // Reads the saved permission list and sets hasDelPermission to true only when an entry has
        // menu id "107" and function id "60" and one of its operations has id "132". Missing or
        // unparsable JSON returns early and leaves the field unchanged. A list that has no match
        // ends with false.
        String permisionJson = SPUtils.getInstance().getString("permisionJson","");
        List<PermisionsBean> permisionsBeans = JsonUtils.jsonToListForFastJson(permisionJson, PermisionsBean.class);
        if (permisionsBeans==null){
            return;
        }
        for (int j = 0; j < permisionsBeans.size(); j++) {
            PermisionsBean permisionsBean = permisionsBeans.get(j);
            if (permisionsBean!=null&&permisionsBean.getMenuId().trim().equals("107")){
                //判断是否是同事圈权限
                if (permisionsBean.getFunctionId().trim().equals("60")) {
                    List<PermisionsBean.MenuOprBean> menuOprBeans = permisionsBean.getMenuOpr();
                    if (menuOprBeans!=null) {
                        for (int k = 0; k < menuOprBeans.size(); k++) {
                            PermisionsBean.MenuOprBean menuOprBean = menuOprBeans.get(k);
                            if (menuOprBean!=null&&menuOprBean.getId().equals("132")) {
                                //判断是否存在删除他人帖子和单条评论的权限
                                LogUtils.printE("permission","permission_同事圈","存在删除他人帖子和单条评论的权限");
                                hasDelPermission = true;
                                // Stops at the first match, so the false assignment below runs
                                // only when nothing matched.
                                return;
                            }
                        }
                    }
                }
            }
        }
        hasDelPermission = false;
    }

    /**
     * *刷新当前条目点赞信息
     * @param position
     */
    private void refreshUpVodeData(int position) {
        // Adds a like for the current user unless an active one (status 1) is already in the list,
        // and only then updates the row and broadcasts. A null like list is replaced with a new
        // one, so the row gets a list even when it had none.
        upVoteList = colleagueCircleBeanList.get(position).getLikeList();
        if (upVoteList==null){
            upVoteList = new ArrayList<>();
        }
        boolean hasUpVoted = false;
        //先判断当前用户有没有点赞
        for (ColleagueCircleBean.LikeListBean likeListBean : upVoteList) {
            if (likeListBean.getUserId().equals(JJApp.getInstance().getPersonaInfoBean().getId())&&likeListBean.getStatus()==1){
                hasUpVoted = true;
            }
        }
        if (!hasUpVoted) {//当前用户未点赞
            ColleagueCircleBean.LikeListBean likeListBean = new ColleagueCircleBean.LikeListBean();
            likeListBean.setUserId(JJApp.getInstance().getPersonaInfoBean().getId());
            likeListBean.setUserName(JJApp.getInstance().getPersonaInfoBean().getName());
            likeListBean.setStatus(1);
            upVoteList.add(likeListBean);
            ColleagueCircleBean colleagueCircleBean = colleagueCircleBeanList.get(position);
            colleagueCircleBean.setLikeList(upVoteList);
            colleagueCircleBean.setLikeFlag("1");//添加标记位表示当前用户已经点赞
            colleagueCircleAdapter.notifyItemChanged(position,colleagueCircleBean);

            //更新点赞之后的数据，发送EventBus事件
            PublishBeanEvent publishBeanEvent = new PublishBeanEvent();
            publishBeanEvent.setType("refreshUpVote");
            publishBeanEvent.setId(colleagueCircleBean.getId());
            publishBeanEvent.setStatus(1);
            publishBeanEvent.setFrom(1);//标记该事件分发是自己分发的
            publishBeanEvent.setLikeListBeans(upVoteList);
            // Other screens receive the new like list and status 1. This fragment ignores it
            // because of from=1.
            EventBus.getDefault().post(publishBeanEvent);
        }
    }

    /**
     * *刷新当前条目取消点赞信息
     * @param position
     */
    private void refreshCancelUpvoteData(int position) {
        // Removes every like by the current user, whatever its status. The row is then marked as
        // not liked and the result is broadcast with status 0, even when there was nothing to
        // remove or the list was null.
        upVoteList = colleagueCircleBeanList.get(position).getLikeList();
        if (upVoteList!=null&&upVoteList.size()>0){
            for (Iterator<ColleagueCircleBean.LikeListBean> it=upVoteList.iterator();it.hasNext();){
                //取消点赞，找到当前用户的点赞并删除
                ColleagueCircleBean.LikeListBean likeListBean =it.next();
                if (likeListBean.getUserId().equals(JJApp.getInstance().getPersonaInfoBean().getId())){
                    it.remove();
                }
            }
        }
        ColleagueCircleBean colleagueCircleBean = colleagueCircleBeanList.get(position);
        colleagueCircleBean.setLikeList(upVoteList);
        colleagueCircleBean.setLikeFlag("0");
        colleagueCircleAdapter.notifyItemChanged(position,colleagueCircleBean);

        PublishBeanEvent publishBeanEvent = new PublishBeanEvent();
        publishBeanEvent.setType("refreshUpVote");
        publishBeanEvent.setId(colleagueCircleBean.getId());
        publishBeanEvent.setStatus(0);
        publishBeanEvent.setFrom(1);//标记该事件分发是自己分发的
        publishBeanEvent.setLikeListBeans(upVoteList);
        EventBus.getDefault().post(publishBeanEvent);
    }



    /**
     * *刷新当前条目评论信息
     * @param commentId
     */
    private void refreshCommentData(String commentId) {
        // Adds the comment the server just saved to the post at commentPosition, using
        // commentContent and the new commentId. It uses the post's list or a new one when the post
        // had none, and broadcasts the full list so other screens can replace theirs.
        ColleagueCircleBean colleagueCircleBean = colleagueCircleBeanList.get(commentPosition);
        if(colleagueCircleBean.getWorkCircleCommentsList()==null){
            workCircleCommentsList = new ArrayList<>();
        }else {
            workCircleCommentsList = colleagueCircleBean.getWorkCircleCommentsList();
        }
        ColleagueCircleBean.WorkCircleCommentsListBean workCircleCommentsListBean = new ColleagueCircleBean.WorkCircleCommentsListBean();
        workCircleCommentsListBean.setWorkcircleId(colleagueCircleBean.getId());
        workCircleCommentsListBean.setContent(commentContent);
        workCircleCommentsListBean.setId(commentId);
        workCircleCommentsListBean.setCreateById(JJApp.getInstance().getPersonaInfoBean().getId());
        workCircleCommentsListBean.setCreateByName(JJApp.getInstance().getPersonaInfoBean().getName());
        // Only replies carry a reply target. A top-level comment leaves both reply fields unset.
        if (replayOther){//设置回复对象
            workCircleCommentsListBean.setReplyUserId(replyUserId);
            workCircleCommentsListBean.setReplyuserName(replayUserName);
        }
        workCircleCommentsList.add(workCircleCommentsListBean);
        colleagueCircleBean.setWorkCircleCommentsList(workCircleCommentsList);
        colleagueCircleAdapter.notifyItemChanged(commentPosition,colleagueCircleBean);

        //更新评论之后的数据，发送EventBus事件
        PublishBeanEvent publishBeanEvent = new PublishBeanEvent();
        publishBeanEvent.setType("refreshCommend");
        publishBeanEvent.setFrom(1);//标记该事件分发是自己分发的
        publishBeanEvent.setId(colleagueCircleBean.getId());
        publishBeanEvent.setCommentsListBeans(workCircleCommentsList);
        EventBus.getDefault().post(publishBeanEvent);
    }
    /**
     * *删除评论后刷新当前条目评论信息
     */
    private void refreshRemoveCommentData() {
        // Removes the comment whose id equals deleteCommentWorkCircleId from the post at
        // commentPosition. It writes the list back, refreshes the row and broadcasts the remaining
        // comments.
        List<ColleagueCircleBean.WorkCircleCommentsListBean> commentsListBeans = colleagueCircleBeanList.get(commentPosition).getWorkCircleCommentsList();
        if (commentsListBeans!=null&&commentsListBeans.size()>0){
            for (int i = 0; i < commentsListBeans.size(); i++) {
                ColleagueCircleBean.WorkCircleCommentsListBean workCircleCommentsListBean = commentsListBeans.get(i);
                if (workCircleCommentsListBean.getId().equals(deleteCommentWorkCircleId)) {
                    commentsListBeans.remove(i);
                }
            }
        }
        ColleagueCircleBean colleagueCircleBean = colleagueCircleBeanList.get(commentPosition);
        colleagueCircleBean.setWorkCircleCommentsList(commentsListBeans);
        colleagueCircleAdapter.notifyItemChanged(commentPosition,colleagueCircleBean);


        //更新评论之后的数据，发送EventBus事件
        PublishBeanEvent publishBeanEvent = new PublishBeanEvent();
        publishBeanEvent.setType("refreshCommend");//区分事件，其他地方可以监听
        publishBeanEvent.setFrom(1);//标记该事件分发是自己分发的
        publishBeanEvent.setId(colleagueCircleBean.getId());
        publishBeanEvent.setCommentsListBeans(commentsListBeans);//分发删除评论之后的数据
        EventBus.getDefault().post(publishBeanEvent);
    }


    /**
     * *显示输入法
     */
    private void showSoftInput() {
        // Every comment and reply path comes through here. It builds and shows a new popup each
        // time.
        showPopupWindowFromView();
    }

    /**
     * *延时弹出输入法
     * @param et_comment_contents
     */
    private void showSoft(final EditText et_comment_contents){
        // Asks for the keyboard in a later message on the main thread instead of at once, so the
        // request runs after the popup that holds the field has been shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) et_comment_contents.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et_comment_contents, 0);
            }
        }, 0);
    }

    /**
     * *自定义评论界面
     */
    private void showPopupWindowFromView(){
        // Builds the comment popup. It restores a matching draft, closes and saves on outside
        // touches, and on publish sends the comment and closes without saving.
        // replayCommentWorkCircleId, replyUserId and replayOther must already be set by the
        // caller.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.comment_layout,null);
        et_commentContents = view.findViewById(R.id.et_commentContents);
        TextView tv_replyUser = view.findViewById(R.id.tv_replyUser);
        TextView tv_publishComment = view.findViewById(R.id.tv_publishComment);
        // Applies EmojiFilter to every character typed into the field.
        et_commentContents.setFilters(new InputFilter[]{new EmojiFilter()});//过滤表情
        String commentsMessage = SPUtils.getInstance().getString("key_comment_message", "");
        List<CommentSaveBean> commentSaveBeans = new ArrayList<>();
        // A draft is restored only when its post id, reply user id and phone number all match. If
        // several match, the last one's text wins. An empty SPUtils value skips the lookup.
        if (!TextUtils.isEmpty(commentsMessage)){
            List<CommentSaveBean> temCommentSaveBeans = JsonUtils.jsonToListForFastJson(commentsMessage,CommentSaveBean.class);
            for (int i = 0; i < temCommentSaveBeans.size(); i++) {
                CommentSaveBean commentSaveBeanTem = temCommentSaveBeans.get(i);
                String replyUserIdTem = commentSaveBeanTem.getReplyUserId();
                if (commentSaveBeanTem.getReplayCommentWorkCircleId().equals(replayCommentWorkCircleId)&&replyUserId.equals(replyUserIdTem)){//若缓存中存在当前评论对象的草稿，则回填
                    if (commentSaveBeanTem.getPhoneNumber().trim().equals(JJApp.getInstance().getPersonaInfoBean().getMobile().trim())){//若是同一个用户
                        et_commentContents.setText(commentSaveBeanTem.getCommentContents());
                    }

                }
            }
        }
        // 创建一个PopupWindow
        window = new PopupWindow(view,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The touch interceptor handles outside taps instead of the default dismiss, so the draft
        // can be saved first.
        window.setOutsideTouchable(false);
        window.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int x = (int) event.getX();
                final int y = (int) event.getY();
                if(event.getAction() == MotionEvent.ACTION_OUTSIDE){
                    if (window.isShowing()){
                        closeInputSoft(true);//点击外部关闭,保存当前数据
                        window.dismiss();
                    }
                }else if (((x < 0) || (x >= window.getContentView().getWidth()) || (y < 0) || (y >= window.getContentView().getHeight())) && window.isShowing()) {
                    closeInputSoft(true);//点击外部关闭,保存当前数据
                    window.dismiss();
                }
                return false;
            }
        });
        // The header names the user being answered, or shows a plain comment label for a top-level
        // comment.
        if (replayOther) {
            tv_replyUser.setText("回复 @" + replayUserName + "：");
        }else {
            tv_replyUser.setText("评论：");
        }
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // Lets the window resize its content when the keyboard appears.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        tv_publishComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commentContent = et_commentContents.getText().toString().trim();
                if (TextUtils.isEmpty(commentContent)){
                    ToastUtils.showShort(getContext(),"评论为空");
                    return;
                }
                if (window.isShowing()){
                    closeInputSoft(false);
                    window.dismiss();
                }
                Map<String,Object> params = new HashMap<>();
                params.put("workcircleId",replayCommentWorkCircleId);
                params.put("content", commentContent);
                params.put("userId", JJApp.getInstance().getPersonaInfoBean().getId());
                // replyUserId is "" for a top-level comment and the answered user's id for a
                // reply.
                params.put("replyUserId", replyUserId);
                OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.saveWorkCircle+";JSESSIONID="+JJApp.getInstance().getJESSIONID(),getContext(),params,RANDOM_FLAG+ConfigUrl.Type.saveWorkCircle);
            }
        });
        // Gives the popup an empty background drawable.
        window.setBackgroundDrawable(new BitmapDrawable());
        //设置窗口的出现方式
        window.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM,0,0);
        // Opens the keyboard for the new field once the window is showing.
        showSoft(et_commentContents);
    }
    /**
     * Hides the keyboard, and with isSave true stores the field's text as a draft keyed by post
     * id, reply user id and phone number. A matching draft is overwritten, even with empty text. A
     * new draft is added only when the text is not blank, and the whole list is written back to
     * SPUtils.
     */
    public void closeInputSoft(boolean isSave) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_commentContents.getWindowToken(), 0);
        if (isSave){
            String commentsMessage = SPUtils.getInstance().getString("key_comment_message", "");
            List<CommentSaveBean> commentSaveBeans = new ArrayList<>();
            // With existing drafts, the first draft that matches all three keys is updated and the
            // method returns. If none matches, it falls through to add a new entry to the parsed
            // list.
            if (!TextUtils.isEmpty(commentsMessage)) {
                List<CommentSaveBean> temCommentSaveBeans = JsonUtils.jsonToListForFastJson(commentsMessage, CommentSaveBean.class);
                for (int i = 0; i < temCommentSaveBeans.size(); i++) {
                    CommentSaveBean commentSaveBeanTem = temCommentSaveBeans.get(i);
                    String replyUserIdTem = commentSaveBeanTem.getReplyUserId();
                    if (commentSaveBeanTem.getReplayCommentWorkCircleId().equals(replayCommentWorkCircleId) && replyUserId.equals(replyUserIdTem)) {//若缓存中存在当前评论对象的草稿，则更新该草稿
                        if (commentSaveBeanTem.getPhoneNumber().trim().equals(JJApp.getInstance().getPersonaInfoBean().getMobile().trim())) {//若是同一个用户
                            commentSaveBeanTem.setCommentContents(et_commentContents.getText().toString().trim());
                            commentSaveBeanTem.setReplayCommentWorkCircleId(replayCommentWorkCircleId);
                            commentSaveBeanTem.setReplyUserId(replyUserId);
                            commentSaveBeanTem.setPhoneNumber(JJApp.getInstance().getPersonaInfoBean().getMobile());//当前评论实体类赋值
                            String jsonMessage = GsonUtils.parseCommentListToJson(temCommentSaveBeans);
                            SPUtils.getInstance().putString("key_comment_message", jsonMessage);
                            return;
                        }
                    }
                }
                //缓存中没有对应草稿，则新增一条
                CommentSaveBean commentSaveBeanTem = new CommentSaveBean();
                if (!TextUtils.isEmpty(et_commentContents.getText().toString().trim())) {
                    commentSaveBeanTem.setCommentContents(et_commentContents.getText().toString().trim());
                    commentSaveBeanTem.setReplayCommentWorkCircleId(replayCommentWorkCircleId);
                    commentSaveBeanTem.setReplyUserId(replyUserId);
                    commentSaveBeanTem.setPhoneNumber(JJApp.getInstance().getPersonaInfoBean().getMobile());//当前评论实体类赋值
                    temCommentSaveBeans.add(commentSaveBeanTem);

                    String jsonMessage = GsonUtils.parseCommentListToJson(temCommentSaveBeans);
                    SPUtils.getInstance().putString("key_comment_message",jsonMessage);
                }
            }else {
                // With no stored drafts, a one-element list is started, so for example typing "ok"
                // and tapping outside stores a list holding just that draft.
                CommentSaveBean commentSaveBeanTem = new CommentSaveBean();
                if (!TextUtils.isEmpty(et_commentContents.getText().toString().trim())) {
                    commentSaveBeanTem.setCommentContents(et_commentContents.getText().toString().trim());
                    commentSaveBeanTem.setReplayCommentWorkCircleId(replayCommentWorkCircleId);
                    commentSaveBeanTem.setReplyUserId(replyUserId);
                    commentSaveBeanTem.setPhoneNumber(JJApp.getInstance().getPersonaInfoBean().getMobile());//当前评论实体类赋值
                    commentSaveBeans.add(commentSaveBeanTem);

                    String jsonMessage = GsonUtils.parseCommentListToJson(commentSaveBeans);
                    SPUtils.getInstance().putString("key_comment_message",jsonMessage);
                }
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(PublishBeanEvent bean) {
        if (bean.getFrom()==1||colleagueCircleBeanList==null){
            return;
        }
        // Only three event types are handled. The first row whose id matches the event's id is
        // chosen, and that row is also stored in refreshPosition for the findZan and
        // queryWorkCircle handlers.
        if (bean.getType().trim().equals("refreshCommend")||bean.getType().trim().equals("refreshUpVote")||bean.getType().trim().equals("delWorkcCircle")){
            String id = bean.getId();
            int matchPosition = -1;
            for (int i = 0; i < colleagueCircleBeanList.size(); i++) {
                ColleagueCircleBean colleagueCircleBean = colleagueCircleBeanList.get(i);
                if (id.equals(colleagueCircleBean.getId())){
                    matchPosition = i;
                    break;
                }
            }
            refreshPosition = matchPosition;
            if (refreshPosition==-1){
                return;
            }
            if (bean.getType().trim().equals("refreshCommend")) {
                ColleagueCircleBean colleagueCircleBean = colleagueCircleBeanList.get(matchPosition);
                // Replaces the comments with the broadcast list as given, without merging.
                colleagueCircleBean.setWorkCircleCommentsList(bean.getCommentsListBeans());
                colleagueCircleAdapter.notifyItemChanged(matchPosition,colleagueCircleBean);
            }else if (bean.getType().trim().equals("refreshUpVote")){
                ColleagueCircleBean colleagueCircleBean = colleagueCircleBeanList.get(matchPosition);
                colleagueCircleBean.setLikeList(bean.getLikeListBeans());
                // Status 1 marks the post liked and any other value unmarks it, matching the 1 and
                // 0 sent by refreshUpVodeData and refreshCancelUpvoteData.
                if (bean.getStatus()==1){
                    colleagueCircleBean.setLikeFlag("1");
                }else {
                    colleagueCircleBean.setLikeFlag("0");
                }
                colleagueCircleAdapter.notifyItemChanged(matchPosition,colleagueCircleBean);
            }else if (bean.getType().trim().equals("delWorkcCircle")){//删除对应的数据
                // A post deleted elsewhere is removed here, and the whole list is redrawn because
                // the following rows shift up.
                colleagueCircleBeanList.remove(matchPosition);
                colleagueCircleAdapter.notifyDataSetChanged();
            }
        }
    }
    /**
     * 清除当前评论对象的缓存草稿
     */
    private void clearCachJsonData(){
        // Removes the first draft that matches the current post id, reply user id and phone
        // number, and writes the shortened list back. It must run before the reply fields change,
        // because they form the match key.
        String commentsMessage = SPUtils.getInstance().getString("key_comment_message", "");
        if (!TextUtils.isEmpty(commentsMessage)) {
            List<CommentSaveBean> temCommentSaveBeans = JsonUtils.jsonToListForFastJson(commentsMessage, CommentSaveBean.class);
            for (int i = 0; i < temCommentSaveBeans.size(); i++) {
                CommentSaveBean commentSaveBeanTem = temCommentSaveBeans.get(i);
                String replyUserIdTem = commentSaveBeanTem.getReplyUserId();
                if (commentSaveBeanTem.getReplayCommentWorkCircleId().equals(replayCommentWorkCircleId) && replyUserId.equals(replyUserIdTem)) {//若存在清除对应数据
                    if (commentSaveBeanTem.getPhoneNumber().trim().equals(JJApp.getInstance().getPersonaInfoBean().getMobile().trim())) {//若是同一个用户
                        temCommentSaveBeans.remove(i);
                        String jsonMessage = GsonUtils.parseCommentListToJson(temCommentSaveBeans);
                        SPUtils.getInstance().putString("key_comment_message", jsonMessage);
                        return;
                    }
                }
            }
        }
    }
    @Override
    public boolean useEventBus() {
        return true;
    }
}

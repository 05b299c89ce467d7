/*
 * Shows a paged feed of colleague-circle posts in a SwipeRecyclerView and lets the user publish,
 * like, comment, reply, copy and delete, keeping the local list in step with server replies. Each
 * request goes through OkGoManager tagged with a ConfigUrl.Type. Replies come back as
 * ResponseEvent objects on the event bus, and onResponseEvent dispatches on that tag, so request
 * code saves its context in fields (commentPosition, deletePosition, upVotePosition, replyUserId,
 * deleteCommentWorkCircleId) that the reply code reads later. Unsent comment text is kept as a
 * JSON list in SPUtils under "key_comment_message". PublishBeanEvent messages from other screens
 * either reload the feed or patch one row found by post id.
 */
package com.belvanex.cloud.ui.colleague;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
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
import com.belvanex.cloud.models.colleague.CommentSaveBean;
import com.belvanex.cloud.models.colleague.PublishBeanEvent;
import com.belvanex.cloud.models.colleague.SingleCommentBean;
import com.belvanex.cloud.models.login.PermisionsBean;
import com.belvanex.cloud.models.message.DianCountBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseFragment;
import com.belvanex.cloud.ui.colleague.activity.LookMoreActivity;
import com.belvanex.cloud.ui.colleague.activity.PhotoViewActivity;
import com.belvanex.cloud.ui.colleague.activity.PublishColleagueCircleActivity;
import com.belvanex.cloud.ui.colleague.activity.ResponseOrZanActivity;
import com.belvanex.cloud.ui.colleague.activity.SimpleColleageCircleActivity;
import com.belvanex.cloud.ui.colleague.activity.VideoPlayActivity;
import com.belvanex.cloud.ui.colleague.adapter.ColleagueCircleAdapter;
import com.belvanex.cloud.ui.colleague.adapter.ColleagueCircleCommentAdapter;
import com.belvanex.cloud.ui.colleague.adapter.ColleagueCircleImageAdapter;
import com.belvanex.cloud.ui.colleague.manager.RecycleViewManager;
import com.belvanex.cloud.utils.ClickUtils;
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

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Shared state couples request and reply: a handler that starts a request sets a position or id
 * field, and the matching branch of onResponseEvent uses that field to edit
 * colleagueCircleBeanList and notify the adapter.
 */
public class ColleagueCircleFragment extends BaseFragment {

    /**
     * Log tag for the refresh and load-more messages written through LogUtils.
     */
    private static final String TAG = "ColleagueCircleFragment";
    @BindView(R.id.iv_own_headImage)
    ImageView iv_own_headImage;
    @BindView(R.id.rel_noReadFlag)
    RelativeLayout rel_noReadFlag;
    @BindView(R.id.tv_noReadFlagCount)
    TextView tv_noReadFlagCount;
    @BindView(R.id.iv_noData)
    ImageView iv_noData;
    /**
     * Rebuilt by every initAdapter call, so any reference to an older adapter stops receiving list
     * updates.
     */
    private ColleagueCircleAdapter colleagueCircleAdapter;
   /**
    * Points to the comment adapter made for the row bound most recently; each bound row gets its
    * own instance from showComment.
    */
   private ColleagueCircleCommentAdapter colleagueCircleCommentAdapter;
   private SimpleFooterView mSimpleFootView;
   private LinearLayoutManager linearLayoutManager;
   /**
    * Backing list passed to the adapter's constructor; adapter callbacks report row positions as
    * indexes into this list. initAdapter swaps in a fresh instance, so positions saved before that
    * point to the new list.
    */
   private List<ColleagueCircleBean> colleagueCircleBeanList;
   /**
    * 1-based page number sent to the server. Refresh resets it to 1, load more adds 1, and a
    * failed later page subtracts 1 again.
    */
   private int pageIndex;
   /**
    * Sent to the server as pageSize and given to SwipeRecyclerView.setPageSize, so both sides use
    * the same page length of 5.
    */
   private final int pageSize = 5;
   /**
    * Created on the first video tap and reused after that; playVideo overwrites its "videoUrl"
    * extra on each tap.
    */
   private Intent intent;
   /**
    * Sent as currentDate. It is set only for page 1 or after a publish, so every later page of the
    * same load reuses the value from the first request.
    */
   private String sysTime;//服务器日期
   /**
    * Index of the post row, not of the comment inside it. refreshCommentData and
    * refreshRemoveCommentData read it when the server replies.
    */
   private int commentPosition;
   /**
    * True while replying to another person's comment. It picks the popup title and decides whether
    * reply fields go onto the comment added locally.
    */
   private boolean replayOther = false;
   private String replayUserName;//回复其他的人的名字（空则默认是评论）
   /**
    * Empty string for a plain comment (see sendComment). It is both a request field and part of
    * the draft key, so a draft for a plain comment and a draft for a reply on the same post are
    * stored separately.
    */
   private String replyUserId;//回复创建者的Id
   /**
    * Post id that the open comment popup writes to. It is also the first part of the draft key
    * used by showPopupWindowFromView, closeInputSoft and clearCachJsonData.
    */
   private String replayCommentWorkCircleId;//被评论的同事圈Id
   /**
    * When true, the next getList onStart shows the loading animation and then clears the flag, so
    * later pages load without that overlay.
    */
   private boolean isFirst = true;//第一次加载数据时为true
   /**
    * Also decides whether a failed page rolls pageIndex back: only load-more failures past page 1
    * do.
    */
   private boolean isPullRefresh;//是否刷新加载还是加载更多，刷新加载后清空数据
    @BindView(R.id.recyclerView)
    SwipeRecyclerView mSwipeRecyclerView;
   /**
    * Trimmed text of the comment just sent. It is kept so the comment can be added to the local
    * list once the server returns its id.
    */
   private String commentContent;
   private List<ColleagueCircleBean.WorkCircleCommentsListBean> workCircleCommentsList;
   private List<ColleagueCircleBean.LikeListBean> upVoteList;
   /**
    * Row index of the last like tap. The like reply replaces it with the row whose id matches the
    * request, and keeps it when no row matches.
    */
   private int upVotePosition;
   private int deletePosition;//删除的是第几行的item项
   private final int refreshVoteStatus = -1;
   private boolean hasDelPermission;//是否有协同删除人记录的权限（删除评论和说说）
   /**
    * Edit text of the comment popup built most recently. closeInputSoft reads it, so it must run
    * only after showPopupWindowFromView has created a popup.
    */
   EditText et_commentContents;
   //true时为接到新消息通知，此时强制刿后台刷新数据
   boolean mIsHasMsg = false;
   //点击发布按钮后，json上传成功将时间戳传在此参数上
   private boolean isPublish = false;
   /**
    * Event time from the publish event plus 10000, turned into a date string by
    * getColleagueCircleList.
    */
   private long mPublishTime = 0;
   /**
    * The current comment popup. The touch interceptor, the send button and the saveWorkCircle
    * reply all dismiss it only when isShowing is true.
    */
   PopupWindow window;
   /**
    * Id of the comment waiting to be deleted. refreshRemoveCommentData removes the entry with this
    * id from row commentPosition.
    */
   private String deleteCommentWorkCircleId;
   /**
    * Row matched by post id in the last refresh event, or -1 when no row matched. The findZan and
    * queryWorkCircle replies patch this row only when it is not -1.
    */
   private int refreshPosition = -1;


    /**
     * A visible unread badge (set by dealTheMessages) sends the avatar tap to
     * ResponseOrZanActivity. Otherwise it opens SimpleColleageCircleActivity, passing the current
     * user's id under an empty extra key when a profile is loaded.
     */
    @OnClick(R.id.iv_own_headImage)
    public void gotoOwnCircle() {

        if (rel_noReadFlag.getVisibility() == View.VISIBLE) {
            Intent intent = new Intent();
            intent.setClass(getContext(), ResponseOrZanActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getContext(), SimpleColleageCircleActivity.class);
            if (JJApp.getInstance().getPersonaInfoBean() != null) {
                intent.putExtra("", JJApp.getInstance().getPersonaInfoBean().getId());
            }
            requireContext().startActivity(intent);
        }
    }

    /**
     * Opens the publish screen only when a company is loaded. The new post is not read in
     * onActivityResult; it arrives through the "PublishCircle" PublishBeanEvent handled below.
     */
    @OnClick(R.id.iv_publish)
    public void publishCircle() {
        // Returns at once when ClickUtils.isCustomClickable(R.id.iv_publish, 1500) is true, so a
        // tap it rejects does not start a second publish screen.
        if (ClickUtils.isCustomClickable(R.id.iv_publish, 1500)) return;

        if (JJApp.getInstance().getCompanyMessageBean() != null) {
            Intent intent = new Intent();
            intent.setClass(getContext(), PublishColleagueCircleActivity.class);
            startActivityForResult(intent, ConfigUrl.RequestCode.PUBLISH_COLLEAGUE_CIRCLE);
        } else {
            ToastUtils.show("请先加入或创建团队");
        }
    }


    @Override
    public int getLayoutId() {

        return R.layout.fragment_colleague_circle;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarColor(getActivity(), R.color.white_f1);
        if (JJApp.getInstance().getPersonaInfoBean() == null) {
            return;
        }
        if (JJApp.getInstance().getPersonaInfoBean().getPhoto() != null) {
            Glide.with(requireContext()).load(JJApp.getInstance().getPersonaInfoBean().getPhoto()).into(iv_own_headImage);
        }

        // Must run before updateList, because initAdapter copies hasDelPermission into the new
        // adapter only once, when the adapter is built.
        permisionColleageManage();
        if (JJApp.getInstance().getCompanyMessageBean() != null) {

            updateList();
        } else {
            ToastUtils.show("请先加入或创建团队");
            return;
        }

    }


    /**
     * Builds and shows the bottom comment popup for the target held in replayCommentWorkCircleId
     * and replyUserId. It pre-fills any saved draft, attaches the dismiss and send handlers, and
     * then raises the keyboard.
     */
    private void showPopupWindowFromView() {
        final View contentView = LayoutInflater.from(getContext()).inflate(R.layout.colleague_circle_comment_edit, null);
        et_commentContents = contentView.findViewById(R.id.et_commentContents);
        final TextView tvTitle = contentView.findViewById(R.id.tv_title);
        TextView tvSend = contentView.findViewById(R.id.tv_send);
        et_commentContents.setFilters(new InputFilter[]{new EmojiFilter()});

        String firstJson = SPUtils.getInstance().getString("key_comment_message", "");
        List<CommentSaveBean> commentSaveBeans = new ArrayList<>();
        // An empty or missing draft string skips the lookup, so the edit text starts blank.
        if (!TextUtils.isEmpty(firstJson)) {
            List<CommentSaveBean> data = JsonUtils.jsonToListForFastJson(firstJson, CommentSaveBean.class);
            for (int i = 0; i < data.size(); i++) {
                CommentSaveBean commentSaveBean = data.get(i);
                String replyUserId = commentSaveBean.getReplyUserId();
                // A draft matches on all three of post id, reply target id and trimmed mobile
                // number. The loop does not stop at a match, so if several entries match, the last
                // one supplies the text.
                if (commentSaveBean.getReplayCommentWorkCircleId().equals(replayCommentWorkCircleId)
                        && this.replyUserId.equals(replyUserId)
                        && commentSaveBean.getPhoneNumber().trim().equals(JJApp.getInstance().getPersonaInfoBean().getMobile().trim())) {
                    et_commentContents.setText(commentSaveBean.getCommentContents());
                }
            }
        }
        // Created focusable (last argument true) so the edit text inside can take keyboard input.
        window = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setOutsideTouchable(false);
        // Any touch outside the popup saves the draft through closeInputSoft(true) and dismisses
        // the popup. Returning false lets the popup go on with its own handling of the touch.
        window.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
                int x = (int) event.getX();
                int y = (int) event.getY();

                // ACTION_OUTSIDE arrives for touches outside the window because it is not
                // outside-touchable, so that case is dismissed here.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    if (window.isShowing()) {
                        closeInputSoft(true);
                        window.dismiss();
                    }
                } else {
                    // Other events are checked against the content bounds. For content 1080 px
                    // wide and 300 px high, x = 1080 or y = -4 counts as outside and dismisses,
                    // while x = 1079, y = 299 stays open.
                    if (x < 0 || x >= window.getContentView().getWidth() || y < 0 || y >= window.getContentView().getHeight()) {
                        if (window.isShowing()) {
                            closeInputSoft(true);
                            window.dismiss();
                        }
                    }
                }
                return false;
            }
        });

        if (replayOther) {
            // A reply shows "回复 @name：" using replayUserName; a plain comment shows "评论：".
            tvTitle.setText(String.format("回复 @%s：", replayUserName));
        } else {
            tvTitle.setText("评论：");
        }

        // Each call sets the popup's soft-input mode again, so the second call (ADJUST_RESIZE) is
        // the mode that applies when the popup is shown.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        //发送按钮事件
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text after trimming only shows a toast and keeps the popup open. Otherwise
                // the popup closes with closeInputSoft(false), so the stored draft is left as it
                // was until a successful reply clears it.
                commentContent = et_commentContents.getText().toString().trim();
                if (TextUtils.isEmpty(commentContent)) {
                    ToastUtils.showShort(getContext(),"评论为空");
                    return;
                }
                if (window.isShowing()) {
                    closeInputSoft(false);
                    window.dismiss();
                }
                // replyUserId is "" for a plain comment, so the server gets the same fields for
                // both kinds of comment. The session id goes into the URL as a ";JSESSIONID=" path
                // parameter.
                Map<String, Object> sendCommentsMap = new HashMap<>();
                sendCommentsMap.put("workcircleId", replayCommentWorkCircleId);
                sendCommentsMap.put("content", commentContent);
                sendCommentsMap.put("userId", JJApp.getInstance().getPersonaInfoBean().getId());
                sendCommentsMap.put("replyUserId", replyUserId);
                OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.saveWorkCircle + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), getContext(), sendCommentsMap, ConfigUrl.Type.saveWorkCircle);
            }
        });

        //在底部显示PopupWindow
        window.setBackgroundDrawable(new BitmapDrawable());

        // Anchored to the activity's decor view at the bottom edge, so the popup sits above the
        // keyboard once ADJUST_RESIZE applies.
        window.showAtLocation(requireActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        // Deferred through showSoft so the keyboard request runs after the popup has been
        // attached.
        showSoft(et_commentContents);
    }

    @Override
    public void onResume() {
        super.onResume();
        getNewZanCounts();
    }

    /**
     * Sends an empty userId when no profile is loaded. The reply is handled in the getNewZanCounts
     * branch, which passes the parsed count to dealTheMessages.
     */
    private void getNewZanCounts() {
        String userId = "";
        if (JJApp.getInstance().getPersonaInfoBean() != null) {
            userId = JJApp.getInstance().getPersonaInfoBean().getId();
        }
        Map<String, Object> zanCountMap = new HashMap<>();
        zanCountMap.put("userId", userId);
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.getNewZanCounts, getContext(), zanCountMap, ConfigUrl.Type.getNewZanCounts);
    }

    /**
     * Always hides the keyboard for the popup's edit text. Only when the flag is true does it also
     * save the current text as a draft keyed by post id, reply target and mobile number.
     */
    public void closeInputSoft(boolean iscloseInputSoft) {
        //隐藏软键盘
        InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_commentContents.getWindowToken(), 0);
        //保存评论草稿
        if (iscloseInputSoft) {
            // Three cases: a matching stored entry is overwritten in place; no match appends a new
            // entry; no stored JSON starts a new one-item list. The two new-entry cases are
            // written only when the text is non-empty.
            String firstJson = SPUtils.getInstance().getString("key_comment_message", "");
            List<CommentSaveBean> commentSaveBeans = new ArrayList<>();
            if (!TextUtils.isEmpty(firstJson)) {
                List<CommentSaveBean> data = JsonUtils.jsonToListForFastJson(firstJson, CommentSaveBean.class);
                for (int i = 0; i < data.size(); i++) {
                    CommentSaveBean commentSaveBean = data.get(i);
                    String replyUserId = commentSaveBean.getReplyUserId();
                    // An existing match is overwritten even when the text is now empty, so
                    // clearing the box stores an empty draft rather than deleting the entry.
                    if (commentSaveBean.getReplayCommentWorkCircleId().equals(replayCommentWorkCircleId)
                            && this.replyUserId.equals(replyUserId)
                            && commentSaveBean.getPhoneNumber().trim().equals(JJApp.getInstance().getPersonaInfoBean().getMobile().trim())) {
                        commentSaveBean.setCommentContents(et_commentContents.getText().toString().trim());
                        commentSaveBean.setReplayCommentWorkCircleId(replayCommentWorkCircleId);
                        commentSaveBean.setReplyUserId(this.replyUserId);
                        commentSaveBean.setPhoneNumber(JJApp.getInstance().getPersonaInfoBean().getMobile());
                        String jsonStr = GsonUtils.parseCommentListToJson(data);
                        SPUtils.getInstance().putString("key_comment_message", jsonStr);
                        // Stops after the first match, because the whole list has already been
                        // written back.
                        return;
                    }
                }
                CommentSaveBean commentSaveBean = new CommentSaveBean();
                if (!TextUtils.isEmpty(et_commentContents.getText().toString().trim())) {
                    commentSaveBean.setCommentContents(et_commentContents.getText().toString().trim());
                    commentSaveBean.setReplayCommentWorkCircleId(replayCommentWorkCircleId);
                    commentSaveBean.setReplyUserId(this.replyUserId);
                    commentSaveBean.setPhoneNumber(JJApp.getInstance().getPersonaInfoBean().getMobile());
                    data.add(commentSaveBean);
                    String jsonStr = GsonUtils.parseCommentListToJson(data);
                    SPUtils.getInstance().putString("key_comment_message", jsonStr);
                }
            } else {
                CommentSaveBean commentSaveBean = new CommentSaveBean();
                if (!TextUtils.isEmpty(et_commentContents.getText().toString().trim())) {
                    commentSaveBean.setCommentContents(et_commentContents.getText().toString().trim());
                    commentSaveBean.setReplayCommentWorkCircleId(replayCommentWorkCircleId);
                    commentSaveBean.setReplyUserId(this.replyUserId);
                    commentSaveBean.setPhoneNumber(JJApp.getInstance().getPersonaInfoBean().getMobile());
                    commentSaveBeans.add(commentSaveBean);
                    String jsonStr = GsonUtils.parseCommentListToJson(commentSaveBeans);
                    SPUtils.getInstance().putString("key_comment_message", jsonStr);
                }
            }
        }
    }

    //弹出软键盘并获取焦点
    private void showSoft(final EditText edittext) {
        //定时器。保证刷新UI后，执行获取焦点、弹出软键盘
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //自动弹出键盘
                InputMethodManager inputManager = (InputMethodManager) edittext.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(edittext, 0);
            }
        }, 0);
    }

    /**
     * Only sets the flag and never clears it. getColleagueCircleList clears it after sending
     * "count" once.
     */
    public void updateMsg(boolean isHasMsg) {
        if (isHasMsg) {
            mIsHasMsg = true;
        }
    }

    /**
     * Full reload from page 1. It does nothing until the list view is bound and a company is
     * loaded.
     */
    public void updateList() {
        if (mSwipeRecyclerView == null || null == JJApp.getInstance().getCompanyMessageBean()) {
            return;
        }

        // isFirst makes the first onStart show the loading animation, and the list cleared here is
        // replaced anyway when initAdapter builds a new one.
        isFirst = true;
        pageIndex = 1;

        if (colleagueCircleBeanList != null) {
            colleagueCircleBeanList.clear();
        }
        initAdapter();

        getColleagueCircleList(pageIndex, pageSize);
    }

    /**
     * Rebuilds the layout manager, footer, backing list, adapter and every adapter listener each
     * time it runs. It is called from updateList and from each pull refresh.
     */
    private void initAdapter() {
        mSimpleFootView = new SimpleFooterView(getContext());
        mSwipeRecyclerView.getSwipeRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.blue_high));
        linearLayoutManager = new LinearLayoutManager(getContext());
        mSwipeRecyclerView.getRecyclerView().setLayoutManager(linearLayoutManager);
        mSwipeRecyclerView.setRefreshEnable(true);
        mSwipeRecyclerView.setFooterView(mSimpleFootView);
        // The old list is still held by the previous adapter, so clearing it before replacing it
        // empties that adapter's data too.
        if (null != colleagueCircleBeanList) {
            colleagueCircleBeanList.clear();
        }
        colleagueCircleBeanList = new ArrayList<>();
        //设置适配规则
        colleagueCircleAdapter = new ColleagueCircleAdapter(getContext(), colleagueCircleBeanList);


        //是否有删除权限
        colleagueCircleAdapter.setColleaguePermission(hasDelPermission);
        mSwipeRecyclerView.setAdapter(colleagueCircleAdapter);
        // Same page length as the server request, so the list view knows the size of a full page.
        mSwipeRecyclerView.setPageSize(pageSize);

        mSwipeRecyclerView.setOnLoadListener(new SwipeRecyclerView.OnLoadListener() {
            @Override
            public void onRefresh() {
                LogUtils.printE(TAG, "onRefresh", "刷新最新同事圈");
                isPullRefresh = true;
                pageIndex = 1;
                initAdapter();
                // The swipe spinner stops at once; the first-load animation started through
                // isFirst covers the wait instead.
                mSwipeRecyclerView.setRefreshing(false);
                isFirst = true;
                isPublish = false;
                getColleagueCircleList(1, pageSize);

                if (colleagueCircleAdapter != null) {
                    colleagueCircleAdapter.resetTextState();
                }
            }

            @Override
            public void onLoadMore() {
                LogUtils.printE(TAG, "onLoadMore", "加载更多同事圈");
                isPullRefresh = false;
                pageIndex++;
                getColleagueCircleList(pageIndex, pageSize);
            }
        });
        colleagueCircleAdapter.setOnShowPublishImageListener(new ColleagueCircleAdapter.OnShowPublishImageListener() {
            @Override
            public void showImage(int position, List<ColleagueCircleBean.WorkCircleFilesListBean> imagePathList, RecyclerView recyclerView) {
                List<String> imagePaths = new ArrayList<String>();
                for (int i = 0; i < imagePathList.size(); i++) {
                    imagePaths.add(imagePathList.get(i).getFileUrl());
                }
                //设置适配规则,展示图片
                ColleagueCircleImageAdapter colleagueCircleImageAdapter = new ColleagueCircleImageAdapter(getContext(), imagePaths);

                RecycleViewManager recycleViewManager = new RecycleViewManager();
                recycleViewManager.setAutoMeasureEnabled(true);//是否测量
                recyclerView.setLayoutManager(recycleViewManager);
                recyclerView.setAdapter(colleagueCircleImageAdapter);

                colleagueCircleImageAdapter.setOnShowImageListener(new ColleagueCircleImageAdapter.OnShowImageListener() {
                    @Override
                    public void showImage(List<String> showImagePath, int clickPosition) {

                        // The list of URLs is passed with a raw ArrayList cast; the captured
                        // imagePaths is used, not the showImagePath argument.
                        PhotoViewActivity.start(ColleagueCircleFragment.this.getActivity(), (ArrayList) imagePaths, clickPosition);

                    }
                });
            }
        });
        //视频点击播放

        colleagueCircleAdapter.setOnPlayVideoListener(new ColleagueCircleAdapter.OnPlayVideoListener() {
            @Override
            public void playVideo(String videoUrl) {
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
            public void upVote(int position, ImageView icon_voteUp, TextView tv_upVoteCounts, LinearLayout ll_upVoteCounts) {

                upVotePosition = position;

                Map<String, Object> upVoteMap = new HashMap<>();
                // The liked post id is read from the list at tap time; the response finds its row
                // again by that id.
                upVoteMap.put("workcircleId", colleagueCircleBeanList.get(position).getId());
                upVoteMap.put("userId", JJApp.getInstance().getPersonaInfoBean().getId());
                OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.zan + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), getContext(), upVoteMap, ConfigUrl.Type.zan);
            }
        });

        //删除item
        colleagueCircleAdapter.setOnDeleteItemListener(new ColleagueCircleAdapter.OnDeleteItemListener() {
            @Override
            public void delete(final int position) {
                // deletePosition is read when the server replies. The request itself uses the id
                // taken from the list when the user confirms.
                deletePosition = position;

                new AlertDialog.Builder(getContext()).setMessage("确定要删除该条朋友圈吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Map<String, Object> deleteAllMap = new HashMap<>();
                        // The post id is sent under the "ids" key to the deleteAll endpoint.
                        deleteAllMap.put("ids", colleagueCircleBeanList.get(position).getId());
                        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.deleteAll + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), getContext(), deleteAllMap, ConfigUrl.Type.deleteAll);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).create().show();

            }
        });

        //评论内容展示
        colleagueCircleAdapter.setOnCommentListener(new ColleagueCircleAdapter.OnCommentListener() {
            @Override
            public void showComment(final int position, final RecyclerView recyclerView) {


                List<ColleagueCircleBean.WorkCircleCommentsListBean> commentsList = colleagueCircleBeanList.get(position).getWorkCircleCommentsList();

                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                //设置适配规则,展示评论
                colleagueCircleCommentAdapter = new ColleagueCircleCommentAdapter(getContext(), commentsList);
                recyclerView.setAdapter(colleagueCircleCommentAdapter);

                //评论回复其他人
                colleagueCircleCommentAdapter.setOnReplayCommentListener(new ColleagueCircleCommentAdapter.OnReplayCommentListener() {
                    @Override
                    public void replayComment(int commentPosition) {
                        ColleagueCircleFragment.this.commentPosition = position;
                        workCircleCommentsList = colleagueCircleBeanList.get(position).getWorkCircleCommentsList();
                        replayOther = true;
                        replayCommentWorkCircleId = workCircleCommentsList.get(commentPosition).getWorkcircleId();
                        replyUserId = workCircleCommentsList.get(commentPosition).getCreateById();
                        replayUserName = workCircleCommentsList.get(commentPosition).getCreateByName();
                        showSoftInput();
                    }
                });
                //评论可点击复制文字
                colleagueCircleCommentAdapter.setOnCommentLongPressListener(new ColleagueCircleCommentAdapter.OnCommentLongPressListener() {
                    @Override
                    public void onCommitlongPress(int commentPosition, View anchor, final String copyText) {


                        workCircleCommentsList = colleagueCircleBeanList.get(position).getWorkCircleCommentsList();
                        ColleagueCircleFragment.this.commentPosition = position;
                        deleteCommentWorkCircleId = workCircleCommentsList.get(commentPosition).getId();
                        //评论的创建者或有删除权限者才能删除，删除必须传此评论的Id
                        String id = workCircleCommentsList.get(commentPosition).getId();
                        boolean isAutthorDelte = workCircleCommentsList.get(commentPosition).getCreateById().equals(JJApp.getInstance().getPersonaInfoBean().getId()) ||
                                hasDelPermission;
                        PopupMenu popupMenu = new PopupMenu(context, anchor);
                        popupMenu.getMenuInflater().inflate(R.menu.menu_copy_delete, popupMenu.getMenu());
                        popupMenu.getMenu().findItem(R.id.delete).setVisible(isAutthorDelte);
                        popupMenu.show();

                        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {

                                if (R.id.copy == item.getItemId()) {
                                    if (!TextUtils.isEmpty(copyText)) {
                                        // Copies only non-empty text, as a plain-text clip with no
                                        // label.
                                        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                        ClipData copyTextData = ClipData.newPlainText(null, copyText);
                                        clipboardManager.setPrimaryClip(copyTextData);
                                    }
                                } else if (R.id.delete == item.getItemId()) {
                                    new AlertDialog.Builder(getContext()).setMessage("确定要删除该评论吗？").setPositiveButton("删除", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Map<String, Object> delCommentMap = new HashMap<>();//想删除评论的Id
                                            // The server identifies the comment by its id. On
                                            // success, refreshRemoveCommentData uses the
                                            // commentPosition and deleteCommentWorkCircleId saved
                                            // above.
                                            delCommentMap.put("commentId", id);
                                            OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.delWorkCircle + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), getContext(), delCommentMap, ConfigUrl.Type.delWorkCircle);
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
                        popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
                            @Override
                            public void onDismiss(PopupMenu menu) {

                            }
                        });
                    }
                });
                colleagueCircleCommentAdapter.setOnDeleteCommentListener(new ColleagueCircleCommentAdapter.OnDeleteCommentListener() {
                    @Override
                    public void deleteComment(int commentPosition) {
                        workCircleCommentsList = colleagueCircleBeanList.get(position).getWorkCircleCommentsList();
                        ColleagueCircleFragment.this.commentPosition = position;
                        deleteCommentWorkCircleId = workCircleCommentsList.get(commentPosition).getId();
                        //评论的创建者或有删除权限者才能删除，删除必须传此评论的Id
                        String id = workCircleCommentsList.get(commentPosition).getId();

                        if (workCircleCommentsList.get(commentPosition).getCreateById().equals(JJApp.getInstance().getPersonaInfoBean().getId()) ||
                                hasDelPermission) {
                            new AlertDialog.Builder(getContext()).setMessage("确定要删除该评论吗？").setPositiveButton("删除", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    Map<String, Object> delCommentMap = new HashMap<>();//想删除评论的Id
                                    delCommentMap.put("commentId", id);
                                    OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.delWorkCircle + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), getContext(), delCommentMap, ConfigUrl.Type.delWorkCircle);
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

        colleagueCircleAdapter.setOnSendCommentListener(new ColleagueCircleAdapter.OnSendCommentListener() {
            @Override
            public void sendComment(final int position) {
                commentPosition = position;
                replayOther = false;
                replayCommentWorkCircleId = colleagueCircleBeanList.get(position).getId();
                replyUserId = "";
                showSoftInput();
            }
        });

        colleagueCircleAdapter.setOnLookMoreListener(new ColleagueCircleAdapter.OnLookMoreListener() {
            // Passes the whole post object to LookMoreActivity as a Serializable extra under
            // "colleagueCircleBean".
            @Override
            public void lookMore(int position) {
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
            @Override
            public void copyText(final String copyText, View anchor) {
                LogUtils.printE("fff", "tete", "copy");

                PopupMenu popupMenu = new PopupMenu(context, anchor);
                popupMenu.getMenuInflater().inflate(R.menu.menu_copy_delete, popupMenu.getMenu());
                popupMenu.getMenu().findItem(R.id.delete).setVisible(false);
                popupMenu.show();
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        if (R.id.copy == item.getItemId()) {
                            if (!TextUtils.isEmpty(copyText)) {
                                ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                ClipData copyTextData = ClipData.newPlainText(null, copyText);
                                clipboardManager.setPrimaryClip(copyTextData);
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
     * Reads the cached permission JSON and sets hasDelPermission to true on the first entry with
     * menuId "107", functionId "60" and an operation with id "132"; in every other case it ends
     * false.
     */
    private void permisionColleageManage() {

        String permisionJson = SPUtils.getInstance().getString("permisionJson", "");
        List<PermisionsBean> permisionsBeanList = JsonUtils.jsonToListForFastJson(permisionJson, PermisionsBean.class);

        // A null parse result returns without assigning, so hasDelPermission keeps its previous
        // value.
        if (null == permisionsBeanList) {
            return;
        }
        for (int i = 0; i < permisionsBeanList.size(); i++) {
            PermisionsBean permisionsBean = permisionsBeanList.get(i);
            if (permisionsBean != null &&
                    permisionsBean.getMenuId().trim().equals("107") &&
                    permisionsBean.getFunctionId().trim().equals("60")) {

                List<PermisionsBean.MenuOprBean> menuOprBeans = permisionsBean.getMenuOpr();
                // Entries without an operation list are skipped rather than ending the search.
                if (menuOprBeans == null) continue;
                for (int j = 0; j < menuOprBeans.size(); j++) {
                    PermisionsBean.MenuOprBean menuOprBean = menuOprBeans.get(j);
                    if (menuOprBean != null && menuOprBean.getId().equals("132")) {
                        LogUtils.printE("permission", "permission_同事圈", "存在删除他人帖子和单条评论的权限");
                        hasDelPermission = true;
                        return;
                    }

                }
            }
        }
        hasDelPermission = false;
    }

    /**
     * Single entry point used by the comment and reply handlers to open the comment popup.
     */
    private void showSoftInput() {
        showPopupWindowFromView();
    }


    /**
     * Requests one page of posts. currentDate comes from the current time for page 1 outside a
     * publish, from mPublishTime while isPublish is true, and otherwise keeps the previous value.
     * For example, a refresh fixes the date once, and pages 2 and 3 send that same value.
     */
    private void getColleagueCircleList(int pageIndex, int pageSize) {
        Map<String, Object> circleListMap = new HashMap<>();
        circleListMap.put("userId", JJApp.getInstance().getPersonaInfoBean().getId());
        circleListMap.put("pageIndex", pageIndex);
        circleListMap.put("pageSize", pageSize);
        circleListMap.put("flag", "");
        if (pageIndex == 1 && !isPublish) {

            sysTime = TimeUtils.timeStamp2Date();
        } else if (isPublish) {

            sysTime = TimeUtils.timeStamp2Date(mPublishTime);
        }

        // After updateMsg(true), exactly one request carries count "1"; the flag is cleared here.
        if (mIsHasMsg) {
            circleListMap.put("count", "1");
            mIsHasMsg = false;
        }
        circleListMap.put("currentDate", sysTime);

        // Uses doPost, while the other requests here use doPostV2. The reply comes back under
        // ConfigUrl.Type.getList.
        OkGoManager.INSTANCE.doPost(HttpRequestUrl.getList + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), getContext(), circleListMap, ConfigUrl.Type.getList);
    }

    private void findZan(String id) {
        Map<String, Object> findZanMap = new HashMap<>();
        findZanMap.put("workcircleId", id);
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.findZan + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), getContext(), findZanMap, ConfigUrl.Type.findZan);
    }

    private void queryWorkCircle(String id) {
        Map<String, Object> queryWorkCircleMap = new HashMap<>();
        queryWorkCircleMap.put("workcircleId", id);
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.queryWorkCircle + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), getContext(), queryWorkCircleMap, ConfigUrl.Type.queryWorkCircle);

    }

    /**
     * Every request started here reports back through this handler on the main thread. It branches
     * first on the request type and then on the status (onStart, onSuccess, onError, onFinish).
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent responseEvent) {
        if (responseEvent.type == ConfigUrl.Type.getList) {//查询列表

            switch (responseEvent.status) {
                case ConfigUrl.Status.onStart:
                    if (isFirst) {
                        loadingViewStartAnimation();
                        isFirst = false;
                    }

                    break;
                // onSuccess stops every loading indicator before reading the body. A null or empty
                // page marks the end of the feed. A refresh clears the list first, and rows are
                // added only when the page is non-empty.
                case ConfigUrl.Status.onSuccess://请求网络结束
                    loadingViewStopAnimation();
                    mSwipeRecyclerView.stopLoadingMore();
                    mSwipeRecyclerView.setRefreshing(false);

                    if (responseEvent.success) {
                        List<ColleagueCircleBean> colleagueCircleBeen = JsonUtils.jsonToListForFastJson(responseEvent.body, ColleagueCircleBean.class);
                        if (null == colleagueCircleBeen || colleagueCircleBeen.size() == 0) {
                            mSwipeRecyclerView.onNoMore("已经全部加载完毕");
                        }

                        if (isPullRefresh) {//刷新加载
                            colleagueCircleBeanList.clear();
                        }
                        if (colleagueCircleBeen != null && colleagueCircleBeen.size() > 0) {
                            colleagueCircleBeanList.addAll(colleagueCircleBeen);
                            setColleagueCircleList(colleagueCircleBeanList);
                        }
                    } else {
                        // Undoes the load-more increment. For example, if loading page 3 fails,
                        // pageIndex goes back to 2, so the next load more asks for page 3 again.
                        if (!isPullRefresh && pageIndex > 1) {
                            pageIndex--;
                        }
                        ToastUtils.showShort(getContext(), responseEvent.msg);
                    }
                    break;
                case ConfigUrl.Status.onError://加载错误
                    // onError rolls pageIndex back the same way as a failed success reply, but
                    // does not stop the refresh spinner.
                    mSwipeRecyclerView.stopLoadingMore();
                    if (!isPullRefresh && pageIndex > 1) {
                        pageIndex--;
                    }
                    ToastUtils.showShort(getContext(), getResources().getString(R.string.network_fail));
                    loadingViewStopAnimation();
                    break;
                case ConfigUrl.Status.onFinish:
                    loadingViewStopAnimation();
                    break;
                default:
                    break;
            }
        } else if (responseEvent.type == ConfigUrl.Type.deleteAll) {//删除论坛

            switch (responseEvent.status) {
                // The server message is shown whatever the outcome. The row is removed only on
                // success, using the position saved when the delete was tapped.
                case ConfigUrl.Status.onSuccess:
                    //删除item
                    ToastUtils.showShort(getContext(), responseEvent.msg);
                    if (responseEvent.success) {
                        colleagueCircleBeanList.remove(deletePosition);
                        colleagueCircleAdapter.notifyDataSetChanged();
                    }
                    break;
                case ConfigUrl.Status.onError://加载错误
                    ToastUtils.showShort(getContext(), getResources().getString(R.string.network_fail));
                    break;
                default:
                    break;
            }
        } else if (responseEvent.type == ConfigUrl.Type.zan) {
            switch (responseEvent.status) {
                case ConfigUrl.Status.onStart:
                    loadingViewStartAnimation();
                    break;
                case ConfigUrl.Status.onSuccess://请求网络结束
                    loadingViewStopAnimation();
                    if (responseEvent.success) {
                        // Finds the liked row again by the workcircleId sent in the request. The
                        // last matching row wins, and with no match the tapped position is used.
                        for (int i = 0; i < colleagueCircleBeanList.size(); i++) {
                            if (colleagueCircleBeanList.get(i).getId().equals(responseEvent.params.get("workcircleId"))) upVotePosition = i;
                        }

                        // Exact server messages choose the update: "点赞成功" adds the user's like,
                        // "取消点赞成功" removes it. Any other message leaves the row unchanged.
                        if (responseEvent.msg.equals("点赞成功")) {//点赞成功后，刷新数据（增添一行+1个头像）
                            refreshUpVodeData(upVotePosition);
                        } else if (responseEvent.msg.equals("取消点赞成功")) {//刷新数据（减少一行-1个头像）
                            refreshCancelUpvoteData(upVotePosition);
                        }
                    }
                    break;
                case ConfigUrl.Status.onError://加载错误
                    loadingViewStopAnimation();
                    ToastUtils.showShort(getContext(), getResources().getString(R.string.network_fail));
                    break;
                case ConfigUrl.Status.onFinish:
                    loadingViewStopAnimation();
                    break;
                default:
                    break;
            }
        } else if (responseEvent.type == ConfigUrl.Type.saveWorkCircle) {//评论
            switch (responseEvent.status) {
                case ConfigUrl.Status.onStart:
                    loadingViewStartAnimation();
                    break;
                case ConfigUrl.Status.onSuccess://请求网络结束
                    loadingViewStopAnimation();

                    if (responseEvent.success) {

                        // The body is parsed for the new comment's id. The popup is closed without
                        // saving a draft, the comment is added to row commentPosition, and the
                        // draft for this target is deleted.
                        SingleCommentBean singleCommentBean = JsonUtils.jsonToObjectForFastJson(responseEvent.body, SingleCommentBean.class);
                        if (window.isShowing()) {
                            closeInputSoft(false);
                            window.dismiss();
                        }
                        if (singleCommentBean != null) {
                            refreshCommentData(singleCommentBean.getId());
                        }

                        //清除掉评论输入框的草稿
                        clearCachJsonData();

                    } else {
                        ToastUtils.showShort(getContext(), responseEvent.msg);
                    }

                    break;
                case ConfigUrl.Status.onError://加载错误
                    loadingViewStopAnimation();
                    ToastUtils.showShort(getContext(), getResources().getString(R.string.network_fail));
                    break;
                case ConfigUrl.Status.onFinish:
                    loadingViewStopAnimation();
                    break;
                default:
                    break;
            }
        } else if (responseEvent.type == ConfigUrl.Type.delWorkCircle) {//删除评论
            switch (responseEvent.status) {
                case ConfigUrl.Status.onStart:
                    loadingViewStartAnimation();
                    break;
                case ConfigUrl.Status.onSuccess://请求网络结束
                    loadingViewStopAnimation();
                    // On success the deleted comment is removed locally; a failure only shows the
                    // server's message.
                    if (responseEvent.success) {
                        refreshRemoveCommentData();
                    } else {
                        ToastUtils.showShort(getContext(), responseEvent.msg);
                    }

                    break;
                case ConfigUrl.Status.onError://加载错误
                    loadingViewStopAnimation();
                    ToastUtils.showShort(getContext(), getResources().getString(R.string.network_fail));
                    break;
                default:
                    break;
            }
        } else if (responseEvent.type == ConfigUrl.Type.getNewZanCounts) {//有新赞消息
            // Only a successful reply updates the badge; start, error and failure statuses are
            // ignored here.
            if (responseEvent.status == ConfigUrl.Status.onSuccess && responseEvent.success) {
                //处理点赞消息，是否显示点赞图标等等
                DianCountBean dianCountBean = JsonUtils.jsonToObjectForFastJson(responseEvent.body, DianCountBean.class);
                dealTheMessages(dianCountBean);
            }
        } else if (responseEvent.type == ConfigUrl.Type.findZan) {//findZan
            switch (responseEvent.status) {
                case ConfigUrl.Status.onSuccess: {
                    if (responseEvent.success) {

                        // Replaces the like list of the row found by the last refresh event and
                        // sets its like flag to "0".
                        List<ColleagueCircleBean.LikeListBean> likeListBeanList = JsonUtils.jsonToListForFastJson(responseEvent.body, ColleagueCircleBean.LikeListBean.class);

                        if (refreshPosition != -1) {//刷新点赞列表
                            ColleagueCircleBean colleagueCircleBean = colleagueCircleBeanList.get(refreshPosition);


                            colleagueCircleBean.setLikeList(likeListBeanList);
                            colleagueCircleBean.setLikeFlag("0");


                            colleagueCircleAdapter.notifyItemChanged(refreshPosition, colleagueCircleBean);
                        }
                    } else {
                        ToastUtils.showShort(getContext(), responseEvent.msg);
                    }
                    break;
                }
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(getContext(), getResources().getString(R.string.network_fail));
                    break;
                default:
                    break;
            }
        } else if (responseEvent.type == ConfigUrl.Type.queryWorkCircle) {//queryWorkCircle
            switch (responseEvent.status) {
                case ConfigUrl.Status.onSuccess: {
                    if (responseEvent.success) {

                        // Replaces the comment list of the row found by the last refresh event
                        // with the list in the body.
                        List<ColleagueCircleBean.WorkCircleCommentsListBean> workCircleCommentsListBeanList =
                                JsonUtils.jsonToListForFastJson(responseEvent.body,
                                        ColleagueCircleBean.WorkCircleCommentsListBean.class);


                        if (refreshPosition != -1) {    //刷新评论列表
                            ColleagueCircleBean colleagueCircleBean = colleagueCircleBeanList.get(refreshPosition);
                            colleagueCircleBean.setWorkCircleCommentsList(workCircleCommentsListBeanList);

                            colleagueCircleAdapter.notifyItemChanged(refreshPosition, colleagueCircleBean);
                        }
                    } else {
                        ToastUtils.showShort(getContext(), responseEvent.msg);
                    }
                    break;
                }
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(getContext(), getResources().getString(R.string.network_fail));
                    break;
                default:
                    break;
            }
        }
    }

    //清除评论输入框草稿json数据
    private void clearCachJsonData() {
        // Deletes the first stored draft that matches the current post id, reply target and mobile
        // number, then rewrites the list and stops. When nothing matches, storage is left as it
        // was.
        String firstJson = SPUtils.getInstance().getString("key_comment_message", "");
        if (!TextUtils.isEmpty(firstJson)) {
            List<CommentSaveBean> data = JsonUtils.jsonToListForFastJson(firstJson, CommentSaveBean.class);
            for (int i = 0; i < data.size(); i++) {
                CommentSaveBean commentSaveBean = data.get(i);
                String replyUserId = commentSaveBean.getReplyUserId();
                if (commentSaveBean.getReplayCommentWorkCircleId().equals(replayCommentWorkCircleId)
                        && this.replyUserId.equals(replyUserId)
                        && commentSaveBean.getPhoneNumber().trim().equals(JJApp.getInstance().getPersonaInfoBean().getMobile().trim())) {
                    data.remove(i);
                    String jsonStr = GsonUtils.parseCommentListToJson(data);
                    SPUtils.getInstance().putString("key_comment_message", jsonStr);
                    return;
                }
            }
        }
    }

    /**
     * A count of 0 hides the badge with INVISIBLE, keeping its space; a positive count shows it
     * with the number; a negative count removes it with GONE and leaves the old text. Badge
     * visibility also decides where the avatar tap goes.
     */
    private void dealTheMessages(DianCountBean dianCountBean) {
        if (null == dianCountBean) return;
        if (dianCountBean.getCount() >= 0) {
            if (dianCountBean.getCount() == 0) {
                rel_noReadFlag.setVisibility(View.INVISIBLE);
            } else {
                rel_noReadFlag.setVisibility(View.VISIBLE);
            }
            tv_noReadFlagCount.setText(dianCountBean.getCount() + "");
        } else {
            rel_noReadFlag.setVisibility(View.GONE);
        }
    }

    /**
     * Hands the whole accumulated list to the adapter, not just the new page. It is called only
     * after rows were added, so the no-data image branch needs an empty list.
     */
    private void setColleagueCircleList(List<ColleagueCircleBean> colleagueCircleBeen) {
        if (colleagueCircleBeen.size() > 0) {//有数据
            iv_noData.setVisibility(View.GONE);
            mSwipeRecyclerView.setVisibility(View.VISIBLE);
            colleagueCircleAdapter.addColleagueCircleBeanList(colleagueCircleBeen);
        } else {
            iv_noData.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Adds the current user's like locally unless an entry for that user with status 1 already
     * exists. If one does, the row is left unchanged, including its like flag.
     */
    private void refreshUpVodeData(int upVotePosition) {
        boolean isExist = false;
        upVoteList = colleagueCircleBeanList.get(upVotePosition).getLikeList();

        // A post with no like list gets a new one, which is stored back on the post below.
        if (null == upVoteList) {
            upVoteList = new ArrayList<>();
        }

        for (ColleagueCircleBean.LikeListBean likeListBean : upVoteList) {

            if (likeListBean.getUserId().equals(JJApp.getInstance().getPersonaInfoBean().getId())
                    && likeListBean.getStatus() == 1) {
                isExist = true;
            }
        }
        if (!isExist) {
            ColleagueCircleBean.LikeListBean likeListBean = new ColleagueCircleBean.LikeListBean();
            likeListBean.setUserId(JJApp.getInstance().getPersonaInfoBean().getId());
            likeListBean.setUserName(JJApp.getInstance().getPersonaInfoBean().getName());
            likeListBean.setStatus(1);

            upVoteList.add(likeListBean);

            ColleagueCircleBean colleagueCircleBean = colleagueCircleBeanList.get(upVotePosition);


            colleagueCircleBean.setLikeList(upVoteList);
            colleagueCircleBean.setLikeFlag("1");


            // Passing the post as the payload lets the adapter refresh just this row rather than
            // the whole list.
            colleagueCircleAdapter.notifyItemChanged(upVotePosition, colleagueCircleBean);
        }
    }

    //取消点赞刷新数据
    private void refreshCancelUpvoteData(int upVotePosition) {
        // Removes every like entry from the current user, whatever its status, and always sets the
        // like flag to "0", even when nothing was removed.
        upVoteList = colleagueCircleBeanList.get(upVotePosition).getLikeList();
        if (null != upVoteList && upVoteList.size() > 0) {
            Iterator<ColleagueCircleBean.LikeListBean> upVodeIter = upVoteList.iterator();

            while (upVodeIter.hasNext()) {
                ColleagueCircleBean.LikeListBean upvote = upVodeIter.next();
                if (upvote.getUserId().equals(JJApp.getInstance().getPersonaInfoBean().getId())) {
                    upVodeIter.remove();
                }
            }
        }
        ColleagueCircleBean colleagueCircleBean = colleagueCircleBeanList.get(upVotePosition);

        colleagueCircleBean.setLikeList(upVoteList);
        colleagueCircleBean.setLikeFlag("0");


        colleagueCircleAdapter.notifyItemChanged(upVotePosition, colleagueCircleBean);
    }

    //评论成功后在本地添加该评论并刷新对应的item
    private void refreshCommentData(String commentId) {
        ColleagueCircleBean colleagueCircleBean = colleagueCircleBeanList.get(commentPosition);
        if (null == colleagueCircleBean.getWorkCircleCommentsList()) {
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
        if (replayOther) {
            workCircleCommentsListBean.setReplyUserId(replyUserId);
            workCircleCommentsListBean.setReplyuserName(replayUserName);
        }
        workCircleCommentsList.add(workCircleCommentsListBean);
        colleagueCircleBean.setWorkCircleCommentsList(workCircleCommentsList);
        colleagueCircleAdapter.notifyItemChanged(commentPosition, colleagueCircleBean);
    }

    //删除评论成功后在本地移除该评论并刷新对应的item
    private void refreshRemoveCommentData() {
        // Removes the comment whose id equals deleteCommentWorkCircleId from row commentPosition,
        // then writes the list back and refreshes that row.
        List<ColleagueCircleBean.WorkCircleCommentsListBean> commentsListBeans = colleagueCircleBeanList.get(commentPosition).getWorkCircleCommentsList();
        if (null != commentsListBeans && commentsListBeans.size() > 0) {
            for (int i = 0; i < commentsListBeans.size(); i++) {
                if (commentsListBeans.get(i).getId().equals(deleteCommentWorkCircleId)) {
                    commentsListBeans.remove(i);
                }
            }
        }
        ColleagueCircleBean colleagueCircleBean = colleagueCircleBeanList.get(commentPosition);
        colleagueCircleBean.setWorkCircleCommentsList(commentsListBeans);
        colleagueCircleAdapter.notifyItemChanged(commentPosition, colleagueCircleBean);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(PublishBeanEvent publishBeanEvent) {

        if (publishBeanEvent.getType().trim().equals("PublishCircle")) {
            isPullRefresh = true;
            pageIndex = 1;
            isPublish = true;
            // For example, an event time of 1000000 gives mPublishTime 1010000, which
            // getColleagueCircleList converts for currentDate while isPublish stays true.
            mPublishTime = publishBeanEvent.getTime() + 10000L;
            getColleagueCircleList(1, pageSize);
        } else if (publishBeanEvent.getType().trim().equals("refreshCommend") ||
                publishBeanEvent.getType().trim().equals("refreshUpVote") ||
                publishBeanEvent.getType().trim().equals("delWorkcCircle")) {
            // Finds the first row with the event's post id. When no row matches, refreshPosition
            // becomes -1 and nothing is changed.
            if (colleagueCircleBeanList == null) return;
            int pos = -1;
            String id = publishBeanEvent.getId();
            for (int i = 0; i < colleagueCircleBeanList.size(); i++) {
                if (id.equals(colleagueCircleBeanList.get(i).getId())) {
                    pos = i;
                    break;
                }
            }
            refreshPosition = pos;

            if (refreshPosition == -1) return;
            if (publishBeanEvent.getType().trim().equals("refreshCommend")) {
                //刷新对应的列表
                ColleagueCircleBean colleagueCircleBean = colleagueCircleBeanList.get(pos);
                List<ColleagueCircleBean.WorkCircleCommentsListBean> commentsListBeans = publishBeanEvent.getCommentsListBeans();
                colleagueCircleBean.setWorkCircleCommentsList(commentsListBeans);
                colleagueCircleAdapter.notifyItemChanged(pos, colleagueCircleBean);
            } else if (publishBeanEvent.getType().trim().equals("refreshUpVote")) {
                //刷新对应的列表
                ColleagueCircleBean colleagueCircleBean = colleagueCircleBeanList.get(pos);
                List<ColleagueCircleBean.LikeListBean> likeListBeans = publishBeanEvent.getLikeListBeans();
                colleagueCircleBean.setLikeList(likeListBeans);
                // Status 1 from the event sets the like flag to "1"; any other value sets "0".
                if (publishBeanEvent.getStatus() == 1) {
                    colleagueCircleBean.setLikeFlag("1");
                } else {
                    colleagueCircleBean.setLikeFlag("0");
                }

                colleagueCircleAdapter.notifyItemChanged(pos, colleagueCircleBean);
            } else if (publishBeanEvent.getType().trim().equals("delWorkcCircle")) {

                // Removes the post deleted on another screen and redraws the whole list.
                colleagueCircleBeanList.remove(pos);
                colleagueCircleAdapter.notifyDataSetChanged();
            }
        } else if (publishBeanEvent.getType().trim().equals("refreshList")) {
            updateList();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

}

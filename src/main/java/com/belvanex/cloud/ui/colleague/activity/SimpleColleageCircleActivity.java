/*
 * Shows a paged feed of colleague posts for the user id(s) passed in the launching intent, and
 * lets the current user like posts, comment on them, reply to comments, delete posts or comments,
 * view images and videos, and publish new posts. Every server call goes out through OkGoManager,
 * and its result comes back as a ResponseEvent on the EventBus, where onResponseEvent routes it by
 * its type code. Feed requests use a bare type code; like, comment and delete requests add this
 * instance's RANDOM_FLAG to theirs. Because requests and responses are split, each adapter
 * callback first saves the post index and comment or reply target in fields, and the response
 * handlers read those fields back. Unsent comment drafts are kept as a JSON list in SPUtils under
 * "key_comment_message", keyed by post id, reply target and the user's mobile number.
 */
package com.belvanex.cloud.ui.colleague.activity;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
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
import com.belvanex.cloud.models.colleague.CommentSaveBean;
import com.belvanex.cloud.models.colleague.PublishBeanEvent;
import com.belvanex.cloud.models.colleague.SingleCommentBean;
import com.belvanex.cloud.models.login.PermisionsBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.colleague.adapter.ColleagueCircleCommentAdapter;
import com.belvanex.cloud.ui.colleague.adapter.ColleagueCircleImageAdapter;
import com.belvanex.cloud.ui.colleague.adapter.SimpleColleagueCircleAdapter;
import com.belvanex.cloud.ui.colleague.manager.RecycleViewManager;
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
 * @description: 简易版的同事圈Activity
 */
public class SimpleColleageCircleActivity extends BaseActivity {

    private static final String TAG = SimpleColleageCircleActivity.class.getSimpleName();
    /**
     * Extra key under which the launching intent passes the user id(s) whose posts are listed;
     * initData reads it once into mUserIds.
     */
    public static final String TRANS_USER_ID = "";
    @BindView(R.id.iv_noData)
    ImageView iv_noData;

    @BindView(R.id.swipe_target)
    SwipeRecyclerView mSwipeRecyclerView;//刷新加载更多的组件
    private LinearLayoutManager linearLayoutManager;
    /**
     * Number of posts asked for per page; sent as "pageSize" with every feed request.
     */
    private int pageSize = 5;//每次请求的数据
    /**
     * One-based page number of the last feed request. updateList and pull-to-refresh reset it to
     * 1, load-more increments it, and a failed load-more rolls it back.
     */
    private int pageIndex;//加载数据的下标

    private List<ColleagueCircleBean> colleagueCircleBeanList;//同事圈数据列表
    private Intent intent;
    private SimpleColleagueCircleAdapter colleagueCircleAdapter;
    /**
     * Set on pull-to-refresh and cleared on load-more. The success handler checks it to decide
     * whether to replace the accumulated list or append to it.
     */
    private boolean isPullRefresh;//是否是下拉刷新

    private List<ColleagueCircleBean.WorkCircleCommentsListBean> workCircleCommentsList;//评论列表
    private ColleagueCircleCommentAdapter colleagueCircleCommentAdapter;//评论列表的适配器
    /**
     * Random value in 0..9999 added to the like, comment and delete type codes, so that
     * onResponseEvent only takes up responses tagged with this instance's offset. Feed requests do
     * not use it.
     */
    private int RANDOM_FLAG;

    /**
     * Post id that a new comment or reply is attached to. It is sent as "workcircleId" and is also
     * part of the draft-cache key.
     */
    private String replayCommentWorkCircleId;//回复评论时需要的工作圈列表ID

    /**
     * Author of the comment being replied to, or an empty string for a direct comment on a post.
     * It is sent as "replyUserId" and is part of the draft-cache key, so direct comments and
     * replies keep separate drafts.
     */
    private String replyUserId;
    /**
     * Comment input popup. Each call to showPopupWindowFromView replaces it, and the comment-save
     * response handler reads it to dismiss whichever popup is current.
     */
    private PopupWindow window;

    /**
     * True while the input targets another user's comment. It chooses the popup title and whether
     * refreshCommentData fills in the reply fields.
     */
    private boolean replayOther = false;//默认不是回复其他人
    /**
     * Index in colleagueCircleBeanList of the post whose comments are being added to or deleted
     * from. Saved before the request and used when the response arrives.
     */
    private int commentPosition;
    /**
     * Input field of the current popup. closeInputSoft needs it to get the window token and read
     * the draft text, so it must not be called before a popup has been shown.
     */
    private EditText et_commentContents;

    /**
     * Trimmed text of the last comment sent. It is kept so that refreshCommentData can build the
     * local comment once the server confirms.
     */
    private String commentContent;
    private String replayUserName;
    private List<ColleagueCircleBean.LikeListBean> upVoteList;
    /**
     * Index of the post being liked. Set on tap, then reset from the response's "workcircleId"
     * parameter before the list is updated.
     */
    private int upVotePosition;
    /**
     * Id of the comment chosen for deletion. refreshRemoveCommentData matches on it inside the
     * post at commentPosition.
     */
    private String deleteCommentWorkCircleId;
    /**
     * Index of the post chosen for deletion. When the deletion succeeds, the entry at this index
     * is removed from the list.
     */
    private int deletePosition;
    private SimpleFooterView mSimpleFootView;
    /**
     * Makes the feed's loading animation play only for the first onStart after updateList, not for
     * pull-to-refresh or load-more, which have their own indicators.
     */
    private boolean isFirst = true;
    /**
     * Set by permisionColleageManage. It enables deleting other users' comments through the
     * long-press menu and is passed to the adapter when it is created.
     */
    private boolean hasDelPermission;
    /**
     * Timestamp taken for page 1 and sent as "currentDate" with every page after it, so later
     * pages are asked for against the same moment as the first.
     */
    private String sysTime;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.ll_comment)
    LinearLayout ll_comment;
    @BindView(R.id.rel_noReadFlag)
    RelativeLayout rel_noReadFlag;
    @BindView(R.id.tv_noReadFlagCount)
    TextView tv_noReadFlagCount;

    /**
     * Permissions are computed before initAdapter, because initAdapter passes hasDelPermission
     * into the adapter once; computing them later would leave the adapter with the default false.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarColor(this,R.color.colorWhite70);
        // 名字
        String name = JJApp.getInstance().getPersonaInfoBean().getName();
        // An 11-character name shows its last four characters, and any other length shows only its
        // last character. For example, a 3-character name shows its third character. The name must
        // be at least one character long, since the substring starts at length minus one.
        if (name.length()==11){
            tv_name.setText(name.substring(name.length()-4,name.length()));
        }else {
            tv_name.setText(name.substring(name.length()-1,name.length()));
        }

        // 注意 headerImage  和 name 二选一  有头像图片 就不显示名字
        // 头像图片
        if (JJApp.getInstance().getPersonaInfoBean().getPhoto()!=null){
            // Only one of avatar and name initials is shown, so a known photo hides the name
            // label.
            tv_name.setVisibility(View.GONE);
        }

        //初始化权限管理
        permisionColleageManage();

        //随机生成flag
        RANDOM_FLAG = new Random().nextInt(10000);

        //若公司信息存在
        if (JJApp.getInstance().getCompanyMessageBean() != null) {
            //初始化适配器,初始化网络访问
            initAdapter();
            // Must be read before updateList, because getSimpleColleagueCircleList sends nothing
            // while mUserIds is empty or null.
            mUserIds = getIntent().getStringExtra(TRANS_USER_ID);
            updateList();
        } else {
            ToastUtils.showShort(SimpleColleageCircleActivity.this, "暂无公司信息");
        }
    }

    /**
     * 刷新最新同事圈
     */
    public void updateList() {
        // Guards calls made before the views are bound, or made when there is no company.
        if(mSwipeRecyclerView == null){
            return;
        }
        if (JJApp.getInstance().getCompanyMessageBean() == null) {
            return;
        }
        // Re-arms the one-time loading animation for this fresh load.
        isFirst = true;
        //刷新最新同事圈
        pageIndex = 1;

        // The list is cleared right away instead of through isPullRefresh, so the new page 1 is
        // appended to an empty list whatever the last scroll action was.
        if (colleagueCircleBeanList != null) {
            colleagueCircleBeanList.clear();
        }
        //请求同事圈
        getSimpleColleagueCircleList(pageIndex,pageSize);
    }

    private String mUserIds = "";

    /**
     * 初始化adapter
     */
    private void initAdapter() {
        // Sets up the feed RecyclerView, the pull-to-refresh and load-more callbacks, and every
        // adapter callback. colleagueCircleBeanList is created here, so every handler that indexes
        // it relies on this having run, which initData only does when company info exists.
        mSimpleFootView = new SimpleFooterView(getBaseContext());

        mSwipeRecyclerView.getSwipeRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.colorConfirmText));

        linearLayoutManager = new LinearLayoutManager(getBaseContext());
        mSwipeRecyclerView.getRecyclerView().setLayoutManager(linearLayoutManager);
        mSwipeRecyclerView.setRefreshEnable(true);
        mSwipeRecyclerView.setFooterView(mSimpleFootView);
        // The adapter and the response handlers share this same list instance, so later changes
        // are seen by both.
        colleagueCircleBeanList = new ArrayList<>();
        colleagueCircleAdapter = new SimpleColleagueCircleAdapter(JJApp.getContext(), colleagueCircleBeanList);
        colleagueCircleAdapter.setColleaguePermission(hasDelPermission);
        mSwipeRecyclerView.setAdapter(colleagueCircleAdapter);
        mSwipeRecyclerView.setOnLoadListener(new SwipeRecyclerView.OnLoadListener() {
            @Override
            public void onRefresh() {
                LogUtils.printE(TAG, "onRefresh", "刷新最新同事圈");
                // The list is not cleared here. Old posts stay on screen until the success handler
                // sees isPullRefresh and replaces them.
                isPullRefresh = true;
                //刷新最新同事圈
                pageIndex = 1;
                // Resets per-item text state in the adapter before the refreshed page arrives.
                if (colleagueCircleAdapter != null) {
                    colleagueCircleAdapter.resetTextState();
                }
                getSimpleColleagueCircleList(pageIndex,pageSize);
            }

            @Override
            public void onLoadMore() {
                LogUtils.printE(TAG, "onLoadMore", "加载更多同事圈");
                // Tells the success handler to append. If the request fails, the onError branch
                // rolls pageIndex back.
                isPullRefresh = false;
                //滑动到尾部加载更多
                pageIndex++;
                getSimpleColleagueCircleList(pageIndex,pageSize);
            }
        });
        colleagueCircleAdapter.setOnShowPublishImageListener(new SimpleColleagueCircleAdapter.OnShowPublishImageListener() {
            @Override
            public void showImage(int position, List<ColleagueCircleBean.WorkCircleFilesListBean> imageList, RecyclerView recyclerView) {
                List<String> imagePathList = new ArrayList<>();
                // Collects the file URLs of the post's attachments in order, so that an index into
                // the image grid is also an index into this list.
                for (int i = 0; i < imageList.size(); i++) {
                        imagePathList
                        .add(imageList.get(i).getFileUrl());
                }
                ColleagueCircleImageAdapter imageAdapter = new ColleagueCircleImageAdapter(JJApp.getContext(), imagePathList);

                // Each post's image grid gets its own layout manager and adapter, built each time
                // the adapter asks to show images.
                RecycleViewManager linearLayoutManager = new RecycleViewManager();
                linearLayoutManager.setAutoMeasureEnabled(true);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(imageAdapter);
                //设置点击图片
                imageAdapter.setOnShowImageListener(new ColleagueCircleImageAdapter.OnShowImageListener() {
                    @Override
                    public void showImage(List<String> clickedList, int imagePosition) {
                        // The viewer gets the full URL list and the tapped index. The cast holds
                        // because imagePathList is created as an ArrayList.
                        PhotoViewActivity.start(SimpleColleageCircleActivity.this, (ArrayList<String>) imagePathList, imagePosition);
                    }
                });
            }
        });
        colleagueCircleAdapter.setOnPlayVideoListener(new SimpleColleagueCircleAdapter.OnPlayVideoListener() {
            @Override
            public void playVideo(String videoUrl) {
                // One Intent is created lazily and reused for every video, and each call
                // overwrites its "videoUrl" extra.
                if (intent == null) {
                    intent = new Intent();
                }
                intent.putExtra("videoUrl", videoUrl);
                intent.setClass(JJApp.getContext(), VideoPlayActivity.class);
                startActivity(intent);
            }
        });
        colleagueCircleAdapter.setOnUpVoteClickListener(new SimpleColleagueCircleAdapter.OnUpVoteClickListener() {
            @Override
            public void upVote(int position, ImageView iv_fabulous, TextView tv_colleagueCircleUpVote, LinearLayout ll_upVoteList) {
                // The 605 response finds its post by the workcircleId it was sent with, so a
                // later tap on another post does not redirect it.
                upVotePosition = position;
                HashMap<String, Object> hashMap = new HashMap<>();
                // Sends the post id and the current user id. The server decides whether this likes
                // or unlikes, and the response message shows which.
                hashMap.put("workcircleId", colleagueCircleBeanList.get(position).getId());
                hashMap.put("userId", JJApp.getInstance().getPersonaInfoBean().getId());
                OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.zan + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), JJApp.getContext(), hashMap, RANDOM_FLAG+ConfigUrl.Type.zan);
            }
        });
        /**
         * @description: 删除当前item项
         */
        colleagueCircleAdapter.setOnDeleteItemListener(new SimpleColleagueCircleAdapter.OnDeleteItemListener() {
            @Override
            public void delete(int position) {

                // Saved before the dialog opens, because the success handler removes the entry at
                // deletePosition.
                deletePosition = position;
                AlertDialog.Builder builder = new AlertDialog.Builder(SimpleColleageCircleActivity.this);
                builder.setMessage("确定要删除该条朋友圈吗?");
                builder.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                HashMap<String, Object> hashMap = new HashMap<>();
                                // The post id goes under the key "ids". The request is only sent
                                // if the user confirms.
                                hashMap.put("ids", colleagueCircleBeanList.get(position).getId());
                                OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.deleteAll + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), JJApp.getContext(), hashMap, RANDOM_FLAG+ConfigUrl.Type.deleteAll);
                            }
                        });
                builder.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                builder.create().show();
            }
        });
        /**
         * @description: 更新评论列表
         */
        colleagueCircleAdapter.setOnCommentListener(new SimpleColleagueCircleAdapter.OnCommentListener() {
            @Override
            public void showComment(int position, RecyclerView recyclerView) {
                // Called when a post's comment list is bound. It wires up a new comment adapter,
                // and the reply, delete and long-press callbacks below capture this post's
                // position.
                List<ColleagueCircleBean.WorkCircleCommentsListBean> commentsList = colleagueCircleBeanList.get(position).getWorkCircleCommentsList();
                //评论列表

                recyclerView.setLayoutManager(new LinearLayoutManager(JJApp.getContext()));
                // The field is overwritten by the most recently bound post, so it refers to that
                // post's comment adapter.
                colleagueCircleCommentAdapter = new ColleagueCircleCommentAdapter(JJApp.getContext(), commentsList);
                recyclerView.setAdapter(colleagueCircleCommentAdapter);

                /**
                 * @description: 回复评论的列表
                 */
                colleagueCircleCommentAdapter.setOnReplayCommentListener(new ColleagueCircleCommentAdapter.OnReplayCommentListener() {
                    @Override
                    public void replayComment(int commentsPosition) {
                        // A reply is stored under the post's index but takes its target post id
                        // from the comment itself, and its target user and name from the comment's
                        // author.
                        commentPosition = position;
                        workCircleCommentsList = colleagueCircleBeanList.get(position).getWorkCircleCommentsList();

                        // Must be set before showSoftInput, because the popup reads it to choose
                        // its title.
                        replayOther = true;//回复其他人

                        replayCommentWorkCircleId = workCircleCommentsList.get(commentsPosition).getWorkcircleId();
                        replyUserId = workCircleCommentsList.get(commentsPosition).getCreateById();
                        replayUserName = workCircleCommentsList.get(commentsPosition).getCreateByName();
                        // Opens the input popup, which reads the reply fields just set to prefill
                        // any saved draft and set the title.
                        showSoftInput();
                    }
                });

                colleagueCircleCommentAdapter.setOnDeleteCommentListener(new ColleagueCircleCommentAdapter.OnDeleteCommentListener() {
                    @Override
                    public void deleteComment(int replayPosition) {
                        // Saves the post index and comment id for refreshRemoveCommentData before
                        // anything is confirmed. They are only used once the server reports
                        // success.
                        workCircleCommentsList = colleagueCircleBeanList.get(position).getWorkCircleCommentsList();
                        //取出当前细节线条的的位置
                        commentPosition = position;
                        //细节线条中具体某条线条的ID
                        deleteCommentWorkCircleId = workCircleCommentsList.get(replayPosition).getId();
                        String commitlId = workCircleCommentsList.get(replayPosition).getId();
                        // On a tap, only the comment's author gets the confirmation dialog; for
                        // anyone else the tap does nothing. Long press also allows users with
                        // hasDelPermission to delete.
                        if (workCircleCommentsList.get(replayPosition).getCreateById().equals(JJApp.getInstance().getPersonaInfoBean().getId())) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(SimpleColleageCircleActivity.this);
                            builder.setMessage("确定要删除该评论吗?");
                            builder.setPositiveButton("删除",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            HashMap<String, Object> hashMap = new HashMap<>();
                                            hashMap.put("commentId", commitlId);
                                            OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.delWorkCircle + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), JJApp.getContext(), hashMap, RANDOM_FLAG+ConfigUrl.Type.delWorkCircle);
                                            dialog.dismiss();
                                        }
                                    });
                            builder.setNegativeButton("取消",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                        }
                                    });
                            builder.create().show();
                        }

                    }
                });

                //设置评论的长按事件
                colleagueCircleCommentAdapter.setOnCommentLongPressListener(new ColleagueCircleCommentAdapter.OnCommentLongPressListener() {
                    @Override
                    public void onCommitlongPress(int commentIndex, View view, String replayText) {

                        workCircleCommentsList = colleagueCircleBeanList.get(position).getWorkCircleCommentsList();
                        //取出当前细节线条的的位置
                        commentPosition = position;
                        //细节线条中具体某条线条的ID
                        deleteCommentWorkCircleId = workCircleCommentsList.get(commentIndex).getId();
                        String commitlId = workCircleCommentsList.get(commentIndex).getId();

                        // Delete is offered if the comment belongs to the current user or the user
                        // holds the delete permission; copy is always offered.
                        boolean deletePermisionFlag = workCircleCommentsList.get(commentIndex).getCreateById().equals(JJApp.getInstance().getPersonaInfoBean().getId())
                                || hasDelPermission;
                        PopupMenu popup = new PopupMenu(SimpleColleageCircleActivity.this, view);
                        popup.getMenuInflater().inflate(R.menu.menu_commitlong_presee, popup.getMenu());
                        popup.getMenu().findItem(R.id.delete_commit).setVisible(deletePermisionFlag);

                        popup.show();
                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                // Copy puts the comment text on the clipboard as plain text and
                                // skips empty text. Delete asks for confirmation before sending
                                // the comment id.
                                if (R.id.copy_commit == item.getItemId()) {
                                    //复制文本
                                    if (!TextUtils.isEmpty(replayText)) {
                                        ClipboardManager clipboard = (ClipboardManager) SimpleColleageCircleActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                                        clipboard.setPrimaryClip(ClipData.newPlainText(null, replayText));
                                    }

                                } else if (R.id.delete_commit == item.getItemId()) {
                                    //删除评论
                                    AlertDialog.Builder builder = new AlertDialog.Builder(SimpleColleageCircleActivity.this);
                                    builder.setMessage("确定要删除该评论吗?");
                                    builder.setPositiveButton("删除",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    HashMap<String, Object> hashMap = new HashMap<>();
                                                    hashMap.put("commentId", commitlId);
                                                    OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.delWorkCircle + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), JJApp.getContext(), hashMap, RANDOM_FLAG+ConfigUrl.Type.delWorkCircle);
                                                    dialog.dismiss();
                                                }
                                            });
                                    builder.setNegativeButton("取消",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.cancel();
                                                }
                                            });
                                    builder.create().show();
                                }
                                return true;
                            }
                        });
                        // The dismiss callback does nothing, so closing the menu has no side
                        // effects.
                        popup.setOnDismissListener(new PopupMenu.OnDismissListener() {
                            @Override
                            public void onDismiss(PopupMenu menu) {

                            }
                        });//菜单被关闭时的事件(即：PopupMenu被关闭时会自动回调这个接口里的方法)

                    }
                });

            }
        });
        /**
         * @description: 发送评论
         */
        colleagueCircleAdapter.setOnSendCommentListener(new SimpleColleagueCircleAdapter.OnSendCommentListener() {
            @Override
            public void sendComment(int position) {

                // A direct comment targets the post itself. Clearing replyUserId to an empty
                // string keeps the request field and the draft-cache key distinct from any reply.
                commentPosition = position;//第几个item
                replayOther = false;//没有回复别人
                replayCommentWorkCircleId = colleagueCircleBeanList.get(position).getId();

                // Opening the popup reads these fields, so they must be set first.
                replyUserId = "";//回复自己置空
                showSoftInput();
            }
        });
        /**
         * @description: 查看更多信息
         */
        colleagueCircleAdapter.setOnLookMoreListener(new SimpleColleagueCircleAdapter.OnLookMoreListener() {
            @Override
            public void lookMore(int position) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The whole post bean is passed as a Serializable extra, so the detail screen
                // works on a copy and not on this list's instance.
                bundle.putSerializable("colleagueCircleBean", colleagueCircleBeanList.get(position));
                intent.putExtras(bundle);
                intent.setClass(JJApp.getContext(), LookMoreActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * @description: 编辑同事圈
     */
    @OnClick(R.id.iv_edit)
    void edit() {
        //若公司信息存在,那么才允许发布同事圈相关的信息
        if (JJApp.getInstance().getCompanyMessageBean() != null) {
            // Opened for a result so that onActivityResult can reload the feed after a post is
            // published.
            Intent intent = new Intent();
            intent.setClass(SimpleColleageCircleActivity.this, PublishColleagueCircleActivity.class);
            startActivityForResult(intent, ConfigUrl.RequestCode.PUBLISH_COLLEAGUE_CIRCLE);
        } else {
            ToastUtils.showShort(SimpleColleageCircleActivity.this, "暂无公司信息");
        }

    }

    /**
     * @description: 显示软键盘(评论)
     */
    private void showSoftInput() {
        // Shows the comment input popup with the soft keyboard.
        showPopupWindowFromView();
    }

    /**
     * @description: 获取同事圈朋友列表数据
     */
    private void getSimpleColleagueCircleList(int index, int size) {
        // Sends no request when no user id was passed, so the feed stays empty and no loading
        // events arrive.
        if(TextUtils.isEmpty(mUserIds)){
            return;
        }
        HashMap<String, Object> colleagueCircleMap = new HashMap<>();
        colleagueCircleMap.put("userId", mUserIds);
        colleagueCircleMap.put("pageIndex", index);
        colleagueCircleMap.put("pageSize", size);
        colleagueCircleMap.put("currentUser", JJApp.getInstance().getPersonaInfoBean().getId());
        // Page 1 fixes a new sysTime; pages 2 and up reuse it. For example, a refresh at time T
        // followed by two load-mores sends T three times.
        if (index == 1) {
            sysTime = TimeUtils.timeStamp2Date();
        }
        colleagueCircleMap.put("currentDate", sysTime);

        // Uses doPost with the bare feed type code, so this response is matched without
        // RANDOM_FLAG.
        OkGoManager.INSTANCE.doPost(HttpRequestUrl.getSimpleFriendList + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), JJApp.getContext(), colleagueCircleMap, ConfigUrl.Type.getSimpleFriendList);//访问同事圈
    }


    /**
     * Runs on the main thread and routes each response by type. The feed type is compared
     * directly; the delete-post, like, comment-save and comment-delete types are compared with
     * RANDOM_FLAG added, so only responses tagged with this instance's offset are handled here.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent responseEvent) {
        /**
         * @description: 查看同事圈
         */
        if (responseEvent.type == ConfigUrl.Type.getSimpleFriendList) {
            switch (responseEvent.status) {
                case ConfigUrl.Status.onStart:
                    //数据请求访问中,页面显示loading
                    if (isFirst) {
                        // Cleared right away, so later onStart events for refresh or load-more
                        // show no second loading view.
                        loadingViewStartAnimation();
                        isFirst = false;
                    }
                    break;
                case ConfigUrl.Status.onSuccess:
                    //请求访问成功,解析访问到的内容并展示
                    //关闭loading
                    loadingViewStopAnimation();

                    mSwipeRecyclerView.stopLoadingMore();
                    mSwipeRecyclerView.setRefreshing(false);

                    // The success status only means the request completed. responseEvent.success
                    // tells server acceptance apart from rejection, and a rejection shows its
                    // message.
                    if (responseEvent.success) {
                        List<ColleagueCircleBean> colleagueCircleBeanList = JsonUtils.jsonToListForFastJson(responseEvent.body, ColleagueCircleBean.class);
                        //表明已经全部加载完毕
                        if (colleagueCircleBeanList == null || colleagueCircleBeanList.size() == 0) {
                            // An empty or missing page ends load-more. The current list is still
                            // rendered below, so earlier pages stay visible.
                            mSwipeRecyclerView.onNoMore("已经全部加载完毕");
                        }
                        //如果是下拉刷新,那么需要先清空数据列表
                        if (isPullRefresh) {
                            // Pull-to-refresh replaces the old posts only now that the new page
                            // has arrived.
                            this.colleagueCircleBeanList.clear();
                        }
                        //判断列表是否为空,如果不为空那么添加到列表底部
                        if (colleagueCircleBeanList != null && colleagueCircleBeanList.size() > 0) {
                            this.colleagueCircleBeanList.addAll(colleagueCircleBeanList);
                        }
                        // Renders the whole accumulated list, not just the new page. If it ends up
                        // empty, the no-data image is shown instead of the feed.
                        setColleagueCircleList(this.colleagueCircleBeanList);
                    } else {
                        //请求失败
                        ToastUtils.showShort(JJApp.getContext(), responseEvent.msg);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    //请求访问失败,加载失败的信息
                    mSwipeRecyclerView.stopLoadingMore();
                    // Rolls back a failed load-more so the next scroll asks for the same page
                    // again. For example, a failure on page 3 leaves pageIndex at 2. Page 1 and
                    // pull-to-refresh are never rolled back.
                    if (!isPullRefresh && pageIndex > 1) {
                        pageIndex--;
                    }
                    ToastUtils.showShort(JJApp.getContext(), getResources().getString(R.string.net_disconnect));
                    //关闭loading
                    loadingViewStopAnimation();
                    break;
                case ConfigUrl.Status.onFinish:
                    loadingViewStopAnimation();
                    break;
            }
        } else if (responseEvent.type == RANDOM_FLAG+ConfigUrl.Type.deleteAll) {//删除自己的朋友圈
            switch (responseEvent.status) {
                case ConfigUrl.Status.onStart:
                    //请求访问中
                    break;
                case ConfigUrl.Status.onSuccess:
                    //请求访问成功
                    ToastUtils.showShort(JJApp.getContext(), responseEvent.msg);
                    if (responseEvent.success) {
                        PublishBeanEvent publishBeanEvent = new PublishBeanEvent();
                        publishBeanEvent.setType("delWorkcCircle");
                        // The id is read before the entry is removed. Other listeners get a
                        // "delWorkcCircle" event carrying the deleted post's id.
                        publishBeanEvent.setId(colleagueCircleBeanList.get(deletePosition).getId());
                        EventBus.getDefault().post(publishBeanEvent);
                        this.colleagueCircleBeanList.remove(deletePosition);
                        colleagueCircleAdapter.notifyDataSetChanged();
                    }
                    break;
                case ConfigUrl.Status.onError:
                    //请求访问失败
                    ToastUtils.showShort(JJApp.getContext(), getResources().getString(R.string.net_disconnect));
                    break;
            }
        }

        /**
         * @description: 点赞
         */
        else if (responseEvent.type == (RANDOM_FLAG+ConfigUrl.Type.zan)) {
            switch (responseEvent.status) {
                case ConfigUrl.Status.onStart:
                    //正在点赞中
                    break;
                case ConfigUrl.Status.onSuccess:
                    //点赞成功,刷新数据
                    ToastUtils.showShort(JJApp.getContext(), responseEvent.msg);
                    if (responseEvent.success) {
                        for (int i = 0; i < colleagueCircleBeanList.size(); i++) {
                            // Finds the post by the id sent with the request. When several entries
                            // match, the last one is used.
                            if (colleagueCircleBeanList.get(i).getId().equals(responseEvent.params.get("workcircleId"))) upVotePosition = i;
                        }
                        // The server's message text decides the case: "点赞成功" adds the like and
                        // "取消点赞成功" removes it. Any other message changes nothing.
                        if (responseEvent.msg.equals("点赞成功")) {
                            refreshUpVodeData();
                        } else if (responseEvent.msg.equals("取消点赞成功")) {
                            refreshCancelUpvoteData();
                        }
                    }

                    break;

                case ConfigUrl.Status.onError:
                    //点赞失败!
                    ToastUtils.showShort(JJApp.getContext(), getResources().getString(R.string.net_disconnect));
                    break;
            }
        }
        /**
         * @description: 评论
         */
        else if (responseEvent.type == RANDOM_FLAG+ConfigUrl.Type.saveWorkCircle) {
            switch (responseEvent.status) {
                case ConfigUrl.Status.onStart:
                    //评论进度中
                    loadingViewStartAnimation();
                    break;
                case ConfigUrl.Status.onSuccess:
                    //评论成功,然后在页面中展示出来
                    loadingViewStopAnimation();
                    if (responseEvent.success) {

                        // The returned comment id becomes the local comment's id, so it can be
                        // deleted later without reloading.
                        SingleCommentBean singleCommentBean = JsonUtils.jsonToObjectForFastJson(responseEvent.body, SingleCommentBean.class);
                        //关闭当前的评论面板
                        if (window.isShowing()) {
                            // false means the text is not saved as a draft, because it was just
                            // sent.
                            closeInputSoft(false);
                            window.dismiss();
                        }
                        //刷新评论数据
                        if (singleCommentBean != null) {
                            refreshCommentData(singleCommentBean.getId());
                        }
                        //清除该评论在本地所维护的数据(清除本地缓存)
                        clearCachJsonData();
                        //评论发出去之后通过eventBus发送通知
                        EventBus.getDefault().post("COMMENT_MESSAGE");
                    } else {
                        //请求失败.提示相应的错误信息
                        ToastUtils.showShort(JJApp.getContext(), responseEvent.msg);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    //关闭loading状态框,然后提示访问失败.
                    loadingViewStopAnimation();
                    //请检查网络
                    ToastUtils.showShort(JJApp.getContext(), getResources().getString(R.string.net_disconnect));
                    break;
                case ConfigUrl.Status.onFinish:
                    loadingViewStopAnimation();
                    break;
            }

        }
        /**
         * @description: 删除评论
         */
        else if (responseEvent.type == RANDOM_FLAG+ConfigUrl.Type.delWorkCircle) {
            switch (responseEvent.status) {
                case ConfigUrl.Status.onSuccess:
                    //删除评论成功后,调用adapter.notifyItemChanged方法刷新数据
                    if (responseEvent.success) {
                        // Removes the comment whose id is deleteCommentWorkCircleId from the post
                        // at commentPosition, then redraws that item.
                        refreshRemoveCommentData();
                    } else {
                        //提示请求失败
                        ToastUtils.showShort(JJApp.getContext(), responseEvent.msg);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    //请检查网络
                    ToastUtils.showShort(JJApp.getContext(), getResources().getString(R.string.net_disconnect));
                    break;
            }
        }
    }


    /**
     * Removes the first cached draft whose post id, reply target and trimmed mobile number match
     * the comment just sent, then writes the shortened list back. Nothing changes when there is no
     * match.
     */
    private void clearCachJsonData() {
        String commentsJsonParser = SPUtils.getInstance().getString("key_comment_message", "");
        if (!TextUtils.isEmpty(commentsJsonParser)) {
            List<CommentSaveBean> commentSaveBeans = JsonUtils.jsonToListForFastJson(commentsJsonParser, CommentSaveBean.class);
            for (int i = 0; i < commentSaveBeans.size(); i++) {
                CommentSaveBean commentSaveBean = commentSaveBeans.get(i);
                String receiveId = commentSaveBean.getReplyUserId();
                if (commentSaveBean.getReplayCommentWorkCircleId().equals(replayCommentWorkCircleId) && replyUserId.equals(receiveId) &&
                        commentSaveBean.getPhoneNumber().trim().equals(JJApp.getInstance().getPersonaInfoBean().getMobile().trim())) {
                    commentSaveBeans.remove(i);
                    String commentJsonSaver = GsonUtils.parseCommentListToJson(commentSaveBeans);
                    SPUtils.getInstance().putString("key_comment_message", commentJsonSaver);
                    return;
                }
            }
        }
    }

    /**
     * 显示评论的输入窗口
     */
    private void showPopupWindowFromView() {
        // A new popup and input field are inflated on every call. The draft lookup, title and send
        // handler all read the target fields that the calling callback set just before.
        View popupView = LayoutInflater.from(JJApp.getContext()).inflate(
                R.layout.edit_commit_layout, null);
        et_commentContents = popupView.findViewById(R.id.et_commentContents);
        TextView tv_commintTitle = popupView.findViewById(R.id.tv_commintTitle);
        TextView tv_sendCommit = popupView.findViewById(R.id.tv_sendCommit);
        //初始化评论内容
        String commentsJsonParser = SPUtils.getInstance().getString("key_comment_message", "");

        List<CommentSaveBean> sendCommentSendList = new ArrayList<>();
        if (!TextUtils.isEmpty(commentsJsonParser)) {
            List<CommentSaveBean> commentSaveBeans = JsonUtils.jsonToListForFastJson(commentsJsonParser, CommentSaveBean.class);

            for (int i = 0; i < commentSaveBeans.size(); i++) {
                CommentSaveBean commentSaveBean = commentSaveBeans.get(i);
                String receiveId = commentSaveBean.getReplyUserId();
                // A draft matches only on the same post id, the same reply target (an empty string
                // for a direct comment) and the current user's trimmed mobile. If several match,
                // the last one fills the field.
                if (commentSaveBean.getReplayCommentWorkCircleId().equals(replayCommentWorkCircleId) && replyUserId.equals(receiveId) &&
                        commentSaveBean.getPhoneNumber().trim().equals(JJApp.getInstance().getPersonaInfoBean().getMobile().trim())) {
                    et_commentContents.setText(commentSaveBean.getCommentContents());
                }
            }
        }
        // Created focusable, so the EditText can get keyboard input.
        window = new PopupWindow(popupView, RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT, true);

        window.setOutsideTouchable(false);
        //触摸窗口外部时关闭窗口并缓存输入内容
        window.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                // A touch outside the popup, reported either as ACTION_OUTSIDE or as coordinates
                // beyond the content bounds, saves the typed text as a draft and closes the popup.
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
                // Returning false lets the popup go on handling the touch normally.
                return false;//是否执行了事件,false向下执行,true自己消耗
            }
        });

        // Replies show "回复 @name：" and direct comments show "评论：".
        if (replayOther) {
            tv_commintTitle.setText("回复 @" + replayUserName + "：");
        } else {
            tv_commintTitle.setText("评论：");
        }

        //设置软键盘的问题
        //不会自动遮挡
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        tv_sendCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is stored in the field because the success handler later uses it to
                // build the local comment.
                commentContent = et_commentContents.getText().toString().trim();

                // Empty or whitespace-only text shows a toast and keeps the popup open; nothing is
                // sent.
                if (TextUtils.isEmpty(commentContent)) {
                    ToastUtils.showShort(JJApp.getContext(), "评论为空");
                    return;
                }
                if (window.isShowing()) {
                    closeInputSoft(false);
                    window.dismiss();
                }
                HashMap<String, Object> commentSaveMap = new HashMap<>();//保存评论的信息
                commentSaveMap.put("workcircleId", replayCommentWorkCircleId);

                commentSaveMap.put("content", commentContent);
                commentSaveMap.put("userId", JJApp.getInstance().getPersonaInfoBean().getId());
                commentSaveMap.put("replyUserId", replyUserId);
                // The popup is already closed by now, so the comment-save handler's isShowing
                // check is usually false.
                OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.saveWorkCircle + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), JJApp.getContext(), commentSaveMap, RANDOM_FLAG+ConfigUrl.Type.saveWorkCircle);
            }
        });
        // 设置好参数之后再show
        window.setBackgroundDrawable(new BitmapDrawable());
        // Shown at the bottom of the activity's decor view after all settings are applied.
        window.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        //  在需要弹出软键盘的地方调用此方法：
        showSoft(et_commentContents);
    }

    private void showSoft(final EditText editText) {
        // Posting with zero delay runs after the current message finishes, once the popup has been
        // shown, so the keyboard is asked for an EditText that is already on screen.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 0);
            }
        }, 0);
    }

    /**
     * 关闭键盘,cancel为true时缓存当前输入的评论
     */
    public void closeInputSoft(boolean cancel) {
        // Hides the keyboard using the current popup's field. With cancel true, the field's
        // trimmed text is also written to the draft cache before the popup closes.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_commentContents.getWindowToken(), 0);

        if (cancel) {
            /**
             * @description: 判断是否缓存了相应的评论数据,如果缓存了,那么更新该条评论,否则新增一条
             */
            String commentsJsonParser = SPUtils.getInstance().getString("key_comment_message", "");

            /**
             * @description: 存放当前这条回复的数据
             */
            List<CommentSaveBean> sendCommentSendList = new ArrayList<>();
            // With an existing cache, a matching draft is updated in place and saved. It is
            // updated even when the text is now empty.
            if (!TextUtils.isEmpty(commentsJsonParser)) {
                List<CommentSaveBean> commentSaveBeans = JsonUtils.jsonToListForFastJson(commentsJsonParser, CommentSaveBean.class);

                for (int i = 0; i < commentSaveBeans.size(); i++) {
                    CommentSaveBean commentSaveBean = commentSaveBeans.get(i);
                    String receiveId = commentSaveBean.getReplyUserId();
                    if (commentSaveBean.getReplayCommentWorkCircleId().equals(replayCommentWorkCircleId) && replyUserId.equals(receiveId)
                            && commentSaveBean.getPhoneNumber().trim().equals(JJApp.getInstance().getPersonaInfoBean().getMobile().trim())) {
                        commentSaveBean.setCommentContents(et_commentContents.getText().toString().trim());
                        commentSaveBean.setReplayCommentWorkCircleId(replayCommentWorkCircleId);
                        commentSaveBean.setReplyUserId(replyUserId);
                        commentSaveBean.setPhoneNumber(JJApp.getInstance().getPersonaInfoBean().getMobile());
                        //将这条列表转成Json并保存到SP文件当中
                        String commentJsonSaver = GsonUtils.parseCommentListToJson(commentSaveBeans);
                        SPUtils.getInstance().putString("key_comment_message", commentJsonSaver);

                        // Returns after the first matching draft, so an entry is never both
                        // updated and appended.
                        return;
                    }
                }
            /*
                本地没有这条评论数据,说明是新增一条数据
             */
                CommentSaveBean commentSaveBean = new CommentSaveBean();
                // A new draft is appended only when the text is not empty, so dismissing an empty
                // popup adds nothing.
                if (!TextUtils.isEmpty(et_commentContents.getText().toString().trim())) {
                    commentSaveBean.setCommentContents(et_commentContents.getText().toString().trim());
                    commentSaveBean.setReplayCommentWorkCircleId(replayCommentWorkCircleId);
                    commentSaveBean.setReplyUserId(replyUserId);
                    commentSaveBean.setPhoneNumber(JJApp.getInstance().getPersonaInfoBean().getMobile());
                    //将这条列表转成Json并保存到SP文件当中
                    commentSaveBeans.add(commentSaveBean);
                    String commentJsonSaver = GsonUtils.parseCommentListToJson(commentSaveBeans);
                    SPUtils.getInstance().putString("key_comment_message", commentJsonSaver);

                }

            } else {
                // With no cache yet, the cache starts as a one-entry list holding this draft.
                CommentSaveBean commentSaveBean = new CommentSaveBean();
                if (!TextUtils.isEmpty(et_commentContents.getText().toString().trim())) {
                    commentSaveBean.setCommentContents(et_commentContents.getText().toString().trim());
                    commentSaveBean.setReplayCommentWorkCircleId(replayCommentWorkCircleId);
                    commentSaveBean.setReplyUserId(replyUserId);
                    commentSaveBean.setPhoneNumber(JJApp.getInstance().getPersonaInfoBean().getMobile());
                    //将这条列表转成Json并保存到SP文件当中
                    sendCommentSendList.add(commentSaveBean);
                    String commentJsonSaver = GsonUtils.parseCommentListToJson(sendCommentSendList);
                    SPUtils.getInstance().putString("key_comment_message", commentJsonSaver);
                }
            }
        }

    }

    /**
     * @description: 设置同事圈的列表,用于显示和更新
     */
    private void setColleagueCircleList(List<ColleagueCircleBean> colleagueCircleBeanList) {
        // The no-data image replaces the feed only when the whole list is empty.
        if (colleagueCircleBeanList.size() > 0) {
            mSwipeRecyclerView.setVisibility(View.VISIBLE);
            iv_noData.setVisibility(View.GONE);
            colleagueCircleAdapter.addColleagueCircleBeanList(colleagueCircleBeanList);
        } else {
            iv_noData.setVisibility(View.VISIBLE);
            mSwipeRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * @description: 刷新点赞事件
     */
    private void refreshUpVodeData() {

        // Adds the current user to the post's like list unless a like by them with status 1 is
        // already there, which keeps a repeated success from adding a duplicate.
        upVoteList = colleagueCircleBeanList.get(upVotePosition).getLikeList();
        boolean hasUpVote = false;
        if (upVoteList == null) {
            upVoteList = new ArrayList<>();
        } else {
            for (ColleagueCircleBean.LikeListBean likeListBean : upVoteList) {
                if (likeListBean.getUserId().equals(JJApp.getInstance().getPersonaInfoBean().getId()) && likeListBean.getStatus() == 1) {
                    hasUpVote = true;
                }
            }
        }
        if (!hasUpVote) {


            ColleagueCircleBean.LikeListBean likeListBean = new ColleagueCircleBean.LikeListBean();
            likeListBean.setUserId(JJApp.getInstance().getPersonaInfoBean().getId());
            likeListBean.setUserName(JJApp.getInstance().getPersonaInfoBean().getName());
            likeListBean.setStatus(1);
            upVoteList.add(likeListBean);
            ColleagueCircleBean colleagueCircleBean = colleagueCircleBeanList.get(upVotePosition);
            colleagueCircleBean.setLikeList(upVoteList);
            // Sets the post's like flag to "1" and redraws only that item, passing the bean as the
            // payload.
            colleagueCircleBean.setLikeFlag("1");
            colleagueCircleAdapter.notifyItemChanged(upVotePosition, colleagueCircleBean);

            PublishBeanEvent publishBeanEvent = new PublishBeanEvent();
            publishBeanEvent.setType("refreshUpVote");
            publishBeanEvent.setId(colleagueCircleBean.getId());
            publishBeanEvent.setStatus(1);
            publishBeanEvent.setLikeListBeans(upVoteList);
            // Other screens get "refreshUpVote" with status 1 and the updated like list.
            EventBus.getDefault().post(publishBeanEvent);

        }

    }

    /**
     * @description: 取消点赞事件,需要更新点赞列表的功能
     */
    private void refreshCancelUpvoteData() {

        // Removes every like entry by the current user, whatever its status. A null list stays
        // null and is set back unchanged.
        upVoteList = colleagueCircleBeanList.get(upVotePosition).getLikeList();

        if (upVoteList != null && upVoteList.size() > 0) {
            Iterator<ColleagueCircleBean.LikeListBean> it = upVoteList.iterator();
            while (it.hasNext()) {
                if (it.next().getUserId().equals(JJApp.getInstance().getPersonaInfoBean().getId())) {
                    it.remove();
                }
            }
        }
        ColleagueCircleBean colleagueCircleBean = colleagueCircleBeanList.get(upVotePosition);
        colleagueCircleBean.setLikeList(upVoteList);
        // Flag "0" marks the post as not liked by the user; status 0 in the event matches it.
        colleagueCircleBean.setLikeFlag("0");
        colleagueCircleAdapter.notifyItemChanged(upVotePosition, colleagueCircleBean);
        PublishBeanEvent publishBeanEvent = new PublishBeanEvent();
        publishBeanEvent.setType("refreshUpVote");
        publishBeanEvent.setId(colleagueCircleBean.getId());
        publishBeanEvent.setStatus(0);
        publishBeanEvent.setLikeListBeans(upVoteList);
        EventBus.getDefault().post(publishBeanEvent);
    }

    /**
     * @description: 刷新评论数据
     */
    private void refreshCommentData(String commentid) {
        // Appends the confirmed comment to the post at commentPosition, creating its list if null.
        // Reply fields are filled only for replies, using the target saved when the popup opened.
        ColleagueCircleBean colleagueCircleBean = colleagueCircleBeanList.get(commentPosition);
        if (colleagueCircleBean.getWorkCircleCommentsList() == null) {
            workCircleCommentsList = new ArrayList<>();
        } else {
            workCircleCommentsList = colleagueCircleBean.getWorkCircleCommentsList();
        }
        ColleagueCircleBean.WorkCircleCommentsListBean workCircleCommentsListBean = new ColleagueCircleBean.WorkCircleCommentsListBean();
        workCircleCommentsListBean.setWorkcircleId(colleagueCircleBean.getId());
        workCircleCommentsListBean.setContent(commentContent);
        workCircleCommentsListBean.setId(commentid);
        workCircleCommentsListBean.setCreateById(JJApp.getInstance().getPersonaInfoBean().getId());

        workCircleCommentsListBean.setCreateByName(JJApp.getInstance().getPersonaInfoBean().getName());

        if (replayOther) {
            workCircleCommentsListBean.setReplyUserId(replyUserId);
            workCircleCommentsListBean.setReplyuserName(replayUserName);
        }
        // The bean gets the list back, so a newly created list replaces the null one.
        workCircleCommentsList.add(workCircleCommentsListBean);
        colleagueCircleBean.setWorkCircleCommentsList(workCircleCommentsList);
        colleagueCircleAdapter.notifyItemChanged(commentPosition, colleagueCircleBean);

        PublishBeanEvent publishBeanEvent = new PublishBeanEvent();
        publishBeanEvent.setType("refreshCommend");
        publishBeanEvent.setId(colleagueCircleBean.getId());
        publishBeanEvent.setCommentsListBeans(workCircleCommentsList);
        EventBus.getDefault().post(publishBeanEvent);

    }

    /**
     * @description: 删除评论列表之后
     */
    private void refreshRemoveCommentData() {
        // Removes the comment matching deleteCommentWorkCircleId from the post at commentPosition,
        // redraws that item, and posts "refreshCommend" with the remaining list.
        List<ColleagueCircleBean.WorkCircleCommentsListBean> workCircleCommentsList = colleagueCircleBeanList.get(commentPosition).
                getWorkCircleCommentsList();
        if (workCircleCommentsList != null && workCircleCommentsList.size() > 0) {
            for (int i = 0; i < workCircleCommentsList.size(); i++) {
                ColleagueCircleBean.WorkCircleCommentsListBean workCircleCommentsListBean = workCircleCommentsList.get(i);
                if (workCircleCommentsListBean.getId().equals(deleteCommentWorkCircleId)) {
                    workCircleCommentsList.remove(i);
                }
            }
        }
        ColleagueCircleBean colleagueCircleBean = colleagueCircleBeanList.get(commentPosition);
        colleagueCircleBean.setWorkCircleCommentsList(workCircleCommentsList);
        colleagueCircleAdapter.notifyItemChanged(commentPosition, colleagueCircleBean);


        // The same "refreshCommend" event as after adding a comment, so listeners get the whole
        // list either way.
        PublishBeanEvent publishBeanEvent = new PublishBeanEvent();
        publishBeanEvent.setType("refreshCommend");
        publishBeanEvent.setId(colleagueCircleBean.getId());
        publishBeanEvent.setCommentsListBeans(workCircleCommentsList);
        EventBus.getDefault().post(publishBeanEvent);
    }

    /**
     * @description: 发表同事圈的回调状态
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads the feed from page 1 only when publishing returned RESULT_OK; other results and
        // request codes do nothing.
        super.onActivityResult(requestCode, resultCode, data);
        //如果resultCode是RESULT_CANCELED，data将会为null。
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case ConfigUrl.RequestCode.PUBLISH_COLLEAGUE_CIRCLE://用户发表了朋友圈
                //刷新朋友圈
                updateList();
                break;
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_simple_colleague;
    }

    /**
     * @description: 关闭当前页面
     */
    @OnClick(R.id.btn_finishCurrPage)
    void finishCurrPage() {
        finish();
    }

    /**
     * @description: 关闭当前页面
     */
    @OnClick(R.id.btn_responseOrZan)
    void responseOrZan(){
        finish();
    }

    @OnClick(R.id.btn_myMessage)
    void myMessage(){
    }

    /**
     * @description: 判断是否拥有删除同事圈/删除评论的权限
     */
    private void permisionColleageManage() {


        //从SP文件中取出用户的权限json
        String permisionJson = SPUtils.getInstance().getString("permisionJson", "");
        // Reads the permission list stored as JSON. If it is missing or does not parse, the method
        // returns early and hasDelPermission keeps its default false.
        List<PermisionsBean> permisionsBeans = JsonUtils.jsonToListForFastJson(permisionJson, PermisionsBean.class);
        if (permisionsBeans == null) {
            return;
        }
        //如果当前用户有删除同事圈的权限
        for (int i = 0; i < permisionsBeans.size(); i++) {
            PermisionsBean permisionsBean = permisionsBeans.get(i);
            if (permisionsBean != null) {
                // Only an entry with these fixed menu and function ids is examined. Inside it, an
                // operation with the fixed id grants the delete permission.
                if (permisionsBean.getMenuId().trim().equals("107") && permisionsBean.getFunctionId().trim().equals("60")) {
                    List<PermisionsBean.MenuOprBean> menuOprBeans = permisionsBean.getMenuOpr();
                    if (menuOprBeans != null) {
                        for (int j = 0; j < menuOprBeans.size(); j++) {
                            PermisionsBean.MenuOprBean menuOprBean = menuOprBeans.get(j);
                            if (menuOprBean != null) {
                                //如果删除自己/他人发的相关的同事圈
                                if (menuOprBean.getId().equals("132")) {
                                    /**
                                     * @description: 拥有删除同事圈的权限
                                     */
                                    LogUtils.printE("permission", "permission_同事圈", "存在删除他人帖子和单条评论的权限");
                                    // Returns at the first matching operation, skipping the false
                                    // assignment below.
                                    hasDelPermission = true;
                                    return;
                                }

                            }
                        }
                    }
                }
            }
        }

        // Reached only when no entry grants the permission.
        hasDelPermission = false;


    }

    /**
     * @description: 发送评论
     */
    @OnClick(R.id.tv_sendCommit)
    void sendComment() {

    }

    /**
     * @description: 取消当前评论的窗口
     */
    @OnClick(R.id.tv_create_cancel)
    void cancel() {

    }
}

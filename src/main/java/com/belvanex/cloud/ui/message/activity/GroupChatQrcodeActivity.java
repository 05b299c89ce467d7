/*
 * Shows a group's QR code, fetched from the server, above a combined avatar built from up to four
 * member photos, and lets the user save a screenshot or forward it as an image message. Sharing
 * puts the screenshot into the static RongMessageHelper.messageContentNew and opens the member
 * picker. When a ForwardMessageEvent of type 2 arrives, the activity builds a target list from the
 * app-wide selected persons and groups and sends the image to each one through a Handler loop
 * spaced 300 ms apart. onDestroy clears those selections and the shared message.
 */
package com.belvanex.cloud.ui.message.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.http.prop.ConfigUrl;
import com.bumptech.glide.Glide;
import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.models.colleague.MyGroupBean;
import com.belvanex.cloud.models.contacts.ForwardMessageBean;
import com.belvanex.cloud.models.contacts.GroupBean;
import com.belvanex.cloud.models.message.GroupQrCodeBean;
import com.belvanex.cloud.models.mine.PersonaInfoBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.contacts.activity.AddGroupMemberActivity;
import com.belvanex.cloud.ui.message.ForwardMessageEvent;
import com.belvanex.cloud.ui.message.rongyun.RongMessageHelper;
import com.belvanex.cloud.utils.FileUtils;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.LogUtils;
import com.belvanex.cloud.utils.ScreenUtils;
import com.belvanex.cloud.utils.ToastUtils;
import com.belvanex.cloud.view.LoadingView;
import com.belvanex.cloud.view.circleimage.CircularImage;
import com.othershe.combinebitmap.CombineBitmap;
import com.othershe.combinebitmap.layout.DingLayoutManager;
import com.tencent.mars.xlog.Log;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupChatQrcodeActivity extends BaseActivity {


    public static final String TAG = GroupChatQrcodeActivity.class.getSimpleName();
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.group_qrcode_name)
    TextView group_qrcode_name;
    @BindView(R.id.group_qrcode_head)
    CircularImage group_qrcode_head;
    @BindView(R.id.group_qrcode_image)
    ImageView group_qrcode_image;
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;

    /**
     * Non-cancelable overlay shown while forwarding. It is created in initData after the QR
     * request has been sent.
     */
    public LoadingView loadingView;
    private GroupBean groupBean;
    /**
     * Member profiles passed in by the caller; only their photos are used, for the combined
     * avatar.
     */
    private List<PersonaInfoBean> groupMemberBeanList;
    private Handler handler;
    /**
     * Targets for the current forward, rebuilt by getForwardList each time a forward starts.
     */
    private List<ForwardMessageBean> forwardMessageBeans;
    /**
     * curPosition is the index of the next target forwardRunnable sends to. lastPosition counts
     * the send callbacks that have returned; the callback that finds it at the last index hides
     * the loading view.
     */
    private int curPosition;
    private int lastPosition;

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_chat_qrcode;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getIntent() != null) {
            groupBean = (GroupBean) getIntent().getSerializableExtra("groupBean");
            // Both extras may be absent. A missing groupBean leaves the name unset, and a null or
            // empty member list leaves the avatar unset.
            groupMemberBeanList = (List<PersonaInfoBean>) getIntent().getSerializableExtra("groupMemberList");
        }
        title_tv.setText("群二维码");
        if (groupBean != null) {
            group_qrcode_name.setText(groupBean.getGroupName());
        }
        // The QR request goes out before the handler and loading view are created. Its answer
        // arrives later on the main thread through onResponseEvent.
        getGroupQrCode();
        initHead();
        handler = new Handler();
        loadingView = new LoadingView(this);
        loadingView.setAddMember(true);
        loadingView.setCancelable(false);
    }

    private void initHead() {
        if (groupMemberBeanList != null && groupMemberBeanList.size() > 0) {
            List<String> list = new ArrayList<>();
            // Only the first four photos are combined. For example, seven members give four URLs,
            // and two members give two URLs.
            if (groupMemberBeanList.size() >= 4) {
                for (int i = 0; i < 4; i++) {
                    list.add(groupMemberBeanList.get(i).getPhoto());
                }
            } else {
                for (PersonaInfoBean personaInfoBean : groupMemberBeanList) {
                    list.add(personaInfoBean.getPhoto());
                }
            }
            String[] strings = list.toArray(new String[list.size()]);
            CombineBitmap.init(this)
                    .setLayoutManager(new DingLayoutManager()) // 设置图片的组合规则
                    .setSize(42) // 合成后bitmap的尺寸
                    .setGap(1) // 图片间间距
                    .setPlaceholder(R.mipmap.default_head) // 默认图片
                    .setUrls(strings) // 需要合成的图片url
                    .setImageView(group_qrcode_head) // 设置图片显示到imageview
                    .build();
        }
    }


    private void getGroupQrCode() {
        Map<String, String> map = new HashMap<>();
        map.put("groupId", groupBean.getId());
        map.put("userId", JJApp.getInstance().getPersonaInfoBean().getId());
        // The session id is added to the URL as ;JSESSIONID=<id>. The result comes back on the bus
        // as a ResponseEvent tagged with Type.getGroupQrCode.
        OkGoManager.INSTANCE.doPost(HttpRequestUrl.getGroupQrCode + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), getApplicationContext(), map, ConfigUrl.Type.getGroupQrCode);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {
        // Every ResponseEvent on the bus reaches this method, so events for other request types
        // are filtered out here.
        if (event.type == ConfigUrl.Type.getGroupQrCode) {
            switch (event.status) {
                case ConfigUrl.Status.onSuccess:
                    // Status onSuccess means the request completed. event.success separates a
                    // server-side refusal, whose message is shown as a long toast.
                    if (event.success) {
                        GroupQrCodeBean groupQrCodeBean = JsonUtils.jsonToObjectForGson(event.body, GroupQrCodeBean.class);
                        // The QR image is loaded, and the save/share bar made visible, only when
                        // the parsed body has a non-empty QR URL.
                        if (groupQrCodeBean != null && !TextUtils.isEmpty(groupQrCodeBean.getGroupsQrcode())) {
                            Glide.with(this).load(groupQrCodeBean.getGroupsQrcode()).into(group_qrcode_image);
                            bottomLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ToastUtils.showLong(this, event.msg);
                    }
                    break;

                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(this, getResources().getString(R.string.request_failed));
                    break;

            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending forward step so forwardRunnable cannot run after the activity is
        // destroyed.
        handler.removeCallbacks(forwardRunnable);
        handler = null;
        //清除选择的好友
        JJApp.getInstance().clearAllGroup();
        JJApp.getInstance().clearAllPerson();
        RongMessageHelper.messageContentNew = null;
    }

    @OnClick(R.id.save_qrcode)
    public void saveQrcode() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        // The name joins the group name and a second-resolution timestamp, giving
        // Group_<groupName><yyyyMMddHHmmss>.jpg.
        String fileName = "Group_" + groupBean.getGroupName() + simpleDateFormat.format(new Date()) + ".jpg";
        // Saves a screenshot of the screen below the status bar, not only the downloaded QR
        // bitmap.
        Bitmap bitmap = ScreenUtils.snapShotWithoutStatusBar(this);
        // Nothing is shown when saving fails.
        if (FileUtils.saveBitmap(bitmap, this, fileName)) {
            ToastUtils.showShort(this, "保存成功");
        }
    }

    @OnClick(R.id.share_qrcode)
    public void shareQrcode() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String fileName = "Group_" + groupBean.getGroupName() + simpleDateFormat.format(new Date()) + ".jpg";
        Bitmap bitmap = ScreenUtils.snapShotWithoutStatusBar(this);
        // saveBitmaptoLocal returns the written file. A null or missing file ends the share with
        // no message.
        File file = FileUtils.saveBitmaptoLocal(bitmap, this, fileName);
        if (file != null && file.exists()) {
            // The same file URI serves as both thumbnail and full image. The message is stored in
            // the static field that sendForwardMessage checks and sendFileMessage sends.
            RongMessageHelper.messageContentNew = ImageMessage.obtain(Uri.parse("file://" + file.getPath()), Uri.parse("file://" + file.getPath()));
            Intent intent2AddGroupMemMberActivity = new Intent(this, AddGroupMemberActivity.class);
            //用于区分加人或者群分享
            intent2AddGroupMemMberActivity.putExtra("isShareQrcode", true);
            intent2AddGroupMemMberActivity.putExtra("className", "ConversationActivity");
            startActivity(intent2AddGroupMemMberActivity);
        }


    }

    @OnClick(R.id.back)
    public void back() {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onForwardMessageEvent(ForwardMessageEvent event) {
        // Only type 2 starts a forward; other event types are ignored here.
        if (event.getType() == 2) {
            sendForwardMessage();
        }
    }

    /**
     * 消息转发
     */
    private void sendForwardMessage() {
        // When no image is pending, nothing is sent and the loading view is not shown.
        if (RongMessageHelper.messageContentNew != null) {
            loadingViewStartAnimation();
            // The target list is rebuilt from the current selections and both counters are reset
            // before the first step is posted.
            getForwardList();
            curPosition = 0;
            lastPosition = 0;
            handler.post(forwardRunnable);
        }
    }

    /**
     * Each run sends to one target and reposts itself after 300 ms until all targets have been
     * visited. For example, three targets are sent at 0, 300 and 600 ms, and a fourth run at 900
     * ms stops the loop and hides the loading view.
     */
    private Runnable forwardRunnable = new Runnable() {
        @Override
        public void run() {
            Log.e(TAG, "curPosition----- " + curPosition);
            if (curPosition >= forwardMessageBeans.size()) {
                handler.removeCallbacks(this);
                loadingViewStopAnimation();
            } else {
                sendFileMessage(forwardMessageBeans.get(curPosition));
                curPosition++;
                handler.postDelayed(this, 300);
            }
        }
    };

    /**
     * 发送图片消息
     */
    private void sendFileMessage(ForwardMessageBean forwardMessageBean) {
        // Sends the shared image to this target's conversation type and id, with empty push
        // content and push data.
        RongIM.getInstance().sendImageMessage(forwardMessageBean.getConversationType(), forwardMessageBean.getTargetId(), RongMessageHelper.messageContentNew, "", "", new RongIMClient.SendImageMessageCallback() {
            @Override
            public void onAttached(Message message) {
                LogUtils.printE(TAG, "ISendMessageCallback", "保存数据库成功");
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                LogUtils.printE(TAG, "ISendMessageCallback", "发送失败");
                // Failure and success both advance lastPosition. With two targets, the second
                // reply to arrive sees lastPosition 1 and hides the loading view, whichever target
                // it belongs to.
                if (lastPosition == forwardMessageBeans.size() - 1) {
                    loadingViewStopAnimation();
                }
                ++lastPosition;
            }

            @Override
            public void onSuccess(Message message) {
                LogUtils.printE(TAG, "ISendMessageCallback", "发送成功");
                if (lastPosition == forwardMessageBeans.size() - 1) {
                    loadingViewStopAnimation();
                }
                ++lastPosition;
            }

            @Override
            public void onProgress(Message message, int i) {

            }
        });
    }

    /**
     * 转发列表
     */
    private List<ForwardMessageBean> getForwardList() {
        this.forwardMessageBeans = new ArrayList<>();
        List<PersonaInfoBean> addPersonList = JJApp.getInstance().getAddPersonList();
        // Private chats are added before groups. Two persons and one group give the send order
        // person, person, group.
        for (PersonaInfoBean personaInfoBean : addPersonList) {
            ForwardMessageBean forwardMessageBean = new ForwardMessageBean(personaInfoBean.getId(), Conversation.ConversationType.PRIVATE);
            forwardMessageBeans.add(forwardMessageBean);
        }
        List<MyGroupBean> addGroupList = JJApp.getInstance().getAddGroupList();
        for (MyGroupBean myGroupBean : addGroupList) {
            ForwardMessageBean forwardMessageBean = new ForwardMessageBean(myGroupBean.getId(), Conversation.ConversationType.GROUP);
            forwardMessageBeans.add(forwardMessageBean);
        }
        return this.forwardMessageBeans;
    }

    @Override
    public void loadingViewStartAnimation() {
        // The isShowing checks make repeated starts or stops do nothing, which matters because the
        // runnable and the send callbacks can both call stop.
        if (this.loadingView != null && !loadingView.isShowing()) {
            this.loadingView.startAnimation();
        }
    }

    @Override
    public void loadingViewStopAnimation() {
        if (loadingView != null && loadingView.isShowing()) {
            loadingView.stopAnimation();
        }
    }
}

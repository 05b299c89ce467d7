/*
 * Lets the user pick a recent chat and forward files that another app shared into this app. On
 * start it requests an upload token, copies the incoming streams into the cache directory and sets
 * up the list. Each resume rebuilds that list from the IM client's private and group
 * conversations, filling names from the cache or from server lookups whose replies arrive in
 * onResponseEvent. Confirming a target uploads each copied file with UploadManager under a random
 * key, then posts the resulting URL to an image or file share endpoint. The share reply ends the
 * screen by opening the main or splash activity, and fields set in sendMsgToOthers carry per-file
 * choices into uploadFile.
 */
package com.belvanex.cloud.ui.share.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.view.View;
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
import com.belvanex.cloud.models.colleague.TokenBean;
import com.belvanex.cloud.models.contacts.GroupBean;
import com.belvanex.cloud.models.mine.PersonaInfoBean;
import com.belvanex.cloud.models.share.ConversationShareBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.MainActivity;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.login.activity.SplashActivity;
import com.belvanex.cloud.ui.share.adapter.WxShareAdapter;
import com.belvanex.cloud.utils.FileUtils;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.LogUtils;
import com.belvanex.cloud.utils.ToastUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import gdut.bsx.share2.FileUtil;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.FileMessage;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONObject;

public class WXShareActivity extends BaseActivity {
    public static final String FILE_PATH_URI = "file_path_uri";
    public static final String FILE_PATH = "file_path";

    @BindView(R.id.rv)
    RecyclerView recyclerView;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    private WxShareAdapter adapter;

    /**
     * Rows shown by the adapter. They are cleared and refilled on each resume, and appended to
     * whenever a group or user lookup reply arrives.
     */
    private List<ConversationShareBean> conversationShareBeanList = new ArrayList<>();
    private static final String TAG = WXShareActivity.class.getSimpleName();
    private Uri fileUri;
    /**
     * Cache-directory copies of the shared streams, filled once in initTransData. The send handler
     * walks this list for whichever target the user confirms.
     */
    private List<String> paths = new ArrayList<>();
    private String filePath;
    String mUserId = "";
    /**
     * Set to 1 when the current file name ends in an image extension, otherwise -1. It is
     * overwritten for each file before that file's upload starts.
     */
    int mType = -1;
    byte[] bytes = null;
    String fileInputbase64 = "";
    private UploadManager uploadManager;
    /**
     * Upload token and the base URL that uploaded keys are appended to. Both are filled by the
     * upToken reply, and until then uploadFile refuses with a toast.
     */
    private String token;
    private String qiNiuYunBaseUrl;
    String fileName = "";
    String uploadPath = "";
    /**
     * Set to 99 for a group target (bean type 0) and 100 for any other type. It is sent to the
     * server as groupOrUser.
     */
    int mGroupOrUser;
    String mTargetId;

    @OnClick(R.id.iv_finish)
    void back() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activty_wx_share;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // getToken only starts the request, and the token lands later in onResponseEvent, so a
        // send tapped before then fails in uploadFile. intiDatas creates the adapter that
        // initCacheList, run from onResume, fills later.
        getToken();
        initTransData();
        intiDatas();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the target list on every return to the screen, so chats created since the last
        // visit are included.
        initCacheList();
    }

    private void initTransData() {
        // Another app shares one file (ACTION_SEND) or several (ACTION_SEND_MULTIPLE) as
        // EXTRA_STREAM; each is copied into a local file, whose path the send handler uploads.
        ArrayList<Uri> uris = Intent.ACTION_SEND_MULTIPLE.equals(getIntent().getAction())
                ? getIntent().getParcelableArrayListExtra(Intent.EXTRA_STREAM) : new ArrayList<>();
        // For a single send, the one EXTRA_STREAM is appended to the otherwise empty list. For a
        // multiple send the platform's list is used as is and may be null, which the loop
        // condition allows.
        if (Intent.ACTION_SEND.equals(getIntent().getAction()) && getIntent().getParcelableExtra(Intent.EXTRA_STREAM) != null) {
            uris.add(getIntent().getParcelableExtra(Intent.EXTRA_STREAM));
        }
        for (int i = 0; uris != null && i < uris.size(); i++) {
            // Starts from the URI's last path segment and keeps only its final name part. The
            // provider's DISPLAY_NAME replaces it whenever the query returns a row.
            String name = uris.get(i).getLastPathSegment();
            name = new File(String.valueOf(name)).getName();
            try (Cursor cursor = getContentResolver().query(uris.get(i), new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    name = new File(String.valueOf(cursor.getString(0))).getName();
                }
            }
            // Each stream gets its own numbered subfolder, so two shares both named a.pdf land in
            // share/0/a.pdf and share/1/a.pdf instead of overwriting each other. The getName calls
            // above stop the name from adding further folders.
            File file = new File(getCacheDir(), "share/" + i + "/" + name);
            file.getParentFile().mkdirs();
            try (InputStream in = getContentResolver().openInputStream(uris.get(i))) {
                // REPLACE_EXISTING lets a later share reuse the same cache path. A failed copy is
                // logged and its path is not added, so that file is skipped and the rest still
                // copy.
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                paths.add(file.getPath());
            } catch (Exception e) {
                LogUtils.printE(TAG, "initTransData", "分享的文件读取失败: " + e);
            }
        }
    }

    private void intiDatas() {
        tvTitle.setText("发送给朋友");
        adapter = new WxShareAdapter(conversationShareBeanList, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Tapping a row only opens the confirmation dialog. Nothing is uploaded until the dialog's
        // send button is pressed.
        adapter.setIsendMsg(new WxShareAdapter.ISendMsg() {
            @Override
            public void send(ConversationShareBean conversationShareBean) {
                showAlertDialog(conversationShareBean);
            }
        });
    }

    private void showAlertDialog(final ConversationShareBean conversationShareBean) {
        View view = View.inflate(getBaseContext(), R.layout.item_show_message, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        TextView tv_msg = view.findViewById(R.id.tv_share_msg);
        TextView cancle = view.findViewById(R.id.tv_cancle);
        TextView send_ = view.findViewById(R.id.tv_send);
        tv_msg.setText("是否将文件分享给:" + conversationShareBean.getName());
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        send_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every copied file goes to the same chosen target, and each starts its own
                // upload. The spinner is stopped by whichever share reply or upload failure comes
                // back.
                alertDialog.dismiss();
                loadingViewStartAnimation();

                if (paths != null && paths.size() != 0) {
                    for (int i = 0; i < paths.size(); i++) {
                        String path = paths.get(i);
                        if (!TextUtils.isEmpty(path)) {
                            File file = new File(path);
                            // A missing file only shows a toast, and the loop continues with the
                            // next path.
                            if (!file.exists()) {
                                ToastUtils.showLong(getBaseContext(), "文件不存在!");
                            } else {
                                sendMsgToOthers(file, conversationShareBean);
                            }
                        }
                    }
                } else {
                    ToastUtils.showLong(getBaseContext(), "分享路径错误!");
                    loadingViewStopAnimation();
                }

            }
        });
    }

    private void sendMsgToOthers(File file, ConversationShareBean conversationShareBean) {
        // mUserId keeps its previous value, initially empty, when no profile is loaded.
        if (JJApp.getInstance().getPersonaInfoBean() != null) {
            mUserId = JJApp.getInstance().getPersonaInfoBean().getId();
        }
        // Matches a jpg, jpeg or png extension of the file name, in any case. A match sends the
        // upload through sendImgShareMsg instead of sendFileShareOthers.
        String lowerName = file.getName().toLowerCase(Locale.ROOT);
        if (lowerName.endsWith(".jpg") || lowerName.endsWith(".jpeg") || lowerName.endsWith(".png")) {
            mType = 1;
        } else {
            mType = -1;
        }
        // Type 0 marks a group row, as set in initCacheList and the group lookup, giving 99.
        // Private rows carry type 1, giving 100.
        if (conversationShareBean.getType() == 0) {
            mGroupOrUser = 99;
        } else {
            mGroupOrUser = 100;
        }
        fileName = file.getName();
        mTargetId = conversationShareBean.getTargetId();
        long fileLength = file.length();
        // The file size is read here and passed through so the file-share request can report it.
        uploadFile(file.getAbsolutePath(), token, fileLength);
    }

    private void uploadFile(String fileUploadPath, String token, long fileSize) {
        // An empty token means the upToken reply has not arrived yet or carried no token.
        if (!TextUtils.isEmpty(token)) {
            // The UploadManager is created on the first upload and reused for every later file.
            if (uploadManager == null) {
                uploadManager = new UploadManager();
            }
            // The last path segment is the cached file name. It is reused as the display name in
            // the file-share request.
            String[] split = fileUploadPath.split("/");
            String newName = split[split.length - 1];
            // The stored key is a fresh UUID plus the extension that FileUtils.getExtensionName
            // returns, so equal names never collide. For example, report.pdf with base URL B is
            // shared as B/<uuid>.pdf.
            String key = UUID.randomUUID().toString() + "." + FileUtils.getExtensionName(fileUploadPath);
            String shareImgSuccessPath = qiNiuYunBaseUrl + "/" + key;
            // The per-file fields are copied into finals here because the send loop calls
            // sendMsgToOthers again for the next file. That call can overwrite the fields before
            // this upload's callback runs.
            final int type = mType;
            final int groupOrUser = mGroupOrUser;
            final String userId = mUserId;
            final String targetId = mTargetId;
            LogUtils.printE(TAG, "uploadFile", "文件在七牛云的路径: " + shareImgSuccessPath);
            uploadManager.put(fileUploadPath, key, token, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    // On success the public URL is posted to the server: images through
                    // sendImgShareMsg with their type, and other files through sendFileShareOthers
                    // with name, size and extension. In both cases content and extra are sent
                    // empty.
                    if (info.isOK()) {
                        uploadPath = shareImgSuccessPath;
                        if (type == 1) {
                            sendImgShareMsg(shareImgSuccessPath, fileInputbase64, type, groupOrUser, "", "", userId, targetId);
                        } else {
                            String extensionName = FileUtils.getExtensionName(newName);
                            sendFileShareOthers(shareImgSuccessPath, fileSize, newName, extensionName, groupOrUser, "", "", userId, targetId);
                        }
                    } else {
                        // A failed upload only logs and stops the spinner; the user sees no
                        // message.
                        LogUtils.printE(TAG, "uploadFile", "上传失败info: " + info);
                        loadingViewStopAnimation();
                    }
                }
            }, null);
        } else {
            loadingViewStopAnimation();
            ToastUtils.showShort(this, "获取七牛云Token失败");
        }
    }

    private void getToken() {
        HashMap<String, Object> map = new HashMap<>();
        // The session id is appended to the URL as ;JSESSIONID=... and the body is empty. The
        // reply is routed to onResponseEvent under the upToken type.
        OkGoManager.INSTANCE.doPost(HttpRequestUrl.upToken + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), this, map, ConfigUrl.Type.upToken);
    }

    private void sendFileShareOthers(String uploadPath, long fileSize, String newName, String extension, int groupOrUser, String content, String extra, String fromUserId, String toUserId) {
        if (JJApp.getInstance().getPersonaInfoBean() != null) {
            String userId = JJApp.getInstance().getPersonaInfoBean().getId();
        }
        // Request body for a non-image share. Its reply arrives in onResponseEvent as
        // shareOtherFiles.
        HashMap<String, Object> map = new HashMap<>();
        map.put("fileUrl", uploadPath);
        map.put("name", newName);
        map.put("size", fileSize);
        map.put("type", extension);
        map.put("groupOrUser", groupOrUser);
        map.put("content", content);
        map.put("extra", extra);
        map.put("fromUserId", fromUserId);
        map.put("toUserId", toUserId);
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.shareFileMessage, JJApp.getContext(), map, ConfigUrl.Type.shareOtherFiles);

    }

    private void sendImgShareMsg(String uploadPath, String inputbase64, int type, int groupOrUser, String content, String extra, String fromUserId, String toUserId) {
        if (JJApp.getInstance().getPersonaInfoBean() != null) {
            String userId = JJApp.getInstance().getPersonaInfoBean().getId();
        }
        // Request body for an image share. fileType carries the type passed from uploadFile, which
        // is 1 there, and the reply arrives as shareOtherImg.
        HashMap<String, Object> map = new HashMap<>();
        map.put("fileUrl", uploadPath);
        map.put("fileType", type);
        map.put("groupOrUser", groupOrUser);
        map.put("content", content);
        map.put("extra", extra);
        map.put("fromUserId", fromUserId);
        map.put("toUserId", toUserId);
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.shareImg, JJApp.getContext(), map, ConfigUrl.Type.shareOtherImg);
    }

    /**
     * Every network reply comes here on the main thread and is routed by event.type. The two share
     * types end the screen on success, upToken stores the upload credentials, and the two lookups
     * each append one row to the target list.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {
        if (event.type == ConfigUrl.Type.shareOtherImg) {
            switch (event.status) {
                case ConfigUrl.Status.onSuccess:
                    // With several files, the first successful share reply already shows the
                    // server message and finishes the activity.
                    loadingViewStopAnimation();
                    ToastUtils.showLong(getBaseContext(), event.msg);
                    startMainActivity();
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(JJApp.getContext(), getResources().getString(R.string.server_error));
                    loadingViewStopAnimation();
                    break;
                case ConfigUrl.Status.onFinish:
                    loadingViewStopAnimation();
                    break;
            }

        } else if (event.type == ConfigUrl.Type.shareOtherFiles) {
            switch (event.status) {
                case ConfigUrl.Status.onSuccess:
                    loadingViewStopAnimation();
                    ToastUtils.showLong(getBaseContext(), event.msg);
                    startMainActivity();
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(JJApp.getContext(), getResources().getString(R.string.server_error));
                    loadingViewStopAnimation();
                    break;
                case ConfigUrl.Status.onFinish:
                    loadingViewStopAnimation();
                    break;
            }

        } else if (event.type == ConfigUrl.Type.upToken) {
            switch (event.status) {
                case ConfigUrl.Status.onSuccess:
                    if (event.success) {
                        // 处理七牛云的token
                        TokenBean tokenBean = JsonUtils.jsonToObjectForFastJson(event.body, TokenBean.class);
                        // If parsing yields null, the previous token and base URL stay as they
                        // were.
                        if (tokenBean != null) {
                            token = tokenBean.getToken();
                            qiNiuYunBaseUrl = tokenBean.getSifUrl();
                        }
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(getApplicationContext(), getResources().getString(R.string.server_error));
                    break;
            }
        } else if (event.type == ConfigUrl.Type.queryGroupInfo) {
            if (event.status == ConfigUrl.Status.onSuccess) {
                if (event.success) {
                    // Only the first group in the reply is used. It becomes a type 0 row with no
                    // portrait.
                    List<GroupBean> groupList = JsonUtils.jsonToListForFastJson(event.body, GroupBean.class);
                    if (groupList == null || groupList.size() == 0) {
                        return;
                    }
                    ConversationShareBean conversationShareBean = new ConversationShareBean();
                    GroupBean groupBean = groupList.get(0);
                    String groupName = groupBean.getGroupName();
                    conversationShareBean.setType(0);
                    conversationShareBean.setName(groupName);
                    conversationShareBean.setUri(null);
                    conversationShareBean.setTargetId(groupBean.getId());
                    // The row is appended to whatever initCacheList has built, so the row order
                    // depends on when each lookup returns.
                    conversationShareBeanList.add(conversationShareBean);
                    adapter.setDatas(conversationShareBeanList);
                }
            }
        } else if (event.type == ConfigUrl.Type.query_user) {
            switch (event.status) {
                case ConfigUrl.Status.onStart:
                    loadingViewStartAnimation();
                    break;
                case ConfigUrl.Status.onSuccess:
                    loadingViewStopAnimation();
                    if (event.success) {
                        PersonaInfoBean info = JsonUtils.jsonToObjectForFastJson(event.body, PersonaInfoBean.class);
                        // A null parse, or a user whose id equals "1", adds no row.
                        if (info == null || info.getId().equals("1")) {
                            return;
                        }
                        UserInfo userInfo = null;
                        if (!TextUtils.isEmpty(info.getPhoto())) {
                            userInfo = new UserInfo(info.getId(), info.getName(), Uri.parse(info.getPhoto()));
                        } else {
                            userInfo = new UserInfo(info.getId(), info.getName(), Uri.parse(
                                    "android.resource://" + getPackageName() + "/" + R.drawable.token_default_img2));
                        }
                        ConversationShareBean conversationShareBean = new ConversationShareBean();
                        conversationShareBean.setType(1);
                        conversationShareBean.setName(info.getName());
                        conversationShareBean.setUri(userInfo.getPortraitUri());
                        conversationShareBean.setTargetId(info.getId());
                        conversationShareBeanList.add(conversationShareBean);
                        adapter.setDatas(conversationShareBeanList);
                        LogUtils.printE(TAG, "query_user", "refreshUserInfoCache");
                    }
                    break;
                case ConfigUrl.Status.onError:
                    loadingViewStopAnimation();
                    break;
            }
        }
    }

    private void startMainActivity() {
        // Opens MainActivity when the IM client reports CONNECTED and SplashActivity otherwise,
        // then closes this screen in both cases.
        boolean connected = RongIMClient.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
        if (!connected) {
            Intent rongIm_intent = new Intent(JJApp.getContext(), SplashActivity.class);
            startActivity(rongIm_intent);
        } else {
            Intent rongIm_intent = new Intent(JJApp.getContext(), MainActivity.class);
            startActivity(rongIm_intent);
        }
        finish();
    }


    /**
     * 将每个字符转换为 \\uXXXX 形式的转义
     */
    public String gbEncoding(String gbString) {
        char[] utfBytes = gbString.toCharArray();
        String unicodeBytes = "";
        for (int i = 0; i < utfBytes.length; i++) {
            // Each UTF-16 char is turned into hex and left-padded to four digits. For example, 'A'
            // (0x41) gives 41, then 0041, then a backslash-u prefix. Characters outside the basic
            // plane come out as two escapes, one per surrogate.
            String hexB = Integer.toHexString(utfBytes[i]);
            while (hexB.length() < 4) {
                hexB = "0" + hexB;
            }
            unicodeBytes = unicodeBytes + "\\u" + hexB;
        }

        return unicodeBytes;
    }

    public Uri getFileUri(String path) {
        File file = new File(path);
        // Delegates to the share library's FileUtil with a wildcard MIME type.
        return FileUtil.getFileUri(this, "*/*", file);
    }

    private void sendFiles(Uri uri, String targetId, Conversation.ConversationType type) {
        LogUtils.printE("sendFiles", "sendFiles", targetId);
        LogUtils.printE("sendFiles", "uri", uri.toString());
        // Wraps the URI in a FileMessage addressed to the given target id and conversation type.
        Message fileMessage = Message.obtain(targetId, type,
                FileMessage.obtain(uri));
        RongIM.getInstance().sendMediaMessage(fileMessage, null, null, new IRongCallback.ISendMediaMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {
                ToastUtils.showLong(getBaseContext(), "分享成功");
                LogUtils.printE("WXShare", "share", message.toString());
                finish();
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                ToastUtils.showLong(getBaseContext(), "分享失败！" + errorCode.getMessage() + "--" + errorCode.getValue());
            }

            @Override
            public void onCanceled(Message message) {

            }

            @Override
            public void onProgress(Message message, int i) {

            }
        });
    }

    public FileMessage obtain(Uri fileUri) {
        return null;
    }

    private void initCacheList() {
        // The list is cleared first because this runs on every resume; without it, rows would
        // repeat.
        conversationShareBeanList.clear();
        Conversation.ConversationType[] conversationTypes = new Conversation.ConversationType[]{Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP};
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                if (conversations != null && conversations.size() != 0) {
                    LogUtils.printE(TAG, "getConversationList", "conversations size : " + conversations.size());
                    for (Conversation conversation : conversations) {
                        ConversationShareBean conversationBean = new ConversationShareBean();
                        if (conversation.getConversationType() == Conversation.ConversationType.GROUP) {
                            Group group = RongContext.getInstance().getGroupInfoFromCache(conversation.getTargetId());
                            // A group missing from the IM cache triggers a server lookup and
                            // leaves this bean unnamed. The lookup reply adds its own row later.
                            if (group == null) {
                                getGroupInfo(conversation.getTargetId());
                                LogUtils.printE(TAG, "getGroupInfoProvider", "userIfo=null:" + conversation.getTargetId());
                            } else {
                                String group_name = group.getName();
                                Uri group_uri = group.getPortraitUri();
                                conversationBean.setType(0);
                                conversationBean.setName(group_name);
                                conversationBean.setUri(group_uri);
                                conversationBean.setTargetId(conversation.getTargetId());
                                LogUtils.printE(TAG, "getGroupInfoProvider", "group name : " + group_name);

                            }
                        } else if (conversation.getConversationType() == Conversation.ConversationType.PRIVATE) {
                            // Private chats follow the same rule: an uncached user starts
                            // getUserInfo, and this bean stays unnamed.
                            io.rong.imlib.model.UserInfo userInfo = RongContext.getInstance().getUserInfoFromCache(conversation.getTargetId());
                            if (userInfo == null) {
                                getUserInfo(conversation.getTargetId());
                                LogUtils.printE(TAG, "getGroupInfoProvider", "userIfo=null:" + conversation.getTargetId());
                            } else {
                                String userName = userInfo.getName();
                                Uri userHeaderUri = userInfo.getPortraitUri();
                                conversationBean.setType(1);
                                conversationBean.setName(userName);
                                conversationBean.setUri(userHeaderUri);
                                conversationBean.setTargetId(conversation.getTargetId());
                                LogUtils.printE(TAG, "getGroupInfoProvider", userName);

                            }
                        }
                        // Unnamed beans, the ones waiting on a lookup or of another conversation
                        // type, are dropped here.
                        if (!TextUtils.isEmpty(conversationBean.getName())) {
                            conversationShareBeanList.add(conversationBean);
                        }
                    }
                }
                // The toast appears when no cached entry had a name, even if pending lookups may
                // still add rows afterward.
                if (conversationShareBeanList.size() == 0) {
                    ToastUtils.showLong(JJApp.getContext(), "请启动示例应用，重新分享!");
                }
                if (conversationShareBeanList != null) {
                    adapter.setDatas(conversationShareBeanList);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                LogUtils.printE(TAG, "getConversationList", "error : " + errorCode);
                ToastUtils.showLong(JJApp.getContext(), "获取会话列表失败!");
                // On error the adapter receives the list that was just cleared, so it shows empty.
                adapter.setDatas(conversationShareBeanList);
            }
        }, conversationTypes);
    }

    private void getGroupInfo(String targetId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("groupId", targetId);
        // Asks the server for one group by id, with the session id appended to the URL. The reply
        // is handled under queryGroupInfo.
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.queryGroupInfo + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), JJApp.getContext(), map, ConfigUrl.Type.queryGroupInfo);
    }

    private void getUserInfo(String targetId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", targetId);
        // Asks the server for one user by id. The reply is handled under query_user, whose start
        // and end events also drive the spinner.
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.query_user + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), JJApp.getContext(), map, ConfigUrl.Type.query_user);
    }
}

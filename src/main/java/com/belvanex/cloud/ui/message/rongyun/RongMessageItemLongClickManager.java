/*
 * Registers long-press menu entries on RongIM chat messages: forward, collect, save to cloud disk,
 * add custom emoji and report. Each entry pairs a filter on the message object name, which decides
 * whether the entry is shown, with a listener that routes to a private helper. Most helpers post a
 * parameter map through OkGoManager and report the server's ResponseEvent with toasts. Adding an
 * emoji is a chain: getQiniuToken fetches an upload token, uploadImageToQiniu uploads the image or
 * reuses a GIF's URL, and uploadImageToServer records the URL and posts a CustomEmojiEvent.
 * Forwarding shares state only through the static RongMessageHelper.messageContentNew.
 */
package com.belvanex.cloud.ui.message.rongyun;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.models.colleague.TokenBean;
import com.belvanex.cloud.models.message.CustomGifMessage;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.contacts.activity.AddGroupMemberActivity;
import com.belvanex.cloud.ui.message.CustomEmojiEvent;
import com.belvanex.cloud.ui.message.activity.JJMsgReportActivity;
import com.belvanex.cloud.utils.FileUtils;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.LogUtils;
import com.belvanex.cloud.utils.ToastUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import de.greenrobot.event.EventBus;

import io.rong.imkit.RongMessageItemLongClickActionManager;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.MessageItemLongClickAction;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * 消息的长按事件的回调
 */
public class RongMessageItemLongClickManager {

    private static final String TAG = RongMessageItemLongClickManager.class.getSimpleName();
    /**
     * Created lazily in the GIF branch of uploadImageToQiniu and then kept for later calls.
     */
    private static ExecutorService singleExecutor;

    /**
     * 添加转发监听
     * @param context 上下文
     */
    public static void addForwardMessageItemLongClickAction(Context context) {
        MessageItemLongClickAction forwardLongClick;
        // Forwarding is offered for text, image, voice, location, file and image-text messages.
        forwardLongClick = new MessageItemLongClickAction.Builder().title("转发")
                .showFilter(new MessageItemLongClickAction.Filter() {
                    @Override
                    public boolean filter(UIMessage message) {
                        // 显示长按事件的消息类型
                        if ("RC:TxtMsg".equals(message.getObjectName()) ||
                                "RC:ImgMsg".equals(message.getObjectName()) ||
                                "RC:VcMsg".equals(message.getObjectName()) ||
                                "RC:LBSMsg".equals(message.getObjectName()) ||
                                "RC:FileMsg".equals(message.getObjectName()) ||
                                "RC:ImgTextMsg".equals(message.getObjectName())) {
                            return true;
                        }
                        return false;
                    }
                })
                .actionListener(new MessageItemLongClickAction.MessageItemLongClickListener() {
                    @Override
                    public boolean onMessageItemLongClick(Context context, UIMessage message) {
                        // The content is stashed in a static field rather than in the Intent, so
                        // the picker started below reaches it through RongMessageHelper.
                        RongMessageHelper.messageContentNew = message.getMessage().getContent();
                        Intent intent = new Intent(context, AddGroupMemberActivity.class);
                        // The isForward and className extras tell AddGroupMemberActivity which
                        // flow opened it.
                        intent.putExtra("isForward", true);
                        intent.putExtra("className", "ConversationActivity");
                        context.startActivity(intent);
                        return true;
                    }
                }).build();

        if (forwardLongClick == null) {
            return;
        }
        RongMessageItemLongClickActionManager.getInstance().addMessageItemLongClickAction(forwardLongClick);
    }

    /**
     * 添加收藏监听
     * @param context 上下文
     */
    public static void addCollectItemLongClickAction(Context context) {
        MessageItemLongClickAction collectLongClick;
        // Voice messages pass this filter, but saveFavorites handles only text, image and
        // location, so a voice message shows the entry and then ends at the unsupported-type
        // toast.
        collectLongClick = new MessageItemLongClickAction.Builder().title("收藏")
                .showFilter(new MessageItemLongClickAction.Filter() {
                    @Override
                    public boolean filter(UIMessage message) {
                        // 显示长按事件的消息类型
                        if ("RC:TxtMsg".equals(message.getObjectName()) ||
                                "RC:VcMsg".equals(message.getObjectName()) ||
                                "RC:ImgMsg".equals(message.getObjectName()) ||
                                "RC:LBSMsg".equals(message.getObjectName())) {
                            return true;
                        }
                        return false;
                    }
                })
                .actionListener(new MessageItemLongClickAction.MessageItemLongClickListener() {
                    @Override
                    public boolean onMessageItemLongClick(Context context, UIMessage message) {
                        // 保存收藏数据
                        saveFavorites(context, message);
                        return true;
                    }
                }).build();

        RongMessageItemLongClickActionManager.getInstance().addMessageItemLongClickAction(collectLongClick);
    }

    /**
     * 添加保存文件到网盘监听
     * @param context 上下文
     */
    public static void addNetDiskItemLongClickAction(Context context) {
        MessageItemLongClickAction amrSave;
        // Only file messages show this entry; uploadNetDisk still checks the content type itself.
        amrSave = new MessageItemLongClickAction.Builder().title("保存到云盘")
                .showFilter(new MessageItemLongClickAction.Filter() {
                    @Override
                    public boolean filter(UIMessage message) {
                        // 显示长按事件的消息类型
                        if ("RC:FileMsg".equals(message.getObjectName())) {
                            return true;
                        }
                        return false;
                    }
                })
                .actionListener(new MessageItemLongClickAction.MessageItemLongClickListener() {
                    @Override
                    public boolean onMessageItemLongClick(Context context, UIMessage message) {
                        //保存文件到云盘
                        uploadNetDisk(context, message);
                        return true;
                    }
                }).build();

        RongMessageItemLongClickActionManager.getInstance().addMessageItemLongClickAction(amrSave);
    }

    /**
     * 添加自定义表情监听
     * @param context 上下文
     */
    public static void addCustomEmojiItemLongClickAction(Context context) {
        MessageItemLongClickAction amrSave;
        // Images, the app's custom GIF messages and stickers pass. A sticker, however, first
        // triggers a token request and then reaches the unsupported-type toast in
        // uploadImageToQiniu.
        amrSave = new MessageItemLongClickAction.Builder().title("添加表情")
                .showFilter(new MessageItemLongClickAction.Filter() {
                    @Override
                    public boolean filter(UIMessage message) {
                        // 显示长按事件的消息类型
                        if ("RC:ImgMsg".equals(message.getObjectName())  // 图片
                                || "app:gifMsg".equals(message.getObjectName()) // gif动图
                                || "RC:StkMsg".equals(message.getObjectName())) { // 表情
                            return true;
                        }
                        return false;
                    }
                })
                .actionListener(new MessageItemLongClickAction.MessageItemLongClickListener() {
                    @Override
                    public boolean onMessageItemLongClick(Context context, UIMessage message) {
                        //添加表情
                        getQiniuToken(context, message);
                        return true;
                    }
                }).build();

        RongMessageItemLongClickActionManager.getInstance().addMessageItemLongClickAction(amrSave);
    }

    /**
     * 添加消息举报监听
     * @param context 上下文
     */
    public static void addMsgReportItemLongClickAction(Context context) {
        MessageItemLongClickAction report;
        // Reporting is limited to text and image messages, which are the two types
        // reportMsgContent can turn into a string.
        report = new MessageItemLongClickAction.Builder().title("举报")
                .showFilter((UIMessage message) -> {
                    // 显示长按事件的消息类型
                    if ("RC:TxtMsg".equals(message.getObjectName())  // 文本
                            || "RC:ImgMsg".equals(message.getObjectName())) { // 图片
                        return true;
                    }
                    return false;
                })
                .actionListener((Context mContext, UIMessage message) -> {
                    // 举报聊天记录
                    reportMsgContent(mContext, message);
                    return true;
                }).build();

        RongMessageItemLongClickActionManager.getInstance().addMessageItemLongClickAction(report);
    }

    /**
     * 举报聊天记录
     */
    private static void reportMsgContent(Context context, UIMessage message) {
        // Needs the signed-in user's profile in JJApp. companyId stays an empty string when the
        // user has no company.
        String userId = JJApp.getInstance().getPersonaInfoBean().getId();
        String companyId = "";
        if (JJApp.getInstance().getPersonaInfoBean().getCompany() != null) {
            companyId = JJApp.getInstance().getPersonaInfoBean().getCompany().getId();
        }
        String reportFromUserId = message.getSenderUserId();
        String reportContent = "";
        // Text reports its body and an image reports its remote URI as a string; any other content
        // stops with a toast and no screen opens.
        if (message.getContent() instanceof TextMessage) {
            reportContent = ((TextMessage) message.getContent()).getContent();
        } else if (message.getContent() instanceof ImageMessage) {
            reportContent = ((ImageMessage) message.getContent()).getRemoteUri().toString();
        } else {
            //长按事件的消息类型不支持举报
            ToastUtils.show("此消息类型不支持举报");
            return;
        }
        Intent intent = new Intent(context,
                JJMsgReportActivity.class);
        // 在新任务中启动，并清除其上的页面
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("userId", userId);
        intent.putExtra("companyId", companyId);
        intent.putExtra("reportFromUserId", reportFromUserId);
        intent.putExtra("reportContent", reportContent);
        context.startActivity(intent);
    }

    /**
     * 收藏聊天内容
     */
    private static void saveFavorites(Context context, UIMessage message) {
        String userId = JJApp.getInstance().getPersonaInfoBean().getId();
        //被分享人用户标识
        String replyUserId = message.getSenderUserId();
        //1：文本，2：图片 4：地址
        String fileType = "";
        String fileContent = "";
        // These defaults are sent unchanged for text and image, so those requests carry latitude
        // 0, longitude 0 and a null locationUrl.
        double latitude = 0;
        String locationUrl = null;
        double longitude = 0;

        if (message.getContent() instanceof TextMessage) {
            fileType = "1";
            //文本内容
            fileContent = ((TextMessage) message.getContent()).getContent();

        } else if (message.getContent() instanceof ImageMessage) {
            fileType = "2";
            //图片
            fileContent = ((ImageMessage) message.getContent()).getRemoteUri().toString();
        } else if (message.getContent() instanceof LocationMessage) {
            fileType = "4";
            // 地址图片
            locationUrl = ((LocationMessage) message.getContent()).getImgUri().toString();
            // 纬度
            latitude = ((LocationMessage) message.getContent()).getLat();
            // 经度
            longitude = ((LocationMessage) message.getContent()).getLng();
            // 地址
            fileContent = ((LocationMessage) message.getContent()).getPoi();
        } else {
            //长按事件的消息类型不支持收藏
            ToastUtils.showShort(context, "此消息类型不支持收藏");
            return;
        }

        // For example, a text message "hi" posts userId, the sender as replyUserId, fileContent
        // "hi", fileType "1", both coordinates 0 and locationUrl null.
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("replyUserId", replyUserId);
        map.put("fileContent", fileContent); // 收藏内容
        map.put("fileType", fileType); // 1 文本 2 图片 4 地址
        map.put("latitude", latitude); // 纬度
        map.put("longitude", longitude); // 经度
        map.put("locationUrl", locationUrl); // 地址图片路径

        OkGoManager.INSTANCE.getPostRequest(HttpRequestUrl.saveFavorites, context, map).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.printE(TAG, "saveFavorites onSuccess", response.body());
                // An empty body, or a body that parses to null, ends without any toast.
                if (TextUtils.isEmpty(response.body())) {
                    return;
                }
                ResponseEvent event = JsonUtils.jsonToObjectForFastJson(response.body(), ResponseEvent.class);
                // The server's success flag decides between the success toast and a failure toast
                // that carries the server's msg.
                if (event != null && event.success) {
                    ToastUtils.showShort(context, "收藏成功");
                } else if (event != null) {
                    ToastUtils.showShort(context, "收藏失败，" + event.getMsg());
                }
            }

            @Override
            public void onError(Response<String> response) {
                LogUtils.printE(TAG, "saveFavorites onError", response.message());
                ToastUtils.showShort(context, "收藏失败");
            }
        });
    }

    /**
     * 上传文件到云盘
     */
    private static void uploadNetDisk(Context context, UIMessage message) {
        if (message.getContent() instanceof FileMessage) {
            FileMessage fileMessage = (FileMessage) message.getContent();
            String userId = JJApp.getInstance().getPersonaInfoBean().getId();

            HashMap<String, Object> map = new HashMap<>();
            map.put("userInfoId", userId);
            map.put("fileType", 2);    // 1:网盘，2移动端网盘，3工作管理
            map.put("fileInType", "");  // 移动端网盘，移动端添加
            // The server receives the file's remote URL rather than its bytes.
            map.put("sourceUrl", fileMessage.getFileUrl().toString());  // 网路文件地址
            // The suffix is the message type with a dot prefixed, so type "pdf" gives ".pdf".
            map.put("suffix", "." + fileMessage.getType());    // 文件格式
            map.put("fileRealName",fileMessage.getName());    // 保存文件名称

            OkGoManager.INSTANCE.getPostRequest(HttpRequestUrl.uploadByUrl, context, map).execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    // As in saveFavorites, an empty or unparsable body ends without feedback.
                    if (TextUtils.isEmpty(response.body())) {
                        return;
                    }
                    ResponseEvent event = JsonUtils.jsonToObjectForFastJson(response.body(), ResponseEvent.class);
                    if (event != null && event.success) {
                        ToastUtils.showShort(context, "保存成功");
                    } else if (event != null) {
                        ToastUtils.showShort(context, "保存失败，" + event.getMsg());
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    ToastUtils.showShort(context, "保存失败");
                }
            });
        }else {
            ToastUtils.showShort(context, "此消息类型不支持保存云盘");
            return;
        }
    }

    /**
     * 获取七牛token
     */
    private static void getQiniuToken(Context context, UIMessage message) {
        // The token request carries no parameters.
        HashMap<String, Object> map = new HashMap<>();
        OkGoManager.INSTANCE.getPostRequest(HttpRequestUrl.upToken, context, map).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (TextUtils.isEmpty(response.body())) {
                    return;
                }
                ResponseEvent event = JsonUtils.jsonToObjectForFastJson(response.body(), ResponseEvent.class);
                if (event != null && event.success) {
                    // The token object is nested as a JSON string in event.body, so it is parsed a
                    // second time. A null result drops the flow without a toast.
                    TokenBean tokenBean = JsonUtils.jsonToObjectForFastJson(event.body, TokenBean.class);
                    if (tokenBean != null) {
                        // 添加表情
                        uploadImageToQiniu(context, message, tokenBean);
                    }
                } else if (event != null) {
                    ToastUtils.showShort(context, "获取失败，" + event.getMsg());
                }
            }

            @Override
            public void onError(Response<String> response) {
                ToastUtils.showShort(context, "获取失败");
            }
        });
    }

    /**
     * 上传图片到七牛
     */
    private static void uploadImageToQiniu(Context context, UIMessage message, TokenBean tokenBean) {
        // 图片
        if (message.getContent() instanceof ImageMessage) {
            // The local thumbnail file is uploaded, not the full-size image. A null URI throws
            // inside the try and ends at the catch toast.
            Uri thumUri = ((ImageMessage) message.getContent()).getThumUri();
            // A null thumbnail URI or any upload setup failure ends here with a stack trace and a
            // toast.
            try {
                File imageFile = new File(thumUri.getPath());
                // File.length returns 0 for a missing file, so such a file passes the size check
                // and fails later during the upload.
                long fileSize = imageFile.length();
                // Integer division truncates: 6,000,000 bytes gives 5 and is accepted, while
                // 6,291,456 bytes gives 6 and is rejected.
                long fileMSize = fileSize / 1024 / 1024;
                // 图片太大，不能添加到表情
                if (fileMSize > 5) {
                    ToastUtils.showShort(context, "图片太大，不能添加表情");
                    return;
                }

                // The key is "emoji_" plus a second-resolution timestamp plus the extension
                // FileUtils.getExtensionNameNew returns, so it is unique only to the second.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                String timeStamp = sdf.format(new Date());
                String imageName = "emoji_" + timeStamp + FileUtils.getExtensionNameNew(imageFile.getPath());
                UploadManager uploadManager = new UploadManager();
                // The last argument passes null upload options. The handler runs when the SDK
                // finishes, whether or not the upload succeeded.
                uploadManager.put(imageFile.getPath(), imageName, tokenBean.getToken(),
                        new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo responseInfo, JSONObject jsonObject) {
                                // 网络图片地址 需要把七牛地址换为服务器地址
                                if (responseInfo.isOK()) {
                                    // The public URL joins the token's sifUrl and the stored key,
                                    // so a base "B" and key "emoji_X.png" give "B/emoji_X.png".
                                    String imageUrl = tokenBean.getSifUrl() + "/" + key;
                                    // 把结果返回服务器
                                    uploadImageToServer(context, imageUrl);
                                } else {
                                    LogUtils.printE(TAG, "upload emoji onError", String.valueOf(responseInfo));
                                    ToastUtils.showShort(context, "添加失败");
                                }
                            }
                        }, null);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShort(context, "添加失败");
            }
        } else if (message.getContent() instanceof CustomGifMessage) {      // gif图片
            if (singleExecutor == null) {
                singleExecutor = Executors.newSingleThreadExecutor();
            }
            try {
                // A GIF is already hosted, so its URL is passed straight to the server and the
                // Qiniu token goes unused.
                CustomGifMessage customMessage = (CustomGifMessage) message.getContent();
                // 网络图片地址
                String imageUrl = customMessage.getImageUrl();
                // 把结果返回服务器
                uploadImageToServer(context, imageUrl);
            } catch (Exception e) {
                // Exceptions in the GIF branch are only printed, with no toast.
                e.printStackTrace();
            }
        } else {
            ToastUtils.showShort(context, "此消息类型不支持添加");
            return;
        }
    }

    /**
     * 把结果返回服务器
     * @param context 上下文
     * @param imageUrl 图片地址
     */
    private static void uploadImageToServer(Context context, String imageUrl) {
        // The same URL is sent as both the source and the thumbnail.
        String userId = JJApp.getInstance().getPersonaInfoBean().getId();
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("sourceUrl", imageUrl);
        map.put("deflationUrl", imageUrl);  // 缩略图
        OkGoManager.INSTANCE.getPostRequest(HttpRequestUrl.addCustomEmoji, context, map).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.printE(TAG, "add emoji onSuccess", response.body());
                if (TextUtils.isEmpty(response.body())) {
                    return;
                }
                ResponseEvent event = JsonUtils.jsonToObjectForFastJson(response.body(), ResponseEvent.class);
                if (event != null && event.success) {
                    ToastUtils.showShort(context, "添加成功");
                    // The event is posted only after the server confirms success.
                    EventBus.getDefault().post(new CustomEmojiEvent(1));
                } else if (event != null) {
                    ToastUtils.showShort(context, event.getMsg());
                }
            }

            @Override
            public void onError(Response<String> response) {
                LogUtils.printE(TAG, "add emoji onError", response.message());
                // On error, the toast shows the raw response message, which may be empty.
                ToastUtils.showShort(context, response.message());
            }
        });
    }
}

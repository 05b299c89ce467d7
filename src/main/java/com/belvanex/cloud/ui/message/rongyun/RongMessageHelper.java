/*
 * Turns a JSON-described cloud-disk file into a RongIM FileMessage and sends any message content
 * through RongIM. createFileMessageContent builds the content and sendFileMessage sends it to a
 * target conversation. The two public static fields hold message content shared with other
 * classes, and messageContentNew is written by the forward long-press action.
 */
package com.belvanex.cloud.ui.message.rongyun;

import android.net.Uri;

import com.belvanex.cloud.models.workcloud.NetDiskFileBean;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.LogUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.FileMessage;

public class RongMessageHelper {

    public static MessageContent messageContent;
    /**
     * Overwritten by each forward long-press, just before the contact picker starts, so it holds
     * only the most recently chosen message.
     */
    public static MessageContent messageContentNew;

    /**
     * 创建文件消息实体类
     */
    public static FileMessage createFileMessageContent(String fileString) {
        // A parse failure yields null here, and callers must expect a null FileMessage.
        NetDiskFileBean fileBean = JsonUtils.jsonToObjectForFastJson(fileString, NetDiskFileBean.class);
        if (fileBean == null) {
            return null;
        }
        String fileUrl = fileBean.getFileUrl();
        // The query part is dropped before building the Uri, so "a.pdf?sig=1" becomes "a.pdf".
        if (fileUrl.contains("?")) {
            fileUrl = fileUrl.substring(0, fileUrl.indexOf("?"));
            LogUtils.printE("fileUrl", "createFileMessageContent", fileUrl);
        }
        Uri fileUri = Uri.parse(fileUrl);
        FileMessage fileMessage = FileMessage.obtain(fileUri);
        fileMessage.setSize((long) fileBean.getSize());
        fileMessage.setType(fileBean.getType());
        fileMessage.setName(fileBean.getName());

        return fileMessage;
    }

    /**
     * 发送文件消息
     */
    public static void sendFileMessage(String targetId, Conversation.ConversationType conversationType,
                                       MessageContent fileMessage, IRongCallback.ISendMessageCallback callback) {
        io.rong.imlib.model.Message message =
                io.rong.imlib.model.Message.obtain(targetId, conversationType, fileMessage);
        // Push content and push data are both passed as null; the callback reports the outcome.
        RongIM.getInstance().sendMessage(message, null, null, callback);
    }


}

// Stand-in for RongCloud IMKit (not served): the kit's registry of message templates (item providers) and a view of the info caches.
package io.rong.imkit;

import android.text.SpannableString;
import android.text.Spannable;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RongContext {
    @ProviderTag(messageContent = MessageContent.class, showReadState = true)
    private static class DefaultRow {
    }

    private static final RongContext INSTANCE = new RongContext();
    private final Map<Class<? extends MessageContent>, IContainerItemProvider.MessageProvider<?>> templates = new ConcurrentHashMap<>();

    public static RongContext getInstance() {
        return INSTANCE;
    }

    void clear() {
        templates.clear();
    }

    void registerMessageTemplate(IContainerItemProvider.MessageProvider<?> provider) {
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(provider.getClass() + " has no @ProviderTag");
        }
        templates.put(tag.messageContent(), provider);
    }

    @SuppressWarnings("unchecked")
    public <T extends MessageContent> IContainerItemProvider.MessageProvider<T> getMessageTemplate(Class<? extends MessageContent> type) {
        return (IContainerItemProvider.MessageProvider<T>) templates.get(type);
    }

    public ProviderTag getMessageProviderTag(Class<? extends MessageContent> type) {
        IContainerItemProvider.MessageProvider<?> provider = templates.get(type);
        return (provider != null ? provider.getClass() : DefaultRow.class).getAnnotation(ProviderTag.class);
    }

    public UserInfo getUserInfoFromCache(String userId) {
        return RongUserInfoManager.getInstance().getUserInfoFromCache(userId);
    }

    public Group getGroupInfoFromCache(String groupId) {
        return RongUserInfoManager.getInstance().getGroupInfoFromCache(groupId);
    }

    public Spannable getContentSummary(Message message) {
        MessageContent content = message == null ? null : message.getContent();
        if (content == null) {
            return new SpannableString("");
        }
        IContainerItemProvider.MessageProvider<MessageContent> provider = getMessageTemplate(content.getClass());
        if (provider != null) {
            Spannable summary = provider.getContentSummary(content);
            return summary == null ? new SpannableString("") : summary;
        }
        String text;
        if (content instanceof TextMessage) {
            text = ((TextMessage) content).getContent();
        } else if (content instanceof ImageMessage) {
            text = "[图片]";
        } else if (content instanceof FileMessage) {
            text = "[文件] " + ((FileMessage) content).getName();
        } else if (content instanceof LocationMessage) {
            text = "[位置] " + ((LocationMessage) content).getPoi();
        } else if (content instanceof RichContentMessage) {
            text = "[链接] " + ((RichContentMessage) content).getTitle();
        } else if (content instanceof VoiceMessage) {
            text = "[语音]";
        } else {
            text = "[" + message.getObjectName() + "]";
        }
        return new SpannableString(text == null ? "" : text);
    }
}

// Stand-in for Agora RTM SDK 1.x (io.agora.rtm:rtm-sdk, not served): a channel; joined channels of the same id share members and messages within this process.
package io.agora.rtm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * No channel attributes are kept, so listeners never get onAttributesUpdated. The real SDK reports
 * attribute changes through it.
 */
public class RtmChannel {
    private static final Map<String, List<RtmChannel>> JOINED = new HashMap<>();
    private final RtmClient client;
    private final String channelId;
    private final RtmChannelListener listener;

    RtmChannel(RtmClient client, String channelId, RtmChannelListener listener) {
        this.client = client;
        this.channelId = channelId;
        this.listener = listener;
    }

    private RtmChannelMember me() {
        return new RtmChannelMember(client.userId, channelId);
    }

    private static List<RtmChannel> others(RtmChannel self) {
        List<RtmChannel> list = new ArrayList<>(JOINED.getOrDefault(self.channelId, new ArrayList<>()));
        list.remove(self);
        return list;
    }

    public void join(ResultCallback<Void> callback) {
        RtmClient.WORKER.execute(() -> {
            if (client.userId == null) {
                if (callback != null) callback.onFailure(new ErrorInfo(RtmStatusCode.JoinChannelError.JOIN_CHANNEL_ERR_NOT_LOGGED_IN, "not logged in"));
                return;
            }
            List<RtmChannel> members = JOINED.computeIfAbsent(channelId, k -> new ArrayList<>());
            if (!members.contains(this)) {
                members.add(this);
                for (RtmChannel other : others(this)) {
                    other.listener.onMemberJoined(me());
                    other.listener.onMemberCountUpdated(members.size());
                }
            }
            if (callback != null) callback.onSuccess(null);
        });
    }

    public void leave(ResultCallback<Void> callback) {
        RtmClient.WORKER.execute(() -> {
            doLeave();
            if (callback != null) callback.onSuccess(null);
        });
    }

    private void doLeave() {
        List<RtmChannel> members = JOINED.get(channelId);
        if (members == null || !members.remove(this)) return;
        for (RtmChannel other : members) {
            other.listener.onMemberLeft(me());
            other.listener.onMemberCountUpdated(members.size());
        }
    }

    static void leaveAll(RtmClient client) {
        for (List<RtmChannel> members : JOINED.values()) {
            for (RtmChannel c : new ArrayList<>(members)) if (c.client == client) c.doLeave();
        }
    }

    /**
     * Only leaves the channel, with no callback. The real SDK also frees the resources the channel
     * holds.
     */
    public void release() {
        RtmClient.WORKER.execute(this::doLeave);
    }

    public void getMembers(ResultCallback<List<RtmChannelMember>> callback) {
        RtmClient.WORKER.execute(() -> {
            List<RtmChannel> members = JOINED.get(channelId);
            if (members == null || !members.contains(this)) {
                callback.onFailure(new ErrorInfo(RtmStatusCode.ChannelMessageError.CHANNEL_MESSAGE_ERR_FAILURE, "not in channel"));
                return;
            }
            List<RtmChannelMember> result = new ArrayList<>();
            for (RtmChannel c : members) result.add(c.me());
            callback.onSuccess(result);
        });
    }

    public void sendMessage(RtmMessage message, ResultCallback<Void> callback) {
        final String text = message.getText();
        RtmClient.WORKER.execute(() -> {
            List<RtmChannel> members = JOINED.get(channelId);
            if (client.userId == null || members == null || !members.contains(this)) {
                if (callback != null) callback.onFailure(new ErrorInfo(client.userId == null
                        ? RtmStatusCode.ChannelMessageError.CHANNEL_MESSAGE_ERR_NOT_LOGGED_IN
                        : RtmStatusCode.ChannelMessageError.CHANNEL_MESSAGE_ERR_FAILURE, "not in channel"));
                return;
            }
            for (RtmChannel other : others(this)) other.listener.onMessageReceived(new RtmMessage(text), me());
            if (callback != null) callback.onSuccess(null);
        });
    }
}

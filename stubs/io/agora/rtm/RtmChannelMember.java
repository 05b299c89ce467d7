// Stand-in for Agora RTM SDK 1.x (io.agora.rtm:rtm-sdk, not served): a channel member.
package io.agora.rtm;

public class RtmChannelMember {
    private final String userId;
    private final String channelId;

    RtmChannelMember(String userId, String channelId) {
        this.userId = userId;
        this.channelId = channelId;
    }

    public String getUserId() {
        return userId;
    }
}

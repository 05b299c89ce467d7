// Stand-in for Agora RTM SDK 1.x (io.agora.rtm:rtm-sdk, not served): send options.
package io.agora.rtm;

public class SendMessageOptions {
    public boolean enableHistoricalMessaging;
}

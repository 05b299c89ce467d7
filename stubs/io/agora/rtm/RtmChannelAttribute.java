// Stand-in for Agora RTM SDK 1.x (io.agora.rtm:rtm-sdk, not served): a channel attribute (never produced here).
package io.agora.rtm;

public class RtmChannelAttribute {
}

// Stand-in for Agora RTM SDK 1.x (io.agora.rtm:rtm-sdk, not served): status codes.
package io.agora.rtm;

/**
 * This stub declares only a few codes, while the SDK's RtmStatusCode has many more nested classes
 * and values.
 */
public class RtmStatusCode {
    public static class ConnectionState {
        public static final int CONNECTION_STATE_DISCONNECTED = 1;
        public static final int CONNECTION_STATE_CONNECTING = 2;
        public static final int CONNECTION_STATE_CONNECTED = 3;
        public static final int CONNECTION_STATE_RECONNECTING = 4;
        public static final int CONNECTION_STATE_ABORTED = 5;
    }

    public static class ConnectionChangeReason {
        public static final int CONNECTION_CHANGE_REASON_LOGIN_SUCCESS = 3;
        public static final int CONNECTION_CHANGE_REASON_LOGOUT = 8;
    }

    public static class ChannelMessageError {
        public static final int CHANNEL_MESSAGE_ERR_FAILURE = 1;
        public static final int CHANNEL_MESSAGE_ERR_TIMEOUT = 2;
        public static final int CHANNEL_MESSAGE_ERR_NOT_LOGGED_IN = 102;
    }

    public static class JoinChannelError {
        public static final int JOIN_CHANNEL_ERR_NOT_LOGGED_IN = 102;
    }

    public static class LoginError {
        public static final int LOGIN_ERR_INVALID_ARGUMENT = 3;
    }
}

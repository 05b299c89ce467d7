// Stand-in for RongCloud IMLib (not served): who is typing what kind of message.
package io.rong.imlib.typingmessage;

public class TypingStatus {
    private final String userId;
    private final String typingContentType;

    public TypingStatus(String userId, String typingContentType) {
        this.userId = userId;
        this.typingContentType = typingContentType;
    }

    public String getTypingContentType() {
        return typingContentType;
    }

    @Override
    public String toString() {
        return userId + ":" + typingContentType;
    }
}

/*
 * Immutable pairing of a target id with an io.rong.imlib conversation type; both values are fixed
 * by the constructor and only exposed through getters.
 */
package com.belvanex.cloud.models.contacts;

import io.rong.imlib.model.Conversation;

public class ForwardMessageBean {

    private String targetId;
    private Conversation.ConversationType conversationType;

    public ForwardMessageBean(String targetId, Conversation.ConversationType conversationType) {
        this.targetId = targetId;
        this.conversationType = conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }
}

/*
 * Wraps one list of ConversationShareBean objects; the setter stores the caller's list reference,
 * and the getter returns that same reference.
 */
package com.belvanex.cloud.models.share;

import java.util.List;

public class SaveShareJson {

    private List<ConversationShareBean> conversationShareBeanList;

    public List<ConversationShareBean> getConversationShareBeanList() {
        return conversationShareBeanList;
    }

    public void setConversationShareBeanList(List<ConversationShareBean> conversationShareBeanList) {
        this.conversationShareBeanList = conversationShareBeanList;
    }
}

/*
 * Holds one search result: an int type and count, display strings for title, name and URL, a long
 * time, and references to an IM Conversation and MessageContent. The fields are independent;
 * nothing ties the conversation to the message or checks which fields go with which type.
 */
package com.belvanex.cloud.models.message;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

public class CustomSearchResult {

    private int type;
    /**
     * Defaults to 0 when never set.
     */
    private int count;
    private String title;
    private String name;
    private String url;
    /**
     * A long whose unit is not fixed here; it is stored and returned unchanged.
     */
    private long time;
    private Conversation conversation;
    private MessageContent message;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public Conversation getConversation() {
        return conversation;
    }

    public void setConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    public MessageContent getMessage() {
        return message;
    }

    public void setMessage(MessageContent message) {
        this.message = message;
    }
}

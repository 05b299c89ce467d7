/*
 * Describes one share target with a name, a targetId, an int type and an android.net.Uri. Fields
 * default to null or 0.
 */
package com.belvanex.cloud.models.share;

import android.net.Uri;

public class ConversationShareBean {

    private String name;
    private String targetId;
    private int type;
    /**
     * Stores the Uri object as given. This class adds no parsing or null check.
     */
    private Uri uri;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }
}

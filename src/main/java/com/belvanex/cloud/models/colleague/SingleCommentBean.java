/*
 * Wraps a single String id with a getter and setter.
 */
package com.belvanex.cloud.models.colleague;

public class SingleCommentBean {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}

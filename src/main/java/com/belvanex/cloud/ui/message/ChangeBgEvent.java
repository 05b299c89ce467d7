/*
 * Carries a background URL and an int type, both set once in the constructor; only the type has a
 * getter.
 */
package com.belvanex.cloud.ui.message;

public class ChangeBgEvent {

    private String url;
    private int type;

    public ChangeBgEvent(String url, int type) {
        this.url = url;
        this.type = type;
    }

    public int getType() {
        return type;
    }
}

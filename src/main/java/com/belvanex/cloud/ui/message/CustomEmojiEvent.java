/*
 * Carries either an int type or an image URL: each constructor sets one field and leaves the other
 * at 0 or null.
 */
package com.belvanex.cloud.ui.message;

public class CustomEmojiEvent {

    private int type;
    private String imageUrl;

    public CustomEmojiEvent(int type) {
        this.type = type;
    }

    public CustomEmojiEvent(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getType() {
        return type;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}

/*
 * Holds a list of emoji items, each with an id, a source URL and a checked flag, all set and read
 * directly.
 */
package com.belvanex.cloud.models.message;

import java.util.List;

public class CustomEmojiBean {

    private List<CustomEmoji> myEmojiList;

    public List<CustomEmoji> getMyEmojiList() {
        return myEmojiList;
    }

    public void setMyEmojiList(List<CustomEmoji> myEmojiList) {
        this.myEmojiList = myEmojiList;
    }

    public static class CustomEmoji {

        private String id;
        private String sourceUrl;
        /**
         * Per-item state with no rule across items; it defaults to false, and any number of items
         * can be checked at once.
         */
        private boolean checked;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSourceUrl() {
            return sourceUrl;
        }

        public void setSourceUrl(String sourceUrl) {
            this.sourceUrl = sourceUrl;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}

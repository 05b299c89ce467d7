/*
 * Holds a list of background items, each a source URL with a selected flag.
 */
package com.belvanex.cloud.models.message;

import java.util.List;

public class CustomConversationBgBean {

    private List<CustomConversationBgItem> myBackGroundList;

    public List<CustomConversationBgItem> getMyBackGroundList() {
        return myBackGroundList;
    }

    public void setMyBackGroundList(List<CustomConversationBgItem> myBackGroundList) {
        this.myBackGroundList = myBackGroundList;
    }

    public static class CustomConversationBgItem {

        private String sourceUrl;
        /**
         * Kept per item; nothing here stops several items, or none, from being selected at once,
         * so a caller that wants a single choice must clear the others itself.
         */
        private boolean selected;

        public String getSourceUrl() {
            return sourceUrl;
        }

        public void setSourceUrl(String sourceUrl) {
            this.sourceUrl = sourceUrl;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}

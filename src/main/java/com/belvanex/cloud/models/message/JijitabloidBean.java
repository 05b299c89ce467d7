/*
 * Wraps a list of entries two levels deep. The outer bean holds a SysNotifyAdListBean, and that
 * holds the List of JijitabloidDataBean items. Each item carries an id, a title, contents, an
 * image link, an ad link and an update date string. Reaching an item means calling
 * getSysNotifyAdList().getList(), and either step returns null if it was never set.
 */
package com.belvanex.cloud.models.message;

import java.util.List;

public class JijitabloidBean {

    /**
     * Null until set, so check it before calling getList on it.
     */
    private SysNotifyAdListBean sysNotifyAdList;

    public SysNotifyAdListBean getSysNotifyAdList() {
        return sysNotifyAdList;
    }

    public void setSysNotifyAdList(SysNotifyAdListBean sysNotifyAdList) {
        this.sysNotifyAdList = sysNotifyAdList;
    }

    public static class SysNotifyAdListBean {

        /**
         * Null rather than empty when unset, so callers must guard before iterating.
         */
        private List<JijitabloidDataBean> list;

        public List<JijitabloidDataBean> getList() {
            return list;
        }

        public void setList(List<JijitabloidDataBean> list) {
            this.list = list;
        }
    }

    public static class JijitabloidDataBean {

        private String id;
        private String title;
        private String contents;
        private String imageUrl;
        private String adUrl;
        /**
         * Stored as a raw string, so this class does no date parsing or time zone handling.
         */
        private String updateDate;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContents() {
            return contents;
        }

        public void setContents(String contents) {
            this.contents = contents;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getAdUrl() {
            return adUrl;
        }

        public void setAdUrl(String adUrl) {
            this.adUrl = adUrl;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }
    }
}

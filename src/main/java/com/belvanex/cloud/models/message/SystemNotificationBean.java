/*
 * Holds a total of system notices plus a list of notice items, nested as NotifyListBean and then a
 * List of NotificationItemBean. The total and the list are set independently, so allSysNotifyCount
 * need not match the list size. For example, a count of 12 can sit beside a list holding 5 items.
 * Each item carries an int type code, a long timestamp, text fields, a url and a dataId string.
 */
package com.belvanex.cloud.models.message;

import java.util.List;

public class SystemNotificationBean {

    /**
     * Primitive int, so an unset total reads 0 rather than null.
     */
    private int allSysNotifyCount;
    private NotifyListBean notifyList;

    public int getAllSysNotifyCount() {
        return allSysNotifyCount;
    }

    public void setAllSysNotifyCount(int allSysNotifyCount) {
        this.allSysNotifyCount = allSysNotifyCount;
    }

    public NotifyListBean getNotifyList() {
        return notifyList;
    }

    public void setNotifyList(NotifyListBean notifyList) {
        this.notifyList = notifyList;
    }

    /**
     * An extra wrapper level around the list. It is null when not set, so guard before calling
     * getList().
     */
    public static class NotifyListBean {

        private List<NotificationItemBean> list;

        public List<NotificationItemBean> getList() {
            return list;
        }

        public void setList(List<NotificationItemBean> list) {
            this.list = list;
        }
    }

    public static class NotificationItemBean {

        /**
         * An int code that defaults to 0. This class defines no named values for it.
         */
        private int msgType;
        /**
         * A long that reads 0 when unset. No unit or time zone is applied here.
         */
        private long createDate;
        private String title;
        private String contents;
        private String remarks;
        private String url;
        /**
         * A separate id string. Nothing in this class ties it to url or msgType.
         */
        private String dataId;

        public int getMsgType() {
            return msgType;
        }

        public void setMsgType(int msgType) {
            this.msgType = msgType;
        }

        public long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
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

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getDataId() {
            return dataId;
        }

        public void setDataId(String dataId) {
            this.dataId = dataId;
        }
    }
}

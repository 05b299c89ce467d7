/*
 * Holds a list of entries, each wrapping one friend with an id, a name and a photo string. Reading
 * a friend means going from the list to an entry to its friend, and any of these may be null since
 * nothing is initialised.
 */
package com.belvanex.cloud.models.contacts;

import java.util.List;

public class OutsideFriendBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private FriendBean friend;

        public FriendBean getFriend() {
            return friend;
        }

        public void setFriend(FriendBean friend) {
            this.friend = friend;
        }

        /**
         * Nested two levels deep, so it is referenced as OutsideFriendBean.ListBean.FriendBean and
         * is a distinct type from any other class of a similar name.
         */
        public static class FriendBean {

            private String id;
            private String name;
            private String photo;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPhoto() {
                return photo;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }
        }
    }
}

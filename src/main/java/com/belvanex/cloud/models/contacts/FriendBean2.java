/*
 * Three nested holders wrap a list of company ids: each list entry holds a friends object, which
 * holds a company, which holds an id.
 */
package com.belvanex.cloud.models.contacts;

import java.util.List;

public class FriendBean2 {

    private List<FriendsListBean> friendsList;

    /**
     * Reaching an id means walking getFriendsList, getFriends, getCompany, then getId, and any
     * level may be null because no field is initialised here.
     */
    public List<FriendsListBean> getFriendsList() {
        return friendsList;
    }

    public void setFriendsList(List<FriendsListBean> friendsList) {
        this.friendsList = friendsList;
    }

    public static class FriendsListBean {

        private FriendsBean friends;

        public FriendsBean getFriends() {
            return friends;
        }

        public void setFriends(FriendsBean friends) {
            this.friends = friends;
        }
    }

    public static class FriendsBean {

        private CompanyBean company;

        public CompanyBean getCompany() {
            return company;
        }

        public void setCompany(CompanyBean company) {
            this.company = company;
        }
    }

    public static class CompanyBean {

        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}

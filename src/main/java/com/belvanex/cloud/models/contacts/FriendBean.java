/*
 * Holds just a public list of FriendsListBean entries, which stays null until assigned.
 */
package com.belvanex.cloud.models.contacts;

import java.util.List;

public class FriendBean {


    public List<FriendsListBean> friendsList;

}

/*
 * Public-field Serializable record of one friends-list entry: ids, request status, dates as
 * strings, remarks and photo, plus nested CreateByBean, UserInfoDetailBean and FriendsBean
 * objects, which are all Serializable too, so a whole entry serializes together.
 */
package com.belvanex.cloud.models.contacts;

import java.io.Serializable;

public class FriendsListBean  implements Serializable {

    public CreateByBean createBy;
    public String createDate;
    public UserInfoDetailBean userInfoDetail;
    public String id;
    public FriendsBean friends;
    public String userInfoId;
    public int requestStatus;
    public String friendsUserInfoId;
    public String updateDate;
    public String photo;
    public String remarks;
}

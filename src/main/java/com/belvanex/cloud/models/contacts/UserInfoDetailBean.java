/*
 * Package-private Serializable holder for a user's id, nickName, birthdays string and int sex.
 */
package com.belvanex.cloud.models.contacts;

import java.io.Serializable;

class UserInfoDetailBean implements Serializable {

    public String birthdays;
    public String id;
    public String nickName;
    public int sex;
}

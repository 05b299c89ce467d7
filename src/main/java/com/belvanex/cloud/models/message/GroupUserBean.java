/*
 * Pairs an id and a userType string with a PersonaInfoBean profile. It implements Serializable,
 * and PersonaInfoBean is Serializable too, so an instance with userInfo set can go through default
 * Java serialization.
 */
package com.belvanex.cloud.models.message;

import com.belvanex.cloud.models.mine.PersonaInfoBean;
import java.io.Serializable;

public class GroupUserBean implements Serializable {

    private String id;
    private String userType;
    private PersonaInfoBean userInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public PersonaInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(PersonaInfoBean userInfo) {
        this.userInfo = userInfo;
    }
}

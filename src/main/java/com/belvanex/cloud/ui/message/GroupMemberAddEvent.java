/*
 * Event carrying a list of PersonaInfoBean given at construction. It also has a type, which is 0
 * until set, and a list of user ids, which is null until set.
 */
package com.belvanex.cloud.ui.message;

import com.belvanex.cloud.models.mine.PersonaInfoBean;

import java.util.List;

public class GroupMemberAddEvent {
    List<PersonaInfoBean> personaInfoBeans;
    int type;
    List<String> mUserId;

    /**
     * Only the persona list is set here, so callers that need type or user ids must use the
     * setters.
     */
    public GroupMemberAddEvent(List<PersonaInfoBean> beans) {
        this.personaInfoBeans = beans;
    }

    public List<PersonaInfoBean> getPersonaInfoBeans() {
        return personaInfoBeans;
    }

    public void setPersonaInfoBeans(List<PersonaInfoBean> personaInfoBeans) {
        this.personaInfoBeans = personaInfoBeans;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<String> getmUserId() {
        return mUserId;
    }

    public void setmUserId(List<String> mUserId) {
        this.mUserId = mUserId;
    }
}

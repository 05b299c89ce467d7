/*
 * Event wrapping one GroupBean.GroupNotice, given in the constructor and replaceable through
 * setBean.
 */
package com.belvanex.cloud.ui.message;

import com.belvanex.cloud.models.contacts.GroupBean;

public class GroupNoticeEvent {
    GroupBean.GroupNotice bean;

    public GroupNoticeEvent(GroupBean.GroupNotice bean) {
        this.bean = bean;
    }

    public GroupBean.GroupNotice getBean() {
        return bean;
    }

    public void setBean(GroupBean.GroupNotice bean) {
        this.bean = bean;
    }
}

/*
 * Carries a change to an external-contact selection: either one contact or a list of them, with a
 * checked flag and an isAll flag. Each constructor sets only one of bean or beanList, and the
 * other stays null. Receivers must therefore check which one is present. The setters let the same
 * event be changed after it is created.
 */
package com.belvanex.cloud.ui.message;

import com.belvanex.cloud.models.contacts.external.OutFriendsList;

import java.util.List;

public class ExternalContactsAddMemberEvent {
    private OutFriendsList.ListBean bean;
    private boolean isChecked;
    private boolean isAll;
    private List<OutFriendsList.ListBean> beanList;

    /**
     * Single-contact form, in which beanList stays null.
     */
    public ExternalContactsAddMemberEvent(OutFriendsList.ListBean bean, boolean isChecked,boolean isAll) {
        this.isChecked = isChecked;
        this.bean = bean;
        this.isAll = isAll;
    }

    /**
     * List form, in which bean stays null. The list reference is stored as given.
     */
    public ExternalContactsAddMemberEvent(List<OutFriendsList.ListBean> beanList, boolean isChecked,boolean isAll) {
        this.isChecked = isChecked;
        this.beanList = beanList;
        this.isAll = isAll;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public OutFriendsList.ListBean getBean() {
        return bean;
    }

    public void setBean(OutFriendsList.ListBean bean) {
        this.bean = bean;
    }

    public boolean isAll() {
        return isAll;
    }

    public void setAll(boolean all) {
        isAll = all;
    }

    public List<OutFriendsList.ListBean> getBeanList() {
        return beanList;
    }

    public void setBeanList(List<OutFriendsList.ListBean> beanList) {
        this.beanList = beanList;
    }
}

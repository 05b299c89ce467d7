/*
 * Holds a list of GroupUserBean entries together with two boolean flags named master and salve,
 * each with a getter and setter. All three values stay at their defaults, null or false, until
 * something sets them.
 */
package com.belvanex.cloud.models.message;

import java.io.Serializable;
import java.util.List;

public class GroupUserDetailBean implements Serializable {

    private List<GroupUserBean> GroupUserDetailList;
    private boolean master;
    private boolean salve;

    public List<GroupUserBean> getGroupUserDetailList() {
        return GroupUserDetailList;
    }

    public void setGroupUserDetailList(List<GroupUserBean> groupUserDetailList) {
        // No this. is needed here, because the field name and the parameter name differ only in
        // the case of the first letter.
        GroupUserDetailList = groupUserDetailList;
    }

    public boolean isMaster() {
        return master;
    }

    public void setMaster(boolean master) {
        this.master = master;
    }

    public boolean isSalve() {
        return salve;
    }

    public void setSalve(boolean salve) {
        this.salve = salve;
    }

}

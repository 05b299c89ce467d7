/*
 * Serializable wrapper around one list of LiveItemBean entries; the list is null until setList is
 * called.
 */
package com.belvanex.cloud.models.studybar;

import java.io.Serializable;
import java.util.List;

public class LiveListBean implements Serializable {

    private List<LiveItemBean> list;

    public List<LiveItemBean> getList() {
        return list;
    }

    public void setList(List<LiveItemBean> list) {
        this.list = list;
    }
}

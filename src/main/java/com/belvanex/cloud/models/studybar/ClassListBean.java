/*
 * Wraps a List of ClassItemBean. It serializes fully only if the List instance set into it is
 * itself Serializable, as ArrayList is.
 */
package com.belvanex.cloud.models.studybar;

import java.io.Serializable;
import java.util.List;

/**
 * The list is null until setList runs, not empty.
 */
public class ClassListBean implements Serializable {

    private List<ClassItemBean> list;

    public List<ClassItemBean> getList() {
        return list;
    }

    public void setList(List<ClassItemBean> list) {
        this.list = list;
    }
}

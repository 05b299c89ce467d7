/*
 * Serializable wrapper whose only field is a list of StudyPlanItemBean, null until setList is
 * called.
 */
package com.belvanex.cloud.models.studybar;

import java.io.Serializable;
import java.util.List;

public class StudyPlanListBean implements Serializable {

    private List<StudyPlanItemBean> list;

    public List<StudyPlanItemBean> getList() {
        return list;
    }

    public void setList(List<StudyPlanItemBean> list) {
        this.list = list;
    }
}

/*
 * Serializable wrapper whose only field is a list of TrainingPlanItemBean, stored by reference and
 * null until setList runs.
 */
package com.belvanex.cloud.models.studybar;

import java.io.Serializable;
import java.util.List;

public class TrainingPlanListBean implements Serializable {

    private List<TrainingPlanItemBean> list;

    public List<TrainingPlanItemBean> getList() {
        return list;
    }

    public void setList(List<TrainingPlanItemBean> list) {
        this.list = list;
    }
}

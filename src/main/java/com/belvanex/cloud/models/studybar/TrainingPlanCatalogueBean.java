/*
 * Serializable wrapper around one list of TrainingPlanCatalogueItemBean; the setter keeps the
 * caller's reference, and the getter returns null until it is set.
 */
package com.belvanex.cloud.models.studybar;

import java.io.Serializable;
import java.util.List;

public class TrainingPlanCatalogueBean implements Serializable {

    private List<TrainingPlanCatalogueItemBean> list;

    public List<TrainingPlanCatalogueItemBean> getList() {
        return list;
    }

    public void setList(List<TrainingPlanCatalogueItemBean> list) {
        this.list = list;
    }
}

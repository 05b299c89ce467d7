/*
 * Groups TrainingPlanCatalogueOfflineBean entries under one date string. Both fields start null
 * and are set independently, so nothing ties this date to the entries' own dates.
 */
package com.belvanex.cloud.models.studybar;

import java.io.Serializable;
import java.util.List;

public class TrainingPlanCatalogueItemBean implements Serializable {

    private String date;
    private List<TrainingPlanCatalogueOfflineBean> list;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<TrainingPlanCatalogueOfflineBean> getList() {
        return list;
    }

    public void setList(List<TrainingPlanCatalogueOfflineBean> list) {
        this.list = list;
    }
}

/*
 * Serializable wrapper whose one field, layoutList, holds StudyPlanCatalogueItemBean entries; each
 * entry in turn holds its own list of ClassItemBean.
 */
package com.belvanex.cloud.models.studybar;

import java.io.Serializable;
import java.util.List;

public class StudyPlanCatalogueBean implements Serializable {

    private List<StudyPlanCatalogueItemBean> layoutList;

    public List<StudyPlanCatalogueItemBean> getLayoutList() {
        return layoutList;
    }

    public void setLayoutList(List<StudyPlanCatalogueItemBean> layoutList) {
        this.layoutList = layoutList;
    }
}

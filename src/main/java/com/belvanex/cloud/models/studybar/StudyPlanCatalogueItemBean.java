/*
 * Serializable catalogue entry with an id, a studyPlanId, a name and a nested list of
 * ClassItemBean; StudyPlanCatalogueBean collects these entries in its layoutList.
 */
package com.belvanex.cloud.models.studybar;

import java.io.Serializable;
import java.util.List;

public class StudyPlanCatalogueItemBean implements Serializable {

    private String id; //ID
    private String studyPlanId;
    private String name; //目录名称
    /**
     * Its elements are the same ClassItemBean type carried by CatalogueCourseEvent and
     * CataloguePlanEvent; the list is null until setClassList runs.
     */
    private List<ClassItemBean> classList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStudyPlanId() {
        return studyPlanId;
    }

    public void setStudyPlanId(String studyPlanId) {
        this.studyPlanId = studyPlanId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ClassItemBean> getClassList() {
        return classList;
    }

    public void setClassList(List<ClassItemBean> classList) {
        this.classList = classList;
    }
}

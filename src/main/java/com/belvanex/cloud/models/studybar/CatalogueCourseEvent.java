/*
 * Serializable event carrying one ClassItemBean, given at construction and replaceable through
 * setBean; it has the same shape as CataloguePlanEvent.
 */
package com.belvanex.cloud.models.studybar;

import java.io.Serializable;

public class CatalogueCourseEvent implements Serializable {

    private ClassItemBean bean;

    public CatalogueCourseEvent(ClassItemBean bean) {
        this.bean = bean;
    }

    public ClassItemBean getBean() {
        return bean;
    }

    public void setBean(ClassItemBean bean) {
        this.bean = bean;
    }
}

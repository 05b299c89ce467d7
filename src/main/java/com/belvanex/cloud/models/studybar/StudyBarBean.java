/*
 * Serializable container grouping three independent lists, of LiveItemBean, CourseItemBean and
 * ClassItemBean, each null until its setter runs. The setters keep the caller's list reference, so
 * later changes to that list show through the getters.
 */
package com.belvanex.cloud.models.studybar;

import java.io.Serializable;
import java.util.List;

public class StudyBarBean implements Serializable {

    private List<LiveItemBean> liveList;
    private List<CourseItemBean> courseList;
    private List<ClassItemBean> classList;

    public List<LiveItemBean> getLiveList() {
        return liveList;
    }

    public void setLiveList(List<LiveItemBean> liveList) {
        this.liveList = liveList;
    }

    public List<CourseItemBean> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<CourseItemBean> courseList) {
        this.courseList = courseList;
    }

    public List<ClassItemBean> getClassList() {
        return classList;
    }

    public void setClassList(List<ClassItemBean> classList) {
        this.classList = classList;
    }
}

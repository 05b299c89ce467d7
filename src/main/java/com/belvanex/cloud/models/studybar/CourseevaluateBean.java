/*
 * Mutable serializable holder with an implicit no-argument constructor and one getter/setter pair
 * per field. Nothing is computed or checked, so each getter returns exactly what its setter last
 * stored, and unset fields keep Java defaults: 0, 0.0 or null.
 */
package com.belvanex.cloud.models.studybar;

import java.io.Serializable;
import java.util.Map;

public class CourseevaluateBean implements Serializable {

    private int type;
    private int totalCount;
    private double average;
    /**
     * Kept as a String, separate from the numeric average; no parsing or conversion links the two.
     */
    private String star;
    private String content;
    private String photo;
    private String userName;
    private String createDate;
    /**
     * Stored and returned by reference, so a change a caller makes to the map is seen by every
     * holder of this bean; null until setStarMap runs.
     */
    private Map<String, Integer> starMap;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public double getAverage() {
        return average;
    }

    public void setAverage(double average) {
        this.average = average;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public Map<String, Integer> getStarMap() {
        return starMap;
    }

    public void setStarMap(Map<String, Integer> starMap) {
        this.starMap = starMap;
    }
}

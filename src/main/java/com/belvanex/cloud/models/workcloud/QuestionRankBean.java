/*
 * Wraps one list of Integer values, stored by reference and null until setLevelList runs.
 */
package com.belvanex.cloud.models.workcloud;

import java.util.List;

public class QuestionRankBean {

    private List<Integer> levelList;

    public List<Integer> getLevelList() {
        return levelList;
    }

    public void setLevelList(List<Integer> levelList) {
        this.levelList = levelList;
    }
}

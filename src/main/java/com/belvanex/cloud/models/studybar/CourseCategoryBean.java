/*
 * A Serializable pair of an id and a name string, both null until set, with no validation.
 */
package com.belvanex.cloud.models.studybar;

import java.io.Serializable;

public class CourseCategoryBean implements Serializable {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

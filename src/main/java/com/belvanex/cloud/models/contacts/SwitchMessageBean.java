/*
 * Serializable person entry whose identity is its id alone: equals and hashCode ignore the name,
 * photo, position and department fields.
 */
package com.belvanex.cloud.models.contacts;

import java.io.Serializable;
import java.util.Objects;

public class SwitchMessageBean implements Serializable {

    private String id;
    private String name;
    private String photo;
    private String positionId;
    private String positionName;
    private String departMentId;

    /**
     * Sets only id, name and photo; the position and department fields stay null until their
     * setters run.
     */
    public SwitchMessageBean(String id, String name, String photo) {
        this.id = id;
        this.name = name;
        this.photo = photo;
    }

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

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getDepartMentId() {
        return departMentId;
    }

    public void setDepartMentId(String departMentId) {
        this.departMentId = departMentId;
    }

    /**
     * Two beans with id "u1" but names "A" and "B" are equal, so a HashSet keeps only one of them;
     * two null ids are also equal, and subclasses pass the instanceof check.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SwitchMessageBean)) return false;
        return Objects.equals(id, ((SwitchMessageBean) o).id);
    }

    /**
     * Matches equals by hashing only the id, giving 0 for a null id; the id must not change while
     * the bean sits in a hash-based collection, or lookups will miss it.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }
}

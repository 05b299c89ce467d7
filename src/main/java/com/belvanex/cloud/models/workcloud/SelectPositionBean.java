/*
 * Mutable id-and-name pair; the uppercase ID field gives accessors named getID and setID.
 */
package com.belvanex.cloud.models.workcloud;

public class SelectPositionBean {

    private String ID;
    private String name;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

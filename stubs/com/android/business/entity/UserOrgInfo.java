// Stand-in for the Dahua DSS business SDK (vendor native SDK, not served): an organisation's attributes.
package com.android.business.entity;

public class UserOrgInfo {
    private String id;
    private String name;
    private String uuid;
    private String parentOrgId;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public void setName(String name) { this.name = name; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    public void setParentOrgId(String parentOrgId) { this.parentOrgId = parentOrgId; }
}

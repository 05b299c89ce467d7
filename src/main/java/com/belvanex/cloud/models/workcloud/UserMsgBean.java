/*
 * Realm model storing an id, an admin flag and role names. Its getters and setters go through the
 * realmGet$/realmSet$ accessors, which Realm's generated proxy subclass overrides for managed
 * objects; on a plain instance they use the fields directly.
 */
package com.belvanex.cloud.models.workcloud;

import io.realm.RealmObject;
import io.realm.UserMsgBeanRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class UserMsgBean extends RealmObject implements UserMsgBeanRealmProxyInterface {
    private String id;

    private boolean admin;
    private String roleNames;

    public UserMsgBean() {
        // Runs only when this object is a Realm proxy, attaching it to its object context before
        // use.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Goes through realmGet$admin rather than the field, so a managed proxy can supply the stored
     * value.
     */
    public boolean isAdmin() {
        return realmGet$admin();
    }

    public void setAdmin(boolean admin) {
        realmSet$admin(admin);
    }

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getRoleNames() {
        return realmGet$roleNames();
    }

    public void setRoleNames(String roleNames) {
        realmSet$roleNames(roleNames);
    }

    @Override
    public boolean realmGet$admin() {
        return admin;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$roleNames() {
        return roleNames;
    }

    @Override
    public void realmSet$admin(boolean admin) {
        this.admin = admin;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$roleNames(String roleNames) {
        this.roleNames = roleNames;
    }
}

/*
 * Realm model and Serializable key/value pair of Strings. Its getters and setters go through
 * realmGet$/realmSet$, so a managed Realm proxy can supply stored values while a plain instance
 * uses its own fields.
 */
package com.belvanex.cloud.models.workcloud;

import io.realm.RealmObject;
import io.realm.WorkAttendanceBeanRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class WorkAttendanceBean extends RealmObject implements Serializable, WorkAttendanceBeanRealmProxyInterface {

    private String key;
    private String value;

    public WorkAttendanceBean() {
        // Only a Realm proxy instance gets its object context injected here; a plain new instance
        // skips this step.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getKey() {
        return realmGet$key();
    }

    public void setKey(String key) {
        realmSet$key(key);
    }

    public String getValue() {
        return realmGet$value();
    }

    public void setValue(String value) {
        realmSet$value(value);
    }

    @Override
    public String realmGet$key() {
        return key;
    }

    @Override
    public String realmGet$value() {
        return value;
    }

    @Override
    public void realmSet$key(String key) {
        this.key = key;
    }

    @Override
    public void realmSet$value(String value) {
        this.value = value;
    }
}

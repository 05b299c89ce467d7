/*
 * Stores one friend's profile as a Realm model: eleven private fields, each reached through a
 * realmGet$/realmSet$ accessor pair from FriendsBeanRealmProxyInterface. The public getters and
 * setters never touch the fields; each calls the matching realm accessor, so when Realm hands out
 * a proxy subclass that overrides those accessors, reads and writes go to the database rather than
 * these fields. The constructor injects the proxy's object context before anything else runs.
 * Being Serializable as well, an unmanaged instance can be passed around as a plain object.
 */
package com.belvanex.cloud.models.contacts;

import io.realm.FriendsBeanRealmProxyInterface;
import io.realm.RealmModel;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class FriendsBean implements Serializable , RealmModel, FriendsBeanRealmProxyInterface {
    private String id;
    private String loginName;
    private String name;
    private String email;
    private String mobile;
    private String loginFlag;
    private int randomFlag;
    private boolean primary;
    private String roleNames;
    private boolean admin;
    private String photo;

    /**
     * For a plain new FriendsBean the instanceof check fails, nothing is injected, and the
     * accessors below use the fields directly.
     */
    public FriendsBean() {
        // Realm proxies need their object context injected on construction
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Routing through realmGet$id lets a managed proxy answer; reading the field directly would
     * return the base field even for a proxy.
     */
    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getLoginName() {
        return realmGet$loginName();
    }

    public void setLoginName(String loginName) {
        realmSet$loginName(loginName);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getEmail() {
        return realmGet$email();
    }

    public void setEmail(String email) {
        realmSet$email(email);
    }

    public String getMobile() {
        return realmGet$mobile();
    }

    public void setMobile(String mobile) {
        realmSet$mobile(mobile);
    }

    public String getLoginFlag() {
        return realmGet$loginFlag();
    }

    public void setLoginFlag(String loginFlag) {
        realmSet$loginFlag(loginFlag);
    }

    /**
     * randomFlag is an int and reads 0 when never set, the same default MobileCheckInCompanyBean's
     * randomFlag has.
     */
    public int getRandomFlag() {
        return realmGet$randomFlag();
    }

    public void setRandomFlag(int randomFlag) {
        realmSet$randomFlag(randomFlag);
    }

    /**
     * Boolean properties use the is prefix, isPrimary and isAdmin, while their realm accessors
     * keep the get form.
     */
    public boolean isPrimary() {
        return realmGet$primary();
    }

    public void setPrimary(boolean primary) {
        realmSet$primary(primary);
    }

    public String getRoleNames() {
        return realmGet$roleNames();
    }

    public void setRoleNames(String roleNames) {
        realmSet$roleNames(roleNames);
    }

    public boolean isAdmin() {
        return realmGet$admin();
    }

    public void setAdmin(boolean admin) {
        realmSet$admin(admin);
    }

    public String getPhoto() {
        return realmGet$photo();
    }

    public void setPhoto(String photo) {
        realmSet$photo(photo);
    }

    /**
     * From here on are the base accessor versions used when no proxy overrides them, listed in no
     * set order; each reads or writes exactly one field.
     */
    @Override
    public int realmGet$randomFlag() {
        return randomFlag;
    }

    /**
     * The parameter is named loginName but the value is stored in name; setName reaches this, not
     * setLoginName.
     */
    @Override
    public void realmSet$name(String loginName) {
        this.name = loginName;
    }

    /**
     * The parameter named primary is the roleNames string, not the boolean primary flag.
     */
    @Override
    public void realmSet$roleNames(String primary) {
        this.roleNames = primary;
    }

    @Override
    public void realmSet$email(String email) {
        this.email = email;
    }

    @Override
    public String realmGet$mobile() {
        return mobile;
    }

    @Override
    public void realmSet$mobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Stores the boolean primary flag; isPrimary reads it back through realmGet$primary.
     */
    @Override
    public void realmSet$primary(boolean primary) {
        this.primary = primary;
    }

    @Override
    public boolean realmGet$admin() {
        return admin;
    }

    @Override
    public void realmSet$admin(boolean admin) {
        this.admin = admin;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$randomFlag(int randomFlag) {
        this.randomFlag = randomFlag;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public boolean realmGet$primary() {
        return primary;
    }

    @Override
    public String realmGet$loginFlag() {
        return loginFlag;
    }

    @Override
    public void realmSet$loginFlag(String loginFlag) {
        this.loginFlag = loginFlag;
    }

    @Override
    public String realmGet$roleNames() {
        return roleNames;
    }

    @Override
    public String realmGet$photo() {
        return photo;
    }

    @Override
    public void realmSet$photo(String photo) {
        this.photo = photo;
    }

    @Override
    public String realmGet$email() {
        return email;
    }

    /**
     * Stores id as given; nothing here rejects null, empty or duplicate values.
     */
    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    /**
     * setLoginName arrives here and writes loginName, separate from name.
     */
    @Override
    public void realmSet$loginName(String loginName) {
        this.loginName = loginName;
    }

    @Override
    public String realmGet$loginName() {
        return loginName;
    }
}

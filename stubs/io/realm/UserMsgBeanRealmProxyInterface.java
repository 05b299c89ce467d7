// Stand-in for Realm Java (io.realm:realm-android-library, native core): the accessor interface Realm's processor generates for UserMsgBean.
package io.realm;

public interface UserMsgBeanRealmProxyInterface {
    String realmGet$id();

    void realmSet$id(String value);

    boolean realmGet$admin();

    void realmSet$admin(boolean value);

    String realmGet$roleNames();

    void realmSet$roleNames(String value);
}

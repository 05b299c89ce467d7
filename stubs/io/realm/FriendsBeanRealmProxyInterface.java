// Stand-in for Realm Java (io.realm:realm-android-library, native core): the accessor interface Realm's processor generates for FriendsBean.
package io.realm;

public interface FriendsBeanRealmProxyInterface {
    String realmGet$id();

    void realmSet$id(String value);

    String realmGet$loginName();

    void realmSet$loginName(String value);

    String realmGet$name();

    void realmSet$name(String value);

    String realmGet$email();

    void realmSet$email(String value);

    String realmGet$mobile();

    void realmSet$mobile(String value);

    String realmGet$loginFlag();

    void realmSet$loginFlag(String value);

    int realmGet$randomFlag();

    void realmSet$randomFlag(int value);

    boolean realmGet$primary();

    void realmSet$primary(boolean value);

    String realmGet$roleNames();

    void realmSet$roleNames(String value);

    boolean realmGet$admin();

    void realmSet$admin(boolean value);

    String realmGet$photo();

    void realmSet$photo(String value);
}

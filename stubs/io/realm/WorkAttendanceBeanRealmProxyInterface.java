// Stand-in for Realm Java (io.realm:realm-android-library, native core): the accessor interface Realm's processor generates for WorkAttendanceBean.
package io.realm;

public interface WorkAttendanceBeanRealmProxyInterface {
    String realmGet$key();

    void realmSet$key(String value);

    String realmGet$value();

    void realmSet$value(String value);
}

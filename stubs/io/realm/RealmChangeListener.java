// Stand-in for Realm Java (io.realm:realm-android-library, native core): change callback.
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}

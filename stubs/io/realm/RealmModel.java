// Stand-in for Realm Java (io.realm:realm-android-library, native core): marker for model classes.
package io.realm;

public interface RealmModel {
}

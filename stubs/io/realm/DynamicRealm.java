// Stand-in for Realm Java (io.realm:realm-android-library, native core): schema-less view of the store used by migrations.
package io.realm;

public class DynamicRealm {
    DynamicRealm() {
    }

    public void deleteAll() {
        Realm.deleteAllObjects();
    }
}

// Stand-in for Realm Java (io.realm:realm-android-library, native core): implemented by managed proxies (none exist here, objects are kept as given).
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}

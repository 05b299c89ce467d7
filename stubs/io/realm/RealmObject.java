// Stand-in for Realm Java (io.realm:realm-android-library, native core): base class for model classes.
package io.realm;

public abstract class RealmObject implements RealmModel {
}

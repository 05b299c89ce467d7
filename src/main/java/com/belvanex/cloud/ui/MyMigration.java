package com.belvanex.cloud.ui;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;

/**
 * From version 105 on, no step runs and stored data is kept as is.
 */
class MyMigration implements RealmMigration {

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        // Schemas older than 105 are discarded instead of migrated
        if (oldVersion < 105) {
            realm.deleteAll();
        }
    }
}

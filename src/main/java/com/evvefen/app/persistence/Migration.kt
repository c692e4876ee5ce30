package com.evvefen.app.persistence

import io.realm.DynamicRealm
import io.realm.RealmMigration

class Migration : RealmMigration {

    /**
     * Nothing is migrated here; both configurations also set deleteRealmIfMigrationNeeded, so a
     * schema change wipes the file.
     */
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        // No migration steps are defined
    }
}

/*
 * Stand-in for Realm (io.realm): schema migration callback. The in-memory store never needs one.
 */
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}

/*
 * Stand-in for Realm (io.realm): the type handed to RealmMigration; never created here.
 */
package io.realm;

public final class DynamicRealm {
    private DynamicRealm() {
    }
}

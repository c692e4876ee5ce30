/*
 * Stand-in for Realm (io.realm): names a store. Its path (files dir given to Realm.init plus the
 * file name) selects the in-memory store; the key must match the one the store was opened with.
 */
package io.realm;

import java.io.File;

public class RealmConfiguration {
    private final String name;
    private final String path;
    private final byte[] key;

    private RealmConfiguration(Builder builder) {
        name = builder.name;
        key = builder.key;
        path = new File(Realm.filesDir, name).getAbsolutePath();
    }

    public String getPath() {
        return path;
    }

    public String getRealmFileName() {
        return name;
    }

    public byte[] getEncryptionKey() {
        return key == null ? null : key.clone();
    }

    public static class Builder {
        private String name = "default.realm";
        private byte[] key;

        // Schema settings are accepted and not kept: the schema is the model classes themselves,
        // so an in-memory store never needs a migration.
        public Builder schemaVersion(long version) {
            return this;
        }

        public Builder migration(RealmMigration migration) {
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder encryptionKey(byte[] key) {
            if (key == null || key.length != 64) {
                throw new IllegalArgumentException("The encryption key must be 64 bytes");
            }
            this.key = key.clone();
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}

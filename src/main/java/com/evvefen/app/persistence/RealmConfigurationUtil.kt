package com.evvefen.app.persistence

import android.app.Application
import com.evvefen.app.utils.Debug
import io.realm.Realm
import io.realm.RealmConfiguration
import java.io.File

object RealmConfigurationUtil {

    const val ENCRYPTION_FILE_PREFIX = "encrypted_"

    /**
     * Copies an unencrypted database into an encrypted database file.
     * Only runs if:
     * - The unencrypted database file exists
     * - The encrypted database file doesn't exist
     *
     * @param unencryptedConfig unencrypted realm configuration
     * @param encryptedConfig encrypted realm configuration
     * @return The encrypted variant of the realm configuration, or the unencrypted one if copying fails
     */
    private fun migrationIfNeeded(
            unencryptedConfig: RealmConfiguration,
            encryptedConfig: RealmConfiguration
    ): RealmConfiguration {
        // Any failure is logged, the partial encrypted file is removed and the unencrypted
        // configuration is returned, so copying runs again on the next launch.
        try {
            val unencryptedFile = File(unencryptedConfig.path)
            val encryptedFile = File(encryptedConfig.path)

            // Copying runs once: after the encrypted file exists, the old unencrypted file is
            // never read again.
            if (!encryptedFile.exists() && unencryptedFile.exists()) {
                var realm: Realm? = null
                try {
                    // The source file has to be opened with its own configuration to make the
                    // encrypted copy.
                    realm = Realm.getInstance(unencryptedConfig)
                    realm!!.writeEncryptedCopyTo(
                            encryptedFile,
                            encryptedConfig.getEncryptionKey()
                    )
                } finally {
                    realm?.close()
                }
                Realm.deleteRealm(unencryptedConfig)
            }
        } catch (e: Exception) {
            Debug.e(e)
            Realm.deleteRealm(encryptedConfig)
            return unencryptedConfig
        }

        return encryptedConfig
    }

    /**
     * Builds the encrypted Realm configuration, migrating an existing
     * unencrypted database if needed.
     */
    fun initializeRealmConfiguration(application: Application): RealmConfiguration {
        val securityUtils = SecurityUtils()
        securityUtils.init(application)
        try {
            // The stored AES key must exist before encrypt is called below; a failure here shows
            // up later as an exception in encrypt.
            securityUtils.generateAndSaveKey(application)
        } catch (exception: Exception) {
            // Failure is ignored here
        }

        // This is the unencrypted Realm configuration
        val unencryptedRealmConfiguration = RealmConfiguration.Builder()
                .schemaVersion(1)
                .migration(Migration())
                .deleteRealmIfMigrationNeeded()
        // This is the encrypted Realm configuration
        val encryptedRealmConfiguration = RealmConfiguration.Builder()
                .schemaVersion(2)
                .migration(Migration())
                .deleteRealmIfMigrationNeeded()

        // The encrypted file name is the unencrypted file name with the prefix, so both files can
        // sit side by side.
        encryptedRealmConfiguration.name(
                ENCRYPTION_FILE_PREFIX + unencryptedRealmConfiguration.build().realmFileName
        )

        try {

            // The AES output of the 64-byte key is 80 bytes (PKCS7 pads 64 up to 80), and only the
            // first 64 are used as the Realm key.
            val tempKey = ByteArray(64)
            // Re-encrypting the same stored key with the same stored AES key in ECB mode gives the
            // same bytes each launch, so the derived key stays stable.
            System.arraycopy(
                    securityUtils.encrypt(application, EncryptionKeyUtils.getKey()),
                    0,
                    tempKey,
                    0,
                    64
            )

            encryptedRealmConfiguration.encryptionKey(tempKey)

            // Migrate from unencrypted to encrypted Realm if needed
            return migrationIfNeeded(
                    unencryptedRealmConfiguration.build(),
                    encryptedRealmConfiguration.build()
            )
        } catch (e: Exception) {
            Debug.e(e)
            // On failure no encryption key is set, so this configuration has no encryption key.
            return encryptedRealmConfiguration.build()
        }

    }

}

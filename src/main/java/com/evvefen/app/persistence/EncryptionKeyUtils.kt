/*
 * Supplies a persistent 64-byte key. getKey reads a Base64 string from AppPreferences. When
 * nothing is stored, it fills a new array from SecureRandom, saves the array's Base64 form and
 * returns it, so later calls decode the same bytes.
 */
package com.evvefen.app.persistence

import android.util.Base64
import com.evvefen.app.KBXWalletApplication
import com.evvefen.app.utils.AppPreferences
import java.security.SecureRandom

object EncryptionKeyUtils {

    const val REALM_ENCRYPTION_KEY = "key_realm"

    private fun getStringFromPrefs(): String {
        val appPreferences = AppPreferences.getInstance(KBXWalletApplication.getInstance())
        return appPreferences.getRealmEncryptionKey()
    }

    private fun saveStringToPrefs(aKeyString: String) {
        val appPreferences = AppPreferences.getInstance(KBXWalletApplication.getInstance())
        appPreferences.setRealmEncryptionKey(aKeyString)
    }

    private fun decodeFromString(aSavedKey: String): ByteArray {
        return Base64.decode(aSavedKey, Base64.DEFAULT)
    }

    private fun encodeToString(aKey: ByteArray): String {
        return Base64.encodeToString(aKey, Base64.DEFAULT)
    }

    fun getKey(): ByteArray {
        val savedKey = getStringFromPrefs()
        val realmKey : ByteArray
        // Blank or whitespace-only values count as absent, because trim drops every character at
        // or below a space.
        if (savedKey.trim { it <= ' ' }.isEmpty()) {
            realmKey = generateKey()
            saveStringToPrefs(encodeToString(realmKey));
        } else {
            realmKey = decodeFromString(savedKey)
        }

        return realmKey
    }

    private fun generateKey(): ByteArray {
        // Sixty-four bytes: the Realm setup encrypts these and keeps the first 64 bytes of the
        // result as its key.
        val realmKey = ByteArray(64)
        SecureRandom().nextBytes(realmKey)
        return realmKey
    }
}

/*
 * Keeps a random 16-byte AES key wrapped by an RSA key pair held in the Android keystore, and uses
 * it to encrypt or decrypt byte arrays. The constructor loads the keystore into a companion field
 * that every instance shares. init creates the RSA pair under ALIAS_KEY if it is absent.
 * generateAndSaveKey then stores the RSA-encrypted AES key as Base64 in preferences named
 * ALIAS_KEY. encrypt and decrypt reread and unwrap that key on each call, so the pair and the
 * stored key must exist first.
 */
package com.evvefen.app.persistence

import android.content.Context
import android.os.Build
import android.security.KeyPairGeneratorSpec
import android.util.Base64
import com.evvefen.app.utils.Debug
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.math.BigInteger
import java.security.Key
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.SecureRandom
import java.util.Calendar
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.CipherOutputStream
import javax.crypto.spec.SecretKeySpec
import javax.security.auth.x500.X500Principal

class SecurityUtils {

    /**
     * Any failure is only logged, so the methods that later use keyStore with !! throw if it
     * stayed null.
     */
    init {
        try {
            keyStore = KeyStore.getInstance(AndroidKeyStore)
            keyStore!!.load(null)
        } catch (exception: Exception) {
            Debug.e(exception)
        }

    }

    private fun getSecretKey(context: Context): Key {
        val prefs = context.getSharedPreferences(
                ALIAS_KEY, Context.MODE_PRIVATE
        )

        // Retrieve encrypted key
        val encrypted = prefs.getString(
                "ENCRYPTED_KEY",
                null
        )
        // With no stored ENCRYPTED_KEY, the null string reaches Base64.decode, so
        // generateAndSaveKey must have run before this.
        val encryptedKeyB64 = Base64.decode(encrypted, Base64.DEFAULT)
        // rsaDecrypted key
        val key = rsaDecrypt(encryptedKeyB64)
        // The unwrapped bytes are the 16 generated in generateAndSaveKey, so this is an AES-128
        // key.
        return SecretKeySpec(key, "AES")
    }

    @Throws(Exception::class)
    fun encrypt(context: Context, input: ByteArray): ByteArray {
        // Each call builds a new cipher and rebuilds the key from preferences and the keystore.
        // Example: the 64-byte key from EncryptionKeyUtils comes out as 80 bytes, because PKCS7
        // adds a full 16-byte block when the input is already block-aligned.
        val c = Cipher.getInstance(AES_MODE, "BC")
        c.init(Cipher.ENCRYPT_MODE, getSecretKey(context))
        return c.doFinal(input)
    }

    @Throws(Exception::class)
    fun decrypt(context: Context, encrypted: ByteArray): ByteArray {
        val c = Cipher.getInstance(AES_MODE, "BC")
        c.init(Cipher.DECRYPT_MODE, getSecretKey(context))

        return c.doFinal(encrypted)
    }

    @Throws(Exception::class)
    private fun rsaDecrypt(encrypted: ByteArray): ByteArray {
        // Reads the private half that init stored under ALIAS_KEY; the cast throws if no
        // private-key entry is there.
        val privateKeyEntry = keyStore!!.getEntry(ALIAS_KEY, null) as KeyStore.PrivateKeyEntry
        val privateKey = privateKeyEntry.getPrivateKey()

        val output = getCipher()
        output.init(Cipher.DECRYPT_MODE, privateKey)

        val cipherInputStream = CipherInputStream(
                ByteArrayInputStream(encrypted), output
        )
        // Bytes are drained one at a time until -1, so all plaintext, including the final padded
        // block, is collected before it is copied into an array.
        val values = ArrayList<Byte>()
        var nextByte: Int = cipherInputStream.read()
        while (nextByte != -1) {
            values.add(nextByte.toByte())
            nextByte = cipherInputStream.read()
        }

        val bytes = ByteArray(values.size)
        for (i in bytes.indices) {
            bytes[i] = values[i]
        }
        return bytes
    }

    private fun getCipher(): Cipher {
        try {
            return when {
                // Both branches use the same transformation; only the provider changes with the
                // API level: AndroidOpenSSL below M, and the workaround provider from M on.
                Build.VERSION.SDK_INT < Build.VERSION_CODES.M -> Cipher.getInstance(
                        "RSA/ECB/PKCS1Padding",
                        "AndroidOpenSSL"
                )
                else -> Cipher.getInstance(
                        "RSA/ECB/PKCS1Padding",
                        "AndroidKeyStoreBCWorkaround"
                )
            }
        } catch (exception: Exception) {
            throw RuntimeException("getCipher: Failed to get an instance of Cipher", exception)
        }
    }

    /**
     * Generate and save a key for DB encryption
     *
     * @param context the context
     */
    @Throws(Exception::class)
    fun generateAndSaveKey(context: Context) {
        val prefs = context.getSharedPreferences(
                ALIAS_KEY, Context.MODE_PRIVATE
        )

        // Check if we need to generate the key
        var enc = prefs.getString(
                "ENCRYPTED_KEY",
                null
        )

        // Runs only once, because any stored value, valid or not, skips generation, so the AES key
        // stays the same across launches.
        if (enc == null) {
            // generate a key for encryption
            val realmKey = ByteArray(16)
            SecureRandom().nextBytes(realmKey)

            // Encrypt realmKey in with rsaEncrypted
            val rsaEncrypted = rsaEncrypt(realmKey)
            // Save the rsaEncrypted key to shared preferences
            val keyB64 = Base64.encodeToString(rsaEncrypted, Base64.DEFAULT)
            val edit = prefs.edit()
            edit.putString(
                    "ENCRYPTED_KEY",
                    keyB64
            )
            // commit writes synchronously, so the key is stored before encrypt reads it back
            // during the same start-up.
            edit.commit()
        }
    }

    fun init(context: Context) {
        // Generates the RSA key pair in the keystore if it doesn't exist yet
        try {
            if (keyStore != null) {
                // Skipped when the alias already exists, so the pair, and with it every wrapped
                // key, survives restarts.
                if (!keyStore!!.containsAlias(ALIAS_KEY)) {
                    val calendar = Calendar.getInstance()
                    val nextYearCalendar = Calendar.getInstance()
                    nextYearCalendar.add(Calendar.YEAR, 30)
                    val principal = X500Principal("CN=".plus(ALIAS_KEY))

                    val spec = KeyPairGeneratorSpec.Builder(context)
                            .setAlias(ALIAS_KEY)
                            .setSubject(principal)
                            .setSerialNumber(BigInteger.TEN)
                            .setStartDate(calendar.time)
                            .setEndDate(nextYearCalendar.time)
                            .build()

                    val kpGenerator = KeyPairGenerator.getInstance(
                            "RSA",
                            AndroidKeyStore
                    )
                    kpGenerator.initialize(spec)
                    kpGenerator.generateKeyPair()
                }
            }
        } catch (e: Exception) {
            Debug.e(e)
        }

    }

    companion object {

        var AndroidKeyStore = "AndroidKeyStore"
        var ALIAS_KEY = "kbxwallet"
        var RSA_MODE = "RSA/ECB/PKCS1Padding"
        var AES_MODE = "AES/ECB/PKCS7Padding"
        private var keyStore: KeyStore? = null

        @Throws(Exception::class)
        private fun rsaEncrypt(secret: ByteArray): ByteArray {
            val privateKeyEntry = keyStore!!.getEntry(ALIAS_KEY, null) as KeyStore.PrivateKeyEntry
            // Encrypt the text
            val inputCipher = Cipher.getInstance(RSA_MODE, "AndroidOpenSSL")
            // Encrypts with the certificate's public key, which rsaDecrypt reverses with the
            // matching private key; the 16-byte secret fits in one RSA block.
            val publicKey = privateKeyEntry.certificate.publicKey
            inputCipher.init(Cipher.ENCRYPT_MODE, publicKey)

            val outputStream = ByteArrayOutputStream()
            val cipherOutputStream = CipherOutputStream(outputStream, inputCipher)
            cipherOutputStream.write(secret)
            // Closing runs the cipher's final step into outputStream; reading before close could
            // give an empty or short result.
            cipherOutputStream.close()

            return outputStream.toByteArray()
        }
    }
}

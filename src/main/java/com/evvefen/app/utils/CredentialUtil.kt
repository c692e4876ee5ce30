package com.evvefen.app.utils

import android.text.TextUtils
import androidx.core.util.Pair
import com.evvefen.app.KBXWalletApplication
import com.evvefen.app.R
import java.io.BufferedReader
import java.io.InputStreamReader
import kotlin.text.replaceAfter
import kotlin.text.split

object CredentialUtil {

    /**
     * Reads the encrypted credentials from the raw resource and returns them as a pair,
     * or null when the resource is empty or cannot be decrypted.
     */
    @JvmStatic
    val APICredentials: Pair<String, String>?
        get() {
            var credentials: Pair<String, String>? = null

            val inputStream = KBXWalletApplication.getInstance().resources.openRawResource(R.raw.creds)
            val bufferedReader = BufferedReader(InputStreamReader(inputStream))
            try {
                // Only the first line of the resource is read; further lines are ignored.
                val line = bufferedReader.readLine()

                if (line != null && !TextUtils.isEmpty(line)) {
                    // The decryption key is derived from the package name
                    val decryptedString: String = SymmetricEncryptionUtil.decrypt(line, "com.evvefen.app".replaceAfter("app", ""))
                    val credsArr = decryptedString.split("||")
                    // Only the text before the first "||" and the text after it up to any next
                    // "||" are used; without a "||" the index throws, the exception is caught, and
                    // null is returned.
                    credentials = Pair(credsArr[0], credsArr[1])
                }
            } catch (e: Exception) {
                Debug.e(e)
            } finally {
                try {
                    bufferedReader.close()
                } catch (e: Exception) {
                    Debug.e(e)
                }
            }
            return credentials
        }
}

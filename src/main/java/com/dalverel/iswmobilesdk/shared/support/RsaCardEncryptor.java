package com.dalverel.iswmobilesdk.shared.support;

import android.util.Base64;

import com.dalverel.iswmobilesdk.shared.models.payment.card.IswCard;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Security;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

import org.spongycastle.jce.provider.BouncyCastleProvider;

/**
 * Encrypts card details with an RSA public key before they are sent.
 */
public final class RsaCardEncryptor {

    /**
     * Modulus and exponent must be hex strings. Any failure, such as a bad key or a message too
     * long for the key, returns null.
     */
    public static String encryptCard(String exponent, String modulus, IswCard card) {
        try {
            // construct year and month from card object
            String expirationDate = card.cardExpiryYear + card.cardExpiryMonth;

            // construct card string
            String encryptedCard = "1Z";
            // Fields are joined with "Z" after a "1Z" header. Expiry is year then month, so "25"
            // and "12" give "2512". A null field is written as "null".
            encryptedCard += card.cardPan;
            encryptedCard += "Z" + card.cardPin;
            encryptedCard += "Z" + expirationDate;
            encryptedCard += "Z" + card.cardCvv;

            // insert spongy castle implementation of RSA
            Security.insertProviderAt(new BouncyCastleProvider(), 1);

            // create a key spec using the parameters
            RSAPublicKeySpec spec = new RSAPublicKeySpec(
                    new BigInteger(modulus, 16),
                    new BigInteger(exponent, 16));
            // get rsa key generator instance
            KeyFactory factory = KeyFactory.getInstance("RSA");

            // generate public key from key spec
            PublicKey key = factory.generatePublic(spec);

            // encrypt the message
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding", "SC");
            // The "SC" provider requested above must be registered, which insertProviderAt
            // ensures. PKCS#1 padding limits the plaintext to the key size minus 11 bytes, e.g.
            // 117 bytes for a 1024-bit key.
            cipher.init(Cipher.ENCRYPT_MODE, key);

            // actually do the encryption
            byte[] cipherData = cipher.doFinal(encryptedCard.getBytes("UTF8"));

            // base64 encode the encrypted data
            return Base64.encodeToString(cipherData, Base64.DEFAULT).trim();

        } catch (Exception error) {
            error.printStackTrace();
            return null;
        }
    }
}

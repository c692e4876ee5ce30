/*
 * encrypt and decrypt are inverses that share the passphrase-to-key step in keyFor, so both need
 * the same passphrase. Each encrypt call draws a fresh IV, so encrypting the same text twice gives
 * different output, and decrypt reads that IV back from the first 16 bytes.
 */
package com.evvefen.app.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-CBC encryption of short strings with a key derived from a passphrase (SHA-256). The output
 * is Base64 of a random 16-byte IV followed by the cipher text.
 */
public class SymmetricEncryptionUtil {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private static SecretKeySpec keyFor(String passphrase) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(passphrase.getBytes(StandardCharsets.UTF_8));
        // Keeps only the first 16 of the 32 digest bytes, giving an AES-128 key.
        return new SecretKeySpec(digest, 0, 16, "AES");
    }

    public static String encrypt(String plainText, String passphrase) throws Exception {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, keyFor(passphrase), new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
        // E.g. 5 UTF-8 bytes pad to one 16-byte block, so the output is 32 bytes, or 44 Base64
        // characters.
        byte[] output = new byte[iv.length + encrypted.length];
        System.arraycopy(iv, 0, output, 0, iv.length);
        System.arraycopy(encrypted, 0, output, iv.length, encrypted.length);
        return Base64.encodeToString(output, Base64.NO_WRAP);
    }

    public static String decrypt(String cipherText, String passphrase) throws Exception {
        byte[] input = Base64.decode(cipherText, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // Input shorter than 16 bytes fails here, before any decryption.
        cipher.init(Cipher.DECRYPT_MODE, keyFor(passphrase), new IvParameterSpec(input, 0, 16));
        return new String(cipher.doFinal(input, 16, input.length - 16), StandardCharsets.UTF_8);
    }
}

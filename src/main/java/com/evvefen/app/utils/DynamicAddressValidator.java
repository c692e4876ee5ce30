package com.evvefen.app.utils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.regex.Pattern;

/**
 * Format checks for external chain addresses: ETH is 0x and 40 hex digits; BTC is a Base58Check
 * address (P2PKH "1", P2SH "3", with a valid checksum) or a bech32 "bc1" address.
 */
public class DynamicAddressValidator {

    private static final Pattern ETH_ADDRESS = Pattern.compile("^0x[0-9a-fA-F]{40}$");
    private static final Pattern BTC_BASE58_ADDRESS = Pattern.compile("^[13][1-9A-HJ-NP-Za-km-z]{25,34}$");
    private static final Pattern BTC_BECH32_ADDRESS = Pattern.compile("^(bc1[02-9ac-hj-np-z]{11,71}|BC1[02-9AC-HJ-NP-Z]{11,71})$");
    private static final String BASE58_ALPHABET = "123456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz";

    public static boolean validateETHAddress(String address) {
        return address != null && ETH_ADDRESS.matcher(address).matches();
    }

    public static boolean validateBTCAddress(String address) {
        if (address == null) {
            return false;
        }
        if (BTC_BECH32_ADDRESS.matcher(address).matches()) {
            return true;
        }
        return BTC_BASE58_ADDRESS.matcher(address).matches() && hasValidChecksum(address);
    }

    /**
     * Decodes Base58 to the 25-byte payload and checks that its last 4 bytes are the first 4 of
     * the double SHA-256 of the rest.
     */
    private static boolean hasValidChecksum(String address) {
        try {
            BigInteger value = BigInteger.ZERO;
            for (char c : address.toCharArray()) {
                value = value.multiply(BigInteger.valueOf(58)).add(BigInteger.valueOf(BASE58_ALPHABET.indexOf(c)));
            }
            byte[] raw = value.toByteArray();
            byte[] payload = new byte[25];
            int length = Math.min(raw.length, 25);
            System.arraycopy(raw, raw.length - length, payload, 25 - length, length);
            MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
            byte[] hash = sha256.digest(sha256.digest(Arrays.copyOfRange(payload, 0, 21)));
            return Arrays.equals(Arrays.copyOfRange(hash, 0, 4), Arrays.copyOfRange(payload, 21, 25));
        } catch (Exception e) {
            return false;
        }
    }
}

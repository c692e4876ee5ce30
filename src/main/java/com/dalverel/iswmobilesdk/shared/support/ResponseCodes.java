package com.dalverel.iswmobilesdk.shared.support;

/**
 * Contains info about payment response codes
 */
public final class ResponseCodes {
    /**
     * Compared with equals against the gateway's responseCode. These fields are not final, so any
     * code can reassign them.
     */
    public static String SUCCESS_CODE = "00";
    public static String AUTH_REQUIRED_CODE = "T0";
    public static String OTP_REQUIRED_CODE = "T1";
}

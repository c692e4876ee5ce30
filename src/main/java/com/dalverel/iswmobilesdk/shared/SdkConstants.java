package com.dalverel.iswmobilesdk.shared;

import com.dalverel.iswmobilesdk.IswMobileSdk;
import com.dalverel.iswmobilesdk.shared.models.core.Environment;

/**
 * Holds shared constant values used in the SDK
 */
public final class SdkConstants {
    public static String PAYMENT_AMOUNT_KEY = "payment_amount_key";
    /**
     * Compared case-insensitively against cardTypeName to pick the verve cash layout.
     */
    public static String VERVE_ECASH_TYPE = "VERVE ECASH";

    public static String LIVE_COLLECTIONS_V1_URL = "https://pay.provider.example/collections/api/v1/";
    public static String LIVE_COLLECTIONS_V2_URL = "https://pay.provider.example/collections/api/v2/";
    public static String LIVE_PASSPORT_URL = "https://auth.provider.example/passport/";

    public static String TEST_COLLECTIONS_V1_URL = "https://qa.provider.example/collections/api/v1/";
    public static String TEST_COLLECTIONS_V2_URL = "https://qa.provider.example/collections/api/v2/";
    public static String TEST_PASSPORT_URL = "https://apps.qa.provider.example/passport/";

    /**
     * These derived URLs are computed once, when the class initialises. Reassigning the base URL
     * fields later does not change them.
     */
    public static String LIVE_CARDINAL_CALLBACK_URL = LIVE_COLLECTIONS_V1_URL + "payments/cardinalCallBackStatus";
    public static String LIVE_AUTHENTICATE_CARDINAL_URL = LIVE_COLLECTIONS_V1_URL + "pay/authenticateCardinal";

    public static String TEST_CARDINAL_CALLBACK_URL = TEST_COLLECTIONS_V1_URL + "payments/cardinalCallBackStatus";
    public static String TEST_AUTHENTICATE_CARDINAL_URL = TEST_COLLECTIONS_V1_URL + "pay/authenticateCardinal";

    /**
     * Get the live or test collectionsUrl based on the environment setup
     *
     * @return the collectionsUrl
     */
    public static String getCollectionsV1Url() {
        // Any environment other than TEST resolves to the live URL.
        return host(getEnvironment() == Environment.TEST ?
                TEST_COLLECTIONS_V1_URL : LIVE_COLLECTIONS_V1_URL);
    }

    public static String getCollectionsV2Url() {
        return host(getEnvironment() == Environment.TEST ?
                TEST_COLLECTIONS_V2_URL : LIVE_COLLECTIONS_V2_URL);
    }

    /**
     * Get the live or test passportUrl based on the environment setup
     *
     * @return the passportUrl
     */
    public static String getPassportUrl() {
        return host(getEnvironment() == Environment.TEST ? TEST_PASSPORT_URL : LIVE_PASSPORT_URL);
    }

    public static String getAuthenticateCardinalUrl() {
        return host(getEnvironment() == Environment.TEST ?
                TEST_AUTHENTICATE_CARDINAL_URL : LIVE_AUTHENTICATE_CARDINAL_URL);
    }

    public static String getCardinalCallbackUrl() {
        return host(getEnvironment() == Environment.TEST ?
                TEST_CARDINAL_CALLBACK_URL : LIVE_CARDINAL_CALLBACK_URL);
    }

    /**
     * The system property isw.server.url (ending in "/") serves every host above under one base,
     * keeping the path: "https://auth.provider.example/passport/" becomes base + "passport/".
     * Without it the given URL is returned.
     */
    public static String host(String url) {
        String base = System.getProperty("isw.server.url");
        return base == null ? url : base + url.replaceFirst("^https?://[^/]+/", "");
    }

    /**
     * This reads the SDK singleton's config on every call, so that config must be set before any
     * URL getter is used.
     */
    public static Environment getEnvironment() {
        return IswMobileSdk.getInstance().getConfig().env;
    }
}

// Stand-in for the Sinch verification SDK entry point: builds local verifications, no service call.
package com.sinch.verification;

public final class SinchVerification {

    private SinchVerification() {
    }

    public static Config.Builder config() {
        return new Config.Builder();
    }

    public static Verification createSmsVerification(Config config, String phoneNumber,
            VerificationListener listener) {
        return new Verification(config, phoneNumber, listener, false);
    }

    public static Verification createFlashCallVerification(Config config, String phoneNumber,
            VerificationListener listener) {
        return new Verification(config, phoneNumber, listener, true);
    }
}

// Stand-in for the ShuftiPro KYC SDK: receives the verification response as key/value pairs.
package com.solvania.sdk.listeners;

import java.util.HashMap;

public interface ShuftiVerifyListener {
    void verificationStatus(HashMap<String, String> responseSet);
}

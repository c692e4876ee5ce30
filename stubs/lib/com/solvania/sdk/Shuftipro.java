// Stand-in for the ShuftiPro KYC SDK: no document can be checked here, so a request is answered on
// the main thread as "verification.declined", or "verification.accepted" when autoAccept is set.
package com.solvania.sdk;

import android.os.Handler;
import android.os.Looper;

import com.solvania.sdk.listeners.ShuftiVerifyListener;
import com.solvania.sdk.models.ShuftiVerificationRequestModel;

import java.util.HashMap;

public class Shuftipro {
    /** Answer every request as accepted instead of declined (tests flip this). */
    public static volatile boolean autoAccept = false;

    private Shuftipro() {
    }

    public static Shuftipro getInstance(String clientId, String secretKey, boolean flag) {
        return new Shuftipro();
    }

    public void shuftiproVerification(ShuftiVerificationRequestModel requestModel) {
        HashMap<String, String> response = new HashMap<>();
        response.put("reference", requestModel.getReference());
        if (autoAccept) {
            response.put("event", "verification.accepted");
        } else {
            response.put("event", "verification.declined");
            response.put("declined_reason", "The document could not be verified.");
        }
        ShuftiVerifyListener listener = requestModel.getShuftiVerifyListener();
        new Handler(Looper.getMainLooper()).post(() -> listener.verificationStatus(response));
    }
}

/*
 * Runs one identity verification through an external verification SDK and reports how it ended.
 * The constructor stores the request, the status callback, and weak references to a context and an
 * activity. execute builds the SDK request from the KYCRequest fields and tells the callback that
 * verification has started. It then hands control to the SDK, whose result handler later either
 * marks the user verified (locally and on the server through updateUserData) or shows an error
 * toast and notification. The callback is told when the flow completes or is cancelled.
 */
package com.evvefen.app.utils.kycverification;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.evvefen.app.R;
import com.evvefen.app.networking.NetworkUtility;
import com.evvefen.app.networking.ResponseHandler;
import com.evvefen.app.utils.AppPreferences;
import com.evvefen.app.utils.Debug;
import com.evvefen.app.utils.NotificationUtil;
import com.evvefen.app.utils.ToastUtil;
import com.solvania.sdk.Shuftipro;
import com.solvania.sdk.models.AddressVerification;
import com.solvania.sdk.models.DocumentVerification;
import com.solvania.sdk.models.FaceVerification;
import com.solvania.sdk.models.ShuftiproVerification;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.Executor;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class KYCExecutor implements Executor {
    public KYCRequest kycRequest;
    /**
     * Held weakly, so this executor does not keep the context or activity alive by itself. Each
     * use calls get() at that moment rather than keeping a strong copy.
     */
    public WeakReference<Context> context;
    public WeakReference<Activity> activityWeakReference;
    public KYCStatusCallback kycStatusCallback;
    public static String TAG = KYCExecutor.class.getName();
    public static final String APP_PLATFORM = "1";

    public KYCExecutor(Context mContext, Activity mActivity, KYCRequest request, KYCStatusCallback callback) {
        context = new WeakReference<>(mContext);
        activityWeakReference = new WeakReference<>(mActivity);
        this.kycStatusCallback = callback;
        this.kycRequest = request;
    }

    /**
     * LongLogTag is suppressed because the tag used in the result handler is longer than the
     * 23-character limit that lint checks for.
     */
    @SuppressLint("LongLogTag")
    private void sendKYCVerificationRequest(final KYCRequest request) {
        Shuftipro shuftipro = Shuftipro.getInstance(request.getClientId(), request.getSecretKey(), true);
        // Face verification is switched on here. This same configured object is attached to the
        // request builder near the end of the method.
        FaceVerification faceVerification = FaceVerification.getInstance();
        faceVerification.setFaceVerificationService(true);

        DocumentVerification documentVerification = DocumentVerification.getInstance();
        // Document types the user may choose for the document check, passed to the SDK as plain
        // strings.
        ArrayList<String> supportedTypes = new ArrayList<String>();
        supportedTypes.add("id_card");
        supportedTypes.add("passport");
        supportedTypes.add("driving_license");
        documentVerification.setSupportedTypes(supportedTypes);

        // Asks the SDK to extract the name, date of birth, document number, expiry date and issue
        // date from the document.
        documentVerification.extractName(true);
        documentVerification.extractDob(true);
        documentVerification.extractDocumentNumber(true);
        documentVerification.extractExpiryDate(true);
        documentVerification.extractIssueDate(true);

        AddressVerification addressVerificationService = AddressVerification.getInstance();
        ArrayList<String> addressSupportedTypes = new ArrayList<String>();
        addressSupportedTypes.add("id_card");
        addressSupportedTypes.add("passport");
        addressSupportedTypes.add("bank_statement");
        addressSupportedTypes.add("utility_bill");
        addressVerificationService.setSupportedTypes(addressSupportedTypes);
        addressVerificationService.extractFullAddress(true);
        addressVerificationService.extractName(true);

        // The reference, country, callback URL, current activity and verification mode come from
        // the request. The SDK returns its result to this lambda as a map of string keys to string
        // values.
        ShuftiproVerification.RequestBuilder requestBuilder = new ShuftiproVerification.RequestBuilder(request.getReference(), request.getCountry(), request.getCallbackUrl(), activityWeakReference.get(), request.getVerificationMode(), result -> {
            // Only a result that carries an "event" key counts as a finished verification. Without
            // that key, the outer else branch treats the flow as cancelled by the user: it shows a
            // generic error toast and then calls onKYCCanceledByUser.
            Log.e("Response KYC Verification:", String.valueOf(result.get("event")));
            // Perform desired actions according to response received
            if (result.containsKey("event")) {
                String event = result.get("event");
                String error = result.get("error");
                String declinedReason = result.get("declined_reason");
                // Only the event "verification.accepted" (in any letter case) counts as success.
                // Every other event, including an empty one, goes to the error branch.
                if (!TextUtils.isEmpty(event) && event.equalsIgnoreCase("verification.accepted")) {
                    String verificationData = result.get("verification_data");
                    // verification_data is parsed only when present. A JSONException (for example,
                    // a missing "name" object) is printed, and the success path continues.
                    if (!TextUtils.isEmpty(verificationData)) {
                        try {
                            JSONObject jsonObject = new JSONObject(verificationData);
                            String firstName = jsonObject.getJSONObject("name").getString("first_name");
                            String midddleName = jsonObject.getJSONObject("name").getString("middle_name");
                            String lastName = jsonObject.getJSONObject("name").getString("last_name");
                            String dateOfBirth = jsonObject.getString("dob");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // The verified flag is stored locally before the server update starts, so it
                    // stays set even if updateUserData fails afterwards.
                    AppPreferences.getInstance(context.get()).setKYCVerified(true);
                    updateUserData(context.get());
                } else {
                    // The message shown falls back in order: the SDK's error, then
                    // declined_reason, then a generic string. For example, an empty error with
                    // declined_reason "blurry image" shows "blurry image" in both the toast and
                    // the notification.
                    if (TextUtils.isEmpty(error)) {
                        if (!TextUtils.isEmpty(declinedReason)) {
                            error = declinedReason;
                        } else {
                            error = context.get().getString(R.string.generic_verification_error);
                        }
                    }
                    ToastUtil.showErrorToast(context.get(), context.get().getString(R.string.kyc_verification_label), error);
                    NotificationUtil.showKYCFailedNotification(context.get(), error);
                }
                // Reached for both accepted and declined events, so the caller learns that the
                // flow ended either way.
                kycStatusCallback.onKYCCompleted();
            } else {
                String error = context.get().getString(R.string.generic_verification_error);
                ToastUtil.showErrorToast(context.get(), context.get().getString(R.string.kyc_verification_label), error);
                if (kycStatusCallback != null) {
                    kycStatusCallback.onKYCCanceledByUser();
                }
            }
        });
        // The request gets the face and document checks, then the language, redirect URL and email
        // taken from the request.
        requestBuilder.withFaceVerification(faceVerification);
        requestBuilder.withAddressVerification(null);
        requestBuilder.withDocumentVerification(documentVerification);
        requestBuilder.withLanguage(request.getLanguage());
        requestBuilder.withRedirectUrl(request.getRedirectUrl());
        requestBuilder.withEmail(request.getEmailAddress());
        // The callback hears that verification started before the SDK is launched. It is therefore
        // notified even if the launch then throws into execute's catch.
        kycStatusCallback.onKYCVerificationInitiated();
        shuftipro.shuftiproVerification(requestBuilder.buildShuftiModel());
    }

    /**
     * Sends the stored login token with the email, KYC and phone verified flags all set to true.
     * On success it shows a completion notification and toast; on failure or with no connection it
     * shows the generic error toast.
     */
    private void updateUserData(Context context) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("loginToken", AppPreferences.getInstance(context).getLoginToken());
        jsonObject.addProperty("emailVerified", true);
        jsonObject.addProperty("kycVerified", true);
        jsonObject.addProperty("phoneVerified", true);
        // Without a connection no call is made, and the user sees the generic error toast instead.
        if (NetworkUtility.isInternetAvailable(context)) {
            Call<ResponseBody> verifyUserCall = NetworkUtility.getClientInterface(context).updateUserData(jsonObject);
            // onSuccess receives the response as a String. If it fails to parse as JSON, the
            // exception skips both the completion notification and the success toast.
            verifyUserCall.enqueue(new ResponseHandler(context) {
                @Override
                public void onSuccess(Call<ResponseBody> call, String response) {
                    try {
                        JSONObject jsonObject1 = new JSONObject(response);
                        NotificationUtil.showKYCCompletedNotification(context, context.getString(R.string.verification_completed_message));
                        ToastUtil.showSuccessToast(context, context.getString(R.string.kyc_verification_label), context.getString(R.string.verification_completed_message));
                    } catch (JSONException e) {
                        Debug.e(e);
                    }
                }

                @Override
                public void onFailed(Call<ResponseBody> call, Throwable t) {
                    ToastUtil.showErrorToast(context, context.getString(R.string.kyc_verification_label), context.getString(R.string.generic_verification_error));
                }

                @Override
                public void onFinished() {

                }
            });
        } else {
            ToastUtil.showErrorToast(context, context.getString(R.string.kyc_verification_label), context.getString(R.string.generic_verification_error));
        }
    }

    /**
     * Starts the flow for the request given to the constructor. Any exception thrown while
     * building or launching it is caught here and handed to Debug.e, so it does not reach the
     * caller.
     */
    @Override
    public void execute(Runnable runnable) {
        try {
            sendKYCVerificationRequest(kycRequest);
        } catch (Exception e) {
            Debug.e(e);
        }
    }

}

/*
 * Turns screen actions into backend requests and hands each raw response string back to a
 * listener, together with a fixed tag that names the request it answers. Each public request
 * method first checks connectivity and may show the shared LoadingDialog. It then builds a
 * JsonObject body, most often holding the stored login token, which trimFields rewrites into
 * trimmed text values. It enqueues a Retrofit call, and in the ResponseHandler callbacks it
 * dismisses the dialog before forwarding the result. Each constructor sets only one of the two
 * listener fields, so a presenter suits either the methods reporting through responseListener or
 * those passing an extra value through customResponseListener. The loading dialog, the cached
 * APIList and the alert dialog are shared by every call made through one instance.
 */
package com.evvefen.app.networking;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evvefen.app.R;
import com.evvefen.app.models.PaymentBillerRequest;
import com.evvefen.app.models.SwapTokenRequest;
import com.evvefen.app.utils.AppPreferences;
import com.evvefen.app.utils.Debug;
import com.evvefen.app.utils.LoadingDialog;
import com.evvefen.app.utils.ToastUtil;

import java.util.Iterator;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResponsePresenter {

    /**
     * Receives (response, tag) from most request methods and (message) from the few that forward
     * failures; it must be non-null for those methods, and the CustomResponseListener constructor
     * leaves it null.
     */
    public ResponseListener responseListener;
    /**
     * Receives (response, tag, extra) from completeDeposit, updateUserDefaultCurrency,
     * initiateDeposit, getCryptoValue and the three getBalanceValueForCurrency overloads; only the
     * second constructor sets it, so those seven methods need a presenter built that way.
     */
    public CustomResponseListener customResponseListener;
    /**
     * Used for connectivity checks, string resources, preferences and every ResponseHandler;
     * inside loginAction a parameter of the same name hides it for everything except the
     * connectivity check.
     */
    public Context mContext;
    /**
     * One dialog is shared by all requests on this presenter, so any request's callback that
     * dismisses it also hides it for another request still running.
     */
    public LoadingDialog loadingDialog;
    /**
     * Built on the first showAlertDialog call and kept, so later calls reuse its first title,
     * message, button and context.
     */
    public AlertDialog alertDialog;
    /**
     * Filled lazily by getNetworkCallObject; the other request methods call
     * NetworkUtility.getClientInterface directly and do not read this field.
     */
    public APIList apiList;

    /**
     * Creates the loading dialog from the given context and sets only responseListener, leaving
     * customResponseListener null.
     */
    public ResponsePresenter(Context context, ResponseListener listener) {
        mContext = context;
        this.responseListener = listener;
        loadingDialog = new LoadingDialog(context);
    }

    /**
     * Sets only customResponseListener, so any method that reports through responseListener would
     * need a presenter from the other constructor.
     */
    public ResponsePresenter(Context context, CustomResponseListener listener) {
        mContext = context;
        loadingDialog = new LoadingDialog(context);
        this.customResponseListener = listener;
    }

    /**
     * Returns null and "" unchanged, because TextUtils.isEmpty catches both before trim runs; any
     * other text comes back with surrounding whitespace removed, so "  ab " gives "ab".
     */
    private String getTrimmedValue(String value) {
        return !TextUtils.isEmpty(value) ? value.trim() : value;
    }

    /**
     * @param silent when true, no error toast is shown if the network is unavailable
     * @return whether an internet connection is available
     */
    private boolean isInternetConnectivityAvailable(boolean silent) {
        if (NetworkUtility.isInternetAvailable(mContext)) {
            return true;
        }
        // Only getCurrentCountryCode, getConfigData and logErrorsToSlack pass true; every other
        // request method passes false and so shows the connection-error toast when offline.
        if (!silent) {
            ToastUtil.showResponseError(mContext.getString(R.string.network_connection_error_label), mContext.getString(R.string.network_connection_error_content));
        }
        return false;
    }

    /**
     * Only hides the loader; no enqueued Call is cancelled, so its callbacks still run later and
     * still reach the listener.
     */
    public void cancelPendingAPICall() {
        dismissLoadingDialog();
    }

    /**
     * Shows the connection-error alert; it returns early for a null context or for an Activity
     * that is finishing or destroyed, where a dialog window cannot be attached.
     */
    private void showAlertDialog(Context context) {
        if (context == null) {
            return;
        }
        try {
            if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
                return;
            }
            // The dialog is built once per presenter; later calls reuse it even if a different
            // context is passed in.
            if (alertDialog == null) {
                alertDialog = new AlertDialog.Builder(context)
                        .setTitle(R.string.network_connection_error_label)
                        .setMessage(R.string.network_connection_error_content)
                        .setPositiveButton(R.string.btn_ok, (dialog, which) -> {
                            dialog.dismiss();
                        })
                        .setNegativeButton(null, null)
                        .create();
            }
            // Skipping show when already visible keeps repeated calls from re-showing the same
            // dialog.
            if (!alertDialog.isShowing()) {
                alertDialog.show();
            }
            // The button colours are set after show, because AlertDialog buttons are laid out only
            // once the dialog is shown; the window can be null, hence this guard.
            if (alertDialog.getWindow() != null) {
                final Button positiveButton = alertDialog.getWindow().findViewById(android.R.id.button1);
                final Button negativeButton = alertDialog.getWindow().findViewById(android.R.id.button2);
                positiveButton.setTextColor(ContextCompat.getColor(context, R.color.colorBlue));
                negativeButton.setTextColor(ContextCompat.getColor(context, R.color.colorBlue));
            }
        } catch (Exception e) {
            // Any failure while building, showing or styling the dialog ends here and is only
            // logged, so the caller never sees an exception.
            Debug.e(e);
        }
    }

    private JsonObject trimFields(JsonObject object) {
        if (object == null || object.size() <= 0) {
            return object;
        }
        JsonObject trimmedObject = new JsonObject();
        Iterator<Map.Entry<String, JsonElement>> iterator = object.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, JsonElement> entry = iterator.next();
            // Looking the value up again by key yields the same element as entry.getValue(), since
            // keys in a JsonObject are unique.
            JsonElement data = object.get(entry.getKey());
            // isJsonNull is tested before getAsString because JsonNull.getAsString throws instead
            // of returning text.
            if (data == null || data.isJsonNull() || TextUtils.isEmpty(data.getAsString())) {
                // Null, JSON null and "" all map to ""; a value of only spaces passes this test,
                // reaches the else branch and also ends as "" after trim.
                trimmedObject.addProperty(entry.getKey(), "");
            } else {
                // Every body built in this class holds only primitive values, so getAsString
                // yields each value's text, e.g. a Double 2.5 becomes "2.5".
                trimmedObject.addProperty(entry.getKey(), data.getAsString().trim());
            }
        }
        return trimmedObject;
    }

    /**
     * Posts the device token through the plain interface when online; both the response and any
     * failure are ignored, and the method does nothing when mContext is null.
     */
    private void updateMixPanelDeviceToken(final String deviceToken) {
        if (mContext == null) {
            return;
        }
        if (NetworkUtility.isInternetAvailable(mContext)) {
            NetworkUtility.getPlainInterface(mContext).updateMixPanelDeviceToken(deviceToken).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                }
            });
        }
    }

    /************************
     * API CALLS
     ************************/
    public void getCurrentCountryCode() {
        // Requests the plain interface's json endpoint without a loader; the toast-free
        // connectivity check and the empty failure handlers keep a failure silent, and only
        // success reaches the listener as "apigetcountrycode".
        if (!isInternetConnectivityAvailable(true)) {
            return;
        }
        NetworkUtility.getPlainInterface(mContext).json().enqueue(new ResponseHandler(mContext) {

            @Override
            public void onFailed(Call<ResponseBody> call, Throwable throwable) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(Call<ResponseBody> call, String responseStr) {
                responseListener.onSuccessHandler(responseStr, "apigetcountrycode");
            }
        });
    }

    /**
     * Registers a new account. referrerUsername must be non-null; when it is empty the field is
     * left out of the body. Any other argument passed as null is added as JSON null and then sent
     * as "" by trimFields. birthDate goes out under "dateOfBirth". This is the only request method
     * that reaches the API through getNetworkCallObject rather than calling NetworkUtility
     * directly.
     */
    public void signUpAction(String email, String firstName, String lastName, String phoneNumber, String countryCode, String defaultCurrency, String defaultCurrencyCountryCode, String gender, String birthDate, String username, String password, String countryId, String referrerUsername) {
        if (!isInternetConnectivityAvailable(false)) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("email", email);
        jsonObject.addProperty("firstName", firstName);
        jsonObject.addProperty("lastName", lastName);
        jsonObject.addProperty("phoneNumber", phoneNumber);
        jsonObject.addProperty("countryCode", countryCode);
        jsonObject.addProperty("gender", gender);
        jsonObject.addProperty("dateOfBirth", birthDate);
        jsonObject.addProperty("defaultCurrency", defaultCurrency);
        jsonObject.addProperty("defaultCurrencyCountryCode", defaultCurrencyCountryCode);
        jsonObject.addProperty("username", username);
        jsonObject.addProperty("password", password);
        jsonObject.addProperty("countryId", countryId);
        if (!referrerUsername.isEmpty()) {
            jsonObject.addProperty("referrerUsername", referrerUsername);
        }
        // The loader appears only after the connectivity check has passed, so an offline attempt
        // shows just the toast and no dialog.
        loadingDialog.show();
        getNetworkCallObject(mContext).Create(trimFields(jsonObject)).enqueue(new ResponseHandler(mContext) {

            @Override
            public void onFailed(Call<ResponseBody> call, Throwable throwable) {
                // On failure the loader is hidden and the listener is not told, so the screen only
                // hears about success as "api_signup".
                dismissLoadingDialog();
            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Call<ResponseBody> call, String responseStr) {
                dismissLoadingDialog();
                responseListener.onSuccessHandler(responseStr, "api_signup");
            }
        });
    }

    /**
     * Creates the client interface on first use and returns that same instance afterwards; once
     * apiList is set, the Context passed on later calls has no effect.
     */
    public APIList getNetworkCallObject(Context mCntx) {
        if (apiList == null) {
            apiList = NetworkUtility.getClientInterface(mCntx);
        }
        return apiList;
    }


    /**
     * Signs in with email and password plus whatever device metadata
     * AppPreferences.addDeviceMetadata adds. The mContext parameter hides the field, so
     * preferences, the interface and the ResponseHandler all use the caller's context, while the
     * connectivity check still uses the field. Failures reach responseListener.onFailureHandler,
     * unlike most methods here.
     */
    public void loginAction(Context mContext, String email, String password) {
        if (!isInternetConnectivityAvailable(false)) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("email", email);
        jsonObject.addProperty("password", password);
        // The body is trimmed before the metadata is added and trimmed again at the send, so
        // metadata values are turned into trimmed text as well.
        jsonObject = AppPreferences.getInstance(mContext).addDeviceMetadata(trimFields(jsonObject));

        loadingDialog.show();
        NetworkUtility.getClientInterface(mContext).login(trimFields(jsonObject)).enqueue(new ResponseHandler(mContext) {

            @Override
            public void onFailed(Call<ResponseBody> call, Throwable throwable) {
                dismissLoadingDialog();
                // Throwable.getMessage may be null, so the listener's failure handler can receive
                // null here.
                responseListener.onFailureHandler(throwable.getMessage());
            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Call<ResponseBody> call, String response) {
                dismissLoadingDialog();
                responseListener.onSuccessHandler(response, "api_login");
            }
        });
    }

    /**
     * Finishes a password reset with email, reset token and new password and no login token; the
     * new password passes through trimFields, so surrounding spaces are removed before sending.
     * Success is tagged "complete-password-reset".
     */
    public void completePasswordReset(String email, String token, String newPassword) {
        if (!isInternetConnectivityAvailable(false)) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("emailAddress", email);
        jsonObject.addProperty("resetToken", token);
        jsonObject.addProperty("newPassword", newPassword);


        loadingDialog.show();
        NetworkUtility.getClientInterface(mContext).completePasswordReset(trimFields(jsonObject)).enqueue(new ResponseHandler(mContext) {

            @Override
            public void onFailed(Call<ResponseBody> call, Throwable throwable) {
                dismissLoadingDialog();
            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Call<ResponseBody> call, String response) {
                dismissLoadingDialog();
                responseListener.onSuccessHandler(response, "complete-password-reset");
            }
        });
    }

    /**
     * Fetches the country list without showing the loader, yet its callbacks still dismiss the
     * shared dialog, which can hide a loader put up by another request.
     */
    public void getCountryList() {
        if (!isInternetConnectivityAvailable(false)) {
            return;
        }
        NetworkUtility.getClientInterface(mContext).getCountryList().enqueue(new ResponseHandler(mContext) {

            @Override
            public void onFailed(Call<ResponseBody> call, Throwable throwable) {
                dismissLoadingDialog();
            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Call<ResponseBody> call, String responseStr) {
                dismissLoadingDialog();
                responseListener.onSuccessHandler(responseStr, "country");
            }
        });
    }

    /**
     * Always shows the loader before fetching the bank list; success is tagged "banks", and a
     * failure only hides the dialog.
     */
    public void getBankList() {
        if (!isInternetConnectivityAvailable(false)) {
            return;
        }
        loadingDialog.show();
        NetworkUtility.getClientInterface(mContext).getBankList().enqueue(new ResponseHandler(mContext) {

            @Override
            public void onFailed(Call<ResponseBody> call, Throwable throwable) {
                dismissLoadingDialog();
            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Call<ResponseBody> call, String responseStr) {
                dismissLoadingDialog();
                responseListener.onSuccessHandler(responseStr, "banks");
            }
        });
    }

    /**
     * Account number and bank code are passed as separate arguments, not a JSON body, so
     * trimFields does not touch them. onFinished is empty here, leaving dismissal to onSuccess and
     * onFailed.
     */
    public void bankNameEnquiry(String accountNumber, String bankCode) {
        if (!isInternetConnectivityAvailable(false)) {
            return;
        }
        loadingDialog.show();
        NetworkUtility.getClientInterface(mContext).validateAccountNumber(accountNumber, bankCode).enqueue(new ResponseHandler(mContext) {
            @Override
            public void onFailed(Call<ResponseBody> call, Throwable throwable) {
                dismissLoadingDialog();
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(Call<ResponseBody> call, String responseStr) {
                dismissLoadingDialog();
                responseListener.onSuccessHandler(responseStr, "bank-name-enquiry");
            }
        });
    }

    /**
     * Requests history by accountId alone; showLoader only decides whether the dialog appears,
     * since every callback dismisses it either way.
     */
    public void getAccountHistory(String accountId, boolean showLoader) {
        if (!isInternetConnectivityAvailable(false)) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("loginToken", AppPreferences.getInstance(mContext).getLoginToken());
        if (showLoader) {
            loadingDialog.show();
        }
        NetworkUtility.getClientInterface(mContext).getAccountHistory(accountId).enqueue(new ResponseHandler(mContext) {

            @Override
            public void onFailed(Call<ResponseBody> call, Throwable throwable) {
                dismissLoadingDialog();
            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Call<ResponseBody> call, String response) {
                dismissLoadingDialog();
                responseListener.onSuccessHandler(response, "get-account-history");
            }
        });
    }

    /**
     * Sends only the stored login token and shows no loader; a null token goes out as "" after
     * trimFields.
     */
    public void getUserDetails() {
        if (!isInternetConnectivityAvailable(false)) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("loginToken", AppPreferences.getInstance(mContext).getLoginToken());
        NetworkUtility.getClientInterface(mContext).getUserDetails(trimFields(jsonObject)).enqueue(new ResponseHandler(mContext) {

            @Override
            public void onFailed(Call<ResponseBody> call, Throwable throwable) {
                dismissLoadingDialog();
            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Call<ResponseBody> call, String response) {
                dismissLoadingDialog();
                responseListener.onSuccessHandler(response, "get-user-details");
            }
        });
    }

    /**
     * Shows the loader and sends the login token to the verification endpoint; success is tagged
     * "verify-email".
     */
    public void verifyEmail() {
        if (!isInternetConnectivityAvailable(false)) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("loginToken", AppPreferences.getInstance(mContext).getLoginToken());
        loadingDialog.show();
        NetworkUtility.getClientInterface(mContext).verifyEmail(trimFields(jsonObject)).enqueue(new ResponseHandler(mContext) {

            @Override
            public void onFailed(Call<ResponseBody> call, Throwable throwable) {
                dismissLoadingDialog();
            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Call<ResponseBody> call, String response) {
                dismissLoadingDialog();
                responseListener.onSuccessHandler(response, "verify-email");
            }
        });
    }

    /**
     * Reports a finished payment with its reference, status and raw response text under
     * "responseDump". paymentGate is not sent; it comes back unchanged as the third argument to
     * customResponseListener, so this method needs the CustomResponseListener constructor.
     */
    public void completeDeposit(String transactionReference, String transactionStatus, String dump, String paymentGate) {
        if (!isInternetConnectivityAvailable(false)) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("loginToken", AppPreferences.getInstance(mContext).getLoginToken());
        jsonObject.addProperty("transactionReference", transactionReference);
        jsonObject.addProperty("transactionStatus", transactionStatus);
        jsonObject.addProperty("responseDump", dump);

        loadingDialog.show();
        NetworkUtility.getClientInterface(mContext).completeDeposit(trimFields(jsonObject)).enqueue(new ResponseHandler(mContext) {

            @Override
            public void onFailed(Call<ResponseBody> call, Throwable throwable) {
                dismissLoadingDialog();
            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Call<ResponseBody> call, String response) {
                dismissLoadingDialog();
                customResponseListener.onSuccessHandler(response, "complete-deposit", paymentGate);
            }
        });
    }

    /**
     * The address goes to the interface as a plain argument with no trimming and no loader;
     * success is tagged "find-address".
     */
    public void findAddress(String address) {
        if (!isInternetConnectivityAvailable(false)) {
            return;
        }
        NetworkUtility.getClientInterface(mContext).findAddress(address).enqueue(new ResponseHandler(mContext) {

            @Override
            public void onFailed(Call<ResponseBody> call, Throwable throwable) {
                dismissLoadingDialog();
            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Call<ResponseBody> call, String response) {
                dismissLoadingDialog();
                responseListener.onSuccessHandler(response, "find-address");
            }
        });
    }

    /**
     * The three flags are added as booleans, but trimFields sends them as the text "true" or
     * "false"; the second trimFields pass leaves that body unchanged.
     */
    public void updateUserData(boolean emailVerified, boolean kycVerified, boolean phoneVerified) {
        if (!isInternetConnectivityAvailable(false)) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("loginToken", AppPreferences.getInstance(mContext).getLoginToken());
        jsonObject.addProperty("emailVerified", emailVerified);
        jsonObject.addProperty("kycVerified", kycVerified);
        jsonObject.addProperty("phoneVerified", phoneVerified);

        loadingDialog.show();
        NetworkUtility.getClientInterface(mContext).updateUserData(trimFields(trimFields(jsonObject))).enqueue(new ResponseHandler(mContext) {

            @Override
            public void onFailed(Call<ResponseBody> call, Throwable throwable) {
                dismissLoadingDialog();
            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Call<ResponseBody> call, String response) {
                dismissLoadingDialog();
                responseListener.onSuccessHandler(response, "update-user-data");
            }
        });
    }

    /**
     * The PIN passes through trimFields with the login token, so surrounding spaces in it are
     * removed before sending.
     */
    public void createPIN(String pin) {
        if (!isInternetConnectivityAvailable(false)) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("loginToken", AppPreferences.getInstance(mContext).getLoginToken());
        jsonObject.addProperty("pin", pin);

        loadingDialog.show();
        NetworkUtility.getClientInterface(mContext).createPIN(trimFields(jsonObject)).enqueue(new ResponseHandler(mContext) {

            @Override
            public void onFailed(Call<ResponseBody> call, Throwable throwable) {
                dismissLoadingDialog();
            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Call<ResponseBody> call, String response) {
                dismissLoadingDialog();
                responseListener.onSuccessHandler(response, "create-pin");
            }
        });
    }

    /**
     * Reuses the updateUserData endpoint, sending only gender and dateOfBirth beside the login
     * token, without a loader; success is tagged "update-user-bio" rather than "update-user-data".
     */
    public void updateUserBio(String dob, String gender) {
        if (!isInternetConnectivityAvailable(false)) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("loginToken", AppPreferences.getInstance(mContext).getLoginToken());
        jsonObject.addProperty("gender", gender);
        jsonObject.addProperty("dateOfBirth", dob);

        NetworkUtility.getClientInterface(mContext).updateUserData(trimFields(jsonObject)).enqueue(new ResponseHandler(mContext) {

            @Override
            public void onFailed(Call<ResponseBody> call, Throwable throwable) {
                dismissLoadingDialog();
            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Call<ResponseBody> call, String response) {
                dismissLoadingDialog();
                responseListener.onSuccessHandler(response, "update-user-bio");
            }
        });
    }

    /**
     * Sends defaultCurrency and defaultCurrencyCountryCode through the same updateUserData
     * endpoint. The listener gets both values back joined by a comma, so currency "USD" and iso
     * "US" arrive as "USD,US"; this needs customResponseListener.
     */
    public void updateUserDefaultCurrency(String currency, String iso) {
        if (!isInternetConnectivityAvailable(false)) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("loginToken", AppPreferences.getInstance(mContext).getLoginToken());
        jsonObject.addProperty("defaultCurrency", currency);
        jsonObject.addProperty("defaultCurrencyCountryCode", iso);

        NetworkUtility.getClientInterface(mContext).updateUserData(trimFields(jsonObject)).enqueue(new ResponseHandler(mContext) {

            @Override
            public void onFailed(Call<ResponseBody> call, Throwable throwable) {
                dismissLoadingDialog();
            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Call<ResponseBody> call, String response) {
                dismissLoadingDialog();
                customResponseListener.onSuccessHandler(response, "update-default-currency", currency+","+iso);
            }
        });
    }

    /**
     * showLoader is a boxed Boolean that is unboxed at the if, so it must not be null; success is
     * tagged "wallet".
     */
    public void getWallets(Boolean showLoader) {
        if (!isInternetConnectivityAvailable(false)) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("loginToken", AppPreferences.getInstance(mContext).getLoginToken());
        if (showLoader)
            loadingDialog.show();
        NetworkUtility.getClientInterface(mContext).getWallets(trimFields(jsonObject)).enqueue(new ResponseHandler(mContext) {

            @Override
            public void onFailed(Call<ResponseBody> call, Throwable throwable) {
                dismissLoadingDialog();
            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Call<ResponseBody> call, String response) {
                dismissLoadingDialog();
                responseListener.onSuccessHandler(response, "wallet");
            }
        });
    }

    /**
     * Fetches the user's saved bank account with the login token; the doubled trimFields call
     * sends the same body as a single one. Success is tagged "get-bank-account".
     */
    public void getBankInfo(boolean showLoader) {
        if (!isInternetConnectivityAvailable(false)) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("loginToken", AppPreferences.getInstance(mContext).getLoginToken());
        if (showLoader)
            loadingDialog.show();
        NetworkUtility.getClientInterface(mContext).getBankDetail(trimFields(trimFields(jsonObject))).enqueue(new ResponseHandler(mContext) {

            @Override
            public void onFailed(Call<ResponseBody> call, Throwable throwable) {
                dismissLoadingDialog();
            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Call<ResponseBody> call, String response) {
                dismissLoadingDialog();
                responseListener.onSuccessHandler(response, "get-bank-account");
            }
        });
    }

    /**
     * Starts a deposit: ref goes out as "memo" and payMode as "paymentMethod". payMode also comes
     * back as the extra value with tag "init-deposit", so this method needs
     * customResponseListener.
     */
    public void initiateDeposit(String ref, String amount, String assetCode, String payMode) {
        if (!isInternetConnectivityAvailable(false)) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("loginToken", AppPreferences.getInstance(mContext).getLoginToken());
        jsonObject.addProperty("memo", ref);
        jsonObject.addProperty("amount", amount);
        jsonObject.addProperty("paymentMethod", payMode);
        jsonObject.addProperty("assetCode", assetCode);

        loadingDialog.show();
        NetworkUtility.getClientInterface(mContext).initiateDeposit(trimFields(jsonObject)).enqueue(new ResponseHandler(mContext) {

            @Override
            public void onFailed(Call<ResponseBody> call, Throwable throwable) {
                dismissLoadingDialog();
            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Call<ResponseBody> call, String response) {
                dismissLoadingDialog();
                customResponseListener.onSuccessHandler(response, "init-deposit", payMode);
            }
        });
    }

    /**
     * bankId is added as a number, but trimFields sends it as text, so 12 goes out as "12"; name
     * and currency are sent as "accountName" and "accountCurrency".
     */
    public void addBankAccount(int bankId, String accountNumber, String name, String currency, String branchCode) {
        if (!isInternetConnectivityAvailable(false)) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("loginToken", AppPreferences.getInstance(mContext).getLoginToken());
        jsonObject.addProperty("bankId", bankId);
        jsonObject.addProperty("accountNumber", accountNumber);
        jsonObject.addProperty("accountName", name);
        jsonObject.addProperty("accountCurrency", currency);
        jsonObject.addProperty("accountBranchCode", branchCode);

        loadingDialog.show();
        NetworkUtility.getClientInterface(mContext).addBankAccount(trimFields((jsonObject))).enqueue(new ResponseHandler(mContext) {

            @Override
            public void onFailed(Call<ResponseBody> call, Throwable throwable) {
                dismissLoadingDialog();
            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Call<ResponseBody> call, String response) {
                dismissLoadingDialog();
                responseListener.onSuccessHandler(response, "add-bank-account");
            }
        });
    }

    /**
     * Adds a wallet for assetCode; the loader is shown and success is tagged "add-wallet".
     */
    public void addWallet(String assetCode) {
        if (!isInternetConnectivityAvailable(false)) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("loginToken", AppPreferences.getInstance(mContext).getLoginToken());
        jsonObject.addProperty("assetCode", assetCode);

        loadingDialog.show();
        NetworkUtility.getClientInterface(mContext).addWallet(trimFields((jsonObject))).enqueue(new ResponseHandler(mContext) {

            @Override
            public void onFailed(Call<ResponseBody> call, Throwable throwable) {
                dismissLoadingDialog();
            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Call<ResponseBody> call, String response) {
                dismissLoadingDialog();
                responseListener.onSuccessHandler(response, "add-wallet");
            }
        });
    }

    /**
     * Both passwords pass through trimFields, so leading and trailing spaces in them are removed
     * before sending; success is tagged "change-password".
     */
    public void changePasswordAction(String oldPassword, String newPassword) {
        if (!isInternetConnectivityAvailable(false)) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("loginToken", AppPreferences.getInstance(mContext).getLoginToken());
        jsonObject.addProperty("oldPassword", oldPassword);
        jsonObject.addProperty("newPassword", newPassword);

        loadingDialog.show();
        NetworkUtility.getClientInterface(mContext).changePassword(trimFields((jsonObject))).enqueue(new ResponseHandler(mContext) {

            @Override
            public void onFailed(Call<ResponseBody> call, Throwable throwable) {
                dismissLoadingDialog();
            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Call<ResponseBody> call, String response) {
                dismissLoadingDialog();
                responseListener.onSuccessHandler(response, "change-password");
            }
        });
    }

    /**
     * Old and new PIN are trimmed by trimFields like every other field; success is tagged
     * "change-pin".
     */
    public void changePIN(String oldPin, String newPin) {
        if (!isInternetConnectivityAvailable(false)) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("loginToken", AppPreferences.getInstance(mContext).getLoginToken());
        jsonObject.addProperty("oldPin", oldPin);
        jsonObject.addProperty("newPin", newPin);

        loadingDialog.show();
        NetworkUtility.getClientInterface(mContext).changePIN(trimFields((jsonObject))).enqueue(new ResponseHandler(mContext) {

            @Override
            public void onFailed(Call<ResponseBody> call, Throwable throwable) {
                dismissLoadingDialog();
            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Call<ResponseBody> call, String response) {
                dismissLoadingDialog();
                responseListener.onSuccessHandler(response, "change-pin");
            }
        });
    }

    /**
     * The id is added as a number and sent as text after trimFields, e.g. 7 becomes "7"; the
     * doubled trim pass changes nothing more.
     */
    public void removeBankAccount(int id) {
        if (!isInternetConnectivityAvailable(false)) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("loginToken", AppPreferences.getInstance(mContext).getLoginToken());
        jsonObject.addProperty("bankAccountId", id);

        loadingDialog.show();
        NetworkUtility.getClientInterface(mContext).removeBankAccount(trimFields(trimFields((jsonObject)))).enqueue(new ResponseHandler(mContext) {

            @Override
            public void onFailed(Call<ResponseBody> call, Throwable throwable) {
                dismissLoadingDialog();
            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Call<ResponseBody> call, String response) {
                dismissLoadingDialog();
                responseListener.onSuccessHandler(response, "remove-bank-account");
            }
        });
    }

    /**
     * Removes the wallet for assetCode; success is tagged "remove-wallet".
     */
    public void removeWallet(String assetCode) {
        if (!isInternetConnectivityAvailable(false)) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("loginToken", AppPreferences.getInstance(mContext).getLoginToken());
        jsonObject.addProperty("assetCode", assetCode);

        loadingDialog.show();
        NetworkUtility.getClientInterface(mContext).removeWallet(trimFields((jsonObject))).enqueue(new ResponseHandler(mContext) {

            @Override
            public void onFailed(Call<ResponseBody> call, Throwable throwable) {
                dismissLoadingDialog();
            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Call<ResponseBody> call, String response) {
                dismissLoadingDialog();
                responseListener.onSuccessHandler(response, "remove-wallet");
            }
        });
    }

    /**
     * Sends only "emailAddress", with no login token, to start a reset; success is tagged
     * "start-password-reset".
     */
    public void requestResetToken(String email) {
        if (!isInternetConnectivityAvailable(false)) {
            return;
        }
        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("emailAddress", email);

        loadingDialog.show();
        NetworkUtility.getClientInterface(mContext).startPasswordReset(trimFields((jsonObject))).enqueue(new ResponseHandler(mContext) {

            @Override
            public void onFailed(Call<ResponseBody> call, Throwable throwable) {
                dismissLoadingDialog();
            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Call<ResponseBody> call, String response) {
                dismissLoadingDialog();
                responseListener.onSuccessHandler(response, "start-password-reset");
            }
        });
    }

    /**
     * page and limit are turned into text before the call, so page 2 and limit 20 go out as "2"
     * and "20". No loader is shown, and failures reach onFailureHandler with the throwable's
     * message.
     */
    public void getTransactionHistory(String accountId, int page, int limit) {
        if (!isInternetConnectivityAvailable(false)) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("loginToken", AppPreferences.getInstance(mContext).getLoginToken());

        NetworkUtility.getClientInterface(mContext).getTransactionHistory(accountId, String.valueOf(page), String.valueOf(limit)).enqueue(new ResponseHandler(mContext) {

            @Override
            public void onFailed(Call<ResponseBody> call, Throwable throwable) {
                dismissLoadingDialog();
                responseListener.onFailureHandler(throwable.getMessage());
            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Call<ResponseBody> call, String response) {
                dismissLoadingDialog();
                responseListener.onSuccessHandler(response, "get-transaction-history");
            }
        });
    }

    /**
     * Requests balances by asset code alone, without a loader, and reports "get-balances", the
     * same tag getUserBalances uses, so the listener cannot tell the two apart by tag.
     */
    public void getBalances(String assetCode) {
        if (!isInternetConnectivityAvailable(false)) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("loginToken", AppPreferences.getInstance(mContext).getLoginToken());

        NetworkUtility.getClientInterface(mContext).getBalances(assetCode).enqueue(new ResponseHandler(mContext) {

            @Override
            public void onFailed(Call<ResponseBody> call, Throwable throwable) {
                dismissLoadingDialog();
            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Call<ResponseBody> call, String response) {
                dismissLoadingDialog();
                responseListener.onSuccessHandler(response, "get-balances");
            }
        });
    }

    /**
     * amount must be non-null and is sent as Double.toString text, so 2.5 gives "2.5" while
     * 12345678.0 gives "1.2345678E7". A null fees becomes "". memo must be non-null because
     * isEmpty is called on it. Success is tagged "send-token".
     */
    public void sendToken(String assetCode, String account, String memo, Double amount, Double fees, String pin) {
        if (!isInternetConnectivityAvailable(false)) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("loginToken", AppPreferences.getInstance(mContext).getLoginToken());
        jsonObject.addProperty("assetCode", assetCode);
        jsonObject.addProperty("memo", memo);

        jsonObject.addProperty("recipientAccount", account);
        jsonObject.addProperty("amount", amount.toString());
        jsonObject.addProperty("fees", fees != null ? fees.toString() : "");
        jsonObject.addProperty("pin", pin);
        if (!memo.isEmpty()) {
            jsonObject.addProperty("memo", memo);
        }
        loadingDialog.show();
        NetworkUtility.getClientInterface(mContext).sendToken(trimFields(jsonObject)).enqueue(new ResponseHandler(mContext) {

            @Override
            public void onFailed(Call<ResponseBody> call, Throwable throwable) {
                dismissLoadingDialog();
            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Call<ResponseBody> call, String response) {
                dismissLoadingDialog();
                responseListener.onSuccessHandler(response, "send-token");
            }
        });
    }

    /**
     * amount is added as a number and sent as its text after trimFields. description travels
     * beside memo, and success is tagged "send-token-international-payments".
     */
    public void sendTokenForInternationalPayments(String assetCode, String account, String memo, String description, Double amount, String pin) {
        if (!isInternetConnectivityAvailable(false)) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("loginToken", AppPreferences.getInstance(mContext).getLoginToken());
        jsonObject.addProperty("assetCode", assetCode);
        jsonObject.addProperty("recipientAccount", account);
        jsonObject.addProperty("amount", amount);
        jsonObject.addProperty("memo", memo);
        jsonObject.addProperty("description", description);
        jsonObject.addProperty("pin", pin);
        loadingDialog.show();
        NetworkUtility.getClientInterface(mContext).sendTokenForInternationalPayments(trimFields(jsonObject)).enqueue(new ResponseHandler(mContext) {
            @Override
            public void onFailed(Call<ResponseBody> call, Throwable throwable) {
                dismissLoadingDialog();
            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Call<ResponseBody> call, String response) {
                dismissLoadingDialog();
                responseListener.onSuccessHandler(response, "send-token-international-payments");
            }
        });
    }

    /**
     * Pays through the swap endpoint, carrying the quote alias and the source asset's code, amount
     * and unit price beside the target asset and amount. swap is sent as the text "true" or
     * "false" after trimming. Success uses the same tag as sendTokenForInternationalPayments, so
     * one listener branch receives both.
     */
    public void swapPayForInternationalBills(String assetCode, String account, String memo, String description, Double amount, String pin, String quoteAlias,
                                             String sourceAssetCode, String sourceAssetAmount, String sourceAssetCodeUnitPrice, boolean swap) {
        if (!isInternetConnectivityAvailable(false)) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("loginToken", AppPreferences.getInstance(mContext).getLoginToken());
        jsonObject.addProperty("assetCode", assetCode);
        jsonObject.addProperty("recipientAccount", account);
        jsonObject.addProperty("amount", amount);
        jsonObject.addProperty("memo", memo);
        jsonObject.addProperty("quoteAlias", quoteAlias);
        jsonObject.addProperty("sourceAssetCode", sourceAssetCode);
        jsonObject.addProperty("sourceAssetAmount", sourceAssetAmount);
        jsonObject.addProperty("sourceAssetCodeUnitPrice", sourceAssetCodeUnitPrice);
        jsonObject.addProperty("description", description);
        jsonObject.addProperty("swap", swap);
        jsonObject.addProperty("pin", pin);
        loadingDialog.show();
        NetworkUtility.getClientInterface(mContext).swapPay(trimFields(jsonObject)).enqueue(new ResponseHandler(mContext) {
            @Override
            public void onFailed(Call<ResponseBody> call, Throwable throwable) {
                dismissLoadingDialog();
            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Call<ResponseBody> call, String response) {
                dismissLoadingDialog();
                responseListener.onSuccessHandler(response, "send-token-international-payments");
            }
        });
    }

    // The asset codes and amounts go into swapped fields compared to swapPayForInternationalBills.
    public void swapSend(String assetCode, String account, String memo, String description, Double amount, String pin, String quoteAlias,
                         String sourceAssetCode, String sourceAssetAmount, String sourceAssetCodeUnitPrice, boolean swap) {
        if (!isInternetConnectivityAvailable(false)) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("loginToken", AppPreferences.getInstance(mContext).getLoginToken());
        // With assetCode "X" and sourceAssetCode "Y", the body carries assetCode "Y" and
        // sourceAssetCode "X". The amounts cross over in the same way, and the Double amount
        // becomes text through trimFields.
        jsonObject.addProperty("assetCode", sourceAssetCode);
        jsonObject.addProperty("recipientAccount", account);
        jsonObject.addProperty("amount", sourceAssetAmount);
        jsonObject.addProperty("memo", memo);
        jsonObject.addProperty("quoteAlias", quoteAlias);
        jsonObject.addProperty("sourceAssetCode", assetCode);
        jsonObject.addProperty("sourceAssetAmount", amount);
        jsonObject.addProperty("sourceAssetCodeUnitPrice", sourceAssetCodeUnitPrice);
        jsonObject.addProperty("description", description);
        jsonObject.addProperty("swap", swap);
        jsonObject.addProperty("pin", pin);
        loadingDialog.show();
        NetworkUtility.getClientInterface(mContext).swapSend(trimFields(jsonObject)).enqueue(new ResponseHandler(mContext) {
            @Override
            public void onFailed(Call<ResponseBody> call, Throwable throwable) {
                dismissLoadingDialog();
            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Call<ResponseBody> call, String response) {
                dismissLoadingDialog();
                // Success is tagged "swap-send", unlike swapPayForInternationalBills, so the
                // listener can tell the two swap flows apart.
                responseListener.onSuccessHandler(response, "swap-send");
            }
        });
    }

    /**
     * Withdraws to a saved bank account: the account argument is sent as "bankAccountId", with
     * amount, asset code and PIN.
     */
    public void withdraw(String account, String amount, String pin, String assetCode) {
        if (!isInternetConnectivityAvailable(false)) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("loginToken", AppPreferences.getInstance(mContext).getLoginToken());
        jsonObject.addProperty("amount", amount);
        jsonObject.addProperty("bankAccountId", account);
        jsonObject.addProperty("assetCode", assetCode);
        jsonObject.addProperty("pin", pin);


        loadingDialog.show();
        NetworkUtility.getClientInterface(mContext).withdraw(trimFields(jsonObject)).enqueue(new ResponseHandler(mContext) {

            @Override
            public void onFailed(Call<ResponseBody> call, Throwable throwable) {
                dismissLoadingDialog();
            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Call<ResponseBody> call, String response) {
                dismissLoadingDialog();
                responseListener.onSuccessHandler(response, "withdraw");
            }
        });
    }

    /**
     * Uses the same withdraw endpoint and "withdraw" tag as withdraw, but identifies the bank by
     * account number, bank code and account name instead of a saved account id.
     */
    public void withdrawIntoExternalAccount(String amount, String accNumber, String bankCode, String accName, String pin, String assetCode) {
        if (!isInternetConnectivityAvailable(false)) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("loginToken", AppPreferences.getInstance(mContext).getLoginToken());
        jsonObject.addProperty("amount", amount);
        jsonObject.addProperty("assetCode", assetCode);
        jsonObject.addProperty("bankAccountNumber", accNumber);
        jsonObject.addProperty("bankCode", bankCode);
        jsonObject.addProperty("bankAccountName", accName);
        jsonObject.addProperty("pin", pin);


        loadingDialog.show();
        NetworkUtility.getClientInterface(mContext).withdraw(trimFields(jsonObject)).enqueue(new ResponseHandler(mContext) {

            @Override
            public void onFailed(Call<ResponseBody> call, Throwable throwable) {
                dismissLoadingDialog();
            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Call<ResponseBody> call, String response) {
                dismissLoadingDialog();
                responseListener.onSuccessHandler(response, "withdraw");
            }
        });
    }

    /**
     * Starts a card deposit on the initFultterWave endpoint, sending ref as "memo" with amount and
     * assetCode, and reports success to responseListener with its own tag.
     */
    public void flutterWaveInit(String ref, String amount, String assetCode) {
        if (!isInternetConnectivityAvailable(false)) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("loginToken", AppPreferences.getInstance(mContext).getLoginToken());
        jsonObject.addProperty("memo", ref);
        jsonObject.addProperty("amount", amount);
        jsonObject.addProperty("assetCode", assetCode);

        loadingDialog.show();
        NetworkUtility.getClientInterface(mContext).initFultterWave(trimFields(jsonObject)).enqueue(new ResponseHandler(mContext) {

            @Override
            public void onFailed(Call<ResponseBody> call, Throwable throwable) {
                dismissLoadingDialog();
            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Call<ResponseBody> call, String response) {
                dismissLoadingDialog();
                responseListener.onSuccessHandler(response, "init-flutterwave");
            }
        });
    }

    /**
     * Posts the same three fields to the same completeDeposit endpoint as completeDeposit, but
     * reports through responseListener with its own tag and no extra value, so it works with the
     * ResponseListener constructor.
     */
    public void completeFlutterWaveDeposit(String ref, String transactionStatus, String dump) {
        if (!isInternetConnectivityAvailable(false)) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("loginToken", AppPreferences.getInstance(mContext).getLoginToken());
        jsonObject.addProperty("transactionReference", ref);
        jsonObject.addProperty("transactionStatus", transactionStatus);
        jsonObject.addProperty("responseDump", dump);

        loadingDialog.show();
        NetworkUtility.getClientInterface(mContext).completeDeposit(trimFields(jsonObject)).enqueue(new ResponseHandler(mContext) {

            @Override
            public void onFailed(Call<ResponseBody> call, Throwable throwable) {
                dismissLoadingDialog();
            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Call<ResponseBody> call, String response) {
                dismissLoadingDialog();
                responseListener.onSuccessHandler(response, "complete-flutterwave-deposit");
            }
        });
    }

    /**
     * Loads biller categories; showLoader controls only whether the dialog appears, and success is
     * tagged "get-biller-categories".
     */
    public void getBillerCategories(boolean showLoader) {
        if (!isInternetConnectivityAvailable(false)) {
            return;
        }
        if (showLoader) {
            loadingDialog.show();
        }
        NetworkUtility.getClientInterface(mContext).getBillerCategories().enqueue(new ResponseHandler(mContext) {

            @Override
            public void onFailed(Call<ResponseBody> call, Throwable throwable) {
                dismissLoadingDialog();
            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Call<ResponseBody> call, String response) {
                dismissLoadingDialog();
                responseListener.onSuccessHandler(response, "get-biller-categories");
            }
        });
    }

    /**
     * Always shows the loader and passes categoryId as a plain argument; success is tagged
     * "get-biller-by-category-id".
     */
    public void getBillerByCategoryId(String categoryId) {
        if (!isInternetConnectivityAvailable(false)) {
            return;
        }
        loadingDialog.show();
        NetworkUtility.getClientInterface(mContext).getBillerByCategoryId(categoryId).enqueue(new ResponseHandler(mContext) {

            @Override
            public void onFailed(Call<ResponseBody> call, Throwable throwable) {
                dismissLoadingDialog();
            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Call<ResponseBody> call, String response) {
                dismissLoadingDialog();
                responseListener.onSuccessHandler(response, "get-biller-by-category-id");
            }
        });
    }

    /**
     * Loads all billers, with the loader optional; success is tagged "get-billers".
     */
    public void getBillers(boolean showLoader) {
        if (!isInternetConnectivityAvailable(false)) {
            return;
        }
        if (showLoader) {
            loadingDialog.show();
        }
        NetworkUtility.getClientInterface(mContext).getBillers().enqueue(new ResponseHandler(mContext) {

            @Override
            public void onFailed(Call<ResponseBody> call, Throwable throwable) {
                dismissLoadingDialog();
            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Call<ResponseBody> call, String response) {
                dismissLoadingDialog();
                responseListener.onSuccessHandler(response, "get-billers");
            }
        });
    }

    /**
     * Loads the payment items for billerId, with the loader optional; success is tagged
     * "get-biller-payment-items".
     */
    public void getBillerPaymentItems(String billerId, boolean showLoader) {
        if (!isInternetConnectivityAvailable(false)) {
            return;
        }
        if (showLoader) {
            loadingDialog.show();
        }
        NetworkUtility.getClientInterface(mContext).getBillerPaymentItems(billerId).enqueue(new ResponseHandler(mContext) {

            @Override
            public void onFailed(Call<ResponseBody> call, Throwable throwable) {
                dismissLoadingDialog();
            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Call<ResponseBody> call, String response) {
                dismissLoadingDialog();
                responseListener.onSuccessHandler(response, "get-biller-payment-items");
            }
        });
    }

    /**
     * page and limit are sent as text, e.g. 1 and 10 as "1" and "10"; failures reach
     * onFailureHandler, so the screen can react to a failed page load.
     */
    public void getUserBillPayments(String userId, int page, int limit, boolean showLoader) {
        if (!isInternetConnectivityAvailable(false)) {
            return;
        }
        if (showLoader) {
            loadingDialog.show();
        }
        NetworkUtility.getClientInterface(mContext).getUserBillPayments(userId, String.valueOf(page), String.valueOf(limit)).enqueue(new ResponseHandler(mContext) {

            @Override
            public void onFailed(Call<ResponseBody> call, Throwable throwable) {
                dismissLoadingDialog();
                responseListener.onFailureHandler(throwable.getMessage());
            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Call<ResponseBody> call, String response) {
                dismissLoadingDialog();
                responseListener.onSuccessHandler(response, "get-user-bill-payments");
            }
        });
    }

    /**
     * Shows the loader before building the body, unlike most methods. Every field of
     * paymentBillerRequest goes out as trimmed text through trimFields, with the PIN added last.
     * Success is tagged "complete-biller-purchase".
     */
    public void completeBillerPurchase(PaymentBillerRequest paymentBillerRequest, String pin) {
        if (!isInternetConnectivityAvailable(false)) {
            return;
        }
        loadingDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("loginToken", AppPreferences.getInstance(mContext).getLoginToken());
        jsonObject.addProperty("amount", paymentBillerRequest.amount);
        jsonObject.addProperty("assetCode", paymentBillerRequest.assetCode);
        jsonObject.addProperty("iswCustomerId", paymentBillerRequest.iswCustomerId);
        jsonObject.addProperty("iswCustomerId2", paymentBillerRequest.iswCustomerId2);
        jsonObject.addProperty("billerId", paymentBillerRequest.billerId);
        jsonObject.addProperty("memo", paymentBillerRequest.memo);
        jsonObject.addProperty("paymentCode", paymentBillerRequest.paymentCode);
        jsonObject.addProperty("paymentItemId", paymentBillerRequest.paymentItemId);
        jsonObject.addProperty("paymentItemName", paymentBillerRequest.paymentItemName);
        jsonObject.addProperty("transactionFee", paymentBillerRequest.transactionFee);
        jsonObject.addProperty("pin", pin);

        NetworkUtility.getClientInterface(mContext).completeBillPayment(trimFields(jsonObject)).enqueue(new ResponseHandler(mContext) {

            @Override
            public void onFailed(Call<ResponseBody> call, Throwable throwable) {
                dismissLoadingDialog();
            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Call<ResponseBody> call, String response) {
                dismissLoadingDialog();
                responseListener.onSuccessHandler(response, "complete-biller-purchase");
            }
        });
    }

    /**
     * The billerId argument is sent under the key "paymentCode", beside "iswCustomerId" and the
     * login token; success is tagged "validate-isw-customer".
     */
    public void validateISWCustomer(String iswCustomerId, String billerId, boolean showLoader) {
        if (!isInternetConnectivityAvailable(false)) {
            return;
        }
        if (showLoader) {
            loadingDialog.show();
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("loginToken", AppPreferences.getInstance(mContext).getLoginToken());
        jsonObject.addProperty("iswCustomerId", iswCustomerId);
        jsonObject.addProperty("paymentCode", billerId);

        NetworkUtility.getClientInterface(mContext).validateISWCustomer(trimFields(jsonObject)).enqueue(new ResponseHandler(mContext) {

            @Override
            public void onFailed(Call<ResponseBody> call, Throwable throwable) {
                dismissLoadingDialog();
            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Call<ResponseBody> call, String response) {
                dismissLoadingDialog();
                responseListener.onSuccessHandler(response, "validate-isw-customer");
            }
        });
    }

    /**
     * showLoader is a boxed Boolean unboxed at the if, so it must not be null; skyUsername is
     * passed straight to the interface, and success is tagged "tokens".
     */
    public void getTokens(Boolean showLoader, String skyUsername) {
        if (!isInternetConnectivityAvailable(false)) {
            return;
        }
        if (showLoader)
            loadingDialog.show();
        NetworkUtility.getClientInterface(mContext).getTokens(skyUsername).enqueue(new ResponseHandler(mContext) {

            @Override
            public void onFailed(Call<ResponseBody> call, Throwable throwable) {
                dismissLoadingDialog();
            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Call<ResponseBody> call, String response) {
                dismissLoadingDialog();
                responseListener.onSuccessHandler(response, "tokens");
            }
        });
    }

    /**
     * Paged like getUserBillPayments: page and limit go out as text, and failures reach
     * onFailureHandler.
     */
    public void getWithdrawalRequests(String userId, int page, int limit, boolean showLoader) {
        if (!isInternetConnectivityAvailable(false)) {
            return;
        }
        if (showLoader) {
            loadingDialog.show();
        }
        NetworkUtility.getClientInterface(mContext).getWithdrawalRequests(userId, String.valueOf(page), String.valueOf(limit)).enqueue(new ResponseHandler(mContext) {

            @Override
            public void onFailed(Call<ResponseBody> call, Throwable throwable) {
                dismissLoadingDialog();
                responseListener.onFailureHandler(throwable.getMessage());
            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Call<ResponseBody> call, String response) {
                dismissLoadingDialog();
                responseListener.onSuccessHandler(response, "get-withdrawal-requests");
            }
        });
    }

    /**
     * Passes buying, selling and amount straight to the interface without a loader or a body;
     * success is tagged "get-swap-price".
     */
    public void getSwapPriceInfo(String buying, String selling, String amount) {
        if (!isInternetConnectivityAvailable(false)) {
            return;
        }
        NetworkUtility.getClientInterface(mContext).getSwapPriceInfo(buying, selling, amount).enqueue(new ResponseHandler(mContext) {

            @Override
            public void onFailed(Call<ResponseBody> call, Throwable throwable) {
                dismissLoadingDialog();
            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Call<ResponseBody> call, String response) {
                dismissLoadingDialog();
                responseListener.onSuccessHandler(response, "get-swap-price");
            }
        });
    }

    /**
     * Copies the quote fields from swapTokenRequest, including side and quoteAlias, then adds the
     * PIN; trimFields turns any numeric fields into text.
     */
    public void swapTokens(SwapTokenRequest swapTokenRequest, String pin) {
        if (!isInternetConnectivityAvailable(false)) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("loginToken", AppPreferences.getInstance(mContext).getLoginToken());
        jsonObject.addProperty("sellingToken", swapTokenRequest.sellingToken);
        jsonObject.addProperty("buyingToken", swapTokenRequest.buyingToken);
        jsonObject.addProperty("amountOfSellingBeingSold", swapTokenRequest.amountOfSellingBeingSold);
        jsonObject.addProperty("pricePerSelling", swapTokenRequest.pricePerSelling);
        jsonObject.addProperty("quoteAlias", swapTokenRequest.quoteAlias);
        jsonObject.addProperty("side", swapTokenRequest.side);
        jsonObject.addProperty("pin", pin);

        loadingDialog.show();
        NetworkUtility.getClientInterface(mContext).swapTokens(trimFields(jsonObject)).enqueue(new ResponseHandler(mContext) {

            @Override
            public void onFailed(Call<ResponseBody> call, Throwable throwable) {
                dismissLoadingDialog();
            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Call<ResponseBody> call, String response) {
                dismissLoadingDialog();
                responseListener.onSuccessHandler(response, "swap-tokens");
            }
        });
    }

    /**
     * Looks up another user's wallets by userId without a loader; success is tagged
     * "recipient-wallets".
     */
    public void getRecipientWallets(String userId) {
        if (!isInternetConnectivityAvailable(false)) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("loginToken", AppPreferences.getInstance(mContext).getLoginToken());

        NetworkUtility.getClientInterface(mContext).getRecipientWallets(userId).enqueue(new ResponseHandler(mContext) {

            @Override
            public void onFailed(Call<ResponseBody> call, Throwable throwable) {
                dismissLoadingDialog();
            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Call<ResponseBody> call, String response) {
                dismissLoadingDialog();
                responseListener.onSuccessHandler(response, "recipient-wallets");
            }
        });
    }

    /**
     * Looks up another user's balances by userId without a loader; success is tagged
     * "recipient-balances".
     */
    public void getRecipientBalances(String userId) {
        if (!isInternetConnectivityAvailable(false)) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("loginToken", AppPreferences.getInstance(mContext).getLoginToken());

        NetworkUtility.getClientInterface(mContext).getRecipientBalances(userId).enqueue(new ResponseHandler(mContext) {

            @Override
            public void onFailed(Call<ResponseBody> call, Throwable throwable) {
                dismissLoadingDialog();
            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Call<ResponseBody> call, String response) {
                dismissLoadingDialog();
                responseListener.onSuccessHandler(response, "recipient-balances");
            }
        });
    }

    /**
     * Sends the date range as given and page and limit as text; failures reach onFailureHandler,
     * and success is tagged "get-commissions".
     */
    public void getCommissions(String dateFrom, String dateTo, int page, int limit, boolean showLoader) {
        if (!isInternetConnectivityAvailable(false)) {
            return;
        }
        NetworkUtility.getClientInterface(mContext).getCommissions(dateFrom, dateTo, String.valueOf(page), String.valueOf(limit)).enqueue(new ResponseHandler(mContext) {

            @Override
            public void onFailed(Call<ResponseBody> call, Throwable throwable) {
                dismissLoadingDialog();
                responseListener.onFailureHandler(throwable.getMessage());
            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Call<ResponseBody> call, String response) {
                dismissLoadingDialog();
                responseListener.onSuccessHandler(response, "get-commissions");
            }
        });
    }

    /**
     * The interface receives currency before assetCode, the reverse of this method's parameter
     * order. Failure and completion are ignored and the loader is never touched. assetCode comes
     * back as the extra value with tag "get-crypto-value".
     */
    public void getCryptoValue(String assetCode, String currency, String amount) {
        if (!isInternetConnectivityAvailable(false)) {
            return;
        }
        NetworkUtility.getClientInterface(mContext).getCryptoValue(currency, assetCode, amount).enqueue(new ResponseHandler(mContext) {

            @Override
            public void onFailed(Call<ResponseBody> call, Throwable throwable) {
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(Call<ResponseBody> call, String response) {
                customResponseListener.onSuccessHandler(response, "get-crypto-value", assetCode);
            }
        });
    }

    /**
     * Same shape as getCommissions: the date range plus paging go out as text, and failures reach
     * onFailureHandler.
     */
    public void getKAPData(String dateFrom, String dateTo, int page, int limit, boolean showLoader) {
        if (!isInternetConnectivityAvailable(false)) {
            return;
        }
        NetworkUtility.getClientInterface(mContext).getKAPData(dateFrom, dateTo, String.valueOf(page), String.valueOf(limit)).enqueue(new ResponseHandler(mContext) {

            @Override
            public void onFailed(Call<ResponseBody> call, Throwable throwable) {
                dismissLoadingDialog();
                responseListener.onFailureHandler(throwable.getMessage());
            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Call<ResponseBody> call, String response) {
                dismissLoadingDialog();
                responseListener.onSuccessHandler(response, "get-kap-data");
            }
        });
    }

    /**
     * Same shape as getCommissions, with success tagged "get-cashbacks".
     */
    public void getCashbacks(String dateFrom, String dateTo, int page, int limit, boolean showLoader) {
        if (!isInternetConnectivityAvailable(false)) {
            return;
        }
        NetworkUtility.getClientInterface(mContext).getCashbacks(dateFrom, dateTo, String.valueOf(page), String.valueOf(limit)).enqueue(new ResponseHandler(mContext) {

            @Override
            public void onFailed(Call<ResponseBody> call, Throwable throwable) {
                dismissLoadingDialog();
                responseListener.onFailureHandler(throwable.getMessage());
            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Call<ResponseBody> call, String response) {
                dismissLoadingDialog();
                responseListener.onSuccessHandler(response, "get-cashbacks");
            }
        });
    }

    /**
     * Unlike the other date-range queries here, a failure only hides the loader and does not reach
     * onFailureHandler.
     */
    public void getEarnings(String dateFrom, String dateTo, int page, int limit) {
        if (!isInternetConnectivityAvailable(false)) {
            return;
        }
        NetworkUtility.getClientInterface(mContext).getEarnings(dateFrom, dateTo, String.valueOf(page), String.valueOf(limit)).enqueue(new ResponseHandler(mContext) {

            @Override
            public void onFailed(Call<ResponseBody> call, Throwable throwable) {
                dismissLoadingDialog();
            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Call<ResponseBody> call, String response) {
                dismissLoadingDialog();
                responseListener.onSuccessHandler(response, "get-earnings");
            }
        });
    }

    /**
     * Sends only a start date with paging; failures reach onFailureHandler, and success is tagged
     * "get-downlines".
     */
    public void getDownlines(String dateFrom, int page, int limit, boolean showLoader) {
        if (!isInternetConnectivityAvailable(false)) {
            return;
        }
        NetworkUtility.getClientInterface(mContext).getDownlines(dateFrom, String.valueOf(page), String.valueOf(limit)).enqueue(new ResponseHandler(mContext) {

            @Override
            public void onFailed(Call<ResponseBody> call, Throwable throwable) {
                dismissLoadingDialog();
                responseListener.onFailureHandler(throwable.getMessage());
            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Call<ResponseBody> call, String response) {
                dismissLoadingDialog();
                responseListener.onSuccessHandler(response, "get-downlines");
            }
        });
    }

    /**
     * Requests an address for assetCode and memo without touching the loader; failures are
     * dropped, and only success reaches the listener.
     */
    public void getDynamicAssetAddress(String assetCode, String memo) {
        if (!isInternetConnectivityAvailable(false)) {
            return;
        }
        NetworkUtility.getClientInterface(mContext).getDynamicAssetAddress(assetCode, memo).enqueue(new ResponseHandler(mContext) {

            @Override
            public void onFailed(Call<ResponseBody> call, Throwable throwable) {
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(Call<ResponseBody> call, String response) {
                responseListener.onSuccessHandler(response, "get-dynamic-asset-address");
            }
        });
    }

    /**
     * Uses the silent connectivity check, so loading the config while offline shows no toast;
     * success is tagged "get-config".
     */
    public void getConfigData() {
        if (!isInternetConnectivityAvailable(true)) {
            return;
        }
        NetworkUtility.getClientInterface(mContext).getConfig().enqueue(new ResponseHandler(mContext) {

            @Override
            public void onFailed(Call<ResponseBody> call, Throwable throwable) {
                dismissLoadingDialog();
            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Call<ResponseBody> call, String responseStr) {
                dismissLoadingDialog();
                responseListener.onSuccessHandler(responseStr, "get-config");
            }
        });
    }

    /**
     * Requests balances for accountId and reports "get-balances", the same tag getBalances uses.
     */
    public void getUserBalances(String accountId) {
        if (!isInternetConnectivityAvailable(false)) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("loginToken", AppPreferences.getInstance(mContext).getLoginToken());

        NetworkUtility.getClientInterface(mContext).getUserBalances(accountId).enqueue(new ResponseHandler(mContext) {

            @Override
            public void onFailed(Call<ResponseBody> call, Throwable throwable) {
                dismissLoadingDialog();
            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Call<ResponseBody> call, String response) {
                dismissLoadingDialog();
                responseListener.onSuccessHandler(response, "get-balances");
            }
        });
    }

    /**
     * Sends the same request with the same "wallet" tag as getWallets, but never shows the loader.
     */
    public void gsonUserWallets() {
        if (!isInternetConnectivityAvailable(false)) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("loginToken", AppPreferences.getInstance(mContext).getLoginToken());
        NetworkUtility.getClientInterface(mContext).getWallets(trimFields(jsonObject)).enqueue(new ResponseHandler(mContext) {

            @Override
            public void onFailed(Call<ResponseBody> call, Throwable throwable) {
                dismissLoadingDialog();
            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Call<ResponseBody> call, String response) {
                dismissLoadingDialog();
                responseListener.onSuccessHandler(response, "wallet");
            }
        });
    }

    // Log an error message to a Slack channel
    public void logErrorsToSlack(String error) {
        // Sends error as the "text" field through getClientInterfaces, a different factory from
        // the getClientInterface used elsewhere. The connectivity check is silent and every
        // outcome is ignored, so logging never shows anything on screen.
        if (!isInternetConnectivityAvailable(true)) {
            return;
        }

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("text", error);

        NetworkUtility.getClientInterfaces(mContext).logErrorsToSlack(trimFields(jsonObject)).enqueue(new ResponseHandler(mContext) {

            @Override
            public void onFailed(Call<ResponseBody> call, Throwable throwable) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(Call<ResponseBody> call, String response) {

            }
        });
    }

    /****************************
     * -LOADER CONTROL
     ****************************/

    public void showLoader() {
        // Lets a caller put up the shared dialog directly; any later request callback on this
        // presenter may dismiss it.
        loadingDialog.show();
    }

    /**
     * Called from almost every callback, often more than once per request; the null check and the
     * swallowed exception keep a dismissal failure from escaping into a network callback.
     */
    public void dismissLoadingDialog() {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Converts value of ticker into currency and returns position as text, e.g. 3 as "3", in the
     * extra argument. Because enqueued calls can finish in any order, that value is what ties each
     * reply to its request.
     */
    public void getBalanceValueForCurrency(String currency, String ticker, String value, int position) {
        if (!isInternetConnectivityAvailable(false)) {
            return;
        }
        NetworkUtility.getClientInterface(mContext).getBalanceValueForCurrency(currency, ticker, value).enqueue(new ResponseHandler(mContext) {
            @Override
            public void onSuccess(Call<ResponseBody> call, String response) {
                customResponseListener.onSuccessHandler(response, "get-balance-value", String.valueOf(position));
            }

            @Override
            public void onFailed(Call<ResponseBody> call, Throwable throwable) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Same request as the overload above, but the extra value passed back is the currency itself.
     */
    public void getBalanceValueForCurrency(String currency, String ticker, String value) {
        if (!isInternetConnectivityAvailable(false)) {
            return;
        }
        NetworkUtility.getClientInterface(mContext).getBalanceValueForCurrency(currency, ticker, value).enqueue(new ResponseHandler(mContext) {
            @Override
            public void onSuccess(Call<ResponseBody> call, String response) {
                customResponseListener.onSuccessHandler(response, "get-balance-value", currency);
            }

            @Override
            public void onFailed(Call<ResponseBody> call, Throwable throwable) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Loads branches for bankCode with the loader shown; success is tagged "bank-branches".
     */
    public void getBankBranchList(String bankCode) {
        if (!isInternetConnectivityAvailable(false)) {
            return;
        }
        loadingDialog.show();
        NetworkUtility.getClientInterface(mContext).getBankBranchList(bankCode).enqueue(new ResponseHandler(mContext) {

            @Override
            public void onFailed(Call<ResponseBody> call, Throwable throwable) {
                dismissLoadingDialog();
            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Call<ResponseBody> call, String responseStr) {
                dismissLoadingDialog();
                responseListener.onSuccessHandler(responseStr, "bank-branches");
            }
        });
    }

    /**
     * Fetches the profile image, with "imageType" fixed to "profile", without showing the loader;
     * success is tagged "get-profile-picture".
     */
    public void getProfileImageAction() {
        if (!isInternetConnectivityAvailable(false)) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("loginToken", AppPreferences.getInstance(mContext).getLoginToken());
        jsonObject.addProperty("imageType", "profile");

        NetworkUtility.getClientInterface(mContext).getProfilePicture(trimFields(jsonObject)).enqueue(new ResponseHandler(mContext) {

            @Override
            public void onFailed(Call<ResponseBody> call, Throwable throwable) {
                dismissLoadingDialog();
            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Call<ResponseBody> call, String response) {
                dismissLoadingDialog();
                responseListener.onSuccessHandler(response, "get-profile-picture");
            }
        });
    }

    /**
     * The image text passes through trimFields with the other fields, so surrounding whitespace in
     * it is stripped before upload.
     */
    public void setProfileImageAction(String imageString) {
        if (!isInternetConnectivityAvailable(false)) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("loginToken", AppPreferences.getInstance(mContext).getLoginToken());
        jsonObject.addProperty("image", imageString);
        jsonObject.addProperty("imageType", "profile");

        loadingDialog.show();
        NetworkUtility.getClientInterface(mContext).setProfilePicture(trimFields(jsonObject)).enqueue(new ResponseHandler(mContext) {

            @Override
            public void onFailed(Call<ResponseBody> call, Throwable throwable) {
                dismissLoadingDialog();
            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Call<ResponseBody> call, String response) {
                dismissLoadingDialog();
                responseListener.onSuccessHandler(response, "change-profile-picture");
            }
        });
    }

    /**
     * Resets the PIN with the emailed reset token and email address and no login token; success is
     * tagged "reset-pin".
     */
    public void resetPIN(String token, String email, String newPin) {
        if (!isInternetConnectivityAvailable(false)) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("resetToken", token);
        jsonObject.addProperty("newPin", newPin);
        jsonObject.addProperty("emailAddress", email);

        loadingDialog.show();
        NetworkUtility.getClientInterface(mContext).resetPin(trimFields((jsonObject))).enqueue(new ResponseHandler(mContext) {

            @Override
            public void onFailed(Call<ResponseBody> call, Throwable throwable) {
                dismissLoadingDialog();
            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Call<ResponseBody> call, String response) {
                dismissLoadingDialog();
                responseListener.onSuccessHandler(response, "reset-pin");
            }
        });
    }

    /**
     * Third overload, told apart from the int one by its String last parameter; mode comes back as
     * the extra value.
     */
    public void getBalanceValueForCurrency(String currency, String ticker, String value, String mode) {
        if (!isInternetConnectivityAvailable(false)) {
            return;
        }
        NetworkUtility.getClientInterface(mContext).getBalanceValueForCurrency(currency, ticker, value).enqueue(new ResponseHandler(mContext) {
            @Override
            public void onSuccess(Call<ResponseBody> call, String response) {
                customResponseListener.onSuccessHandler(response, "get-balance-value", mode);
            }

            @Override
            public void onFailed(Call<ResponseBody> call, Throwable throwable) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * The only request here built with the two-argument ResponseHandler constructor, passing true.
     * onSuccess does not dismiss the loader, which this method never shows.
     */
    public void checkVersionUpdate(String appVersion) {
        if (!isInternetConnectivityAvailable(false)) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("loginToken", AppPreferences.getInstance(mContext).getLoginToken());
        jsonObject.addProperty("appVersion", appVersion);

        NetworkUtility.getClientInterface(mContext).checkVersionUpdate(trimFields(jsonObject)).enqueue(new ResponseHandler(mContext, true) {

            @Override
            public void onFailed(Call<ResponseBody> call, Throwable throwable) {
                dismissLoadingDialog();
            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Call<ResponseBody> call, String response) {
                responseListener.onSuccessHandler(response, "check-version-update");
            }
        });
    }

}

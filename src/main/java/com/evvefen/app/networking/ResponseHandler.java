/*
 * Base Retrofit callback that turns raw responses into string results for subclasses. On a
 * delivered response, onFinished runs first. The body is then read as UTF-8 and goes to onSuccess,
 * or the session ends and the login screen starts, or the error is shown as a toast and posted
 * fire-and-forget to a Slack webhook. onFailed covers transport, read and parse failures. A
 * cancelled call that fails produces no callbacks at all.
 */
package com.evvefen.app.networking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evvefen.app.R;
import com.evvefen.app.utils.AppPreferences;
import com.evvefen.app.utils.Debug;
import com.evvefen.app.utils.ToastUtil;
import com.evvefen.app.view.login.LoginActivity;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ResponseHandler implements Callback<ResponseBody> {

    public Context mContext;
    public AlertDialog alertDialog;
    /**
     * When true, this suppresses only the error toasts from showAlertDialog; the session-expiry
     * and read-error toasts still show.
     */
    public boolean hideErrorDialog = false;

    public ResponseHandler(Context context) {
        this.mContext = context;
        hideErrorDialog = false;
    }

    public ResponseHandler(Context context, boolean hideErrorDialog) {
        this.mContext = context;
        this.hideErrorDialog = hideErrorDialog;
    }


    /**
     * Receives the body of 2xx responses, and also non-2xx error bodies whose status is not 4, so
     * implementations must check the payload's status themselves.
     */
    public abstract void onSuccess(Call<ResponseBody> call, String body);

    /**
     * Called for transport, body-read and parse failures, always after onFinished.
     */
    public abstract void onFailed(Call<ResponseBody> call, Throwable t);

    /**
     * Runs once per delivered outcome and before onSuccess or onFailed, so it is the place to hide
     * progress UI.
     */
    public abstract void onFinished();


    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // Cancelled calls skip every callback, onFinished included.
        if (!call.isCanceled()) {
            onFinished();
            onFailed(call, t);
            Debug.e(t);
        }
    }


    private void sendMessage() {
        Log.d("sender", "Broadcasting message");
        final Intent intent = new Intent("custom-event-name");
        intent.putExtra("message", "This is my message!");
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // This runs before the body is examined, so it also covers paths that end in neither
        // onSuccess nor onFailed, such as a null body or a 404.
        onFinished();
        boolean successDelivered = false;
        try {
            if (response.isSuccessful()) {
                if (response.body() != null) {
                    String result = response.body().source().readString(Charset.forName("UTF-8"));
                    // Matched as plain text anywhere in a 2xx body. The app then restarts at
                    // LoginActivity in a fresh task and onSuccess is not called. mContext must be
                    // an Activity here; otherwise the cast throws and the generic catch reports
                    // the failure.
                    if (result.contains("Login token has expired")) {
                        Toast.makeText(mContext, mContext.getString(R.string.session_expired), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        ((Activity) mContext).startActivity(intent);
                    } else {
                        successDelivered = true;
                        onSuccess(call, result);
                    }
                } else {
                    // A 2xx with no body gets an error toast and a Slack report, but neither
                    // onSuccess nor onFailed.
                    logErrorsToSlack(response.toString() + "  ||||  " + "empty response body");
                    showAlertDialog(mContext, R.string.alertlabel, mContext.getString(R.string.request_processing_error));
                }
            } else if (response.code() == 404) {
                logErrorsToSlack(response.toString() + "  ||||  " + "404 response");
                showAlertDialog(mContext, R.string.alertlabel, mContext.getString(R.string.request_processing_error));
            } else {
                // For non-2xx codes other than 404, the error body must be JSON with a status
                // field. Otherwise JSONObject or get throws, and the generic catch calls onFailed.
                String errorBody = response.errorBody().source().readString(Charset.forName("UTF-8"));
                logErrorsToSlack(response.toString() + "  ||||  " + errorBody);
                JSONObject jObjError = new JSONObject(errorBody);
                // String.valueOf makes a numeric 4 and a string "4" match alike. This branch
                // clears all stored preferences before sending the user to login.
                if (String.valueOf(jObjError.get("status")).equals("4")) {
                    AppPreferences.getInstance(mContext).clearAll(mContext);
                    Toast.makeText(mContext, mContext.getString(R.string.session_expired), Toast.LENGTH_SHORT).show();
                    sendMessage();
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    ((Activity) mContext).startActivity(intent);
                } else {
                    successDelivered = true;
                    onSuccess(call, errorBody);
                }
            }
        } catch (IOException e) {
            // onFailed still runs without a context; only the report and the toast need one.
            if (mContext != null) {
                logErrorsToSlack(response.toString() + "  ||||  " + e.getMessage());
                Debug.e(e);
                Toast.makeText(mContext, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
            }
            onFailed(call, e);
        } catch (Exception e) {
            if (mContext != null) {
                Debug.e(e);
                showAlertDialog(mContext, R.string.alertlabel, mContext.getString(R.string.request_processing_error));
                // onFinished has already run, so only onFailed is called on this path, and not
                // after onSuccess has had the result.
                if (!successDelivered) {
                    onFailed(call, e);
                }
            }
        }
    }


    private void logErrorsToSlack(String message) {
        if (mContext == null) {
            return;
        }
        // Reports only when online. The call is queued and its result ignored, so a failed report
        // is never retried or surfaced.
        if (NetworkUtility.isInternetAvailable(mContext)) {
            JsonObject params = new JsonObject();
            params.addProperty("text", message);
            // Goes through the plain client; the webhook's absolute URL bypasses the backend base
            // URL.
            NetworkUtility.getPlainInterface(mContext).logErrorsToSlack(trimFields(params)).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                }
            });
        }
    }

    /**
     * Copies the object with each value trimmed, so {"text": "  404 response  "} becomes {"text":
     * "404 response"}. Null or empty input is returned as is. Values must be JSON primitives,
     * since getAsString throws for objects.
     */
    private JsonObject trimFields(JsonObject json) {
        if (json != null && json.size() > 0) {
            JsonObject params = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                JsonElement object = json.get(entry.getKey());
                if (object.getAsString() != null) {
                    params.addProperty(entry.getKey(), object.getAsString().trim());
                } else {
                    params.addProperty(entry.getKey(), object.toString());
                }
            }
            return params;
        }
        return json;
    }


    /**
     * Shows an error toast through ToastUtil, not a dialog. It does nothing for a null context,
     * when hideErrorDialog is set, or for an Activity that is finishing or destroyed. Any
     * exception while showing is logged and swallowed.
     */
    private void showAlertDialog(Context context, @StringRes int title, String message) {
        try {
            if (context == null || hideErrorDialog) {
                return;
            }
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
            }
            ToastUtil.showErrorToast(context, context.getString(title), message);
        } catch (Exception e) {
            Debug.e(e);
        }
    }

    private void showAlertDialogWithMessage(Context context) {
    }
}

/*
 * Sends the stored login token and the app version number to the server, and shows an update
 * dialog on the main thread when the reply calls for it. doInBackground parses the "data" member
 * of a successful reply into a VersionCheckerResponse and returns null on any failure.
 * onPostExecute passes that result to showUpdatePrompt, which shows nothing when the result is
 * null or its update flag is not true.
 */
package com.evvefen.app.view.dashboard;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.evvefen.app.R;
import com.evvefen.app.models.VersionCheckerResponse;
import com.evvefen.app.networking.NetworkUtility;
import com.evvefen.app.utils.AppPreferences;
import com.evvefen.app.utils.Debug;
import com.evvefen.app.utils.Utils;

import java.lang.ref.WeakReference;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Asks the server whether this app version needs an update and shows a dialog when the response
 * offers one.
 */
public class UpdateCheckerBackgroundTask  extends AsyncTask<Void, Void, VersionCheckerResponse> {
    /**
     * Held weakly so the task does not keep the context alive; showUpdatePrompt skips the dialog
     * once the reference has been cleared.
     */
    public WeakReference<Context> context;

    public UpdateCheckerBackgroundTask(Context context) {
        this.context = new WeakReference<>(context);
    }

    private void showUpdatePrompt(VersionCheckerResponse response) {
        // Boolean.TRUE.equals treats a null update flag the same as false, so no dialog is shown.
        if(response != null && Boolean.TRUE.equals(response.getUpdateAvailable())) {
            try {
                if (this.context != null && this.context.get() != null) {
                    Dialog dialog = new AlertDialog.Builder(this.context.get())
                            .setTitle(R.string.update_available_label)
                            .setMessage(response.getCurrentVersionMandatory()
                                    ? R.string.mandatory_update_available_message : R.string.update_available_message)
                            .setPositiveButton(R.string.btn_ok, (dialogInterface, which) -> {
                                dialogInterface.dismiss();
                            })
                            .setNegativeButton(null, null).create();
                    // A mandatory update makes the dialog non-cancelable, so the back key cannot
                    // dismiss it and only the OK button closes it.
                    if (response.getCurrentVersionMandatory()) {
                        dialog.setCancelable(false);
                    }
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }

                }
            } catch (Exception e) {
                Debug.e(e);
            }
        }

    }


    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public VersionCheckerResponse doInBackground(Void... param) {
        // Remains null unless every check below passes, which is the signal for showUpdatePrompt
        // to do nothing.
        VersionCheckerResponse versionCheckerResponse = null;
        try {
            JsonObject checkinObject = new JsonObject();
            checkinObject.addProperty("loginToken", AppPreferences.getInstance(this.context.get()).getLoginToken());
            checkinObject.addProperty("appVersion", Utils.getVersionNumber(context.get()));

            Call<ResponseBody> valueCall = NetworkUtility.getClientInterface(this.context.get())
                    .checkVersionUpdate(checkinObject);
            // Blocking call; allowed here because doInBackground runs off the main thread.
            Response<ResponseBody> response = valueCall.execute();
            if (response != null && response.isSuccessful() && response.body() != null) {
                JSONObject tokenObject = new JSONObject(response.body().string());
                if (tokenObject.has("status")
                        && tokenObject.getString("status").equals("success")) {
                    // The reply is accepted only with status "success", a "data" member and no
                    // "message" key.
                    if (tokenObject.has("data") && !tokenObject.has("message")) {
                        String dataJSONString = tokenObject.getString("data");
                        Gson gson = new Gson();
                        versionCheckerResponse = gson.fromJson(dataJSONString, VersionCheckerResponse.class);
                    }
                }
            }
        } catch (Exception e) {
            // Any network or parse error is logged and the task returns null, so no prompt
            // appears.
            Debug.e(e);
        }
        return versionCheckerResponse;
    }

    @Override
    public void onPostExecute(VersionCheckerResponse response) {
        super.onPostExecute(response);
        // Runs on the main thread, where the dialog can be built and shown.
        this.showUpdatePrompt(response);
    }
}

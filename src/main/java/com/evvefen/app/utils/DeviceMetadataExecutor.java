/*
 * Runs its lookup when execute is called. It reads the context from a weak reference, returns
 * early when no network is available, and queues the plain geo-IP request. On success it parses
 * the JSON body and saves the IP and city, with device fields from Utils, to AppPreferences. It
 * then passes the raw body to the listener under a country_code key. Parse errors are logged and
 * request failures are ignored.
 */
package com.evvefen.app.utils;

import android.content.Context;

import com.evvefen.app.networking.NetworkUtility;
import com.evvefen.app.networking.ResponseHandler;
import com.evvefen.app.networking.ResponseListener;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * Looks up the device's public IP and city with the geo-IP call and stores them, with platform,
 * device and app version, as the device metadata that requests carry. Like its sibling executors
 * it ignores the Runnable.
 */
public class DeviceMetadataExecutor implements Executor {

    /**
     * Weak, so this object does not keep the caller's context alive; execute reads it once per
     * call.
     */
    public WeakReference<Context> context;
    public ResponseListener responseListener;

    public DeviceMetadataExecutor(Context context, ResponseListener responseListener) {
        this.context = new WeakReference<>(context);
        this.responseListener = responseListener;
    }

    @Override
    public void execute(Runnable command) {
        try {
            fetchDeviceMetadata(context.get());
        } catch (Exception e) {
            Debug.e(e);
        }
    }

    private void fetchDeviceMetadata(final Context context) {
        if (!NetworkUtility.isInternetAvailable(context)) {
            return;
        }
        NetworkUtility.getPlainInterface(context).json().enqueue(new ResponseHandler(context, true) {
            @Override
            public void onSuccess(Call<ResponseBody> call, String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Both getString calls throw if their key is missing, which skips the save and
                    // the listener call.
                    AppPreferences.getInstance(context).saveDeviceMetaData(jsonObject.getString("query"),
                            jsonObject.getString("city"), Utils.getPlatformInformation(),
                            Utils.getDeviceInformation(), Utils.getVersionNumber(context));
                    if (responseListener != null) {
                        responseListener.onSuccessHandler(result, "country_code");
                    }
                } catch (Exception e) {
                    Debug.e(e);
                }
            }

            @Override
            public void onFailed(Call<ResponseBody> call, Throwable t) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}

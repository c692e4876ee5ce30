/*
 * Fetches the app's remote config and the signed-in user's token list, parses each JSON reply with
 * Gson and saves the results in AppPreferences. execute starts both requests one after the other
 * on the calling thread. Each request is enqueued through Retrofit, so parsing and saving happen
 * later in ResponseHandler callbacks, and the two replies can arrive in either order. Only the
 * config reply notifies the ConfigDataListener passed to the constructor; the token reply only
 * writes preferences. The config callback reads the Context back through the weak reference when
 * the reply arrives.
 */
package com.evvefen.app.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evvefen.app.models.ConfigData;
import com.evvefen.app.models.TokenModel;
import com.evvefen.app.networking.NetworkUtility;
import com.evvefen.app.networking.ResponseHandler;
import com.evvefen.app.networking.ResponsePresenter;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.concurrent.Executor;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * This class manages getting the refreshed config data of the application from the API
 */
@SuppressWarnings("unchecked")
public class ConfigDataExecutor implements Executor {
    public static final String APP_PLATFORM = "1";
    public static String TAG = ConfigDataExecutor.class.getName();
    /**
     * Held weakly so this executor does not by itself keep the Context reachable; get() can return
     * null once it has been collected.
     */
    public WeakReference<Context> context;
    public ConfigDataListener configDataListener;
    public ResponsePresenter responsePresenter;

    /**
     * The listener may be null, because the config callback checks it before calling it.
     */
    public ConfigDataExecutor(Context context, ConfigDataListener configDataListener) {
        this.context = new WeakReference<>(context);
        this.configDataListener = configDataListener;
    }

    @Override
    public void execute(Runnable command) {
        // Both calls only start network work, so this catch covers exceptions thrown while
        // starting them, not anything inside the later callbacks.
        try {
            getConfigData(context.get());
            getTokens(context.get());
        } catch (Exception exception) {
            Debug.e(exception);
        }
    }

    /**
     * This method calls the api that fetches the refreshed configData
     * @param context - of the current Activity
     */
    private void getConfigData(final Context context){
        // Without connectivity nothing is enqueued, and no callback or listener fires.
        if (NetworkUtility.isInternetAvailable(context)) {
            Call<ResponseBody> call = NetworkUtility.getClientInterface(context).getConfig();
            call.enqueue(new ResponseHandler(context) {
                @Override
                public void onSuccess(Call<ResponseBody> call, String response) {
                    Type type;
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // A reply is accepted only when its top-level "status" is exactly
                        // "success", compared case-sensitively; any other reply is ignored without
                        // logging.
                        if (jsonObject.has("status") &&
                                jsonObject.getString("status").equals("success")) {
                            JSONObject dataObject = jsonObject.getJSONObject("data");
                            Gson gson = new Gson();
                            type = new TypeToken<ConfigData>(){}.getType();
                            ConfigData configData = gson.fromJson(dataObject.toString(),type);

                            // The config is saved only if it parsed and its client id is
                            // non-empty, so a blank config never overwrites the stored one.
                            if (configData != null && !TextUtils.isEmpty(configData.getShuftiProClientId())) {
                                AppPreferences appPreferences = AppPreferences.getInstance(ConfigDataExecutor.this.context.get());
                                // Stores the raw "data" JSON text rather than re-serialising
                                // configData, so fields that ConfigData does not map are kept as
                                // well.
                                appPreferences.setConfigData(dataObject.toString());
                                if (configDataListener != null){
                                    // Called after saving, so a listener that reads AppPreferences
                                    // already sees the new config.
                                    configDataListener.onConfigDataRefreshed(configData);
                                }
                            }
                        }
                    } catch (Exception exception) {
                        Debug.e(exception);
                    }
                }

                // Failures are dropped: nothing is logged and the listener is not told.
                @Override
                public void onFailed(Call<ResponseBody> responseBodyCall, Throwable throwable) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    /**
     * This method fetches the user's tokens from the API
     * @param context of the current Activity
     */
    private void getTokens(final Context context) {
        // When the stored user id is null or empty, the token request is skipped entirely.
        String userId = AppPreferences.getInstance(context).getUserId();
        if (userId != null && userId.length() != 0) {
            if (NetworkUtility.isInternetAvailable(context)) {
                Call<ResponseBody> call = NetworkUtility.getClientInterface(context).getTokens(userId);
                call.enqueue(new ResponseHandler(context) {
                    @Override
                    public void onSuccess(Call<ResponseBody> call, String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A reply without "data" leaves the stored tokens and payment metadata
                            // unchanged.
                            if (jsonObject.has("data")) {
                                JSONArray dataObject = jsonObject.getJSONArray("data");
                                Gson gson = new Gson();
                                Type type = new TypeToken<ArrayList<TokenModel>>() {
                                }.getType();
                                ArrayList<TokenModel> tokenList = gson.fromJson(dataObject.toString(), type);
                                // Tokens are saved before the payment metadata is read. If "meta"
                                // or "paymentChannels" is missing, getJSONObject throws and the
                                // catch logs it; the new tokens stay saved and the old payment
                                // metadata remains.
                                AppPreferences.getInstance(context).saveTokens(context, tokenList);
                                AppPreferences.getInstance(context).savePaymentMetaData(jsonObject.getJSONObject("meta").getJSONObject("paymentChannels").toString());
                            }
                        } catch (JSONException exception) {
                            Debug.e(exception);
                        }
                    }

                    @Override
                    public void onFailed(Call<ResponseBody> responseBodyCall, Throwable throwable) {

                    }

                    @Override
                    public void onFinished() {

                    }

                });
            }
        }
    }
}

/*
 * Looks up the signed-in account's deposit address for each of a fixed set of asset codes and
 * saves it in preferences. Calling execute walks the code list and sends one asynchronous request
 * per code. Each successful reply writes the returned chain address into the matching preference
 * and then notifies the listener. The context is held weakly, so the response callbacks read it
 * again when they run instead of keeping the caller alive.
 */
package com.evvefen.app.utils;

import android.content.Context;
import android.text.TextUtils;

import com.evvefen.app.networking.NetworkUtility;
import com.evvefen.app.networking.ResponseHandler;
import com.evvefen.app.networking.ResponsePresenter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;

public class DynamicAssetAddressExecutor implements Executor
{
    public static String TAG = DynamicAssetAddressExecutor.class.getName();

    /**
     * Weak so that a queued request does not hold on to an Activity; get() may return null once
     * the context has been collected.
     */
    public WeakReference<Context> context;

    public ResponsePresenter responsePresenter;

    public DynamicAddressListener dynamicAddressListener;

    public DynamicAssetAddressExecutor(Context context, DynamicAddressListener dynamicAddressListener) {
        this.context = new WeakReference<>(context);
        this.dynamicAddressListener = dynamicAddressListener;
    }

    /**
     * Requests go out one after another without waiting for each other, so replies may arrive in
     * any order and the listener can fire once per code.
     */
    private void fetchDynamicAssetAddresses(Context context) {
        List<String> assetCodeList = new ArrayList<String>() {{
            add("BTC");
            add("ETH");
        }};

        for(String assetCode : assetCodeList) {
            getDynamicAssetAddress(assetCode, context);
        }
    }

    private void getDynamicAssetAddress(final String assetCode, Context context) {
        AppPreferences instance = AppPreferences.getInstance(context);

        String userId = instance.getAccountId();

        // Without an account id there is nothing to query, so no request is made for this code;
        // the loop in fetchDynamicAssetAddresses still moves on to the next code.
        if (TextUtils.isEmpty(userId)) {
            return;
        }

        Call<ResponseBody> dynamicAssetAddressCall = NetworkUtility.getClientInterface(context).getDynamicAssetAddress(userId, assetCode);

        ResponseHandler responseHandler = new ResponseHandler(context) {
            @Override
            public void onSuccess(Call<ResponseBody> call, String result) {
                try {
                    JSONObject resultObj = new JSONObject(result);

                    // Only a reply whose "status" is exactly "success" is acted on; any other
                    // reply, and any JSON error caught below, leaves preferences unchanged and the
                    // listener uncalled.
                    if (resultObj.has("status") && resultObj.getString("status").equals("success")) {
                        JSONObject dataObj = resultObj.getJSONObject("data");

                        String chainAddress = dataObj.getJSONObject("address").getString("chainAddress");
                        String chain = dataObj.getJSONObject("address").getString("chain");

                        // The preference slot is chosen by the reply's "chain" field, not by the
                        // requested assetCode; a chain other than BTC or ETH is not stored, but
                        // the listener is still called.
                        switch (chain) {
                            case "BTC":
                                AppPreferences.getInstance(DynamicAssetAddressExecutor.this.context.get()).setBTCAddress(chainAddress);
                                break;

                            case "ETH":
                                AppPreferences.getInstance(DynamicAssetAddressExecutor.this.context.get()).setETHAddress(chainAddress);
                                break;
                        }

                        if (dynamicAddressListener != null) {
                            // The listener receives the code that was requested, paired with the
                            // address the server returned.
                            dynamicAddressListener.onDynamicAddressFetched(assetCode, chainAddress);
                        }
                    }
                } catch (Exception e) {
                    Debug.e(e);
                }
            }

            @Override
            public void onFailed(Call<ResponseBody> call, Throwable failureObject) {

            }

            @Override
            public void onFinished() {

            }
        };

        dynamicAssetAddressCall.enqueue(responseHandler);
    }

    @Override
    public void execute(Runnable command) {
        try {
            // The loop runs on the calling thread; the network calls themselves are asynchronous
            // through enqueue.
            fetchDynamicAssetAddresses(context.get());
        } catch (Exception e) {
            Debug.e(e);
        }
    }
}

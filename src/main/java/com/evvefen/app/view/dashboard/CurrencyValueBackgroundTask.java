/*
 * Prices each asset balance in a request list in the user's default currency on a background
 * thread, then hands the list back to a listener on the main thread. doInBackground walks the list
 * in order. It first sets each entry to zero with a formatted zero string, then, for positive
 * balances, makes a blocking request and overwrites the entry with the returned price. The list
 * passed to the constructor is changed in place and delivered to onPostExecute, which calls the
 * listener if one is set.
 */
package com.evvefen.app.view.dashboard;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.evvefen.app.models.CurrencyValue;
import com.evvefen.app.models.CurrencyValueRequest;
import com.evvefen.app.networking.NetworkUtility;
import com.evvefen.app.utils.AppPreferences;
import com.evvefen.app.utils.Debug;

import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class CurrencyValueBackgroundTask  extends AsyncTask<Void, Void, ArrayList<CurrencyValueRequest>> {
    /**
     * Held weakly so a running task does not keep the context alive; every preference and network
     * lookup reads it through get().
     */
    public WeakReference<Context> context;
    /**
     * The caller's own list: entries are updated in place and this same list is returned.
     */
    public ArrayList<CurrencyValueRequest> currencyValueRequestArrayList;
    public CurrencyValueListener listener;

    public CurrencyValueBackgroundTask(Context context, ArrayList<CurrencyValueRequest> requestArrayList,
                                       CurrencyValueListener listener) {
        this.context = new WeakReference<>(context);
        this.currencyValueRequestArrayList = requestArrayList;
        this.listener = listener;
    }


    /**
     * Formats with exactly two decimals in the device locale and puts the stored currency symbol
     * in front; for example 1234.5 in an English locale with symbol "$" gives "$1,234.50".
     */
    private String getFormattedCurrencyAmount(Object amount) {
        final NumberFormat formatter = NumberFormat.getNumberInstance(Locale.getDefault());
        formatter.setMaximumFractionDigits(2);
        formatter.setMinimumFractionDigits(2);
        String formattedYourString = formatter.format(amount);
        String currencySymbol = AppPreferences.getInstance(this.context.get()).getCurrencySymbol();
        return currencySymbol.concat(formattedYourString);
    }


    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public ArrayList<CurrencyValueRequest> doInBackground(Void... param) {
        for (int i = 0; i < this.currencyValueRequestArrayList.size(); i++) {
            CurrencyValueRequest currencyValueRequest = this.currencyValueRequestArrayList.get(i);
            // Set first so that entries with a zero or negative balance, or whose request fails,
            // still report a zero value.
            currencyValueRequest.currencyValue = 0.0;
            currencyValueRequest.formattedCurrencyValue = getFormattedCurrencyAmount(0.0);
            // Only positive balances are priced; every other entry skips the network call.
            if (currencyValueRequest.currentAssetBalance > 0.0F) {
                try {
                    Call<ResponseBody> valueCall = NetworkUtility.getClientInterface(this.context.get())
                            .getBalanceValueForCurrency(currencyValueRequest.assetCode,
                                    AppPreferences.getInstance(this.context.get()).getDefaultCurrency(),
                                    String.valueOf(currencyValueRequest.currentAssetBalance));
                    // execute() blocks until the response arrives, which is acceptable because
                    // doInBackground runs off the main thread.
                    Response<ResponseBody> response = valueCall.execute();
                    if (response != null && response.isSuccessful()) {
                        JSONObject tokenObject = new JSONObject(response.body().string());
                        // A price is accepted only when status is "success", "data" is present and
                        // there is no "message" key; otherwise the entry keeps its zero value.
                        if (tokenObject.has("status")
                                && tokenObject.getString("status").equals("success")) {
                            if (tokenObject.has("data") && !tokenObject.has("message")) {
                                String dataJSONString = tokenObject.getString("data");
                                Gson gson = new Gson();
                                CurrencyValue currencyValue = gson.fromJson(dataJSONString, CurrencyValue.class);
                                if (currencyValue != null && currencyValue.price != null) {
                                    currencyValueRequest.currencyValue = currencyValue.price;
                                    currencyValueRequest.formattedCurrencyValue = getFormattedCurrencyAmount(currencyValue.price);
                                    this.currencyValueRequestArrayList.set(i, currencyValueRequest);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // The catch is per entry, so a network, JSON or parse error on one asset is
                    // logged and the loop moves on to the next.
                    Debug.e(e);
                }
            }
        }
        return this.currencyValueRequestArrayList;
    }

    @Override
    public void onPostExecute(ArrayList<CurrencyValueRequest> currencyValueRequestArrayList) {
        super.onPostExecute(currencyValueRequestArrayList);
        if (this.listener != null) {
            this.listener.onCurrencyValueFetched(currencyValueRequestArrayList);
        }

    }

    /**
     * Implemented by the caller to receive the list once every entry has been processed.
     */
    public interface CurrencyValueListener {
        void onCurrencyValueFetched(ArrayList<CurrencyValueRequest> currencyValueRequestArrayList);

    }
}

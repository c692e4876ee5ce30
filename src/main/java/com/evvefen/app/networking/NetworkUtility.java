/*
 * Builds Retrofit clients for APIList and checks connectivity. Each factory method creates a fresh
 * Retrofit and OkHttpClient on every call, so nothing is cached or shared between clients. All of
 * them use Gson with serializeNulls, so null JsonObject members are sent as JSON null. Every
 * client runs the same interceptor, which redirects geo-IP requests, attaches auth and session
 * headers, and logs each response before it reaches the caller's callback.
 */
package com.evvefen.app.networking;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.core.util.Pair;

import com.google.gson.GsonBuilder;
import com.evvefen.app.KBXWalletApplication;
import com.evvefen.app.utils.AppPreferences;
import com.evvefen.app.utils.Debug;
import com.evvefen.app.utils.ToastUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.Credentials;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetworkUtility {

    /**
     * The only interface whose Retrofit has the RxJava2 adapter, so only it can run methods that
     * return an Observable.
     */
    public static APIList getClientInterface(Context context) {
        return getRetrofit(context).create(APIList.class);
    }

    /**
     * Resolves relative paths against ServerUrl.Main_UrlJSON instead of the backend base URL.
     */
    public static APIList getClientInterfaces(Context context) {
        return getRetrofits(context).create(APIList.class);
    }

    /**
     * Has no RxJava2 adapter; ResponseHandler uses it to post its error reports.
     */
    public static APIList getPlainInterface(Context context) {
        return getPlainRetrofit(context).create(APIList.class);
    }

    public static Retrofit getPlainRetrofit(Context context) {
        return new Retrofit.Builder()
                .baseUrl(ServerUrl.getSerVerUrl())
                .client(provideOkHttpClient(context))
                .addConverterFactory(GsonConverterFactory.create(
                        new GsonBuilder().serializeNulls().create()))
                .build();
    }

    public static Retrofit getRetrofit(Context context) {
        return new Retrofit.Builder()
                .baseUrl(ServerUrl.getSerVerUrl())
                .client(provideOkHttpClient(context))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(
                        new GsonBuilder().serializeNulls().create()))
                .build();
    }

    public static Retrofit getRetrofits(Context context) {
        return new Retrofit.Builder()
                .baseUrl(ServerUrl.Main_UrlJSON)
                .client(provideOkHttpClient(context))
                .addConverterFactory(GsonConverterFactory.create(
                        new GsonBuilder().serializeNulls().create()))
                .build();
    }

    /**
     * Returns false when the connectivity service is missing or there is no active network. An
     * active network that is not connected also counts as offline.
     */
    public static boolean isInternetAvailable(Context context) {
        NetworkInfo networkInfo = null;
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            networkInfo = connectivityManager.getActiveNetworkInfo();
        }
        return networkInfo != null && networkInfo.isConnected();
    }

    public static OkHttpClient provideOkHttpClient(Context context) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Connect, read and write each get 60 seconds, so a stalled request can wait up to a
        // minute per phase before onFailure is called.
        builder.connectTimeout(60, TimeUnit.SECONDS);
        builder.readTimeout(60, TimeUnit.SECONDS);
        builder.writeTimeout(60, TimeUnit.SECONDS);
        builder.addInterceptor(chain -> {
            Request.Builder ongoing = chain.request().newBuilder();
            // The geo-IP call names its host absolutely; the geo-IP setting may point it elsewhere.
            HttpUrl url = chain.request().url();
            if (url.host().equals("ip-api.com")) {
                ongoing.url(HttpUrl.get(ServerUrl.Main_UrlJSON).resolve(url.encodedPath().substring(1)));
            }
            // The Basic auth header is added only when the application has credentials; otherwise
            // the request goes without it.
            Pair<String, String> apiCredential = KBXWalletApplication.getAPICredentials();
            if (apiCredential != null) {
                String authString = Credentials.basic(apiCredential.first, apiCredential.second);
                ongoing.addHeader("Authorization", authString);
            }

            ongoing.addHeader("Content-Type", "application/json");
            // The request time in epoch milliseconds, taken afresh each time the interceptor runs.
            ongoing.addHeader("kbx-tm", String.valueOf(System.currentTimeMillis()));
            // The token is read from preferences on every request, so a new login token takes
            // effect without rebuilding the client.
            ongoing.addHeader("loginToken", AppPreferences.getInstance(context).getLoginToken());

            Response response = chain.proceed(ongoing.build());
            // Toasts are cleared as each response comes back, before Retrofit hands it to the
            // callback.
            ToastUtil.cancelAllToasts();
            Debug.w("API Response", response.toString());
            return response;
        });
        return builder.build();
    }
}

/*
 * OkHttp interceptor that adds an HTTP Basic Authorization header built from the merchant id and
 * secret in the SDK config, read anew for each request.
 */
package com.dalverel.iswmobilesdk.shared.repository;

import android.util.Base64;

import androidx.annotation.NonNull;

import com.dalverel.iswmobilesdk.IswMobileSdk;
import com.dalverel.iswmobilesdk.shared.models.core.IswSdkConfig;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class BasicAuthInterceptor implements Interceptor {

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {

        Request request = chain.request();
        IswSdkConfig sdkConfig = IswMobileSdk.getInstance().getConfig();

        // create basic auth credentials using merchantId and merchantSecrete
        String credentials = sdkConfig.merchantId + ":" + sdkConfig.merchantSecrete;
        // NO_WRAP keeps the Base64 text on one line so the header value has no line break; for
        // example, id m and secret s give m:s, which encodes to bTpz.
        String basicAuth = "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);

        // add basic auth to the request
        Request newRequest = request.newBuilder().addHeader("Authorization", basicAuth).build();
        return chain.proceed(newRequest);
    }
}

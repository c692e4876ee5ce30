package com.dalverel.iswmobilesdk.shared.repository;

import androidx.annotation.NonNull;

import com.dalverel.iswmobilesdk.shared.SdkConstants;
import com.dalverel.iswmobilesdk.shared.api.remote.AuthService;
import com.dalverel.iswmobilesdk.shared.api.remote.PaymentService;
import com.dalverel.iswmobilesdk.shared.api.services.CardService;
import com.dalverel.iswmobilesdk.shared.services.MerchantService;
import com.dalverel.iswmobilesdk.shared.services.UssdService;
import com.dalverel.iswmobilesdk.shared.services.WalletService;
import com.dalverel.iswmobilesdk.shared.models.core.AuthToken;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Static registry that lazily creates and caches Retrofit services and repositories, keyed by
 * class name. The cache is not synchronized.
 */
public final class ServiceLocator {

    // cache for accessToken
    public static String accessToken;

    public static HashMap<String, Object> cache = new HashMap<>();

    /**
     * Adds a Bearer token to every request. The token lookup may block on a network call, so this
     * must run on OkHttp's worker thread.
     */
    public static Interceptor authInterceptor = new Interceptor() {
        @Override
        public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {

            String accessToken = getAccessToken();
            // If there is no token, the request still goes out with "Bearer " and an empty value,
            // and the server decides how to respond.
            if(accessToken == null){
                accessToken = "";
            }

            String authToken = "Bearer " + accessToken;

            // add authToken to header
            Request request = chain.request()
                    .newBuilder()
                    .addHeader("Content-type", "application/json")
                    .addHeader("Authorization", authToken)
                    .build();
            return chain.proceed(request);
        }
    };

    /**
     * Returns one shared repository per cache. Later calls return the same instance, along with
     * any merchant it has already loaded.
     */
    public static MerchantService getMerchantRepository(){
        String key = MerchantRepository.class.getName();

        // return existing merchant repository if it exist in cache
        if(cache.containsKey(key)) {
            return (MerchantRepository) cache.get(key);
        }

        // othwerwise, create instance and hold in cache
        PaymentService paymentService = getPaymentService();
        MerchantRepository merchantRepository = new MerchantRepository(paymentService);
        cache.put(key, merchantRepository);

        // return instance
        return merchantRepository;
    }

    public static UssdService getUssdRepository() {
        String key = UssdRepository.class.getName();

        // return existing ussd repository if it exist in cache
        if(cache.containsKey(key)) {
            return (UssdRepository) cache.get(key);
        }

        // othwerwise, create instance and hold in cache
        PaymentService paymentService = getPaymentService();
        UssdRepository ussdRepository = new UssdRepository(paymentService);
        cache.put(key, ussdRepository);

        // return instance
        return ussdRepository;
    }

    public static WalletService getWalletRepository() {
        String key = WalletRepository.class.getName();

        // return existing wallet repository if it exist in cache
        if(cache.containsKey(key)) {
            return (WalletRepository) cache.get(key);
        }

        // othwerwise, create instance and hold in cache
        PaymentService paymentService = getPaymentService();
        WalletRepository walletRepository = new WalletRepository(paymentService);
        cache.put(key, walletRepository);

        // return instance
        return walletRepository;
    }

    /**
     * The card API uses the collections V2 base URL without the logging interceptor, while the
     * payment service uses V1 with logging.
     */
    public static CardService getCardRepository() {
        String key = CardRepository.class.getName();

        // return existing card repository if it exist in cache
        if(cache.containsKey(key)){
            return (CardRepository) cache.get(key);
        }

        // get the service key
        String serviceClassKey = com.dalverel.iswmobilesdk.shared.api.remote.CardApi.class.getName();
        com.dalverel.iswmobilesdk.shared.api.remote.CardApi cardService;

        // if the service already exists in cache, load from cache
        if(cache.containsKey(serviceClassKey)){
            cardService = (com.dalverel.iswmobilesdk.shared.api.remote.CardApi) cache.get(serviceClassKey);
        }else{
            // http client
            OkHttpClient httpClient = newHttpClientBuilder()
                    .addInterceptor(authInterceptor)
                    .build();

            String baseUrl = SdkConstants.getCollectionsV2Url();

            // create card service instance
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            cardService = retrofit.create(com.dalverel.iswmobilesdk.shared.api.remote.CardApi.class);

            // store service in cache
            cache.put(serviceClassKey, cardService);
        }

        // create repository instance
        CardRepository cardRepository = new CardRepository(cardService);

        // store repository instance in cache
        cache.put(key, cardRepository);

        // return instance
        return cardRepository;
    }

    /**
     * Swaps in a fresh map, so every service and repository is rebuilt on next use. The cached
     * access token is kept.
     */
    public static void clearCache(){
        cache = new HashMap<>();
    }

    /**
     * After this runs, any getter throws NullPointerException until clearCache sets a new map.
     */
    public static void releaseCache(){
        cache = null;
    }

    // returns the accessToken
    public static String getAccessToken() {
        return fetchAccessToken();
    }

    // fetches the accessToken
    public static synchronized String fetchAccessToken() {

        // cached the accessToken
        if (accessToken != null) return accessToken;

        // On the first call this does blocking I/O through execute, so it must never run on the
        // main thread.
        try {

            // get or generate instance of authService
            AuthService authService;
            String key = AuthService.class.getName();

            // return cached instance
            if (cache.containsKey(key)) {
                authService = (AuthService) cache.get(key);
            }

            // create new instance and store in cache
            else {

                String baseUrl = SdkConstants.getPassportUrl();

                // add basic auth interceptor to client builder
                Retrofit.Builder builder =
                        new Retrofit.Builder()
                                .baseUrl(baseUrl)
                                .addConverterFactory(GsonConverterFactory.create());

                // create http client
                OkHttpClient.Builder httpClient = newHttpClientBuilder();

                // The token endpoint uses Basic auth from the merchant credentials instead of
                // authInterceptor, which would call back into this method.
                httpClient.addInterceptor(new BasicAuthInterceptor());

                // attach client
                builder.client(httpClient.build());

                // get the auth service
                authService = builder.build().create(AuthService.class);

                // store in cache
                cache.put(key, authService);
            }

            // generate access token using authService
            String grantType = "client_credentials";
            String scope = "profile";

            Call<AuthToken> authTokenCall = authService.requestToken(grantType, scope);
            // Once a token is cached it is reused indefinitely. Nothing here checks whether it has
            // expired.
            retrofit2.Response<AuthToken> response = authTokenCall.execute();
            AuthToken authToken = response.body();

            if (response.isSuccessful() && authToken != null) {
                accessToken = authToken.accessToken;
            } else {
                // On an HTTP failure the token stays null, so the next request tries again.
                // IOException is swallowed the same way and also leaves it null.
                accessToken = null;
            }

        } catch (IOException exception) { /* ignore exception */ }

        // return access token
        return accessToken;
    }

    /**
     * Shared timeouts: 40 seconds to connect and 60 seconds each to read and write.
     */
    public static OkHttpClient.Builder newHttpClientBuilder() {
        return new OkHttpClient.Builder()
                .connectTimeout(40, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS);
    }

    public static PaymentService getPaymentService(){
        String key = com.dalverel.iswmobilesdk.shared.api.remote.PaymentService.class.getName();

        // return existing payment service if it exist in cache
        if(cache.containsKey(key)){
            return (com.dalverel.iswmobilesdk.shared.api.remote.PaymentService) cache.get(key);
        }

        // logger
        HttpLoggingInterceptor loggingInterceptor= new HttpLoggingInterceptor();
        // BASIC logs only the request and response lines, not headers, so the bearer token stays
        // out of the logs.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        // http client
        OkHttpClient httpClient = newHttpClientBuilder()
                .addInterceptor(authInterceptor)
                .addInterceptor(loggingInterceptor)
                .build();

        // get base url
        String baseUrl = SdkConstants.getCollectionsV1Url();

        // create service using retrofit
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        PaymentService paymentService = retrofit.create(PaymentService.class);

        // store service instance in cache
        cache.put(key, paymentService);

        // return instance
        return paymentService;
    }
}

/*
 * Declares the Retrofit endpoints the app calls. NetworkUtility turns it into a live client that
 * resolves relative paths against the backend base URL and sends absolute URLs as written. All but
 * one method return a Call that the caller enqueues, usually with a ResponseHandler that reads the
 * raw body as a string, so no response is mapped to a model here. Request bodies are Gson
 * JsonObjects built by the caller. Path values are plain strings, page numbers included, which
 * Retrofit URL-encodes into the placeholders by name.
 */
package com.evvefen.app.networking;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Relative paths have no leading slash, so they are added to the base URL's own path segments
 * instead of replacing them.
 */
public interface APIList {

    /**
     * The absolute URL means the base URL is ignored here. The OkHttp interceptor then rewrites
     * any ip-api.com host to ServerUrl.Main_UrlJSON and keeps the path.
     */
    @GET("http://ip-api.com/json")
    Call<ResponseBody> json();

    /*
     * for error logs to slack
     * */
    @POST("https://hooks.slack.com/services/SLACK_WEBHOOK_PATH")
    Call<ResponseBody> logErrorsToSlack(@Body JsonObject params);

    /**
     * BASIC ENDPOINTS
     */
    @POST("user/login")
    Call<ResponseBody> login(@Body JsonObject params);

    /**
     * The JSON body carries every field, so the server alone defines which keys it expects.
     */
    @POST("user/change-password")
    Call<ResponseBody> changePassword(@Body JsonObject params);

    /**
     * startPage and perPage fill the last two segments, so ("42", "1", "20") requests
     * user/withdraw-requests/42/1/20.
     */
    @GET("user/withdraw-requests/{userId}/{startPage}/{perPage}")
    Call<ResponseBody> getWithdrawalRequests(@Path("userId") String userId,
                                             @Path("startPage") String startPage,
                                             @Path("perPage") String perPage);

    /**
     * Paged the same way as getWithdrawalRequests: user id, then page, then page size.
     */
    @GET("user/bill-payments/{userId}/{startPage}/{perPage}")
    Call<ResponseBody> getUserBillPayments(@Path("userId") String userId,
                                           @Path("startPage") String startPage,
                                           @Path("perPage") String perPage);

    @POST("user/update-user-data")
    Call<ResponseBody> updateUserData(@Body JsonObject params);


    /**
     * Uses the same route as getRecipientBalances; the two differ only in name, so the caller
     * decides whose account id to pass.
     */
    @GET("account/balance/{accountId}")
    Call<ResponseBody> getBalances(@Path("accountId") String accountId);

    @GET("account/history/{accountId}")
    Call<ResponseBody> getAccountHistory(@Path("accountId") String accountId);

    /**
     * Adding and removing bank accounts both send the account details in the JSON body, not in the
     * path.
     */
    @POST("account/remove-bank-account")
    Call<ResponseBody> removeBankAccount(@Body JsonObject params);

    @POST("account/add-bank-account")
    Call<ResponseBody> addBankAccount(@Body JsonObject params);

    @POST("account/remove-wallet")
    Call<ResponseBody> removeWallet(@Body JsonObject params);

    @POST("account/add-wallet")
    Call<ResponseBody> addWallet(@Body JsonObject params);

    /**
     * Separate route from sendTokenForInternationalPayments; the caller picks the route, since the
     * body shape alone does not.
     */
    @POST("account/send-token")
    Call<ResponseBody> sendToken(@Body JsonObject params);

    @POST("account/send-token-intl")
    Call<ResponseBody> sendTokenForInternationalPayments(@Body JsonObject params);


    @GET("account/bank-branch/{bankId}")
    Call<ResponseBody> getBankBranchList(@Path("bankId") String bankId);

    @GET("account/banks")
    Call<ResponseBody> getBankList();

    @GET("account/name-enquiry/{bankCode}/{accountNumber}")
    Call<ResponseBody> validateAccountNumber(@Path("accountNumber") String accountNumber,
                                             @Path("bankCode") String bankCode);

    /**
     * Account id comes first and asset code second, matching the placeholder order.
     */
    @GET("account/address/{accountId}/{assetCode}")
    Call<ResponseBody> getDynamicAssetAddress(@Path("accountId") String accountId,
                                              @Path("assetCode") String assetCode);

    @POST("account/swap-send")
    Call<ResponseBody> swapSend(@Body JsonObject params);

    @POST("account/swap-pay")
    Call<ResponseBody> swapPay(@Body JsonObject params);

    /*update mixpanel device token*/
    @POST("https://api.mixpanel.com/engage")
    Call<ResponseBody> updateMixPanelDeviceToken(@Query("data") String data);

    /**
     * The amount travels as a path segment, so callers format it as text first. A '/' inside any
     * value is percent-encoded, so it cannot add segments.
     */
    @GET("transaction/get-value/{assetCode}/{currency}/{amount}")
    Call<ResponseBody> getBalanceValueForCurrency(@Path("assetCode") String assetCode,
                                                  @Path("currency") String currency,
                                                  @Path("amount") String amount);

    /**
     * Keyed by username, unlike the other paged routes, which take a user id.
     */
    @GET("user/downline/{username}/{startPage}/{perPage}")
    Call<ResponseBody> getDownlines(@Path("username") String username,
                                    @Path("startPage") String startPage,
                                    @Path("perPage") String perPage);

    @GET("transaction/history/{userId}/{startPage}/{perPage}")
    Call<ResponseBody> getTransactionHistory(@Path("userId") String userId,
                                             @Path("startPage") String startPage,
                                             @Path("perPage") String perPage);

    /**
     * Only the route distinguishes swap from swapSend and swapPay; all three take a free-form JSON
     * body.
     */
    @POST("account/swap")
    Call<ResponseBody> swapTokens(@Body JsonObject params);

    @GET("util/tokens/{userId}")
    Call<ResponseBody> getTokens(@Path("userId") String userId);

    @GET("account/ibalance/{accountId}")
    Call<ResponseBody> getUserBalances(@Path("accountId") String accountId);

    /**
     * Shares the transaction/price prefix with getSwapPriceInfoModified. Only the segment count
     * (three here, four there) tells the two routes apart.
     */
    @GET("transaction/price/{sellingToken}/{buyingToken}/{amount}")
    Call<ResponseBody> getSwapPriceInfo(@Path("sellingToken") String sellingToken,
                                        @Path("buyingToken") String buyingToken,
                                        @Path("amount") String amount);

    @GET("transaction/price/{userId}/{sellingToken}/{buyingToken}/{amount}")
    Call<ResponseBody> getSwapPriceInfoModified(@Path("userId") String userId,
                                                @Path("sellingToken") String sellingToken,
                                                @Path("buyingToken") String buyingToken,
                                                @Path("amount") String amount);

    @GET("transaction/get-fees/{assetCode}/{amount}")
    Call<ResponseBody> getFees(@Path("assetCode") String assetCode,
                               @Path("amount") String amount);

    /**
     * Same route as getBalances.
     */
    @GET("account/balance/{accountId}")
    Call<ResponseBody> getRecipientBalances(@Path("accountId") String accountId);

    @GET("transaction/swap-pay-price/{userId}/{sellingToken}/{buyingToken}/{amount}")
    Call<ResponseBody> getSwapPayPrice(@Path("userId") String userId,
                                       @Path("sellingToken") String sellingToken,
                                       @Path("buyingToken") String buyingToken,
                                       @Path("amount") String amount);


    /**
     * The address becomes a single encoded segment, so characters such as ':' or '/' in it do not
     * split the path.
     */
    @GET("util/find-user/{address}")
    Call<ResponseBody> findAddress(@Path("address") String address);

    /**
     * Sent as a POST with a JSON body, unlike getRecipientWallets, which takes the user id in the
     * path.
     */
    @POST("account/wallets")
    Call<ResponseBody> getWallets(@Body JsonObject params);

    @GET("util/wallets/{userId}")
    Call<ResponseBody> getRecipientWallets(@Path("userId") String userId);

    /**
     * getEarnings, getCashbacks, getCommissions and getKAPData all map to this one route. The type
     * segment the caller passes is the only thing that selects the data set.
     */
    @GET("transaction/earning/{type}/{userId}/{startPage}/{perPage}")
    Call<ResponseBody> getEarnings(@Path("type") String type,
                                   @Path("userId") String userId,
                                   @Path("startPage") String startPage,
                                   @Path("perPage") String perPage);

    /**
     * Same route as getEarnings; only the type argument differs.
     */
    @GET("transaction/earning/{type}/{userId}/{startPage}/{perPage}")
    Call<ResponseBody> getCashbacks(@Path("type") String type,
                                    @Path("userId") String userId,
                                    @Path("startPage") String startPage,
                                    @Path("perPage") String perPage);

    /**
     * Same route as getEarnings; only the type argument differs.
     */
    @GET("transaction/earning/{type}/{userId}/{startPage}/{perPage}")
    Call<ResponseBody> getCommissions(@Path("type") String type,
                                      @Path("userId") String userId,
                                      @Path("startPage") String startPage,
                                      @Path("perPage") String perPage);

    /**
     * Same route as getEarnings; only the type argument differs.
     */
    @GET("transaction/earning/{type}/{userId}/{startPage}/{perPage}")
    Call<ResponseBody> getKAPData(@Path("type") String type,
                                  @Path("userId") String userId,
                                  @Path("startPage") String startPage,
                                  @Path("perPage") String perPage);


    @POST("account/get-bank-account")
    Call<ResponseBody> getBankDetail(@Body JsonObject params);

    /**
     * The placeholder order is currency, asset, amount. This is the reverse of
     * getBalanceValueForCurrency, which takes asset before currency.
     */
    @GET("transaction/get-currency-value/{currency}/{assetCode}/{amount}")
    Call<ResponseBody> getCryptoValue(@Path("currency") String currency,
                                      @Path("assetCode") String assetCode,
                                      @Path("amount") String amount);

    /**
     * Pairs with completeDeposit. This interface keeps no state between the two calls, so the
     * caller must carry over anything the second call needs.
     */
    @POST("transaction/init-deposit")
    Call<ResponseBody> initiateDeposit(@Body JsonObject params);

    @POST("transaction/complete-deposit")
    Call<ResponseBody> completeDeposit(@Body JsonObject params);

    /**
     * Pairs with completeFlwDeposit, in the same way as initiateDeposit pairs with
     * completeDeposit.
     */
    @POST("flutterwave/init")
    Call<ResponseBody> initFultterWave(@Body JsonObject params);

    @POST("flutterwave/complete-deposit")
    Call<ResponseBody> completeFlwDeposit(@Body JsonObject params);

    @POST("transaction/withdraw")
    Call<ResponseBody> withdraw(@Body JsonObject params);

    @POST("user/signup")
    Call<ResponseBody> Create(@Body JsonObject params);

    @POST("util/check-version-update")
    Call<ResponseBody> checkVersionUpdate(@Body JsonObject params);

    @GET("flutterwave/config")
    Call<ResponseBody> getFlutterWaveConfig();

    /*ISW*/
    @GET("transaction/isw-billers")
    Call<ResponseBody> getBillers();


    @POST("transaction/isw-validate-customer")
    Call<ResponseBody> validateISWCustomer(@Body JsonObject params);

    /**
     * Same route as getObservableBillerByCategoryId, but returns a Call.
     */
    @GET("transaction/isw-biller-by-category-id/{categoryid}")
    Call<ResponseBody> getBillerByCategoryId(@Path("categoryid") String billerCategoryId);


    @GET("transaction/isw-biller-payment-items/{billerId}")
    Call<ResponseBody> getBillerPaymentItems(@Path("billerId") String billerId);

    @GET("transaction/isw-biller-category")
    Call<ResponseBody> getBillerCategories();

    @POST("transaction/isw-bill-payment")
    Call<ResponseBody> completeBillPayment(@Body JsonObject params);

    @GET("transaction/config")
    Call<ResponseBody> getConfig();

    /**
     * The only method returning an Observable. It needs the RxJava2 call adapter, which only
     * NetworkUtility.getRetrofit installs, so build it through getClientInterface.
     */
    @GET("transaction/isw-biller-by-category-id/{categoryid}")
    Observable<ResponseBody> getObservableBillerByCategoryId(@Path("categoryid") String billerCategoryId);

    /*USER */
    @POST("user/create-pin")
    Call<ResponseBody> createPIN(@Body JsonObject params);

    @POST("user/change-pin")
    Call<ResponseBody> changePIN(@Body JsonObject params);

    @POST("user/reset-pin")
    Call<ResponseBody> resetPin(@Body JsonObject params);

    @POST("user/verify-email")
    Call<ResponseBody> verifyEmail(@Body JsonObject params);

    /**
     * Reads are sent as POSTs here, with the identifying fields in the JSON body.
     */
    @POST("user/get-user-details")
    Call<ResponseBody> getUserDetails(@Body JsonObject params);

    @POST("user/change-profile-picture")
    Call<ResponseBody> setProfilePicture(@Body JsonObject params);

    @POST("user/get-profile-picture")
    Call<ResponseBody> getProfilePicture(@Body JsonObject params);


    @GET("util/country")
    Call<ResponseBody> getCountryList();

    /**
     * Pairs with completePasswordReset, which sends the token this step produces.
     */
    @POST("user/request-reset-token")
    Call<ResponseBody> startPasswordReset(@Body JsonObject params);

    @POST("user/reset-password")
    Call<ResponseBody> completePasswordReset(@Body JsonObject params);

}

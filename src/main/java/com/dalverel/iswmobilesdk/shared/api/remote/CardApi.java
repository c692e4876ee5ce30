/*
 * Retrofit contract for the card endpoints: BIN configuration lookup, payment submission, OTP
 * authentication, payment status query and Visa authentication. Paths resolve against the client's
 * base URL, except in queryPayment and payWithVisa, which take their target through @Url.
 */
package com.dalverel.iswmobilesdk.shared.api.remote;

import com.dalverel.iswmobilesdk.shared.models.payment.card.CardBinConfigRequest;
import com.dalverel.iswmobilesdk.shared.models.payment.card.CardBinConfigResponse;
import com.dalverel.iswmobilesdk.shared.models.payment.card.CardRequest;
import com.dalverel.iswmobilesdk.shared.models.payment.card.CardResponse;
import com.dalverel.iswmobilesdk.shared.models.payment.card.OtpRequest;
import com.dalverel.iswmobilesdk.shared.models.payment.card.VisaRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface CardApi {

    @POST("merchantbins")
    Call<CardBinConfigResponse> getCardBinConfig(@Body CardBinConfigRequest cardBinConfigRequest);

    @POST("pay")
    Call<CardResponse> pay(@Body CardRequest cardRequest);

    @POST("pay/authenticateToken")
    Call<CardResponse> authenticateToken(@Body OtpRequest otpRequest);

    /**
     * The paymentId is appended as a query parameter to the URL the caller supplies.
     */
    @GET
    Call<CardResponse> queryPayment(@Url String url, @Query("paymentId") int paymentId);

    @POST
    Call<CardResponse> payWithVisa(@Url String url, @Body VisaRequest visaRequest);
}

/*
 * Retrofit contract for merchant details, wallet linking, USSD issuer listing, USSD and QR code
 * generation, and transaction status lookup. Each method returns an unexecuted Call, which the
 * repositories wrap in ApiCallback so it runs asynchronously and can be cancelled.
 */
package com.dalverel.iswmobilesdk.shared.api.remote;

import com.dalverel.iswmobilesdk.shared.models.payment.merchant.MerchantResponse;
import com.dalverel.iswmobilesdk.shared.models.payment.ussdqr.CodeConfirmResponse;
import com.dalverel.iswmobilesdk.shared.models.payment.ussdqr.CodeRequest;
import com.dalverel.iswmobilesdk.shared.models.payment.ussdqr.IswUssdIssuer;
import com.dalverel.iswmobilesdk.shared.models.payment.ussdqr.QrResponse;
import com.dalverel.iswmobilesdk.shared.models.payment.ussdqr.UssdResponse;
import com.dalverel.iswmobilesdk.shared.models.payment.wallet.WalletResponse;
import com.dalverel.iswmobilesdk.shared.models.payment.wallet.WalletUserCredential;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PaymentService {

    @GET("sdk/merchant-details")
    Call<MerchantResponse> getMerchantDetails();

    @POST("sdk/wallets")
    Call<WalletResponse> linkWallet(@Body WalletUserCredential walletUserCredential);

    /**
     * The issuer path is fixed to NG, and there is no country parameter.
     */
    @GET("ussd/issuers/NG")
    Call<List<IswUssdIssuer>> getUssdIssuers();

    @POST("sdk/ussd/generate")
    Call<UssdResponse> generateUssdCode(@Body CodeRequest code);

    @POST("sdk/qr/generate")
    Call<QrResponse> generateQrCode(@Body CodeRequest code);

    /**
     * Status is looked up by query parameters alone, and UssdRepository.pollStatus passes all
     * three straight from a CodeConfirmRequest.
     */
    @GET("gettransaction.json")
    Call<CodeConfirmResponse> getTransactionStatus(@Query("amount") long amount, @Query("merchantCode") String merchantCode, @Query("transactionReference") String transactionRef);
}

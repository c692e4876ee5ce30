/*
 * Card payment operations built on CardApi: each method builds a request, wraps the Retrofit call
 * in ApiCallback and returns its CancelToken. payWithCard encrypts the card, keeps the resulting
 * CardRequest in the cardRequest field and sends it. submitPaymentId, requestOtp and payVisa then
 * read that stored request, so payWithCard must run first on the same instance. fetchCardBin and
 * queryCardPayment do not depend on that state.
 */
package com.dalverel.iswmobilesdk.shared.repository;

import com.dalverel.iswmobilesdk.shared.SdkConstants;
import com.dalverel.iswmobilesdk.shared.services.Callback;
import com.dalverel.iswmobilesdk.shared.api.services.CardService;
import com.dalverel.iswmobilesdk.shared.models.payment.card.CardBinConfigRequest;
import com.dalverel.iswmobilesdk.shared.models.payment.card.CardBinConfigResponse;
import com.dalverel.iswmobilesdk.shared.models.payment.card.CardPayment;
import com.dalverel.iswmobilesdk.shared.models.payment.card.CardRequest;
import com.dalverel.iswmobilesdk.shared.models.payment.card.CardResponse;
import com.dalverel.iswmobilesdk.shared.models.payment.card.DeviceInfo;
import com.dalverel.iswmobilesdk.shared.models.payment.card.IswCard;
import com.dalverel.iswmobilesdk.shared.models.payment.card.OtpRequest;
import com.dalverel.iswmobilesdk.shared.models.payment.card.TokenValidation;
import com.dalverel.iswmobilesdk.shared.models.payment.card.VisaCardinalInfo;
import com.dalverel.iswmobilesdk.shared.models.payment.card.VisaRequest;
import com.dalverel.iswmobilesdk.shared.support.ApiCallback;
import com.dalverel.iswmobilesdk.shared.support.CancelToken;
import com.dalverel.iswmobilesdk.shared.support.RsaCardEncryptor;

/**
 * Card payment backend service
 */
public class CardRepository implements CardService {

    public com.dalverel.iswmobilesdk.shared.api.remote.CardApi cardService;

    /**
     * Request built by the latest payWithCard call; later steps of the same payment read its
     * authData, deviceInfo and instrumentIdentifier, and submitPaymentId sends it again.
     */
    public CardRequest cardRequest;

    /**
     * Modulus (hex) of the gateway's public key for card data. The system property isw.card.key
     * gives the key of the gateway that isw.server.url points at.
     */
    public static String cardKey() {
        // The built-in modulus applies only when the property is unset, and the property is read
        // on every call, so it can change between payments.
        return System.getProperty("isw.card.key", "009c7b3ba621a26c4b02f48cf1436cb5e90d6b3d0b7e188e8d4f1cdaf943b8b996f585534c09a275a9aecfefa0732718a7edf70c192b2c89146681ab4019e94de766d65d4ef80b24f3c406e9681a796d1304dd2eb16411eb255a97c476559f9a56593c98824157bd445c0d73cbe6b3d9c613a2896f3946093666d4de6d706b4ccba6f0fcf2aae38d3dcf48650324f9b86796af887b1136011243f0de5fa0248ada29182ba783b08c3e81ef23785c7b24ff3902677d17ebb614ff0fc854b9eaa0b6f12182ad0a042d6a0a7de47c9df90ea4a31963a1e91a316007c108d0623de778a518d1b74728ac5f218ad5d9cc2e152b7e0cb66d56b22f0c703a978a96051da5");
    }

    public CardRepository(com.dalverel.iswmobilesdk.shared.api.remote.CardApi cardService) {
        this.cardService = cardService;
    }

    /**
     * The card is encrypted with cardKey() before it leaves the device, as in payWithCard.
     */
    @Override
    public final CancelToken fetchCardBin(IswCard card, Callback<CardBinConfigResponse> callback) {

        // encrypt the entire card object
        String encryptedCard = RsaCardEncryptor.encryptCard("010001",
                cardKey(), card);

        //call service
        CardBinConfigRequest cardBinConfigRequest = new CardBinConfigRequest(encryptedCard);
        ApiCallback<CardBinConfigResponse> callTask = new ApiCallback<>(cardService.getCardBinConfig(cardBinConfigRequest));
        return callTask.enqueue(callback);
    }

    /**
     * The encrypted card, payment details, device id and the card's instrumentIdentifier form the
     * request that is kept in cardRequest for the follow-up calls.
     */
    @Override
    public final CancelToken payWithCard(IswCard card, CardPayment cardPayment, String deviceId, final Callback<CardResponse> callback) {

        // encrypt the entire card object
        String encryptedCard = RsaCardEncryptor.encryptCard("010001",
                cardKey(), card);

        //call service with card payment and encrypted card data
        this.cardRequest = new CardRequest(cardPayment, encryptedCard,
                new DeviceInfo(deviceId), card.instrumentIdentifier);

        ApiCallback<CardResponse> paymentTask = new ApiCallback<>(cardService.pay(cardRequest));
        return paymentTask.enqueue(callback);
    }

    @Override
    public final CancelToken submitPaymentId(String paymentId, Callback<CardResponse> callback) {
        // Changes the stored request in place and posts it to pay again, so this call carries the
        // same encrypted card plus the payment id.
        cardRequest.paymentId = paymentId;
        ApiCallback<CardResponse> paymentTask = new ApiCallback<>(cardService.pay(cardRequest));
        return paymentTask.enqueue(callback);
    }

    @Override
    public final CancelToken requestOtp(String paymentId, String otp, boolean shouldTokenize, Callback<CardResponse> callback) {
        // The tokenize flag becomes the string enable or disable in TokenValidation; false, the
        // starting value, gives disable.
        String state = "disable";
        if (shouldTokenize) {
            state = "enable";
        }
        TokenValidation validation = new TokenValidation(state);
        // authData, deviceInfo and instrumentIdentifier come from the stored request, while the
        // payment id and OTP come from the caller.
        OtpRequest otpRequest = new OtpRequest(paymentId, cardRequest.authData,
                cardRequest.deviceInfo, otp, cardRequest.instrumentIdentifier, validation);

        //call service
        ApiCallback<CardResponse> callTask = new ApiCallback<>(cardService.authenticateToken(otpRequest));
        return callTask.enqueue(callback);
    }

    @Override
    public final CancelToken queryCardPayment(int paymentId, Callback<CardResponse> callback) {
        // The target comes from SdkConstants through @Url rather than from a fixed path.
        String url = SdkConstants.getCardinalCallbackUrl();
        ApiCallback<CardResponse> callTask = new ApiCallback<>(cardService.queryPayment(url, paymentId));
        return callTask.enqueue(callback);
    }

    @Override
    public final CancelToken payVisa(String url, VisaCardinalInfo cardinalParam, Callback<CardResponse> callback) {
       // The url argument goes into the request body, while the call is sent to the Cardinal
       // authentication URL from SdkConstants.
       String urlPart = SdkConstants.getAuthenticateCardinalUrl();
       VisaRequest visaRequest = new VisaRequest(url, cardRequest.authData, cardRequest.deviceInfo, cardinalParam);
       ApiCallback<CardResponse> callTask = new ApiCallback<>(cardService.payWithVisa(urlPart, visaRequest));
       return callTask.enqueue(callback);
    }
}
